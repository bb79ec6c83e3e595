/*
 * TCE-RJ data of a Cargo (SIPRJ_CARGOS): the job kind, stored as the TipoCargoTceRj id. Keyed by
 * SiprjCargosPK over the cargo's EMPRESA and CODIGO; the cargos association is read-only over those
 * columns. getSiprjCargosPK creates an empty key on first use so callers can fill it in place.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPRJ_CARGOS")
@Audited
public class SiprjCargos implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private SiprjCargosPK siprjCargosPK;

    @Column(name = "TIPO")
    private String tipo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargos;

    public SiprjCargos() {
    }

    public Cargo getCargos() {
        return cargos;
    }

    public void setCargos(Cargo cargos) {
        this.cargos = cargos;
    }

    public SiprjCargosPK getSiprjCargosPK() {
        if (siprjCargosPK == null) {
            siprjCargosPK = new SiprjCargosPK();
        }
        return siprjCargosPK;
    }

    public void setSiprjCargosPK(SiprjCargosPK siprjCargosPK) {
        this.siprjCargosPK = siprjCargosPK;
    }

    /**
     * TipoCargoTceRj.toEntity maps an unknown or null id to OUTROS.
     */
    public TipoCargoTceRj getTipo() {
        return TipoCargoTceRj.toEntity(tipo);
    }

    public void setTipo(TipoCargoTceRj tipo) {
        this.tipo = tipo != null ? tipo.getId() : null;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(siprjCargosPK);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjCargos)) {
            return false;
        }
        return Objects.equals(this.siprjCargosPK, ((SiprjCargos) object).siprjCargosPK);
    }

    @Override
    public String toString() {
        return "entity.SiprjCargos[ siprjCargosPK=" + siprjCargosPK + " ]";
    }
}
