/*
 * Fixed set of ponto situations, each with a short numeric code, a full label and a two-letter
 * abbreviation. of() turns a stored Short code back into a constant. getLegenda() builds a display
 * legend from the abbreviations and labels. The is* methods let callers test a situation without
 * comparing constants themselves.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoSituacao {

    ADMISSAO((short) 0, "Admissão", "AD"), DEMISSAO((short) 1, "Demissão", "DE"), FALTAS((short) 2, "Falta", "FA"), FERIAS((short) 3, "Férias", "FE"),
    AFASTAMENTOS((short) 4, "Afastamentos", "AF"), LICENCA_PREMIO((short) 5, "Licença Prêmio", "LP"), HORAS_EXTRAS((short) 6, "Horas Extras", "HE"),
    IMPLANTACAO((short) 7, "Implantação do Ponto", "IP"), NENHUM((short) 8, "Nenhum", "NE"), INDEFINIDO((short) 9, "Indefinido", "IN"),
    FERIAS_GOZO_ABONADA((short) 10, "Férias Gozo Abonada", "FG"), AFASTAMENTO_APOS_FERIAS((short) 11, "Afastamentos após Férias", "AA");

    private final short codigo;
    private final String descricao;
    private final String descricaoAbreviada;

    PontoSituacao(short codigo, String descricao, String descricaoAbreviada) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.descricaoAbreviada = descricaoAbreviada;
    }

    public short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDescricaoAbreviada() {
        return descricaoAbreviada;
    }

    /**
     * Scans values() in order, unboxing the Short to compare it with each primitive code. A null
     * code returns null instead of failing. A non-null code with no match, such as 12, throws
     * IllegalArgumentException.
     */
    public static PontoSituacao of(Short codigo) {
        if (codigo == null) {
            return null;
        }
        for (PontoSituacao ps : PontoSituacao.values()) {
            if (ps.getCodigo() == codigo) {
                return ps;
            }
        }
        throw new IllegalArgumentException("Não existe uma situação do ponto com o valor " + codigo + ".");
    }

    /**
     * Builds text such as "AD - Admissão, DE - Demissão, ..." in declaration order, leaving out
     * NENHUM and HORAS_EXTRAS. A comma follows every included entry whose index is not the last
     * one in values(). The final constant, AFASTAMENTO_APOS_FERIAS, therefore closes the text with
     * no separator.
     */
    public static String getLegenda() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < PontoSituacao.values().length; i++) {
            PontoSituacao ps = PontoSituacao.values()[i];
            if (!ps.isNenhum() && !ps.isHorasExtras()) {
                sb.append(ps.descricaoAbreviada)
                        .append(" - ").append(ps.descricao);
                if (i + 1 < PontoSituacao.values().length) {
                    sb.append(", ");
                }
            }
        }

        return sb.toString();
    }

    public boolean isNenhum() {
        return this == NENHUM;
    }

    public boolean isHorasExtras() {
        return this == HORAS_EXTRAS;
    }

    public boolean isFalta() {
        return this == FALTAS;
    }

    /**
     * True for both afastamento constants, the plain one and AFASTAMENTO_APOS_FERIAS.
     */
    public boolean isAnyAfastamento() {
        return this == AFASTAMENTO_APOS_FERIAS || this == AFASTAMENTOS;
    }

    public boolean isFerias() {
        return this == FERIAS;
    }

    public boolean isLicencaPremio() {
        return this == LICENCA_PREMIO;
    }

    public boolean isDemissao() {
        return this == DEMISSAO;
    }

    public boolean isAdmissao() {
        return this == ADMISSAO;
    }
}
