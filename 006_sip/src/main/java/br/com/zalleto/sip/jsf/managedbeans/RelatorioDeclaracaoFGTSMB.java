/*
 * Produces a report through RelatorioDeclaracaoFGTSService for the entity selected in the user
 * session. After injection, init only builds a filter controller over RelatorioDeclaracaoFGTSVo,
 * with no period or preset filter value. onGerarRelatorio copies the current filter entity and
 * selected entity into the parameters, calls the service, and places the result bytes and a name
 * in the HTTP session. Any exception in init or in the service call is handed to the messages
 * bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioDeclaracaoFGTSService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeclaracaoFGTSParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDeclaracaoFGTSVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioDeclaracaoFGTSMB")
public class RelatorioDeclaracaoFGTSMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioDeclaracaoFGTSVo> controller;
    /**
     * Filled only in onGerarRelatorio, with filter entity and selected entity.
     */
    private RelatorioDeclaracaoFGTSParameters parameters = new RelatorioDeclaracaoFGTSParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private RelatorioDeclaracaoFGTSService service;

    /**
     * Controller creation is the only step; if it throws, controller stays null and the error goes
     * to messages.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioDeclaracaoFGTSVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * The filter entity is read when the action runs. The setter calls before the try are
     * unguarded, and inside it any Exception is caught.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelatorioDeclaracaoFGTS(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // Shares both keys with the other report beans here, so a later report in the session
            // replaces these values.
            session.setAttribute("downloadReportName", "relatorio-declaracao-FGTS");

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public FilterController<RelatorioDeclaracaoFGTSVo> getController() {
        return controller;
    }

    public RelatorioDeclaracaoFGTSParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioDeclaracaoFGTSParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
