/*
 * Ways of showing absences by hours, by days or by either, each with a label and an integer id;
 * toEntity maps an id back to a mode.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoDemonstracaoFaltas {

    HORAS_DIAS("Horas ou Dias", 1),
    APENAS_HORAS("Apenas Horas", 2),
    APENAS_DIAS("Apenas Dias", 3);

    private final String descricao;
    private final Integer id;

    TipoDemonstracaoFaltas(String descricao, Integer id) {
        this.descricao = descricao;
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public Integer getId() {
        return id;
    }

    public static final TipoDemonstracaoFaltas toEntity(Integer value) {
        // A null id is replaced by 1, the id of HORAS_DIAS, before the comparisons run.
        if (value == null) {
            value = 1;
        }
        if (TipoDemonstracaoFaltas.APENAS_HORAS.getId().equals(value)) {
            return TipoDemonstracaoFaltas.APENAS_HORAS;
        }
        if (TipoDemonstracaoFaltas.APENAS_DIAS.getId().equals(value)) {
            return TipoDemonstracaoFaltas.APENAS_DIAS;
        }

        // Reached for id 1 and for any id other than 2 or 3; for example, toEntity(9) gives
        // HORAS_DIAS.
        return TipoDemonstracaoFaltas.HORAS_DIAS;
    }
}
