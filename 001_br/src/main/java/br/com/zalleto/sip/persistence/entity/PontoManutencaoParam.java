/*
 * Maps a PTO_MANU_PARAM row: a setting for one event within one entity, carrying a column label,
 * its type, an order and a list of extra columns. The two key strings are the columns actually
 * written, and the evento association reads those same columns, so setEvento is what keeps key and
 * association in step. Equality, hashing and getPK all derive from the two key fields.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PTO_MANU_PARAM")
@IdClass(PontoManutencaoParamPK.class)
@Audited
public class PontoManutencaoParam implements Serializable {

    private static final long serialVersionUID = 7765757059828293248L;

    @Id
    @Size(min = 1, max = 3)
    @NotNull
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Id
    @Size(min = 1, max = 4)
    @NotNull
    @Column(name = "EVENTO")
    private String eventoCodigo;

    @Size(max = 15)
    @Column(name = "COLUMN_LABEL")
    private String columnLabel;

    /**
     * Stored by constant name, so renaming a PontoManutecaoParamColumnLabelTipo constant breaks
     * existing rows, while reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "TIPO")
    private PontoManutecaoParamColumnLabelTipo tipo;

    /**
     * PontoColunaExtra owns the link through its configuracao field; every operation on this
     * entity cascades to the list, and an element removed from it is deleted as an orphan on
     * flush.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "configuracao", fetch = FetchType.LAZY
            , orphanRemoval = true)
    private List<PontoColunaExtra> colunasExtras;

    /**
     * Read-only over EMPRESA and EVENTO, with EVENTO matched to the event's CODIGO, so assigning
     * this field alone never changes the stored key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    @Column
    private Integer ordem;

    public PontoManutencaoParam() {
    }

    public PontoManutencaoParam(String entidadeCodigo, Evento evento) {
        this.entidadeCodigo = entidadeCodigo;
        this.setEvento(evento);
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public String getColumnLabel() {
        return columnLabel;
    }

    public void setColumnLabel(String columnLabel) {
        this.columnLabel = columnLabel;
    }

    public PontoManutecaoParamColumnLabelTipo getTipo() {
        return tipo;
    }

    public void setTipo(PontoManutecaoParamColumnLabelTipo tipo) {
        this.tipo = tipo;
    }

    public List<PontoColunaExtra> getColunasExtras() {
        return colunasExtras;
    }

    public void setColunasExtras(List<PontoColunaExtra> colunasExtras) {
        this.colunasExtras = colunasExtras;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        if (evento == null) {
            this.eventoCodigo = null;
            this.entidadeCodigo = null;
        } else {
            this.eventoCodigo = evento.getEventoPK().getCodigo();
            this.entidadeCodigo = evento.getEventoPK().getEntidade();
        }

        this.evento = evento;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    /**
     * Reads only plain columns, so printing never initializes the lazy associations.
     */
    @Override
    public String toString() {
        return "PontoManutecaoParam [entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + ", columnLabel=" + columnLabel + ", tipo=" + tipo + "]";
    }

    /**
     * Uses the same formula as PontoManutencaoParamPK.hashCode, so an entity and its key with
     * equal fields hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        return result;
    }

    /**
     * Equal when both key fields match, with null matching null; the getClass check keeps
     * subclasses from matching.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PontoManutencaoParam other = (PontoManutencaoParam) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null) {
                return false;
            }
        } else if (!eventoCodigo.equals(other.eventoCodigo)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new key from the current fields on every call, so later setter calls don't affect a
     * key already returned.
     */
    public PontoManutencaoParamPK getPK() {
        return new PontoManutencaoParamPK(entidadeCodigo, eventoCodigo);
    }

}
