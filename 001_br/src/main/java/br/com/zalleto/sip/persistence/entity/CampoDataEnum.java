/*
 * Date-field choices, each with a two-digit code and a label; get finds the constant whose code
 * matches exactly.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CampoDataEnum
{

    DATA_SAIDA("01", "Data de Saída"),
    DATA_RETORNO("02", "Data de Retorno"),
    AMBOS("03", "Ambos(Saída e Retorno)"),
    QUALQUER("04", "Qualquer (Saída ou Retorno)"),
    CRITERIO_CALCULO("05", "Critério de Cálculo")
    ;

    private final String codigo;
    private final String descricao;

    private CampoDataEnum(String codigo, String descricao)
    {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * The loop checks the constants in declaration order with exact string equality, so "1" does
     * not match "01"; an unknown or null code returns CRITERIO_CALCULO instead of null.
     */
    public static CampoDataEnum get(String codigo)
    {
        for(CampoDataEnum c : CampoDataEnum.values())
        {
            if(c.getCodigo().equals(codigo)) return c;
        }
        return CampoDataEnum.CRITERIO_CALCULO;
    }

    public String getCodigo()
    {
        return codigo;
    }

    public String getDescricao()
    {
        return descricao;
    }
    
    
}
