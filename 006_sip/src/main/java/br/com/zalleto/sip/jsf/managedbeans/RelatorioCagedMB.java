package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioCagedService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO;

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

/**
 * View-scoped bean for the report and file screen; it starts on the current calendar month instead
 * of a stored payroll reference.
 */
@ViewScoped
@ManagedBean(name = "relatorioCagedMB")
public class RelatorioCagedMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatorioCagedParameters parameters = new RelatorioCagedParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private FilterController<RelatorioCagedVO> controller;

    @EJB
    private FilterService filterService;

    @EJB
    private RelatorioCagedService service;

    private File arquivoGerado;

    /**
     * The year is stored as text and the type is fixed to monthly payroll; no reference service
     * lookup is made, so init only fails if the controller or date calls fail.
     */
    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelatorioCagedVO.class, this.filterService);
            this.parameters.setAno(SIPDateUtil.getCurrentYear().toString());
            this.parameters.setMes(SIPDateUtil.getCurrentMonth());
            this.parameters.setTipo(ReferenciaTipo.FOLHA_MENSAL);
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    /**
     * Filter and selected entity are copied in on each request so they reflect the current state
     * of the screen.
     */
    public void onGerarRelatorio() {
        final FilterEntity filterEntity = this.controller.getFilterEntity();

        this.parameters.setFilterEntity(filterEntity);

        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            final byte[] bytes = this.service.getRelatorioCaged(this.parameters);
            if (bytes != null) {
                HttpSession session = Faces.getSession();
                session.setAttribute("downloadReport", bytes);
                // A null result is treated as no data and reported as an info message instead of
                // being stored in the session.
                session.setAttribute("downloadReportName", "relatorio-caged");
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
            }
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Clears the previous file, then rebuilds the filter and entity in the same order as the
     * report action before generating.
     */
    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;
        final FilterEntity filterEntity = this.controller.getFilterEntity();
        this.parameters.setFilterEntity(filterEntity);
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());
        try {

            arquivoGerado = this.service.getGerarArquivoCaged(this.parameters);
            if (arquivoGerado != null) {
                Faces.sendFile(arquivoGerado, true);
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do arquivo.");
            }
        } catch (BusinessException e) {
            this.messages.addError(e);
            // Marks validation as failed after a business error so the page can tell the request
            // did not succeed.
            Faces.validationFailed();
        }
    }

    public RelatorioCagedParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioCagedParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterController<RelatorioCagedVO> getController() {
        return controller;
    }

    public void setController(FilterController<RelatorioCagedVO> controller) {
        this.controller = controller;
    }
}
