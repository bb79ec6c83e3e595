/*
 * Holds one record for a person in a cargo: orgao, subdivisao, cpf, the nomination decree, the
 * absence and return dates, and an Integer type code. Every field is final and set once, while the
 * Date objects are shared by reference with the caller.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import java.util.Date;

public class AfastamentoReingressoVO {

    private final String orgao;
    private final String subdivisao;
    private final String cpf;
    private final String cargo;
    private final String decretoNomeacao;
    private final Date dataAfastamento;
    private final Date dataReingresso;
    private final Integer tipoAfastamento;

    /**
     * The fourth parameter, decreto, is stored as decretoNomeacao and comes before cargo, the
     * reverse of the field order. Both are Strings, so swapping them is not noticed. The two dates
     * are not checked against each other, and either may be null.
     */
    public AfastamentoReingressoVO(String orgao, String subdivisao, String cpf, String decreto, String cargo, Date dataAfastamento, Date dataReingresso, Integer tipoAfastamento) {
        this.orgao = orgao;
        this.subdivisao = subdivisao;
        this.cpf = cpf;
        this.cargo = cargo;
        this.decretoNomeacao = decreto;
        this.dataAfastamento = dataAfastamento;
        this.dataReingresso = dataReingresso;
        this.tipoAfastamento = tipoAfastamento;
    }

    public String getOrgao() {
        return orgao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getCargo() {
        return cargo;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public Date getDataAfastamento() {
        return dataAfastamento;
    }

    public Date getDataReingresso() {
        return dataReingresso;
    }

    public Integer getTipoAfastamento() {
        return tipoAfastamento;
    }

}
