/*
 * Retiree or pensioner for the Audesp file of retirements and pensions: CPF, name, birth date,
 * the date the benefit was granted and, for retirees, the cargo of origin ("code-name"; null for
 * pensioners, which the file reports as having no cargo).
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import java.util.Date;

public class AposentadoPensionistaAudespVO {

    private final String cpf;
    private final String nome;
    private final Date dataNascimento;
    private final Date dataConcessao;
    private final String cargoOrigem;

    public AposentadoPensionistaAudespVO(String cpf, String nome, Date dataNascimento, Date dataConcessao, String cargoOrigem) {
        this.cpf = cpf;
        this.nome = nome;
        this.dataNascimento = dataNascimento;
        this.dataConcessao = dataConcessao;
        this.cargoOrigem = cargoOrigem;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Date getDataConcessao() {
        return dataConcessao;
    }

    public String getCargoOrigem() {
        return cargoOrigem;
    }
}
