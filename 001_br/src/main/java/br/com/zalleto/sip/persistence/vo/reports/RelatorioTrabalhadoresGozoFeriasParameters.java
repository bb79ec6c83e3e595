/*
 * Holds the user's choices for the gozo de férias workers report: filter entity, grouping,
 * ordering, which gozo situation to list, month, year, entity, gozo date range, payment reference
 * and a worker search text. Grouping, ordering and situation start with defaults. The getAll
 * methods supply the fixed option lists those three selections come from. Each call builds a new
 * array, so a caller that changes one cannot alter what later callers receive.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReportTrabalhadoresGozoOptions;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Date;

public class RelatorioTrabalhadoresGozoFeriasParameters
{
    private FilterEntity filterEntity;
    /**
     * NENHUM and REGISTRO both appear in the lists from getAllGroupBy and getAllOrderBy, so a
     * fresh object already holds an offered choice.
     */
    private ReportOptions groupBy = ReportOptions.NENHUM;
    private ReportOptions orderBy = ReportOptions.REGISTRO;
    /**
     * Starts at EM_GOZO_FERIAS, the first value returned by getAllTrabalhadores.
     */
    private ReportTrabalhadoresGozoOptions trabalhadoresGozo = ReportTrabalhadoresGozoOptions.EM_GOZO_FERIAS;
    /**
     * These fields have no initializer and stay null until their setters run, so code reading them
     * must allow for null.
     */
    private MesNomeEnum mes;
    private String procurarTrabalhador;
    private String ano;
    private EntidadeMinVo entidade;
    private Date gozoInicio;
    private Date gozoFim;
    private Integer referenciaPagamento;

    /**
     * Six situations: three gozo states (em, iniciando, finalizando) followed by PAGAMENTO and its
     * calculated and not-calculated variants.
     */
    public ReportTrabalhadoresGozoOptions[] getAllTrabalhadores() {
        ReportTrabalhadoresGozoOptions[] all;
        all = new ReportTrabalhadoresGozoOptions[] {
            ReportTrabalhadoresGozoOptions.EM_GOZO_FERIAS,
            ReportTrabalhadoresGozoOptions.INICIANDO_GOZO_FERIAS,
            ReportTrabalhadoresGozoOptions.FINALIZANDO_GOZO_FERIAS,
            ReportTrabalhadoresGozoOptions.PAGAMENTO,
            ReportTrabalhadoresGozoOptions.PAGAMENTO_CALCULADOS,
            ReportTrabalhadoresGozoOptions.PAGAMENTO_NAO_CALCULADOS
        };
        return all;
    }
    /**
     * Five grouping levels with NENHUM first; LOCAL_TRABALHO is offered here but not by the
     * licença-prêmio parameters.
     */
    public ReportOptions[] getAllGroupBy(){
        ReportOptions[] all;

        all = new ReportOptions[]{
                ReportOptions.NENHUM,
                ReportOptions.DIVISAO,
                ReportOptions.SUBDIVISAO,
                ReportOptions.UNIDADE,
                ReportOptions.LOCAL_TRABALHO
        };

        return all;
    }
    /**
     * Five ordering choices; the default REGISTRO is second, not first.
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

    public Integer getReferenciaPagamento() {
        return referenciaPagamento;
    }

    public void setReferenciaPagamento(Integer referenciaPagamento) {
        this.referenciaPagamento = referenciaPagamento;
    }

    public ReportTrabalhadoresGozoOptions getTrabalhadoresGozo() {
        return trabalhadoresGozo;
    }

    public void setTrabalhadoresGozo(ReportTrabalhadoresGozoOptions trabalhadoresGozo) {
        this.trabalhadoresGozo = trabalhadoresGozo;
    }

    public String getProcurarTrabalhador() {
        return procurarTrabalhador;
    }

    public void setProcurarTrabalhador(String procurarTrabalhador) {
        this.procurarTrabalhador = procurarTrabalhador;
    }


}
