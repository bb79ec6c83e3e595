/*
 * Lists class-of-activity options, each pairing a numeric code from 361 to 368 with a display
 * label that repeats the code as its prefix. Only getters are offered, and no method here maps a
 * stored code back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClasseAtividadeTcePr {
    ENSINO_FUNDAMENTAL(361, "361 - Ensino Fundamento"),
    ENSINO_MEDIO(362, "362 - Ensino Médio"),
    ENSINO_PROFISSIONAL(363, "363 - Ensino Profissional"),
    ENSINO_SUPERIOR(364, "364 - Ensino Superior"),
    EDUCACAO_INFANTIL(365, "365 - Educação Infantil"),
    EDUCACAO_JOVENS_ADULTOS(366, "366 - Educação de Jovens e Adultos"),
    EDUCACAO_ESPECIAL(367, "367 - Educação Especial"),
    OUTRAS(368, "368 - Outras");
    
    private final Integer codigo;
    private final String descricao;

    private ClasseAtividadeTcePr(final Integer codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
