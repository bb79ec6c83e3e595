/*
 * Holds the user's choices for the overtime and absence report and turns them into query and
 * report inputs. Callers fill the filter, grouping, page-break, ordering, entity, period,
 * classification and status fields through the setters. getOrderBySql builds an ORDER BY clause
 * over the aliases pm, tr, pe and pt, which the calling query must define. getReportParameters
 * builds a map of named values. The two code-list methods turn the selected enum arrays into id
 * lists for the query, while the getAll and fixed getters return constant arrays of the values on
 * offer.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Parametros de entrada do relatorio de relacao de horas extras e faltas.
 */
public class RelacaoHorasExtrasFaltasParameters {

    private FilterEntity filterEntity;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * Defaults to REGISTRO, so the clause sorts by worker registro unless a caller sets another
     * option or null.
     */
    private ReportOptions orderBy = ReportOptions.REGISTRO;

    private EntidadeMinVo entidade;
    /**
     * By default all six classifications are selected. getCodigosDasClassificacoes iterates this
     * field, so it must not be set to null.
     */
    private EventoClassificacao[] eventoClassificacao = {
        EventoClassificacao.HORA_EXTRA,
        EventoClassificacao.FALTA_JUSTIFICADA,
        EventoClassificacao.FALTA_INJUSTIFICADA,
        EventoClassificacao.FALTA_ABONADA,
        EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO,
        EventoClassificacao.ADICIONAL_NOTURNO
    };
    private Date dataInicio, dataFim;
    /**
     * Only APROVADO is selected by default, though getStatus offers three values.
     * getCodigoDosStatus iterates this field, so it must not be null.
     */
    private StatusEventosPonto[] statusEventoArray = {StatusEventosPonto.APROVADO};

    /**
     * Builds a new array on each call, so callers may change it freely. It is independent of
     * whatever eventoClassificacao currently holds.
     */
    public EventoClassificacao[] getClassificacao() {
        EventoClassificacao[] classificacao = {
            EventoClassificacao.HORA_EXTRA,
            EventoClassificacao.FALTA_JUSTIFICADA,
            EventoClassificacao.FALTA_INJUSTIFICADA,
            EventoClassificacao.FALTA_ABONADA,
            EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO,
            EventoClassificacao.ADICIONAL_NOTURNO};
        return classificacao;
    }

    public StatusEventosPonto[] getStatus() {
        StatusEventosPonto[] status = {
            StatusEventosPonto.APROVADO,
            StatusEventosPonto.REPROVADO,
            StatusEventosPonto.PENDENTE
        };
        return status;
    }

    /**
     * Offers the same six options as getAllNewPageOn. CARGO is handled in getOrderBySql by the
     * default branch.
     */
    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
        return all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {ReportOptions.DIVISAO, ReportOptions.SUBDIVISAO, ReportOptions.UNIDADE, ReportOptions.LOCAL_TRABALHO, ReportOptions.VINCULO, ReportOptions.CARGO};
        return all;
    }

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {ReportOptions.REGISTRO, ReportOptions.MATRICULA, ReportOptions.ALFABETICA};
        return all;
    }

    /**
     * Appends the group columns in array order, then the orderBy column, then event and date as
     * final tie-breakers. For example, groupBy {UNIDADE, CARGO} with orderBy MATRICULA gives "
     * ORDER BY pm.unidadeCodigo, pm.cargoCodigo, tr.matricula, pe.pontoEventoPK.evento, pt.data".
     */
    public String getOrderBySql() {
        StringBuilder sb = new StringBuilder(" ORDER BY ");
        if (ArrayUtils.isNotEmpty(getGroupBy())) {
            for (ReportOptions r : getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("pm.divisaoCodigo, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("pm.subdivisaoCodigo, ");
                        break;
                    case UNIDADE:
                        sb.append("pm.unidadeCodigo, ");
                        break;
                    case LOCAL_TRABALHO:
                        sb.append("pm.localTrabalhoCodigo, ");
                        break;
                    case VINCULO:
                        sb.append("pm.vinculoCodigo, ");
                        break;
                    // CARGO and any option not matched above, such as REGISTRO placed in groupBy,
                    // sort by cargo code.
                    default:
                        sb.append("pm.cargoCodigo, ");
                }
            }
        }
        // A null orderBy simply omits the worker key; the clause is still valid because the fixed
        // tail follows.
        if (getOrderBy() != null) {
            switch (getOrderBy()) {
                case REGISTRO:
                    sb.append("tr.trabalhadorPK.registro, ");
                    break;
                case MATRICULA:
                    sb.append("tr.matricula, ");
                    break;
                // ALFABETICA and any other unmatched option sort by worker name.
                default:
                    sb.append("tr.nome, ");
            }
        }
        // Each earlier key ends with ", ", so this fixed tail always closes the list without a
        // trailing comma.
        sb.append("pe.pontoEventoPK.evento, pt.data");
        return sb.toString();
    }

    /**
     * ENTIDADE is always put, even when null. GROUP_BY and NEW_PAGE_ON are added only for
     * non-empty arrays, so consumers must allow those keys to be absent. Arrays.asList gives a
     * fixed-size list backed by the array.
     */
    public Map<String, Object> getReportParameters() {
        Map<String, Object> p = new HashMap<>();
        p.put("ENTIDADE", getEntidade());

        if (ArrayUtils.isNotEmpty(getGroupBy())) {
            p.put("GROUP_BY", Arrays.asList(getGroupBy()));
        }
        if (ArrayUtils.isNotEmpty(getNewPageOn())) {
            p.put("NEW_PAGE_ON", Arrays.asList(getNewPageOn()));
        }
        return p;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public ReportOptions[] getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(ReportOptions[] groupBy) {
        this.groupBy = groupBy;
    }

    public ReportOptions[] getNewPageOn() {
        return newPageOn;
    }

    public void setNewPageOn(ReportOptions[] newPageOn) {
        this.newPageOn = newPageOn;
    }

    public ReportOptions getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(ReportOptions orderBy) {
        this.orderBy = orderBy;
    }

    public EntidadeMinVo getEntidade() {
        return entidade;
    }

    public void setEntidade(EntidadeMinVo entidadeMinVo) {
        this.entidade = entidadeMinVo;
    }

    public EventoClassificacao[] getEventoClassificacao() {
        return eventoClassificacao;
    }

    /**
     * Maps each selected classification to its id, keeping array order. An empty array yields an
     * empty list.
     */
    public List<String> getCodigosDasClassificacoes() {
        List<String> codigoDasClassificacoes = new LinkedList<>();
        for (EventoClassificacao classificacao : eventoClassificacao) {
            codigoDasClassificacoes.add(classificacao.getId());
        }
        return codigoDasClassificacoes;
    }

    /**
     * Maps each selected status to its id in the same way. The default selection yields a
     * single-element list.
     */
    public List<String> getCodigoDosStatus() {
        List<String> codigoDosStatus = new LinkedList<>();
        for (StatusEventosPonto status : statusEventoArray) {
            codigoDosStatus.add(status.getId());
        }
        return codigoDosStatus;
    }

    public void setEventoClassificacao(EventoClassificacao[] eventoClassificacao) {
        this.eventoClassificacao = eventoClassificacao;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public StatusEventosPonto[] getStatusEventoArray() {
        return statusEventoArray;
    }

    public void setStatusEventoArray(StatusEventosPonto[] statusEventoArray) {
        this.statusEventoArray = statusEventoArray;
    }

}
