/*
 * Backs the PASEP participant data inclusion/alteration report page for the entity selected in the
 * user session. init only builds a filter controller over
 * RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO; no parameter defaults are preset.
 * onGerarRelatorio copies the current filter and the entity into parameters, fetches the report
 * bytes from the service, and stores them in the HTTP session with a fixed download name.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioPASEPInclusaoAlteracaoDadosParticipanteService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioPASEPInclusaoAlteracaoDadosParticipanteMB")
public class RelatorioPASEPInclusaoAlteracaoDadosParticipanteMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO> controller;
    /**
     * Starts empty apart from what the page binds into it; onGerarRelatorio fills in the filter
     * and entity on each call.
     */
    private RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters parameters = new RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private RelatorioPASEPInclusaoAlteracaoDadosParticipanteService service;

    @PostConstruct
    private void init() {
        try {
            // If construction throws, the error is shown and controller stays null.
            controller = new FilterControllerEntity<>(RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter is read when the action runs, so it reflects the user's current choices.
        this.parameters.setFilterEntity(filterEntity);
        // The entity is taken from the session at click time, so a change of selected entity after
        // the view opened is picked up.
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = service.getRelatorioPASEPInclusaoAlteracaoDadosParticipanteService(parameters);
            HttpSession session = Faces.getSession();
            // Written under the shared download keys, replacing any report bytes and name stored
            // earlier in this session.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relatorio-PASEP-inclusao-alteracao-dados-participante");
        } catch (Exception e) {
            // Catches every exception from building or storing the report and shows it as a page
            // message.
            messages.addError(e);
        }
    }

    public RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioPASEPInclusaoAlteracaoDadosParticipanteParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioPASEPInclusaoAlteracaoDadosParticipanteVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
