/*
 * Carries one read-only row of 22 values: a worker's identifiers and name, an event code, name,
 * quantity and value, and the code and name of each organisational unit tied to the row. Values
 * enter once through the constructor and are read back through getters. equals and hashCode both
 * cover every field, so two rows with the same values, nulls included, count as one in a HashSet
 * or HashMap key. The class-level annotation is separate metadata for the br.com.zalleto.filter
 * library, listing filter parameters by id, label, field class, input type and, for some entries,
 * a condition and an order.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;
import java.util.Date;

import static br.com.zalleto.filter.model.FilterCondition.COMECE;
import static br.com.zalleto.filter.model.FilterCondition.IGUAL;
import static br.com.zalleto.filter.model.FilterInputType.CALENDAR;
import static br.com.zalleto.filter.model.FilterInputType.DECIMAL;
import static br.com.zalleto.filter.model.FilterInputType.NUMBER;
import static br.com.zalleto.filter.model.FilterInputType.TEXT;

/**
 * Each entry is plain annotation data: the compiler does not check the id strings against the
 * fields or getters below, so renaming a field updates no id. Each entry's fieldClass is declared
 * on its own rather than taken from a field. Only eventoCodigo, registro, matricula and
 * nomeTrabalhador set order, to 1 through 4; every other entry leaves order at the annotation's
 * default.
 */
@FilterConfigParameters({
        // fieldClass and inputType vary independently: eventoCodigo is declared as a String but
        // given input type NUMBER. Name-like entries pair TEXT with condition COMECE, code entries
        // such as divisaoCodigo pair NUMBER with IGUAL, and entries such as registro leave
        // condition at its default.
        @FilterConfigParameter(fieldClass = String.class, id = "eventoCodigo", label = "Evento", inputType = NUMBER, condition = IGUAL, order = 1),
        @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = NUMBER, order = 2),
        @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = NUMBER, order = 3),
        @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = TEXT, condition = COMECE, order = 4),
        @FilterConfigParameter(fieldClass = Double.class, id = "quantidade", label = "Qtde", inputType = DECIMAL, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "refhollerit", label = "Referência", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Double.class, id = "porcentagem", label = "Percentual", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = CALENDAR),
        @FilterConfigParameter(fieldClass = Double.class, id = "valor", label = "Valor", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = Double.class, id = "valorint", label = "Valor Integral", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = Double.class, id = "baseCalculo", label = "Base Cálculo", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Nome Vínculo", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoNome", label = "Nome Local de Trabalho", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Nome Cargo", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = " Cargo", inputType = NUMBER, condition = IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "salarioInicialCodigo", label = "Ref. Sal. Inicial", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "salarioInicialNome", label = "Nome Ref. Sal. Inicial", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = BigDecimal.class, id = "salarioInicialValor", label = "Valor Ref. Sal. Inicial", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = String.class, id = "salarioAtualCodigo", label = "Ref. Sal. Atual", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "salarioAtualNome", label = "Nome Ref. Sal. Atual", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = BigDecimal.class, id = "salarioAtualValor", label = "Valor Ref. Sal. Atual", inputType = DECIMAL),
        @FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Data Demissão", inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(fieldClass = String.class, id = "situacao", label = "Situação", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasTrabalhado", label = "Dias Trabalhados", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasAcidente", label = "Dias Acidente", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasMaternidade", label = "Dias Maternidade", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasDoenca", label = "Dias Doença", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasSmilitar", label = "Dias Serv. Militar", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Character.class, id = "fonteEvento", label = "Fonte Evento", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Character.class, id = "fonteValor", label = "Fonte Valor", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Character.class, id = "fonteQtde", label = "Fonte Qtde", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Character.class, id = "fontePerc", label = "Fonte Perc.", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF.", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS.", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Date.class, id = "dataNascimento", label = "Dt. Nascimento", inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(fieldClass = Integer.class, id = "sindicatoCodigo", label = "Sindicato", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Boolean.class, id = "aposentado", label = "Aposentado", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Boolean.class, id = "pensionista", label = "Pensionista", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Boolean.class, id = "fgtsOptante", label = "FGTS Optante", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "natureza", label = "Natureza", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "classificacao", label = "Classificação Evento", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "tipoSalario", label = "Tipo Salário", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional", inputType = NUMBER, condition = FilterCondition.IGUAL),
        @FilterConfigParameter(fieldClass = String.class, id = "categoriaFuncionalNome", label = "Nome Cat. Funcional", inputType = TEXT, condition = COMECE),
        @FilterConfigParameter(fieldClass = Short.class, id = "informerendimentos", label = "Inf. Rendimentos", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Integer.class, id = "atividadeCodigo", label = "Atividade", inputType = NUMBER),
        @FilterConfigParameter(fieldClass = Date.class, id = "dataPagamento", label = "Dt. Pagamento", inputType = CALENDAR)
})
public class RelacaoTrabalhadoresEventosVO {

