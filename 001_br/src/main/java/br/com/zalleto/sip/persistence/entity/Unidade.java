/*
 * JPA entity for table UNIDADE, keyed by an integer codigo, holding one unit per year (ano) with
 * its department code, name, ficha and a responsible worker. The filter annotations expose ano,
 * nome, ficha and responsavel as search fields, and getItemId and getItemLabel supply the id and
 * label that the filter shows. EMPRESA and REGISTRO are written only through the plain
 * responsavelEntidade and responsavelRegistro fields, while the entidade and responsavel relations
 * read the same columns, so setResponsavel keeps both views in step. withNextAno produces the copy
 * for the following year.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@FilterConfigType(rootQueryType = Unidade.class)
@Entity
@Table(name = "UNIDADE")
@Audited
public class Unidade implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;
    public static final String GENERETOR = "GEN_UNIDADE";
    /**
     * ano is a string column, so :ano has to be bound as a String.
     */
    public static final String QUERY_FIND_NO_ANO = "SELECT u FROM Unidade u where u.responsavelEntidade = :entidadeCodigo AND u.ano = :ano";
    /**
     * :nome is used with LIKE exactly as given, so the caller adds any wildcards. Binding
     * entidadeId to '000' makes the OR true for every row, which drops the entity restriction.
     * Only rows whose ano equals the current year are returned.
     */
    public static final String FIND_BY_ENITDADE_NOME = "SELECT u FROM Unidade u WHERE "
            + "(u.responsavelEntidade = :entidadeId OR :entidadeId = '000') "
            + "AND u.nome LIKE :nome "
            + "AND YEAR(CURRENT_DATE) = u.ano";
    /**
     * Same shape as the name search, but matches departamentoDespesa instead.
     */
    public static final String FIND_BY_ENITDADE_DEPDESP = "SELECT u FROM Unidade u WHERE "
            + "(u.responsavelEntidade = :entidadeId OR :entidadeId = '000') "
            + "AND u.departamentoDespesa LIKE :departamentoDespesa "
            + "AND YEAR(CURRENT_DATE) = u.ano"
            ;
    /**
     * Wraps :param in % on both sides and uppercases both operands, giving a case-insensitive
     * substring match on nome within one entity and the current year.
     */
    public static final String FIND_FOR_FILTER = "SELECT u FROM Unidade u WHERE "
            + "UPPER(u.nome) LIKE UPPER('%'||:param||'%') "
            + "AND u.responsavelEntidade = :entidadeCodigo "
            + "AND YEAR(CURRENT_DATE) = u.ano";

    @SearchCodigo
    @Id
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Also returned by getItemId, so filter selections identify a unit by this value rather than
     * by codigo.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "DEPDESPESA")
    private String departamentoDespesa;
    @Column(name = "UNIDADE", length = 2)
    private String unidade;
    /**
     * Year stored as a string of up to four characters. withNextAno parses it as an integer, and
     * the filter marks it as required.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    @FilterConfig(label = "Ano",
            inputType = FilterInputType.NUMBER,
            required = true,
            requiredMessage = "O Campo 'Ano' é obrigatório",
            order = 1)
    private String ano;
    @SearchNome
    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 60)
    @Column(name = "NOMEUNIDADE")
    private String nome;
    @FilterConfig(label = "Ficha de Despesa", order = 3)
    @Column(name = "FICHA")
    private Integer ficha;
    @Type(type = "BooleanTypeSip")
    @Column(name = "MUDAREFSAL")
    private Boolean mudaReferenciaSalarial;
    /**
     * Writable REGISTRO column; together with responsavelEntidade it forms the key that the
     * responsavel relation reads.
     */
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String responsavelRegistro;
    /**
     * Writable EMPRESA column, shared by the entidade and responsavel joins. Those joins are
     * mapped insertable=false and updatable=false, so changing the relations alone writes nothing;
     * this field decides the stored value.
     */
    @Column(name = "EMPRESA")
    private String responsavelEntidade;
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    /**
     * Lazy join on EMPRESA and REGISTRO. The filter offers workers with situacao '1' in the
     * current entity, matching the lowercased input against the concatenation of matricula,
     * registro and lowercased name.
     */
    @FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
    @FilterConfig(label = "Responsável", inputType = FilterInputType.AUTO_COMPLETE, order = 4)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador responsavel;
    @Column(name = "DTCRIACAO")
    @Temporal(TemporalType.DATE)
    private Date dataCriacao;
    @Column(name = "TCERO")
    private Integer tcero;
    @Column(name = "FONTE_RECURSO")
    private Integer fonteRecursoCodigo;
    @Column(name = "DTEXTINCAO")
    @Temporal(TemporalType.DATE)
    private Date dataExtincao;
    @Column(name = "OBN_FINALIDADE", length = 3)
    private String obnFinalidade;
    @Column(name = "EMPENHO", length = 15)
    private String empenho;
    @Enumerated
    @Column(name = "FUNCAO_GOVERNO_SP")
    private FuncaoGoverno funcaoGovernoTceSp;

    public Unidade() {
    }

    public Unidade(Integer codigo) {
        this.codigo = codigo;
    }

    public Unidade(Integer codigo, String depdespesa, String ano) {
        this.codigo = codigo;
        this.departamentoDespesa = depdespesa;
        this.ano = ano;
    }

    /**
     * Builds a new, unmanaged instance for ano + 1 with the same codigo and copies the scalar
     * fields; Date fields are shared references. Because equals and hashCode use only codigo, the
     * copy equals this instance. Leading zeros are lost in the increment: "0099" becomes "100". A
     * null or non-numeric ano throws NumberFormatException. The lazy relations are not set; they
     * follow from the copied responsavelEntidade and responsavelRegistro.
     */
    public Unidade withNextAno() {
        String nextAno = String.valueOf(Integer.parseInt(ano) + 1);
        Unidade unidade = new Unidade(codigo, departamentoDespesa, nextAno);
        unidade.unidade = this.unidade;
        unidade.nome = nome;
        unidade.ficha = ficha;
        unidade.mudaReferenciaSalarial = mudaReferenciaSalarial;
        unidade.responsavelEntidade = responsavelEntidade;
        unidade.responsavelRegistro = responsavelRegistro;
        unidade.dataCriacao = dataCriacao;
        unidade.tcero = tcero;
        unidade.fonteRecursoCodigo = fonteRecursoCodigo;
        unidade.dataExtincao = dataExtincao;
        unidade.obnFinalidade = obnFinalidade;
        unidade.empenho = empenho;
        unidade.funcaoGovernoTceSp = funcaoGovernoTceSp;
        return unidade;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public void setDepartamentoDespesa(String departamentoDespesa) {
        this.departamentoDespesa = departamentoDespesa;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Date getDataCriacao() {
        return dataCriacao;
    }

    public void setDataCriacao(Date dtcriacao) {
        this.dataCriacao = dtcriacao;
    }

    public Integer getTcero() {
        return tcero;
    }

    public void setTcero(Integer tcero) {
        this.tcero = tcero;
    }

    /**
     * Maps the stored code to the enum by ordinal, so 0 gives the first FonteRecursoUnidade
     * constant. A code outside the ordinal range throws ArrayIndexOutOfBoundsException.
     */
    public FonteRecursoUnidade getFonteRecurso() {
        return fonteRecursoCodigo != null
                ? FonteRecursoUnidade.values()[fonteRecursoCodigo]
                : null;
    }

    /**
     * Stores the ordinal, the inverse of getFonteRecurso; null clears the column.
     */
    public void setFonteRecurso(FonteRecursoUnidade fonteRecurso) {
        this.fonteRecursoCodigo = fonteRecurso != null
                ? fonteRecurso.ordinal()
                : null;
    }

    public Date getDataExtincao() {
        return dataExtincao;
    }

    public void setDataExtincao(Date dtextincao) {
        this.dataExtincao = dtextincao;
    }

    public String getResponsavelEntidade() {
        return responsavelEntidade;
    }

    public void setResponsavelEntidade(String entidade) {
        this.responsavelEntidade = entidade;
    }

    @Override
    public int hashCode() {
        // Hash comes from codigo alone to agree with equals, so every unit with a null codigo
        // shares one hash, and a unit and its withNextAno copy hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "entity.Unidade[ codigo=" + codigo + " ]";
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public Integer getFicha() {
        return ficha;
    }

    public void setFicha(Integer ficha) {
        this.ficha = ficha;
    }

    public Boolean getMudaReferenciaSalarial() {
        return mudaReferenciaSalarial;
    }

    public void setMudaReferenciaSalarial(Boolean mudaReferenciaSalarial) {
        this.mudaReferenciaSalarial = mudaReferenciaSalarial;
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
        Unidade other = (Unidade) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

    public String getResponsavelRegistro() {
        return responsavelRegistro;
    }

    public void setResponsavelRegistro(String responsavelRegistro) {
        this.responsavelRegistro = responsavelRegistro;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * Copies the worker's key into responsavelRegistro and responsavelEntidade, because only those
     * fields write EMPRESA and REGISTRO. Passing null clears only REGISTRO: EMPRESA is also the
     * unit's own entity, which the entidade relation reads. A worker without a trabalhadorPK causes
     * a NullPointerException.
     */
    public void setResponsavel(Trabalhador responsavel) {
        if (responsavel != null) {
            this.responsavelRegistro = responsavel.getTrabalhadorPK().getRegistro();
            this.responsavelEntidade = responsavel.getTrabalhadorPK().getEntidade();
        } else {
            this.responsavelRegistro = null;
        }

        this.responsavel = responsavel;
    }

    /**
     * Filter items are identified by departamentoDespesa rather than codigo, and labelled by nome.
     */
    @Override
    public String getItemId() {
        return departamentoDespesa;
    }

    @Override
    public String getItemLabel() {
        return nome;
    }

    public FuncaoGoverno getFuncaoGovernoTceSp() {
        return funcaoGovernoTceSp;
    }

    public void setFuncaoGovernoTceSp(FuncaoGoverno funcaoGovernoTceSp) {
        this.funcaoGovernoTceSp = funcaoGovernoTceSp;
    }

}
