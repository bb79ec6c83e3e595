/*
 * Groups the business exceptions raised for one trabalhador, labelled with that trabalhador's name
 * and registro, and can merge their messages into a single text.
 */
package br.com.zalleto.sip.business.util.exception;

import java.util.List;

public class LancamentoFaltaException extends BusinessExceptionList {

    private String nomeTrabalhador;

    private String registroTrabalhador;

    public LancamentoFaltaException(String nomeTrabalhador, String registroTrabalhador, List<BusinessException> exceptions) {
        super(exceptions);
        this.nomeTrabalhador = nomeTrabalhador;
        this.registroTrabalhador = registroTrabalhador;
    }

    /**
     * Appends each message followed by ".\n ", so messages A and B give "A.\n B.\n "; an empty
     * list gives "" and a null list throws NullPointerException.
     */
    public String getMessageAllException() {
        String message = "";
        if (!super.getExceptions().isEmpty()) {
            for (BusinessException businessException : super.getExceptions()) {
                message = message + businessException.getMessage() + ".\n ";
            }
        }
        return message;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getRegistroTrabalhador() {
        return registroTrabalhador;
    }

}
