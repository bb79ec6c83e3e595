/*
 * Drives the CTPS receipt report screen. After injection it creates a filter controller for the
 * report rows and defaults the delivery and document dates to the current time. Generating the
 * report copies the controller's filter and the session's selected entity into the parameters
 * object, asks the service for the report bytes, and leaves them in the HTTP session under fixed
 * keys; failures become error messages.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.ReciboCTPSService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.ReciboCTPSParameters;
import br.com.zalleto.sip.persistence.vo.reports.ReciboCTPSVo;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class ReciboCTPSMB implements Serializable{

    private static final long serialVersionUID = 1L;
    private ReciboCTPSParameters parameters = new ReciboCTPSParameters();
    private FilterController<ReciboCTPSVo> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private ReciboCTPSService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
	try {
	    controller = new FilterControllerEntity<>(ReciboCTPSVo.class, filterService);
	    parameters.setDataEntrega(new Date());
	    parameters.setDataDocumento(new Date());
	} catch (Exception e) {
	    messages.addError(e);
	}

    }

    public void onGerarRelatorio() {
	// The filter and entity are read at click time, so the report reflects the current filter and
	// entity selection rather than those at view creation.
	FilterEntity filterEntity = controller.getFilterEntity();
	parameters.setFilterEntity(filterEntity);
	parameters.setEntidade(userSession.getEntidadeSelecionada());
	try {
	    byte[] bytes = service.getReciboCTPS(parameters);
	    HttpSession session = Faces.getSession();
	    // On success the session holds the bytes under downloadReport and the name Recibo-CTPS
	    // under downloadReportName; a BusinessException leaves earlier values in place.
	    session.setAttribute("downloadReport", bytes);
	    session.setAttribute("downloadReportName", "Recibo-CTPS");
	} catch (BusinessException e) {
	    messages.addError(e);
	}
    }

    public ReciboCTPSParameters getParameters() {
	return parameters;
    }

    public void setParameters(ReciboCTPSParameters parameters) {
	this.parameters = parameters;
    }

    public FilterController<ReciboCTPSVo> getController() {
	return controller;
    }

    public void setMessages(MessagesMB messages) {
	this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
	this.userSession = userSession;
    }

}
