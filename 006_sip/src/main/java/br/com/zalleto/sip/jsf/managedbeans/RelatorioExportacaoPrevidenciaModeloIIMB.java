/*
 * Backs the page for the Modelo II pension export, which offers two outputs built from the same
 * inputs. Both onGerarRelatorio and onGerarArquivo first copy the current filter and the selected
 * entity into the shared parameters. The report path stores the bytes in the HTTP session for a
 * later download, while the file path has the service build a File and sends it straight in the
 * response. init presets the reference month and year from today's date and sets a fixed movement
 * date.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioExportacaoPrevidenciaModeloIIService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioExportacaoPrevidenciaModeloIIVO;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "exportacaoPrevidenciaModeloIIMB")
public class RelatorioExportacaoPrevidenciaModeloIIMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private FilterController<RelatorioExportacaoPrevidenciaModeloIIVO> controller;
    private RelatorioExportacaoPrevidenciaModeloIIParameters parameters = new RelatorioExportacaoPrevidenciaModeloIIParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty(("#{sipUserSessionMB}"))
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    
    @EJB
    private CadastroReferenciaService referenciaService;

    
    @EJB
    private RelatorioExportacaoPrevidenciaModeloIIService service;
    
    /**
     * Holds the last generated export file. It is reset to null at the start of each
     * onGerarArquivo and stays null when the service returns nothing.
     */
    private File arquivo;
    
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelatorioExportacaoPrevidenciaModeloIIVO.class, filterService);
            // Month and year are read from the server's current date when the view is created, so
            // they stay fixed while the page is open unless the user edits them.
            parameters.setMesReferencia(MesNomeEnum.of(SIPDateUtil.getMonth(new Date())));
            parameters.setAnoReferencia(SIPDateUtil.getYearString(new Date()));
            // Presets a fixed date, parsed from a day/month/year string by SIPDateUtil.
            parameters.setDataMovimento(SIPDateUtil.toDate("30/12/1899"));
        } catch (Exception e) {
            messages.addError(e);
        }
        
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        // Unlike onGerarArquivo, this catches every exception, so runtime errors also become
        // messages.
        try {
            byte[] bytes = service.getRelatorioExportacaoPrevidenciaModeloII(parameters);
            
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relatorio-exportacao-previdencia-modelo-II");
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    /**
     * The IOException can come from sending the file and is not caught here.
     */
    public void onGerarArquivo() throws IOException {
        
        // Cleared first so that a failed or empty run never leaves the file from an earlier call
        // in the field.
        arquivo = null;
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            arquivo = service.gerarArquivoExportacaoPrevidenciaModeloII(parameters);
            if (arquivo != null) {
                // sendFile writes the file into the response as an attachment and completes the
                // response, so no JSF page is rendered after it.
                Faces.sendFile(arquivo, true);
            } else {
                // A null file is treated as nothing to export, and the user gets an info message
                // instead of a download.
                UtilMB.getInstance().addMessageInfo("Atenção", "Não existem dados para serem exportados");
            }
        } catch (BusinessException e) {
            messages.addError(e);
            // Marks the request as failed validation, which the page can test after the action.
            Faces.validationFailed();
        }
    }
    
    public RelatorioExportacaoPrevidenciaModeloIIParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioExportacaoPrevidenciaModeloIIParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterController<RelatorioExportacaoPrevidenciaModeloIIVO> getController() {
        return controller;
    }
    
}
