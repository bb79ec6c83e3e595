/*
 * Prepares and builds the ESPELHO_DETALHADO report for the session's selected entity. init seeds a
 * CalculatorReportParameter with the entity, the reference the exercise bean returns for it, the
 * report's defaults and a PERIODO filter type. It also loads that reference year's references for
 * the page to choose from. The page edits these parameters and the filter controller.
 * onGerarRelatorio then hands both to PrinterOfPontosService and, on success, switches state to
 * SHOW_REPORT with the report path hex-encoded; setStateAsFilter returns the view to the filter
 * form.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.enums.TipoFiltroRelatorio;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class EspelhoDetalhadoMB implements Serializable {

    private static final long serialVersionUID = 3277688996232544010L;

    /**
     * Hex of the bytes of the report file's absolute path, in the platform default charset, so the
     * path /a becomes 2f61. It is set only after a successful build.
     */
    private String fileNameHex;
    private CalculatorReportParameter parameters;
    /**
     * Starts at FILTER; onGerarRelatorio moves it to SHOW_REPORT, and setStateAsFilter moves it
     * back.
     */
    private ReportState state = ReportState.FILTER;
    private FilterController<PontoMesVo> controller;
    private List<ReferenciaMinVo> referencias;
    /**
     * Choices for the filter-type selector; init picks PERIODO.
     */
    private List<TipoFiltroRelatorio> tiposFiltroRelatorio = TipoFiltroRelatorio.getList();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;

    @EJB
    private FilterService filterService;
    @EJB
    private PrinterOfPontosService service;
    @EJB
    private ReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        controller = new FilterControllerEntity<>(PontoMesVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_ESPELHOS_DETALHADOS.getId());
        parameters = new CalculatorReportParameter();
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        // This reference supplies both the default parameter and the year used to load referencias
        // below; a null result would make init fail at getAno.
        ReferenciaMinVo referencia = sipExercicioMB.getReferencia(userSession.getEntidadeSelecionada().getCodigo());
        parameters.setReferencia(referencia);
        // Defaults are loaded after entidade and referencia are set. The filter type is set to
        // PERIODO afterwards, so that value replaces any filter type the defaults may set.
        parameters.loadDefaultParams(CalculatorReportParameter.Relatorio.ESPELHO_DETALHADO);
        parameters.setTipoFiltroRelatorio(TipoFiltroRelatorio.PERIODO);
        referencias = referenciaService.findBy(userSession.getEntidadeSelecionada().getCodigo(), referencia.getAno());
    }

    public void onGerarRelatorio() {
        try {
            // The filter is read at click time, so the report uses the user's current filter
            // choices.
            parameters.setFilter(controller.getFilterEntity());
            File reportFile = service.buildReportEspelhoDetalhado(parameters);
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            state = ReportState.SHOW_REPORT;
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public FilterController<PontoMesVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

    public CalculatorReportParameter getParameters() {
        return parameters;
    }

    public void setParameters(CalculatorReportParameter parameters) {
        this.parameters = parameters;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public List<ReferenciaMinVo> getReferencias() {
        return referencias;
    }

    public void setReferencias(List<ReferenciaMinVo> referencias) {
        this.referencias = referencias;
    }

    public List<TipoFiltroRelatorio> getTiposFiltroRelatorio() {
        return tiposFiltroRelatorio;
    }

    public void setTiposFiltroRelatorio(List<TipoFiltroRelatorio> tiposFiltroRelatorio) {
        this.tiposFiltroRelatorio = tiposFiltroRelatorio;
    }

}