    // Every field is final and of an immutable type (String, Integer, Short, Double), so an
    // instance cannot change after construction. Its hash code therefore stays stable while it is
    // stored in a hash-based collection.
    private final String eventoCodigo;
    private final String eventoNome;
    private final String registro;
    private final String entidadeCodigo;
    // matricula and contrato are boxed and may be null; equals, hashCode and toString all handle a
    // null here without throwing.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    // quantidade and valor are Double, so equality follows Double.equals rather than ==, which
    // matters for 0.0 versus -0.0 and for NaN.
    private final Double quantidade;
    private final String refhollerit;
    private final Double valor;
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    private final String vinculoCodigo;
    private final String vinculoNome;
    private final String departamentoDespesa;
    private final String unidadeNome;
    private final String localTrabalhoCodigo;
    private final String localTrabalhoNome;
    private final String cargoCodigo;
    private final String cargoNome;

    // Arguments are positional and 18 of the 22 are String, so swapping two String arguments at a
    // call site still compiles but stores each value under the wrong field; call sites must keep
    // this exact order. No argument is checked, so any of them may be null.
    public RelacaoTrabalhadoresEventosVO(String eventoCodigo, String eventoNome, String registro, String entidadeCodigo, Integer matricula, Short contrato, String nomeTrabalhador, Double quantidade, String refhollerit, Double valor, String divisaoCodigo, String divisaoNome, String subdivisaoCodigo, String subdivisaoNome, String vinculoCodigo, String vinculoNome, String departamentoDespesa, String unidadeNome, String localTrabalhoCodigo, String localTrabalhoNome, String cargoCodigo, String cargoNome) {
        this.eventoCodigo = eventoCodigo;
        this.eventoNome = eventoNome;
        this.registro = registro;
        this.entidadeCodigo = entidadeCodigo;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.quantidade = quantidade;
        this.refhollerit = refhollerit;
        this.valor = valor;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
    }

    // Getters only return the stored value and there are no setters, so the constructor is the one
    // place values enter.
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public String getEventoNome() {
        return eventoNome;
    }

    // Returns the boxed value; unboxing it to int where matricula is null throws
    // NullPointerException, and the same holds for contrato when unboxed to short.
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // A Double holds a binary approximation, so a total built by adding quantidade or valor over
    // many rows can differ in the last digits from the exact decimal sum.
    public Double getQuantidade() {
        return quantidade;
    }

    public String getRefhollerit() {
        return refhollerit;
    }

