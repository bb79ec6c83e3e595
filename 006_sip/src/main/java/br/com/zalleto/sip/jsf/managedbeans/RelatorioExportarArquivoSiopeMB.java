/*
 * Backs the SIOPE export page, which offers both a report and a generated file from the same
 * parameters. init presets the selected entity, the current year and the two-month period
 * (bimestre) that contains the current month. onGerarRelatorio stores the report bytes in the HTTP
 * session for download, and onGerarArquivo streams the generated file directly. Both show an info
 * message when the service returns null.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.RelatorioExportarArquivoSiopeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeParameters;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relatorioExportarArquivoSiopeMB")
public class RelatorioExportarArquivoSiopeMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private RelatorioExportarArquivoSiopeParameters parameters = new RelatorioExportarArquivoSiopeParameters();
    
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;
    
    @EJB
    private RelatorioExportarArquivoSiopeService service;
    
    /**
     * Last generated file; it is reset at the start of each onGerarArquivo.
     */
    private File arquivoGerado;
    
    @PostConstruct
    private void init() {
        try {
            // Unlike the other report beans, the entity is fixed once when the view is created, so
            // a later change of selected entity in the session does not reach this view.
            parameters.setEntidade(userSession.getEntidadeSelecionada());
            parameters.setAno(SIPDateUtil.getCurrentYear().toString());
            // The mapping below compares against zero-padded strings "01" to "12". If the month
            // string has any other form, no branch matches and bimestre keeps whatever value it
            // held before.
            String mesAtual = SIPDateUtil.getCurrentMonth().toString();
            // Months pair up into six two-month periods. For example, "05" fails the first two
            // tests, matches the third and sets bimestre "3", while "12" sets "6".
            if(mesAtual.equals("01") || mesAtual.equals("02")) {
                parameters.setBimestre("1");
            } else if (mesAtual.equals("03") || mesAtual.equals("04")) {
                parameters.setBimestre("2");
            } else if (mesAtual.equals("05") || mesAtual.equals("06")) {
                parameters.setBimestre("3");
            } else if (mesAtual.equals("07") || mesAtual.equals("08")) {
                parameters.setBimestre("4");
            } else if (mesAtual.equals("09") || mesAtual.equals("10")) {
                parameters.setBimestre("5");
            } else if (mesAtual.equals("11") || mesAtual.equals("12")) {
                parameters.setBimestre("6");
            }
            
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    public void onGerarRelatorio() {
        try {
            byte[] bytes = service.getRelatorioArquivoSiope(parameters);
            // A null result means there is nothing to report, and the session keys are left as
            // they were.
            if(bytes != null) {
                HttpSession session = Faces.getSession();
                session.setAttribute("downloadReport", bytes);
                session.setAttribute("downloadReportName", "relatorio-arquivo-siope");
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
            }
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }
    
    /**
     * The IOException comes from Faces.sendFile and is passed on to JSF.
     */
    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;
        try {
            arquivoGerado = service.getGerarArquivoSiope(parameters);
            if (arquivoGerado != null) {
                // Sends the file as an attachment and completes the response, so no page render
                // follows.
                Faces.sendFile(arquivoGerado, true);
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do arquivo.");
            }
        } catch (BusinessException e) {
            messages.addError(e);
            // Flags the request as failed validation so the page can tell a failed export from a
            // successful one.
            Faces.validationFailed();
        }
    }

    public RelatorioExportarArquivoSiopeParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioExportarArquivoSiopeParameters parameters) {
        this.parameters = parameters;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
