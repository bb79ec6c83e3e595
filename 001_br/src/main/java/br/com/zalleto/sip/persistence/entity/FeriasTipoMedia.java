/*
 * Lists how vacation averages are presented; each option pairs a fixed numeric code with a display
 * label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FeriasTipoMedia {

    ACUMULAR(1, "Não mostrar média(acumular)"),
    ACUMULAR_EVENTOS_USUARIO(2, "Mostrar média conforme eventos do usuário"),
    ACUMULAR_EVENTO_SISTEMA(3, "Mostrar média acumulada no evento do sistema");

    private final int codigo;
    private final String descricao;

    private FeriasTipoMedia(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns null for a null or unmatched code. The null check comes first because == unboxes the
     * Integer. For example, get(2) yields ACUMULAR_EVENTOS_USUARIO.
     */
    public static final FeriasTipoMedia get(Integer codigo) {
        if (codigo != null) {
            for (FeriasTipoMedia f : values()) {
                if (f.getCodigo() == codigo) {
                    return f;
                }
            }
        }
        return null;
    }

}
