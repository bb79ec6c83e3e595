/*
 * Maps the single-letter ids A, R and P to approved, rejected and pending states with labels, and
 * getBy decodes a stored id back to its constant.
 */
package br.com.zalleto.sip.persistence.enums;

import org.apache.commons.lang3.StringUtils;

public enum StatusEventosPonto {
    APROVADO("A", "Aprovado"),
    REPROVADO("R", "Reprovado"),
    PENDENTE("P", "Pendente");
    
    private final String id;
    private final String descricao;

    private StatusEventosPonto(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
    
    /**
     * Null and empty ids both return null without scanning. Matching is exact and case-sensitive,
     * and unknown ids also return null.
     */
    public static StatusEventosPonto getBy(String id){
        if(!StringUtils.isEmpty(id)){
            for (StatusEventosPonto status : StatusEventosPonto.values()) {
                if(status.getId().equals(id)){
                    return status;
                }
            }
        }
        return null;
    }
    
}
