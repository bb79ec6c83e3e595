/*
 * Checked exception with a caller message; USUARIO_NAO_ENCONTRADO and MAIS_DE_UM_USUARIO are
 * ready-made texts for when no user matches or more than one user matches.
 */
package br.com.zalleto.sip.business.util.exception;

public class NewPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public final static String USUARIO_NAO_ENCONTRADO = "Não foi possível encontrar o usuário com os dados informados.";

    public final static String MAIS_DE_UM_USUARIO = "Existem mais de um usuário encontrado com esses dados informados, por favor entre em contato com o RH.";

    public NewPasswordException(String message) {
        super(message);
    }
}
