/*
 * The four arithmetic operators, each with a display label and the operator character that
 * toEntity maps back to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum OperadoresAritmeticos {
    SOMA("+ Soma", '+'),
    SUBTRACAO("- Subtração", '-'),
    DIVISAO("/ Divisão", '/'),
    MULTIPLICACAO("* Multiplicação", '*');

    private final String label;
    private final Character id;

    private OperadoresAritmeticos(String label, Character id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return this.label;
    }

    public Character getId() {
        return this.id;
    }

    /**
     * Compares with the constant as receiver, so null is accepted; '*' returns MULTIPLICACAO,
     * while '+', null or any other character returns SOMA.
     */
    public static final OperadoresAritmeticos toEntity(Character value) {
        if (SUBTRACAO.getId().equals(value)) {
            return SUBTRACAO;
        }
        if (DIVISAO.getId().equals(value)) {
            return DIVISAO;
        }
        if (MULTIPLICACAO.getId().equals(value)) {
            return MULTIPLICACAO;
        }
        return SOMA;
    }

}
