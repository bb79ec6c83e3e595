package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ExportacaoPrevidenciaModeloService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIVo;

import java.io.File;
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
public class ExportacaoPrevidenciaModeloIMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ExportacaoPrevidenciaModeloIParameters parameters = new ExportacaoPrevidenciaModeloIParameters();
    /**
     * Holds the filter state the view edits. Only its FilterEntity is passed on, and it is read at
     * action time.
     */
    private FilterController<ExportacaoPrevidenciaModeloIVo> controller;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private ExportacaoPrevidenciaModeloService service;
    
    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            // Created first inside the try, so if this throws, the date and type defaults below
            // are skipped as well.
            controller = new FilterControllerEntity(ExportacaoPrevidenciaModeloIVo.class, filterService);
            parameters.setAnoReferencia(SIPDateUtil.getCurrentYear().toString());
            parameters.setMesReferencia(SIPDateUtil.getCurrentMonth());
            parameters.setTipoReferencia(ReferenciaTipo.FOLHA_MENSAL);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // The filter is read fresh on each action, so edits made since the last action are used.
        FilterEntity filterEntity = this.controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelacaoPrevidenciaModeloI(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The bytes and name go under the same fixed keys the model III bean uses, so the
            // latest report of either kind replaces the earlier one.
            session.setAttribute("downloadReportName", "Exportação-Previdência-Modelo-I");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onProcessarPrevidenciaModeloI() {
        File arquivoGerado = null;

        FilterEntity filterEntity = this.controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            arquivoGerado = service.exportarPrevidenciaModeloI(parameters);
            // Sends the file as an attachment, and OmniFaces completes the JSF response.
            Faces.sendFile(arquivoGerado, true);
        } catch (Exception e) {
            messages.addError(e);
            // Flags the faces context as failed so the page can react to the failed export.
            Faces.validationFailed();
        }
    }

    public ExportacaoPrevidenciaModeloIParameters getParameters() {
        return parameters;
    }

    public void setParameters(ExportacaoPrevidenciaModeloIParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Read-only from the view; no setter exists, so the controller built in init stays in place
     * for the bean's lifetime.
     */
    public FilterController<ExportacaoPrevidenciaModeloIVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
