/*
 * Options for a monthly comparison, each carrying the display label that get maps back to its
 * constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ComparativoMensalOptions {
    TODOS("Todos"),
    IGUAIS("Iguais"),
    DIFERENTES("Diferentes"),
    EVENTOS("Eventos"),
    BASE_PREVIDENCIA("Base Previdência"),
    BASE_IMPOSTO_RENDA("Base Imposto de Renda"),
    BASE_FGTS("Base FGTS"),
    BASE_FERIAS("Base Férias"),
    BASE_13_SALARIO("Base 13° Salário"),
    EVENTOS_BASE_CALCULO("Eventos Base Cálculo");

    private final String label;

    private ComparativoMensalOptions(String label) {
        this.label = label;
    }

    public static ComparativoMensalOptions get(String label) {
        for (ComparativoMensalOptions c : ComparativoMensalOptions.values()) {
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        return ComparativoMensalOptions.TODOS;
    }

    public String getLabel() {
        return label;
    }
}
