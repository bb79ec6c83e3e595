/*
 * JAXB root element base holding money totals as Double, bank fields, dependent counts, and
 * code/name pairs for categoria funcional, cargo, divisao, subdivisao, unidade and localTrabalho,
 * mostly as hyphenated XML attributes. Instances come either from the empty constructor plus
 * setters or from the nested Builder. The Builder's add methods accumulate amounts across repeated
 * calls, and build() derives liquido when no value was given. The private constructor copies the
 * builder's values into a new object.
 */
package br.com.zalleto.sipweb.vo.ws;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "base")
public class BasesVoWs {

	/**
	 * The money fields are boxed Doubles, so an unset one stays null and its attribute is left out
	 * of the XML. Objects made by the Builder start the accumulated amounts at zero instead.
	 */
	private Double totalProventos;
	private Double totalDescontos;
	private Double liquido;
	private Double valorsalario;
	private Double baseinss;
	private Double basefgts;
	private Double valorfgts;
	private Double baseirrf;
	private String banco;
	private String agencia;
	private String conta;
	private Short qtddeptsirrf;
	private Integer categoriaFuncional;
	private String categoriaFuncionalNome;
	/**
	 * qtdDependentesFamilia and valorDependentesIrrf have no Builder counterpart and are not read
	 * by the private constructor, so they are set only through their setters.
	 */
	private Short qtdDependentesFamilia;
	private Double valorDependentesIrrf;
	private String cargoAtual;
	private String cargoAtualNome;
	private String divisao;
	private String divisaoNome;
	private String subdivisao;
	private String subdivisaoNome;
	private String unidade;
	private String unidadeNome;	
	private String localTrabalho;
	private String localTrabalhoNome;

	public BasesVoWs() {
	}

	/**
	 * Most attributes take an explicit hyphenated name such as total-proventos. Getters annotated
	 * without a name (liquido, divisao, subdivisao, unidade) use the property name as it stands.
	 */
	@XmlAttribute(name = "total-proventos")
	public Double getTotalProventos() {
		return totalProventos;
	}

	public void setTotalProventos(Double totalProventos) {
		this.totalProventos = totalProventos;
	}

	@XmlAttribute(name = "total-descontos")
	public Double getTotalDescontos() {
		return totalDescontos;
	}

	public void setTotalDescontos(Double totalDescontos) {
		this.totalDescontos = totalDescontos;
	}

	@XmlAttribute
	public Double getLiquido() {
		return liquido;
	}

	public void setLiquido(Double liquido) {
		this.liquido = liquido;
	}

	@XmlAttribute(name = "valor-salario")
	public Double getValorsalario() {
		return valorsalario;
	}

	public void setValorsalario(Double valorsalario) {
		this.valorsalario = valorsalario;
	}

	@XmlAttribute(name = "base-inss")
	public Double getBaseinss() {
		return baseinss;
	}

	public void setBaseinss(Double baseinss) {
		this.baseinss = baseinss;
	}

	@XmlAttribute(name = "base-fgts")
	public Double getBasefgts() {
		return basefgts;
	}

	public void setBasefgts(Double basefgts) {
		this.basefgts = basefgts;
	}

	@XmlAttribute(name = "valor-fgts")
	public Double getValorfgts() {
		return valorfgts;
	}

	public void setValorfgts(Double valorfgts) {
		this.valorfgts = valorfgts;
	}

	@XmlAttribute(name = "base-irrf")
	public Double getBaseirrf() {
		return baseirrf;
	}

	public void setBaseirrf(Double baseirrf) {
		this.baseirrf = baseirrf;
	}

	@XmlAttribute(name = "agencia")
	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	@XmlAttribute(name = "conta")
	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	@XmlAttribute(name = "banco")
	public String getBanco() {
		return banco;
	}

	public void setBanco(String banco) {
		this.banco = banco;
	}

	/**
	 * The field qtddeptsirrf is exposed under the longer attribute name
	 * quantidade-dependentes-irrf; the Java name and the XML name differ.
	 */
	@XmlAttribute(name = "quantidade-dependentes-irrf")
	public Short getQtddeptsirrf() {
		return qtddeptsirrf;
	}

	public void setQtddeptsirrf(Short qtddeptsirrf) {
		this.qtddeptsirrf = qtddeptsirrf;
	}
	
	@XmlAttribute(name = "quantidade-dependentes-familia")
	public Short getQtdDependentesFamilia() {
		return qtdDependentesFamilia;
	}

	public void setQtdDependentesFamilia(Short qtdDependentesFamilia) {
		this.qtdDependentesFamilia = qtdDependentesFamilia;
	}

	@XmlAttribute(name = "valor-dependentes-irrf")
	public Double getValorDependentesIrrf() {
		return valorDependentesIrrf;
	}

	public void setValorDependentesIrrf(Double valorDependentesIrrf) {
		this.valorDependentesIrrf = valorDependentesIrrf;
	}

	@XmlAttribute(name = "categoria-funcional")
	public Integer getCategoriaFuncional() {
		return categoriaFuncional;
	}

	public void setCategoriaFuncional(Integer categoriaFuncional) {
		this.categoriaFuncional = categoriaFuncional;
	}

