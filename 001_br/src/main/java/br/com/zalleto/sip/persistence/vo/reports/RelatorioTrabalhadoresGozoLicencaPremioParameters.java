/*
 * Holds the user's choices for the gozo de licença-prêmio workers report: filter entity, grouping,
 * ordering, which gozo situation to list, month, year, entity and gozo date range. The fields and
 * option getters mirror the férias parameters, except for the situation values, the shorter
 * grouping list, and the absence of a payment reference and search text. Each getAll call returns
 * a new array, so callers cannot change the lists for one another.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReportTrabalhadoresGozoOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioTrabalhadoresGozoLicencaPremioParameters
{
    private FilterEntity filterEntity;
    /**
     * Both defaults are members of the lists returned by getAllGroupBy and getAllOrderBy below.
     */
    private ReportOptions groupBy = ReportOptions.NENHUM;
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    /**
     * Defaults to EM_GOZO_LICENCA_PREMIO, the first entry of getAllTrabalhadores.
     */
    private ReportTrabalhadoresGozoOptions trabalhadoresGozo = ReportTrabalhadoresGozoOptions.EM_GOZO_LICENCA_PREMIO;
    /**
     * No initializer, so these stay null until set.
     */
    private MesNomeEnum mes;
    private String ano;
    private EntidadeMinVo entidade;
    private Date gozoInicio;
    private Date gozoFim;

    /**
     * Three gozo states followed by the three PAGAMENTO_PECUNIARIA variants, in that order.
     */
    public ReportTrabalhadoresGozoOptions[] getAllTrabalhadores() {
        ReportTrabalhadoresGozoOptions[] all;
        all = new ReportTrabalhadoresGozoOptions[] {
            ReportTrabalhadoresGozoOptions.EM_GOZO_LICENCA_PREMIO,
            ReportTrabalhadoresGozoOptions.INICIANDO_GOZO_LICENCA_PREMIO,
            ReportTrabalhadoresGozoOptions.FINALIZANDO_GOZO_LICENCA_PREMIO,
            ReportTrabalhadoresGozoOptions.PAGAMENTO_PECUNIARIA,
            ReportTrabalhadoresGozoOptions.PAGAMENTO_PECUNIARIA_CALCULADOS,
            ReportTrabalhadoresGozoOptions.PAGAMENTO_PECUNIARIA_NAO_CALCULADOS
        };
        return all;
    }
    /**
     * Four grouping levels with NENHUM first; LOCAL_TRABALHO is not among them.
     */
    public ReportOptions[] getAllGroupBy(){
        ReportOptions[] all;

        all = new ReportOptions[]{
                ReportOptions.NENHUM,
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE
        };

        return all;
    }
    /**
     * The same five ordering choices as the férias parameters, VENC_FERIAS included.
     */
    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all;

        all = new ReportOptions[] {
                ReportOptions.MATRICULA,
                ReportOptions.REGISTRO,
                ReportOptions.ALFABETICA,
                ReportOptions.ADMISSAO,
                ReportOptions.VENC_FERIAS
        };

        return all;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public ReportOptions getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public ReportTrabalhadoresGozoOptions getTrabalhadoresGozo() {
        return trabalhadoresGozo;
    }

    public void setTrabalhadoresGozo(ReportTrabalhadoresGozoOptions trabalhadoresGozo) {
        this.trabalhadoresGozo = trabalhadoresGozo;
    }

    public MesNomeEnum getMes() {
        return mes;
    }

    public void setMes(MesNomeEnum mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public void setGozoInicio(Date gozoInicio) {
        this.gozoInicio = gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public void setGozoFim(Date gozoFim) {
        this.gozoFim = gozoFim;
    }
}
