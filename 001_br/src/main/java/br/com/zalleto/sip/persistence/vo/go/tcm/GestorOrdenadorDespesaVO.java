/*
 * Holds one person's identification, position code, address and contact data as an immutable value
 * object. The constructor stores every argument directly except the schooling value, which arrives
 * as a String and becomes an InstrucaoRais. The state arrives already typed as UF.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.UF;

public class GestorOrdenadorDespesaVO {

	private final String codigoOrgao;
	private final String codigoSubdivisao;
	private final String cpf;
	private final String nome;
	private final String codigoCargo;
	private final String logradouro;
	private final String numero;
	private final String bairro;
	private final String cidade;
	private final UF uf;
	private final String cep;
	private final String telefone;
	private final String email;
	private final InstrucaoRais rais;

	/**
	 * All fourteen values are positional and mostly Strings, so swapping two String arguments
	 * compiles without error and silently mislabels the data.
	 */
	public GestorOrdenadorDespesaVO(String codigoOrgao, String codigoSubdivisao, String cpf, String nome, String codigoCargo,
		String logradouro, String numero, String bairro, String cidade, UF uf, String cep, String telefone, String email, String rais) {
		this.codigoOrgao = codigoOrgao;
		this.codigoSubdivisao = codigoSubdivisao;
		this.cpf = cpf;
		this.nome = nome;
		this.codigoCargo = codigoCargo;
		this.logradouro = logradouro;
		this.numero = numero;
		this.bairro = bairro;
		this.cidade = cidade;
		this.uf = uf;
		this.cep = cep;
		this.telefone = telefone;
		this.email = email;
		// InstrucaoRais.of runs once per instance, so getRais returns the converted value and the
		// original String is not kept.
		this.rais = InstrucaoRais.of(rais);
	}

	public String getCodigoOrgao() {
		return codigoOrgao;
	}

	public String getCodigoSubdivisao() {
		return codigoSubdivisao;
	}

	public String getCpf() {
		return cpf;
	}

	public String getNome() {
		return nome;
	}

	public String getCodigoCargo() {
		return codigoCargo;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public String getBairro() {
		return bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public UF getUf() {
		return uf;
	}

	public String getTelefone() {
		return telefone;
	}

	public String getEmail() {
		return email;
	}

	public InstrucaoRais getRais() {
		return rais;
	}

	public String getCep() {
		return cep;
	}	
}
