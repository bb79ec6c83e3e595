/*
 * Carries the dataObito, nascimento*, admissaoContrato* and dataNomeacaoPosseCargo values as plain
 * strings and maps each one to an attribute of a "trabalhador" XML root through JAXB. Values pass
 * through the constructor and setters unchanged: nothing is parsed, formatted or defaulted. Dates
 * and amounts therefore reach the XML exactly as the caller built them, and a null field yields no
 * attribute at all. dataNomeacaoPosseCargo is outside the constructor and is filled only through
 * its setter.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "dataObito", "nascimentoNumero", "nascimentoLivro",
			"nascimentoFolha", "nascimentoCidade", "nascimentoUf",
			"nascimentoRegistroUnico", 
			"admissaoContratoCodigoSalario",
			"admissaoContratoValorSalario", "admissaoContratoClasse",
			"admissaoContratoNivel",
			"admissaoContratoLegAdmissaoTipo",
			"admissaoContratoLegAdmissaoNumero",
			"admissaoContratoLegAdmissaoData",
			"dataNomeacaoPosseCargo"})
@XmlRootElement(name = "trabalhador")
public class TrabalhadorDadosAdicionaisVo {
	
	// Every field is a String, including the salary value and the date-like ones, so callers
	// decide their text form before construction.
	private String dataObito;
	private String nascimentoNumero;
	private String nascimentoLivro;
	private String nascimentoFolha;
	private String nascimentoCidade;
	private String nascimentoUf;
	private String nascimentoRegistroUnico;
	private String admissaoContratoCodigoSalario;
	private String admissaoContratoValorSalario;
	private String admissaoContratoClasse;
	private String admissaoContratoNivel;
	private String admissaoContratoLegAdmissaoTipo;
	private String admissaoContratoLegAdmissaoNumero;
	private String admissaoContratoLegAdmissaoData;
	private String dataNomeacaoPosseCargo;

	// JAXB needs a no-argument constructor to create the type; an instance built here has every
	// field null and produces no attributes until setters run.
	public TrabalhadorDadosAdicionaisVo() {
	}

	// Takes fourteen values in field order, stopping before dataNomeacaoPosseCargo, which stays
	// null here. Positional callers must keep this exact sequence, since all parameters share the
	// String type and a swap compiles silently.
	public TrabalhadorDadosAdicionaisVo(String dataObito,
			String nascimentoNumero, String nascimentoLivro,
			String nascimentoFolha, String nascimentoCidade,
			String nascimentoUf, 
			String nascimentoRegistroUnico, 
			String admissaoContratoCodigoSalario,
			String admissaoContratoValorSalario, String admissaoContratoClasse,
			String admissaoContratoNivel,
			String admissaoContratoLegAdmissaoTipo,
			String admissaoContratoLegAdmissaoNumero,
			String admissaoContratoLegAdmissaoData) {
		// Plain assignments in parameter order; a null argument is stored as null rather than "",
		// unlike the defaultString handling in the contact VO.
		this.dataObito = dataObito;
		this.nascimentoNumero = nascimentoNumero;
		this.nascimentoLivro = nascimentoLivro;
		this.nascimentoFolha = nascimentoFolha;
		this.nascimentoCidade = nascimentoCidade;
		this.nascimentoUf = nascimentoUf;
		this.nascimentoRegistroUnico = nascimentoRegistroUnico;
		this.admissaoContratoCodigoSalario = admissaoContratoCodigoSalario;
		this.admissaoContratoValorSalario = admissaoContratoValorSalario;
		this.admissaoContratoClasse = admissaoContratoClasse;
		this.admissaoContratoNivel = admissaoContratoNivel;
		this.admissaoContratoLegAdmissaoTipo = admissaoContratoLegAdmissaoTipo;
		this.admissaoContratoLegAdmissaoNumero = admissaoContratoLegAdmissaoNumero;
		this.admissaoContratoLegAdmissaoData = admissaoContratoLegAdmissaoData;
	}
	
	// The getters carry the JAXB annotations; with no explicit name, each attribute is named after
	// its property, so getDataObito yields "dataObito".
	@XmlAttribute
	public String getDataObito() {
		return dataObito;
	}
	
	// Setters store the value as given, with no trimming or null replacement.
	public void setDataObito(String dataObito) {
		this.dataObito = dataObito;
	}
	
	@XmlAttribute
	public String getNascimentoNumero() {
		return nascimentoNumero;
	}
	
	public void setNascimentoNumero(String nascimentoNumero) {
		this.nascimentoNumero = nascimentoNumero;
	}
	
	@XmlAttribute
	public String getNascimentoLivro() {
		return nascimentoLivro;
	}
	
	public void setNascimentoLivro(String nascimentoLivro) {
		this.nascimentoLivro = nascimentoLivro;
	}
	
	@XmlAttribute
	public String getNascimentoFolha() {
		return nascimentoFolha;
	}
	
	public void setNascimentoFolha(String nascimentoFolha) {
		this.nascimentoFolha = nascimentoFolha;
	}
	
	@XmlAttribute
	public String getNascimentoCidade() {
		return nascimentoCidade;
	}
	
	public void setNascimentoCidade(String nascimentoCidade) {
		this.nascimentoCidade = nascimentoCidade;
	}
	
	@XmlAttribute
	public String getNascimentoUf() {
		return nascimentoUf;
	}
	
	public void setNascimentoUf(String nascimentoUf) {
		this.nascimentoUf = nascimentoUf;
	}
	
	@XmlAttribute
	public String getNascimentoRegistroUnico() {
		return nascimentoRegistroUnico;
	}

	public void setNascimentoRegistroUnico(String nascimentoRegistroUnico) {
		this.nascimentoRegistroUnico = nascimentoRegistroUnico;
	}

	// The admissaoContrato* attributes also keep camel-case property names, unlike the hyphenated
	// name used for dataNomeacaoPosseCargo.
	@XmlAttribute
	public String getAdmissaoContratoCodigoSalario() {
		return admissaoContratoCodigoSalario;
	}
	
	public void setAdmissaoContratoCodigoSalario(
			String admissaoContratoCodigoSalario) {
		this.admissaoContratoCodigoSalario = admissaoContratoCodigoSalario;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoValorSalario() {
		return admissaoContratoValorSalario;
	}
	
	public void setAdmissaoContratoValorSalario(
			String admissaoContratoValorSalario) {
		this.admissaoContratoValorSalario = admissaoContratoValorSalario;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoClasse() {
		return admissaoContratoClasse;
	}
	
	public void setAdmissaoContratoClasse(String admissaoContratoClasse) {
		this.admissaoContratoClasse = admissaoContratoClasse;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoNivel() {
		return admissaoContratoNivel;
	}
	
	public void setAdmissaoContratoNivel(String admissaoContratoNivel) {
		this.admissaoContratoNivel = admissaoContratoNivel;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoLegAdmissaoTipo() {
		return admissaoContratoLegAdmissaoTipo;
	}
	
	public void setAdmissaoContratoLegAdmissaoTipo(
			String admissaoContratoLegAdmissaoTipo) {
		this.admissaoContratoLegAdmissaoTipo = admissaoContratoLegAdmissaoTipo;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoLegAdmissaoNumero() {
		return admissaoContratoLegAdmissaoNumero;
	}
	
	public void setAdmissaoContratoLegAdmissaoNumero(
			String admissaoContratoLegAdmissaoNumero) {
		this.admissaoContratoLegAdmissaoNumero = admissaoContratoLegAdmissaoNumero;
	}
	
	@XmlAttribute
	public String getAdmissaoContratoLegAdmissaoData() {
		return admissaoContratoLegAdmissaoData;
	}
	
	public void setAdmissaoContratoLegAdmissaoData(
			String admissaoContratoLegAdmissaoData) {
		this.admissaoContratoLegAdmissaoData = admissaoContratoLegAdmissaoData;
	}

	// The only attribute given an explicit name here: it is written as
	// "data-nomeacao-posse-cargo", so renaming the property does not change the XML, while the
	// other attributes follow their getter names.
	@XmlAttribute(name = "data-nomeacao-posse-cargo")
    public String getDataNomeacaoPosseCargo() {
        return dataNomeacaoPosseCargo;
    }

    // The only way to set this value, since the constructor leaves it out; call it before
    // marshalling or the attribute is missing.
    public void setDataNomeacaoPosseCargo(String dataNomeacaoPosseCargo) {
        this.dataNomeacaoPosseCargo = dataNomeacaoPosseCargo;
    }
    
}
