/*
 * Backs a view-scoped JSF page that switches between a filter form and a generated report. init
 * builds a filter controller keyed by the logged-in user's code and a saved-filter id, which needs
 * userSession to be injected first. onGerarRelatorio copies the controller's filter entity and the
 * selected entity into the shared parameters object and asks the service for a report file. It
 * then stores the file's absolute path, hex-encoded, in fileNameHex and sets state to SHOW_REPORT.
 * setStateAsFilter takes the page back to the filter form.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoVo;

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
public class RelacaoBatidasEmBrancoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hex text of the last report file's absolute path; for example "/tmp/a" becomes
     * "2f746d702f61". It stays null until a generation succeeds.
     */
    private String fileNameHex;

    /**
     * Starts at FILTER. Only onGerarRelatorio sets SHOW_REPORT, and only setStateAsFilter sets
     * FILTER again.
     */
    private ReportState state = ReportState.FILTER;
    private FilterController<RelacaoBatidasEmBrancoVo> controller;
    /**
     * One parameters object lasts for the whole view, so page-bound values carry over between
     * generations.
     */
    private RelacaoBatidasEmBrancoParameters parameters = new RelacaoBatidasEmBrancoParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CartaoPontoRelatorioService service;

    @EJB
    private FilterService filterService;

    @PostConstruct
    public void init() {
        // Managed properties are injected before @PostConstruct runs, so userSession is already
        // available here.
        controller = new FilterControllerEntity<>(RelacaoBatidasEmBrancoVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_BATIDAS_BRANCO.getId());
    }

    public void onGerarRelatorio() throws Exception {
        // The filter is read when the user clicks, so each run uses the filter as it stands now.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        // An exception from the service leaves the action, and fileNameHex and state keep their
        // previous values.
        File reportFile = service.getRelacaoBatidasEmBranco(parameters);
        // getBytes() uses the platform default charset, so a path with non-ASCII characters
        // encodes differently on different hosts.
        this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
        this.state = ReportState.SHOW_REPORT;
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    /**
     * Declares Exception but only returns the field.
     */
    public FilterController<RelacaoBatidasEmBrancoVo> getController() throws Exception {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public RelacaoBatidasEmBrancoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoBatidasEmBrancoParameters parametros) {
        this.parameters = parametros;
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

}
