/*
 * Maps a numeric schooling code from 1 to 11 to a constant and its display label. The two of
 * overloads share one lookup: the Short form converts to int and delegates to the Integer form.
 */
package br.gov.sp.tce.persistence.entity;

public enum Escolaridade {
    SEM_ALFABETIZACAO((short) 1, "Sem Alfabetização"),
    ALFABETIZACAO((short) 2, "Alfabetização"),
    ENSINO_BASICO((short) 3, "Ensino Básico"),
    ENSINO_BASICO_INCOMPLETO((short) 4, "Ensino Básico Incompleto"),
    ENSINO_MEDIO((short) 5, "Ensino Médio"),
    ENSINO_TECNICO((short) 6, "Ensino Técnico"),
    ENSINO_SUPERIOR((short) 7, "Ensino Superior"),
    ESPECIALIZACAO((short) 8, "Especialização"),
    MESTRADO((short) 9, "Mestrado"),
    DOUTORADO((short) 10, "Doutorado"),
    POS_DOUTORADO((short) 11, "Pós-Doutorado");
    
    private final short id;
    private final String label;

    private Escolaridade(short id, String label) {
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
     * Null or unmatched ids return null. The Integer is narrowed to short before comparing, so
     * 65537 becomes 1 and returns SEM_ALFABETIZACAO.
     */
    public static Escolaridade of(Integer id) {
        
        if (id != null) {
            for (Escolaridade escolaridade : Escolaridade.values()) {
                if (escolaridade.getId() == id.shortValue()) {
                    return escolaridade;
                }
            }
        }
        return null;
    }
    
    public static Escolaridade of(Short id) {
        // A null id throws NullPointerException here, while the Integer overload returns null for
        // it.
        return of(id.intValue());
    }

}
