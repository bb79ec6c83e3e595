/*
 * Drives a report page whose period is given as a pair of years. On view creation it builds a
 * filter controller over RelacaoFichaFinanceiraAutonomoVo and sets both years to the current year.
 * On each request it copies the controller's filter and the session's selected entity into the
 * parameters, asks the service for the rendered report bytes, and leaves them in the HTTP session
 * with a file name for a later download. corrigeAno keeps the years in order between runs. Setup
 * errors and business errors from generation end up in the messages bean instead of being thrown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelacaoFichaFinanceiraAutonomoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaFinanceiraAutonomoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaFinanceiraAutonomoVo;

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
public class RelacaoFichaFinanceiraAutonomoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Lives as long as the view, so values bound from the page persist between requests; init,
     * corrigeAno and onGerarRelatorio all write into this one object.
     */
    private RelacaoFichaFinanceiraAutonomoParameters parameters = new RelacaoFichaFinanceiraAutonomoParameters();
    private FilterController<RelacaoFichaFinanceiraAutonomoVo> controller;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private RelacaoFichaFinanceiraAutonomoService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoFichaFinanceiraAutonomoVo.class, filterService);
            // With both ends on the current year, a fresh view asks for a single-year period,
            // which corrigeAno leaves unchanged.
            parameters.setPeriodoInicial(SIPDateUtil.getCurrentYear());
            parameters.setPeriodoFinal(SIPDateUtil.getCurrentYear());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        // The entity is read from the user session at call time, so a change of selected entity
        // after the view was built is picked up.
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = service.getRelacaoFichaFinanceiraAutonomo(parameters);
            HttpSession session = Faces.getSession();
            // Only a successful call reaches these writes; on BusinessException the session keeps
            // whatever report a previous run left there.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relação-Ficha-Financeira-Autônomo");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * When the final period is less than the initial one, the initial period is lowered to match
     * it. For example, initial 2023 and final 2020 become 2020 and 2020. Equal or greater final
     * values leave both unchanged.
     */
    public void corrigeAno() {
        if (parameters.getPeriodoFinal() < parameters.getPeriodoInicial()) {
            parameters.setPeriodoInicial(parameters.getPeriodoFinal());
        }
    }

    public RelacaoFichaFinanceiraAutonomoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoFichaFinanceiraAutonomoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoFichaFinanceiraAutonomoVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
