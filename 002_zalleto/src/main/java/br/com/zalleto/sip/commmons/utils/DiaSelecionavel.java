/*
 * One calendar slot of a selectable week, made of a date, a selected flag that starts false and a
 * display label.
 */
package br.com.zalleto.sip.commmons.utils;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

public class DiaSelecionavel {

    private Date data;
    private Boolean selecionado = false;
    private String label;

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        // Setting the date also recomputes the label from SIPDateUtil.getDay and overwrites any
        // label set before; a later setLabel call wins.
        this.data = data;
        this.label = SIPDateUtil.getDay(data);
    }

    public Boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * A slot stays empty until setData gets a date, as happens with the days SemanaSelecionavel
     * has no date for.
     */
    public boolean isVazio() {
        return data == null;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
