/*
 * Names the table a formula draws from, with each constant keyed by a single digit character
 * instead of a number. toEntity compares the given Character with each code in turn. It returns
 * NENHUM, the formula with no table, for null and for any character that does not match.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormulaOutraTabela {
    /**
     * The ids are the characters '1' to '7', not the ints 1 to 7. A caller holding a numeric code
     * must convert it first, for example to '5' for IMPOSTO_RENDA, or toEntity returns
     * NENHUM. NENHUM has a null id, which stands for no table.
     */
    NENHUM("Nenhuma", null), TABELA_USUARIO("Outra Tabela", '1'), PREVIDENCIA_NACIONAL("Previdência Nacional", '2'), PREVIDENCIA_MUNICIPAL("Previdência Municipal", '3'), PREVIDENCIA_APOSENTADOS("Previdência Aposentados", '4'), IMPOSTO_RENDA("Imposto de Renda", '5'), SALARIO_FAMILIA_NACIONAL("Salário Familia Nacional", '6'), SALARIO_FAMILIA_MUNICIPAL("Salário Familia Municipal", '7');
    private final String label;
    private final Character id;

    private FormulaOutraTabela(String label, Character id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Character getId() {
        return id;
    }

    public static final FormulaOutraTabela toEntity(Character value) {
        // Character.equals(null) is false, so a null value reaches the fallback without an
        // exception.
        if (TABELA_USUARIO.getId().equals(value)) {
            return TABELA_USUARIO;
        } else if (PREVIDENCIA_NACIONAL.getId().equals(value)) {
            return PREVIDENCIA_NACIONAL;
        } else if (PREVIDENCIA_MUNICIPAL.getId().equals(value)) {
            return PREVIDENCIA_MUNICIPAL;
        } else if (PREVIDENCIA_APOSENTADOS.getId().equals(value)) {
            return PREVIDENCIA_APOSENTADOS;
        } else if (IMPOSTO_RENDA.getId().equals(value)) {
            return IMPOSTO_RENDA;
        } else if (SALARIO_FAMILIA_NACIONAL.getId().equals(value)) {
            return SALARIO_FAMILIA_NACIONAL;
        } else if (SALARIO_FAMILIA_MUNICIPAL.getId().equals(value)) {
            return SALARIO_FAMILIA_MUNICIPAL;
        }
        return NENHUM;
    }
}
