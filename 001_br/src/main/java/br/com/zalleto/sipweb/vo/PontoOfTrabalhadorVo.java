/*
 * Pairs an nsr number with a timestamp and orders instances by that timestamp, so sorting gives
 * chronological order.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;

public class PontoOfTrabalhadorVo implements Comparable<PontoOfTrabalhadorVo> {

    private final int nsr;
    private final Date dataHora;

    public PontoOfTrabalhadorVo(int nsr, Date data) {
        this.nsr = nsr;
        this.dataHora = data;
    }

    public int getNsr() {
        return nsr;
    }

    public Date getDataHora() {
        return dataHora;
    }

    /**
     * Compares only dataHora, so entries at the same instant compare equal whatever their nsr;
     * dataHora must be non-null.
     */
    @Override
    public int compareTo(PontoOfTrabalhadorVo o) {
        return dataHora.compareTo(o.getDataHora());
    }

}
