/*
 * Enumerates the choices for filtering an event by month or interval, each with a display label,
 * and offers two predicates that test for the interval choice and the specific-months choice.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FiltroEventoOpcao {
    SEM_FILTRO("NÃO FILTRAR EVENTO"),
    MES_NASCIMENTO("Somente mês do Nascimento"),
    MES_ADMISSAO("Somente mês da Admissão"),
    MES_TEMPO_SERVICO("Somente mês do Tempo de Serviço"),
    MES_ADMISSAO_CARGO("Somente mês de Admissão no Cargo"),
    BASE_NO_INTERVALO("Base no Intervalo"),
    MESES_ESPECIFICOS("Somente Meses"),
    /**
     * Its label is the empty string, so a list built from getLabel shows a blank entry for this
     * constant.
     */
    UNKNOWN_7(""),
    MES_ANTERIOR_AO_NASCIMENTO("Somente mês Anterior ao Nascimento"),
    ;

    private final String label;

    private FiltroEventoOpcao(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isBaseNoIntervalo() {
        return this.equals(BASE_NO_INTERVALO);
    }

    public boolean isSomenteMeses() {
        return this.equals(MESES_ESPECIFICOS);
    }
}
