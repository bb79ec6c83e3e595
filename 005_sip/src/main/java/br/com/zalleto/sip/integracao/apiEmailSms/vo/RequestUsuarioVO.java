package br.com.zalleto.sip.integracao.apiEmailSms.vo;

/**
 * Corpo do POST /v1/usuario: o usuário do SIP cadastrado na API de envios para a entidade do cnpj.
 */
public class RequestUsuarioVO {

    private final String nome;
    private final String login;
    private final String senha;
    private final String cnpj;

    public RequestUsuarioVO(String nome, String login, String senha, String cnpj) {
        this.nome = nome;
        this.login = login;
        this.senha = senha;
        this.cnpj = cnpj;
    }

    public String getNome() {
        return nome;
    }

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public String getCnpj() {
        return cnpj;
    }
}
