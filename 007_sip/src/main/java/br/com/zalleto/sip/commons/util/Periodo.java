/*
 * A span of days from inicio to fim, both inclusive. SIPDateUtil.getPeriodos builds runs of
 * consecutive dates as Periodo; screens fill empty ones through the setters.
 */
package br.com.zalleto.sip.commons.util;

import java.io.Serializable;
import java.util.Date;

public class Periodo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date inicio;
    private Date fim;

    public Periodo() {
    }

    public Periodo(Date inicio, Date fim) {
        this.inicio = inicio;
        this.fim = fim;
    }

    public Date getInicio() {
        return inicio;
    }

    public void setInicio(Date inicio) {
        this.inicio = inicio;
    }

    public Date getFim() {
        return fim;
    }

    public void setFim(Date fim) {
        this.fim = fim;
    }

    @Override
    public String toString() {
        // Days as dd/MM/yyyy; an unset end shows as "null".
        return SIPDateUtil.toString("dd/MM/yyyy", inicio) + " a " + SIPDateUtil.toString("dd/MM/yyyy", fim);
    }
}
