/*
 * Holds the five ways a post can be filled, each with a short code and label, and resolves a code
 * back to its constant.
 */
package br.gov.sp.tce.persistence.entity;

public enum FormaProvimentoCargoAudesp {
    
    CONCURSO_PUBLICO((short) 1, "Concurso público"),
    TEMPO_DETERMINADO((short) 2, "Tempo determinado"),
    LIVRE_PROVIMENTO((short) 3, "Livre provimento"),
    ELEICAO((short) 4, "Eleição"),
    PROCESSO_SELETIVO((short) 5, "Processo Seletivo");
    
    private short id;
    private String label;
    
    private FormaProvimentoCargoAudesp(short id, String label){
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
    public static FormaProvimentoCargoAudesp of(Short id){
        for (FormaProvimentoCargoAudesp formaProvimentoCargoAudesp : FormaProvimentoCargoAudesp.values()) {
            // The Short argument is unboxed for the numeric comparison, so a null id throws
            // NullPointerException before reaching the exception below. An unknown code such as 6
            // ends in the IllegalArgumentException.
            if(formaProvimentoCargoAudesp.id == id){
                return formaProvimentoCargoAudesp;
            }
        }
        throw new IllegalArgumentException("Não foi possível encontrar a forma de provimento pelo id " + id);
    }
}
