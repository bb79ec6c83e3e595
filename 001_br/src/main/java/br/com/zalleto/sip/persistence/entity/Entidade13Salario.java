/*
 * Embeddable group of settings for the 13th salary, mapped onto columns of the owning entity. Most
 * settings are nullable Booleans in the BooleanTypeSip column type, plus an advance percentage.
 * The average display mode is kept as a raw string code and converted to and from
 * Entidade13SalarioTipoMedia only at the accessors. Because of that, equals and hashCode see the
 * stored code, not the enum the getter returns.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class Entidade13Salario implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every Boolean here may be null; the class adds no default, so callers must treat null apart
     * from false.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ACUMULA_13SAL")
    private Boolean acumula13Salario;

    @Type(type = "BooleanTypeSip")
    @Column(name = "DIVISOR_MEDIA_ADTO13SAL")
    private Boolean divisor13SalarioEhOMesDoCalculo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA_13SAL")
    private Boolean calcularMediaNoFechamento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "EVENTUAIS_13_MENSAL")
    private Boolean incluirEventuaisLancadosNoMensal;

    /**
     * Raw code from DEMONSTRA_MEDIA13SAL. It is read and written only through the enum-typed
     * accessors, and compared as a string in equals.
     */
    @Column(name = "DEMONSTRA_MEDIA13SAL")
    private String tipoMedia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAMEDIA_ADTO13SAL")
    private Boolean calcularMediaNoAdiantamento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGAR_ADTO13_REMANES")
    private Boolean calcularParaRemanescentes;

    /**
     * Stored as given; no range check ties it to a 0 to 100 scale.
     */
    @Column(name = "PERCADTO13SAL")
    private Double porcentagemAdiantamento;

    public Boolean getAcumula13Salario() {
        return acumula13Salario;
    }

    public void setAcumula13Salario(Boolean acumula13Salario) {
        this.acumula13Salario = acumula13Salario;
    }

    public Boolean getDivisor13SalarioEhOMesDoCalculo() {
        return divisor13SalarioEhOMesDoCalculo;
    }

    public void setDivisor13SalarioEhOMesDoCalculo(Boolean divisor13SalarioEhOMesDoCalculo) {
        this.divisor13SalarioEhOMesDoCalculo = divisor13SalarioEhOMesDoCalculo;
    }

    public Boolean getCalcularMediaNoFechamento() {
        return calcularMediaNoFechamento;
    }

    public void setCalcularMediaNoFechamento(Boolean calcularMediaNoFechamento) {
        this.calcularMediaNoFechamento = calcularMediaNoFechamento;
    }

    public Boolean getIncluirEventuaisLancadosNoMensal() {
        return incluirEventuaisLancadosNoMensal;
    }

    public void setIncluirEventuaisLancadosNoMensal(Boolean incluirEventuaisLancadosNoMensal) {
        this.incluirEventuaisLancadosNoMensal = incluirEventuaisLancadosNoMensal;
    }

    public Boolean getCalcularMediaNoAdiantamento() {
        return calcularMediaNoAdiantamento;
    }

    public void setCalcularMediaNoAdiantamento(Boolean calcularMediaNoAdiantamento) {
        this.calcularMediaNoAdiantamento = calcularMediaNoAdiantamento;
    }

    public Boolean getCalcularParaRemanescentes() {
        return calcularParaRemanescentes;
    }

    public void setCalcularParaRemanescentes(Boolean calcularParaRemanescentes) {
        this.calcularParaRemanescentes = calcularParaRemanescentes;
    }

    /**
     * Converts the stored code on every call. A null or unrecognised code reads as ACUMULAR, so a
     * null column and "1" look the same here.
     */
    public Entidade13SalarioTipoMedia getTipoMedia() {
        return Entidade13SalarioTipoMedia.get(this.tipoMedia);
    }

    /**
     * Dereferences the argument, so passing null throws a NullPointerException instead of clearing
     * the column.
     */
    public void setTipoMedia(Entidade13SalarioTipoMedia tipoMedia) {
        this.tipoMedia = tipoMedia.getCodigo();
    }

    public Double getPorcentagemAdiantamento() {
        return porcentagemAdiantamento;
    }

    public void setPorcentagemAdiantamento(Double porcentagemAdiantamento) {
        this.porcentagemAdiantamento = porcentagemAdiantamento;
    }

    /**
     * Each null field contributes 0 and every other field contributes its own hashCode. The fields
     * are folded with multiplier 31 and covered by the same field set as equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.acumula13Salario == null) ? 0 : this.acumula13Salario.hashCode());
        result = prime * result + ((this.calcularMediaNoAdiantamento == null) ? 0 : this.calcularMediaNoAdiantamento.hashCode());
        result = prime * result + ((this.calcularMediaNoFechamento == null) ? 0 : this.calcularMediaNoFechamento.hashCode());
        result = prime * result + ((this.calcularParaRemanescentes == null) ? 0 : this.calcularParaRemanescentes.hashCode());
        result = prime * result + ((this.divisor13SalarioEhOMesDoCalculo == null) ? 0 : this.divisor13SalarioEhOMesDoCalculo.hashCode());
        result = prime * result + ((this.incluirEventuaisLancadosNoMensal == null) ? 0 : this.incluirEventuaisLancadosNoMensal.hashCode());
        result = prime * result + ((this.porcentagemAdiantamento == null) ? 0 : this.porcentagemAdiantamento.hashCode());
        result = prime * result + ((this.tipoMedia == null) ? 0 : this.tipoMedia.hashCode());
        return result;
    }

    /**
     * Field-by-field comparison in which two nulls match. tipoMedia is compared as the raw string,
     * so a null code and "1" differ even though both read back as ACUMULAR.
     * porcentagemAdiantamento uses Double.equals, under which 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        Entidade13Salario other = (Entidade13Salario) obj;
        if (this.acumula13Salario == null) {
            if (other.acumula13Salario != null) {
                return false;
            }
        } else if (!this.acumula13Salario.equals(other.acumula13Salario)) {
            return false;
        }
        if (this.calcularMediaNoAdiantamento == null) {
            if (other.calcularMediaNoAdiantamento != null) {
                return false;
            }
        } else if (!this.calcularMediaNoAdiantamento.equals(other.calcularMediaNoAdiantamento)) {
            return false;
        }
        if (this.calcularMediaNoFechamento == null) {
            if (other.calcularMediaNoFechamento != null) {
                return false;
            }
        } else if (!this.calcularMediaNoFechamento.equals(other.calcularMediaNoFechamento)) {
            return false;
        }
        if (this.calcularParaRemanescentes == null) {
            if (other.calcularParaRemanescentes != null) {
                return false;
            }
        } else if (!this.calcularParaRemanescentes.equals(other.calcularParaRemanescentes)) {
            return false;
        }
        if (this.divisor13SalarioEhOMesDoCalculo == null) {
            if (other.divisor13SalarioEhOMesDoCalculo != null) {
                return false;
            }
        } else if (!this.divisor13SalarioEhOMesDoCalculo.equals(other.divisor13SalarioEhOMesDoCalculo)) {
            return false;
        }
        if (this.incluirEventuaisLancadosNoMensal == null) {
            if (other.incluirEventuaisLancadosNoMensal != null) {
                return false;
            }
        } else if (!this.incluirEventuaisLancadosNoMensal.equals(other.incluirEventuaisLancadosNoMensal)) {
            return false;
        }
        if (this.porcentagemAdiantamento == null) {
            if (other.porcentagemAdiantamento != null) {
                return false;
            }
        } else if (!this.porcentagemAdiantamento.equals(other.porcentagemAdiantamento)) {
            return false;
        }
        if (this.tipoMedia == null) {
            if (other.tipoMedia != null) {
                return false;
            }
        } else if (!this.tipoMedia.equals(other.tipoMedia)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Entidade13Salario{" +
                "acumula13Salario=" + acumula13Salario +
                ", divisor13SalarioEhOMesDoCalculo=" + divisor13SalarioEhOMesDoCalculo +
                ", calcularMediaNoFechamento=" + calcularMediaNoFechamento +
                ", incluirEventuaisLancadosNoMensal=" + incluirEventuaisLancadosNoMensal +
                ", tipoMedia='" + tipoMedia + '\'' +
                ", calcularMediaNoAdiantamento=" + calcularMediaNoAdiantamento +
                ", calcularParaRemanescentes=" + calcularParaRemanescentes +
                ", porcentagemAdiantamento=" + porcentagemAdiantamento +
                '}';
    }
}
