/*
 * Three yes/no/not-applicable answers, each with a one-character code ("1", "2", "3") and a label;
 * toEntity turns a stored code back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CalculoTetoConstitucionalTceSp
{
    SIM          ("1", "Sim"), 
    NAO          ("2", "Não"), 
    NAO_APLICA   ("3", "Não se Aplica")
    ;
    
    private final String codigo;
    private final String descricao;
    
    private CalculoTetoConstitucionalTceSp(String codigo, String descricao)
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
     * Each comparison calls equals on the constant's code, so a null value is safe; anything other
     * than "1" or "2", such as "3", "9" or null, returns NAO_APLICA.
     */
    public static final CalculoTetoConstitucionalTceSp toEntity(String value)
    {
        if (SIM.getCodigo().equals(value))
        {
            return SIM;
        }
        else if (NAO.getCodigo().equals(value))
        {
            return NAO;
        }
        else
        {
            return NAO_APLICA;
        }
    }
    
}
