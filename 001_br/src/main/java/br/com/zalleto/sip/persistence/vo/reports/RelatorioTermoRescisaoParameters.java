/*
 * Holds the user's choices for the termination-term report: a filter, an entity, a year and month,
 * copy counts for the annex and the model, a set of portaria options and one model option.
 * getAllPortaria and getAllModelo supply the fixed lists to pick from, and the plain accessors
 * carry the picked values. Only modelo starts with a value.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PortariaOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public class RelatorioTermoRescisaoParameters {

    private FilterEntity filterEntity;
    private EntidadeMinVo entidade;
    private String ano;
    private MesNomeEnum mes;
    private Integer nroCopiasAnexo;
    private Integer nroCopiasModelo;
    private PortariaOptions[] portaria;
    /**
     * Defaults to MTE_1057, so a model is selected even if setModelo is never called; every other
     * field starts null.
     */
    private PortariaOptions modelo = PortariaOptions.MTE_1057;

    /**
     * Builds a new three-element array on every call, so a caller that reorders or overwrites
     * entries does not change what later calls return.
     */
    public PortariaOptions[] getAllPortaria() {
        PortariaOptions[] all = {
            PortariaOptions.IMPRIMIR_RUBRICAS,
            PortariaOptions.QUITACAO,
            PortariaOptions.HOMOLOGACAO
        };
        return all;
    }

    /**
     * Lists the two values modelo may be chosen from; the default MTE_1057 is one of them.
     */
    public PortariaOptions[] getAllModelo() {
        PortariaOptions[] all = {
            PortariaOptions.MTE_302,
            PortariaOptions.MTE_1057
        };
        return all;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public Integer getNroCopiasAnexo() {
        return nroCopiasAnexo;
    }

    public void setNroCopiasAnexo(Integer nroCopiasAnexo) {
        this.nroCopiasAnexo = nroCopiasAnexo;
    }

    public Integer getNroCopiasModelo() {
        return nroCopiasModelo;
    }

    public void setNroCopiasModelo(Integer nroCopiasModelo) {
        this.nroCopiasModelo = nroCopiasModelo;
    }

    public PortariaOptions[] getPortaria() {
        return portaria;
    }

    public void setPortaria(PortariaOptions[] portaria) {
        this.portaria = portaria;
    }

    public PortariaOptions getModelo() {
        return modelo;
    }

    public void setModelo(PortariaOptions modelo) {
        this.modelo = modelo;
    }

}
