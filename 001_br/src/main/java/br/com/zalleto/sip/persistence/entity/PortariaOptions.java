/*
 * Enumerates fixed document options, and each constant carries a display description returned by
 * getDescricao.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PortariaOptions {

    IMPRIMIR_RUBRICAS("Imprimir Rúbricas em Branco"),
    QUITACAO("Termo de Quitação - Anexo VI"),
    HOMOLOGACAO("Termo de Homologação - Anexo VII"),
    MTE_302("Portaria MTE 302 de 26/06/2002"),
    MTE_1057("Portaria MTE 1.057 de 06/07/2012 - Anexo I");
    
    private final String descricao;
    
    private PortariaOptions(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
