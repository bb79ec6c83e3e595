/*
 * Carries four values, each with a getter and a setter; the full constructor sets them all at
 * once, while the empty one leaves every field null until the setters fill them in.
 */
package br.com.zalleto.sip.integracao.apiEmailSms.vo;

import br.com.zalleto.sip.integracao.apiEmailSms.enums.SimNao;

/**
 * Entidade cadastrada na API de envios (POST e GET /v1/entidade), com o e-mail remetente e se
 * está ativa.
 */
public class EntidadeEnvioVO {

    private String nome;
    private String cnpj;
    private String email;
    /**
     * The active flag is held as the SimNao enum, not a boolean, and stays null until it is set.
     */
    private SimNao ativo;

    public EntidadeEnvioVO() {
    }

    public EntidadeEnvioVO(String nome, String cnpj, String email, SimNao ativo) {
        this.nome = nome;
        this.cnpj = cnpj;
        this.email = email;
        this.ativo = ativo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public SimNao getAtivo() {
        return ativo;
    }

    public void setAtivo(SimNao ativo) {
        this.ativo = ativo;
    }
}
