/*
 * Builds the RelacaoEPIsPorTrabalhador report for the view and leaves it in the HTTP session for
 * download. Init creates a filter controller for RelacaoEPIsPorTrabalhadorVo. On request,
 * onGerarRelatorio copies the controller's filter entity and the user's selected entity into the
 * parameters, gets the report bytes from the service, and stores them with a file name under two
 * session keys. Failures are reported through the messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelacaoEPIsPorTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEPIsPorTrabalhadorParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEPIsPorTrabalhadorVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelacaoEPIsPorTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private RelacaoEPIsPorTrabalhadorParameters parameters = new RelacaoEPIsPorTrabalhadorParameters();
    private FilterController<RelacaoEPIsPorTrabalhadorVo> controller;
    
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value="#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    
    @EJB
    private RelacaoEPIsPorTrabalhadorService service;
    @EJB
    private FilterService filterService;

    /**
     * Runs after the managed properties and EJBs are injected. If building the controller throws,
     * controller stays null and the error is shown instead.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoEPIsPorTrabalhadorVo.class, filterService);
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void onGerarRelatorio() {
        // These steps sit outside the try, so an exception here, such as one from a null
        // controller, is not turned into a message.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            // Any exception from the service is caught below and shown; in that case nothing is
            // written to the session.
            byte[] bytes = service.getRelacaoEPIsPorTrabalhador(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relacao-EPIs-Trabalhador");
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public RelacaoEPIsPorTrabalhadorParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoEPIsPorTrabalhadorParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoEPIsPorTrabalhadorVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
    

}
