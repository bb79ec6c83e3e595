/*
 * Holds one reporting month: year and month as strings, an initial-load flag, and the first and
 * last dates of that month. SIPDateUtil computes the two dates once, in the constructor, and every
 * later call reads them from the fields.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;

import java.util.Date;

public class TcmgoReferencia {

    private final String ano;
    private final String mes;
    private final Date dataInicio;
    private final Date dataFim;
    private final Boolean cargaInicial;

    public TcmgoReferencia(String ano, String mes, Boolean cargaInicial) {
        this.ano = ano;
        this.mes = mes;
        this.cargaInicial = cargaInicial;
        this.dataInicio = SIPDateUtil.getFirstDateOfMonth(ano, mes);
        this.dataFim = SIPDateUtil.getLastDateOfMonth(ano, mes);
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    /**
     * Takes the third and fourth characters, e.g. "2017" gives "17"; a year shorter than four
     * characters throws StringIndexOutOfBoundsException.
     */
    public String getAnoReduzido() {
        return ano.substring(2, 4);
    }

    /**
     * An exact string comparison, so mes must use the same format as JANEIRO's code for this to be
     * true.
     */
    public boolean isReferenciaDeJaneiro() {
        return MesNomeEnum.JANEIRO.getCodigo().equals(mes);
    }

    public Boolean isCargaInicial() {
        return cargaInicial;
    }
}
