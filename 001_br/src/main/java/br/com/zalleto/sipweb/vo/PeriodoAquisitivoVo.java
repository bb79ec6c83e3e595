/*
 * Immutable period record whose identity is its codigo alone, with a FeriasMovimentoVo list
 * attached after construction. equals and hashCode both use only codigo, so a set or map holds at
 * most one entry per codigo.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;
import java.util.List;

import javax.persistence.Transient;

public class PeriodoAquisitivoVo {

    private final Integer codigo;
    private final Short item;
    private final Date dataInicio;
    private final Date dataFim;
    private final Boolean vencido;
    private final boolean existePagamento;

    @Transient
    private List<FeriasMovimentoVo> movimentoList;

    public PeriodoAquisitivoVo(Integer codigo, Short item, Date dataInicio, Date dataFim, Boolean vencido, boolean existePagamento) {
        this.codigo = codigo;
        this.item = item;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.vencido = vencido;
        this.existePagamento = existePagamento;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public Short getItem() {
        return item;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public Boolean getVencido() {
        return vencido;
    }

    public boolean isExistePagamento() {
        return existePagamento;
    }

    public List<FeriasMovimentoVo> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<FeriasMovimentoVo> movimentoList) {
        this.movimentoList = movimentoList;
    }

    /**
     * Hashes codigo alone to stay consistent with equals. Codigo 5 gives 31 * 1 + 5 = 36, and a
     * null codigo gives 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PeriodoAquisitivoVo other = (PeriodoAquisitivoVo) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PeriodoAquisitivoVo [codigo=" + codigo + ", dataInicio=" + dataInicio + "]";
    }
}
