/*
 * Two person kinds, each pairing a fixed numeric id with a display description, plus a lookup from
 * id back to the constant.
 */
package br.com.zalleto.sip.persistence.enums.portaria;

public enum TipoPessoaEnum {
    VISITANTE(0, "Visitante"),
    AUTONOMO(1, "Autonomo");

    private final Integer id;
    private final String descricao;

    /**
     * Scans the constants in order: 1 yields AUTONOMO, while null or an unmatched id yields null.
     */
    public TipoPessoaEnum get(Integer id) {
        if (id != null) {
            for (final TipoPessoaEnum tipoPessoa : values()) {
                if (tipoPessoa.getId().equals(id)) {
                    return tipoPessoa;
                }
            }
        }
        return null;
    }

    private TipoPessoaEnum(final Integer id, final String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

}
