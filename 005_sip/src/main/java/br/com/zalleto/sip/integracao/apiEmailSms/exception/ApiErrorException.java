package br.com.zalleto.sip.integracao.apiEmailSms.exception;

/**
 * Resposta de erro da API de envios: o status HTTP e o texto devolvido por ela.
 */
public class ApiErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Integer status;

    public ApiErrorException(Integer status, String message) {
        super(message);
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
