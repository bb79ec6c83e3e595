/*
 * Slices the employer record fields from fixed positions after the shared NSR and timestamp.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671;

public class EmpresaLayoutMTP671Helper extends RegistroLayoutMTP671Helper {

    public EmpresaLayoutMTP671Helper(String linha) {
        super(linha);
    }

    /**
     * The name and location come back untrimmed, and reading the location needs a line of at least
     * 327 characters.
     */
    public String getNome() {
        return linha.substring(77, 227);
    }

    public String getLocal() {
        return linha.substring(227, 327);
    }

    public String getCPFResponsavel() {
        return linha.substring(34, 48).trim();
    }

    public String getTipoIdentificador() {
        return linha.substring(48, 49);
    }

    public String getIdentificador() {
        return linha.substring(49, 63);
    }

    public String getCNOCAEPF() {
        return linha.substring(63, 77);
    }

}
