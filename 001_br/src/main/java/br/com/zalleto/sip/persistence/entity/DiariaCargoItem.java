/*
 * Audited JPA entity for DIARIA_CARGO_ITENS that links a DiariaCargo to a Cargo through a
 * composite key. Both associations are mapped read-only, so the stored values live in
 * DiariaCargoItemPK. setCargo copies the cargo's code and entidade into that key, while the
 * diariaCargoId part must be set on the key directly. Equality and hashing depend only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DIARIA_CARGO_ITENS")
@Audited
public class DiariaCargoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Loads the items of one DiariaCargo with their Cargo already fetched, ordered by cargo code.
     */
    public static final String FIND_BY_DIARIA_CARGO_ID = "SELECT it FROM DiariaCargoItem it JOIN FETCH it.cargo "
            + "WHERE it.diariaCargoItemPK.diariaCargoId = :diariaCargoId ORDER BY it.cargo.cargoPK.codigo";

    /**
     * Created up front so setCargo can write into it right away; replacing it with null through
     * setDiariaCargoItemPK makes setCargo throw NullPointerException.
     */
    @EmbeddedId
    private DiariaCargoItemPK diariaCargoItemPK = new DiariaCargoItemPK();

    /**
     * Read-only; setDiariaCargo does not update diariaCargoItemPK.diariaCargoId, so that must be
     * set on the key separately.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DIARIA_CARGO_ID", nullable = false, insertable = false, updatable = false)
    private DiariaCargo diariaCargo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Cargo cargo;

    public DiariaCargoItem() {
    }

    public DiariaCargoItemPK getDiariaCargoItemPK() {
        return this.diariaCargoItemPK;
    }

    public void setDiariaCargoItemPK(DiariaCargoItemPK id) {
        this.diariaCargoItemPK = id;
    }

    public DiariaCargo getDiariaCargo() {
        return this.diariaCargo;
    }

    public void setDiariaCargo(DiariaCargo diariaCargo) {
        this.diariaCargo = diariaCargo;
    }

    /**
     * Delegates to the key's hashCode, which needs entidade and cargo to be non-null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((diariaCargoItemPK == null) ? 0 : diariaCargoItemPK.hashCode());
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
        // Exact class match, so an instance of a subclass never equals an instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }

        DiariaCargoItem other = (DiariaCargoItem) obj;
        if (diariaCargoItemPK == null) {
            if (other.diariaCargoItemPK != null) {
                return false;
            }
        } else if (!diariaCargoItemPK.equals(other.diariaCargoItemPK)) {
            return false;
        }
        return true;
    }

    public Cargo getCargo() {
        return this.cargo;
    }

    /**
     * Copies the cargo's code and entidade into the key so the stored columns follow the
     * association; null clears both.
     */
    public void setCargo(Cargo cargo) {
        if (cargo != null) {
            diariaCargoItemPK.setCargo(cargo.getCargoPK().getCodigo());
            diariaCargoItemPK.setEntidade(cargo.getCargoPK().getEntidade());
        } else {
            diariaCargoItemPK.setCargo(null);
            diariaCargoItemPK.setEntidade(null);
        }
        this.cargo = cargo;
    }
}
