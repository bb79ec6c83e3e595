/*
 * JPA entity for ALIQPREVUSUARIO: a named rate table keyed by AliquotaPrevidenciaUsuarioPK, with
 * lazily loaded child items and a link to one Evento. The Evento relation is mapped read-only over
 * EMPRESA_EVENTO and EVENTO. Those columns are written through eventoCodigo and
 * eventoEntidadeCodigo, which setEvento keeps in step with the chosen event. createInitialized
 * gives a new instance whose key already carries the entity code. Filter annotations expose nome
 * as a starts-with text field and evento as an autocomplete.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ALIQPREVUSUARIO")
@Audited
public class AliquotaPrevidenciaUsuario implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Selects tables by the event's entity code, eventoEntidadeCodigo, not by the key's entity,
     * and sorts them by nome. A table with no event has null in that column and is never returned.
     */
    public static final String FIND_BY_ENTIDADE = "SELECT a FROM AliquotaPrevidenciaUsuario a "
            + "WHERE a.eventoEntidadeCodigo = :entidadeCodigo ORDER BY a.nome";

    @EmbeddedId
    private AliquotaPrevidenciaUsuarioPK aliquotaPrevidenciaUsuarioPK;

    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE, order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * Items refer back through their aliquotaPrevidenciaUsuario field. Only REMOVE cascades, so
     * deleting a table deletes its items, but new items must be persisted separately. The lazy
     * list is loaded on first access.
     */
    @OneToMany(cascade = CascadeType.REMOVE, mappedBy = "aliquotaPrevidenciaUsuario", fetch = FetchType.LAZY)
    private List<AliquotaPrevidenciaUsuarioItem> aliquotaPrevidenciaUsuarioItens;

    /**
     * This field and eventoEntidadeCodigo are the only writable mappings of the EVENTO and
     * EMPRESA_EVENTO columns.
     */
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_EVENTO")
    private String eventoEntidadeCodigo;

    /**
     * The autocomplete matches the typed text anywhere in the event code concatenated with its
     * name, ignoring case, limited to :entidadeCodigo and ordered by name. For example, typing
     * "sal" finds an event whose name contains "SAL".
     */
    @FilterConfig(label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
    @FilterConfigSelect(
            query = "SELECT e FROM Evento e "
            + "WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) "
            + "AND e.eventoPK.entidade = :entidadeCodigo "
            + "ORDER BY e.nome")
    @JoinColumns({
        // Both join columns are read-only, so assigning the relation alone never changes the
        // stored row.
        @JoinColumn(name = "EMPRESA_EVENTO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Creates a new key with only entidade set. The other key fields are left unset for the caller
     * to fill in.
     */
    public static AliquotaPrevidenciaUsuario createInitialized(String codigoEntidade) {
        AliquotaPrevidenciaUsuario a = new AliquotaPrevidenciaUsuario();
        a.setAliquotaPrevidenciaUsuarioPK(new AliquotaPrevidenciaUsuarioPK());
        a.getAliquotaPrevidenciaUsuarioPK().setEntidade(codigoEntidade);
        return a;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<AliquotaPrevidenciaUsuarioItem> getAliquotaPrevidenciaUsuarioItens() {
        return aliquotaPrevidenciaUsuarioItens;
    }

    public void setAliquotaPrevidenciaUsuarioItens(List<AliquotaPrevidenciaUsuarioItem> aliqprevusuarioItensList) {
        this.aliquotaPrevidenciaUsuarioItens = aliqprevusuarioItensList;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        // Copies the event key's code and entity into the writable columns so the stored row
        // points to this event. Passing null clears both, which also removes the table from
        // FIND_BY_ENTIDADE results.
        if (evento != null) {
            eventoCodigo = evento.getEventoPK().getCodigo();
            eventoEntidadeCodigo = evento.getEventoPK().getEntidade();
        } else {
            eventoCodigo = null;
            eventoEntidadeCodigo = null;
        }
        this.evento = evento;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    /**
     * Changes only the column value. The evento relation already loaded is left as it was, so the
     * two can disagree until the row is reloaded.
     */
    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    public String getEventoEntidadeCodigo() {
        return eventoEntidadeCodigo;
    }

    public void setEventoEntidadeCodigo(String eventoEntidadeCodigo) {
        this.eventoEntidadeCodigo = eventoEntidadeCodigo;
    }

    @Override
    public int hashCode() {
        // Computes 31 times 1 plus the key hash, so an instance without a key hashes to 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aliquotaPrevidenciaUsuarioPK == null) ? 0 : aliquotaPrevidenciaUsuarioPK.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        AliquotaPrevidenciaUsuario other = (AliquotaPrevidenciaUsuario) obj;
        // Null-safe key comparison: two instances without keys are equal.
        if (aliquotaPrevidenciaUsuarioPK == null) {
            if (other.aliquotaPrevidenciaUsuarioPK != null) {
                return false;
            }
        } else if (!aliquotaPrevidenciaUsuarioPK.equals(other.aliquotaPrevidenciaUsuarioPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AliquotaPrevidenciaUsuario [aliquotaPrevidenciaUsuarioPK=" + aliquotaPrevidenciaUsuarioPK + "]";
    }

    public AliquotaPrevidenciaUsuarioPK getAliquotaPrevidenciaUsuarioPK() {
        return aliquotaPrevidenciaUsuarioPK;
    }

    public void setAliquotaPrevidenciaUsuarioPK(AliquotaPrevidenciaUsuarioPK aliquotaPrevidenciaUsuarioPK) {
        this.aliquotaPrevidenciaUsuarioPK = aliquotaPrevidenciaUsuarioPK;
    }

}
