/*
 * Immutable value holding one fixed event's quantity, value and percentage for a worker, keyed by
 * the worker key and the event code. Identity ignores the three amounts: equals, hashCode and
 * toString look only at trabalhadorPK and eventoCodigo. In a hash-based set or as a map key, two
 * entries for the same worker and event therefore collapse into one, whatever their amounts.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

public class HistoricoEventosFixosVo {

    private final TrabalhadorPK trabalhadorPK;
    private final String eventoCodigo;
    private final Double quantidade;
    private final Double valor;
    private final Double porcentagem;

    public HistoricoEventosFixosVo(TrabalhadorPK trabalhadorPK, String eventoCodigo, Double quantidade, Double valor, Double porcentagem) {
        this.trabalhadorPK = trabalhadorPK;
        this.eventoCodigo = eventoCodigo;
        this.quantidade = quantidade;
        this.valor = valor;
        this.porcentagem = porcentagem;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public Double getValor() {
        return valor;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    /**
     * Both key fields tolerate null: two objects whose trabalhadorPK are both null compare equal
     * on that field, and the same holds for eventoCodigo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        HistoricoEventosFixosVo that = (HistoricoEventosFixosVo) o;

        if (trabalhadorPK != null ? !trabalhadorPK.equals(that.trabalhadorPK) : that.trabalhadorPK != null) {
            return false;
        }
        return eventoCodigo != null ? eventoCodigo.equals(that.eventoCodigo) : that.eventoCodigo == null;
    }

    @Override
    public int hashCode() {
        int result = trabalhadorPK != null ? trabalhadorPK.hashCode() : 0;
        result = 31 * result + (eventoCodigo != null ? eventoCodigo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HistoricoEventosFixosVo{" +
                "trabalhadorPK=" + trabalhadorPK +
                ", eventoCodigo='" + eventoCodigo + '\'' +
                '}';
    }
}
