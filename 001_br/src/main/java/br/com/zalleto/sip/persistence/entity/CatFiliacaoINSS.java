/*
 * Lists the social-security affiliation options of an accident report, each with the code stored
 * in the database, a short label and a long label; get maps a stored code back to a constant. The
 * codes are not contiguous (1, 2, 7, 8), so the stored code, not the ordinal, identifies a
 * constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatFiliacaoINSS {

    EMPREGADO ("1", "Empregado",         "Empregado"),
    TRABALHADOR_AVULSO ("2", "Trab. Avulso",       "Trabalhador Avulso"),
    SEGURADO_ESPECIAL ("7", "Seg. Especial",     "Segurado Especial"),
    MEDICO_RESIDENTE ("8", "Médico Res.",       "Médico Residente (conforme Lei nº8.138/90)");

    private final String codigo;
    private final String descricao;
    private final String descricaoDetalhada;

    CatFiliacaoINSS(String codigo, String descricao, String descricaoDetalhada) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.descricaoDetalhada = descricaoDetalhada;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDescricaoDetalhada() {
        return descricaoDetalhada;
    }

    /**
     * Scans all constants in order; for null, blank or unknown codes such as "3" it returns
     * EMPREGADO rather than null, so callers cannot tell a missing value from a real "1".
     */
    public static CatFiliacaoINSS get(String codigo) {
        for (CatFiliacaoINSS c : CatFiliacaoINSS.values()) {
            if (c.getCodigo().equals(codigo)) {
                return c;
            }
        }
        return EMPREGADO;
    }
}
