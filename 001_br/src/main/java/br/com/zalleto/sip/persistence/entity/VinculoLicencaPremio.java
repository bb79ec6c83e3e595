/*
 * Holds the premium-leave rules of an employment link as columns embedded in the owner's table:
 * whether the benefit is calculated, the years and days of entitlement, caps on pecunia and on
 * afastamento days, a counting period and a suspension flag. equals and hashCode compare seven of
 * the eight fields and leave out suspensaoPerdeDireito, so two values differing only in that flag
 * are equal. toString prints all eight.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Embeddable
public class VinculoLicencaPremio {

    private static final long serialVersionUID = 1L;

    /**
     * The custom Hibernate type BooleanTypeSip maps this flag and suspensaoPerdeDireito between
     * their column form and Boolean.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "LPLICENCAPREMIO")
    private Boolean calcularLicencaPremio;

    @Column(name = "LPANOS")
    private Short anos;

    /**
     * This day count and the two caps below are Short, so each must stay within -32768..32767.
     */
    @Column(name = "LPDIAS")
    private Short diasDireito;

    /**
     * Upper limits in days, one for pecunia and one for afastamento. No bound against diasDireito
     * is enforced in this class.
     */
    @Column(name = "LPMAXPECUNIA")
    private Short quantidadeMaximaPecuniaEmDias;

    @Column(name = "LPMAXAFASTAMENTO")
    private Short quantidadeMaximaAfastamentoEmDias;

    /**
     * Both ends of the counting period are mapped as DATE, so any time of day is dropped when
     * stored. Nothing in this class checks that the start precedes the end.
     */
    @Column(name = "DT_LICPREMIOINICIAL")
    @Temporal(TemporalType.DATE)
    private Date periodoParaContagemInicio;

    @Column(name = "DT_LICPREMIOFINAL")
    @Temporal(TemporalType.DATE)
    private Date periodoParaContagemTermino;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SUSPENSAO_PERDE_LICPREM")
    private Boolean suspensaoPerdeDireito;

    public Short getAnos() {
        return anos;
    }

    public void setAnos(Short anos) {
        this.anos = anos;
    }

    public Short getDiasDireito() {
        return diasDireito;
    }

    public void setDiasDireito(Short diasDireito) {
        this.diasDireito = diasDireito;
    }

    public Short getQuantidadeMaximaPecuniaEmDias() {
        return quantidadeMaximaPecuniaEmDias;
    }

    public void setQuantidadeMaximaPecuniaEmDias(Short quantidadeMaximaPecuniaEmDias) {
        this.quantidadeMaximaPecuniaEmDias = quantidadeMaximaPecuniaEmDias;
    }

    public Short getQuantidadeMaximaAfastamentoEmDias() {
        return quantidadeMaximaAfastamentoEmDias;
    }

    public void setQuantidadeMaximaAfastamentoEmDias(Short quantidadeMaximaAfastamentoEmDias) {
        this.quantidadeMaximaAfastamentoEmDias = quantidadeMaximaAfastamentoEmDias;
    }

    public Date getPeriodoParaContagemInicio() {
        return periodoParaContagemInicio;
    }

    public void setPeriodoParaContagemInicio(Date periodoParaContagemInicio) {
        this.periodoParaContagemInicio = periodoParaContagemInicio;
    }

    public Date getPeriodoParaContagemTermino() {
        return periodoParaContagemTermino;
    }

    public void setPeriodoParaContagemTermino(Date periodoParaContagemTermino) {
        this.periodoParaContagemTermino = periodoParaContagemTermino;
    }

    public Boolean getCalcularLicencaPremio() {
        return calcularLicencaPremio;
    }

    public void setCalcularLicencaPremio(Boolean calcularLicencaPremio) {
        this.calcularLicencaPremio = calcularLicencaPremio;
    }

    public Boolean getSuspensaoPerdeDireito() {
        return suspensaoPerdeDireito;
    }

    public void setSuspensaoPerdeDireito(Boolean suspensaoPerdeDireito) {
        this.suspensaoPerdeDireito = suspensaoPerdeDireito;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (anos == null ? 0 : anos.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so this flag still changes the
        // hash.
        result = prime * result + (calcularLicencaPremio == null ? 0 : calcularLicencaPremio.hashCode());
        result = prime * result + (diasDireito == null ? 0 : diasDireito.hashCode());
        result = prime * result + (periodoParaContagemInicio == null ? 0 : periodoParaContagemInicio.hashCode());
        result = prime * result + (periodoParaContagemTermino == null ? 0 : periodoParaContagemTermino.hashCode());
        result = prime * result + (quantidadeMaximaAfastamentoEmDias == null ? 0 : quantidadeMaximaAfastamentoEmDias.hashCode());
        result = prime * result + (quantidadeMaximaPecuniaEmDias == null ? 0 : quantidadeMaximaPecuniaEmDias.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass is never equal to a
        // VinculoLicencaPremio, even with the same values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        VinculoLicencaPremio other = (VinculoLicencaPremio) obj;
        if (anos == null) {
            if (other.anos != null) {
                return false;
            }
        } else if (!anos.equals(other.anos)) {
            return false;
        }
        if (calcularLicencaPremio == null) {
            if (other.calcularLicencaPremio != null) {
                return false;
            }
        } else if (!calcularLicencaPremio.equals(other.calcularLicencaPremio)) {
            return false;
        }
        if (diasDireito == null) {
            if (other.diasDireito != null) {
                return false;
            }
        } else if (!diasDireito.equals(other.diasDireito)) {
            return false;
        }
        // Date.equals compares millisecond instants, so two dates on the same day but with
        // different times are unequal.
        if (periodoParaContagemInicio == null) {
            if (other.periodoParaContagemInicio != null) {
                return false;
            }
        } else if (!periodoParaContagemInicio.equals(other.periodoParaContagemInicio)) {
            return false;
        }
        if (periodoParaContagemTermino == null) {
            if (other.periodoParaContagemTermino != null) {
                return false;
            }
        } else if (!periodoParaContagemTermino.equals(other.periodoParaContagemTermino)) {
            return false;
        }
        if (quantidadeMaximaAfastamentoEmDias == null) {
            if (other.quantidadeMaximaAfastamentoEmDias != null) {
                return false;
            }
        } else if (!quantidadeMaximaAfastamentoEmDias.equals(other.quantidadeMaximaAfastamentoEmDias)) {
            return false;
        }
        if (quantidadeMaximaPecuniaEmDias == null) {
            if (other.quantidadeMaximaPecuniaEmDias != null) {
                return false;
            }
        } else if (!quantidadeMaximaPecuniaEmDias.equals(other.quantidadeMaximaPecuniaEmDias)) {
            return false;
        }
        // suspensaoPerdeDireito is never examined, so it has no effect on equality.
        return true;
    }

    @Override
    public String toString() {
        // Unlike equals, this includes suspensaoPerdeDireito, so two equal values can print
        // differently.
        return "VinculoLicencaPremio{" +
                "calcularLicencaPremio=" + calcularLicencaPremio +
                ", anos=" + anos +
                ", diasDireito=" + diasDireito +
                ", quantidadeMaximaPecuniaEmDias=" + quantidadeMaximaPecuniaEmDias +
                ", quantidadeMaximaAfastamentoEmDias=" + quantidadeMaximaAfastamentoEmDias +
                ", periodoParaContagemInicio=" + periodoParaContagemInicio +
                ", periodoParaContagemTermino=" + periodoParaContagemTermino +
                ", suspensaoPerdeDireito=" + suspensaoPerdeDireito +
                '}';
    }
}
