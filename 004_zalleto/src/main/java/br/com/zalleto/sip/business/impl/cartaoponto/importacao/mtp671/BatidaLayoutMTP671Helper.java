/*
 * Reads the worker CPF from a punch record line.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

public class BatidaLayoutMTP671Helper extends RegistroLayoutMTP671Helper {

    public BatidaLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public String getCPF() {
        // The 12-character field is trimmed. If all 12 characters remain, the first is dropped and
        // 11 are returned.
        String cpf = linha.substring(34, 46).trim();
        if (cpf.length() == 12) {
            cpf = cpf.substring(1);
        }
        return cpf;
    }

}
