/*
 * Backs a view-scoped JSF page for a report built by
 * CartaoPontoRelatorioService.getHorasExtrasFaltas. init creates the saved-filter controller and
 * presets its "situacao" field to TrabalhadorSituacao.NORMAL. It also fills the start and end
 * dates from the reference that sipExercicioMB gives for the selected entity. Any exception in
 * init becomes an error message, so the page still opens. onGerarRelatorio puts the current filter
 * and entity into the shared parameters and catches BusinessException as a user message.
 * IOException and JRException propagate to the caller.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasExtrasFaltasVo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoHorasExtrasFaltasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hex of the generated file's absolute path. It is null until onGerarRelatorio succeeds.
     */
    private String fileNameHex;

    /**
     * Starts at FILTER. onGerarRelatorio sets SHOW_REPORT only after the service returns a file.
     */
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoHorasExtrasFaltasVo> controller;
    /**
     * Shared across generations, so the dates set in init stay until the page changes them.
     */
    private RelacaoHorasExtrasFaltasParameters parameters = new RelacaoHorasExtrasFaltasParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CartaoPontoRelatorioService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty(value = "#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;

    @PostConstruct
    private void init() {
        // A single try covers the controller, the preset and the dates, so a failure at any step
        // skips the steps after it.
        try {

            controller = new FilterControllerEntity<>(RelacaoHorasExtrasFaltasVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_HORAS_EXTRAS_FALTA.getId());
            // Presets the filter model field "situacao" to NORMAL, so the form opens with that
            // value selected.
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);

            // If getReferencia returns null, the next line throws NullPointerException. That is
            // caught below, and both dates stay unset.
            ReferenciaMinVo referencia = sipExercicioMB.getReferencia(userSession.getEntidadeSelecionada().getCodigo());
            parameters.setDataInicio(referencia.getPrimeiroDiaFrequencia());
            parameters.setDataFim(referencia.getUltimoDiaFrequencia());

        } catch (Exception e) {
            // messages is injected before init runs, so errors from this point can reach the page.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() throws IOException, JRException {
        // The filter and entity are copied on every click, so edits made after init are included.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        // Only BusinessException is caught, and only the service call and what follows are inside
        // this try.
        try {
            File reportFile = service.getHorasExtrasFaltas(parameters);
            // getBytes() uses the platform default charset. For example, "/h.pdf" becomes
            // "2f682e706466".
            this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            this.state = ReportState.SHOW_REPORT;
        } catch (BusinessException e) {
            // A business failure keeps the previous state and fileNameHex and shows the exception
            // as a message.
            messages.addError(e);
        }
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public RelacaoHorasExtrasFaltasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoHorasExtrasFaltasParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoHorasExtrasFaltasVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ReportState getState() {
        return state;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

}
