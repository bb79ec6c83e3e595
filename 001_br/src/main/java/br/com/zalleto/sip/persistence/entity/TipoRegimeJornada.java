/*
 * Working-hour regimes coded 1 to 3, each with a description. of maps an Integer code back to a
 * regime and defaults to SUBMETIDAS_HORARIO_TRABALHADO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoRegimeJornada {
    SUBMETIDAS_HORARIO_TRABALHADO(1, "Submetidos a Horário de Trabalho (Cap. II da CLT)"),
    ATIVIDADE_EXTERNA_ESPECIFICADA(2, "Atividade Externa especificada no Inciso I do Art. 62 da CLT"),
    FUNCOES_ESPECIFICADAS(3, "Funções especificadas no Inciso II do Art. 62 da CLT");

    private final Integer codigo;
    private final String descricao;

    TipoRegimeJornada(final int codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Unboxes the stored Integer to a primitive int.
     */
    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public static TipoRegimeJornada of(final Integer codigo) {
        for (final TipoRegimeJornada t : TipoRegimeJornada.values()) {
            // Calls equals on the stored code, so a null argument matches nothing and falls
            // through to the default; for example, 2 returns ATIVIDADE_EXTERNA_ESPECIFICADA.
            if (t.codigo.equals(codigo)) {
                return t;
            }
        }
        return SUBMETIDAS_HORARIO_TRABALHADO;
    }
}
