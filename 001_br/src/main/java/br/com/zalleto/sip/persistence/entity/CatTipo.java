/*
 * Lists the kinds of Cat record, each with the code stored for it, a short label and a longer
 * label for display.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatTipo 
{
    INICIO("1", "Início", "1. Início"),
    REABERTURA("2", "Reabertura", "2. Reabertura"),
    COMUNICACAO_OBITO("3", "Óbito", "3. Comunicação de Óbito(que deve ser acompanhado da Data do Óbito)");
    
    private final String codigo;
    private final String descricao;
    private final String descricaoDetalhada;

    private CatTipo(String codigo, String descricao, String descricaoDetalhada) 
    {
        this.codigo = codigo;
        this.descricao = descricao;
        this.descricaoDetalhada = descricaoDetalhada;
    }

    public String getCodigo() 
    {
        return codigo;
    }

    public String getDescricao() 
    {
        return descricao;
    }

    public String getDescricaoDetalhada() 
    {
        return descricaoDetalhada;
    }
    
    /**
     * Maps a stored code back to a constant, comparing from the constant side so a null argument
     * is handled. Anything other than "2" or "3" yields INICIO rather than failing, including
     * null, blank or unknown codes.
     */
    public static CatTipo get(String codigo)
    {
        if(REABERTURA.getCodigo().equals(codigo))
        {
            return REABERTURA;
        }
        else if(COMUNICACAO_OBITO.getCodigo().equals(codigo))
        {
            return COMUNICACAO_OBITO;
        }
        else
        {
            return INICIO;
        }
    }

}
