/*
 * Carries the payroll summary totals for an audit export: one FGTS figure, and the INSS and RPPS
 * amounts split between political agents and everyone else.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

/**
 * Stores the boxed Doubles as given, so any total may be null. Without an equals or hashCode
 * override, instances compare by identity.
 */
public class ResumoDaFolhaAudespVO {

    private final Double fgts;
    private final Double valorInssAgentePolitico;
    private final Double valorRppsAgentePolitico;
    private final Double valorInssNaoAgentePolitico;
    private final Double valorRppsNaoAgentePolitico;


    public ResumoDaFolhaAudespVO(Double fgts,
                                 Double valorInssAgentePolitico,
                                 Double valorRppsAgentePolitico,
                                 Double valorInssNaoAgentePolitico,
                                 Double valorRppsNaoAgentePolitico) {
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
