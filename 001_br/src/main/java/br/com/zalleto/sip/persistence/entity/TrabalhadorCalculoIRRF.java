/*
 * Lists the IRRF calculation modes, each paired with a numeric code and a display label, and
 * resolves a stored code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorCalculoIRRF {

    CALCULO_NORMAL(1, "1 - Cálculo Normal"),
    NAO_CALCULAR_IRRF(2, "2 - Não cálcular IRRF"),
    USAR_BASE_CALCULO_PIS(3, "3 - Base de cálculo do PIS/CPF Autônomo(Exclusivo)"),
    USAR_BASE_CALCULO_PIS_CUMULATIVO(4, "4 - Base de cálculo do PIS/CPF Autônomo(Cumulativo)");

    private final int codigo;
    private final String descricao;

    private TrabalhadorCalculoIRRF(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public int getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans the four constants in order. For example, get(3) returns USAR_BASE_CALCULO_PIS, while
     * an unlisted code such as 0 or 5 throws IllegalArgumentException rather than returning null.
     */
    public static TrabalhadorCalculoIRRF get(int codigo) {
        for (TrabalhadorCalculoIRRF calculo : TrabalhadorCalculoIRRF.values()) {
            if (calculo.codigo == codigo) {
                return calculo;
            }
        }
        throw new IllegalArgumentException("Não foi encontrado um cálculo IRRF com o código " + codigo);
    }
}
