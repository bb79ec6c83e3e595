/*
 * Event linked to a CategoriaFuncional, keyed by entity, category and event
 * (EventosCategoriafuncionalPK). Both associations only read the key columns; setEvento copies the
 * event key in, and the parameter service writes the category code on save.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTOS_CATFUNCIONAL")
@Audited
public class EventosCategoriafuncional implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is created up front so that setEvento can write into it without a null check.
     * setId(null) followed by a non-null setEvento throws NullPointerException.
     */
    @EmbeddedId
    private EventosCategoriafuncionalPK id = new EventosCategoriafuncionalPK();

    @JoinColumns({
        // EMPRESA is shared by both links and neither link writes it. EMPRESA, CATFUNCIONAL and
        // EVENTO are stored only from id.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CATFUNCIONAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CategoriaFuncional categoriaFuncional;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    public EventosCategoriafuncionalPK getId() {
        return id;
    }

    public void setId(EventosCategoriafuncionalPK id) {
        this.id = id;
    }

    public CategoriaFuncional getCategoriaFuncional() {
        return categoriaFuncional;
    }

    /**
     * Unlike setEvento, this setter leaves id untouched. The CATFUNCIONAL value saved is whatever
     * id already holds, even if it names another category.
     */
    public void setCategoriaFuncional(CategoriaFuncional categoriaFuncional) {
        this.categoriaFuncional = categoriaFuncional;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * For example, an event keyed ("001", "0101") sets id's empresa to "001" and evento to "0101".
     * A null argument clears only the link, and id keeps its previous codes.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            id.setEmpresa(evento.getEventoPK().getEntidade());
            id.setEvento(evento.getEventoPK().getCodigo());
        }
        this.evento = evento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality and the hash depend only on id, whose fields setEvento changes. Linking an
        // event after the object is in a hash-based collection moves its hash.
        if (!(o instanceof EventosCategoriafuncional)) {
            return false;
        }
        return Objects.equals(id, ((EventosCategoriafuncional) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "EventosCategoriafuncional[ id=" + id + " ]";
    }
}
