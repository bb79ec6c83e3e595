/*
 * Groups the SIPREV plan columns embedded in an owning entity: a start date, an activity
 * abbreviation, a plan code and name, and two enum-backed values. Plan situation and regime are
 * stored as raw code strings. They are exposed only through SiprevSituacaoPlano and SiprevRegime:
 * get turns a stored code back into a constant, and getCodigo gives the code to store. Equality,
 * hashing and toString work on the raw strings, not on the enum constants.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class EntidadeSIPREV {

    private static final long serialVersionUID = 1L;

    /**
     * Stored with both the date and the time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "DTINISIPREV")
    private Date dataInicioVinculacao;

    @Size(max = 12)
    @Column(name = "ATIVIDADE")
    private String abreviacaoAtividade;    

    /**
     * Raw code, read and written only through the enum accessors below, so no setter accepts a
     * string directly.
     */
    @Column(name = "SITUPLANOSIPREV")
    private String situacaoPlano;

    /**
     * At most two characters under Bean Validation.
     */
    @Size(max = 2)
    @Column(name = "PLANOSIPREV")
    private String codigoPlano;

    @Size(max = 60)
    @Column(name = "NOMEPLANOSIPREV")
    private String nomePlano;

    @Column(name = "REGIMESIPREV")
    private String regime;

    public EntidadeSIPREV() {
    }

    public String getCodigoPlano() {
        return codigoPlano;
    }

    public void setCodigoPlano(String codigoPlano) {
        this.codigoPlano = codigoPlano;
    }

    public String getNomePlano() {
        return nomePlano;
    }

    public void setNomePlano(String nomePlano) {
        this.nomePlano = nomePlano;
    }

    public Date getDataInicioVinculacao() {
        return dataInicioVinculacao;
    }

    public void setDataInicioVinculacao(Date dataInicioVinculacao) {
        this.dataInicioVinculacao = dataInicioVinculacao;
    }

    public String getAbreviacaoAtividade() {
        return abreviacaoAtividade;
    }

    public void setAbreviacaoAtividade(String abreviacaoDaAtividade) {
        this.abreviacaoAtividade = abreviacaoDaAtividade;
    }   

    /**
     * Converts the stored code on every call through SiprevSituacaoPlano.get; nothing is cached.
     */
    public SiprevSituacaoPlano getSituacaoPlano() {
        return SiprevSituacaoPlano.get(situacaoPlano);
    }

    /**
     * Stores the constant's code, or null when given null, so the column can be cleared.
     */
    public void setSituacaoPlano(SiprevSituacaoPlano situacaoPlano) {
        if (situacaoPlano != null) {
            this.situacaoPlano = situacaoPlano.getCodigo();
        } else {
            this.situacaoPlano = null;
        }
    }

    /**
     * Same conversion as getSituacaoPlano, using SiprevRegime.
     */
    public SiprevRegime getRegime() {
        return SiprevRegime.get(regime);
    }

    public void setRegime(SiprevRegime regime) {
        if (regime != null) {
            this.regime = regime.getCodigo();
        } else {
            this.regime = null;
        }
    }

    /**
     * Compares the raw strings and date, where two nulls count as a match; the getClass check
     * keeps subclasses from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeSIPREV that = (EntidadeSIPREV) o;
        return Objects.equals(dataInicioVinculacao, that.dataInicioVinculacao)
                && Objects.equals(abreviacaoAtividade, that.abreviacaoAtividade)
                && Objects.equals(situacaoPlano, that.situacaoPlano)
                && Objects.equals(codigoPlano, that.codigoPlano)
                && Objects.equals(nomePlano, that.nomePlano)
                && Objects.equals(regime, that.regime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataInicioVinculacao, abreviacaoAtividade, situacaoPlano, codigoPlano, nomePlano, regime);
    }

    @Override
    public String toString() {
        return "EntidadeSIPREV{"
                + "dataInicioVinculacao=" + dataInicioVinculacao
                + ", abreviacaoAtividade='" + abreviacaoAtividade + '\''
                + ", situacaoPlano='" + situacaoPlano + '\''
                + ", codigoPlano='" + codigoPlano + '\''
                + ", nomePlano='" + nomePlano + '\''
                + ", regime='" + regime + '\''
                + '}';
    }
}
