/*
 * Groups the event filter settings into an embeddable that maps onto columns of whichever entity
 * embeds it. The settings are an option, a base value range, a month text and an after-first-year
 * flag. Equality and hashing cover all five fields, so two embeddings with the same settings
 * compare equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class FiltroEvento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No EnumType is given, so the option is stored as its ordinal position. Reordering or
     * inserting FiltroEventoOpcao constants changes what existing rows mean.
     */
    @Column(name = "FILTRO")
    @Enumerated
    private FiltroEventoOpcao opcao;

    /**
     * Lower and upper bounds of the base range. Either may be null, and nothing here checks their
     * order.
     */
    @Column(name = "FILTROBASELIMITEDE")
    private Double baseIntervaloInicial;

    @Column(name = "FILTROBASELIMITEATE")
    private Double baseIntervaloFinal;

    /**
     * Month text of up to two characters.
     */
    @Size(max = 2)
    @Column(name = "FILTROMESES")
    private String meses;

    /**
     * Stored through the BooleanTypeSip custom type.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FILTRO_APOSUMANOADMSSAO")
    private Boolean aposUmAnoAdmssao;

    public FiltroEventoOpcao getOpcao() {
        return opcao;
    }

    public void setOpcao(FiltroEventoOpcao opcao) {
        this.opcao = opcao;
    }

    public Double getBaseIntervaloInicial() {
        return baseIntervaloInicial;
    }

    public void setBaseIntervaloInicial(Double baseIntervaloInicial) {
        this.baseIntervaloInicial = baseIntervaloInicial;
    }

    public Double getBaseIntervaloFinal() {
        return baseIntervaloFinal;
    }

    public void setBaseIntervaloFinal(Double baseIntervaloFinal) {
        this.baseIntervaloFinal = baseIntervaloFinal;
    }

    public Boolean getAposUmAnoAdmssao() {
        return aposUmAnoAdmssao;
    }

    public void setAposUmAnoAdmssao(Boolean aposUmAnoAdmssao) {
        this.aposUmAnoAdmssao = aposUmAnoAdmssao;
    }

    /**
     * Folds every field into the hash with multiplier 31 in a fixed order, counting null as 0, so
     * it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aposUmAnoAdmssao == null) ? 0 : aposUmAnoAdmssao.hashCode());
        result = prime * result + ((baseIntervaloFinal == null) ? 0 : baseIntervaloFinal.hashCode());
        result = prime * result + ((baseIntervaloInicial == null) ? 0 : baseIntervaloInicial.hashCode());
        result = prime * result + ((meses == null) ? 0 : meses.hashCode());
        result = prime * result + ((opcao == null) ? 0 : opcao.hashCode());
        return result;
    }

    /**
     * Requires the exact same class, then compares each field null-safely. The Double bounds use
     * Double.equals, so 0.0 and -0.0 differ while two NaN values match. opcao is compared by
     * identity, which is enough for enum constants.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        FiltroEvento other = (FiltroEvento) obj;
        if (aposUmAnoAdmssao == null) {
            if (other.aposUmAnoAdmssao != null) return false;
        } else if (!aposUmAnoAdmssao.equals(other.aposUmAnoAdmssao)) return false;
        if (baseIntervaloFinal == null) {
            if (other.baseIntervaloFinal != null) return false;
        } else if (!baseIntervaloFinal.equals(other.baseIntervaloFinal)) return false;
        if (baseIntervaloInicial == null) {
            if (other.baseIntervaloInicial != null) return false;
        } else if (!baseIntervaloInicial.equals(other.baseIntervaloInicial)) return false;
        if (meses == null) {
            if (other.meses != null) return false;
        } else if (!meses.equals(other.meses)) return false;
        if (opcao != other.opcao) return false;
        return true;
    }

    @Override
    public String toString() {
        return "FiltroEvento [opcao=" + opcao + ", baseIntervaloInicial=" + baseIntervaloInicial + ", baseIntervaloFinal=" + baseIntervaloFinal + ", meses=" + meses + ", aposUmAnoAdmssao=" + aposUmAnoAdmssao
                + "]";
    }

	/**
	 * Accessors for meses, which equals, hashCode and toString already include.
	 */
	public String getMeses() {
		return meses;
	}

	public void setMeses(String meses) {
		this.meses = meses;
	}


}
