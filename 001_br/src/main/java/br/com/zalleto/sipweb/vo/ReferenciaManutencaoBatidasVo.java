/*
 * A reference period offered for the maintenance of time-clock punches: the reference code, its
 * "mes/ano" label and the frequency period it covers. The converter keys items by hashCode, which
 * rests on the code and the period.
 */
package br.com.zalleto.sipweb.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class ReferenciaManutencaoBatidasVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer codigo;
    private final String descricao;
    private final Date dataInicio;
    private final Date dataFim;

    public ReferenciaManutencaoBatidasVo(Integer codigo, String descricao, Date dataInicio, Date dataFim) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    @Override
    public int hashCode() {
        return Objects.hash(codigo, dataInicio, dataFim);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReferenciaManutencaoBatidasVo other = (ReferenciaManutencaoBatidasVo) obj;
        return Objects.equals(codigo, other.codigo) && Objects.equals(dataInicio, other.dataInicio) && Objects.equals(dataFim, other.dataFim);
    }
}
