/*
 * Lists the choices for a formula's calculation base; each pairs a display label with a numeric
 * code held as a Short. toEntity turns a code back into a constant by testing the constants one by
 * one. For null or any code it does not test, it falls back to BASE_SAL_MIN_NACIONAL, so it never
 * returns null.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormulaBaseCalculo {
    /**
     * Codes are written as int literals and narrowed to Short in the constructor. toEntity matches
     * on these codes, so renumbering a constant changes which constant an existing code resolves
     * to.
     */
    BASE_REF_SALARIAL("Referência Salarial Atual", 1), BASE_SAL_MIN_NACIONAL("Salário Mínimo Nacional", 2), BASE_SAL_MIN_MUNICIPAL("Salário Mínimo Municipal", 3), BASE_OUTROS_EVENTOS("Outros Eventos", 4), BASE_PREFEITO_VICE("Base de Cálculo do Prefeito ou Vice", 5), BASE_VEREADOR("Base de Cálculo Vereadores", 6), BASE_REF_SAL_INICIAL("Referência Salarial Inicial", 7), BASE_INFORMADA("Base Informada", 8), BASE_VANTAGEM_FIXA("Vantagens Fixas", 9), BASE_MEDIA_APOSENTADO("Média de Aposentadoria (80 salários)", 10), BASE_VALE_TRANSPORTE("Vale Transporte", 11), BASE_INTEGRAL("Base Integral", 12), BASE_OUTRA_REF_SALARIAL("Outra Referência Salarial", 13), BASE_PERMITIR_NEGATIVA("Permitir Base Negativa", 14), BASE_SOMAR_EXERCICIO("Somar Exercício", 15);
    private final String label;
    private final Short id;
    
    
    FormulaBaseCalculo(String label, Integer id) {
        this.label = label;
        // shortValue narrows without checking, so a code above 32767 would wrap instead of
        // failing.
        this.id = id.shortValue();
    }
    
    public String getLabel() {
        return label;
    }
    
    public Short getId() {
        return id;
    }
    
    public static final FormulaBaseCalculo toEntity(Short value) {
        // getId().equals(null) would also be false, so this branch gives the same result as the
        // fallback at the end; it only answers null without running the chain.
        if (value == null) {
            return BASE_SAL_MIN_NACIONAL;
        } else if (BASE_REF_SALARIAL.getId().equals(value)) {
            return BASE_REF_SALARIAL;
        } else if (BASE_SAL_MIN_NACIONAL.getId().equals(value)) {
            return BASE_SAL_MIN_NACIONAL;
        } else if (BASE_SAL_MIN_MUNICIPAL.getId().equals(value)) {
            return BASE_SAL_MIN_MUNICIPAL;
        } else if (BASE_OUTROS_EVENTOS.getId().equals(value)) {
            return BASE_OUTROS_EVENTOS;
        } else if (BASE_PREFEITO_VICE.getId().equals(value)) {
            return BASE_PREFEITO_VICE;
        } else if (BASE_VEREADOR.getId().equals(value)) {
            return BASE_VEREADOR;
        } else if (BASE_REF_SAL_INICIAL.getId().equals(value)) {
            return BASE_REF_SAL_INICIAL;
        } else if (BASE_INFORMADA.getId().equals(value)) {
            return BASE_INFORMADA;
        } else if (BASE_VANTAGEM_FIXA.getId().equals(value)) {
            return BASE_VANTAGEM_FIXA;
        } else if (BASE_MEDIA_APOSENTADO.getId().equals(value)) {
            return BASE_MEDIA_APOSENTADO;
        } else if (BASE_VALE_TRANSPORTE.getId().equals(value)) {
            return BASE_VALE_TRANSPORTE;
        } else if (BASE_INTEGRAL.getId().equals(value)) {
            return BASE_INTEGRAL;
        } else if (BASE_OUTRA_REF_SALARIAL.getId().equals(value)) {
            return BASE_OUTRA_REF_SALARIAL;
        } else if (BASE_PERMITIR_NEGATIVA.getId().equals(value)) {
            return BASE_PERMITIR_NEGATIVA;
        } else if (BASE_SOMAR_EXERCICIO.getId().equals(value)) {
            return BASE_SOMAR_EXERCICIO;
        }
        return BASE_SAL_MIN_NACIONAL;
    }
}
