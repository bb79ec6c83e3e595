/*
 * Holds the chosen entity, month, year and reference type for a pension export, and offers the
 * reference types that can be picked.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class ExportacaoPrevidenciaModeloIIIParameters {

    private EntidadeMinVo entidade;
    /**
     * Month and year are kept as text, and their names match the :mesReferencia and :anoReferencia
     * parameters of ExportacaoPrevidenciaModeloIIIVo.SELECT.
     */
    private String mesReferencia;
    private String anoReferencia;
    private ReferenciaTipo tipoReferencia;

    /**
     * Builds a new array on each call, so a caller that changes or reorders it does not affect
     * later calls; the nine types always come back in this fixed order.
     */
    public ReferenciaTipo[] getAllReferenciaTipo() {
        final var all = new ReferenciaTipo[]{
                ReferenciaTipo.FOLHA_MENSAL,
                ReferenciaTipo.ADIAMENTO_SALARIO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR,
                ReferenciaTipo.ADIAMENTO_13,
                ReferenciaTipo.FECHAMENTO_13,
                ReferenciaTipo.FERIAS,
                ReferenciaTipo.DESLIGAMENTO,
                ReferenciaTipo.COMPLEMENTAR_DESLIGAMENTO,
                ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS
        };

        return all;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public String getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(String mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(String anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }
}