    public Double getValor() {
        return valor;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getRegistro() {
        return registro;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    @Override
    public int hashCode() {
        // Folds the fields one by one into the result with the 31-multiplier scheme, in
        // alphabetical order of field name, and a null field contributes 0. Example: with
        // cargoCodigo and cargoNome both null, the result goes 1, then 31*1+0=31, then 31*31+0=961
        // before contrato is added. Products wrap around on int overflow, which changes the value
        // but never throws.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoCodigo == null) ? 0 : cargoCodigo.hashCode());
        result = prime * result + ((cargoNome == null) ? 0 : cargoNome.hashCode());
        result = prime * result + ((contrato == null) ? 0 : contrato.hashCode());
        result = prime * result + ((departamentoDespesa == null) ? 0 : departamentoDespesa.hashCode());
        result = prime * result + ((divisaoCodigo == null) ? 0 : divisaoCodigo.hashCode());
        result = prime * result + ((divisaoNome == null) ? 0 : divisaoNome.hashCode());
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
        result = prime * result + ((eventoNome == null) ? 0 : eventoNome.hashCode());
        result = prime * result + ((localTrabalhoCodigo == null) ? 0 : localTrabalhoCodigo.hashCode());
        result = prime * result + ((localTrabalhoNome == null) ? 0 : localTrabalhoNome.hashCode());
        result = prime * result + ((matricula == null) ? 0 : matricula.hashCode());
        result = prime * result + ((nomeTrabalhador == null) ? 0 : nomeTrabalhador.hashCode());
        // Double.hashCode is derived from the bit pattern, matching Double.equals, so 0.0 and -0.0
        // hash differently.
        result = prime * result + ((quantidade == null) ? 0 : quantidade.hashCode());
        result = prime * result + ((refhollerit == null) ? 0 : refhollerit.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        result = prime * result + ((subdivisaoCodigo == null) ? 0 : subdivisaoCodigo.hashCode());
        result = prime * result + ((subdivisaoNome == null) ? 0 : subdivisaoNome.hashCode());
        result = prime * result + ((unidadeNome == null) ? 0 : unidadeNome.hashCode());
        result = prime * result + ((valor == null) ? 0 : valor.hashCode());
        result = prime * result + ((vinculoCodigo == null) ? 0 : vinculoCodigo.hashCode());
        result = prime * result + ((vinculoNome == null) ? 0 : vinculoNome.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // An object is always equal to itself, so the field checks can be skipped.
        if (this == obj)
            return true;
        // Without this check, obj.getClass() below would throw on null; returning false keeps the
        // equals contract.
        if (obj == null)
            return false;
        // Compares getClass rather than using instanceof, so an instance of a subclass is never
        // equal to an instance of this class, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail, because the classes matched just above.
        RelacaoTrabalhadoresEventosVO other = (RelacaoTrabalhadoresEventosVO) obj;
        // Each block below repeats one pattern per field: two nulls match, a null against a
        // non-null does not, and otherwise the field's own equals decides. The first mismatch
        // returns false, and the checks run in the same alphabetical order as hashCode.
        if (cargoCodigo == null) {
            if (other.cargoCodigo != null)
                return false;
        } else if (!cargoCodigo.equals(other.cargoCodigo))
            return false;
        if (cargoNome == null) {
            if (other.cargoNome != null)
                return false;
        } else if (!cargoNome.equals(other.cargoNome))
            return false;
        if (contrato == null) {
            if (other.contrato != null)
                return false;
        } else if (!contrato.equals(other.contrato))
            return false;
        if (departamentoDespesa == null) {
            if (other.departamentoDespesa != null)
                return false;
        } else if (!departamentoDespesa.equals(other.departamentoDespesa))
            return false;
        if (divisaoCodigo == null) {
            if (other.divisaoCodigo != null)
                return false;
        } else if (!divisaoCodigo.equals(other.divisaoCodigo))
            return false;
        if (divisaoNome == null) {
            if (other.divisaoNome != null)
                return false;
        } else if (!divisaoNome.equals(other.divisaoNome))
            return false;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null)
                return false;
        } else if (!entidadeCodigo.equals(other.entidadeCodigo))
            return false;
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null)
                return false;
        } else if (!eventoCodigo.equals(other.eventoCodigo))
            return false;
        if (eventoNome == null) {
            if (other.eventoNome != null)
                return false;
        } else if (!eventoNome.equals(other.eventoNome))
            return false;
        if (localTrabalhoCodigo == null) {
            if (other.localTrabalhoCodigo != null)
                return false;
        } else if (!localTrabalhoCodigo.equals(other.localTrabalhoCodigo))
            return false;
        if (localTrabalhoNome == null) {
            if (other.localTrabalhoNome != null)
                return false;
        } else if (!localTrabalhoNome.equals(other.localTrabalhoNome))
            return false;
        if (matricula == null) {
            if (other.matricula != null)
                return false;
        } else if (!matricula.equals(other.matricula))
            return false;
        if (nomeTrabalhador == null) {
            if (other.nomeTrabalhador != null)
                return false;
        } else if (!nomeTrabalhador.equals(other.nomeTrabalhador))
            return false;
        // Double.equals compares bit patterns, so two boxed NaN values are equal and 0.0 differs
        // from -0.0, consistent with the hash above.
        if (quantidade == null) {
            if (other.quantidade != null)
                return false;
        } else if (!quantidade.equals(other.quantidade))
            return false;
        if (refhollerit == null) {
            if (other.refhollerit != null)
                return false;
        } else if (!refhollerit.equals(other.refhollerit))
            return false;
        if (registro == null) {
            if (other.registro != null)
                return false;
        } else if (!registro.equals(other.registro))
            return false;
        if (subdivisaoCodigo == null) {
            if (other.subdivisaoCodigo != null)
                return false;
        } else if (!subdivisaoCodigo.equals(other.subdivisaoCodigo))
            return false;
        if (subdivisaoNome == null) {
            if (other.subdivisaoNome != null)
                return false;
        } else if (!subdivisaoNome.equals(other.subdivisaoNome))
            return false;
        if (unidadeNome == null) {
            if (other.unidadeNome != null)
                return false;
        } else if (!unidadeNome.equals(other.unidadeNome))
            return false;
        if (valor == null) {
            if (other.valor != null)
                return false;
        } else if (!valor.equals(other.valor))
            return false;
        if (vinculoCodigo == null) {
            if (other.vinculoCodigo != null)
                return false;
        } else if (!vinculoCodigo.equals(other.vinculoCodigo))
            return false;
        if (vinculoNome == null) {
            if (other.vinculoNome != null)
                return false;
        } else if (!vinculoNome.equals(other.vinculoNome))
            return false;
        // Reached only when all 22 fields matched. Because hashCode uses the same 22 fields, equal
        // rows always get equal hash codes. A new field has to be added to the constructor,
        // hashCode, equals and toString together to keep this true.
        return true;
    }

