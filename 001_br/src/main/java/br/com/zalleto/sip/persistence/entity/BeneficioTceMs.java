/*
 * Fixed list of eight benefit kinds, each carrying a numeric id and a display label. toEntity maps
 * a stored id back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum BeneficioTceMs {
    NENHUM(0, "Nenhum"),
    APOSENTADORIA(1, "Aposentadoria"),
    AUXILIO_DOENCA(2, "Auxílio Doença"),
    SALARIO_FAMILIA(3, "Salário Família"),
    SALARIO_MATERNIDADE(4, "Salário Maternidade"),
    AUXILIO_ACIDENTE(5, "Auxílio Acidente"),
    PENSAO_MORTE(6, "Pensão por Morte"),
    AUXILIO_RECLUSAO(7, "Auxílio Reclusão");

    private final Integer id;
    private final String label;

    private BeneficioTceMs(Integer id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * toEntity matches against the id, while label holds text for display.
     */
    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Compares the value with each id from 1 to 7 using Integer.equals, so a null value never
     * throws. Any value that matches none of them, such as 0, 9 or null, falls through to NENHUM.
     */
    public static final BeneficioTceMs toEntity(Integer value) {
        if (APOSENTADORIA.getId().equals(value)) {
            return APOSENTADORIA;
        }
        if (AUXILIO_DOENCA.getId().equals(value)) {
            return AUXILIO_DOENCA;
        }
        if (SALARIO_FAMILIA.getId().equals(value)) {
            return SALARIO_FAMILIA;
        }
        if (SALARIO_MATERNIDADE.getId().equals(value)) {
            return SALARIO_MATERNIDADE;
        }
        if (AUXILIO_ACIDENTE.getId().equals(value)) {
            return AUXILIO_ACIDENTE;
        }
        if (PENSAO_MORTE.getId().equals(value)) {
            return PENSAO_MORTE;
        }
        if (AUXILIO_RECLUSAO.getId().equals(value)) {
            return AUXILIO_RECLUSAO;
        }
        return NENHUM;
    }
}
