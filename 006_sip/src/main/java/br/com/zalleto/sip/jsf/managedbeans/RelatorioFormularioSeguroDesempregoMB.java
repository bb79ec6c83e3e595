/*
 * Backs the unemployment-insurance form page. init builds a filter controller for
 * FormularioSeguroDesempregoVO with situacao preset to NORMAL. It then presets year and month from
 * the entity's latest DESLIGAMENTO reference rather than the monthly-payroll one. onGerarRelatorio
 * copies the filter and the selected entity into the parameters, has RescisaoService produce the
 * form bytes and leaves them in the HTTP session for download.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RescisaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoParameters;
import br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO;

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
public class RelatorioFormularioSeguroDesempregoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private FilterController<FormularioSeguroDesempregoVO> controller;
    private FormularioSeguroDesempregoParameters parameters = new FormularioSeguroDesempregoParameters();

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private RescisaoService rescisaoService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;
   
    /**
     * Runs after the EJBs and managed properties are injected. Any failure is shown as a message
     * and leaves the remaining presets unset.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(FormularioSeguroDesempregoVO.class, filterService);

            // Set before the reference lookup, so this default survives a failing lookup and only
            // year and month are then missing.
            controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);

            // Uses the DESLIGAMENTO reference type, so the preset period is that of the selected
            // entity's latest reference of that type.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.DESLIGAMENTO);
            
            parameters.setAno(referencia.getAno());
            // Converts the reference's month code into the MesNomeEnum value the parameters hold.
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The filter is read as edited at request time, so changes made on the page since init are
        // included.
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = rescisaoService.getFormularioSeguroDesemprego(parameters);
            
            HttpSession session = Faces.getSession();
            // Overwrites any report already stored under these keys in the session.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Formulario-Seguro-Desemprego");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FormularioSeguroDesempregoParameters getParameters() {
        return parameters;
    }

    public void setParameters(FormularioSeguroDesempregoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<FormularioSeguroDesempregoVO> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
    
    
    

}
