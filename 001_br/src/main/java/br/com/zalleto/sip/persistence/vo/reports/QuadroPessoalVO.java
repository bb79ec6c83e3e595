/*
 * Holds one row of a staffing report for a position: its code, name and nature, plus total and
 * filled vacancy counts in four categories (cargo efetivo, comissão/confiança, emprego efetivo,
 * contrato temporário) and an optional area. The constructors turn null counts into 0L, so the
 * derived getters and the add methods can unbox without null checks. Callers can build a row and
 * then merge further counts into it through the add methods. Equality and hashing look only at
 * codigoCargo, so rows for the same position collide in sets and maps whatever their area.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;

import java.util.Objects;

/**
 * Declares the filter fields offered for this report. The first four are numbered 1 to 4 and the
 * last two give no order; nomeCargo alone uses condition COMECE.
 */
@FilterConfigParameters({
	@FilterConfigParameter(fieldClass = String.class, id = "codigo", label = "Código", 
			inputType = FilterInputType.NUMBER, order = 1),
	@FilterConfigParameter(fieldClass = String.class, id = "nomeCargo", label = "Nome Cargo", condition = FilterCondition.COMECE, 
			inputType = FilterInputType.TEXT, order = 2),
	@FilterConfigParameter(fieldClass = String.class, id = "naturezaCargo", label = "Natureza", 
			inputType = FilterInputType.NUMBER, order = 3),
	@FilterConfigParameter(fieldClass = Short.class, id = "vagaCargo", label = "Vaga Cargo", 
			inputType = FilterInputType.NUMBER, order = 4),
	@FilterConfigParameter(fieldClass = Short.class, id = "vagaFuncao", label = "Vaga Função", 
			inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = Short.class, id = "vagaEmprego", label = "Vaga Emprego", 
			inputType = FilterInputType.NUMBER),
})
public class QuadroPessoalVO {

	private final String codigoCargo;
	private final String nomeCargo;
	private final CargoNatureza naturezaCargo;
	// The eight count fields are not final because the add methods below accumulate into them;
	// after construction none of them is null.
	private Long quantidadeTotalVagasCargoEfetivo;
	private Long quantidadeTotalVagasComissaoConfianca;
	private Long quantidadeTotalVagasEmpregoEfetivo;
	private Long quantidadeTotalVagasContratoTemporario;
	private Long quantidadeVagasProvidasCargoEfetivo;
	private Long quantidadeVagasProvidasComissaoConfianca;
	private Long quantidadeVagasProvidasEmpregoEfetivo;
	private Long quantidadeVagasProvidasContratoTemporario;
	private final String codigoArea;
	private final String nomeArea;

	// Variant with Long totals and no area: codigoArea and nomeArea are left null. notNullObject
	// builds its placeholder through this one.
	public QuadroPessoalVO(String codigoCargo, String nomeCargo, CargoNatureza naturezaCargo, Long totalVagasCargo,
			Long totalVagasFuncao, Long totalVagasEmprego, Long totalVagasContrato, Long vagasProvidasCargo,
			Long vagasProvidasFuncao, Long vagasProvidasEmprego, Long vagasProvidasContrato) {
		this.codigoCargo = codigoCargo;
		this.nomeCargo = nomeCargo;
		this.naturezaCargo = naturezaCargo;
		// Each null count becomes 0L, so a missing totalVagasFuncao stores 0 instead of null. This
		// keeps the intValue calls and the += in the add methods from throwing.
		this.quantidadeTotalVagasCargoEfetivo = totalVagasCargo == null ? 0L : totalVagasCargo;
		this.quantidadeTotalVagasComissaoConfianca = totalVagasFuncao == null ? 0L : totalVagasFuncao;
		this.quantidadeTotalVagasEmpregoEfetivo = totalVagasEmprego == null ? 0L : totalVagasEmprego;
		this.quantidadeTotalVagasContratoTemporario = totalVagasContrato == null ? 0L : totalVagasContrato;
		this.quantidadeVagasProvidasCargoEfetivo = vagasProvidasCargo == null ? 0L : vagasProvidasCargo;
		this.quantidadeVagasProvidasComissaoConfianca = vagasProvidasFuncao == null ? 0L : vagasProvidasFuncao;
		this.quantidadeVagasProvidasEmpregoEfetivo = vagasProvidasEmprego == null ? 0L : vagasProvidasEmprego;
		this.quantidadeVagasProvidasContratoTemporario = vagasProvidasContrato == null ? 0L : vagasProvidasContrato;
		this.codigoArea = null;
		this.nomeArea = null;
	}

