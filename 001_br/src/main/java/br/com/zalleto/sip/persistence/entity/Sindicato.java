/*
 * Maps a SINDICATO row as a JPA entity that can also appear in the filter framework and as a
 * selectable item, with codigo as the item id and nome as the label. Each instance owns a lazily
 * loaded list of SindicatoEvento children that are cascaded and orphan-removed with it, so
 * addEvento and removeEvento change what is persisted. The embedded Endereco is kept non-null both
 * after loading and on read. Identity in equals and hashCode rests only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = Sindicato.class)
@Entity
@Table(name = "SINDICATO")
@Audited
public class Sindicato implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_SINDICATO";
    /**
     * Both sides are upper-cased and the parameter is wrapped in '%', so the name may contain the
     * text anywhere regardless of case; for example a :param of "med" matches "SINDICATO DOS
     * MEDICOS". Results are sorted by nome.
     */
    public static final String FIND_FOR_FILTER = "SELECT s FROM Sindicato s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') ORDER BY s.nome";
    /**
     * LEFT JOIN FETCH loads eventos in the same query so they can be read after the session closes;
     * a Sindicato with no eventos still returns its row, with an empty list.
     */
    public static final String GET_FETCHED_BY_ID = "SELECT s FROM Sindicato s LEFT JOIN FETCH s.eventos WHERE s.codigo = :codigo";

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 18)
    @Column(name = "CNPJ")
    private String cnpj;
    @FilterConfig(label = "Tipo", order = 2, inputType = FilterInputType.SELECT_ONE_MENU)
    @FilterConfigEnum(enumClass = SindicatoTipo.class, enumId = "codigo", itemLabel = "descricao")
    @Size(max = 2)
    @Column(name = "TIPO")
    private String tipo;
    @Embedded
    private Endereco endereco;
    @Size(max = 11)
    @Column(name = "TELEFONE")
    private String telefone;
    @Size(max = 12)
    @Column(name = "CODIGO_SINDICAL")
    private String codigoSindical;
    /**
     * The mapping is owned by SindicatoEvento.sindicato (mappedBy), so each child's back-reference
     * decides the foreign key, not this list. orphanRemoval deletes children dropped from the list
     * when the context is flushed.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sindicato", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<SindicatoEvento> eventos;

    /**
     * Replaces a null embedded address after loading, so callers can read and set address fields
     * without a null check.
     */
    @PostLoad
    public void postLoad() {
        if (endereco == null) {
            endereco = new Endereco();
        }
    }

    /**
     * Starts with an empty list so addEvento works on a new instance that has not been saved yet.
     */
    public Sindicato() {
        eventos = new ArrayList<>();
    }

    public Sindicato(Integer codigo) {
        this.codigo = codigo;
        eventos = new ArrayList<>();
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Creates an empty Endereco on demand so callers can write into it; a setEndereco(null) is
     * undone by the next read.
     */
    public Endereco getEndereco() {
        if (endereco == null) {
            endereco = new Endereco();
        }
        return endereco;
    }

    public void setEndereco(Endereco endereco) {
        this.endereco = endereco;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCodigoSindical() {
        return codigoSindical;
    }

    public void setCodigoSindical(String codigoSindical) {
        this.codigoSindical = codigoSindical;
    }

    /**
     * Always reports CNPJ as the identifier type, whatever the content of the cnpj field.
     */
    public IdentificadorTipo getTipoIdentificador() {
        return IdentificadorTipo.getCnpj();
    }

    /**
     * The size() call can only load the list while the persistence context that loaded this entity
     * is still open.
     */
    public List<SindicatoEvento> getEventos() {
        // touches the lazy collection so it is initialized
        eventos.size();
        return this.eventos;
    }

    public void setEventos(List<SindicatoEvento> eventos) {
        this.eventos = eventos;
    }

    /**
     * The back-reference is set only when codigo is already present. For an instance with no code,
     * the child is added to the list but keeps no sindicato reference.
     */
    public SindicatoEvento addEvento(SindicatoEvento sindicatoEvento) {
        eventos.add(sindicatoEvento);
        if (getCodigo() != null) {
            sindicatoEvento.setSindicato(this);
        }
        return sindicatoEvento;
    }

    /**
     * Clears both sides of the link together, so orphanRemoval deletes the child on flush.
     */
    public SindicatoEvento removeEvento(SindicatoEvento sindicatoEvento) {
        eventos.remove(sindicatoEvento);
        sindicatoEvento.setSindicato(null);
        return sindicatoEvento;
    }

    @Override
    public String toString() {
        return "entity.Sindicato[ codigo=" + codigo + " ]";
    }

    @Override
    public int hashCode() {
        // The hash is derived only from codigo, matching equals; for example, codigo 5 gives
        // 31*1+5 = 36.
        final int prime = 31;
        int result = 1;
        result = prime * result + Objects.hashCode(codigo);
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
        Sindicato other = (Sindicato) obj;
        if (!Objects.equals(codigo, other.codigo)) {
            return false;
        }
        return true;
    }

    /**
     * Uses String.valueOf, so a null codigo gives the text "null".
     */
    public String getItemId() {
        return String.valueOf(this.codigo);
    }

    public String getItemLabel() {
        return this.nome;
    }
}
