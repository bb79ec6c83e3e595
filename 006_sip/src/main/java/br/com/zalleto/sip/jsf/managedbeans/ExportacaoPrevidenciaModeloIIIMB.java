/*
 * Prepares and runs the model III pension export for the entity selected in the session. init
 * fills the parameters with the current year as text, the current month and the monthly payroll
 * reference type, and the view can change these afterwards. Both actions copy the session's entity
 * into the parameters just before calling the service. onGerarRelatorio leaves the report bytes
 * and a download name in the HTTP session. onProcessarPrevidenciaModeloIII streams a generated
 * file back as the response. Errors in either action are reported through the messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ExportacaoPrevidenciaModeloService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIIIParameters;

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
public class ExportacaoPrevidenciaModeloIIIMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Form-bound state, created with the bean and reused across actions within the same view.
     */
    private ExportacaoPrevidenciaModeloIIIParameters parameters = new ExportacaoPrevidenciaModeloIIIParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private ExportacaoPrevidenciaModeloService service;
    
    @EJB
    private CadastroReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        // Managed properties are injected before a @PostConstruct method, so messages can already
        // report a failure here.
        try {
            parameters.setAnoReferencia(SIPDateUtil.getCurrentYear().toString());
            parameters.setMesReferencia(SIPDateUtil.getCurrentMonth());
            parameters.setTipoReferencia(ReferenciaTipo.FOLHA_MENSAL);            
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        // Set on every call, so a change of entity in the session is picked up without rebuilding
        // the view.
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelacaoPrevidenciaModeloIII(parameters);
            HttpSession session = Faces.getSession();
            // The bytes and the name are stored under fixed session keys; a second report
            // overwrites the first.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "Exportação-Previdência-Modelo-III");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onProcessarPrevidenciaModeloIII() {
        File arquivoGerado = null;

        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            arquivoGerado = service.exportarPrevidenciaModeloIII(parameters);
            // The true flag makes OmniFaces send the file as an attachment and complete the
            // response.
            Faces.sendFile(arquivoGerado, true);
        } catch (Exception e) {
            messages.addError(e);
            // Marks the faces context as failed so the page can tell the export did not finish.
            Faces.validationFailed();
        }
    }

    public ExportacaoPrevidenciaModeloIIIParameters getParameters() {
        return parameters;
    }

    public void setParameters(ExportacaoPrevidenciaModeloIIIParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
