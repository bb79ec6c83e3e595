/*
 * Holds mes, base and valor in final fields set once by the constructor and offers only getters,
 * so an instance never changes after it is created.
 */
package br.com.zalleto.sipweb.vo;

public class HistoricoFgtsVo {

    private final String mes;
    private final Double base;
    private final Double valor;

    public HistoricoFgtsVo(String mes, Double base, Double valor) {
        this.mes = mes;
        this.base = base;
        this.valor = valor;
    }

    public String getMes() {
        return mes;
    }

    public Double getBase() {
        return base;
    }

    public Double getValor() {
        return valor;
    }

}
