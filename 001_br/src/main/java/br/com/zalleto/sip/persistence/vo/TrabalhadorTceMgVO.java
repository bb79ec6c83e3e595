/*
 * Holds a worker's identity and admission dates for one export. The full constructor also takes
 * registration number, record and registroTce. The short one leaves these unset. Every field
 * except registroTce is final, and equality and hashing cover the nine final fields.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;
import java.util.Objects;

public class TrabalhadorTceMgVO {
    private final Integer matricula;
    private final String registro;
    private final String cpf;
    private final String nome;
    private final Sexo sexo;
    private final Date dataNascimento;
    private final Date primeiraDataAdmissao;
    private final Date dataAdmissao;
    private final Date dataHoraAlteracao;
    /**
     * The only mutable field. It is left out of equals, hashCode and toString.
     */
    private String registroTce;

    public TrabalhadorTceMgVO(Integer matricula, String registro, String cpf, String nome, Sexo sexo, Date dataNascimento, Date primeiraDataAdmissao, Date dataAdmissao, Date dataHoraAlteracao, String registroTce) {
        this.matricula = matricula;
        this.registro = registro;
        this.cpf = cpf;
        this.nome = nome;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        this.primeiraDataAdmissao = primeiraDataAdmissao;
        this.dataAdmissao = dataAdmissao;
        this.dataHoraAlteracao = dataHoraAlteracao;
        this.registroTce = registroTce;
    }

    /**
     * For callers that have no registration data: matricula and registro are set to null, and
     * registroTce keeps its default of null until setRegistroTce is called.
     */
    public TrabalhadorTceMgVO(String cpf, String nome, Sexo sexo, Date dataNascimento, Date primeiraDataAdmissao, Date dataAdmissao, Date dataHoraAlteracao) {
        this.matricula = null;
        this.registro = null;
        this.cpf = cpf;
        this.nome = nome;
        this.sexo = sexo;
        this.dataNascimento = dataNascimento;
        this.primeiraDataAdmissao = primeiraDataAdmissao;
        this.dataAdmissao = dataAdmissao;
        this.dataHoraAlteracao = dataHoraAlteracao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public Date getPrimeiraDataAdmissao() {
        return primeiraDataAdmissao;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getRegistro() {
        return registro;
    }

    public String getRegistroTce() {
        return registroTce;
    }

    /**
     * Safe to call while the object sits in a HashSet or is a map key, because registroTce takes
     * no part in equals or hashCode.
     */
    public void setRegistroTce(String registroTce) {
        this.registroTce = registroTce;
    }

    @Override
    public String toString() {
        return "TrabalhadorTceMgVO{" +
                "matricula=" + matricula +
                ", registro='" + registro + '\'' +
                ", cpf='" + cpf + '\'' +
                ", nome='" + nome + '\'' +
                ", sexo=" + sexo +
                ", dataNascimento=" + dataNascimento +
                ", primeiraDataAdmissao=" + primeiraDataAdmissao +
                ", dataAdmissao=" + dataAdmissao +
                ", dataHoraAlteracao=" + dataHoraAlteracao +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrabalhadorTceMgVO that = (TrabalhadorTceMgVO) o;

        // sexo is compared by reference with ==; every other field goes through Objects.equals, so
        // two nulls count as equal.
        return  Objects.equals(matricula, that.matricula) && Objects.equals(registro, that.registro) &&
                Objects.equals(cpf, that.cpf) && Objects.equals(nome, that.nome) && sexo == that.sexo &&
                Objects.equals(dataNascimento, that.dataNascimento) && Objects.equals(primeiraDataAdmissao, that.primeiraDataAdmissao) &&
                Objects.equals(dataAdmissao, that.dataAdmissao) && Objects.equals(dataHoraAlteracao, that.dataHoraAlteracao);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, which keeps the two consistent.
        return Objects.hash(matricula, registro, cpf, nome, sexo, dataNascimento, primeiraDataAdmissao, dataAdmissao, dataHoraAlteracao);
    }
}
