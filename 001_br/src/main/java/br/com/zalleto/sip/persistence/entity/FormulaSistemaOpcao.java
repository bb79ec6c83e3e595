/*
 * Lists system options for formulas, namely vacation and 13th-salary averages and DSR, coded as
 * Integers rather than Shorts. toEntity checks codes 2, 3 and 4 and returns
 * MEDIA_FERIAS_PERIODO_AQUISITIVO for anything else, including null.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormulaSistemaOpcao {
    MEDIA_FERIAS_PERIODO_AQUISITIVO("Média Férias no período do Aquisitivo", 1), MEDIA_13_SALARIO("Média 13º Salário", 2), MEDIA_13_SALARIO_EXERCICIO_ANTERIOR("Média 13º Salário Exercício Anterior", 3), DRS("DSR", 4);
    private final String label;
    private final Integer id;

    private FormulaSistemaOpcao(String label, Integer id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Takes an Integer, so a Short from another enum here would never match. Integer.equals is
     * false for a Short even when the values are equal, and the result would be the default.
     */
    public static final FormulaSistemaOpcao toEntity(Integer value) {
        if (MEDIA_13_SALARIO.getId().equals(value)) {
            return MEDIA_13_SALARIO;
        } else if (MEDIA_13_SALARIO_EXERCICIO_ANTERIOR.getId().equals(value)) {
            return MEDIA_13_SALARIO_EXERCICIO_ANTERIOR;
        } else if (DRS.getId().equals(value)) {
            return DRS;
        }
        return MEDIA_FERIAS_PERIODO_AQUISITIVO;
    }
}
