package br.com.zalleto.sip.integracao.apiEmailSms.vo;

/**
 * Destinatário de um e-mail enviado pela API; o tipo diz se é o destinatário principal ou cópia.
 */
public class DestinatarioVO {

    public enum TipoDestinatario {
        TO, CC
    }

    private final String nome;
    private final String email;
    private final TipoDestinatario tipo;

    public DestinatarioVO(String nome, String email, TipoDestinatario tipo) {
        this.nome = nome;
        this.email = email;
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public String getEmail() {
        return email;
    }

    public TipoDestinatario getTipo() {
        return tipo;
    }
}
