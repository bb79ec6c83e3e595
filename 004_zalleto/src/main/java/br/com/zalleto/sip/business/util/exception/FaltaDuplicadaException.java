/*
 * Business exception whose message names the trabalhador's matricula, their name and the date of a
 * falta that already exists.
 */
package br.com.zalleto.sip.business.util.exception;

import br.com.zalleto.sip.persistence.entity.Falta;

import java.text.SimpleDateFormat;

public class FaltaDuplicadaException extends BusinessException{

    private static final long serialVersionUID = 1L;

    public FaltaDuplicadaException(Falta falta) {
        // The falta, its trabalhador and its date must be non-null; a null date makes
        // SimpleDateFormat throw while the message is being built.
        super("Já Existe Falta Para o Trabalhador "
                + falta.getTrabalhador().getMatriculaContrato() + " "
                + falta.getTrabalhador().getNome() + " na data "
                + new SimpleDateFormat("dd/MM/yyyy").format(falta.getData()));
    }

}
