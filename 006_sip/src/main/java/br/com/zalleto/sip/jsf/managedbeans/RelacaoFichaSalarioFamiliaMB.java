/*
 * Drives a report page that builds a filter controller over RelacaoFichaSalarioFamiliaVo and looks
 * up the selected entity's latest monthly payroll reference when the view is created. Each
 * generation copies the current filter and entity into the parameters and calls the report
 * service. On success it stores the bytes and a fixed file name in the HTTP session, under the
 * same keys the other report beans here use. The reference is only exposed to the page; this bean
 * never puts it into the parameters. Setup failures and business errors become user messages.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoFichaSalarioFamiliaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaSalarioFamiliaParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaSalarioFamiliaVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoFichaSalarioFamiliaMB")
public class RelacaoFichaSalarioFamiliaMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private FilterController<RelacaoFichaSalarioFamiliaVo> controller;
    private RelacaoFichaSalarioFamiliaParameters parameters = new RelacaoFichaSalarioFamiliaParameters();
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private FilterService filterService;
    @EJB
    private RelacaoFichaSalarioFamiliaService service;
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Loaded once per view in init; stays null if the lookup, or anything before it, throws.
     */
    private ReferenciaMinVo referencia;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoFichaSalarioFamiliaVo.class, filterService);
            // The controller is assigned first, so a failed reference lookup still leaves a
            // working filter. The lookup uses the entity selected when the view is built, not at
            // generation time.
            referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * The filter and entity are refreshed on every run. The file name is stored under
     * "downloadReportName".
     */
    public void onGerarRelatorio() {

        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // Only BusinessException is caught; the session keeps the previous report when this
            // call fails.
            byte[] bytes = service.getRelacaoFichaSalarioFamilia(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-ficha-salario-familia");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelacaoFichaSalarioFamiliaVo> getController() {
        return controller;
    }

    public RelacaoFichaSalarioFamiliaParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoFichaSalarioFamiliaParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    /**
     * Read by the page; null when init failed before the lookup completed.
     */
    public ReferenciaMinVo getReferencia() {
        return referencia;
    }
}
