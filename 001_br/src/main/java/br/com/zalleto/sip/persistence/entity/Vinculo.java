/*
 * Maps one row of the VINCULO table to a JPA entity with a composite key (VinculoPK) and holds
 * many payroll settings: percentages, rates, day counts, flags and embedded setting groups.
 * Several columns are stored as raw codes and exposed through accessors that turn a code into an
 * enum object and back. Some associations share their join columns with plain code fields. Those
 * associations are read-only, so their setters copy the related key into the code field, and only
 * the code field is written. Equality and hashing depend on the key alone. The filter annotations
 * and getItemId/getItemLabel give filter screens an id and label for each row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.VinculoPeriodoPonto;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@FilterConfigType
@Entity
@Table(name = "VINCULO")
@Audited
public class Vinculo implements Serializable, GenericEntity, Filterable {

    /**
     * JPQL for filter lookups that joins the code and name into one string and matches the
     * parameter anywhere in it, limited to one entity. For example, code "01" and name "Efetivo"
     * give "01Efetivo", so both param "1Ef" and param "Efe" find that row.
     */
    public static final String FIND_FOR_FILTER = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo";
    /**
     * The LEFT JOIN FETCH loads the lazy retencaoDIRF association in the same query, so an edit
     * screen can read it after the persistence context closes. Because the join is LEFT, bonds
     * with no matching DIRF row are still returned.
     */
    public final static String FIND_PARA_EDICAO = "SELECT v FROM Vinculo v"
            + " LEFT JOIN FETCH v.retencaoDIRF"
            + " WHERE v.vinculoPK = :pk";

    private static final long serialVersionUID = 1L;

    /**
     * Composite identifier. It is the only state used by equals, hashCode, toString, getHashId and
     * getItemId.
     */
    @EmbeddedId
    protected VinculoPK vinculoPK;

    @SearchNome
    @FilterConfig(label = "Nome", order = 3)
    @Size(max = 150)
    @Column(name = "NOME")
    private String nome;

    /**
     * Holds the raw VinculoRais code. Filter screens show it as a select-one menu built from
     * VinculoRais, using its codigo as the value and descricao as the label. Code outside this
     * class should go through getVinculoRais/setVinculoRais.
     */
    @FilterConfigEnum(enumClass = VinculoRais.class, enumId = "codigo", itemLabel = "descricao")
    @FilterConfig(label = "Vínculo Rais", order = 2, inputType = FilterInputType.SELECT_ONE_MENU)
    @Column(name = "VINCULORAIS")
    private String vinculoRais;

    @Column(name = "PERFGTS")
    private Double porcentagemFgts;

    @Embedded
    private VinculoIdadeSalarioFamilia idadeSalarioFamilia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "NIVER14SAL")
    private Boolean pagar14SalarioNoAniversario;

    @Type(type = "BooleanTypeSip")
    @Column(name = "APOSUMANO")
    private Boolean pagar14SalarioNoAniversarioAposUmAno;

    /**
     * This field owns the CODRETDIRF column. The retencaoDIRF association below maps the same
     * column with insertable/updatable false, so only this value is written to the database.
     */
    @Size(max = 4)
    @Column(name = "CODRETDIRF")
    private String retencaoDIRFCodigo;

    /**
     * Mirrors CODRETDIRF as a lazy, read-only link. Setting only retencaoDIRFCodigo does not
     * change an association that is already loaded; the entity has to be reloaded to see the new
     * code.
     */
    @JoinColumn(name = "CODRETDIRF", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RetencaoDIRF retencaoDIRF;

    /**
     * Converted by the custom Hibernate type "VinculoTabelaPrevidenciaria". This value is the
     * input to getRegime.
     */
    @Column(name = "TBLAPLICALIQ")
    @Type(type = "VinculoTabelaPrevidenciaria")
    private VinculoTabelaPrevidencia tabelaPrevidenciaria;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MUDAREFAUTOM")
    private Boolean mudarReferenciaSalarialAutomaticamente;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCSALMAT")
    private Boolean calcularSalarioMaternidade;

    @Column(name = "DTCALCSALMAT")
    @Temporal(TemporalType.DATE)
    private Date dataInicialParaCalcularSalarioMaternidade;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIAMATERNIDADE")
    private Boolean calcularMediaMaternidade;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PGAVISOPREVAUTOM")
    private Boolean calcularAvisoPrevioIndenizadoAutomaticamente;

    @Column(name = "TXEMPRESA")
    private Double taxaEntidade;

    @Column(name = "TXACIDENTES")
    private Double taxaAcidente;

    @Column(name = "TXTERCEIROS")
    private Double taxaTerceirosOuComplementar;

    @Column(name = "ALIQUOTA_FAP")
    private Double taxaFap;

    @Embedded
    private VinculoIdadeIrrf idadeIrrf;

    @Column(name = "DIAS_ACIDENTE")
    private Short diasAcidentePagosPelaEntidade;

    @Column(name = "DIAS_DOENCA")
    private Short diasDoencaPagosPelaEntidade;

    /**
     * this column is mapped onto enum
     */
    @Column(name = "ADTO13SALPADRAO")
    private String adiantamento13SalarioAutomaticoNoMensal;

    /**
     * Embedded groups are null after loading when all their columns are null. licencaPremio,
     * informar and ferias are created on first read by their getters, but idadeSalarioFamilia,
     * idadeIrrf and aliquotaVigente are not, so callers must check those for null.
     */
    @Embedded
    private VinculoLicencaPremio licencaPremio;

    @Embedded
    private VinculoInformar informar;

    @Embedded
    private VinculoFerias ferias;

    @Enumerated
    @Column(name = "MANAD")
    private ClassificacaoManadVinculo manad;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13")
    private Boolean calcular13Salario;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13_PREV_SEPARADO")
    private Boolean calcularPrevidenciaNoAdto13SalSeparadaNoMensal;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13_FGTS")
    private Boolean calcularFgtsNoAdiantamentoDo13Salario;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SALARIO13_PREVIDENCIA")
    private Boolean calcularPrevidenciaNoAdto13Salario;

    /**
     * this column is map onto enum
     */
    @Column(name = "MEDIA_RESCISAO_PROPORCIONAL")
    private Short opcaoMediaDe13SalarioAdmissaoDesligamento;


    @Type(type = "BooleanTypeSip")
    @Column(name = "RESCINDIR_PRAZO_DETERMINADO")
    private Boolean rescindirPrazoDeterminado;

    /**
     * Stored as a String id. The accessors convert it through DescontarDsrInjustificadaVinculo.of
     * and getId.
     */
    @Column(name = "DESCONTAR_DSR_INJUSTIFICADA")
    private String descontarDsrInjustificada;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PATRONAL_SEMVENCIMENTO")
    private Boolean calcularPatronalParaAfastados;

    @Column(name = "PATRONAL_SEMVENCIMENTO_DIAS")
    private Short calcularPatronalParaAfastadosLimiteEmDias;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATETEMPOSERVICO")
    private Boolean calcularAbatimentoEmTempoDeServico;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIR_ADTOSAL_SIPWEB")
    private Boolean permitirAdiantamentoSalarial;

    @Type(type = "BooleanTypeSip")
    @Column(name = "DIARIAS_PREVIDENCIA_50PORCENTO")
    private Boolean diariasPrevidencia50porcento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATE_AFAST_DIAS_PG_ENTIDADE")
    private Boolean abateAfastamentoDiasPagosPelaEntidade;
    
    /**
     * Stored as an Integer code. getTipoNaturezaTCEPR/setTipoNaturezaTCEPR convert it to and from
     * TipoNaturezaTCEPR.
     */
    @Column(name = "TIPO_TCEPR")
    private Integer tipoNaturezaTCEPR;

    @JoinColumn(name = "MUDAREFSAL_TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal mudarefsalTipolegal;

    /**
     * fpasCodigo and satCodigo own the FPAS and SAT columns. The sat association reads the same
     * two columns without writing them.
     */
    @Column(name = "FPAS")
    private String fpasCodigo;

    @Column(name = "publico_alvo_rpps")
    private PublicoAlvoRpps publicoAlvoRpps;
    
    @Size(max = 50)
    @Column(name = "legis_segurado_diferenciado")
    private String legislacaoSeguradoDiferenciado;

    @Column(name = "SAT")
    private String satCodigo;
    
    /**
     * Read-only composite join: FPAS matches Sat's CODFPAS and SAT matches Sat's CODSAT. The link
     * can only be changed through the two code fields, which setSat fills.
     */
    @JoinColumns({
        @JoinColumn(name = "FPAS", referencedColumnName = "CODFPAS", insertable = false, updatable = false),
        @JoinColumn(name = "SAT", referencedColumnName = "CODSAT", insertable = false, updatable = false)
    })
    @ManyToOne(fetch = FetchType.LAZY)
    private Sat sat;

    @Size(min = 1, max = 4)
    @Column(name = "EVENTO_DESCDSRINJUSTIFICADA")
    private String eventoDescontoDSRFaltaInjustificadaCodigo;

    /**
     * Read-only join on EMPRESA plus the event code. The event is looked up within the company the
     * bond row belongs to, and neither column is written through this association.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_DESCDSRINJUSTIFICADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventoDescontoDSRFaltaInjustificada;
    
    /**
     * Owned by EventoVinculo.vinculo. Every operation cascades to the children, and orphanRemoval
     * deletes the row of any element removed from the set when the session flushes.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "vinculo", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<EventoVinculo> eventoVinculoList;

    /**
     * Read-only view of the EMPRESA column. Calling setEntidade changes only the in-memory
     * reference, never the stored company.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;
    
    /**
     * Raw stored value. getPeriodoPontoEnum turns it into a VinculoPeriodoPonto.
     */
    @Column(name = "PERIODO_PONTO")
    private Short periodoPonto;

    /**
     * Not persisted and not part of equals or hashCode. It exists only while this instance is in
     * memory.
     */
    @Transient
    private VinculoRegional vinculoRegional;

    @Embedded
    private VinculoAliquotaVigente aliquotaVigente;

    /**
     * Only this constructor starts the event set as an empty HashSet. Through the other two
     * constructors, getEventoVinculoList returns null until a set is assigned or the entity is
     * loaded.
     */
    public Vinculo() {
        this.vinculoPK = new VinculoPK();
        this.eventoVinculoList = new HashSet<>();
    }

    public Vinculo(VinculoPK vinculoPK) {
        this.vinculoPK = vinculoPK;
    }

    /**
     * Builds the key from the entity code and the bond code. Nothing else is filled in, so
     * lazy-created groups and association codes stay empty.
     */
    public Vinculo(String entidade, String codigo) {
        this.vinculoPK = new VinculoPK(entidade, codigo);
    }

    public VinculoPK getVinculoPK() {
        return vinculoPK;
    }

    public void setVinculoPK(VinculoPK vinculoPK) {
        this.vinculoPK = vinculoPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getPorcentagemFgts() {
        return porcentagemFgts;
    }

    public void setPorcentagemFgts(Double porcentagemFgts) {
        this.porcentagemFgts = porcentagemFgts;
    }

    /**
     * Creates and keeps an empty group when none was loaded (a bond whose vacation columns are all
     * null), so the bond page can fill it in.
     */
    public VinculoFerias getFerias() {
        if (ferias == null) {
            ferias = new VinculoFerias();
        }
        return ferias;
    }

    public void setFerias(VinculoFerias ferias) {
        this.ferias = ferias;
    }

    public VinculoIdadeSalarioFamilia getIdadeSalarioFamilia() {
        return idadeSalarioFamilia;
    }

    public void setIdadeSalarioFamilia(VinculoIdadeSalarioFamilia vinculoIdadeSalarioFamilia) {
        this.idadeSalarioFamilia = vinculoIdadeSalarioFamilia;
    }

    public String getRetencaoDIRFCodigo() {
        return retencaoDIRFCodigo;
    }

    public void setRetencaoDIRFCodigo(String codigoDeRetencaoDaDirf) {
        this.retencaoDIRFCodigo = codigoDeRetencaoDaDirf;
    }

    public VinculoTabelaPrevidencia getTabelaPrevidenciaria() {
        return tabelaPrevidenciaria;
    }

    public void setTabelaPrevidenciaria(VinculoTabelaPrevidencia tabelaPrevidenciaria) {
        this.tabelaPrevidenciaria = tabelaPrevidenciaria;
    }

    public Date getDataInicialParaCalcularSalarioMaternidade() {
        return dataInicialParaCalcularSalarioMaternidade;
    }

    public void setDataInicialParaCalcularSalarioMaternidade(Date dataInicialParaCalcularSalarioMaternidade) {
        this.dataInicialParaCalcularSalarioMaternidade = dataInicialParaCalcularSalarioMaternidade;
    }

    public Double getTaxaEntidade() {
        return taxaEntidade;
    }

    public void setTaxaEntidade(Double taxaEntidade) {
        this.taxaEntidade = taxaEntidade;
    }

    public Double getTaxaAcidente() {
        return taxaAcidente;
    }

    public void setTaxaAcidente(Double taxaAcidente) {
        this.taxaAcidente = taxaAcidente;
    }

    public Double getTaxaTerceirosOuComplementar() {
        return taxaTerceirosOuComplementar;
    }

    public void setTaxaTerceirosOuComplementar(Double taxaTerceirosOuComplementar) {
        this.taxaTerceirosOuComplementar = taxaTerceirosOuComplementar;
    }

    public VinculoIdadeIrrf getIdadeIrrf() {
        return idadeIrrf;
    }

    public void setIdadeIrrf(VinculoIdadeIrrf idadeIrrf) {
        this.idadeIrrf = idadeIrrf;
    }

    public Short getDiasAcidentePagosPelaEntidade() {
        return diasAcidentePagosPelaEntidade;
    }

    public void setDiasAcidentePagosPelaEntidade(Short diasAcidentePagosPelaEntidade) {
        this.diasAcidentePagosPelaEntidade = diasAcidentePagosPelaEntidade;
    }

    public Short getDiasDoencaPagosPelaEntidade() {
        return diasDoencaPagosPelaEntidade;
    }

    public void setDiasDoencaPagosPelaEntidade(Short diasDoencaPagosPelaEntidade) {
        this.diasDoencaPagosPelaEntidade = diasDoencaPagosPelaEntidade;
    }

    /**
     * Converts the stored code on every call, so the result follows whatever the column holds,
     * including a null code.
     */
    public Adiantamento13SalarioAutomaticoNoMensal getAdiantamento13SalarioAutomaticoNoMensal() {
        return Adiantamento13SalarioAutomaticoNoMensal.get(this.adiantamento13SalarioAutomaticoNoMensal);
    }

    /**
     * The value must not be null: value.getCodigo() throws a NullPointerException. This differs
     * from setVinculoRais and setTipoNaturezaTCEPR, which clear the column when given null.
     */
    public void setAdiantamento13SalarioAutomaticoNoMensal(Adiantamento13SalarioAutomaticoNoMensal value) {
        this.adiantamento13SalarioAutomaticoNoMensal = value.getCodigo();
    }

    /**
     * Same lazy creation as getFerias, for the licence-premium group.
     */
    public VinculoLicencaPremio getLicencaPremio() {
        if (licencaPremio == null) {
            licencaPremio = new VinculoLicencaPremio();
        }
        return licencaPremio;
    }

    public void setLicencaPremio(VinculoLicencaPremio licencaPremio) {
        this.licencaPremio = licencaPremio;
    }

    public ClassificacaoManadVinculo getManad() {
        return manad;
    }

    public void setManad(ClassificacaoManadVinculo manad) {
        this.manad = manad;
    }

    public Boolean getPagar14SalarioNoAniversario() {
        return pagar14SalarioNoAniversario;
    }

    public void setPagar14SalarioNoAniversario(Boolean pagar14SalarioNoAniversario) {
        this.pagar14SalarioNoAniversario = pagar14SalarioNoAniversario;
    }

    public Boolean getPagar14SalarioNoAniversarioAposUmAno() {
        return pagar14SalarioNoAniversarioAposUmAno;
    }

    public void setPagar14SalarioNoAniversarioAposUmAno(Boolean pagar14SalarioNoAniversarioAposUmAno) {
        this.pagar14SalarioNoAniversarioAposUmAno = pagar14SalarioNoAniversarioAposUmAno;
    }

    public Boolean getMudarReferenciaSalarialAutomaticamente() {
        return mudarReferenciaSalarialAutomaticamente;
    }

    public void setMudarReferenciaSalarialAutomaticamente(Boolean mudarReferenciaSalarialAutomaticamente) {
        this.mudarReferenciaSalarialAutomaticamente = mudarReferenciaSalarialAutomaticamente;
    }

    public Boolean getCalcularSalarioMaternidade() {
        return calcularSalarioMaternidade;
    }

    public void setCalcularSalarioMaternidade(Boolean calcularSalarioMaternidade) {
        this.calcularSalarioMaternidade = calcularSalarioMaternidade;
    }

    public Boolean getCalcularMediaMaternidade() {
        return calcularMediaMaternidade;
    }

    public void setCalcularMediaMaternidade(Boolean calcularMediaMaternidade) {
        this.calcularMediaMaternidade = calcularMediaMaternidade;
    }

    public Boolean getCalcularAvisoPrevioIndenizadoAutomaticamente() {
        return calcularAvisoPrevioIndenizadoAutomaticamente;
    }

    public void setCalcularAvisoPrevioIndenizadoAutomaticamente(Boolean calcularAvisoPrevioIndenizadoAutomaticamente) {
        this.calcularAvisoPrevioIndenizadoAutomaticamente = calcularAvisoPrevioIndenizadoAutomaticamente;
    }

    public Boolean getCalcular13Salario() {
        return calcular13Salario;
    }

    public void setCalcular13Salario(Boolean calcular13Salario) {
        this.calcular13Salario = calcular13Salario;
    }

    public Boolean getCalcularPrevidenciaNoAdto13SalSeparadaNoMensal() {
        return calcularPrevidenciaNoAdto13SalSeparadaNoMensal;
    }

    public void setCalcularPrevidenciaNoAdto13SalSeparadaNoMensal(Boolean calcularPrevidenciaNoAdto13SalSeparadaNoMensal) {
        this.calcularPrevidenciaNoAdto13SalSeparadaNoMensal = calcularPrevidenciaNoAdto13SalSeparadaNoMensal;
    }

    public Boolean getCalcularFgtsNoAdiantamentoDo13Salario() {
        return calcularFgtsNoAdiantamentoDo13Salario;
    }

    public void setCalcularFgtsNoAdiantamentoDo13Salario(Boolean calcularFgtsNoAdiantamentoDo13Salario) {
        this.calcularFgtsNoAdiantamentoDo13Salario = calcularFgtsNoAdiantamentoDo13Salario;
    }

    public Boolean getCalcularPrevidenciaNoAdto13Salario() {
        return calcularPrevidenciaNoAdto13Salario;
    }

    public void setCalcularPrevidenciaNoAdto13Salario(Boolean calcularPrevidenciaNoAdto13Salario) {
        this.calcularPrevidenciaNoAdto13Salario = calcularPrevidenciaNoAdto13Salario;
    }

    public Boolean getRescindirPrazoDeterminado() {
        return rescindirPrazoDeterminado;
    }

    public void setRescindirPrazoDeterminado(Boolean rescindirPrazoDeterminado) {
        this.rescindirPrazoDeterminado = rescindirPrazoDeterminado;
    }

    public Boolean getCalcularPatronalParaAfastados() {
        return calcularPatronalParaAfastados;
    }

    public void setCalcularPatronalParaAfastados(Boolean calcularPatronalParaAfastados) {
        this.calcularPatronalParaAfastados = calcularPatronalParaAfastados;
    }

    public Boolean getCalcularAbatimentoEmTempoDeServico() {
        return calcularAbatimentoEmTempoDeServico;
    }

    public void setCalcularAbatimentoEmTempoDeServico(Boolean calcularAbatimentoEmTempoDeServico) {
        this.calcularAbatimentoEmTempoDeServico = calcularAbatimentoEmTempoDeServico;
    }

    /**
     * Converts the stored Short id each time it is called. What a null id gives depends on
     * toEntity.
     */
    public OpcaoMediaDe13SalarioAdmissaoDesligamento getOpcaoMediaDe13SalarioAdmissaoDesligamento() {
        return OpcaoMediaDe13SalarioAdmissaoDesligamento.toEntity(opcaoMediaDe13SalarioAdmissaoDesligamento);
    }

    /**
     * Needs a non-null value, because getId is called on it directly.
     */
    public void setOpcaoMediaDe13SalarioAdmissaoDesligamento(OpcaoMediaDe13SalarioAdmissaoDesligamento value) {
        this.opcaoMediaDe13SalarioAdmissaoDesligamento = value.getId();
    }

    public DescontarDsrInjustificadaVinculo getDescontarDsrInjustificada() {
        return DescontarDsrInjustificadaVinculo.of(this.descontarDsrInjustificada);
    }

    /**
     * Needs a non-null value, because getId is called on it directly.
     */
    public void setDescontarDsrInjustificada(DescontarDsrInjustificadaVinculo value) {
        this.descontarDsrInjustificada = value.getId();
    }

    public Double getTaxaFap() {
        return taxaFap;
    }

    public void setTaxaFap(Double taxaFap) {
        this.taxaFap = taxaFap;
    }

    public Boolean getDiariasPrevidencia50porcento() {
        return diariasPrevidencia50porcento;
    }

    public void setDiariasPrevidencia50porcento(Boolean diariasPrevidencia50porcento) {
        this.diariasPrevidencia50porcento = diariasPrevidencia50porcento;
    }

    public Short getCalcularPatronalParaAfastadosLimiteEmDias() {
        return calcularPatronalParaAfastadosLimiteEmDias;
    }

    public void setCalcularPatronalParaAfastadosLimiteEmDias(Short calcularPatronalParaAfastadosLimiteEmDias) {
        this.calcularPatronalParaAfastadosLimiteEmDias = calcularPatronalParaAfastadosLimiteEmDias;
    }

    /**
     * Converts the stored code each time through VinculoRais.toEntity. The field is never cached
     * as an enum.
     */
    public VinculoRais getVinculoRais() {
        return VinculoRais.toEntity(this.vinculoRais);

    }

    /**
     * Accepts null and clears the column, so the filter menu and the edit form can leave the RAIS
     * type unset.
     */
    public void setVinculoRais(VinculoRais vinculorais) {
        if (vinculorais != null) {
            this.vinculoRais = vinculorais.getCodigo();
        } else {
            this.vinculoRais = null;
        }
    }

    public TipoDocumentoLegal getMudarefsalTipolegal() {
        return mudarefsalTipolegal;
    }

    public void setMudarefsalTipolegal(TipoDocumentoLegal mudarefsalTipolegal) {
        this.mudarefsalTipolegal = mudarefsalTipolegal;
    }

    public Sat getSat() {
        return sat;
    }

    /**
     * Copies both halves of the Sat key into the fields that own FPAS and SAT, and only then
     * stores the reference, so the written columns and the object stay in step. Passing null
     * clears both codes.
     */
    public void setSat(Sat sat) {
        if (sat != null) {
            // The key is taken from sat.getSatPK(), so a non-null Sat must have its key set or
            // this line fails.
            this.satCodigo = sat.getSatPK().getSatCodigo();
            this.fpasCodigo = sat.getSatPK().getFpasCodigo();
        } else {
            this.satCodigo = null;
            this.fpasCodigo = null;
        }
        this.sat = sat;
    }

    public Evento getEventoDescontoDSRFaltaInjustificada() {
        return eventoDescontoDSRFaltaInjustificada;
    }

    /**
     * Copies only the event code from EventoPK. The EMPRESA half of the join comes from the bond
     * row itself, so an event from another company would be saved with this bond's company and the
     * code alone.
     */
    public void setEventoDescontoDSRFaltaInjustificada(Evento eventoDescontoDSRFaltaInjustificada) {
        if (eventoDescontoDSRFaltaInjustificada != null) {
            this.eventoDescontoDSRFaltaInjustificadaCodigo = eventoDescontoDSRFaltaInjustificada.getEventoPK().getCodigo();
        } else {
            this.eventoDescontoDSRFaltaInjustificadaCodigo = null;
        }
        this.eventoDescontoDSRFaltaInjustificada = eventoDescontoDSRFaltaInjustificada;
    }

    /**
     * Only TABELA_INSS maps to REGIME_GERAL. Every other value, including null, maps to
     * REGIME_PROPRIO, because TABELA_INSS.equals(null) is false. For example, a bond with no
     * previdência table set counts as REGIME_PROPRIO.
     */
    public static VinculoRegime getRegimeVinculo(VinculoTabelaPrevidencia value) {
        if (VinculoTabelaPrevidencia.TABELA_INSS.equals(value)) {
            return VinculoRegime.REGIME_GERAL;
        }
        return VinculoRegime.REGIME_PROPRIO;
    }

    public VinculoRegime getRegime() {
        // Reads through the getter, so the regime always matches the currently stored table.
        return Vinculo.getRegimeVinculo(getTabelaPrevidenciaria());
    }

    /**
     * Same lazy creation as getFerias, for the report flags (SEFIP, CAGED, RAIS, SIPRPPS, SIPREV).
     */
    public VinculoInformar getInformar() {
        if (informar == null) {
            informar = new VinculoInformar();
        }
        return informar;
    }

    public void setInformar(VinculoInformar informar) {
        this.informar = informar;
    }

    public Boolean getPermitirAdiantamentoSalarial() {
        return permitirAdiantamentoSalarial;
    }

    public void setPermitirAdiantamentoSalarial(Boolean permitirAdiantamentoSalarial) {
        this.permitirAdiantamentoSalarial = permitirAdiantamentoSalarial;
    }

    public RetencaoDIRF getRetencaoDIRF() {
        return retencaoDIRF;
    }

    /**
     * Keeps retencaoDIRFCodigo, the field that owns CODRETDIRF, in step with the object. Passing
     * null clears the code, so the row is saved with no DIRF code.
     */
    public void setRetencaoDIRF(RetencaoDIRF retencaoDIRF) {
        if (retencaoDIRF != null) {
            this.retencaoDIRFCodigo = retencaoDIRF.getCodigo();

        } else {
            this.retencaoDIRFCodigo = null;
        }
        this.retencaoDIRF = retencaoDIRF;
    }

    public Boolean getAbateAfastamentoDiasPagosPelaEntidade() {
        return abateAfastamentoDiasPagosPelaEntidade;
    }

    public void setAbateAfastamentoDiasPagosPelaEntidade(Boolean abateAfastamentoDiasPagosPelaEntidade) {
        this.abateAfastamentoDiasPagosPelaEntidade = abateAfastamentoDiasPagosPelaEntidade;
    }

    public String getEventoDescontoDSRFaltaInjustificadaCodigo() {
        return eventoDescontoDSRFaltaInjustificadaCodigo;
    }

    /**
     * Changes only the stored code. An eventoDescontoDSRFaltaInjustificada that is already loaded
     * keeps pointing at the old event until the entity is reloaded.
     */
    public void setEventoDescontoDSRFaltaInjustificadaCodigo(String eventoDescontoDSRFaltaInjustificadaCodigo) {
        this.eventoDescontoDSRFaltaInjustificadaCodigo = eventoDescontoDSRFaltaInjustificadaCodigo;
    }

    public String getFpasCodigo() {
        return fpasCodigo;
    }

    /**
     * Writing fpasCodigo or satCodigo directly leaves a loaded sat reference stale. Use setSat to
     * change both together.
     */
    public void setFpasCodigo(String fpasCodigo) {
        this.fpasCodigo = fpasCodigo;
    }

    public String getSatCodigo() {
        return satCodigo;
    }

    public void setSatCodigo(String satCodigo) {
        this.satCodigo = satCodigo;
    }

    public Set<EventoVinculo> getEventoVinculoList() {
        return eventoVinculoList;
    }

    /**
     * The collection is mapped with orphanRemoval, so replacing it with a different Set instance
     * changes which children Hibernate tracks. Adding to or removing from the current set keeps
     * that tracking.
     */
    public void setEventoVinculoList(Set<EventoVinculo> eventoVinculoList) {
        this.eventoVinculoList = eventoVinculoList;
    }

    public VinculoRegional getVinculoRegional() {
        return vinculoRegional;
    }

    public void setVinculoRegional(VinculoRegional vinculoRegional) {
        this.vinculoRegional = vinculoRegional;
    }

    /**
     * Converts the stored Integer code to the enum each time through TipoNaturezaTCEPR.get.
     */
    public TipoNaturezaTCEPR getTipoNaturezaTCEPR() {
        return TipoNaturezaTCEPR.get(this.tipoNaturezaTCEPR);
    }

    /**
     * Accepts null and clears the stored code.
     */
    public void setTipoNaturezaTCEPR(TipoNaturezaTCEPR tipoNaturezaTCEPR) {
        if (tipoNaturezaTCEPR != null) {
            this.tipoNaturezaTCEPR = tipoNaturezaTCEPR.getCodigo();
        } else {
            this.tipoNaturezaTCEPR = null;
        }
    }

    public PublicoAlvoRpps getPublicoAlvoRpps() {
        return publicoAlvoRpps;
    }

    public void setPublicoAlvoRpps(PublicoAlvoRpps publicoAlvoRpps) {
        this.publicoAlvoRpps = publicoAlvoRpps;
    }

    public String getLegislacaoSeguradoDiferenciado() {
        return legislacaoSeguradoDiferenciado;
    }

    public void setLegislacaoSeguradoDiferenciado(String legislacaoSeguradoDiferenciado) {
        this.legislacaoSeguradoDiferenciado = legislacaoSeguradoDiferenciado;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Short getPeriodoPonto() {
        return periodoPonto;
    }

    public void setPeriodoPonto(Short periodoPonto) {
        this.periodoPonto = periodoPonto;
    }

    /**
     * Derived view of periodoPonto. getPeriodoPonto still returns the raw Short, and both read the
     * same field.
     */
    public VinculoPeriodoPonto getPeriodoPontoEnum() {
        return VinculoPeriodoPonto.getBy(this.periodoPonto);
    }

    @Override
    public int hashCode() {
        // Uses only the key. Entities with a null key all hash to 0, and the value changes if the
        // key's own fields change, so an entity should not sit in a hash set while its key is
        // being filled in.
        int hash = 0;
        hash += (vinculoPK != null ? vinculoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null, because instanceof is false for null. Any subclass instance
        // is accepted.
        if (!(object instanceof Vinculo)) {
            return false;
        }
        Vinculo other = (Vinculo) object;
        // Two instances are equal when both keys are null or when the keys are equal. Because of
        // this, two new unsaved bonds with null keys compare as equal.
        if ((this.vinculoPK == null && other.vinculoPK != null) || (this.vinculoPK != null && !this.vinculoPK.equals(other.vinculoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging an instance never starts a lazy load of its
        // associations.
        return "entity.Vinculo[ vinculoPK=" + vinculoPK + " ]";
    }

    @Override
    public String getHashId() {
        // The hashCode as text. For bonds with equal keys this id is the same, and for a null key
        // it is "0".
        return String.valueOf(this.hashCode());
    }

    public String getItemId() {
        // Requires a non-null key, and returns the bond code from the key without the entity part.
        // Bonds of different entities with the same code therefore share an item id.
        return this.vinculoPK.getCodigo();
    }

    /**
     * Label shown in filter lists. It is null when no name has been set.
     */
    public String getItemLabel() {
        return this.nome;
    }
}
