/*
 * Backs the salário-família request report screen. init only builds the filter controller over
 * RelatorioRequerimentoSalarioFamiliaVo; no period is preset. onGerarRelatorio copies the current
 * filter and the selected entity into the parameters, asks the service for the report and puts the
 * bytes in the HTTP session under the shared download keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioRequerimentoSalarioFamiliaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioRequerimentoSalarioFamiliaMB")
public class RelatorioRequerimentoSalarioFamiliaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioRequerimentoSalarioFamiliaVo> controller;
    private RelatorioRequerimentoSalarioFamiliaParameters parameters = new RelatorioRequerimentoSalarioFamiliaParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private RelatorioRequerimentoSalarioFamiliaService service;

    /**
     * The only setup step; if it throws, controller stays null and the error is shown through
     * messages.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelatorioRequerimentoSalarioFamiliaVo.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * The filter and entity are taken at call time, so both reflect the page state when the user
     * asks for the report.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        // Catches every Exception, not just BusinessException, so any service failure becomes a
        // message instead of propagating.
        try {
            byte[] bytes = service.getRelatorioRequerimentoSalarioFamilia(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // A fixed base name under a fixed key; a later generation in the same session
            // overwrites it.
            session.setAttribute("downloadReportName", "relatorio-requerimento-salario-familia");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Exposed so the page can bind fields directly to the object that will be sent to the service.
     */
    public RelatorioRequerimentoSalarioFamiliaParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioRequerimentoSalarioFamiliaParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioRequerimentoSalarioFamiliaVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
