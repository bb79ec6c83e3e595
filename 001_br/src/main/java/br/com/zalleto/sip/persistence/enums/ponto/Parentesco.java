/*
 * Maps two-character codes "00" to "13" to kinship constants, each carrying a Portuguese
 * description for display. getBy turns a stored code back into its constant by a linear scan over
 * values(), so the code string is what persists and the constant is rebuilt from it.
 */
package br.com.zalleto.sip.persistence.enums.ponto;

public enum Parentesco {
    OUTROS("00", "Outros"),
    CONJUGUE("01", "Conjuge"),
    COMPANHEIRO("02", "Companheiro"),
    FILHO_NAO_EMANCIPADO("03", "Filho(a) não emancipado menor de 21 Anos"),
    FILHO_INVALIDO("04", "Filho(a) Inválido(a)"),
    PAI_MAE_DEPENDENCIA_ECONOMICA("05", "Pai(Mãe) com dependência Econômica"),
    IRMAO_NAO_EMANCIPADO_MENOR_DEPENDCIA_ECONOMICA("06", "Irmão não emancipado menor de 21 Anos com dependência econômica"),
    IRMAO_INVALIDO_DEPENDENCIA_ECONOMICA("07", "Irmão inválido com dependência econômica"),
    ENTEADO_NAO_EMANCIPADO_MENOR_DEPENDENCIA_ECONOMICA("08", "Enteado não emancipado menor de 21 Anos com dependência econômica"),
    ENTEADO_INVALIDO_DEPENDENCIA_ECONOMICA("09", "Enteado inválido com dependência econômica"),
    MENOR_TUTELADO_NAO_EMANCIPADO_MENOR_DEPENDENCIA_ECONOMICA("10", "Menor tutelado não emancipado menor de 21 anos c/dependência econômica"),
    MENOR_TUTELADO_INVALIDO_DEPENDENCIA_ECONOMICA("11", "Menor tutelado inválido com dependência econômica"),
    PAI("12", "PAI"),
    MAE("13","MÃE");

    private final String id;
    private final String descricao;

    /**
     * Returns null both for a null id and for a code that matches no constant, so callers must
     * null-check the result. Matching is exact string equality, so only "01", not "1", finds
     * CONJUGUE.
     */
    public static Parentesco getBy(String id) {
        if (id != null) {
            for (Parentesco motivo : values()) {
                if (motivo.getId().equals(id)) {
                    return motivo;
                }
            }
        }
        return null;
    }

    Parentesco(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

}
