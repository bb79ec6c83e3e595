/*
 * Lists kinds of kinship, each with a two-digit text code, a full description and a short
 * description. The of method maps a stored code back to its constant. Pensionista keeps only the
 * code in its PARENTESCO column and converts it through this enum on every read and write.
 */
package br.com.zalleto.sip.persistence.entity;

/**
 * Enum responsável por definir o tipo de parentesco no modelo <b>PENSIONISTAS</b>.
 */
public enum Parentesco {

    /**
     * Besides its own code "00", this constant is also what of returns for any null or unmatched
     * code.
     */
    OUTROS("00", "Outros", "Outros"),
    CONJUGUE("01", "Conjugue", "Conjugue"),
    COMPANHEIRO("02", "Companheiro", "Companheiro"),
    FILHO_NAO_EMANCIPADO("03", "Filho(a) não emancipado menor de 21 Anos", "Filho(a)"),
    FILHO_INVALIDO("04", "Filho(a) Inválido(a)", "Filho(a) Inválido(a)"),
    PAI_MAE_DEPENDENTE("05", "Pai(Mãe) com dependência Econômica", "Pai(Mãe) com dependência econômica"),
    IRMAO_NAO_EMANCIPADO("06", "Irmão não emancipado menor de 21 Anos com dependência econômica", "Irmão com dependência econômica"),
    IRMAO_INVALIDO("07", "Irmão inválido com dependência econômica", "Irmão inválido com dependência econômica"),
    ENTEADO_NAO_EMANCIPADO("08", "Enteado não emancipado menor de 21 Anos com dependência econômica", "Enteado com dependência econômica"),
    ENTEADO_INVALIDO("09", "Enteado inválido com dependência econômica", "Enteado inválido com dependência econômica"),
    MENOR_NAO_EMANCIPADO("10", "Menor tutelado não emancipado menor de 21 anos c/dependência econômica", "Menor tutelado com dependência econômica"),
    MENOR_INVALIDO("11", "Menor tutelado inválido com dependência econômica", "Menor tutelado inválido com dependência econômica"),
    PAI("12", "Pai", "Pai"),
    MAE("13", "Mãe", "Mãe"),
    EX_CONJUGE_PENSAO("14", "Ex-cônjuge que Receba Pensão de Alimentos", "Ex-cônjuge que Receba Pensão de Alimentos"),
    SEM_ARRIMO("15", "Irmão(ã), neto(a) ou bisneto(a) sem arrimo dos pais, com idade até 24 anos, se ainda estiver cursando estabelecimento de nível superior ou escola técnica de 2º grau, desde que tenha detido sua guarda judicial até os 21 anos", "Irmão(ã), neto(a) ou bisneto(a)");

    /**
     * The persisted value; codes run from "00" to "15" in declaration order and must stay unique,
     * since of returns the first match.
     */
    private final String codigo;
    private final String descricao;
    private final String descricaoAbreviada;

    Parentesco(String codigo, String descricao, String descricaoAbreviada) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.descricaoAbreviada = descricaoAbreviada;
    }

    /**
     * Scans values() in declaration order and calls equals on the constant's code, so a null
     * argument does not throw and simply matches nothing. Any unmatched code, such as "16" or "1"
     * without its leading zero, yields OUTROS rather than null, so callers cannot tell an unknown
     * code from a stored "00".
     */
    public static Parentesco of(String codigo) {
        for(Parentesco p: values()){
            if(p.codigo.equals(codigo)){
                return p;
            }
        }
        return OUTROS;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Shorter label for display; for FILHO_NAO_EMANCIPADO it is "Filho(a)", against the full text
     * mentioning age 21.
     */
    public String getDescricaoAbreviada() {
        return descricaoAbreviada;
    }
}
