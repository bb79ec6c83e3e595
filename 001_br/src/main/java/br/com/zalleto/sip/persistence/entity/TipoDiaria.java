/*
 * Per-diem kinds keyed by the non-contiguous integer ids 1, 3, 4 and 6, with two lookups that
 * differ in how they treat unknown ids.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoDiaria {

    DENTRO_ESTADO(1, "Dentro do Estado"),
    FORA_ESTADO(3, "Fora do Estado"),
    INTERNACIONAL(4, "Internacional"),
    MUNICIPIO(6, "Dentro do Município");

    private final Integer id;
    private final String descricao;

    TipoDiaria(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public Integer getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Defaulting lookup: ids 3, 4 and 6 map to their constants, and anything else, null and 2
     * included, gives DENTRO_ESTADO.
     */
    public static TipoDiaria toEntity(Integer value) {
        if (TipoDiaria.FORA_ESTADO.getId().equals(value)) {
            return TipoDiaria.FORA_ESTADO;
        }
        if (TipoDiaria.INTERNACIONAL.getId().equals(value)) {
            return TipoDiaria.INTERNACIONAL;
        }
        if (TipoDiaria.MUNICIPIO.getId().equals(value)) {
            return TipoDiaria.MUNICIPIO;
        }

        return TipoDiaria.DENTRO_ESTADO;
    }

    /**
     * Unlike toEntity, a null or unlisted id gives null.
     */
    public static TipoDiaria of(Integer id) {
        for (TipoDiaria tipo : values()) {
            // The constant's id is the receiver of equals, so a null argument simply fails each
            // comparison.
            if (tipo.getId().equals(id)) {
                return tipo;
            }
        }
        return null;
    }
}
