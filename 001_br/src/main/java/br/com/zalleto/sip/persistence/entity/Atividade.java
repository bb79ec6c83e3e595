/*
 * JPA entity for ATIVIDADE, audited and keyed by AtividadePK, with a name, a CBO code, a
 * many-to-many EPI list through ATIVIDADE_EPI, and lazy lists of workers and activity-cargo links.
 * It also implements Filterable: nome supplies the item label and the key-based hashCode supplies
 * the item id. The JPQL constants cover lookup by company, a full load with EPIs, and a name
 * search.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ATIVIDADE")
@Audited
public class Atividade implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;
    /**
     * :entidadeId is compared against the company part of the key.
     */
    public final static String QUERY_FIND_POR_ENTIDADE = "SELECT a FROM Atividade a where a.atividadePK.entidade = :entidadeId";
    /**
     * LEFT JOIN FETCH fills epis in the same query, so the list is usable without a later lazy
     * load. The LEFT join still returns an activity that has no EPIs.
     */
    public final static String GET_COMPLETE_ATIVIDADE
            = "SELECT a FROM Atividade a "
            + "LEFT JOIN FETCH a.epis "
            + "WHERE a.atividadePK = :atividadePK";

    /**
     * :param sits between two wildcards, so "ENF" matches any name containing it anywhere. A % or
     * _ inside the parameter also acts as a wildcard.
     */
    public final static String FIND_FOR_FILTER
            = "SELECT a FROM Atividade a "
            + "WHERE a.nome LIKE '%'||:param||'%'";
    @EmbeddedId
    protected AtividadePK atividadePK;

    @FilterConfig(label = "Nome",
            order = 1)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 6)
    @Column(name = "CBO")
    private String cbo;

    /**
     * EMPRESA and CODIGO_ATIVIDADE carry the activity key and CODIGO_EPI the EPI code. Only MERGE
     * cascades, so persisting or removing an activity is not passed on to Epi.
     */
    @JoinTable(name = "ATIVIDADE_EPI",
            joinColumns = {
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "CODIGO_ATIVIDADE", referencedColumnName = "CODIGO")},
            inverseJoinColumns = {
        @JoinColumn(name = "CODIGO_EPI", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
    private List<Epi> epis;

    /**
     * CascadeType.ALL includes REMOVE, so removing an Atividade through the entity manager also
     * removes the Trabalhador entities in this list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "atividade", fetch = FetchType.LAZY)
    private List<Trabalhador> trabalhadores;

    /**
     * Same cascade rule as trabalhadores, applied to the AtividadeCargo links.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "atividade", fetch = FetchType.LAZY)
    private List<AtividadeCargo> atividadesCargo;

    public Atividade() {
    }

    public Atividade(AtividadePK atividadePK) {
        this.atividadePK = atividadePK;
    }

    /**
     * Builds the key from the company code and the activity code.
     */
    public Atividade(String entidade, int codigo) {
        this.atividadePK = new AtividadePK(entidade, codigo);
    }

    public AtividadePK getAtividadePK() {
        return atividadePK;
    }

    public void setAtividadePK(AtividadePK atividadePK) {
        this.atividadePK = atividadePK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Epi> getEpis() {
        return epis;
    }

    public void setEpis(List<Epi> epiList) {
        this.epis = epiList;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadorList) {
        this.trabalhadores = trabalhadorList;
    }

    public List<AtividadeCargo> getAtividadesCargo() {
        return atividadesCargo;
    }

    public void setAtividadesCargo(List<AtividadeCargo> atividadesCargo) {
        this.atividadesCargo = atividadesCargo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0.
        hash += (atividadePK != null ? atividadePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof accepts subclasses and returns false for null.
        if (!(object instanceof Atividade)) {
            return false;
        }
        Atividade other = (Atividade) object;
        // Unequal when exactly one key is null or the keys differ; two null keys are equal.
        if ((this.atividadePK == null && other.atividadePK != null) || (this.atividadePK != null && !this.atividadePK.equals(other.atividadePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Atividade[ atividadePK=" + atividadePK + " ]";
    }

    public String getCbo() {
        return cbo;
    }

    public void setCbo(String cbo) {
        this.cbo = cbo;
    }

    @Override
    public String getItemId() {
        // The id is the decimal text of hashCode, which depends only on the key, so an instance
        // without a key gets "0".
        return String.valueOf(hashCode());
    }

    @Override
    public String getItemLabel() {
        // The label is nome and is null until a name is set.
        return this.nome;
    }

}
