/*
 * Immutable carrier for one leave record tied to a movement id, a registration, a TCE
 * registration, a leave type code and start and return dates. All fields are fixed by the
 * constructor. The only logic turns the raw type code into a TipoAfastamentoTceMg for a given
 * year.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TipoAfastamentoTceMg;

import java.util.Date;

public class AfastamentoTceMgVo {

    private final Integer movimentoSefipId;
    private final String registro;
    private final String tipoafastamento;
    private final Date dataInicio;
    private final Date dataRetorno;
    private final String registroTce;

    public AfastamentoTceMgVo(Integer movimentoSefipId, String registro, String tipoafastamento, Date dataInicio, Date dataRetorno, String registroTce) {
        this.movimentoSefipId = movimentoSefipId;
        this.registro = registro;
        this.tipoafastamento = tipoafastamento;
        this.dataInicio = dataInicio;
        this.dataRetorno = dataRetorno;
        this.registroTce = registroTce;
    }

    public String getRegistro() {
        return registro;
    }

    public String getTipoafastamento() {
        return tipoafastamento;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataRetorno() {
        return dataRetorno;
    }

    public Integer getMovimentoSefipId() {
        return movimentoSefipId;
    }

    public String getRegistroTce() {
        return registroTce;
    }

    /**
     * Returns null when no type code was loaded. Otherwise the code and the year go to
     * TipoAfastamentoTceMg.of, which decides the result, so callers must handle a null return.
     */
    public TipoAfastamentoTceMg getTipoAfastamentoEnumBy(Integer ano) {
        if (tipoafastamento != null) {
            return TipoAfastamentoTceMg.of(tipoafastamento, ano);
        }
        return null;
    }

}
