package br.com.zalleto.util.criptografy;

/**
 * Interface LoginCriptografy para a criptografia das senha do usuário
 *
 */
public interface LoginCriptografy {

    String getCriptoText(String cleanText);

    String getCleanText(String criptoText);
}
