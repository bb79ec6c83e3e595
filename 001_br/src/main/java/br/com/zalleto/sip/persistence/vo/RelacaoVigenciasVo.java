/*
 * Lists the BancoHorasParametros validity periods of one entidade as rows, each with a ready-made
 * period label. QUERY_BY_EMPRESA fills the rows through the constructor, which formats the label
 * once, and rows compare by codigo alone.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class RelacaoVigenciasVo implements Serializable {

    /**
     * Rows come back newest start date first. The three constructor arguments must stay in the
     * constructor's parameter order.
     */
    public static final String QUERY_BY_EMPRESA = "SELECT NEW br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo(b.codigo, b.dataVigenciaInicio, b.dataVigenciaTermino) " +
            "FROM BancoHorasParametros b " +
            "WHERE b.entidadeCodigo = :entidadeCodigo " +
            "ORDER BY b.dataVigenciaInicio DESC ";

    private final Integer codigo;
    private final Date dataVigenciaInicio;
    private final Date dataVigenciaTermino;
    private final String periodoString;

    public RelacaoVigenciasVo(Integer codigo, Date dataVigenciaInicio, Date dataVigenciaTermino) {
        this.codigo = codigo;
        this.dataVigenciaInicio = dataVigenciaInicio;
        this.dataVigenciaTermino = dataVigenciaTermino;
        // A null end date is replaced by the current date at construction, so an open period's
        // label shows the day the row was built and never changes afterwards.
        this.periodoString = SIPDateUtil.toString(dataVigenciaInicio) + " - " + SIPDateUtil.toString((dataVigenciaTermino != null ? dataVigenciaTermino : new Date()));
    }

    public Date getDataVigenciaInicio() {
        return dataVigenciaInicio;
    }

    public Date getDataVigenciaTermino() {
        return dataVigenciaTermino;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getPeriodoString() {
        return periodoString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RelacaoVigenciasVo that = (RelacaoVigenciasVo) o;
        return Objects.equals(codigo, that.codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(codigo);
    }
}
