/*
 * Three layout constants, each with a predicate that is true only for itself, tested by identity.
 */
package br.com.zalleto.sip.persistence.enums.ponto;

public enum TipoLayoutImportacao {

    SIP, MTE_1510, MTP_671;

    public boolean isSIP() {
        return this == SIP;
    }

    public boolean isMTE1510() {
        return this == MTE_1510;
    }

    public boolean isMTP671() {
        return this == MTP_671;
    }
}
