/*
 * Maps a CAUSAS_SITUACOES row, identified by the composite CausasSituacoePK of situacao and causa
 * codes, with a lazy link to its Causa. The CAUSA join column is read-only here, so the stored
 * cause comes from the key, and setCausa does not change id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CAUSAS_SITUACOES")
@Audited
public class CausaSituacao implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private CausasSituacoePK id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CAUSA", nullable = false, insertable = false, updatable = false)
    private Causa causa;

    public CausasSituacoePK getId() {
        return id;
    }

    public void setId(CausasSituacoePK id) {
        this.id = id;
    }

    public Causa getCausa() {
        return causa;
    }

    public void setCausa(Causa causaBean) {
        this.causa = causaBean;
    }
}
