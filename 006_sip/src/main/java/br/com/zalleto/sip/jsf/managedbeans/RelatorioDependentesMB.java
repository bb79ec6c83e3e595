/*
 * Backs a view-scoped JSF page that produces the dependants report. init builds a filter
 * controller for RelatorioDependentesVO, which the page edits along with the parameters.
 * onGerarRelatorio copies the current filter and the user's selected entity into the parameters,
 * asks the EJB service for the report bytes and leaves them in the HTTP session for download.
 * Failures in either step are shown through MessagesMB instead of being thrown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioDependentesService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioDependentesMB")
public class RelatorioDependentesMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Created in init, and onGerarRelatorio reads it without a null check, so that construction
     * must have succeeded.
     */
    private FilterController<RelatorioDependentesVO> controller;
    /**
     * Bound by the page; one instance lasts for the whole view unless setParameters replaces it.
     */
    private RelatorioDependentesParameters parameters = new RelatorioDependentesParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    
    @EJB
    private RelatorioDependentesService service;
    
    /**
     * Runs after the managed properties and EJBs are injected, so messages is already available to
     * the catch block.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelatorioDependentesVO.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
        
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter and entity are copied on every call, so anything changed on the page since
        // the last run is used.
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelatorioDependentes(parameters);
            
            // The report is not streamed here. The bytes and a base name are stored under two
            // fixed session keys, which replaces any earlier report in the same session, so a
            // reader must use the same key names.
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relatorio-dependentes");
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    public RelatorioDependentesParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioDependentesParameters parameters) {
        this.parameters = parameters;
    }
    
    /*
    ###########################################################################
    GETTERS SETTERS CONTROLLERS
    ###########################################################################
    */
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
    public FilterController<RelatorioDependentesVO> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }


    
    
    
}
