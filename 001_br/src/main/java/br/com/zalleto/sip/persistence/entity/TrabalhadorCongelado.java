/*
 * Maps table CONGELARTRAB, whose rows are keyed by an embedded BasesPK and linked one-to-one to a
 * required Bases row through the EMPRESA, REGISTRO and REFERENCIA columns. The association is
 * read-only, so the key mapping is what gets written, and bases serves only to reach the linked
 * row. Equality and hashing use the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CONGELARTRAB")
@Audited
public class TrabalhadorCongelado implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected BasesPK trabalhadoresCongeladosPK;

    /**
     * All three join columns are marked neither insertable nor updatable, so setBases never
     * changes the stored columns; they are written through other mappings, such as the embedded
     * key.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;

    public BasesPK getTrabalhadoresCongeladosPK() {
        return trabalhadoresCongeladosPK;
    }

    public void setTrabalhadoresCongeladosPK(BasesPK congelartrabPK) {
        this.trabalhadoresCongeladosPK = congelartrabPK;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases basesFK) {
        bases = basesFK;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0; otherwise the key's own hash is returned unchanged.
        int hash = 0;
        hash += (trabalhadoresCongeladosPK != null ? trabalhadoresCongeladosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TrabalhadorCongelado)) {
            return false;
        }
        TrabalhadorCongelado other = (TrabalhadorCongelado) object;
        // Two instances whose keys are both null are equal, while a null argument has already
        // failed the instanceof check above.
        if ((this.trabalhadoresCongeladosPK == null && other.trabalhadoresCongeladosPK != null) || (this.trabalhadoresCongeladosPK != null && !this.trabalhadoresCongeladosPK.equals(other.trabalhadoresCongeladosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TrabalhadoresCongelados[ PK=" + trabalhadoresCongeladosPK + " ]";
    }

}
