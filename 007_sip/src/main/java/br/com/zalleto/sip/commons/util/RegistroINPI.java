/*
 * Provides a lazily created single instance that derives an uppercase MD5 hex string. The input is
 * the system name, falling back to "SIP" when unset or empty, concatenated with fixed CNPJ and
 * telephone constants. The result changes only when setSistema changes the name.
 */
package br.com.zalleto.sip.commons.util;

import org.apache.commons.codec.digest.DigestUtils;

public class RegistroINPI {

    private static RegistroINPI registroINPI;
    private String sistema;
    private final String SISTEMA_DEFAULT = "SIP";
    private final String CNPJ = "12345678000100";
    private final String TELEFONE = "1100000000";
    private final String RAZAO_SOCIAL = "Empresa Exemplo";
    private final String EMAIL = "contato@empresa.example";

    public static RegistroINPI getInstance() {
        if (registroINPI == null) {
            registroINPI = new RegistroINPI();
        }
        return registroINPI;
    }

    private String getSistema() {
        if (sistema != null && !sistema.isEmpty()) {
            return sistema;
        }
        return SISTEMA_DEFAULT;
    }

    /**
     * The instance is shared, so setting a name here changes the hash for every caller of
     * getInstance.
     */
    public void setSistema(String sistema) {
        this.sistema = sistema;
    }

    private String encodeAlgorithmMD5(String value) {
        try {
            // Any exception is swallowed and yields an empty string instead of propagating.
            return DigestUtils.md5Hex(value.getBytes()).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    public String getCnpj() {
        return CNPJ;
    }

    public String getRazaoSocial() {
        return RAZAO_SOCIAL;
    }

    public String getEmail() {
        return EMAIL;
    }

    public String getHash() {
        // Builds the input in a fixed order: system name, then CNPJ, then telephone.
        return encodeAlgorithmMD5(getSistema().concat(CNPJ).concat(TELEFONE));
    }
}
