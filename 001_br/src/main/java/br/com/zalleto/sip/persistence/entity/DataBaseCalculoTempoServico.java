/*
 * Lists which date serves as the base when counting length of service, each with a label and a
 * numeric id kept as Short. toEntity turns a stored id back into a constant and falls back to
 * admission date.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DataBaseCalculoTempoServico
{
    DATA_ADMISSAO("Data de Admissão", 1),
    DATA_TEMPO_SERVICO("Data de Tempo de Serviço", 2),
    DATA_ADM_CARGO("Data de Admissão no Cargo", 3),
    DATA_REF_SAL("Data de Controle da Ref. Sal.", 4),
    DATA_LANCAMENTO("Data do Lançamento (Fixo/Eventual)", 5),
    EMPREGO_ANTERIOR("Registros de Emprego Anterior", 6);

    private final String label;
    private final Short id;

    /**
     * Takes an Integer and narrows it with shortValue, so getId returns a Short that Short.equals
     * in toEntity can match. An Integer would never equal a Short.
     */
    private DataBaseCalculoTempoServico(String label, Integer id)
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
     * Checks every constant except DATA_ADMISSAO, so id 1, null and any unknown value such as 9
     * all give DATA_ADMISSAO. It never returns null, for example 4 gives DATA_REF_SAL.
     */
    public static final DataBaseCalculoTempoServico toEntity(Short value)
    {
        if (DATA_TEMPO_SERVICO.getId().equals(value))
        {
            return DATA_TEMPO_SERVICO;
        }
        else if (DATA_ADM_CARGO.getId().equals(value))
        {
            return DATA_ADM_CARGO;
        }
        else if (DATA_REF_SAL.getId().equals(value))
        {
            return DATA_REF_SAL;
        }
        else if (DATA_LANCAMENTO.getId().equals(value))
        {
            return DATA_LANCAMENTO;
        }
        else if (EMPREGO_ANTERIOR.getId().equals(value))
        {
            return EMPREGO_ANTERIOR;
        }
        else
        {
            return DATA_ADMISSAO;
        }
    }
}
