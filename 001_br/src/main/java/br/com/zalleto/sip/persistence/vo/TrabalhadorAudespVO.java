/*
 * Immutable snapshot of a worker's personal data for the Audesp export, and it can be serialized.
 * Identity rests on the CPF alone: equals and hashCode ignore every other field. Two snapshots
 * with the same CPF but different names therefore count as one worker in sets and maps, and all
 * snapshots with a null CPF are equal to one another.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Sexo;

import java.io.Serializable;
import java.util.Date;

public class TrabalhadorAudespVO implements Serializable {

    private final String cpf;
    private final String nome;
    private final String pis;
    private final Sexo sexo;
    private final Integer escolaridade;
    /**
     * The constructor keeps the caller's Date instance and the getter returns that same instance.
     * Changes made to it from either side therefore show up in this snapshot.
     */
    private final Date dataNascimento;
    private final String nacionalidade;
    private final String especialidade;

    public TrabalhadorAudespVO(String cpf, String nome, String pis,
            Sexo sexo, Integer escolaridade, Date dataNascimento, String nacionalidade, String especialidade) {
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
     * The hash uses cpf only, matching equals. A null CPF gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorAudespVO other = (TrabalhadorAudespVO) obj;
        if (cpf == null) {
            if (other.cpf != null) {
                return false;
            }
        } else if (!cpf.equals(other.cpf)) {
            return false;
        }
        return true;
    }

}
