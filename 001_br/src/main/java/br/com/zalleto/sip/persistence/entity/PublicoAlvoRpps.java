/*
 * Fixed set of constants, each pairing a byte id from 1 to 6 with a display label; the enum itself
 * offers no method that maps an id back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PublicoAlvoRpps {
    SERVIDOR_ATIVO((byte) 1, "Servidor Ativo"),
    APOSENTADO((byte) 2, "Aposentado"),
    APOSENTADO_POR_INVALIDEZ((byte) 3, "Aposentado por invalidez"),
    PENSIONISTA((byte) 4, "Pensionista"),
    MILITAR_ATIVO_E_O_REFORMADO((byte) 5, "Militar Ativo (e o Reformado)"),
    SEGURADO_DIFERENCIADO((byte) 6, "Segurado Diferenciado");

    private byte id;
    private final String label;

    private PublicoAlvoRpps(byte id, String label) {
        this.id = id;
        this.label = label;
    }

    public byte getId() {
        return id;
    }

    public String getLabel() {
        return this.label;
    }
}
