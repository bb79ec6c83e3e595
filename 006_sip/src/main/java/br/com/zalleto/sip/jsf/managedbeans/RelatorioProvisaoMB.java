/*
 * Backs the provision report screen. On creation it builds a filter controller over
 * RelatorioProvisaoVo and presets the report period from the selected entity's latest
 * monthly-payroll reference. onGerarRelatorio then copies the current filter and selected entity
 * into the shared parameters object, asks the provision service for the report bytes and puts them
 * in the HTTP session. changeField keeps ativo as the inverse of exibirMemoria, exposed through
 * getAtivo. onGerarRelatorio depends on init having created the controller.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioProvisaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioProvisaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioProvisaoVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class RelatorioProvisaoMB implements Serializable{
    
    private static final long serialVersionUID = 1L;

    /**
     * Created eagerly so init can fill it before the page binds to it; within one view it carries
     * period, filter and entity to the service.
     */
    private RelatorioProvisaoParameters parameters = new RelatorioProvisaoParameters();

    private FilterController<RelatorioProvisaoVo> controller;
    
    /**
     * Starts true, which matches exibirMemoria being off; only changeField changes it afterwards.
     */
    private Boolean ativo = true;
    
    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private RelatorioProvisaoService provisaoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    /**
     * The controller is built before the reference lookup, so it exists even when that lookup
     * fails. Any failure goes to messages and leaves the period fields at their defaults.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelatorioProvisaoVo.class, filterService);
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            // Both the ano/mes pair and the exercicio/mesListagem pair are set from the same
            // reference, as separate parameter fields.
            parameters.setExercicio(referencia.getAno());
            parameters.setMesListagem(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }
    }  

    /**
     * Filter and entity are read at call time, so changes made after init are used. Only
     * BusinessException is caught here, and the service's result is stored as returned.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {
            byte[] bytes = provisaoService.getRelatorioProvisao(parameters);
            HttpSession session = Faces.getSession();
            // Content and base name are saved under fixed session keys for whatever reads them;
            // each new generation overwrites both.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relatorio-provisao");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    
    /**
     * Example: exibirMemoria true makes ativo false, and false makes it true. The Boolean is
     * unboxed in the condition, so it must be non-null when this runs.
     */
    public void changeField() {
        if(parameters.getExibirMemoria()) {
            this.ativo = false;
        } else {
            this.ativo = true;
        }
    }

    public RelatorioProvisaoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioProvisaoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioProvisaoVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getAtivo() {
        return ativo;
    }    
}
