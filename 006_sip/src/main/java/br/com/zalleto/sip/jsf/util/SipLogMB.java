/*
 * Session-scoped bean that builds log records for the current user and hands them to the injected
 * LogService. Every record gets the current time, the logged-in user's code and a fixed system
 * tag, and the convenience overloads all end in log with the EXECUTOU action.
 */
package br.com.zalleto.sip.jsf.util;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.persistence.entity.SipLogSistema;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class SipLogMB implements Serializable {

    private static final long serialVersionUID = -8116321765140607146L;

    @EJB
    private LogService service;

    /**
     * Resolved from the user session bean when this bean is created; setUsuarioId is the setter
     * JSF needs to inject it.
     */
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer usuarioId;

    /**
     * The controller text is appended directly after the message, with no separator.
     */
    public void logAsExecutou(String message, FilterController<?> controller) {
        logAsExecutou(message + controller.toStringToLog());
    }

    public void logAsExecutou(String message) {
        log(SiplogAction.EXECUTOU, message);
    }

    public void log(SiplogAction action, String message) {
        Siplog log = new Siplog();
        log.setAction(action);
        log.setDate(new Date());
        log.setHour(new Date());
        log.setText(message);
        log.setUserId(usuarioId);
        log.setSistema(SipLogSistema.SIP_PONTO);
        service.registerLog(log);
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

}
