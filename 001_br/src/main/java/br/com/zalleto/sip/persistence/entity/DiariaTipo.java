/*
 * Kind of a Diaria, stored in TIPO_DIARIA as an integer code. The codes are those TipoDiaria reads
 * from the same column for the web service (1 within the state, 4 international). get returns null
 * for a null or unknown code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DiariaTipo {

    NACIONAL(1, "Nacional"),
    INTERNACIONAL(4, "Internacional");

    private final Integer codigo;
    private final String descricao;

    DiariaTipo(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static DiariaTipo get(Integer codigo) {
        for (DiariaTipo tipo : values()) {
            if (tipo.getCodigo().equals(codigo)) {
                return tipo;
            }
        }
        return null;
    }
}
