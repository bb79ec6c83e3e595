/*
 * Backs the occurrences report page. init preloads a period covering the current year and builds a
 * saved-filter controller for the current user. onGerarRelatorio adds the selected entity and the
 * controller's filter to that same parameters object, requests the report file, and exposes its
 * path hex-encoded while switching state to show the report. Period edits made from the view land
 * in the shared parameters, so they persist across generations within the view.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO;

import java.io.File;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoOcorrenciasMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoDeOcorrenciasVO> controller;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private FilterService filterService;
    private RelacaoDeOcorrenciasParameters parameters = new RelacaoDeOcorrenciasParameters();

    @PostConstruct
    private void init() {
        // Set before the try, so the period is filled even when the controller cannot be created:
        // from the first date of month 1 to the last date of month 12 of the current year, as
        // SIPDateUtil computes them.
        parameters.setPeriodoInicio(SIPDateUtil.getFirstDateOfMonth(SIPDateUtil.getCurrentYear(), 1));
        parameters.setPeriodoFim(SIPDateUtil.getLastDateOfMonth(SIPDateUtil.getCurrentYear(), 12));
        try {
            controller = new FilterControllerEntity(
                    RelacaoDeOcorrenciasVO.class,
                    filterService,
                    userSession.getUsuarioSip().getCodigo(),
                    FiltroWebSaveLoadEnum.REL_OCORRENCIAS.getId()
            );
        } catch (Exception e) {
            // A failure here only becomes a message; controller stays null, and a later generation
            // would then throw from controller.getFilterEntity().
            messages.addError(e);
        }
    }

    /**
     * Nothing is caught here, so exceptions reach the JSF caller; state and fileNameHex change
     * only after the service returns a file.
     */
    public void onGerarRelatorio() throws Exception {
        parameters.setEntidadeMinVo(userSession.getEntidadeSelecionada());
        parameters.setFilterEntity(controller.getFilterEntity());
        File reportFile = service.getRelacaoDeOcorrencias(parameters);
        fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

    public FilterController<RelacaoDeOcorrenciasVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public RelacaoDeOcorrenciasParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoDeOcorrenciasParameters parameters) {
        this.parameters = parameters;
    }
}
