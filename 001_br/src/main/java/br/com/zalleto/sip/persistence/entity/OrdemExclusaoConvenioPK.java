/*
 * Composite key made of an entity code of up to three characters and an event code of up to four,
 * embedded in OrdemExclusaoConvenio. Its equals and hashCode combine both fields; hashCode counts
 * a null field as 0.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class OrdemExclusaoConvenioPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String empresa;

    /**
     * Also exposed to the filter as the event code, compared with the CONTENHA condition.
     */
    @FilterConfig(label = "Evento", order = 1, condition = FilterCondition.CONTENHA)
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO", nullable = false, length = 4)
    private String evento;

    /**
     * Recupera o codigo da entidade.
     *
     * @return o codigo da entidade.
     */
    public String getEmpresa() {
        return empresa;
    }

    /**
     * Define o codigo da entidade.
     *
     * @param empresa the empresa to set
     */
    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    /**
     * Recupera o evento.
     *
     * @return o evento.
     */
    public String getEvento() {
        return evento;
    }

    /**
     * Define o evento.
     *
     * @param evento the evento to set
     */
    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrdemExclusaoConvenioPK)) {
            return false;
        }
        OrdemExclusaoConvenioPK castOther = (OrdemExclusaoConvenioPK) other;
        // Compares both fields; a null field on either key matches only a null field on the other
        // key.
        return (this.empresa == null ? castOther.empresa == null : this.empresa.equals(castOther.empresa))
                && (this.evento == null ? castOther.evento == null : this.evento.equals(castOther.evento));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        // Starts from 17 and folds in each field times 31: hash = (17 * 31 + empresa.hashCode()) *
        // 31 + evento.hashCode(), a null field counting as 0, with overflow wrapping as int.
        hash = hash * prime + (this.empresa == null ? 0 : this.empresa.hashCode());
        hash = hash * prime + (this.evento == null ? 0 : this.evento.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Produces text such as OrdemExclusaoConvenioPK{empresa='001', evento='0010'}, printing
        // null for unset fields.
        return new StringBuilder().append("OrdemExclusaoConvenioPK{")
                .append("empresa='").append(empresa).append('\'')
                .append(", evento='").append(evento).append('\'')
                .append('}').toString();
    }
}
