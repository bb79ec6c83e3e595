/*
 * Immutable holder for one early-return record: a registration string, a leave code id and a
 * return date, each set once in the constructor and read through getters.
 */
package br.com.zalleto.sip.persistence.vo;

import java.util.Date;

public class AfastamentoRetornoAntecipadoTceMgVo {

    private final String registro;
    private final Integer codigoAfastamentoId;
    private final Date dataRetorno;

    /**
     * The Date passed in is stored by reference, so later changes to that Date object show through
     * getDataRetorno.
     */
    public AfastamentoRetornoAntecipadoTceMgVo(String registro, Integer codigoAfastamentoId, Date dataInicio, Date dataRetorno) {
        this.registro = registro;
        this.codigoAfastamentoId = codigoAfastamentoId;
        this.dataRetorno = dataRetorno;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getCodigoAfastamentoId() {
        return codigoAfastamentoId;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

}
