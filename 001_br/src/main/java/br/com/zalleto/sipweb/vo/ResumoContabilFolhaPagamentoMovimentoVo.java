/*
 * Carries one payroll event line for the accounting summary: event code and name, its
 * classification and accounting class, whether it is taken off the total to commit, summed
 * quantity and value, and the event quantity.
 */
package br.com.zalleto.sipweb.vo;

public class ResumoContabilFolhaPagamentoMovimentoVo {

    private String eventoCodigo;
    private String eventoNome;
    private String classificacao;
    private Short classificacaoContabil;
    private Boolean descontarDoTotalAEmpenhar;
    private Double quantidade;
    private Double valor;
    private Double quanidadeEvento;

    public ResumoContabilFolhaPagamentoMovimentoVo() {
    }

    /**
     * quanidadeEvento arrives as a Long and is stored as a Double. It is unboxed with doubleValue,
     * so a null value throws NullPointerException here.
     */
    public ResumoContabilFolhaPagamentoMovimentoVo(String eventoCodigo, String eventoNome, String classificacao, Short classificacaoContabil, Boolean descontarDoTotalAEmpenhar, Double quantidade, Double valor, Long quanidadeEvento) {
        this.eventoCodigo = eventoCodigo;
        this.eventoNome = eventoNome;
        this.classificacao = classificacao;
        this.classificacaoContabil = classificacaoContabil;
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
        this.quantidade = quantidade;
        this.valor = valor;
        this.quanidadeEvento = quanidadeEvento.doubleValue();
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public String getEventoNome() {
        return eventoNome;
    }

    public String getClassificacao() {
        return classificacao;
    }

    public Short getClassificacaoContabil() {
        return classificacaoContabil;
    }

    public Boolean getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public Double getValor() {
        return valor;
    }

    public Double getQuanidadeEvento() {
        return quanidadeEvento;
    }
}
