/*
 * Three categories, each with a fixed Portuguese description meant for display; the only behaviour
 * is returning that description.
 */
package br.com.zalleto.sip.persistence.entity;

public enum BrPdh
{
    BR ("Beneficiário reabilitado"),
    PDH ("Portador de deficiência"),
    NA ("Não aplicável")
    ;

    private final String descricao;
    
    BrPdh(String descricao)
    {
        this.descricao = descricao;
    }
    
    public String getDescricao()
    {
        return descricao;
    }
    
}
