/*
 * Immutable group of seven BigDecimal amounts, set once in the constructor and only read through
 * getters; no sum, rounding or null check is applied.
 */
package br.com.zalleto.sip.persistence.vo;

import java.math.BigDecimal;

public class BasesPrevidenciaAutonomoCpfVo {

    private final BigDecimal remuneracaoSem13;
    private final BigDecimal remuneracao13;
    private final BigDecimal basePrevidencia13NoMes;
    private final BigDecimal valorContribuinte;
    private final BigDecimal valorIrrf;
    private final BigDecimal valorPensao;
    private final BigDecimal valorOutras;

    /**
     * Arguments are taken by position and all have the type BigDecimal, so swapping two at a call
     * site still compiles. The third one, basePrevidencia13No, is stored in
     * basePrevidencia13NoMes.
     */
    public BasesPrevidenciaAutonomoCpfVo(BigDecimal remuneracaoSem13,
            BigDecimal remuneracao13,
            BigDecimal basePrevidencia13No,
            BigDecimal valorContribuinte,
            BigDecimal valorIrrf,
            BigDecimal valorPensao,
            BigDecimal valorOutras) {

        // BigDecimal is immutable, so keeping the caller's references cannot let later changes
        // leak in, unlike a Date.
        this.remuneracaoSem13 = remuneracaoSem13;
        this.remuneracao13 = remuneracao13;
        this.basePrevidencia13NoMes = basePrevidencia13No;
        this.valorContribuinte = valorContribuinte;
        this.valorIrrf = valorIrrf;

        this.valorPensao = valorPensao;
        this.valorOutras = valorOutras;

    }

    public BigDecimal getRemuneracaoSem13() {
        return remuneracaoSem13;
    }

    public BigDecimal getRemuneracao13() {
        return remuneracao13;
    }

    public BigDecimal getBasePrevidencia13NoMes() {
        return basePrevidencia13NoMes;
    }

    public BigDecimal getValorContribuinte() {
        return valorContribuinte;
    }

    public BigDecimal getValorIrrf() {
        return valorIrrf;
    }

    public BigDecimal getValorPensao() {
        return valorPensao;
    }

    public BigDecimal getValorOutras() {
        return valorOutras;
    }
}
