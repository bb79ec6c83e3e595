/*
 * Holds the choices for the weekly worked-hours report and turns them into a date range, an ORDER
 * BY clause and a report parameter map. The caller sets ano, mes and semanasMes, then calls
 * setPeriodoSelecionado, which runs the per-week setters in array order. Those setters share the
 * ini and fim Calendars and the semana flags, so the earliest week applied fixes dataInicial and
 * each later week only moves dataFinal. getOrderBySql puts the groupBy columns ahead of the sort
 * column, and the getAll methods supply the option lists.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.SemanasMes;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public class RelacaoHorasTrabalhadaSemanaParameters {

    private EntidadeMinVo entidade;
    private FilterEntity filterEntity;
    private ReportOptions[] groupBy;
    private ReportOptions[] newPageOn;
    /**
     * Starts with only the first week chosen, so setPeriodoSelecionado gives days 1 to 7 if the
     * caller never changes it.
     */
    private SemanasMes[] semanasMes = {SemanasMes.PRIMEIRA};
    private String ano;
    private MesNomeEnum mes;
    private ReportOptions orderBy = ReportOptions.ALFABETICA;
    private Date dataInicial;
    private Date dataFinal;
    /**
     * Both Calendars come from getInstance at construction, and set(year, month, day) below
     * changes only the date, so dataInicial and dataFinal keep the time of day of construction.
     */
    private Calendar ini = Calendar.getInstance();
    private Calendar fim = Calendar.getInstance();

    /**
     * These flags record which weeks have already placed dataInicial; setPeriodoSelecionado resets
     * all three to false before applying a selection, and semana2 starts as null.
     */
    private Boolean semana1 = true;
    private Boolean semana2;
    private Boolean semana3 = false;

    
    /**
     * Does nothing when semanasMes is null or empty, leaving the dates as they were. Otherwise
     * weeks apply in array order: {PRIMEIRA, TERCEIRA} gives days 1 to 21, because the third week
     * sees semana1 true and keeps day 1, while {TERCEIRA, PRIMEIRA} ends at days 1 to 7.
     * getAllSemanasOfMes lists the weeks in ascending order.
     */
    public void setPeriodoSelecionado(){
        if(ArrayUtils.isNotEmpty(this.getSemanasMes())){
            this.setSemana1(false);
            this.setSemana2(false);
            this.setSemana3(false);
            for (SemanasMes sm  : this.getSemanasMes()){
                switch (sm){
                    case PRIMEIRA:this.setPeriodoSemana1();break;
                    case SEGUNDA:this.setPeriodoSemana2();break;
                    case TERCEIRA:this.setPeriodoSemana3();break;
                    // QUARTA and any other SemanasMes value land here.
                    default:this.setPeriodoSemana4();
               }
            }
        }
    }

    /**
     * Calendar months are zero-based, hence getCodigoInt() - 1; Integer.valueOf throws
     * NumberFormatException when ano is not numeric.
     */
    public void setPeriodoSemana1() {
        ini.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt() - 1, 1);
        this.setDataInicial(ini.getTime());
        fim.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 7);
        this.setDataFinal(fim.getTime());
        semana1 = true;
    }

    public void setPeriodoSemana2() {
        // The start day moves only when no earlier week has set it, so a run of weeks keeps the
        // first week's start.
        if (!this.getSemana1()) {
            ini.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 8);
            this.setDataInicial(ini.getTime());
        }
        fim.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 14);
        this.setDataFinal(fim.getTime());
        semana2 = true;
    }

    public void setPeriodoSemana3() {
        if (!this.getSemana1() && !this.getSemana2()) {
            ini.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 15);
            this.setDataInicial(ini.getTime());
        }
        fim.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 21);
        this.setDataFinal(fim.getTime());
        semana3 = true;
    }

    public void setPeriodoSemana4() {
        // Unlike the other week setters, this one sets no flag, as no later week reads one.
        if (!this.getSemana1() && !this.getSemana2() && !this.getSemana3()) {
            ini.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 22);
            this.setDataInicial(ini.getTime());
        }
        // last day of the selected month, not a fixed 31
        fim.set(Integer.valueOf(this.getAno()), this.getMes().getCodigoInt()- 1, 1);
        // Day 1 exists in every month, so after the previous line fim lies in the chosen month and
        // getActualMaximum reads that month's length; e.g. ano "2024" with month code 2 gives day
        // 29.
        fim.set(Calendar.DAY_OF_MONTH, fim.getActualMaximum(Calendar.DAY_OF_MONTH));
        this.setDataFinal(fim.getTime());
    }

    /**
     * Returns a new array on each call, so a caller may change it without affecting later calls.
     */
    public SemanasMes[] getAllSemanasOfMes() {
        SemanasMes[] all = {SemanasMes.PRIMEIRA,
            SemanasMes.SEGUNDA,
            SemanasMes.TERCEIRA,
            SemanasMes.QUARTA
        };
        return all;
    }
    

    public ReportOptions[] getAllGroupBy() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO
        };
        return all;
    }

    public ReportOptions[] getAllNewPageOn() {
        ReportOptions[] all = {
            ReportOptions.DIVISAO,
            ReportOptions.SUBDIVISAO,
            ReportOptions.UNIDADE,
            ReportOptions.LOCAL_TRABALHO
        };
        return all;
    }

    /**
     * Group columns come first, in array order, then the sort column; e.g. groupBy {UNIDADE,
     * DIVISAO} with orderBy MATRICULA gives "ORDER BY t.unidade, t.divisao, t.matricula ". Every
     * column uses the alias t, so the query this is appended to needs that alias.
     */
    public String getOrderBySql() {
        StringBuilder sb = new StringBuilder("ORDER BY ");

        if (ArrayUtils.isNotEmpty(getGroupBy())) {
            for (ReportOptions r : getGroupBy()) {
                switch (r) {
                    case DIVISAO:
                        sb.append("t.divisao, ");
                        break;
                    case SUBDIVISAO:
                        sb.append("t.subdivisao, ");
                        break;
                    case UNIDADE:
                        sb.append("t.unidade, ");
                        break;
                    // LOCAL_TRABALHO and any other option fall here.
                    default:
                        sb.append("t.localTrabalho, ");
                }
            }
        }

        if (getOrderBy() != null) {
            switch (getOrderBy()) {
                case REGISTRO:
                    sb.append("t.trabalhadorPK.registro ");
                    break;
                case MATRICULA:
                    sb.append("t.matricula ");
                    break;
                // ALFABETICA, the default, and any other option sort by name.
                default:
                    sb.append("t.nome ");
                    break;
            }
        }

        return sb.toString();
    }

    /**
     * ENTIDADE is always put, even when null, while GROUP_BY and NEW_PAGE_ON are left out rather
     * than put as empty lists. Arrays.asList gives a fixed-size list backed by the array.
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

    public ReportOptions[] getAllOrderBy() {
        ReportOptions[] all = {
            ReportOptions.REGISTRO,
            ReportOptions.MATRICULA,
            ReportOptions.ALFABETICA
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

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public SemanasMes[] getSemanasMes() {
        return semanasMes;
    }

    public void setSemanasMes(SemanasMes[] semanasMes) {
        this.semanasMes = semanasMes;
    }

    public Calendar getIni() {
        return ini;
    }

    public void setIni(Calendar ini) {
        this.ini = ini;
    }

    public Calendar getFim() {
        return fim;
    }

    public void setFim(Calendar fim) {
        this.fim = fim;
    }

    public Boolean getSemana1() {
        return semana1;
    }

    public void setSemana1(Boolean semana1) {
        this.semana1 = semana1;
    }

    public Boolean getSemana2() {
        return semana2;
    }

    public void setSemana2(Boolean semana2) {
        this.semana2 = semana2;
    }

    public Boolean getSemana3() {
        return semana3;
    }

    public void setSemana3(Boolean semana3) {
        this.semana3 = semana3;
    }

}
