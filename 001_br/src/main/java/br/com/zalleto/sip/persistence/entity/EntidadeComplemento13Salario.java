/*
 * Stores how an extra 13th-salary payment is computed and shown, together with a month and a
 * minimum amount, as columns of the owning entity. The calculation type and display mode are kept
 * as raw code strings. Their getters translate the codes into the two enums through get(), and
 * their setters write back the enum's code. Because the lookups default unknown codes, reading and
 * then writing normalizes the column: a null tipoCalculo reads as NAO_CALCULAR and is saved back
 * as "0".
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * <p>Classe que representa as propriedades de complemento de 13 salário</p>
 */
@Embeddable
public class EntidadeComplemento13Salario implements Serializable {

	/**
	 * Fixed version id for Serializable; changing it breaks reading previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	@Column(name = "CALCULA_COMPL_13SAL")
	private String tipoCalculo;

	@Column(name = "MES_COMPL_13SAL")
	private String mes;

	@Column(name = "DEMO_COMPL_13SAL")
	private String demonstracao;

	@Column(name = "NAO_PGVLRINF_COMPL13SAL")
	private Double naoPagarValorInferiorA;

	public EntidadeComplemento13SalarioTipo getTipoCalculo() {
		// Never returns null: a null or unrecognized column value maps to NAO_CALCULAR.
		return EntidadeComplemento13SalarioTipo.get(this.tipoCalculo);
	}

	public void setTipoCalculo(final EntidadeComplemento13SalarioTipo tipoCalculo) {
		// Passing null throws NullPointerException, so the column cannot be cleared through this
		// setter.
		this.tipoCalculo = tipoCalculo.getCodigo();
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public EntidadeComplemento13SalarioTipoDemonstracao getDemonstracao() {
		// Null or unknown codes read as PROVENTO_OU_DESCONTO, so the getter never returns null.
		return EntidadeComplemento13SalarioTipoDemonstracao.get(this.demonstracao);
	}

	public void setDemonstracao(final EntidadeComplemento13SalarioTipoDemonstracao demonstracao) {
		// Like the type setter, this rejects null with a NullPointerException.
		this.demonstracao = demonstracao.getCodigo();
	}

	public Double getNaoPagarValorInferiorA() {
		return naoPagarValorInferiorA;
	}

	public void setNaoPagarValorInferiorA(Double naoPagarValorInferiorA) {
		this.naoPagarValorInferiorA = naoPagarValorInferiorA;
	}

	/**
	 * Hashes the raw stored strings, not the enums the getters return.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((demonstracao == null) ? 0 : demonstracao.hashCode());
		result = prime * result + ((mes == null) ? 0 : mes.hashCode());
		result = prime * result + ((naoPagarValorInferiorA == null) ? 0 : naoPagarValorInferiorA.hashCode());
		result = prime * result + ((tipoCalculo == null) ? 0 : tipoCalculo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntidadeComplemento13Salario other = (EntidadeComplemento13Salario) obj;
		// Compares raw codes, so an instance with a null demonstracao and one holding "1" are
		// unequal even though both getters return PROVENTO_OU_DESCONTO.
		if (demonstracao == null) {
			if (other.demonstracao != null)
				return false;
		} else if (!demonstracao.equals(other.demonstracao))
			return false;
		if (mes == null) {
			if (other.mes != null)
				return false;
		} else if (!mes.equals(other.mes))
			return false;
		if (naoPagarValorInferiorA == null) {
			if (other.naoPagarValorInferiorA != null)
				return false;
		} else if (!naoPagarValorInferiorA.equals(other.naoPagarValorInferiorA))
			return false;
		if (tipoCalculo == null) {
			if (other.tipoCalculo != null)
				return false;
		} else if (!tipoCalculo.equals(other.tipoCalculo))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "EntidadeComplemento13Salario{" +
				"tipoCalculo='" + tipoCalculo + '\'' +
				", mes='" + mes + '\'' +
				", demonstracao='" + demonstracao + '\'' +
				", naoPagarValorInferiorA=" + naoPagarValorInferiorA +
				'}';
	}
}
