/*
 * Comparison modes, each with a label and an integer id, where toEntity turns a stored id back
 * into a mode.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoComparador {

    APENAS_PRESENCA("Apenas Presença", 0),
    IGUAL("Igual", 1),
    MENOR("Menor que", 2),
    MAIOR("Maior que", 3);

    private final String descricao;
    private final Integer id;

    TipoComparador(String descricao, Integer id) {
        this.descricao = descricao;
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Tests only IGUAL, MENOR and MAIOR. Id 0, null and any other number all yield
     * APENAS_PRESENCA, so toEntity(2) gives MENOR and toEntity(7) gives APENAS_PRESENCA.
     */
    public static final TipoComparador toEntity(Integer value) {
        if (TipoComparador.IGUAL.getId().equals(value)) {
            return TipoComparador.IGUAL;
        }
        if (TipoComparador.MENOR.getId().equals(value)) {
            return TipoComparador.MENOR;
        }
        if (TipoComparador.MAIOR.getId().equals(value)) {
            return TipoComparador.MAIOR;
        }

        return TipoComparador.APENAS_PRESENCA;
    }

}