	// Variant taking the four totals as Short, each widened to long after the null check, while
	// the filled counts arrive as Long. This and the next constructor set the area fields from
	// their last two arguments.
	public QuadroPessoalVO(String codigoCargo, String nomeCargo, CargoNatureza naturezaCargo, Short totalVagasCargo,
			Short totalVagasFuncao, Short totalVagasEmprego, Short totalVagasContrato, Long vagasProvidasCargo,
			Long vagasProvidasFuncao, Long vagasProvidasEmprego, Long vagasProvidasContrato, String codigoArea,
			String nomeArea) {
		this.codigoCargo = codigoCargo;
		this.nomeCargo = nomeCargo;
		this.naturezaCargo = naturezaCargo;
		// The cast sits only on the non-null branch, so a null Short is never unboxed.
		this.quantidadeTotalVagasCargoEfetivo = totalVagasCargo == null ? 0L : (long) totalVagasCargo;
		this.quantidadeTotalVagasComissaoConfianca = totalVagasFuncao == null ? 0L : (long) totalVagasFuncao;
		this.quantidadeTotalVagasEmpregoEfetivo = totalVagasEmprego == null ? 0L : (long) totalVagasEmprego;
		this.quantidadeTotalVagasContratoTemporario = totalVagasContrato == null ? 0L : (long) totalVagasContrato;
		this.quantidadeVagasProvidasCargoEfetivo = vagasProvidasCargo == null ? 0L : vagasProvidasCargo;
		this.quantidadeVagasProvidasComissaoConfianca = vagasProvidasFuncao == null ? 0L : vagasProvidasFuncao;
		this.quantidadeVagasProvidasEmpregoEfetivo = vagasProvidasEmprego == null ? 0L : vagasProvidasEmprego;
		this.quantidadeVagasProvidasContratoTemporario = vagasProvidasContrato == null ? 0L : vagasProvidasContrato;
		this.codigoArea = codigoArea;
		this.nomeArea = nomeArea;

	}

	public QuadroPessoalVO(String codigoCargo, String nomeCargo, CargoNatureza naturezaCargo, Long totalVagasCargo,
			Long totalVagasFuncao, Long totalVagasEmprego, Long totalVagasContrato, Long vagasProvidasCargo,
			Long vagasProvidasFuncao, Long vagasProvidasEmprego, Long vagasProvidasContrato, String codigoArea,
			String nomeArea) {
		this.codigoCargo = codigoCargo;
		this.nomeCargo = nomeCargo;
		this.naturezaCargo = naturezaCargo;
		this.quantidadeTotalVagasCargoEfetivo = totalVagasCargo == null ? 0L : totalVagasCargo;
		this.quantidadeTotalVagasComissaoConfianca = totalVagasFuncao == null ? 0L : totalVagasFuncao;
		this.quantidadeTotalVagasEmpregoEfetivo = totalVagasEmprego == null ? 0L : totalVagasEmprego;
		this.quantidadeTotalVagasContratoTemporario = totalVagasContrato == null ? 0L : totalVagasContrato;
		this.quantidadeVagasProvidasCargoEfetivo = vagasProvidasCargo == null ? 0L : vagasProvidasCargo;
		this.quantidadeVagasProvidasComissaoConfianca = vagasProvidasFuncao == null ? 0L : vagasProvidasFuncao;
		this.quantidadeVagasProvidasEmpregoEfetivo = vagasProvidasEmprego == null ? 0L : vagasProvidasEmprego;
		this.quantidadeVagasProvidasContratoTemporario = vagasProvidasContrato == null ? 0L : vagasProvidasContrato;
		this.codigoArea = codigoArea;
		this.nomeArea = nomeArea;

	}

	// Open positions of one category are total minus filled, both narrowed with intValue; for
	// example, total 10 and filled 7 give 3. The result turns negative when more are filled than
	// offered. The other three NaoProvidas getters follow the same pattern.
	public final Integer getQuantidadeVagasNaoProvidasCargoEfetivo() {
		return this.quantidadeTotalVagasCargoEfetivo.intValue() - this.quantidadeVagasProvidasCargoEfetivo.intValue();
	}

	public final Integer getQuantidadeVagasNaoProvidasComissaoConfianca() {
		return this.quantidadeTotalVagasComissaoConfianca.intValue()
				- this.quantidadeVagasProvidasComissaoConfianca.intValue();
	}

	public final Integer getQuantidadeVagasNaoProvidasEmpregoEfetivo() {
		return this.quantidadeTotalVagasEmpregoEfetivo.intValue()
				- this.quantidadeVagasProvidasEmpregoEfetivo.intValue();
	}

	public final Integer getQuantidadeVagasNaoProvidasContratoTemporario() {
		return this.quantidadeTotalVagasContratoTemporario.intValue()
				- this.quantidadeVagasProvidasContratoTemporario.intValue();
	}

	// Sums the totals of cargo efetivo, comissão/confiança and emprego efetivo only. Contrato
	// temporário counts are left out here and in the two getters below.
	public Long getQuantidadeTotalVagas() {
		return this.quantidadeTotalVagasCargoEfetivo + this.quantidadeTotalVagasComissaoConfianca
				+ this.quantidadeTotalVagasEmpregoEfetivo;
	}

	// Uses the same three categories as getQuantidadeTotalVagas, but adds them as int values, so
	// the result is an Integer.
	public Integer getQuantidadeVagasProvidas() {
		return this.quantidadeVagasProvidasCargoEfetivo.intValue() + this.quantidadeVagasProvidasComissaoConfianca.intValue()
				+ this.quantidadeVagasProvidasEmpregoEfetivo.intValue();
	}

