/*
 * Reads the operation type, CPF and name from an employee record line, on top of the NSR and
 * timestamp from the parent.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

public class EmpregadoLayoutMTP671Helper extends RegistroLayoutMTP671Helper {

    public EmpregadoLayoutMTP671Helper(String linha) {
        super(linha);
    }

    public String getTipoOperacao() {
        return linha.substring(34, 35);
    }

    public String getCPF() {
        String cpf = linha.substring(35, 47).trim();
        // Same 12-to-11 rule as the punch helper, one position further along.
        if (cpf.length() == 12) {
            cpf = cpf.substring(1);
        }
        return cpf;
    }

    public String getNome() {
        // Returned with its padding, unlike the CPF.
        return linha.substring(47, 99);
    }

}
