/*
 * Maps an ORDEM_EXCLUSAO_CONVENIOS row that gives an Evento of one entity an integer ordem. The
 * key is the embedded pair of entity and event codes. The evento relation reads the same EMPRESA
 * and EVENTO columns without writing them, so setEvento copies the event's codes into the key.
 * Filter annotations expose the event code and ordem to the filter framework.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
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

@FilterConfigType(rootQueryType = OrdemExclusaoConvenio.class, autoFilter = true)
@Entity
@Table(name = "ORDEM_EXCLUSAO_CONVENIOS")
@Audited
public class OrdemExclusaoConvenio implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private OrdemExclusaoConvenioPK ordemExclusaoConvenioPK = new OrdemExclusaoConvenioPK();
    @JoinColumns({
        // Read-only join over the key columns: changing evento alone would not change the stored
        // key, which is why setEvento updates both.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.EAGER)
    private Evento evento;
    @FilterConfig(label = "Ordem", order = 3, condition = FilterCondition.CONTENHA)
    @Column(name = "ORDEM")
    private int ordem;

    /**
     * Recupera a chave primaria do objeto.
     *
     * @return chave primaria do objeto.
     */
    public OrdemExclusaoConvenioPK getOrdemExclusaoConvenioPK() {
        return ordemExclusaoConvenioPK;
    }

    /**
     * Define a chave primaria do objeto.
     *
     * @param id the id to set
     */
    public void setOrdemExclusaoConvenioPK(OrdemExclusaoConvenioPK id) {
        this.ordemExclusaoConvenioPK = id;
    }

    /**
     * Recupera a ordem para exclusao do convenio .
     *
     * @return ordem para exclusao do convenio.
     */
    public int getOrdem() {
        return ordem;
    }

    /**
     * Define a ordem para exclusao do convenio
     *
     * @param ordem the ordem to set
     */
    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    /**
     * Recupera o evento, criando um novo quando ainda nao definido.
     *
     * @return o evento.
     */
    public Evento getEvento() {
        // The placeholder Evento is not copied into the key, so calling this on a fresh instance
        // leaves the key empty.
        if (evento == null) {
            evento = new Evento();
        }
        return evento;
    }

    /**
     * Define o evento e atualiza a chave primaria com o codigo e a entidade dele.
     *
     * @param evento the evento to set
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            // The key takes the event's code and its entity from EventoPK, so evento must already
            // carry an EventoPK.
            ordemExclusaoConvenioPK.setEvento(evento.getEventoPK().getCodigo());
            ordemExclusaoConvenioPK.setEmpresa(evento.getEventoPK().getEntidade());
        } else {
            // Clearing the event leaves both key fields null. The key's equals needs those fields
            // set, so set a new event before comparing.
            ordemExclusaoConvenioPK.setEvento(null);
            ordemExclusaoConvenioPK.setEmpresa(null);
        }
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equality come from the key only, so two rows with the same entity and event but
        // different ordem are equal.
        result = prime * result + ((ordemExclusaoConvenioPK == null) ? 0 : ordemExclusaoConvenioPK.hashCode());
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
        if (!(obj instanceof OrdemExclusaoConvenio)) {
            return false;
        }
        OrdemExclusaoConvenio other = (OrdemExclusaoConvenio) obj;
        if (ordemExclusaoConvenioPK == null) {
            if (other.ordemExclusaoConvenioPK != null) {
                return false;
            }
        } else if (!ordemExclusaoConvenioPK.equals(other.ordemExclusaoConvenioPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "OrdemExclusaoConvenio [ordemExclusaoConvenioPK=" + ordemExclusaoConvenioPK + "]";
    }

}
