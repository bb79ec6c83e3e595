/*
 * Display modes for the 13th-salary average, each paired with the one-character string code that
 * Entidade13Salario stores.
 */
package br.com.zalleto.sip.persistence.entity;

public enum Entidade13SalarioTipoMedia {
    ACUMULAR("1 - Não mostrar média (acumular)", "1"),
    CONFORME_EVENTOS_DO_USUARIO("2 - Mostrar média conforme eventos do usuário", "2"),
    ACUMULAR_NO_EVENTO_DO_SISTEMA("3 - Mostrar média acumulada no evento do sistema", "3");

    private final String descricao;
    private final String codigo;

    private Entidade13SalarioTipoMedia(String descricao, String codigo) {
        this.descricao = descricao;
        this.codigo = codigo;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getCodigo() {
        return this.codigo;
    }

    /**
     * Checks codes "2" and "3" and falls back to ACUMULAR for anything else. "1", null and an
     * unknown value such as "7" all return ACUMULAR, and null never returns null.
     */
    public static final Entidade13SalarioTipoMedia get(String c) {
        if (CONFORME_EVENTOS_DO_USUARIO.getCodigo().equals(c)) {
            return CONFORME_EVENTOS_DO_USUARIO;
        } else if (ACUMULAR_NO_EVENTO_DO_SISTEMA.getCodigo().equals(c)) {
            return ACUMULAR_NO_EVENTO_DO_SISTEMA;
        } else {
            return ACUMULAR;
        }
    }
}
