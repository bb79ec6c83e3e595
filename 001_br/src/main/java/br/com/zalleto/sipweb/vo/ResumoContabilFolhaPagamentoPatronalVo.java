/*
 * Holds the employer-contribution summary for one vínculo: a count, the FPAS, SAT and RAT amounts,
 * the employer total and its base, family and maternity pay, other deductions, and the net
 * employer amount. The full constructor fills it once, and it is read through getters only.
 */
package br.com.zalleto.sipweb.vo;

public class ResumoContabilFolhaPagamentoPatronalVo {
    
    private String vinculoCodigo;
    private String vinculoNome;
    /**
     * A Long, unlike the amounts, which are all Double.
     */
    private Long quantidade;
    private Double valorFpas;
    private Double valorSat;
    private Double valorRat;
    private Double patronal;
    private Double base ;
    private Double salarioFamilia;
    private Double salarioMaternidade;
    private Double outrasDeducoes;
    private Double liquidoPatronal;

    public ResumoContabilFolhaPagamentoPatronalVo() {
    }

    /**
     * All twelve values are positional, so a caller must supply them in exactly this order.
     * Nothing is checked, so any of them may be null.
     */
    public ResumoContabilFolhaPagamentoPatronalVo(String vinculoCodigo, String vinculoNome, Long quantidade, Double valorFpas, Double valorSat, Double valorRat, Double patronal, Double base, Double salarioFamilia, Double salarioMaternidade, Double outrasDeducoes, Double liquidoPatronal) {
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.quantidade = quantidade;
        this.valorFpas = valorFpas;
        this.valorSat = valorSat;
        this.valorRat = valorRat;
        this.patronal = patronal;
        this.base = base;
        this.salarioFamilia = salarioFamilia;
        this.salarioMaternidade = salarioMaternidade;
        this.outrasDeducoes = outrasDeducoes;
        this.liquidoPatronal = liquidoPatronal;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public Long getQuantidade() {
        return quantidade;
    }

    public Double getValorFpas() {
        return valorFpas;
    }

    public Double getValorSat() {
        return valorSat;
    }

    public Double getValorRat() {
        return valorRat;
    }

    public Double getPatronal() {
        return patronal;
    }
    
    public Double getBase() {
        return base;
    }

    public Double getSalarioFamilia() {
        return salarioFamilia;
    }

    public Double getSalarioMaternidade() {
        return salarioMaternidade;
    }

    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    public Double getLiquidoPatronal() {
        return liquidoPatronal;
    }

}
