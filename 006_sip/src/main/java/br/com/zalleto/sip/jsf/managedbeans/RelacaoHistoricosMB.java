/*
 * Drives a report page over RelacaoHistoricosVo. Init builds a filter controller over that type.
 * Each generation copies the current filter and selected entity into the parameters, asks the
 * service for the report bytes, and stores them with a fixed file name in the HTTP session for
 * download. Errors in setup and generation are turned into user messages.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelacaoHistoricosService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoHistoricosMB")
public class RelacaoHistoricosMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private FilterController<RelacaoHistoricosVo> controller;
    /**
     * Kept for the life of the view, so page-bound values and the last filter and entity set here
     * carry over between runs.
     */
    private RelacaoHistoricosParameters parameters = new RelacaoHistoricosParameters();
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoHistoricosService service;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoHistoricosVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Unlike the sibling beans, this method catches every Exception. Any failure from the service
     * or the session becomes a user message instead of propagating. The file name is stored under
     * "downloadReportName".
     */
    public void onGerarRelatorio() {
        // These three lines run before the try block, so only the service call and the session
        // writes fall under the catch-all below.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelacaoHistoricos(parameters);
            HttpSession session = Faces.getSession();
            // A failed call leaves the session's previous report bytes and name in place, since
            // both writes come after it.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-historicos");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public FilterController<RelacaoHistoricosVo> getController() {
        return controller;
    }

    public RelacaoHistoricosParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoHistoricosParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
