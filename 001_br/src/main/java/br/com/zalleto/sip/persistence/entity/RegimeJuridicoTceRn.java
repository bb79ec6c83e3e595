/*
 * Legal regime of a worker as the TCE-RN export asks for it, stored by SiprnTrabalhador in
 * REGIME_JURIDICO as an integer id.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RegimeJuridicoTceRn {

    ESTATUTARIO(1, "1 - Estatutário"),
    CELETISTA(2, "2 - Celetista"),
    ADMINISTRATIVO_ESPECIAL(3, "3 - Administrativo Especial"),
    OUTROS(4, "4 - Outros");

    private final Integer id;
    private final String label;

    RegimeJuridicoTceRn(Integer id, String label) {
        this.id = id;
        this.label = label;
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
