/*
 * Maps the HOLERITE_VIEW database view as a JPA entity, where each row is one payslip identified
 * by the composite BasesPK key. Plain columns hold the period, payment date, job data, tax and
 * social-security bases, and totals. Lazy associations reach the related worker, job,
 * organisational units, employer, bond, Bases row and frozen-worker snapshot through the same key
 * columns. The class has only getters, so its state is filled by the persistence provider through
 * field access. Equality, hashing and toString rely only on the key.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.entity.Bases;
import br.com.zalleto.sip.persistence.entity.BasesPK;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorCongelado;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "HOLERITE_VIEW")
@Audited
public class HoleriteView implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The composite identifier is the only state used by equals, hashCode and toString, so two
     * instances for the same key compare equal whatever their other fields hold.
     */
    @EmbeddedId
    private BasesPK pk;

    /**
     * EMPRESA is mapped here as a plain string and again as a join column in almost every
     * association below. JPA allows only one writable mapping per column, so these copies are
     * marked non-insertable and non-updatable. REGISTRO and REFERENCIA follow the same rule.
     */
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;
    @Column(name = "REGISTRO", insertable = false, updatable = false)
    private String registro;
    @Column(name = "REFERENCIA", insertable = false, updatable = false)
    private Integer referenciaCodigo;
    @Column(name = "ANO")
    private String ano;
    @Column(name = "MES")
    private String mes;
    @Column(name = "TIPO")
    private String tipo;
    @Column(name = "DTPAGTO")
    private Date dataPagamento;
    @Column(name = "SITUACAO")
    private Integer situacao;
    @Column(name = "CBO")
    private String cbo;
    @Column(name = "CARGO")
    private String cargoCodigo;
    @Column(name = "VINCULO")
    private String vinculoCodigo;
    @Column(name = "REFSALARIAL")
    private String referenciaSalarial;
    /**
     * The DIVISAO value read here is also the second join column of the divisao association, so
     * this code and that entity always come from the same column.
     */
    @Column(name = "DIVISAO")
    private String divisaoCodigo;
    @Column(name = "SUBDIVISAO")
    private String subdivisaoCodigo;
    /**
     * DEPDESPESA is read both as this Integer code and as the join column of the unidade
     * association.
     */
    @Column(name = "DEPDESPESA")
    private Integer unidadeCodigo;
    @Column(name = "LOCAL_TRABALHO")
    private String localTrabalho;
    @Column(name = "HORASMES")
    private Double horasMes;
    @Column(name = "QTDDEPTSIRRF")
    private Integer quantidadeDependenteIRRF;
    @Column(name = "VALORDEPTESIRRF")
    private Double valorDeducaoDependentesIRRF;
    @Column(name = "BANCO")
    private String banco;
    @Column(name = "VALORSALARIO")
    private Double valorSalario;
    @Column(name = "TOTALPROVENTOS")
    private Double totalProventos;
    @Column(name = "TOTALDESCONTOS")
    private Double totalDescontos;
    @Column(name = "BASEINSS")
    private Double baseInss;
    @Column(name = "BASEFGTS")
    private Double baseFgts;
    @Column(name = "VALORFGTS")
    private Double valorFgts;
    @Column(name = "BASEIRRF")
    private Double baseIrrf;
    @Column(name = "LIQUIDO")
    private Double liquido;
    @Column(name = "VALOR_PREVIDENCIA")
    private Double valorPrevidencia;

    /**
     * Cargo is resolved by the pair EMPRESA plus CARGO against Cargo's EMPRESA and CODIGO, so job
     * codes are looked up within the payslip's own employer. Being lazy, it loads on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Cargo cargo;

    /**
     * The worker is found by employer and registration, the same pair that entidadeCodigo and
     * registro expose as plain values.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Divisao divisao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Subdivisao subdivisao;

    /**
     * Unlike the employer-scoped joins, Unidade is matched on DEPDESPESA alone against its CODIGO.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Unidade unidade;

    /**
     * Referencia is matched on the REFERENCIA column alone, without the employer column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia;

    /**
     * Inverse side of the relationship. The foreign key is owned by the holerite field of
     * HoleriteDetalheView, so this list is read-only from here and filled by the provider when
     * first accessed.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "holerite")
    private List<HoleriteDetalheView> detalheList;

    /**
     * The employer entity is matched on EMPRESA against its CODIGO, the single-column form of the
     * key that other joins combine with a second code.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    /**
     * optional = false declares that every payslip row has a matching Vinculo, so the provider may
     * treat the association as always present.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Vinculo vinculo;

    /**
     * Bases is matched on EMPRESA, REGISTRO and REFERENCIA together, pointing at the Bases row
     * with this payslip's employer, registration and reference codes.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    private Bases bases;

    /**
     * Declared one-to-one on the same three columns as bases, so at most one frozen-worker record
     * is expected for each payslip row.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    private TrabalhadorCongelado trabalhadorCongelado;

    public BasesPK getPk() {
        return pk;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns the mapped Date object itself, and Date is mutable, so changing the result changes
     * this instance's state.
     */
    public Date getDataPagamento() {
        return dataPagamento;
    }

    public Integer getSituacao() {
        return situacao;
    }

    public String getCbo() {
        return cbo;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public Double getHorasMes() {
        return horasMes;
    }

    public Integer getQuantidadeDependenteIRRF() {
        return quantidadeDependenteIRRF;
    }

    public Double getValorDeducaoDependentesIRRF() {
        return valorDeducaoDependentesIRRF;
    }

    public String getBanco() {
        return banco;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public Double getBaseInss() {
        return baseInss;
    }

    public Double getBaseFgts() {
        return baseFgts;
    }

    public Double getValorFgts() {
        return valorFgts;
    }

    public Double getBaseIrrf() {
        return baseIrrf;
    }

    public Double getLiquido() {
        return liquido;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    /**
     * Returns the provider-managed lazy collection. Its contents are fetched on first iteration,
     * which needs the persistence context that loaded this entity to still be open.
     */
    public List<HoleriteDetalheView> getDetalheList() {
        return detalheList;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public Bases getBases() {
        return bases;
    }

    public TrabalhadorCongelado getTrabalhadorCongelado() {
        return trabalhadorCongelado;
    }

    /**
     * Kept consistent with equals by hashing only pk. For example, if pk.hashCode() is 7 the
     * result is 31 * 1 + 7 = 38, and a null pk gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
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

        // Requires an exact class match, so an instance of any subclass is never equal to a
        // HoleriteView even with the same key.
        if (getClass() != obj.getClass()) {
            return false;
        }

        HoleriteView other = (HoleriteView) obj;
        // Two instances that both have a null key are treated as equal. One null key and one
        // non-null key are never equal.
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        }
        else if (!pk.equals(other.pk)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Prints only the key and touches no lazy association, so calling it never starts loading
        // related entities.
        return "HoleriteView [pk=" + pk + "]";
    }

}
