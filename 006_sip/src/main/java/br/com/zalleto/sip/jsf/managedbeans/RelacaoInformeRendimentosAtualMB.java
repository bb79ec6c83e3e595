/*
 * Drives the report page for RelacaoInformeRendimentosAtualVo, which has two actions on the same
 * parameters. onGerarRelatorio renders the report and stores the bytes with a fixed file name in
 * the HTTP session for download. onGerarParaWeb asks the service to generate output for the web
 * and reports whether that worked. Both refresh the filter from the controller and the entity from
 * the user session before calling the service. The calendar year defaults to the year of the
 * selected entity's latest monthly payroll reference.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoInformeRendimentosAtualService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoInformeRendimentosAtualVo;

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
public class RelacaoInformeRendimentosAtualMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelacaoInformeRendimentosAtualParameters parameters = new RelacaoInformeRendimentosAtualParameters();

    private FilterController<RelacaoInformeRendimentosAtualVo> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private RelacaoInformeRendimentosAtualService service;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoInformeRendimentosAtualVo.class, filterService);
            ReferenciaMinVo referencia = referenciaService
                .getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            // If the lookup throws, the year keeps the parameters' own default and the error is
            // shown; the controller is already built by then.
            parameters.setAnoCalendario(referencia.getAno());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelacaoInformeRendimentosAtual(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Relação-Informe-Rendimentos-Atual");
        } catch (BusinessException e) {
            // Only BusinessException is caught; the session keeps any earlier report.
            messages.addError(e);
        }
    }
    
    /**
     * Writes nothing to the session; success is signalled only by the service's boolean result.
     */
    public void onGerarParaWeb() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            boolean gerou = service.gerarParaWeb(parameters);
            // A false result is not an exception: it is reported as the need to process the DIRF
            // first, so the user sees a message for both a false result and a thrown error.
            if(!gerou){
                messages.addError("É necessário processar a DIRF antes de emitir o Informe de Rendimentos");
            }
        } catch (Exception e) {
            // Unlike onGerarRelatorio, this catch takes every Exception, turning any failure into
            // a user message.
            messages.addError(e);
        }
    }

    public RelacaoInformeRendimentosAtualParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoInformeRendimentosAtualParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelacaoInformeRendimentosAtualVo> getController() {
        return controller;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
