/*
 * Lists the states of a ConcursoInscrito, each with a label and the Integer id that is stored;
 * toEntity turns a stored id back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ConcursoInscritoSituacao {
    INSCRITO("Inscrito", 1),
    APROVADO("Aprovado", 2),
    DEFERIDO("Deferido", 3),
    INDEFERIDO("Indeferido", 4),
    HOMOLOGADO("Homologado", 5),
    CLASSIFICADO("Classificado", 6);

    private final String label;
    private final Integer id;


    private ConcursoInscritoSituacao(String label, Integer id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Linear scan over values(); returns null for a null or unknown id, e.g. toEntity(4) gives
     * INDEFERIDO and toEntity(7) gives null.
     */
    public static final ConcursoInscritoSituacao toEntity(Integer value) {
        if (value != null) {
            for (ConcursoInscritoSituacao s : ConcursoInscritoSituacao.values()) {
                if (value.equals(s.getId())) {
                    return s;
                }
            }
        }
        return null;
    }
    
}
