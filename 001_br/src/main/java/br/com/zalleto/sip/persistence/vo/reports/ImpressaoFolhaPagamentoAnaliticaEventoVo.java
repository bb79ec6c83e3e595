/*
 * Holds one payroll event row for the analytic print as a serializable value: five final values
 * set by the constructor and read back through getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One event line (provento or desconto) of a worker in the analytic payroll print.
 */
public class ImpressaoFolhaPagamentoAnaliticaEventoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The class itself does not check which characters are allowed here.
     */
    private final Character natureza;
    private final String evento;
    private final String nomeEvento;
    private final String refHollerith;
    /**
     * Kept as BigDecimal and stored as given, with no rounding or sign change applied by this
     * class.
     */
    private final BigDecimal valor;

    public ImpressaoFolhaPagamentoAnaliticaEventoVo(Character natureza, String evento, String nomeEvento, String refHollerith, BigDecimal valor) {
        this.natureza = natureza;
        this.evento = evento;
        this.nomeEvento = nomeEvento;
        this.refHollerith = refHollerith;
        this.valor = valor;
    }

    public Character getNatureza() {
        return natureza;
    }

    public String getEvento() {
        return evento;
    }

    public String getNomeEvento() {
        return nomeEvento;
    }

    public String getRefHollerith() {
        return refHollerith;
    }

    public BigDecimal getValor() {
        return valor;
    }
}