    @Override
    public String toString() {
        // Lists fields in constructor order, not in the alphabetical order used by equals and
        // hashCode. String concatenation prints a null field as the text null.
        return "RelacaoTrabalhadoresEventosVO ["
                + "eventoCodigo=" + eventoCodigo +
                ", eventoNome=" + eventoNome +
                ", registro=" + registro + ", entidadeCodigo=" + entidadeCodigo +
                ", matricula=" + matricula +
                ", contrato=" + contrato +
                ", nomeTrabalhador=" + nomeTrabalhador +
                ", quantidade=" + quantidade +
                ", refhollerit=" + refhollerit +
                ", valor=" + valor +
                ", divisaoCodigo=" + divisaoCodigo +
                ", divisaoNome=" + divisaoNome +
                ", subdivisaoCodigo=" + subdivisaoCodigo +
                ", subdivisaoNome=" + subdivisaoNome +
                ", vinculoCodigo=" + vinculoCodigo +
                ", vinculoNome=" + vinculoNome +
                ", departamentoDespesa=" + departamentoDespesa +
                ", unidadeNome=" + unidadeNome +
                ", localTrabalhoCodigo=" + localTrabalhoCodigo +
                ", localTrabalhoNome=" + localTrabalhoNome +
                ", cargoCodigo=" + cargoCodigo +
                ", cargoNome=" + cargoNome +
                "]";
    }

}
