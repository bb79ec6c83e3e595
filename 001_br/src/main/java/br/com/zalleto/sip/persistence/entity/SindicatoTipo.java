package br.com.zalleto.sip.persistence.entity;

/**
 * Lists the kinds of Sindicato. Each constant has the two-digit code stored in Sindicato.tipo and
 * the text the filter menu shows as its label. get maps a stored code back to its constant by
 * scanning values in order, and returns null for an unknown or null code.
 */
public enum SindicatoTipo {

    ASSOCIATIVA_1("01", "Associatica (1º)"),
    ASSOCIATIVA_2("02", "Associatica (2º)"),
    SINDICAL("03", "Sindical"),
    ASSISTENCIAL("04", "Assistencial"),
    CONFEDERATIVA("05", "Confederativa");

    private final String codigo;
    private final String descricao;

    SindicatoTipo(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static SindicatoTipo get(String codigo) {
        for (SindicatoTipo s : SindicatoTipo.values()) {
            if (s.getCodigo().equals(codigo)) {
                return s;
            }
        }
        return null;
    }
}
