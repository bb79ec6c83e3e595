/*
 * Maps one CID attached to a PericiaNova in PERICIA_CID_MEDICO. It is keyed by a string id of one
 * to ten characters, which bean validation checks. The PERICIA column is read-only here, while the
 * CID column is written from the assigned Cid. Equality and hash combine the id with both
 * associations.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PERICIA_CID_MEDICO")
@Audited
public class PericiaCidMedico implements Serializable {
    
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 10)
    @Column(name = "IDCIDMEDICO")
    private String id;
    /**
     * The join on PERICIA is read-only, so setPericiaNova changes only the in-memory object and
     * never the stored column; persist and merge cascade to the PericiaNova.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.MERGE})
    @JoinColumn(name = "PERICIA", nullable = false, insertable = false, updatable = false)
    private PericiaNova periciaNova;
    /**
     * Marked optional = false, so a Cid must be set before persist.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "CID")
    private Cid cid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PericiaNova getPericiaNova() {
        return periciaNova;
    }

    public void setPericiaNova(PericiaNova periciaNova) {
        this.periciaNova = periciaNova;
    }

    public Cid getCid() {
        return cid;
    }

    public void setCid(Cid cid) {
        this.cid = cid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PericiaCidMedico that = (PericiaCidMedico) o;
        // Compares periciaNova and cid through their own equals, which may initialize these lazy
        // associations.
        return Objects.equals(id, that.id) && Objects.equals(periciaNova, that.periciaNova) && Objects.equals(cid, that.cid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, periciaNova, cid);
    }

    @Override
    public String toString() {
        return "PericiaCidMedico{" +
                "id='" + id + '\'' +
                ", periciaNova=" + periciaNova +
                ", cid=" + cid +
                '}';
    }
}
