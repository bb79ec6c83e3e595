/*
 * Options for discounting DSR on unjustified absences, each carrying a display label and a string
 * id from "0" to "7". of turns a stored id back into a constant, and the is methods let callers
 * test for four of the Cartão de Ponto options without naming constants.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DescontarDsrInjustificadaVinculo {
    NAO_DESCONTAR_DSR("Não descontar DSR", "0"),
    CARTAO_PONTO_FALTA_DE_1_DIA("Cartão de Ponto: Quando houver falta de 1 dia", "1"),
    CARTAO_PONTO_FALTA_APARTIR_DE_2_HORAS("Cartão de Ponto: Quando houver falta a partir de 2 horas", "2"),
    CALCULO_MENSAL_FALTA_DE_1_DIA("Cálculo Mensal: Quando houver falta de 1 dia", "3"),
    CALCULO_MENSAL_FALTA("Cálculo Mensal: Quando houver falta", "4"),
    CARTAO_PONTO_FALTA_ANTES_E_DEPOIS("Cartão de Ponto: Quando houver falta antes e depois", "5"),
    CARTAO_PONTO_FALTA_METADE_HORAS_PREVISTAS_DO_DIA("Cartão de Ponto: Quando houver falta de metade das horas previstas do dia", "6"),
    CALCULO_MENSAL_FALTA_METADE_HORAS_PREVISTAS_DO_DIA("Cálculo Mensal: Quando houver falta de metade das horas previstas do dia", "7");

    private final String label;
    private final String id;

    DescontarDsrInjustificadaVinculo(String label, String id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return this.label;
    }

    public String getId() {
        return this.id;
    }

    /**
     * A null id is read as NAO_DESCONTAR_DSR rather than failing. Any other id must match a
     * constant exactly: "5" yields CARTAO_PONTO_FALTA_ANTES_E_DEPOIS, while "8" or " 5" throws
     * IllegalArgumentException.
     */
    public static final DescontarDsrInjustificadaVinculo of(String id) {
        if (id == null) {
            return NAO_DESCONTAR_DSR;
        }
        for (DescontarDsrInjustificadaVinculo d : DescontarDsrInjustificadaVinculo.values()) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new IllegalArgumentException("Não existe um Enum com o id " + id);
    }

    /**
     * Only Cartão de Ponto constants have predicates; the Cálculo Mensal constants have to be
     * compared directly.
     */
    public boolean isCartaoPontoFaltaDe1Dia() {
        return this == DescontarDsrInjustificadaVinculo.CARTAO_PONTO_FALTA_DE_1_DIA;
    }

    public boolean isCartaoPontoFaltaApartirDe2Horas() {
        return this == DescontarDsrInjustificadaVinculo.CARTAO_PONTO_FALTA_APARTIR_DE_2_HORAS;
    }

    public boolean isCartaoPontoFaltaAntesEDepois() {
        return this == DescontarDsrInjustificadaVinculo.CARTAO_PONTO_FALTA_ANTES_E_DEPOIS;
    }

    public boolean isCartaoPontoFaltaMetadeHorasPrevistasDia() {
        return this == DescontarDsrInjustificadaVinculo.CARTAO_PONTO_FALTA_METADE_HORAS_PREVISTAS_DO_DIA;
    }

}
