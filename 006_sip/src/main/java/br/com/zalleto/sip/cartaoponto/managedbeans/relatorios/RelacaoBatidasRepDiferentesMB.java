/*
 * Backs a view-scoped JSF page for a report built by RelBatidasRepDiferenteService.getRelatorio.
 * init creates the saved-filter controller and builds the parameters once, using the filter entity
 * the controller returns at that moment and the selected entity. Each generation sets the year and
 * month from sipExercicioMB, requests the file and, on success, stores its hex-encoded path and
 * sets state to SHOW_REPORT. Any failure is caught, logged at SEVERE and shown as the default
 * error message, so the action never throws.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.relatorio.RelBatidasRepDiferenteService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.reports.RelBatidasRepDiferentes;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasRepsDiferentesParameters;

import java.io.File;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;

@ViewScoped
@ManagedBean
public class RelacaoBatidasRepDiferentesMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Used only to record the full stack trace when generation fails, because the user sees only a
     * generic message.
     */
    private static final Logger logger = Logger.getLogger(RelacaoBatidasRepDiferentesMB.class.getName());

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty(value = "#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;

    @EJB
    private RelBatidasRepDiferenteService service;

    @EJB
    private FilterService filterService;

    /**
     * Hex of the report file's absolute path. It is null until a generation succeeds.
     */
    private String fileNameHex;
    private ReportState state = ReportState.FILTER;
    private FilterController<RelBatidasRepDiferentes> controller;
    /**
     * Built in init and never rebuilt. Its filterEntity is the object obtained during init, and
     * onGerarRelatorio does not read it again.
     */
    private RelacaoBatidasRepsDiferentesParameters parameters;

    @PostConstruct
    public void init() {
        controller = new FilterControllerEntity<>(RelBatidasRepDiferentes.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_BATIDAS_REPS_DIFERENTES.getId());
        // Uses the builder so the filter and entity are set at creation. The year and month are
        // added later, at generation time.
        parameters = RelacaoBatidasRepsDiferentesParameters.builder()
                .filterEntity(controller.getFilterEntity())
                .entidade(userSession.getEntidadeSelecionada())
                .build();
    }

    public void onGerarRelatorio() {
        // The year and month are read on each click, so a change to the exercise after the page
        // opened is used.
        parameters.setAno(sipExercicioMB.getAno());
        parameters.setMes(sipExercicioMB.getMesAsEnum());

        // Only the service call and the steps that follow are guarded. A null sipExercicioMB would
        // fail before this point.
        try {
            File reportFile = service.getRelatorio(parameters);
            fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            // Reached only when the service returned a file, so SHOW_REPORT always has a path from
            // the current run.
            state = ReportState.SHOW_REPORT;
        } catch (Exception e) {
            // The user gets a generic message, and the details go only to the log below. The
            // previous state and fileNameHex are kept.
            messages.addDefaultError();
            logger.log(Level.SEVERE, e.toString(), e);
        }
    }

    public void setStateAsFilter() {
        state = ReportState.FILTER;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

    public FilterController<RelBatidasRepDiferentes> getController() {
        return controller;
    }

    public RelacaoBatidasRepsDiferentesParameters getParameters() {
        return parameters;
    }

}
