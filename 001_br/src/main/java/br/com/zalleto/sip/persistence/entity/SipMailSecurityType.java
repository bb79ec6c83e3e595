/*
 * Maps the stored mail security setting, a string code, to a typed option with a display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SipMailSecurityType {
    NENHUM("0", "Nenhum"),
    SSL("1", "SSL"),
    TLS("2", "TLS");

    private final String id;
    private final String label;

    private SipMailSecurityType(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only "1" and "2" are recognised. Any other value, including null or an unknown code such as
     * "3", falls back to NENHUM. The comparison calls equals on the constant's id, so a null
     * argument does not throw.
     */
    public static SipMailSecurityType get(String id) {
        if (SSL.getId().equals(id)) {
            return SSL;
        }
        if (TLS.getId().equals(id)) {
            return TLS;
        }
        return NENHUM;
    }
}
