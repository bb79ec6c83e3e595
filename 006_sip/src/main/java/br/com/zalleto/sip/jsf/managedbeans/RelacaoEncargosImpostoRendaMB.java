/*
 * Builds the RelacaoEncargosImpostoRenda report for the view and leaves it in the HTTP session for
 * download. Init creates a filter controller for RelacaoEncargosImpostoRendaVo and loads the
 * selected entity's latest FOLHA_MENSAL reference, which the view reads through getReferencia.
 * onGerarRelatorio copies the controller's filter entity and the selected entity into the
 * parameters, gets the report bytes from the service, and stores them with a file name under two
 * session keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoEncargosImpostoRendaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEncargosImpostoRendaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoEncargosImpostoRendaVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoEncargosImpostoRendaMB")
public class RelacaoEncargosImpostoRendaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoEncargosImpostoRendaVo> controller;
    private RelacaoEncargosImpostoRendaParameters parameters = new RelacaoEncargosImpostoRendaParameters();
    
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    
    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoEncargosImpostoRendaService service;
    @EJB
    private CadastroReferenciaService referenciaService;
    
    /**
     * Holds the latest FOLHA_MENSAL reference of the selected entity and is only exposed to the
     * view. It is not copied into parameters, so the report depends only on the filter entity, the
     * entity and whatever the view writes into parameters.
     */
    private ReferenciaMinVo referencia;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoEncargosImpostoRendaVo.class, filterService);
            // Runs after the controller is built. A failure here, for example a null selected
            // entity, still leaves a working controller; referencia stays null and the error is
            // shown.
            referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = service.getRelacaoEncargosImpostoRenda(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-encargos-imposto-renda");
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public FilterController<RelacaoEncargosImpostoRendaVo> getController() {
        return controller;
    }

    public RelacaoEncargosImpostoRendaParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoEncargosImpostoRendaParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }
    
    
    

}
