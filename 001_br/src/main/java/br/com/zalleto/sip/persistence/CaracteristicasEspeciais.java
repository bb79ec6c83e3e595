/*
 * Enumerates special characteristics, each pairing a Short code with a display description. The
 * constructor takes an Integer and narrows it, so NENHUM, PROFESSOR and EXPOSICAO_AGENTES carry 0,
 * 1 and 2.
 */
package br.com.zalleto.sip.persistence;

public enum CaracteristicasEspeciais {

    NENHUM(0, "Nenhum"),
    PROFESSOR(1, "Professor"),
    EXPOSICAO_AGENTES(2, "Exposição a Agente Nocivo");
    private final Short codigo;
    private final String descricao;

    private CaracteristicasEspeciais(final Integer codigo, final String descricao) {
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
    
    
    
}
