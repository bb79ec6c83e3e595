/*
 * Business exception that carries only a caller-chosen message; its public constants hold
 * Portuguese texts for a failed user creation, a failed user-name save, an already registered user
 * or user name, and a user name with characters other than letters.
 */
package br.com.zalleto.sip.business.util.exception;

public class SipwebUserException extends BusinessException {

    private static final long serialVersionUID = 1L;
    public static final String ERRO_EM_SALVAR = "Ocoreu um erro ao criar o novo usuário.";
    public static final String ERRO_EM_SALVAR_USUARIO_WEB = "Ocorreu um erro ao salvar o nome de usuário.";
    public static final String USUARIO_JA_CADASTRADO = "Este usuário já está cadastrado, utilize a opção 'Esqueci minha senha'.";
    public static final String NOME_USUARIO_JA_CADASTRADO = "Este nome de usuário já está sendo utilizado.";
    public static final String USUARIO_WEB_INVALIDO = "O nome de usuário é inválido, utilize apenas letras.";

    public SipwebUserException(String message) {
        super(message);

    }

}