	@XmlAttribute(name = "categoria-funcional-nome")
	public String getCategoriaFuncionalNome() {
		return categoriaFuncionalNome;
	}

	public void setCategoriaFuncionalNome(String categoriaFuncionalNome) {
		this.categoriaFuncionalNome = categoriaFuncionalNome;
	}
	
	@XmlAttribute(name = "cargo-atual")
	public String getCargoAtual() {
		return cargoAtual;
	}

	public void setCargoAtual(String cargoAtual) {
		this.cargoAtual = cargoAtual;
	}
	
	@XmlAttribute(name = "cargo-atual-nome")
	public String getCargoAtualNome() {
		return cargoAtualNome;
	}

	public void setCargoAtualNome(String cargoAtualNome) {
		this.cargoAtualNome = cargoAtualNome;
	}
	
	@XmlAttribute
	public String getDivisao() {
		return divisao;
	}

	public void setDivisao(String divisao) {
		this.divisao = divisao;
	}
	
	@XmlAttribute(name = "divisao-nome")
	public String getDivisaoNome() {
		return divisaoNome;
	}

	public void setDivisaoNome(String divisaoNome) {
		this.divisaoNome = divisaoNome;
	}
	
	@XmlAttribute
	public String getSubdivisao() {
		return subdivisao;
	}

	public void setSubdivisao(String subdivisao) {
		this.subdivisao = subdivisao;
	}	
	
	@XmlAttribute(name = "subdivisao-nome")
	public String getSubdivisaoNome() {
		return subdivisaoNome;
	}

	public void setSubdivisaoNome(String subdivisaoNome) {
		this.subdivisaoNome = subdivisaoNome;
	}
	
