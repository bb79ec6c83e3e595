/*
 * Holds the day counts and percentages that a payroll calculation needs for one worker and
 * reference. A subclass's calcular computes them from the shared CalculoFolhaContexto. Callers
 * build the subclass that fits the worker, call calcular once, then read the results through the
 * getters. Before calcular, or for a subclass that sets nothing, the getters return the
 * constructor's defaults.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import java.math.BigDecimal;

public abstract class CalculaDias {

    protected int diasNormal;
    protected int diasAcidente;
    protected int diasDoenca;
    protected int diasMaternidade;
    protected int diasServicoMilitar;
    protected BigDecimal qtdAbateTempoServico;
    protected int diasPagtoFerias;
    protected int diasGozoFerias;
    protected int diasLicencaPremioGozo;
    protected int diasLicencaPremioIndenizada;
    protected Boolean recolheuGRFC = Boolean.FALSE;
    protected BigDecimal porcentagemAcidente;
    protected BigDecimal porcentagemDoenca;
    protected BigDecimal porcentagemMaternidade;
    protected BigDecimal porcentagemServicoMilitar;
    protected int diasDescontarDSR;

    protected CalculoFolhaContexto contexto;

    /**
     * The defaults are 30 normal days, one hundred percent for each leave type and zero service
     * time to deduct. Every other count is zero by Java's int default, and recolheuGRFC is false.
     */
    public CalculaDias(CalculoFolhaContexto contexto) {
        this.contexto = contexto;

        diasNormal = 30;

        // Ten times ten gives the one hundred used as every leave percentage; the four fields
        // share that one immutable BigDecimal.
        porcentagemAcidente = BigDecimal.TEN.multiply(BigDecimal.TEN);
        porcentagemDoenca = porcentagemAcidente;
        porcentagemMaternidade = porcentagemAcidente;
        porcentagemServicoMilitar = porcentagemAcidente;

        qtdAbateTempoServico = BigDecimal.ZERO;

    }
    
    public abstract void calcular();


    public int getDiasNormal() {
        return diasNormal;
    }

    public int getDiasAcidente() {
        return diasAcidente;
    }

    public int getDiasDoenca() {
        return diasDoenca;
    }

    public int getDiasMaternidade() {
        return diasMaternidade;
    }

    public BigDecimal getQtdAbateTempoServico() {
        return qtdAbateTempoServico;
    }

    public int getDiasPagtoFerias() {
        return diasPagtoFerias;
    }

    public int getDiasGozoFerias() {
        return diasGozoFerias;
    }

    public int getDiasLicencaPremioGozo() {
        return diasLicencaPremioGozo;
    }

    public int getDiasLicencaPremioIndenizada() {
        return diasLicencaPremioIndenizada;
    }

    public Boolean getRecolheuGRFC() {
        return recolheuGRFC;
    }

    public BigDecimal getPorcentagemAcidente() {
        return porcentagemAcidente;
    }

    public BigDecimal getPorcentagemDoenca() {
        return porcentagemDoenca;
    }

    /**
     * Returns the same field as getDiasMaternidade.
     */
    public int getDiasMatermindade() {
        return diasMaternidade;
    }

    public int getDiasServicoMilitar() {
        return diasServicoMilitar;
    }

    public BigDecimal getPorcentagemMaternidade() {
        return porcentagemMaternidade;
    }

    public BigDecimal getPorcentagemServicoMilitar() {
        return porcentagemServicoMilitar;
    }

    public int getDiasDescontarDSR() {
        return diasDescontarDSR;
    }

}
