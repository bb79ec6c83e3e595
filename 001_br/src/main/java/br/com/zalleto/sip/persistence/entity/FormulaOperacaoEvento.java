/*
 * Lists the operation types a formula applies to an event, each with a label and a Short code.
 * toEntity tests codes 2 to 5 one by one. It returns PORCENTAGEM_ACRESCIDO_NA_HORA_VEZES_QTD for
 * code 1, for null and for any unknown code, so callers never get null.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormulaOperacaoEvento {
    PORCENTAGEM_ACRESCIDO_NA_HORA_VEZES_QTD("(%) Acrescida na Hora x Qtde.", 1), PORCENTAGEM_HORA_VEZES_QTD("(%) da Hora x Qtde.", 2), PORCENTAGEM_VALOR_VEZES_QTD("(%) do Valor x Qtde.", 3), PORCENTAGEM_QTD_VEZES_VALOR("Quantidade x Valor", 4), PORCENTAGEM_VALOR("(%) x Valor", 5);
    private final String label;
    private final Short id;

    private FormulaOperacaoEvento(String label, Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    public String getLabel() {
        return label;
    }

    public Short getId() {
        return id;
    }

    public static final FormulaOperacaoEvento toEntity(Short value) {
        // equals is called on the constant's id, not on value. A null value therefore gives false
        // and drops through to the default instead of throwing.
        if (PORCENTAGEM_HORA_VEZES_QTD.getId().equals(value)) {
            return PORCENTAGEM_HORA_VEZES_QTD;
        } else if (PORCENTAGEM_VALOR_VEZES_QTD.getId().equals(value)) {
            return PORCENTAGEM_VALOR_VEZES_QTD;
        } else if (PORCENTAGEM_QTD_VEZES_VALOR.getId().equals(value)) {
            return PORCENTAGEM_QTD_VEZES_VALOR;
        } else if (PORCENTAGEM_VALOR.getId().equals(value)) {
            return PORCENTAGEM_VALOR;
        }
        return PORCENTAGEM_ACRESCIDO_NA_HORA_VEZES_QTD;
    }
}
