/*
 * Stores one worker photo as a LOB in table TRAB_FOTOS, keyed by the same TrabalhadorPK that
 * identifies the worker. QUERY_ID looks a photo up by that key, and equals and hashCode depend
 * only on the key, never on the image bytes.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

@Entity
@Table(name = "TRAB_FOTOS")
@Audited
public class TrabalhadorFoto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that expects the named parameter trabalhadorPK, bound to a full TrabalhadorPK value.
     */
    public static final String QUERY_ID = "SELECT t FROM TrabalhadorFoto t WHERE t.trabalhadorPK = :trabalhadorPK";

    @EmbeddedId
    protected TrabalhadorPK trabalhadorPK;

    @Lob
    @Column(name = "FOTO")
    private byte[] foto;

    public TrabalhadorFoto() {
    }

    public TrabalhadorFoto(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
    }

    /**
     * Builds the key from the raw pair, for example ("001", "000123") becomes
     * TrabalhadorPK[001,000123].
     */
    public TrabalhadorFoto(String entidade, String registro) {
        this.trabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    public TrabalhadorPK getTrabalhadorPK() {
        return trabalhadorPK;
    }

    public void setTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only the key's hash, and 0 when no key is set, which matches the rule in equals.
        hash += (trabalhadorPK != null ? trabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TrabalhadorFoto)) {
            return false;
        }
        TrabalhadorFoto other = (TrabalhadorFoto) object;
        // Two photos whose keys are both null count as equal, so unsaved photos without a key all
        // compare equal to each other.
        if ((this.trabalhadorPK == null && other.trabalhadorPK != null) || (this.trabalhadorPK != null && !this.trabalhadorPK.equals(other.trabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TrabFotos[ trabalhadorPK=" + trabalhadorPK + " ]";
    }

}
