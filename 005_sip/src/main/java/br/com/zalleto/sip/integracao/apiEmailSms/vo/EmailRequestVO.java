package br.com.zalleto.sip.integracao.apiEmailSms.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Corpo do POST /v1/envios/email: assunto, corpo e a lista de destinatários, que começa vazia.
 */
public class EmailRequestVO {

    private final String assunto;
    private final String corpo;
    private final List<DestinatarioVO> destinatarios = new ArrayList<>();

    public EmailRequestVO(String assunto, String corpo) {
        this.assunto = assunto;
        this.corpo = corpo;
    }

    public String getAssunto() {
        return assunto;
    }

    public String getCorpo() {
        return corpo;
    }

    public List<DestinatarioVO> getDestinatarios() {
        return destinatarios;
    }
}
