/*
 * Control modes keyed by a single char id; getEntity turns a char back into a mode, and isUnico
 * tests for UNICO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoControleEventuaisDiversos {

    UNICO('1', "Único"),
    MESES('2', "Meses"),
    ANOS('3', "Anos");

    private final char id;
    private final String label;

    TipoControleEventuaisDiversos(char id, String label) {
        this.id = id;
        this.label = label;
    }

    public char getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only '2' and '3' are checked, so every other char, '1' included, gives UNICO; for example,
     * getEntity('x') returns UNICO.
     */
    public static final TipoControleEventuaisDiversos getEntity(char id) {
        if (MESES.getId() == id) {
            return MESES;
        }
        if (ANOS.getId() == id) {
            return ANOS;
        }

        return UNICO;
    }

    public boolean isUnico() {
        return this.equals(UNICO);
    }
}
