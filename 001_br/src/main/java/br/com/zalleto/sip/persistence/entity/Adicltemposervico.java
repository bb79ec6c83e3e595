/*
 * JPA entity for table ADICLTEMPOSERVICO. Each row is an item keyed by entidade, evento and item;
 * it holds a year range anosde to anosate and a percentual, and links lazily to its Evento. The
 * relation's join columns are read-only, so setEventos copies the event's key values into the
 * embedded id, and that id is what writes EMPRESA and EVENTO. Identity, hashing and toString rest
 * only on the key. FIND_BY_EVENTO loads the rows of one event together with it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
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

@Entity
@Table(name = "ADICLTEMPOSERVICO")
@Audited
public class Adicltemposervico implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The fetch join loads each row's Evento in the same query even though the relation is lazy;
     * :eventoPK is compared with the whole event key.
     */
    public static final String FIND_BY_EVENTO = "SELECT a FROM Adicltemposervico a LEFT JOIN FETCH a.eventos e WHERE e.eventoPK = :eventoPK";
    @EmbeddedId
    protected AdicltemposervicoPK adicltemposervicoPK;
    @FilterConfig(label = "Ano Inicial", order = 2)
    @Column(name = "ANOSDE")
    private Double anosde;
    @FilterConfig(label = "Ano Final", order = 3)
    @Column(name = "ANOSATE")
    private Double anosate;
    @FilterConfig(label = "Percentual", order = 4)
    @Column(name = "PERCENTUAL")
    private Double percentual;
    /**
     * Both join columns overlap key columns, hence insertable and updatable false: setting only
     * this relation would not change EMPRESA or EVENTO in the row.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    /**
     * Leaves the key null; getAdicltemposervicoPK creates it on first access.
     */
    public Adicltemposervico() {
    }

    public Adicltemposervico(AdicltemposervicoPK adicltemposervicoPK) {
        this.adicltemposervicoPK = adicltemposervicoPK;
    }

    public Adicltemposervico(String entidade, String evento, Short item) {
        this.adicltemposervicoPK = new AdicltemposervicoPK(entidade, evento, item);
    }

    /**
     * Creates an empty key on demand so setEventos and callers can fill its parts without a null
     * check. equals and hashCode read the field directly and never trigger this.
     */
    public AdicltemposervicoPK getAdicltemposervicoPK() {
        if (adicltemposervicoPK == null) {
            adicltemposervicoPK = new AdicltemposervicoPK();
        }
        return adicltemposervicoPK;
    }

    public void setAdicltemposervicoPK(AdicltemposervicoPK adicltemposervicoPK) {
        this.adicltemposervicoPK = adicltemposervicoPK;
    }

    public Double getAnosde() {
        return anosde;
    }

    public void setAnosde(Double anosde) {
        this.anosde = anosde;
    }

    public Double getAnosate() {
        return anosate;
    }

    public void setAnosate(Double anosate) {
        this.anosate = anosate;
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public Evento getEventos() {
        return eventos;
    }

    /**
     * Keeps the key in step with the relation. An event keyed (entidade X, codigo Y) sets the
     * key's entidade to X and evento to Y, null clears both, and item is never touched.
     */
    public void setEventos(Evento eventos) {
        this.eventos = eventos;
        if (eventos != null) {
            getAdicltemposervicoPK().setEntidade(eventos.getEventoPK().getEntidade());
            getAdicltemposervicoPK().setEvento(eventos.getEventoPK().getCodigo());
        } else {
            getAdicltemposervicoPK().setEntidade(null);
            getAdicltemposervicoPK().setEvento(null);
        }
    }

    /**
     * Delegates to the key's hash, or 0 with no key, matching equals, which compares keys only and
     * ignores anosde, anosate and percentual.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (adicltemposervicoPK != null ? adicltemposervicoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Adicltemposervico)) {
            return false;
        }
        Adicltemposervico other = (Adicltemposervico) object;
        if ((this.adicltemposervicoPK == null && other.adicltemposervicoPK != null) || (this.adicltemposervicoPK != null && !this.adicltemposervicoPK.equals(other.adicltemposervicoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Adicltemposervico[ adicltemposervicoPK=" + adicltemposervicoPK + " ]";
    }

}
