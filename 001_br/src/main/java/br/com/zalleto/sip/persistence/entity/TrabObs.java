/*
 * JPA entity for TRAB_OBS that holds one free-text obs value per worker key, using TrabalhadorPK
 * as its embedded id so that it shares EMPRESA and REGISTRO with Trabalhador. The trabalhador
 * association reads those same columns and is never written, so the key alone decides which
 * Trabalhador is linked, and setTrabalhador does not change trabObsPK. Equality and hashing
 * delegate to the key.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TRAB_OBS")
@Audited
public class TrabObs implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected TrabalhadorPK trabObsPK;

    /**
     * Mapped as a LOB; the size limit equals Integer.MAX_VALUE, the largest length a Java String
     * can report.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String obs;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({ 
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    public TrabObs() {
    }

    public TrabObs(TrabalhadorPK trabObsPK) {
        this.trabObsPK = trabObsPK;
    }

    public TrabObs(String entidade, String registro) {
        this.trabObsPK = new TrabalhadorPK(entidade, registro);
    }

    /**
     * Creates an empty key on first access so callers can fill its parts in place without checking
     * for null. hashCode and equals read the field directly and do not trigger this.
     */
    public TrabalhadorPK getTrabObsPK() {
        if (this.trabObsPK == null) {
            this.trabObsPK = new TrabalhadorPK();
        }

        return this.trabObsPK;
    }

    public void setTrabObsPK(TrabalhadorPK trabObsPK) {
        this.trabObsPK = trabObsPK;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trabObsPK != null ? trabObsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabObs)) {
            return false;
        }
        TrabObs other = (TrabObs) object;
        if ((this.trabObsPK == null && other.trabObsPK != null) || (this.trabObsPK != null && !this.trabObsPK.equals(other.trabObsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getObs();
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

}
