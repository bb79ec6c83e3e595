/*
 * JPA entity for the audited table SIPMS_TRABALHADOR, with one row per worker identified by the
 * embedded TrabalhadorPK. It stores only a PDF name of up to 60 characters and gives a lazily
 * loaded link to the matching Trabalhador row. That link shares its EMPRESA and REGISTRO columns
 * with the key, so those columns are written only through the key. Equality and hashing depend on
 * the key alone.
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
@Table(name = "SIPMS_TRABALHADOR")
@Audited
public class SipmsTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected TrabalhadorPK sipmsTrabalhadorPK;
    @Size(max = 60)
    @Column(name = "NOMEPDF")
    private String nomepdf;
    /**
     * Both join columns are marked insertable and updatable false because the same columns already
     * belong to sipmsTrabalhadorPK. Changing the worker therefore means changing the key; calling
     * setTrabalhador alone never changes the stored columns.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public SipmsTrabalhador() {
    }

    public SipmsTrabalhador(TrabalhadorPK sipmsTrabalhadorPK) {
        this.sipmsTrabalhadorPK = sipmsTrabalhadorPK;
    }

    /**
     * Builds a new key from the company code and registration number, so the entity can be created
     * without building a TrabalhadorPK first.
     */
    public SipmsTrabalhador(String entidade, String registro) {
        this.sipmsTrabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    public TrabalhadorPK getSipmsTrabalhadorPK() {
        return sipmsTrabalhadorPK;
    }

    public void setSipmsTrabalhadorPK(TrabalhadorPK sipmsTrabalhadorPK) {
        this.sipmsTrabalhadorPK = sipmsTrabalhadorPK;
    }

    public String getNomepdf() {
        return nomepdf;
    }

    public void setNomepdf(String nomepdf) {
        this.nomepdf = nomepdf;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's hash, or 0 while no key is set. Changing the key after putting the
        // entity in a HashSet or HashMap would leave it in the wrong bucket.
        hash += (sipmsTrabalhadorPK != null ? sipmsTrabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipmsTrabalhador)) {
            return false;
        }
        SipmsTrabalhador other = (SipmsTrabalhador) object;
        // The result depends only on the keys. A non-entity or null argument fails the instanceof
        // test, and two instances that both have no key compare equal because neither branch
        // fires.
        if ((this.sipmsTrabalhadorPK == null && other.sipmsTrabalhadorPK != null) || (this.sipmsTrabalhadorPK != null && !this.sipmsTrabalhadorPK.equals(other.sipmsTrabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipmsTrabalhador[ sipmsTrabalhadorPK=" + sipmsTrabalhadorPK + " ]";
    }

}
