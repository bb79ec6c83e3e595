/*
 * Maps PTO_COLUMN_PARAM rows, each holding a quantity text for one event code of one entity within
 * one ponto record. The key is the triple pontoId, entidadeCodigo and eventoCodigo, declared
 * through PontoColunaExtraPK, whose property names must match these id fields. Two read-only
 * associations reuse the key columns: one to Ponto by PONTO_ID and one to PontoManutencaoParam by
 * EMPRESA plus EVENTO. They are filled only on load and never write. Equality and hashing rest on
 * the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PTO_COLUMN_PARAM")
@IdClass(PontoColunaExtraPK.class)
@Audited
public class PontoColunaExtra {

    @Id
    @NotNull
    @Column(name = "PONTO_ID")
    private Integer pontoId;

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

    /**
     * Kept as text of at most five characters; nothing in this class parses it.
     */
    @Size(max = 5)
    @Column(name = "QUANTIDADE")
    private String quantidade;

    /**
     * Read-only: PONTO_ID is written through pontoId. This class has no getter or setter for this
     * reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PONTO_ID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;

    /**
     * Joined on the key columns EMPRESA and EVENTO; neither join column is insertable or
     * updatable, so setConfiguracao changes only the in-memory reference, never the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", nullable = true, insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO", nullable = true, insertable = false, updatable = false)
    })
    private PontoManutencaoParam configuracao;

    public PontoColunaExtra() {
    }

    /**
     * Sets the three key fields and the quantity; both associations stay null until the entity is
     * loaded.
     */
    public PontoColunaExtra(Integer pontoId, String entidadeCodigo, String eventoCodigo, String quantidade) {
        this.pontoId = pontoId;
        this.entidadeCodigo = entidadeCodigo;
        this.eventoCodigo = eventoCodigo;
        this.quantidade = quantidade;
    }

    public Integer getPontoId() {
        return pontoId;
    }

    public void setPontoId(Integer pontoId) {
        this.pontoId = pontoId;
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

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public PontoManutencaoParam getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(PontoManutencaoParam configuracao) {
        this.configuracao = configuracao;
    }

    /**
     * Only the key fields enter the hash, in the same order and with the same formula as
     * PontoColunaExtraPK, so quantidade never changes it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        result = prime * result + ((pontoId == null) ? 0 : pontoId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // instance with the same key.
        if (getClass() != obj.getClass())
            return false;
        PontoColunaExtra other = (PontoColunaExtra) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null)
                return false;
        } else if (!entidadeCodigo.equals(other.entidadeCodigo))
            return false;
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null)
                return false;
        } else if (!eventoCodigo.equals(other.eventoCodigo))
            return false;
        if (pontoId == null) {
            if (other.pontoId != null)
                return false;
        } else if (!pontoId.equals(other.pontoId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "PontoColuna [pontoId=" + pontoId + ", entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + ", quantidade=" + quantidade + "]";
    }

}
