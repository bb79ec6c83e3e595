/*
 * Lists the accident kinds, each with the code stored for it and its display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatTipoAcidente 
{
    TIPICO("1", "Típico"), 
    DOENCA("2", "Doença"), 
    TRAJETO("3", "Trajeto");
    
    private final String codigo;
    private final String descricao;
    
    private CatTipoAcidente(String codigo, String descricao) 
    {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() 
    {
        return codigo;
    }

    public String getDescricao() 
    {
        return descricao;
    }
    
    /**
     * Resolves a code without failing on null: "2" gives DOENCA and "3" gives TRAJETO. Every other
     * value, null included, falls back to TIPICO.
     */
    public static CatTipoAcidente get(String codigo)
    {
        if(DOENCA.getCodigo().equals(codigo))
        {
            return DOENCA;
        }
        else if(TRAJETO.getCodigo().equals(codigo))
        {
            return TRAJETO;
        }
        else
        {
            return TIPICO;
        }
    }
}
