/*
 * Holds the formula settings of a payroll event as an embeddable value mapped onto columns of the
 * owning entity's table. Most choices are kept as raw Short, Character or Integer codes. The
 * getters turn them into typed enums and the setters turn them back into codes, so callers see
 * enums while the columns hold codes. Flags use the BooleanTypeSip Hibernate type. The other
 * salary reference is written through its String code column and read back as a lazily loaded
 * Salario that shares that column.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
@SuppressWarnings("PersistenceUnitPresent")
public class EventoFormula {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The flag is stored in the FORMULA column, so the field name and the column name differ.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "FORMULA")
    private Boolean ativo;
    @Column(name = "BASE")
    private Short baseCalculo;
    /**
     * Mapped to the TIPOVALOR column, but exposed as a FormulaOperacaoEvento through its
     * accessors.
     */
    @Column(name = "TIPOVALOR")
    private Short formulaOperacao;
    @Column(name = "PERCENTUAL")
    private Double percentual;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BASE_SALBASE")
    private Boolean salarioBaseAtual;
    @Type(type = "BooleanTypeSip")
    @Column(name = "BASEINTEGRAL")
    private Boolean baseIntegral;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIR_BASE_NEGATIVA")
    private Boolean permitirBaseNegativa;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PRIMEIRA_REFERENCIA_CARGO")
    private Boolean utilizarPrimeiraReferenciaCargo;
    @Column(name = "PERC_PRIMEIRA_REFERENCIA_CARGO")
    private Double percentualPrimeiraReferenciaCargo;
    @Column(name = "PISO_BASE")
    private Double pisoBase;
    @Column(name = "TIPO_FORMULA")
    private Character tipoFormula;
    @Column(name = "FORMULA_QTDE")
    private Short formulaQtde;
    @Type(type = "BooleanTypeSip")
    @Column(name = "ARITIMETICA_POSTERIOR")
    private Boolean aritimeticaPosterior;
    @Column(name = "FORMULA_TABELA")
    private Character formulaTabela;
    @Column(name = "VALOR_COMPLSALARIO")
    private Double valorComplementoSalario;
    @Column(name = "FORMULA_SISTEMA_OPCAO")
    private Integer formulaSistemaOpcao;
    /**
     * Read-only association: both join columns are insertable=false and updatable=false, so
     * Hibernate never writes them from this field. OUTRA_REFSAL is written only through
     * outraReferenciaSalarial. Assigning a different Salario here does not change the stored
     * reference; set the code string instead.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "OUTRA_REFSAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario referenciaSalarial;
    /**
     * The only mapping that writes OUTRA_REFSAL. Bean validation accepts null but rejects an empty
     * string or one longer than 10 characters.
     */
    @Size(min = 1, max = 10)
    @Column(name = "OUTRA_REFSAL")
    private String outraReferenciaSalarial;    
    /**
     * Kept in its own column and never derived from or checked against the code in
     * outraReferenciaSalarial.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "CK_OUTRA_REFSAL")
    private Boolean ckOutraRefsal;

    /**
     * Decodes the stored Integer on every call; only the code is kept, so no enum instance is
     * cached.
     */
    public FormulaSistemaOpcao getFormulaSistemaOpcao() {
        return FormulaSistemaOpcao.toEntity(formulaSistemaOpcao);
    }

    /**
     * Stores only the enum's id. A null argument throws NullPointerException on getId, so callers
     * must pass a value; the other enum setters follow the same rule, except setBaseCalculo.
     */
    public void setFormulaSistemaOpcao(FormulaSistemaOpcao formulaSistemaOpcao) {
        this.formulaSistemaOpcao = formulaSistemaOpcao.getId();
    }

    public Double getValorComplementoSalario() {
        return valorComplementoSalario;
    }

    public void setValorComplementoSalario(Double valorComplementoSalario) {
        this.valorComplementoSalario = valorComplementoSalario;
    }

    public FormulaOutraTabela getFormulaTabela() {
        return FormulaOutraTabela.toEntity(formulaTabela);
    }

    public void setFormulaTabela(FormulaOutraTabela formulaTabela) {
        // Stores the Character id, which becomes the FORMULA_TABELA column value.
        this.formulaTabela = formulaTabela.getId();
    }

    public FormulaQuantidadeConforme getFormulaQtde() {
        return FormulaQuantidadeConforme.toEntity(formulaQtde);
    }

    public void setFormulaQtde(FormulaQuantidadeConforme formulaQtde) {
        this.formulaQtde = formulaQtde.getId();
    }

    public TipoFormulaEvento getTipoFormula() {
        return TipoFormulaEvento.toEntity(tipoFormula);
    }

    public void setTipoFormula(TipoFormulaEvento tipoFormula) {
        this.tipoFormula = tipoFormula.getId();
    }

    public Double getPisoBase() {
        return pisoBase;
    }

    public void setPisoBase(Double pisoBase) {
        this.pisoBase = pisoBase;
    }

    public Double getPercentualPrimeiraReferenciaCargo() {
        return percentualPrimeiraReferenciaCargo;
    }

    public void setPercentualPrimeiraReferenciaCargo(Double percentualPrimeiraReferenciaCargo) {
        this.percentualPrimeiraReferenciaCargo = percentualPrimeiraReferenciaCargo;
    }

    /**
     * Returns the lazily loaded Salario; reading its fields outside an open Hibernate session can
     * fail with a lazy initialization error.
     */
    public Salario getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public void setReferenciaSalarial(Salario referenciaSalarial) {
        this.referenciaSalarial = referenciaSalarial;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Boolean getSalarioBaseAtual() {
        return salarioBaseAtual;
    }

    public void setSalarioBaseAtual(Boolean salarioBaseAtual) {
        this.salarioBaseAtual = salarioBaseAtual;
    }

    public Boolean getBaseIntegral() {
        return baseIntegral;
    }

    public void setBaseIntegral(Boolean baseIntegral) {
        this.baseIntegral = baseIntegral;
    }

    public Boolean getPermitirBaseNegativa() {
        return permitirBaseNegativa;
    }

    public void setPermitirBaseNegativa(Boolean permitirBaseNegativa) {
        this.permitirBaseNegativa = permitirBaseNegativa;
    }

    public Boolean getUtilizarPrimeiraReferenciaCargo() {
        return utilizarPrimeiraReferenciaCargo;
    }

    public void setUtilizarPrimeiraReferenciaCargo(Boolean utilizarPrimeiraReferenciaCargo) {
        this.utilizarPrimeiraReferenciaCargo = utilizarPrimeiraReferenciaCargo;
    }

    public Boolean getAritimeticaPosterior() {
        return aritimeticaPosterior;
    }

    public void setAritimeticaPosterior(Boolean aritimeticaPosterior) {
        this.aritimeticaPosterior = aritimeticaPosterior;
    }

    public FormulaBaseCalculo getBaseCalculo() {
        return FormulaBaseCalculo.toEntity(baseCalculo);
    }

    public void setBaseCalculo(FormulaBaseCalculo baseCalculo) {
        // Unlike the other enum setters, null is accepted here. It is replaced by
        // BASE_SAL_MIN_NACIONAL before the id is taken, so this setter never leaves the BASE
        // column null.
        if (baseCalculo == null) {
            baseCalculo = FormulaBaseCalculo.BASE_SAL_MIN_NACIONAL;
        }
        this.baseCalculo = baseCalculo.getId();
    }

    public FormulaOperacaoEvento getFormulaOperacao() {
        return FormulaOperacaoEvento.toEntity(formulaOperacao);
    }

    public void setFormulaOperacao(FormulaOperacaoEvento formulaOperacao) {
        // Stores the Short id of the operation in the TIPOVALOR column.
        this.formulaOperacao = formulaOperacao.getId();
    }

    public Double getPercentual() {
        return percentual;
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public Boolean getCkOutraRefsal() {
        return ckOutraRefsal;
    }

    public void setCkOutraRefsal(Boolean ckOutraRefsal) {
        this.ckOutraRefsal = ckOutraRefsal;
    }

    public String getOutraReferenciaSalarial() {
        return outraReferenciaSalarial;
    }

    public void setOutraReferenciaSalarial(String outraReferenciaSalarial) {
        this.outraReferenciaSalarial = outraReferenciaSalarial;
    }

    @Override
    public String toString() {
        // Prints the raw stored codes for the enum-backed fields rather than the enums. It leaves
        // out referenciaSalarial, so logging never starts the lazy load.
        return "EventoFormula{"
                + "ativo=" + ativo
                + ", baseCalculo=" + baseCalculo
                + ", formulaOperacao=" + formulaOperacao
                + ", percentual=" + percentual
                + ", salarioBaseAtual=" + salarioBaseAtual
                + ", baseIntegral=" + baseIntegral
                + ", permitirBaseNegativa=" + permitirBaseNegativa
                + ", utilizarPrimeiraReferenciaCargo=" + utilizarPrimeiraReferenciaCargo
                + ", percentualPrimeiraReferenciaCargo=" + percentualPrimeiraReferenciaCargo
                + ", pisoBase=" + pisoBase
                + ", tipoFormula=" + tipoFormula
                + ", formulaQtde=" + formulaQtde
                + ", aritimeticaPosterior=" + aritimeticaPosterior
                + ", formulaTabela=" + formulaTabela
                + ", valorComplementoSalario=" + valorComplementoSalario
                + ", formulaSistemaOpcao=" + formulaSistemaOpcao
                + ", outraReferenciaSalarial='" + outraReferenciaSalarial + '\''
                + ", ckOutraRefsal=" + ckOutraRefsal
                + '}';
    }
}
