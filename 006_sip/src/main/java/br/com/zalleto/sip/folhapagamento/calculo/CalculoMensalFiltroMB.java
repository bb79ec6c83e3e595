/*
 * View-scoped JSF bean for the monthly payroll calculation screen. It keeps the chosen year, month
 * and dates, and resolves a Referencia for the selected entity that is shared with the service
 * through params. Batch calculation and batch deletion go through CalculoMensalProgress, which
 * pages over the service. Single-row actions calculate or delete the selected record. Each action
 * then refreshes the calculated-worker setup and re-runs the filter so the grid reflects the
 * change. estadoTela switches the page between the filter view and the result view.
 */
package br.com.zalleto.sip.folhapagamento.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.impl.folhapagamento.CalculoFolhaParameter;
import br.com.zalleto.sip.business.impl.folhapagamento.CalculoMensalService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ResultadoCalculoVo;
import br.com.zalleto.sipweb.api.HoleriteService;
import br.com.zalleto.sipweb.vo.HoleriteVo;
import br.com.zalleto.sipweb.vo.MovimentoVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CalculoMensalFiltroMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every reference lookup in this bean uses this one type.
     */
    private static final ReferenciaTipo TIPO_REFERENCIA = ReferenciaTipo.FOLHA_MENSAL;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private HoleriteService holeriteService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CalculoMensalService calculoMensalService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;

    private EstadoTelaCalculo estadoTela = EstadoTelaCalculo.FILTRO;
    private FilterController<ResultadoCalculoVo> controller;
    private String ano;
    private String mes;
    private Date dataPagamento;
    private Date dataFechamento;
    private Referencia referencia;
    private ResultadoCalculoVo registroSelecionado;
    /**
     * Carries the reference (set by updateReferencia) and the filter entity (set in getController)
     * to the service calls.
     */
    private CalculoFolhaParameter params = new CalculoFolhaParameter();
    private List<MovimentoVo> afastamentos;
    /**
     * Lives as long as the view, so progress polling and cancelar act on the same instance a
     * running calcular updates.
     */
    private CalculoMensalProgress calculoProgress = new CalculoMensalProgress();
    private HoleriteVo holerite;

    /**
     * Only raises a flag; the batch loop checks it after finishing a record, so the record in
     * progress still completes.
     */
    public void cancelar() {
        calculoProgress.setCancelar(true);
    }

    /**
     * With a row selected it recalculates that worker against params' reference, then reloads its
     * payslip and absences for display.
     */
    public void calcularSelecionado() {
        if (registroSelecionado == null) {
            messages.addWarning("Calcular Selecionado", "Selecione um Registro");
            return;
        }
        calculoMensalService.calcular(params.getReferencia(), registroSelecionado.getPk());
        onSelectRegistro();
        messages.addInfo("Calcular Selecionado", "Finalizado");
    }

    public void excluirCalculoSelecioando() {
        if (registroSelecionado == null) {
            messages.addWarning("Excluir", "Selecione um Registro");
        } else {
            // setupTrabalhadoresCalculados and onFiltrar afterwards refresh the rows the filter
            // shows; onFiltrar uses the field, so getController must already have run.
            calculoMensalService.excluirCalculoIndividual(params, registroSelecionado.getPk());
            calculoMensalService.setupTrabalhadoresCalculados(params);
            controller.onFiltrar();
            messages.addInfo("Excluir Cálculo", "Registro Excluído com Sucesso");
        }
    }

    public void excluirTodosCalculados() {
        // The reference is resolved again without creating it, so deletion uses the current year
        // and month inputs.
        setEstadoTela(EstadoTelaCalculo.FILTRO);
        updateReferencia(false);

        calculoProgress.excluirCalculo(params, calculoMensalService);

        calculoMensalService.setupTrabalhadoresCalculados(params);
        controller.onFiltrar();
        messages.addInfo("Excluir Cálculo", "Registros Excluídos com Sucesso");
    }

    /**
     * Needs a non-null registroSelecionado; the payslip uses the referencia field and the absences
     * use params, and both refer to the same object after updateReferencia.
     */
    public void onSelectRegistro() {
        this.holerite = calculoMensalService.getHolerite(this.registroSelecionado.getPk(), this.referencia);
        this.afastamentos = calculoMensalService.getAusenciasTelaCalculo(this.params, registroSelecionado);
    }

    public void onResultado() {
        setEstadoTela(EstadoTelaCalculo.RESULTADO);
        updateReferencia(false);
        calculoMensalService.setupTrabalhadoresCalculados(params);
        controller.onFiltrar();
    }

    /**
     * Built lazily on first access, and only then is the filter entity placed into params; methods
     * that use controller or params' filter rely on this getter having run first.
     */
    public FilterController<ResultadoCalculoVo> getController() throws Exception {
        if (controller == null) {
            controller = new FilterControllerEntity<>(ResultadoCalculoVo.class, filterService);
            this.params.setFilterEntity(controller.getFilterEntity());
        }
        return controller;
    }

    @PostConstruct
    private void init() {
        this.mes = SIPDateUtil.getCurrentMonth();
        this.ano = SIPDateUtil.getCurrentYear().toString();
        this.dataPagamento = new Date();
        this.dataFechamento = new Date();

        // Opening the screen only looks up or builds the reference; the create variant is used
        // only by onCalcular.
        updateReferencia(false);
    }

    /**
     * findOrCreateReferencia is called only when createIfNotExists is true; otherwise
     * findOrBuildReferencia is used, both with the typed dates.
     */
    public void updateReferencia(boolean createIfNotExists) {
        String entidadeCodigo = userSessionMB.getEntidadeSelecionada().getCodigo();
        if (createIfNotExists) {
            referencia = referenciaService.findOrCreateReferencia(entidadeCodigo, ano, MesNomeEnum.of(mes), TIPO_REFERENCIA, dataPagamento, dataFechamento);
        } else {
            referencia = referenciaService.findOrBuildReferencia(entidadeCodigo, ano, MesNomeEnum.of(mes), TIPO_REFERENCIA, dataPagamento, dataFechamento);

        }

        // The typed dates are replaced by the returned reference's own, so the screen then shows
        // the reference's dates.
        dataPagamento = referencia.getDataPagamento();
        dataFechamento = referencia.getDataFechamento();

        // params must hold the same reference the screen shows, since calculations and deletions
        // read it from there.
        params.setReferencia(referencia);
    }

    public void onCalcular() {
        setEstadoTela(EstadoTelaCalculo.FILTRO);
        // The reference is resolved with creation allowed before the batch, which then runs in
        // this request and returns when done or cancelled.
        updateReferencia(true);
        calculoProgress.calcular(params, calculoMensalService);
    }

    public void voltarParaFiltro() {
        setEstadoTela(EstadoTelaCalculo.FILTRO);
    }

    public EstadoTelaCalculo getEstadoTela() {
        return estadoTela;
    }

    public void setEstadoTela(EstadoTelaCalculo estadoTela) {
        this.estadoTela = estadoTela;
    }

    public boolean isEstadoTelaFiltro() {
        return EstadoTelaCalculo.FILTRO.equals(estadoTela);
    }

    public boolean isEstadoTelaResultado() {
        return EstadoTelaCalculo.RESULTADO.equals(estadoTela);
    }

    public ResultadoCalculoVo getRegistroSelecionado() {
        return registroSelecionado;
    }

    public void setRegistroSelecionado(ResultadoCalculoVo registroSelecionado) {
        this.registroSelecionado = registroSelecionado;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public Date getDataFechamento() {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento) {
        this.dataFechamento = dataFechamento;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public CalculoFolhaParameter getParams() {
        return params;
    }

    public void setParams(CalculoFolhaParameter params) {
        this.params = params;
    }

    public List<MovimentoVo> getAfastamentos() {
        return afastamentos;
    }

    public void setAfastamentos(List<MovimentoVo> afastamentos) {
        this.afastamentos = afastamentos;
    }

    public CalculoMensalProgress getCalculoProgress() {
        return calculoProgress;
    }

    public HoleriteVo getHolerite() {
        return holerite;
    }

}
