/*
 * Lists the ways a worker's social-security contribution can be calculated. Each constant carries
 * a display label and a short numeric code that is persisted, and toEntity maps a stored code back
 * to a constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorPrevidenciaConforme {

    VINCULO("1 - Cálculo Conforme Tabela", 1),
    PORCENTAGEM_FIXA("Porcentagem Fixa da Previdência", 2),
    VALOR_FIXO("Valor Fixo da Previdência", 3),
    APOSENTADO("Conforme Tabela de Aposentados", 4),
    PIS("Base de Cálculo por PIS(Exclusivo)", 5),
    CPF("Base de Cálculo por CPF(Cumulativo)", 6);

    /**
     * The code arrives as an Integer and is narrowed with shortValue; the codes 1 to 6 fit a Short
     * unchanged.
     */
    private TrabalhadorPrevidenciaConforme(String label, Integer id) {
        this.label = label;
        this.id = id.shortValue();
    }

    private final String label;
    private final Short id;

    public String getLabel() {
        return this.label;
    }

    public Short getId() {
        return id;
    }

    /**
     * Tests the codes 2 to 6 in turn. Any other value, including 1, null (Short.equals(null) is
     * false) or an unknown code such as 9, falls through to VINCULO. For example, 4 gives
     * APOSENTADO and 7 gives VINCULO.
     */
    public static TrabalhadorPrevidenciaConforme toEntity(Short value) {
        if (TrabalhadorPrevidenciaConforme.PORCENTAGEM_FIXA.getId().equals(value)) {
            return TrabalhadorPrevidenciaConforme.PORCENTAGEM_FIXA;
        } else if (TrabalhadorPrevidenciaConforme.VALOR_FIXO.getId().equals(value)) {
            return TrabalhadorPrevidenciaConforme.VALOR_FIXO;
        } else if (TrabalhadorPrevidenciaConforme.APOSENTADO.getId().equals(value)) {
            return TrabalhadorPrevidenciaConforme.APOSENTADO;
        } else if (TrabalhadorPrevidenciaConforme.PIS.getId().equals(value)) {
            return TrabalhadorPrevidenciaConforme.PIS;
        } else if (TrabalhadorPrevidenciaConforme.CPF.getId().equals(value)) {
            return TrabalhadorPrevidenciaConforme.CPF;
        }
        return TrabalhadorPrevidenciaConforme.VINCULO;
    }
}
