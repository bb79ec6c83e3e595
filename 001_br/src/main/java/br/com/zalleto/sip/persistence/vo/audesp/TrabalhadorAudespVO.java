/*
 * Holds a worker's personal data for an audit export in immutable fields set by the single
 * constructor. The class is Serializable, and its identity rests on the CPF alone.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.Sexo;

import java.io.Serializable;
import java.util.Date;

public class TrabalhadorAudespVO implements Serializable {

    private final String cpf;
    private final String nome;
    private final String pis;
    private final Sexo   sexo;
    private final Integer escolaridade;
    private final Date dataNascimento;
    private final String nacionalidade;
	private final String especialidade;

	
	public TrabalhadorAudespVO(String cpf, String nome, String pis, Sexo sexo, Integer escolaridade, Date dataNascimento, String nacionalidade, String especialidade) {
        this.cpf = cpf;
        this.nome = nome;
        this.pis = pis;
        this.sexo = sexo;
        this.escolaridade = escolaridade;
        this.dataNascimento = dataNascimento;
        this.nacionalidade = nacionalidade;
        this.especialidade = especialidade;
    }
	public final String getCpf() {
		return cpf;
	}
	public final String getNome() {
		return nome;
	}
	public final String getPis() {
		return pis;
	}
	public final Sexo getSexo() {
		return sexo;
	}
	public final Integer getEscolaridade() {
		return escolaridade;
	}
	public final Date getDataNascimento() {
		return dataNascimento;
	}
	public final String getNacionalidade() {
		return nacionalidade;
	}
	
	public String getEspecialidade() {
		return especialidade;
	}
	/**
	 * Hashes only the CPF with the 31-based scheme, counting null as 0, which matches equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
		return result;
	}
	/**
	 * Two workers with the same CPF are equal even if name, PIS or any other data differ; two
	 * workers whose CPF is null are also equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrabalhadorAudespVO other = (TrabalhadorAudespVO) obj;
		if (cpf == null) {
			if (other.cpf != null)
				return false;
		} else if (!cpf.equals(other.cpf))
			return false;
		return true;
	}
    
}
