/*
 * Origin choices, each with an integer code and a numbered description, looked up by code through
 * get.
 */
package br.com.zalleto.sip.persistence.entity;

public enum OrigemTceMt {
    MUNICIPAL(1, "1 - Municipal (MT)"),
    ESTADUAL(2, "2 - Estadual (MT)"),
    OUTRO(3, "3 - Outro");

    private final Integer codigo;
    private final String descricao;

    private OrigemTceMt(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Unlike the sibling lookups, this has no default: codes other than 1, 2 or 3, and null,
     * return null, so callers must handle that result.
     */
    public static final OrigemTceMt get(Integer codigo) {
        if (MUNICIPAL.codigo.equals(codigo)) {
            return MUNICIPAL;
        }
        if (ESTADUAL.codigo.equals(codigo)) {
            return ESTADUAL;
        }
        if (OUTRO.codigo.equals(codigo)) {
            return OUTRO;
        }
        return null;
    }
}
