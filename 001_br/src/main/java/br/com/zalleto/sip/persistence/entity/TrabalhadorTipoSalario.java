/*
 * Enumerates salary periods with codes "1" to "7" and labels, and of maps a stored code back to
 * its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorTipoSalario {
    MENSAL("1", "Mensal"),
    QUINZENAL("2", "Quinzenal"),
    SEMANAL("3", "Semanal"),
    DIARIO("4", "Diário"),
    HORARIO("5", "Horário"),
    TAREFA("6", "Tarefa"),
    OUTROS("7", "Outros");

    private final String codigo;
    private final String descricao;

    TrabalhadorTipoSalario(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Unlike a lookup with a default, a null or unknown code such as "8" throws
     * IllegalArgumentException with the code in the message.
     */
    public static TrabalhadorTipoSalario of(String codigo) {
        for (TrabalhadorTipoSalario t : TrabalhadorTipoSalario.values()) {
            if (t.getCodigo().equals(codigo)) {
                return t;
            }
        }
        throw new IllegalArgumentException(String.format("Não foi encontrado um Tipo de Salário com o código %s", codigo));
    }
}
