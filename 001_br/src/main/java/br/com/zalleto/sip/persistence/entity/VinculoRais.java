/*
 * Fixed catalogue of vinculo categories, each pairing a Portuguese description with a two-digit
 * code. toEntity turns a stored code back into its constant. The codes are spaced irregularly (10,
 * 15, 20 … 96, 97), so the constant's position in the list cannot stand in for its code. The code
 * string is the value to persist and compare.
 */
package br.com.zalleto.sip.persistence.entity;

public enum VinculoRais {

    /**
     * Codes are strings and matched exactly: "10" finds this constant, while "010" or " 10" find
     * nothing.
     */
    VINCULO_10("Trabalhador urbano vinculado a empregador pessoa Jurídica por contrato de trabalho regido pela CLT por prazo indeterminado", "10"),
    VINCULO_15("Trabalhador urbano vinculado a empregador pessoa Fisíca por contrato de trabalho regido pela CLT por prazo indeterminado", "15"),
    VINCULO_20("Trabalhador rural vinculado a empregador pessoa Jurídica por contrato de trabalho regido pela Lei 5889/1973 CLT, por prazo indeterminado", "20"),
    VINCULO_25("Trabalhador rural vinculado a empregador pessoa Fisíca por contrato de trabalho regido pela Lei 5889/1973 CLT, por prazo indeterminado", "25"),
    VINCULO_30("Servidor regido pelo Regime Juridíco Único (Federal, Estadual e Municipal) e militar regido pelo RPPS", "30"),
    VINCULO_31("Servidor regido pelo Regime Juridíco Único (Federal, Estadual e Municipal) e militar regido pelo RGPS", "31"),
    VINCULO_35("Servidor Público não-efetivo (demissível ad nutum ou admitido por legislação especial, não regido pela CLT)", "35"),
    VINCULO_40("Trabalhador Avulso (Trabalho administrado pelo sindicato da categoria ou pelo orgão gestor de mão-de-obra) para o qual é devido depósito de FGTS (CF/1988) art. 7º, inciso III", "40"),
    VINCULO_50("Trabalhador Temporário, regido pela Lei  6.019 de 03/01/74", "50"),
    VINCULO_55("Aprendiz contratado nos termos do art. 428 da CLT, regulamentado pelo Decreto não 5.598, de 1º de dezembro de 2005", "55"),
    VINCULO_60("Trabalhador Urbano vinculado a empregador pessoa Jurídica por contrato de trabalho regido pela CLT, por tempo determinado ou obra certa", "60"),
    VINCULO_65("Trabalhador Urbano vinculado a empregador pessoa Fisíca por contrato de trabalho regido pela CLT por tempo determinado ou obra certa", "65"),
    VINCULO_70("Trabalhador Rural vinculado a empregador pessoa Jurídica por contrato de trabalho regido pela Lei não 5889/1973 CLT, por prazo determinado", "70"),
    VINCULO_75("Trabalhador Rural vinculado a empregador pessoa Fisíca por contrato de trabalho regido pela Lei não 5889/1973 CLT, por prazo determinado", "75"),
    VINCULO_80("Diretor sem vínculo empregatício para o qual a empresa/entidade tenha optado por recolhimento do FGTS ou Dirigente Sindical", "80"),
    VINCULO_90("Contrato de trabalho por prazo determinado, regido pela Lei 9.601 de 21/01/98", "90"),
    VINCULO_95("Contrato de Trabalho por tempo determinado, regido pela Lei 8745 de 09/12/1993, com redação dada pela Lei 9849 de 26/10/1999", "95"),
    VINCULO_96("Contrato de Trabalho por Prazo Determinado, regido por Lei Estadual", "96"),
    VINCULO_97("Contrato de Trabalho por Prazo Determinado, regido por Lei Municipal", "97");

    private final String descricao;
    private final String codigo;

    /**
     * Takes the description first and the code second, the same order used by every constant
     * above.
     */
    VinculoRais(String label, String id) {
        this.descricao = label;
        this.codigo = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. When nothing matches it returns null rather than throwing: toEntity("35") gives
     * VINCULO_35, toEntity("36") gives null.
     */
    public static final VinculoRais toEntity(String value) {
        for (VinculoRais vr : values()) {
            // equals is called on the constant's code, so a null argument simply fails to match
            // instead of raising an exception.
            if (vr.codigo.equals(value)) {
                return vr;
            }
        }
        return null;
    }
}
