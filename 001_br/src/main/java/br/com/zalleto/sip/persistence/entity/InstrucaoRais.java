/*
 * Fixed list of schooling levels, each pairing a two-digit code with a description. The code is
 * what Instrucao stores, and of turns a stored code back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum InstrucaoRais {
    ANALFABETO("01", "Analfabeto, inclusive o que, embora tenha recebido instrução, não se alfabetizou."),
    QUINTO_ANO_INCOMPLETO("02", "Até o 5º ano incompleto do ensino fundamental (antiga 4ª série) que se tenha alfabetizado sem ter frequentado escola regular."),
    QUINTO_ANO_COMPLETO("03", "5º ano completo do ensino fundamental."),
    SEXTO_NONO_ANO_ACOMPLETO("04", "Do 6º ao 9º ano do ensino fundamental (antiga 5ª a 8ª série)."),
    ENSINO_FUNDAMENTAL_COMPLETO("05", "Ensino fundamental completo."),
    ENSINO_MEDIO_INCOMPLETO("06", "Ensino médio incompleto."),
    ENSINO_MEDIO_COMPLETO("07", "Ensino médio completo."),
    EDUCACAO_SUPERIOR_INCOMPLETA("08", "Educação superior incompleta."),
    EDUCACAO_SUPERIOR_COMPLETA("09", "Educação superior completa."),
    MESTRADO_COMPLETO("10", "Mestrado completo."),
    DOUTORADO_COMPLETO("11", "Doutorado completo.");

    private final String codigo;
    private final String descricao;

    private InstrucaoRais(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans the constants in declaration order and matches with String.equals. Null or unmatched
     * input never throws or returns null but yields ANALFABETO, so "1" (without the leading zero)
     * or "12" both become ANALFABETO.
     */
    public static final InstrucaoRais of(String codigo) {
        for (InstrucaoRais i : InstrucaoRais.values()) {
            if (i.getCodigo().equals(codigo)) {
                return i;
            }
        }
        return ANALFABETO;
    }
}
