/*
 * JPA entity for a subdivision keyed by a composite SubdivisaoPK, with named JPQL strings for
 * lookups and filter annotations for the filter framework. Its divisao, entidade, responsavel and
 * tcmgo links are lazy many-to-one joins that are not insertable or updatable. Changing a stored
 * link therefore means setting the scalar field or key that writes those columns. setResponsavel
 * keeps responsavelRegistro in step with the chosen worker, and getCodigo refreshes its codigo
 * copy from the key. Equality and hash code rest on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@FilterConfigType(rootQueryType = Subdivisao.class)
@Entity
@Table(name = "SUBDIVISAO")
@Audited
public class Subdivisao implements Serializable, Filterable, GenericEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Matches on the scalar divisaoEmpresa and divisaoCodigo columns, not on the divisao relation.
     */
    public static final String FIND_SUBDIVISAO_BY_DIVISAO = "SELECT s FROM Subdivisao s WHERE s.divisaoCodigo = :divisaoCodigo and s.divisaoEmpresa = :divisaoEmpresa";
    public static final String QUERY_FIND_ALL = "SELECT s FROM Subdivisao s";
    /**
     * Searches the concatenation of code and name case-insensitively for :param anywhere, within
     * one entity. For example, code 001 with name ABC gives 001ABC, which matches "1ab".
     */
    public static final String FIND_FOR_FILTER = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo";
    public static final String FIND_RESPONSAVEL = "SELECT d.responsavel FROM Subdivisao d WHERE d.subdivisaoPK = :subdivisaoPK";
    /**
     * Passing '000' as :entidadeId makes the OR true and searches all entities. :nome is used as
     * given, so the caller supplies any wildcards. FIND_BY_ENTIDADE_CODIGO follows the same rule.
     */
    public static final String FIND_BY_ENTIDADE_NOME = "SELECT d FROM Subdivisao d WHERE (d.subdivisaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.nome LIKE :nome";
    public static final String FIND_BY_RESPONSAVEL = "SELECT s FROM Subdivisao s WHERE s.responsavel.trabalhadorPK = :responsavelPK ORDER BY s.nome";
    public static final String FIND_BY_CODIGO = "SELECT s FROM Subdivisao s WHERE s.subdivisaoPK.codigo = :codigo";
    public static final String FIND_BY_ENTIDADE_CODIGO = "SELECT d FROM Subdivisao d WHERE (d.subdivisaoPK.entidade = :entidadeId OR :entidadeId = '000') AND d.subdivisaoPK.codigo = :codigo";

    @EmbeddedId
    protected SubdivisaoPK subdivisaoPK;

    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * DIVISAO_EMPRESA and DIVISAO_CODIGO are written only through divisaoEmpresa and
     * divisaoCodigo, so setDivisao alone does not change the stored link.
     */
    @JoinColumns({
        @JoinColumn(name = "DIVISAO_EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO_CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Divisao divisao;

    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    @Size(max = 3)
    @Column(name = "DIVISAO_EMPRESA")
    private String divisaoEmpresa;

    @Size(max = 6)
    @Column(name = "DIVISAO_CODIGO")
    private String divisaoCodigo;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String responsavelRegistro;

    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    /**
     * Read-only mirror of CODIGO. getCodigo overwrites it from the key whenever the key is
     * present.
     */
    @Column(name = "CODIGO", insertable = false, updatable = false)
    private String codigo;

    @Temporal(TemporalType.DATE)
    @Column(name = "DTEXTINCAO")
    private Date dataExtincao;

    /**
     * The select offers workers of the current entity with situacao '1' whose matricula, registro
     * and lowercased name, run together, contain the lowercased :param.
     */
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE "
            + "concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' "
            + "AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador responsavel;

    /**
     * Joins on EMPRESA and this row's CODIGO against the SUBDIVISAO column of SubdivisaoTcmgo.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "SUBDIVISAO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SubdivisaoTcmgo tcmgo;

    /**
     * Starts with an empty key rather than null, so getHashId and getCodigo can read it straight
     * away.
     */
    public Subdivisao() {
        this.subdivisaoPK = new SubdivisaoPK();
    }

    public void postLoad() {
    }

    public Subdivisao(SubdivisaoPK subdivisaoPK) {
        this.subdivisaoPK = subdivisaoPK;
    }

    public Subdivisao(String entidade, String codigo) {
        this.subdivisaoPK = new SubdivisaoPK(entidade, codigo);
    }

    public SubdivisaoPK getSubdivisaoPK() {
        return subdivisaoPK;
    }

    public void setSubdivisaoPK(SubdivisaoPK subdivisaoPK) {
        this.subdivisaoPK = subdivisaoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * A worker supplies its registro and null clears it. The saved REGISTRO value comes from
     * responsavelRegistro, because the responsavel join cannot write the column.
     */
    public void setResponsavel(Trabalhador responsavel) {
        if (responsavel != null) {
            this.responsavelRegistro = responsavel.getTrabalhadorPK().getRegistro();
        } else {
            this.responsavelRegistro = null;
        }
        this.responsavel = responsavel;
    }

    public String getDivisaoEmpresa() {
        return divisaoEmpresa;
    }

    public void setDivisaoEmpresa(String divisaoEmpresa) {
        this.divisaoEmpresa = divisaoEmpresa;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (subdivisaoPK != null ? subdivisaoPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances are equal when both keys are null or the keys are equal. Other fields are
     * ignored, and instanceof lets subclasses match.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Subdivisao)) {
            return false;
        }
        Subdivisao other = (Subdivisao) object;
        if ((this.subdivisaoPK == null && other.subdivisaoPK != null)
                || (this.subdivisaoPK != null && !this.subdivisaoPK.equals(other.subdivisaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Subdivisao[ subdivisaoPK=" + subdivisaoPK + " ]";
    }

    /**
     * Returns the code part of the key, so the key must not be null here.
     */
    @Override
    public String getHashId() {
        return this.subdivisaoPK.getCodigo();
    }

    public String getItemId() {
        return String.valueOf(this.hashCode());
    }

    public String getItemLabel() {
        return this.nome;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    /**
     * Copies the code from the key on every call. Only when the key is null is the value last
     * given to setCodigo returned.
     */
    public String getCodigo() {
        if (this.subdivisaoPK != null) {
            this.codigo = subdivisaoPK.getCodigo();
        }
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Date getDataExtincao() {
        return dataExtincao;
    }

    public void setDataExtincao(Date dataExtincao) {
        this.dataExtincao = dataExtincao;
    }

}
