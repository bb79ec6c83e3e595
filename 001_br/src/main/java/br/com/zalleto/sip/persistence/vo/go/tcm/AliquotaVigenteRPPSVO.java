/*
 * Holds one law's date and number together with two Double aliquota values and a codigoVinculo,
 * built from query results. The constructor passes the law number through SIPUtil.getNumDocSemAno
 * and turns the BigDecimal aliquotaServidor into a Double. isDetalhesEquals then compares every
 * field except codigoVinculo.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.math.BigDecimal;
import java.util.Date;

public class AliquotaVigenteRPPSVO {

    private final String codigoVinculo;
    private final Date dataPublicacaoLei;
    private final String numeroLei;
    private final Double aliquotaPatronal;
    private final Double aliquotaServidor;

    public AliquotaVigenteRPPSVO(String codigoVinculo, Date dataPublicacaoLei, String numeroLei, Double aliquotaPatronal, BigDecimal aliquotaServidor) {
        this.codigoVinculo = codigoVinculo;
        this.dataPublicacaoLei = dataPublicacaoLei;
        // The stored value is what SIPUtil.getNumDocSemAno returns, so getNumeroLei and
        // isDetalhesEquals both see that result, not the raw argument.
        this.numeroLei = SIPUtil.getNumDocSemAno(numeroLei);
        this.aliquotaPatronal = aliquotaPatronal;
        // A null BigDecimal stays null instead of being unboxed; otherwise doubleValue keeps only
        // what a double can represent.
        if (aliquotaServidor == null) {
            this.aliquotaServidor = null;
        } else {
            this.aliquotaServidor = aliquotaServidor.doubleValue();
        }
    }

    public String getCodigoVinculo() {
        return codigoVinculo;
    }

    public Date getDataPublicacaoLei() {
        return dataPublicacaoLei;
    }

    public String getNumeroLei() {
        return numeroLei;
    }

    public Double getAliquotaPatronal() {
        return aliquotaPatronal;
    }

    public Double getAliquotaServidor() {
        return aliquotaServidor;
    }

    /**
     * codigoVinculo is left out, so entries for different vinculos with the same law and aliquotas
     * compare equal. Each field is compared null-safely: two nulls match, and null against a value
     * does not. that must not be null unless it is this object, since its fields are read
     * directly.
     */
    public boolean isDetalhesEquals(AliquotaVigenteRPPSVO that) {
        if (this == that) {
            return true;
        }
        if (dataPublicacaoLei != null ? !dataPublicacaoLei.equals(that.dataPublicacaoLei) : that.dataPublicacaoLei != null) {
            return false;
        }
        if (numeroLei != null ? !numeroLei.equals(that.numeroLei) : that.numeroLei != null) {
            return false;
        }
        if (aliquotaPatronal != null ? !aliquotaPatronal.equals(that.aliquotaPatronal) : that.aliquotaPatronal != null) {
            return false;
        }

        return aliquotaServidor != null ? aliquotaServidor.equals(that.aliquotaServidor) : that.aliquotaServidor == null;
    }

}
