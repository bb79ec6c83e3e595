package br.com.zalleto.sip.persistence.entity;

/**
 * Maps each filter condition to a template of two %s slots around an operator token, separated by
 * '|', and returns it through getExpressao. For example, String.format(COMECE.getExpressao(),
 * "NOME", "JOAO") yields "NOME|L1|JOAO".
 */
public enum SipFiltroCondicao {

    IGUAL("%s|=|%s"),
    COMECE("%s|L1|%s"),
    CONTENHA("%s|L2|%s"),
    INTERVALO("%s|IN|%s"),
    MAIOR("%s|>|%s"),
    MAIOR_IGUAL("%s|>=|%s"),
    MENOR("%s|<|%s"),
    MENOR_IGUAL("%s|<=|%s"),
    DIFERENTE("%s|<>|%s"),
    INTERVALO_NAO("%s|INN|%s"),
    COMECE_NAO("%s|L1N|%s"),
    CONTENHA_NAO("%s|L2N|%s"),
    TERMINE("%s|L3|%s"),
    TERMINE_NAO("%s|L3N|%s"),
    NAO_NULO("%s|NN|%s"),
    SIM_NULO("%s|SN|%s"),
    SEQUENCIA("%s|><|%s"),
    SEQUENCIA_NAO("%s|><N|%s"),
    MES_IGUAL("%s|MI|%s"),
    ANO_IGUAL("%s|AI|%s");

    private final String expressao;

    private SipFiltroCondicao(String condicao) {
        this.expressao = condicao;
    }

    public String getExpressao() {
        return expressao;
    }
}
