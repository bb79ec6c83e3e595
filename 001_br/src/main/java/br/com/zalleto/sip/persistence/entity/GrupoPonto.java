/*
 * Maps a time-clock group per company, keyed by GrupoPontoPK (company, short code), with a name
 * and lazy links to the workers, monthly time records and profile permissions that point back to
 * it. It serves as a filterable item: the name is offered as a contains-filter, getItemId and
 * getItemLabel give its code and name, and getHashId comes from hashCode. Equality and hashing
 * depend only on the key, and the JPQL constants give the standard lookups.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "GRUPO_PONTO")
@Audited(insert = false)
public class GrupoPonto implements Serializable, GenericEntity, Filterable {

    /**
     * Matches the parameter anywhere in the text formed by joining the code and the name, so a
     * search can hit either part or span both; it needs the entidadeCodigo and param parameters.
     */
    public static final String FIND_FOR_FILTER = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo "
            + "AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') ";
    public static final String FIND_ALL = "SELECT g FROM GrupoPonto g ORDER BY g.nome ";

    /**
     * LIKE with no wildcards added here, so callers must put any % into the nome value themselves.
     */
    public static final String FIND_BY_NOME = "SELECT g FROM GrupoPonto g WHERE g.nome LIKE :nome";

    public static final String FIND_BY_ENTIDADE = "SELECT g FROM GrupoPonto g WHERE g.grupoPontoPK.entidade = :entidadeCodigo";

    @EmbeddedId
    protected GrupoPontoPK grupoPontoPK;

    @SearchNome
    @FilterConfig(label = "Nome", order = 2, condition = FilterCondition.CONTENHA)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * EMPRESA is also mapped by the embedded key, so this link is read-only and setEntidade does
     * not change the stored company.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO",
            insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * The three collections are the inverse sides, mapped by a grupoPonto field on each child, so
     * changes to these lists are not written; the children's own field sets the link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "grupoPonto")
    private List<Trabalhador> trabalhadorList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "grupoPonto")
    private List<PontoMes> pontoMesList;

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "grupoPonto")
    private List<PermissoesPerfilGrupoPonto> permissoesPerfilGrupoPontoList;

    /**
     * Throws NullPointerException when there is no key; a key whose codigo is null gives the text
     * "null".
     */
    public String getItemId() {
        return String.valueOf(grupoPontoPK.getCodigo());
    }

    public String getItemLabel() {
        return nome;
    }

    /**
     * Built from hashCode, so it changes whenever the key changes; with a null key it is "31",
     * because Objects.hash of a single null is 31.
     */
    @Override
    public String getHashId() {
        return String.valueOf(hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance is never equal to a GrupoPonto even with
        // the same key.
        if (o == null || getClass() != o.getClass()) return false;
        GrupoPonto grupoPonto = (GrupoPonto) o;
        return Objects.equals(grupoPontoPK, grupoPonto.grupoPontoPK);
    }

    @Override
    public int hashCode() {
        return Objects.hash(grupoPontoPK);
    }

    @Override
    public String toString() {
        return "GrupoPonto{" +
                "grupoPontoPK=" + grupoPontoPK +
                ", nome='" + nome + '\'' +
                '}';
    }

    public GrupoPontoPK getGrupoPontoPK() {
        return grupoPontoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setTrabalhadorList(List<Trabalhador> trabalhadorList) {
        this.trabalhadorList = trabalhadorList;
    }

    public List<PontoMes> getPontoMesList() {
        return pontoMesList;
    }

    public void setPontoMesList(List<PontoMes> pontoMesList) {
        this.pontoMesList = pontoMesList;
    }

    public List<PermissoesPerfilGrupoPonto> getPermissoesPerfilGrupoPontoList() {
        return permissoesPerfilGrupoPontoList;
    }

    public void setPermissoesPerfilGrupoPontoList(List<PermissoesPerfilGrupoPonto> permissoesPerfilGrupoPontoList) {
        this.permissoesPerfilGrupoPontoList = permissoesPerfilGrupoPontoList;
    }
}
