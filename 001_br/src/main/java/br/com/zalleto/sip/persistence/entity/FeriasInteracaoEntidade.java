/*
 * Four ways to combine the one-third vacation amount with the cash allowance, each keyed by a
 * character id from '1' to '4' with a label. toEntity converts a stored character back into its
 * constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FeriasInteracaoEntidade {

    NENHUMA_INTERACAO_FERIAS("Nenhum", '1'),
    ACUMULAR_UM_TERCO_FERIAS_NA_BASE_DO_ABONO("Acumular 1/3 de férias gozadas na base do Abono Pecuniário", '2'),
    ACUMULAR_ABONO_NA_BASE_DO_UM_TERCO_DE_FERIAS("Acumular Abono Pecuniário na base do 1/3 de férias gozadas", '3'),
    SOMAR_VALOR_DO_UM_TERCO_COM_ABONO_DE_FERIAS("Somar valor do 1/3 do Abono Pecuniário com o valor do 1/3 de férias gozadas", '4');

    private final String label;
    /**
     * Stored as a boxed Character so toEntity can compare it with equals against a value that may
     * be null.
     */
    private final Character id;

    private FeriasInteracaoEntidade(final String label, final Character id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Character getId() {
        return id;
    }

    /**
     * The constant for '1' is never tested because it is also the fallback; '1', null and any
     * unknown character all return NENHUMA_INTERACAO_FERIAS, and for example '4' gives
     * SOMAR_VALOR_DO_UM_TERCO_COM_ABONO_DE_FERIAS.
     */
    public static final FeriasInteracaoEntidade toEntity(final Character value) {
        if (ACUMULAR_UM_TERCO_FERIAS_NA_BASE_DO_ABONO.getId().equals(value)) {
            return ACUMULAR_UM_TERCO_FERIAS_NA_BASE_DO_ABONO;
        }
        if (ACUMULAR_ABONO_NA_BASE_DO_UM_TERCO_DE_FERIAS.getId().equals(value)) {
            return ACUMULAR_ABONO_NA_BASE_DO_UM_TERCO_DE_FERIAS;
        }
        if (SOMAR_VALOR_DO_UM_TERCO_COM_ABONO_DE_FERIAS.getId().equals(value)) {
            return SOMAR_VALOR_DO_UM_TERCO_COM_ABONO_DE_FERIAS;
        }

        return NENHUMA_INTERACAO_FERIAS;
    }
}