	// Long minus Integer unboxes to long minus int and is boxed back to Long. For example, totals
	// 10+5+2=17 and filled 7+5+1=13 give 4.
	public Long getQuantidadeVagasNaoProvidas() {
		return getQuantidadeTotalVagas() - getQuantidadeVagasProvidas();
	}

	public final String getCodigoCargo() {
		return codigoCargo;
	}

	public final String getNomeCargo() {
		return nomeCargo;
	}

	public final CargoNatureza getNaturezaCargo() {
		return naturezaCargo;
	}

	public final Long getQuantidadeTotalVagasCargoEfetivo() {
		return quantidadeTotalVagasCargoEfetivo;
	}

	public final Long getQuantidadeTotalVagasComissaoConfianca() {
		return quantidadeTotalVagasComissaoConfianca;
	}

	public final Long getQuantidadeTotalVagasEmpregoEfetivo() {
		return quantidadeTotalVagasEmpregoEfetivo;
	}

	public final Long getQuantidadeTotalVagasContratoTemporario() {
		return quantidadeTotalVagasContratoTemporario;
	}

	public final Long getQuantidadeVagasProvidasCargoEfetivo() {
		return quantidadeVagasProvidasCargoEfetivo;
	}

	public final Long getQuantidadeVagasProvidasComissaoConfianca() {
		return quantidadeVagasProvidasComissaoConfianca;
	}

	public final Long getQuantidadeVagasProvidasEmpregoEfetivo() {
		return quantidadeVagasProvidasEmpregoEfetivo;
	}

	public final Long getQuantidadeVagasProvidasContratoTemporario() {
		return quantidadeVagasProvidasContratoTemporario;
	}

	// Adds qtde to the running total. qtde must not be null, since += unboxes it and a null throws
	// NullPointerException. The other seven add methods behave the same on their own field.
	public void addQtdeTotalVagasCargoEfetivo(Long qtde) {
		this.quantidadeTotalVagasCargoEfetivo += qtde;
	}

	public void addQtdeTotalVagasComissaoConfianca(Long qtde) {
		this.quantidadeTotalVagasComissaoConfianca += qtde;
	}

	public void addQtdeTotalVagasEmpregoEfetivo(Long qtde) {
		this.quantidadeTotalVagasEmpregoEfetivo += qtde;
	}

	public void addQtdeTotalVagasContratoTemporario(Long qtde) {
		this.quantidadeTotalVagasContratoTemporario += qtde;
	}

	public void addQtdeVagasProvidasCargoEfetivo(Long qtde) {
		this.quantidadeVagasProvidasCargoEfetivo += qtde;
	}

	public void addQtdeVagasProvidasComissaoConfianca(Long qtde) {
		this.quantidadeVagasProvidasComissaoConfianca += qtde;
	}

	public void addQtdeVagasProvidasEmpregoEfetivo(Long qtde) {
		this.quantidadeVagasProvidasEmpregoEfetivo += qtde;
	}

	public void addQtdeVagasProvidasContratoTemporario(Long qtde) {
		this.quantidadeVagasProvidasContratoTemporario += qtde;
	}

	// Returns a placeholder row with empty code and name, null nature and area, and every count 0,
	// so all derived getters return 0.
	public static QuadroPessoalVO notNullObject() {
		return new QuadroPessoalVO("", "", null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);
	}

	// Compares by codigoCargo alone, ignoring counts, name and area. hashCode below uses the same
	// key, so the two stay consistent.
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		QuadroPessoalVO that = (QuadroPessoalVO) o;
		return Objects.equals(codigoCargo, that.codigoCargo);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codigoCargo);
	}

	@Override
	public String toString() {
		// Lists the code, name, nature and all eight counts; the area fields do not appear.
		return "QuadroPessoalVO [codigoCargo=" + codigoCargo + ", nomeCargo=" + nomeCargo + ", naturezaCargo="
				+ naturezaCargo + ", quantidadeTotalVagasCargo=" + quantidadeTotalVagasCargoEfetivo
				+ ", quantidadeTotalVagasFuncao=" + quantidadeTotalVagasComissaoConfianca
				+ ", quantidadeTotalVagasEmprego=" + quantidadeTotalVagasEmpregoEfetivo
				+ ", quantidadeTotalVagasContrato=" + quantidadeTotalVagasContratoTemporario
				+ ", quantidadeVagasProvidasCargo=" + quantidadeVagasProvidasCargoEfetivo
				+ ", quantidadeVagasProvidasFuncao=" + quantidadeVagasProvidasComissaoConfianca
				+ ", quantidadeVagasProvidasEmprego=" + quantidadeVagasProvidasEmpregoEfetivo
				+ ", quantidadeVagasProvidasContrato=" + quantidadeVagasProvidasContratoTemporario + "]";
	}

	public String getCodigoArea() {
		return codigoArea;
	}

	public String getNomeArea() {
		return nomeArea;
	}

}
