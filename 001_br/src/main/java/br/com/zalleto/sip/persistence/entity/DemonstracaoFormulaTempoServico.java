/*
 * Lists how a length-of-service formula is shown, each with a label and a Short id from 1 to 3.
 * toEntity maps a stored id back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DemonstracaoFormulaTempoServico
{
    QTD_ANOS_COMPLETADOS("Qtd. de Anos Completados", 1),
    QTD_TEMPO_SERVICO("Qtd. de Tempo de Serviço", 2),
    PERCENTUAL("Percentual", 3);

    private final String label;
    private final Short id;

    private DemonstracaoFormulaTempoServico(String label, Integer id)
    {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel()
    {
        return label;
    }

    public Short getId()
    {
        return id;
    }

    /**
     * Only ids 2 and 3 are tested, so 3 gives PERCENTUAL while 1, null or an unknown value such as
     * 7 all give QTD_ANOS_COMPLETADOS. It never returns null.
     */
    public static final DemonstracaoFormulaTempoServico toEntity(Short value)
    {
        if (QTD_TEMPO_SERVICO.getId().equals(value))
        {
            return QTD_TEMPO_SERVICO;
        }
        else if (PERCENTUAL.getId().equals(value))
        {
            return PERCENTUAL;
        }
        else
        {
            return QTD_ANOS_COMPLETADOS;
        }
    }
}
