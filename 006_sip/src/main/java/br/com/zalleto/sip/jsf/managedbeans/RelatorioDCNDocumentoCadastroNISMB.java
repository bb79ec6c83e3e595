/*
 * Generates a report through RelatorioDCNDocumentoCadastroNISService for the entity selected in
 * the user session. init only creates a filter controller over RelatorioDCNDocumentoCadastroNISVo.
 * It sets no period and presets no filter value. onGerarRelatorio adds the controller's filter
 * entity and the selected entity to the parameters, calls the service, and stores the returned
 * bytes and a download name in the HTTP session. Errors in both methods are caught broadly and
 * passed to the messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioDCNDocumentoCadastroNISService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDCNDocumentoCadastroNISParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDCNDocumentoCadastroNISVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioDCNDocumentoCadastroNISMB")
public class RelatorioDCNDocumentoCadastroNISMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioDCNDocumentoCadastroNISVo> controller;
    /**
     * Receives only filter entity and entity here, both set in onGerarRelatorio; no other field is
     * filled by this bean.
     */
    private RelatorioDCNDocumentoCadastroNISParameters parameters = new RelatorioDCNDocumentoCadastroNISParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private RelatorioDCNDocumentoCadastroNISService service;

    /**
     * Runs after injection; only controller construction can fail here, and a failure leaves
     * controller null.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioDCNDocumentoCadastroNISVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Needs controller from init; the two setter calls happen before the try and are not guarded.
     * Inside, every Exception is caught, not only business ones.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelatorioDCNDocumentoCadastroNIS(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // These session keys are the same ones the other report beans here use, so the last
            // generated report in the session wins.
            session.setAttribute("downloadReportName", "relatorio-DCN-documento-cadastro-NIS");

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public RelatorioDCNDocumentoCadastroNISParameters getParameters() {
        return parameters;
    }

    /**
     * JSF may replace the whole object; onGerarRelatorio then fills the replacement.
     */
    public void setParameters(RelatorioDCNDocumentoCadastroNISParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterController<RelatorioDCNDocumentoCadastroNISVo> getController() {
        return controller;
    }

}
