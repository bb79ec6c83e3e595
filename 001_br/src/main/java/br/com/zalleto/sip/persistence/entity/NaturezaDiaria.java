/*
 * Lists the kinds of daily allowance, each with a two-character code and a display text. Codes 01
 * to 06 are the stays without overnight, and 51 to 56 are the same destinations with overnight, so
 * each pair differs by 50. toEntity turns a stored code back into a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum NaturezaDiaria {
    DIARIA_UNICA("00", "Diária Única"),
    CAPITAL_SEM_PERNOITE("01", "Capital - Sem Pernoite"),
    CAPITAL_FEDERAL_SEM_PERNOITE("02", "Capital Federal"),
    DIARIA_CAMPO_SEM_PERNOITE("03", "Diária de Campo - Sem Pernoite"),
    MUNICIPIOS_VIZINHOS_SEM_PERNOITE("04", "Municípios Vizinhos - Sem Pernoite"),
    OUTROS_MUNICIPIOS_SEM_PERNOITE("05", "Outros Municípios - Sem Pernoite"),
    FORA_ESTADO_SEM_PERNOITE("06", "Fora do Estado - Sem Pernoite"),
    CAPITAL_COM_PERNOITE("51", "Capital - Com Pernoite"),
    CAPITAL_FEDERAL_COM_PERNOITE("52", "Capital Federal"),
    DIARIA_CAMPO_COM_PERNOITE("53", "Diária de Campo - Com Pernoite"),
    MUNICIPIOS_VIZINHOS_COM_PERNOITE("54", "Municípios Vizinhos - Com Pernoite"),
    OUTROS_MUNICIPIOS_COM_PERNOITE("55", "Outros Municípios - Com Pernoite"),
    FORA_ESTADO_COM_PERNOITE("56", "Fora do Estado - Com Pernoite");

    /**
     * Two-character code that toEntity compares against; it must stay unique, because the first
     * matching check wins.
     */
    private final String id;
    private final String descricao;

    private NaturezaDiaria(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Checks the codes one by one with the constant as receiver, so a null value raises nothing
     * and falls through. DIARIA_UNICA is never tested directly; it is the result both for its own
     * code 00 and for any unknown code. For example, 53 returns DIARIA_CAMPO_COM_PERNOITE, while
     * 99, null or 3 without its leading zero return DIARIA_UNICA.
     */
    public static NaturezaDiaria toEntity(final String value) {
        if (CAPITAL_SEM_PERNOITE.getId().equals(value)) {
            return CAPITAL_SEM_PERNOITE;
        }
        if (CAPITAL_FEDERAL_SEM_PERNOITE.getId().equals(value)) {
            return CAPITAL_FEDERAL_SEM_PERNOITE;
        }
        if (DIARIA_CAMPO_SEM_PERNOITE.getId().equals(value)) {
            return DIARIA_CAMPO_SEM_PERNOITE;
        }
        if (MUNICIPIOS_VIZINHOS_SEM_PERNOITE.getId().equals(value)) {
            return MUNICIPIOS_VIZINHOS_SEM_PERNOITE;
        }
        if (OUTROS_MUNICIPIOS_SEM_PERNOITE.getId().equals(value)) {
            return OUTROS_MUNICIPIOS_SEM_PERNOITE;
        }
        if (FORA_ESTADO_SEM_PERNOITE.getId().equals(value)) {
            return FORA_ESTADO_SEM_PERNOITE;
        }
        if (CAPITAL_COM_PERNOITE.getId().equals(value)) {
            return CAPITAL_COM_PERNOITE;
        }
        if (CAPITAL_FEDERAL_COM_PERNOITE.getId().equals(value)) {
            return CAPITAL_FEDERAL_COM_PERNOITE;
        }
        if (DIARIA_CAMPO_COM_PERNOITE.getId().equals(value)) {
            return DIARIA_CAMPO_COM_PERNOITE;
        }
        if (MUNICIPIOS_VIZINHOS_COM_PERNOITE.getId().equals(value)) {
            return MUNICIPIOS_VIZINHOS_COM_PERNOITE;
        }
        if (OUTROS_MUNICIPIOS_COM_PERNOITE.getId().equals(value)) {
            return OUTROS_MUNICIPIOS_COM_PERNOITE;
        }
        if (FORA_ESTADO_COM_PERNOITE.getId().equals(value)) {
            return FORA_ESTADO_COM_PERNOITE;
        }
        // Default result for 00, for null and for any code not listed above.
        return DIARIA_UNICA;
    }
}
