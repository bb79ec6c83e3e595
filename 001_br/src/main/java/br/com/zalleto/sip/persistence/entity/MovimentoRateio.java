/*
 * Audited JPA entity for one row of MOVIMENTO_RATEIO, keyed by codigo. It holds quantities, values
 * and classifications, plus lazy links to unidade, entidade, trabalhador, referencia, evento and
 * bases rateio. The EMPRESA, REGISTRO and REFERENCIA columns are shared by several associations:
 * each is written only through its scalar field (entidadeCodigo, registro, referenciaCodigo), and
 * the associations that reuse them are read-only. setReferencia is the one association setter that
 * also updates its scalar code. Identity in equals and hashCode rests on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVIMENTO_RATEIO")
@Audited
public class MovimentoRateio implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "QTDE")
    private Double qtde;
    @Column(name = "PORCENTAGEM")
    private Double porcentagem;
    /**
     * Bean Validation rejects values longer than 10 characters.
     */
    @Size(max = 10)
    @Column(name = "REFHOLLERIT")
    private String refhollerit;
    @Column(name = "VALOR")
    private Double valor;
    @Column(name = "QTDEINT")
    private Double qtdeint;
    @Column(name = "VALORINT")
    private Double valorint;
    @Column(name = "BASECALCULO")
    private Double basecalculo;
    @Column(name = "NATUREZA")
    private Character natureza;
    @Size(max = 2)
    @Column(name = "CLASSIFICACAO")
    private String classificacao;
    @Column(name = "CLASSIFICACAOCONTABIL")
    private Short classificacaocontabil;
    /**
     * Read and written through the Hibernate type registered under the name BooleanTypeSip instead
     * of the default Boolean mapping.
     */
    @Type(type="BooleanTypeSip")
    @Column(name="DESCONTAR_DO_TOTAL_A_EMPENHAR")
    private Boolean descontarDoTotalAEmpenhar;
    /**
     * Writable association: the DEPDESPESA column takes the codigo of the Unidade set here, and
     * null when none is set.
     */
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade depdespesa;
    /**
     * Read-only view of EMPRESA. setEntidade changes only this object reference, so the stored
     * company comes from entidadeCodigo below.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    /**
     * Written to REGISTRO. Together with EMPRESA it is the key that the trabalhador and
     * basesRateio joins resolve against.
     */
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Written to REFERENCIA; setReferencia fills it from the association, or it can be set
     * directly.
     */
    @Column(name = "REFERENCIA", nullable = false)
    private Integer referenciaCodigo;
    
    /**
     * Resolved by the pair EMPRESA and REGISTRO, both read-only here, so setTrabalhador is not
     * written. To point at another worker, change entidadeCodigo and registro.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Read-only over REFERENCIA; it matches referenciaCodigo only when set through setReferencia.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia referencia;
    /**
     * Unlike the other composite joins, these columns are writable: EMPRESAEVENTO and EVENTO take
     * the EMPRESA and CODIGO of the Evento set here, and no scalar field maps them.
     */
    @JoinColumns(
            {
                @JoinColumn(name = "EMPRESAEVENTO", referencedColumnName = "EMPRESA")
            ,
   @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO")

            })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;
    /**
     * Joined on all three shared columns, none of them written here, so the linked BasesRateio
     * follows whatever entidadeCodigo, registro and referenciaCodigo hold.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private BasesRateio basesRateio;

    /**
     * No-argument constructor that JPA uses to create instances for loaded rows.
     */
    public MovimentoRateio() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public MovimentoRateio(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porcentagem) {
        this.porcentagem = porcentagem;
    }

    public String getRefhollerit() {
        return refhollerit;
    }

    public void setRefhollerit(String refhollerit) {
        this.refhollerit = refhollerit;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Double getQtdeint() {
        return qtdeint;
    }

    public void setQtdeint(Double qtdeint) {
        this.qtdeint = qtdeint;
    }

    public Double getValorint() {
        return valorint;
    }

    public void setValorint(Double valorint) {
        this.valorint = valorint;
    }

    public Double getBasecalculo() {
        return basecalculo;
    }

    public void setBasecalculo(Double basecalculo) {
        this.basecalculo = basecalculo;
    }

    public Character getNatureza() {
        return natureza;
    }

    public void setNatureza(Character natureza) {
        this.natureza = natureza;
    }

    public String getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(String classificacao) {
        this.classificacao = classificacao;
    }

    public Short getClassificacaocontabil() {
        return classificacaocontabil;
    }

    public void setClassificacaocontabil(Short classificacaocontabil) {
        this.classificacaocontabil = classificacaocontabil;
    }

    public Boolean getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    public void setDescontarDoTotalAEmpenhar(Boolean descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    public Unidade getDepdespesa() {
        return depdespesa;
    }

    public void setDepdespesa(Unidade depdespesa) {
        this.depdespesa = depdespesa;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    /**
     * Sets the association and copies its code into referenciaCodigo, because the association
     * itself is not written. A Referencia whose getCodigo returns 7 stores 7 in REFERENCIA, and
     * null clears the code.
     */
    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
        if(referencia == null){
            this.referenciaCodigo = null;
        }else{
            this.referenciaCodigo = referencia.getCodigo();
        }
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public BasesRateio getBasesRateio() {
        return basesRateio;
    }

    public void setBasesRateio(BasesRateio basesRateio) {
        this.basesRateio = basesRateio;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    /**
     * Changes the stored column without touching referencia, so the loaded association can
     * disagree with this code until the entity is reloaded.
     */
    public void setReferenciaCodigo(Integer referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }
    
    

    @Override
    public int hashCode() {
        // Built from codigo only, matching equals; instances without a key hash to 0.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Compares codigo only. instanceof accepts subclasses and yields false for null or for other
     * types.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MovimentoRateio)) {
            return false;
        }
        MovimentoRateio other = (MovimentoRateio) object;
        // Unequal when only this key is null, or when this key is set and differs. Two instances
        // whose codigo is null both fall through and are equal; 5 against 5 is equal, and 5
        // against null is not.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key and reads no lazy association.
        return "entity.MovimentoRateio[ codigo=" + codigo + " ]";
    }
    
}
