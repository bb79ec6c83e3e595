/*
 * Maps the SALARIOS table as salary references identified by an embedded SalarioPK of company and
 * code, with a name, an amount, a required numeric id, class, level and two embedded document
 * groups for creation and extinction. The class is also open to the filter framework: the
 * class-level FilterConfigType and the FilterConfig labels on nome and valor set what can be
 * filtered, and getHashId, getItemId and getItemLabel give each item an id and a label. Five lazy
 * one-to-many lists are inverse sides of links owned by CargoSalario and the two salary history
 * entities. Equality, hashing and the item ids all come from the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(
        rootQueryType = Salario.class,
        autoFilter = true)
@Entity
@Table(name = "SALARIOS")
@Audited
public class Salario implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Expects entidadeId to be bound to the company part of the key and returns whole Salario
     * entities in no set order.
     */
    public static final String QUERY_FIND_POR_ENTIDADE = "SELECT s FROM Salario s where s.salarioPK.entidade = :entidadeId";
    /**
     * Case-insensitive substring search on nome, limited to one company through entidadeCodigo and
     * ordered by name: param is wrapped in % on both sides, so "prof" matches "Professor I".
     */
    public static final String FIND_FOR_FILTER = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome";
    // Generator of ID, which a new salary takes in CadastroSalarioServiceImpl.saveSalario.
    public static final String GENERATOR = "GEN_SALARIOS";

    @EmbeddedId
    protected SalarioPK salarioPK;

    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @FilterConfig(label = "Valor", order = 3)
    @Column(name = "VALOR")
    private BigDecimal valor;

    /**
     * Being a primitive int, an unset id reads as 0 rather than null, so the NotNull check cannot
     * fail on this field. It is not part of the key but unique (Histcargosal refers to it): a new
     * salary takes it from GENERATOR.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private int id;

    /**
     * Both embedded groups are reached through getters that create an empty instance when the
     * field is null.
     */
    @Embedded
    private SalarioDocumentoCriacao documentoCriacao;

    @Embedded
    private SalarioDocumentoExtincao documentoExtincao;

    @Size(max = 10)
    @Column(name = "CLASSE")
    private String classe;

    @Size(max = 10)
    @Column(name = "NIVEL")
    private String nivel;

    /**
     * Inverse side: CargoSalario owns the link through its salario field, so adding to this list
     * alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salario")
    private List<CargoSalario> cargoSalarios;
    
    /**
     * HistoricoTrabalhadorSalarioInicial links here through two fields; this list follows salario
     * and the next one follows salarioAnterior.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salario")
    private List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicial;
 
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salarioAnterior")
    private List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicialAnterior;
    
    /**
     * The same two-way pairing for HistoricoTrabalhadorSalario: this list follows its salario
     * field and the next one follows salarioAnterior.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salario")
    private List<HistoricoTrabalhadorSalario> historicoTrabSalario;
    
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "salarioAnterior")
    private List<HistoricoTrabalhadorSalario> historicoTrabSalarioAnterior;
    
    public Salario() {
    }

    public Salario(SalarioPK salarioPK) {
        this.salarioPK = salarioPK;
    }

    /**
     * Sets the key together with the required id.
     */
    public Salario(SalarioPK salarioPK, int id) {
        this.salarioPK = salarioPK;
        this.id = id;
    }

    /**
     * Builds the SalarioPK from the company and code, leaving id at 0.
     */
    public Salario(String entidade, String codigo) {
        this.salarioPK = new SalarioPK(entidade, codigo);
    }

    public SalarioPK getSalarioPK() {
        return salarioPK;
    }

    public void setsalarioPK(SalarioPK salarioPK) {
        this.salarioPK = salarioPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public List<HistoricoTrabalhadorSalarioInicial> getHistoricoTrabSalarioInicial() {
        return historicoTrabSalarioInicial;
    }

    public void setHistoricoTrabSalarioInicial(List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicial) {
        this.historicoTrabSalarioInicial = historicoTrabSalarioInicial;
    }

    public List<HistoricoTrabalhadorSalarioInicial> getHistoricoTrabSalarioInicialAnterior() {
        return historicoTrabSalarioInicialAnterior;
    }

    public void setHistoricoTrabSalarioInicialAnterior(List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicialAnterior) {
        this.historicoTrabSalarioInicialAnterior = historicoTrabSalarioInicialAnterior;
    }

    public List<HistoricoTrabalhadorSalario> getHistoricoTrabSalario() {
        return historicoTrabSalario;
    }

    public void setHistoricoTrabSalario(List<HistoricoTrabalhadorSalario> historicoTrabSalario) {
        this.historicoTrabSalario = historicoTrabSalario;
    }

    public List<HistoricoTrabalhadorSalario> getHistoricoTrabSalarioAnterior() {
        return historicoTrabSalarioAnterior;
    }

    public void setHistoricoTrabSalarioAnterior(List<HistoricoTrabalhadorSalario> historicoTrabSalarioAnterior) {
        this.historicoTrabSalarioAnterior = historicoTrabSalarioAnterior;
    }
    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0, matching equals, which also looks only at the key.
        hash += (salarioPK != null ? salarioPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salario)) {
            return false;
        }
        Salario other = (Salario) object;
        // Both keys null gives true; only this key null, or keys that differ by SalarioPK.equals,
        // gives false.
        if ((this.salarioPK == null && other.salarioPK != null) || (this.salarioPK != null && !this.salarioPK.equals(other.salarioPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Salarios[ salarioPK=" + salarioPK + " ]";
    }

    @Override
    public String getHashId() {
        // getHashId and getItemId both return the decimal text of hashCode, so equal keys give the
        // same id and every keyless instance gets "0".
        return Integer.toString(hashCode());
    }

    public String getItemId() {
        return String.valueOf(hashCode());
    }

    /**
     * The label is the name as stored and may be null.
     */
    public String getItemLabel() {
        return nome;
    }

    public SalarioDocumentoCriacao getDocumentoCriacao() {
        // Creates and keeps an empty SalarioDocumentoCriacao on first access, so this getter never
        // returns null and callers can set its fields directly.
        if (documentoCriacao == null) {
            documentoCriacao = new SalarioDocumentoCriacao();
        }
        return documentoCriacao;
    }

    public void setDocumentoCriacao(SalarioDocumentoCriacao documentoCriacao) {
        this.documentoCriacao = documentoCriacao;
    }

    public SalarioDocumentoExtincao getDocumentoExtincao() {
        // Same lazy creation as getDocumentoCriacao, for the extinction group.
        if (documentoExtincao == null) {
            documentoExtincao = new SalarioDocumentoExtincao();
        }
        return documentoExtincao;
    }

    public void setDocumentoExtincao(SalarioDocumentoExtincao documentoExtincao) {
        this.documentoExtincao = documentoExtincao;
    }
}
