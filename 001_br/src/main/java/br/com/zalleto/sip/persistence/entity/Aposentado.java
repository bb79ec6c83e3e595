/*
 * JPA entity for APOSENTADOS, marked Audited and keyed by TrabalhadorPK, the same company and
 * registration key as Trabalhador. The rule and cause columns are each mapped twice: once as
 * writable code fields and once as lazy read-only associations. The code fields decide what is
 * stored, and the associations only load what those codes point to. Equality and hashing use only
 * the key.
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

@Entity
@Table(name = "APOSENTADOS")
@Audited
public class Aposentado implements Serializable {


    private static final long serialVersionUID = 1L;
    
    /**
     * Sole writable mapping of EMPRESA and REGISTRO; the trabalhador association reads the same
     * columns.
     */
    @EmbeddedId
    protected TrabalhadorPK aposentadosPK;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;

    /**
     * REGRA is written through regraCodigo; changing one of the two fields does not update the
     * other in memory.
     */
    @JoinColumn(name = "REGRA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private RegraAposentadoria regra;

    @Column(name = "REGRA")
    private Integer regraCodigo;

    /**
     * CAUSA is written through causaCodigo, with the same split as regra.
     */
    @JoinColumn(name = "CAUSA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private MotivoAposentadoria motivoAposentadoria;

    @Column(name = "CAUSA", length = 2)
    private String causaCodigo;

    public Aposentado() {
    }

    public Aposentado(TrabalhadorPK aposentadosPK) {
        this.aposentadosPK = aposentadosPK;
    }

    /**
     * Builds the key from the company and registration strings.
     */
    public Aposentado(String entidade, String registro) {
        this.aposentadosPK = new TrabalhadorPK(entidade, registro);
    }

    /**
     * Creates an empty key on first call, so callers can fill key parts in place without a null
     * check. Afterwards the field is no longer null, which changes how equals treats this
     * instance.
     */
    public TrabalhadorPK getTrabalhadorPK() {
        if (aposentadosPK == null) {
            aposentadosPK = new TrabalhadorPK();
        }
        return aposentadosPK;
    }

    public void setTrabalhadorPK(TrabalhadorPK aposentadosPK) {
        this.aposentadosPK = aposentadosPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public RegraAposentadoria getRegra() {
        return regra;
    }

    public void setRegra(RegraAposentadoria regra) {
        this.regra = regra;
    }

    public MotivoAposentadoria getMotivoAposentadoria() {
        return motivoAposentadoria;
    }

    public void setMotivoAposentadoria(MotivoAposentadoria motivoAposentadoria) {
        this.motivoAposentadoria = motivoAposentadoria;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0.
        hash += (aposentadosPK != null ? aposentadosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof accepts subclasses and returns false for null.
        if (!(object instanceof Aposentado)) {
            return false;
        }
        Aposentado other = (Aposentado) object;
        // Unequal when exactly one key is null or the keys differ; two null keys are equal.
        if ((this.aposentadosPK == null && other.aposentadosPK != null) || (this.aposentadosPK != null && !this.aposentadosPK.equals(other.aposentadosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key.
        return "entity.Aposentados[ aposentadosPK=" + aposentadosPK + " ]";
    }

    public String getCausaCodigo() {
        return causaCodigo;
    }

    public void setCausaCodigo(String causaCodigo) {
        this.causaCodigo = causaCodigo;
    }

    public Integer getRegraCodigo() {
        return regraCodigo;
    }

    public void setRegraCodigo(Integer regraCodigo) {
        this.regraCodigo = regraCodigo;
    }
}