	@XmlAttribute
	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}
	
	@XmlAttribute(name = "unidade-nome")
	public String getUnidadeNome() {
		return unidadeNome;
	}

	public void setUnidadeNome(String unidadeNome) {
		this.unidadeNome = unidadeNome;
	}
	
	@XmlAttribute(name = "local-trabalho")
	public String getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(String localTrabalho) {
		this.localTrabalho = localTrabalho;
	}
	
	@XmlAttribute(name = "local-trabalho-nome")
	public String getLocalTrabalhoNome() {
		return localTrabalhoNome;
	}

	public void setLocalTrabalhoNome(String localTrabalhoNome) {
		this.localTrabalhoNome = localTrabalhoNome;
	}

	/**
	 * Private, so outside code can reach it only through Builder.build(). It reads the builder's
	 * private fields directly, which Java allows because Builder is nested in this class.
	 */
	private BasesVoWs(Builder builder) {
		this.totalProventos = builder.totalProventos;
		this.totalDescontos = builder.totalDescontos;
		this.liquido = builder.liquido;
		this.valorsalario = builder.valorsalario;
		this.baseinss = builder.baseinss;
		this.basefgts = builder.basefgts;
		this.valorfgts = builder.valorfgts;
		this.baseirrf = builder.baseirrf;
		this.banco = builder.banco;
		this.agencia = builder.agencia;
		this.conta = builder.conta;
		this.qtddeptsirrf = builder.qtddeptsirrf;
		this.categoriaFuncional = builder.categoriaFuncional;
		this.categoriaFuncionalNome = builder.categoriaFuncionalNome;
		this.cargoAtual = builder.cargoAtual;
		this.cargoAtualNome = builder.cargoAtualNome;
		this.divisao = builder.divisao;
		this.divisaoNome = builder.divisaoNome;
		this.subdivisao = builder.subdivisao;
		this.subdivisaoNome = builder.subdivisaoNome;
		this.unidade = builder.unidade;
		this.unidadeNome = builder.unidadeNome;
		this.localTrabalho = builder.localTrabalho;
		this.localTrabalhoNome = builder.localTrabalhoNome;
	}

	/**
	 * Default values differ by kind. The amount fields start at 0 so that += works on the first
	 * add call, the text fields start as empty strings rather than null, qtddeptsirrf starts at 0,
	 * and liquido and categoriaFuncional start as null.
	 */
	public static class Builder {
		private Double totalProventos = 0D;
		private Double totalDescontos = 0D;
		/**
		 * Null here marks that no explicit liquido was given, and build() fills it from the totals
		 * in that case.
		 */
		private Double liquido = null;
		private Double valorsalario = 0D;
		private Double baseinss = 0D;
		private Double basefgts = 0D;
		private Double valorfgts = 0D;
		private Double baseirrf = 0D;
		private String banco = "";
		private String agencia = "";
		private String conta = "";
		private Short qtddeptsirrf = 0;
		private Integer categoriaFuncional = null;
		private String categoriaFuncionalNome = "";
		private String cargoAtual = "";
		private String cargoAtualNome = "";
		private String divisao = "";
		private String divisaoNome = "";
		private String subdivisao = "";
		private String subdivisaoNome = "";
		private String unidade = "";
		private String unidadeNome = "";
		private String localTrabalho = "";
		private String localTrabalhoNome = "";

		public Builder() {
		}

		/**
		 * liquido is derived only while it is still null. For example, addProventos(3000.0),
		 * addProventos(1000.0) and addDescontos(450.0) build with liquido 3550.0. An explicit
		 * liquido is kept even if it disagrees with the totals. After the first build liquido is
		 * no longer null, so a second build on the same Builder keeps the earlier figure even if
		 * more amounts were added.
		 */
		public BasesVoWs build() {
			if (this.liquido == null) {
				this.liquido = this.totalProventos - this.totalDescontos;
			}
			return new BasesVoWs(this);
		}

		/**
		 * Adds to the running total instead of replacing it, so repeated calls sum. A null
		 * argument throws NullPointerException when it is unboxed.
		 */
		public Builder addProventos(Double provento) {
			this.totalProventos += provento;
			return this;
		}

		/**
		 * Accumulates like addProventos, and totalDescontos is subtracted from totalProventos only
		 * when build() has to derive liquido.
		 */
		public Builder addDescontos(Double desconto) {
			this.totalDescontos += desconto;
			return this;
		}

		/**
		 * Sets a fixed liquido that build() keeps. Passing null before the first build brings back
		 * the derived value.
		 */
		public Builder liquido(Double liquido) {
			this.liquido = liquido;
			return this;
		}

		/**
		 * Replaces the value instead of accumulating it, unlike the base and FGTS methods below.
		 */
		public Builder valorsalario(Double valorsalario) {
			this.valorsalario = valorsalario;
			return this;
		}

		/**
		 * The four base/FGTS methods accumulate. For example, addBaseinss(1200.0) followed by
		 * addBaseinss(300.0) leaves baseinss at 1500.0.
		 */
		public Builder addBaseinss(Double baseinss) {
			this.baseinss += baseinss;
			return this;
		}

		public Builder addBasefgts(Double basefgts) {
			this.basefgts += basefgts;
			return this;
		}

		public Builder addValorfgts(Double valorfgts) {
			this.valorfgts += valorfgts;
			return this;
		}

		public Builder addBaseirrf(Double baseirrf) {
			this.baseirrf += baseirrf;
			return this;
		}

		/**
		 * The text methods replace the value. Passing null overrides the empty-string default, and
		 * the attribute is then left out of the XML.
		 */
		public Builder banco(String banco) {
			this.banco = banco;
			return this;
		}

		public Builder agencia(String agencia) {
			this.agencia = agencia;
			return this;
		}

		public Builder conta(String conta) {
			this.conta = conta;
			return this;
		}

		public Builder qtddeptsirrf(Short qtddeptsirrf) {
			this.qtddeptsirrf = qtddeptsirrf;
			return this;
		}

		/**
		 * categoriaFuncional starts as null rather than 0, so unless this method is called the
		 * categoria-funcional attribute is left out.
		 */
		public Builder categoriaFuncional(Integer categoriaFuncional) {
			this.categoriaFuncional = categoriaFuncional;
			return this;
		}

		public Builder categoriaFuncionalNome(String categoriaFuncionalNome) {
			this.categoriaFuncionalNome = categoriaFuncionalNome;
			return this;
		}

		public Builder cargoAtual(String cargoAtual) {
			this.cargoAtual = cargoAtual;
			return this;
		}

		public Builder cargoAtualNome(String cargoAtualNome) {
			this.cargoAtualNome = cargoAtualNome;
			return this;
		}

		public Builder divisao(String divisao) {
			this.divisao = divisao;
			return this;
		}

		public Builder divisaoNome(String divisaoNome) {
			this.divisaoNome = divisaoNome;
			return this;
		}

		public Builder subdivisao(String subdivisao) {
			this.subdivisao = subdivisao;
			return this;
		}

		public Builder subdivisaoNome(String subdivisaoNome) {
			this.subdivisaoNome = subdivisaoNome;
			return this;
		}

		/**
		 * There is no Builder method for unidade or unidadeNome, so objects made by the Builder
		 * keep the empty-string defaults for those two.
		 */
		public Builder localTrabalho(String localTrabalho) {
			this.localTrabalho = localTrabalho;
			return this;
		}

		public Builder localTrabalhoNome(String localTrabalhoNome) {
			this.localTrabalhoNome = localTrabalhoNome;
			return this;
		}
	}

	/**
	 * The text starts with BasesVo and lists only the money totals, bank fields and qtddeptsirrf.
	 * The code/name pairs and the family dependent fields do not appear.
	 */
	@Override
	public String toString() {
		return "BasesVo [getTotalProventos()=" + getTotalProventos()
				+ ", getTotalDescontos()=" + getTotalDescontos()
				+ ", getLiquido()=" + getLiquido() + ", getValorsalario()="
				+ getValorsalario() + ", getBaseinss()=" + getBaseinss()
				+ ", getBasefgts()=" + getBasefgts() + ", getValorfgts()="
				+ getValorfgts() + ", getBaseirrf()=" + getBaseirrf()
				+ ", getAgencia()=" + getAgencia() + ", getConta()="
				+ getConta() + ", getBanco()=" + getBanco()
				+ ", getQtddeptsirrf()=" + getQtddeptsirrf() + "]";
	}
}
