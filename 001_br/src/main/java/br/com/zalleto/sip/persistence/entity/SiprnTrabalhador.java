/*
 * Entity for SIPRN_TRABALHADOR, keyed by a TrabalhadorPK of entidade and registro, that carries
 * short code columns and an Integer REGIME_JURIDICO for one trabalhador. The EMPRESA and REGISTRO
 * key columns also serve a lazy, read-only many-to-one link to Trabalhador. Identity rests only on
 * the key, and toString prints only the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRN_TRABALHADOR")
@Audited
public class SiprnTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same key type as SiprjTrabalhador; it is null after the no-argument constructor.
     */
    @EmbeddedId
    protected TrabalhadorPK siprnTrabalhadorPK;

    /**
     * At most two characters, with null accepted.
     */
    @Size(max = 2)
    @Column(name = "ATO_ADMISSAO")
    private String atoAdmissao;

    @Size(max = 2)
    @Column(name = "ATO_DEMISSAO")
    private String atoDemissao;

    /**
     * Single-character column; longer values fail Bean Validation.
     */
    @Size(max = 1)
    @Column(name = "ACUMULACAO_PB")
    private String acumulacaoPb;

    /**
     * Nullable Integer with no range check here, so any int value or null is stored as given.
     */
    @Column(name = "REGIME_JURIDICO")
    private Integer regimeJuridico;

    /**
     * insertable and updatable false on both join columns mean only the key writes EMPRESA and
     * REGISTRO; changing trabalhador never changes them. The Trabalhador is requested lazily.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public SiprnTrabalhador() {
    }

    public SiprnTrabalhador(TrabalhadorPK siprnTrabalhadorPK) {
        this.siprnTrabalhadorPK = siprnTrabalhadorPK;
    }

    /**
     * Builds the key from entidade then registro; the order matters because both arguments are
     * strings.
     */
    public SiprnTrabalhador(String entidade, String registro) {
        this.siprnTrabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    public TrabalhadorPK getSiprnTrabalhadorPK() {
        return siprnTrabalhadorPK;
    }

    public void setSiprnTrabalhadorPK(TrabalhadorPK siprnTrabalhadorPK) {
        this.siprnTrabalhadorPK = siprnTrabalhadorPK;
    }

    public String getAtoAdmissao() {
        return atoAdmissao;
    }

    public void setAtoAdmissao(String atoAdmissao) {
        this.atoAdmissao = atoAdmissao;
    }

    public String getAtoDemissao() {
        return atoDemissao;
    }

    public void setAtoDemissao(String atoDemissao) {
        this.atoDemissao = atoDemissao;
    }

    public String getAcumulacaoPb() {
        return acumulacaoPb;
    }

    public void setAcumulacaoPb(String acumulacaoPb) {
        this.acumulacaoPb = acumulacaoPb;
    }

    public Integer getRegimeJuridico() {
        return regimeJuridico;
    }

    public void setRegimeJuridico(Integer regimeJuridico) {
        this.regimeJuridico = regimeJuridico;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's hash, or 0 when there is no key.
        hash += (siprnTrabalhadorPK != null ? siprnTrabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprnTrabalhador)) {
            return false;
        }
        SiprnTrabalhador other = (SiprnTrabalhador) object;
        // Null-safe key comparison: two null keys are equal, a null and a non-null key are not.
        if ((this.siprnTrabalhadorPK == null && other.siprnTrabalhadorPK != null) || (this.siprnTrabalhadorPK != null && !this.siprnTrabalhadorPK.equals(other.siprnTrabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprnTrabalhador[ siprnTrabalhadorPK=" + siprnTrabalhadorPK + " ]";
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Sets only the in-memory reference; keep it matching the key, which alone decides the stored
     * columns.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

}
