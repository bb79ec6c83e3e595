/*
 * Classifies a post or function into four kinds with short codes 1 to 4 and resolves a code
 * strictly, throwing when it is unknown.
 */
package br.gov.sp.tce.persistence.entity;

public enum TipoCargoFuncao {

    PROFISSIONAL_DA_SAUDE((short) 1, "Profissional da Saúde"),
    PROFESSOR((short) 2, "Professor"),
    MILITAR((short) 3, "Militar"),
    DEMAIS((short) 4, "Demais");

    private final short id;
    private final String label;

    private TipoCargoFuncao(short id, String label) {
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public static TipoCargoFuncao of(Short id) {

        for (TipoCargoFuncao tipo : TipoCargoFuncao.values()) {
            // Unboxing the Short means a null id throws NullPointerException. An unmatched id such
            // as 5 reaches the IllegalArgumentException below.
            if (tipo.getId() == id) {
                return tipo;
            }
        }
        throw new IllegalArgumentException("Não foi possível encontrar o tipo de cargo ou função pelo id " + id);
    }
}
