/*
 * Holds a group of payroll-calculation settings as an embeddable value, so its columns live in the
 * table of whatever entity embeds it rather than in a table of its own. Most fields are wrapper
 * types exposed through matching getters and setters, so any of them may be null when the column
 * is empty. Three settings are kept as raw codes: a Character, an Integer and, for the DSR option,
 * an enum ordinal. The accessors for the first two convert between those codes and their enum
 * types on every call. equals, hashCode and toString all work on the stored values, so two
 * instances match only when every column matches.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Enumerated;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeOpcoesCalculo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Mapped through the custom Hibernate type named BooleanTypeSip, like every other Boolean
     * column here, so the database representation is whatever that type defines and not the
     * dialect's default boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "MUDAREFAUTO")
    private Boolean mudarReferenciaSalarialAutomaticamente;

    /**
     * Stored as a Double, so fractional values such as 1.5 fit; nothing in this class limits the
     * range or ties it to the carência field below.
     */
    @Column(name = "TEMPOANOS")
    private Double tempoEmAnosParaMudarReferenciaSalarialAutomaticamente;

    @Column(name = "TEMPOANOS_CARENCIA")
    private Double carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente;

    @Column(name = "SALMINNACIONAL")
    private Double salarioMinimoNacional;

    @Column(name = "SALMINMUNICIPAL")
    private Double salarioMinimoMunicipal;

    @Column(name = "BASEPREFEITO")
    private Double basePrefeito;

    @Column(name = "BASEVEREADOR")
    private Double baseVereador;

    /**
     * Kept as a single Character code instead of the enum so the column holds only that code; the
     * accessors translate it through EntidadeDataControleTempoServico on each get and set.
     */
    @Column(name = "DTTEMPOSERVICO")
    private Character dataControleTempoServico;

    /**
     * Holds a percentage as a Double with no bound such as 0 to 100 enforced here.
     */
    @Column(name = "VTPORCENTAGEM")
    private Double tetoParaDescontoDoSalarioBaseEmPorcentagem;

    @Enumerated
    @Column(name = "DTCONTROLE_DSR")
    private EntidadeDataControleDSR dataControleDSR;

    @Type(type = "BooleanTypeSip")
    @Column(name = "RETIRRF")
    private Boolean reterIRRFIgualOuInferiorA10Reais;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIR_ESTOURO_MES")
    private Boolean permitirHoleriteNegativo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ADTOMES_ADIMITIDOS")
    private Boolean gerarAdiantamentoMensalParaAdmitidosNoMes;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGAR_AVOS_AFASTAMENTO")
    private Boolean pagarAvosAfastamento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CNAEPREPONDERANTE")
    private Boolean calcularCnaePreponderante;

    /**
     * Holds the Integer code of an EntidadeControleConvenioMedio value rather than the enum
     * itself; its getter and setter do the conversion.
     */
    @Column(name = "DATA_CONTROLE_CONVENIO_MEDICO")
    private Integer controleConvenioMedico;

    @Type(type = "BooleanTypeSip")
    @Column(name = "UTILIZAR_CID_AFASTAMENTO")
    private Boolean utilizarCidAfastamento;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAHE_DTFALTA")
    private Boolean calculaHoraDataFalta;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ADTOMES_MENORES15DIAS")
    private Boolean gerarAdiantamentoMensalParaMenores15dias;

    @Type(type = "BooleanTypeSip")
    @Column(name = "BLOQUEAR_CALCULO")
    private Boolean bloquearCalculo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ABATE_AFASTAMENTO_ANTERIOR")
    private Boolean abaterAfastamentoAnterior;

    @Size(max = 2)
    @Column(name = "DIA_CONTROLE_CONVENIO_MEDICO")
    private String diaControleConvenioMedico;

    /**
     * Returns the enum exactly as JPA loaded it from the ordinal, with none of the per-call
     * conversion the other two coded settings use.
     */
    public EntidadeDataControleDSR getDataControleDSR() {
        return dataControleDSR;
    }

    public void setDataControleDSR(EntidadeDataControleDSR dataControleDSR) {
        this.dataControleDSR = dataControleDSR;
    }

    public Double getTempoEmAnosParaMudarReferenciaSalarialAutomaticamente() {
        return tempoEmAnosParaMudarReferenciaSalarialAutomaticamente;
    }

    public void setTempoEmAnosParaMudarReferenciaSalarialAutomaticamente(Double tempo) {
        this.tempoEmAnosParaMudarReferenciaSalarialAutomaticamente = tempo;
    }

    public Double getCarenciaEmAnosParaMudarReferenciaSalarialAutomaticamente() {
        return carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente;
    }

    public void setCarenciaEmAnosParaMudarReferenciaSalarialAutomaticamente(Double carencia) {
        this.carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente = carencia;
    }

    public Double getSalarioMinimoNacional() {
        return this.salarioMinimoNacional;
    }

    public void setSalarioMinimoNacional(Double salarioMinimo) {
        this.salarioMinimoNacional = salarioMinimo;
    }

    public Double getSalarioMinimoMunicipal() {
        return this.salarioMinimoMunicipal;
    }

    public void setSalarioMinimoMunicipal(Double salarioMinimo) {
        this.salarioMinimoMunicipal = salarioMinimo;
    }

    public Double getBasePrefeito() {
        return this.basePrefeito;
    }

    public void setBasePrefeito(Double basePrefeito) {
        this.basePrefeito = basePrefeito;
    }

    public Double getBaseVereador() {
        return this.baseVereador;
    }

    public void setBaseVereador(Double baseVereador) {
        this.baseVereador = baseVereador;
    }

    /**
     * Converts the stored Character back into the enum on every call; what comes back for a null
     * or unknown code is decided by EntidadeDataControleTempoServico.toEntity.
     */
    public EntidadeDataControleTempoServico getDataControleTempoServico() {
        return EntidadeDataControleTempoServico.toEntity(this.dataControleTempoServico);
    }

    /**
     * Stores only the enum's id, so the argument must not be null: getId() is called on it
     * directly, without the null branch that setControleConvenioMedico has.
     */
    public void setDataControleTempoServico(EntidadeDataControleTempoServico dataControleTempoServico) {
        this.dataControleTempoServico = dataControleTempoServico.getId();
    }

    public Double getTetoParaDescontoDoSalarioBaseEmPorcentagem() {
        return this.tetoParaDescontoDoSalarioBaseEmPorcentagem;
    }

    public void setTetoParaDescontoDoSalarioBaseEmPorcentagem(Double vencimentoDescontoTeto) {
        this.tetoParaDescontoDoSalarioBaseEmPorcentagem = vencimentoDescontoTeto;
    }

    public Boolean getMudarReferenciaSalarialAutomaticamente() {
        return mudarReferenciaSalarialAutomaticamente;
    }

    public void setMudarReferenciaSalarialAutomaticamente(Boolean mudarRef) {
        this.mudarReferenciaSalarialAutomaticamente = mudarRef;
    }

    public Boolean getReterIRRFIgualOuInferiorA10Reais() {
        return reterIRRFIgualOuInferiorA10Reais;
    }

    public void setReterIRRFIgualOuInferiorA10Reais(Boolean reterIRRFIgualOuInferiorA10Reais) {
        this.reterIRRFIgualOuInferiorA10Reais = reterIRRFIgualOuInferiorA10Reais;
    }

    public Boolean getPermitirHoleriteNegativo() {
        return permitirHoleriteNegativo;
    }

    public void setPermitirHoleriteNegativo(Boolean permitirHoleriteNegativo) {
        this.permitirHoleriteNegativo = permitirHoleriteNegativo;
    }

    public Boolean getGerarAdiantamentoMensalParaAdmitidosNoMes() {
        return gerarAdiantamentoMensalParaAdmitidosNoMes;
    }

    public void setGerarAdiantamentoMensalParaAdmitidosNoMes(Boolean gerarAdiantamentoMensalParaAdmitidosNoMes) {
        this.gerarAdiantamentoMensalParaAdmitidosNoMes = gerarAdiantamentoMensalParaAdmitidosNoMes;
    }

    public Boolean getPagarAvosAfastamento() {
        return pagarAvosAfastamento;
    }

    public void setPagarAvosAfastamento(Boolean pagarAvosAfastamento) {
        this.pagarAvosAfastamento = pagarAvosAfastamento;
    }

    public Boolean getCalcularCnaePreponderante() {
        return calcularCnaePreponderante;
    }

    public void setCalcularCnaePreponderante(Boolean calcularCnaePreponderante) {
        this.calcularCnaePreponderante = calcularCnaePreponderante;
    }

    /**
     * Looks the enum up from the stored Integer code on each call; the result for a null code is
     * decided by EntidadeControleConvenioMedio.get.
     */
    public EntidadeControleConvenioMedio getControleConvenioMedico() {
        return EntidadeControleConvenioMedio.get(controleConvenioMedico);
    }

    /**
     * Null clears the column, and any other value is reduced to its getCodigo() code, so only that
     * code survives persistence.
     */
    public void setControleConvenioMedico(EntidadeControleConvenioMedio controleConvenioMedico) {
        if (controleConvenioMedico != null) {
            this.controleConvenioMedico = controleConvenioMedico.getCodigo();
        } else {
            this.controleConvenioMedico = null;
        }
    }

    public Boolean getUtilizarCidAfastamento() {
        return utilizarCidAfastamento;
    }

    public void setUtilizarCidAfastamento(Boolean utilizarCidAfastamento) {
        this.utilizarCidAfastamento = utilizarCidAfastamento;
    }

    public Boolean getCalculaHoraDataFalta() {
        return calculaHoraDataFalta;
    }

    public void setCalculaHoraDataFalta(Boolean calculaHoraDataFalta) {
        this.calculaHoraDataFalta = calculaHoraDataFalta;
    }

    public Boolean getGerarAdiantamentoMensalParaMenores15dias() {
        return gerarAdiantamentoMensalParaMenores15dias;
    }

    public void setGerarAdiantamentoMensalParaMenores15dias(Boolean gerarAdiantamentoMensalParaMenores15dias) {
        this.gerarAdiantamentoMensalParaMenores15dias = gerarAdiantamentoMensalParaMenores15dias;
    }

    public Boolean getBloquearCalculo() {
        return bloquearCalculo;
    }

    public void setBloquearCalculo(Boolean bloquearCalculo) {
        this.bloquearCalculo = bloquearCalculo;
    }

    public Boolean getAbaterAfastamentoAnterior() {
        return abaterAfastamentoAnterior;
    }

    public void setAbaterAfastamentoAnterior(Boolean abaterAfastamentoAnterior) {
        this.abaterAfastamentoAnterior = abaterAfastamentoAnterior;
    }

    public String getDiaControleConvenioMedico() {
        return diaControleConvenioMedico;
    }

    public void setDiaControleConvenioMedico(String diaControleConvenioMedico) {
        this.diaControleConvenioMedico = diaControleConvenioMedico;
    }

    /**
     * Compares the raw stored columns, not the converted enums: dataControleTempoServico and
     * controleConvenioMedico are compared as their Character and Integer codes, and
     * dataControleDSR by reference, which is enough for enum constants.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeOpcoesCalculo that = (EntidadeOpcoesCalculo) o;
        // Every field takes part, so a difference in any single setting makes two instances
        // unequal; Double.equals treats 0.0 and -0.0 as different and NaN as equal to itself, so
        // numeric settings are compared by bit pattern rather than as with ==.
        return Objects.equals(mudarReferenciaSalarialAutomaticamente, that.mudarReferenciaSalarialAutomaticamente) && Objects.equals(tempoEmAnosParaMudarReferenciaSalarialAutomaticamente, that.tempoEmAnosParaMudarReferenciaSalarialAutomaticamente) && Objects.equals(carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente, that.carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente) && Objects.equals(salarioMinimoNacional, that.salarioMinimoNacional) && Objects.equals(salarioMinimoMunicipal, that.salarioMinimoMunicipal) && Objects.equals(basePrefeito, that.basePrefeito) && Objects.equals(baseVereador, that.baseVereador) && Objects.equals(dataControleTempoServico, that.dataControleTempoServico) && Objects.equals(tetoParaDescontoDoSalarioBaseEmPorcentagem, that.tetoParaDescontoDoSalarioBaseEmPorcentagem) && dataControleDSR == that.dataControleDSR && Objects.equals(reterIRRFIgualOuInferiorA10Reais, that.reterIRRFIgualOuInferiorA10Reais) && Objects.equals(permitirHoleriteNegativo, that.permitirHoleriteNegativo) && Objects.equals(gerarAdiantamentoMensalParaAdmitidosNoMes, that.gerarAdiantamentoMensalParaAdmitidosNoMes) && Objects.equals(pagarAvosAfastamento, that.pagarAvosAfastamento) && Objects.equals(calcularCnaePreponderante, that.calcularCnaePreponderante) && Objects.equals(controleConvenioMedico, that.controleConvenioMedico) && Objects.equals(utilizarCidAfastamento, that.utilizarCidAfastamento) && Objects.equals(calculaHoraDataFalta, that.calculaHoraDataFalta) && Objects.equals(gerarAdiantamentoMensalParaMenores15dias, that.gerarAdiantamentoMensalParaMenores15dias) && Objects.equals(bloquearCalculo, that.bloquearCalculo) && Objects.equals(abaterAfastamentoAnterior, that.abaterAfastamentoAnterior) && Objects.equals(diaControleConvenioMedico, that.diaControleConvenioMedico);
    }

    /**
     * Built from the same fields as equals so that equal instances always hash alike; adding a
     * field to one of the two methods without the other would break hash-based collections holding
     * these values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mudarReferenciaSalarialAutomaticamente, tempoEmAnosParaMudarReferenciaSalarialAutomaticamente, carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente, salarioMinimoNacional, salarioMinimoMunicipal, basePrefeito, baseVereador, dataControleTempoServico, tetoParaDescontoDoSalarioBaseEmPorcentagem, dataControleDSR, reterIRRFIgualOuInferiorA10Reais, permitirHoleriteNegativo, gerarAdiantamentoMensalParaAdmitidosNoMes, pagarAvosAfastamento, calcularCnaePreponderante, controleConvenioMedico, utilizarCidAfastamento, calculaHoraDataFalta, gerarAdiantamentoMensalParaMenores15dias, bloquearCalculo, abaterAfastamentoAnterior, diaControleConvenioMedico);
    }

    /**
     * Prints the stored codes rather than enum names for the Character and Integer settings, for
     * example controleConvenioMedico=2 instead of a constant name; only diaControleConvenioMedico
     * is wrapped in quotes.
     */
    @Override
    public String toString() {
        return "EntidadeOpcoesCalculo{" +
                "mudarReferenciaSalarialAutomaticamente=" + mudarReferenciaSalarialAutomaticamente +
                ", tempoEmAnosParaMudarReferenciaSalarialAutomaticamente=" + tempoEmAnosParaMudarReferenciaSalarialAutomaticamente +
                ", carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente=" + carenciaEmAnosParaMudarReferenciaSalarialAutomaticamente +
                ", salarioMinimoNacional=" + salarioMinimoNacional +
                ", salarioMinimoMunicipal=" + salarioMinimoMunicipal +
                ", basePrefeito=" + basePrefeito +
                ", baseVereador=" + baseVereador +
                ", dataControleTempoServico=" + dataControleTempoServico +
                ", tetoParaDescontoDoSalarioBaseEmPorcentagem=" + tetoParaDescontoDoSalarioBaseEmPorcentagem +
                ", dataControleDSR=" + dataControleDSR +
                ", reterIRRFIgualOuInferiorA10Reais=" + reterIRRFIgualOuInferiorA10Reais +
                ", permitirHoleriteNegativo=" + permitirHoleriteNegativo +
                ", gerarAdiantamentoMensalParaAdmitidosNoMes=" + gerarAdiantamentoMensalParaAdmitidosNoMes +
                ", pagarAvosAfastamento=" + pagarAvosAfastamento +
                ", calcularCnaePreponderante=" + calcularCnaePreponderante +
                ", controleConvenioMedico=" + controleConvenioMedico +
                ", utilizarCidAfastamento=" + utilizarCidAfastamento +
                ", calculaHoraDataFalta=" + calculaHoraDataFalta +
                ", gerarAdiantamentoMensalParaMenores15dias=" + gerarAdiantamentoMensalParaMenores15dias +
                ", bloquearCalculo=" + bloquearCalculo +
                ", abaterAfastamentoAnterior=" + abaterAfastamentoAnterior +
                ", diaControleConvenioMedico='" + diaControleConvenioMedico + '\'' +
                '}';
    }
}
