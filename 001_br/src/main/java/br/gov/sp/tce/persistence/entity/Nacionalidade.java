/*
 * Lists three nationality categories with short codes and maps a code to one of them, falling back
 * to the foreign category.
 */
package br.gov.sp.tce.persistence.entity;

public enum Nacionalidade {
    
    BRASILEIRO_NATO((short) 1, "Brasileiro Nato"),
    BRASILEIRO_NATURALIZADO((short) 2, "Brasileiro Naturalizado"),
    ESTRANGEIRO((short) 3, "Estrangeiro");
    
    private final short id;
    private final String label;

    private Nacionalidade(short id, String label) {
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
    
    /**
     * Only codes 1 and 2 are tested, so any other value, such as 3, 0 or 99, returns ESTRANGEIRO.
     * A null id throws NullPointerException on unboxing.
     */
    public static Nacionalidade of(Short id){
        if (id == BRASILEIRO_NATO.id){
            return BRASILEIRO_NATO;
        } else if (id == BRASILEIRO_NATURALIZADO.id){
            return BRASILEIRO_NATURALIZADO;
        }
        return ESTRANGEIRO;
    }

}
