/*
 * Sex of a person, stored by constant name (M or F) in the entities that use it. getLabel gives
 * the display text; getString gives the stored text, which filter screens use as the item id.
 */
package br.com.zalleto.sip.persistence.entity;

public enum Sexo {

    M("Masculino"),
    F("Feminino");

    private final String label;

    Sexo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getString() {
        return name();
    }
}
