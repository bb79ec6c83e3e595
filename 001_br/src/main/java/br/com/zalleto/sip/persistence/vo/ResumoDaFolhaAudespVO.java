/*
 * Immutable holder of a payroll summary's totals: FGTS, plus the INSS and RPPS contributions split
 * between political agents and everyone else. Values are stored exactly as passed, nulls included,
 * and are exposed only through getters. The class defines no equality of its own, so two summaries
 * are equal only when they are the same instance.
 */
package br.com.zalleto.sip.persistence.vo;

public class ResumoDaFolhaAudespVO {
    
    private final Double fgts;
    private final Double valorInssAgentePolitico;
    private final Double valorRppsAgentePolitico;
    private final Double valorInssNaoAgentePolitico;
    private final Double valorRppsNaoAgentePolitico;

    public ResumoDaFolhaAudespVO(Double fgts, Double valorInssAgentePolitico, Double valorRppsAgentePolitico, Double valorInssNaoAgentePolitico, Double valorRppsNaoAgentePolitico) {
        this.fgts = fgts;
        this.valorInssAgentePolitico = valorInssAgentePolitico;
        this.valorRppsAgentePolitico = valorRppsAgentePolitico;
        this.valorInssNaoAgentePolitico = valorInssNaoAgentePolitico;
        this.valorRppsNaoAgentePolitico = valorRppsNaoAgentePolitico;
    }

    public Double getFgts() {
        return fgts;
    }

    public Double getValorInssAgentePolitico() {
        return valorInssAgentePolitico;
    }

    public Double getValorRppsAgentePolitico() {
        return valorRppsAgentePolitico;
    }

    public Double getValorInssNaoAgentePolitico() {
        return valorInssNaoAgentePolitico;
    }

    public Double getValorRppsNaoAgentePolitico() {
        return valorRppsNaoAgentePolitico;
    }

}
