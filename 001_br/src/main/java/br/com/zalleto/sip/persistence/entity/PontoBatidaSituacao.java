/*
 * Maps punch situations to single-character codes; of() turns a code back into a constant and
 * returns null for an unknown or null code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoBatidaSituacao {
    BATIDA_ORIGINAL('O'),
    BATIDA_AUTOMATICA('P');

    private final Character codigo;

    PontoBatidaSituacao(Character codigo) {
        this.codigo = codigo;
    }

    public Character getCodigo() {
        return codigo;
    }

    public static PontoBatidaSituacao of(Character codigo) {
        // equals is called on the constant's own code, so a null argument returns null instead of
        // throwing.
        if (BATIDA_ORIGINAL.getCodigo().equals(codigo)) return BATIDA_ORIGINAL;
        if (BATIDA_AUTOMATICA.getCodigo().equals(codigo)) return BATIDA_AUTOMATICA;
        return null;
    }
}
