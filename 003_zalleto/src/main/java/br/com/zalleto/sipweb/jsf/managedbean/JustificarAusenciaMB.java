/*
 * Backs a form in which the logged-in worker requests an absence justification and sees their
 * earlier requests. init prepares a blank request. justificar fills in the worker's keys, saves
 * through the service, shows the protocol number, logs the request, then starts a fresh form and
 * reloads the list. The list is loaded lazily by getSolicitacoes on first render and reloaded
 * after each successful save.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.JustificarAusencia;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.TipoJustificativaAusencia;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.impl.JustificarAusenciaServiceImpl;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@ViewScoped
public class JustificarAusenciaMB implements Serializable {
    private static final long serialVersionUID = 1L;

    @EJB
    private JustificarAusenciaServiceImpl service;
    /**
     * Taken from the session bean, so every request made in this view is tied to the worker who
     * was logged in when the view was built.
     */
    @ManagedProperty("#{sessionTrabalhadorMB.trabalhadorLogado}")
    private Trabalhador trabalhador;
    @ManagedProperty("#{sipwebLogMB}")
    private SipwebLogMB sipwebLog;
    @ManagedProperty("#{appMB}")
    private AppMB appmb;
    @ManagedProperty("#{messages}")
    private MessagesMB messagesMB;

    private JustificarAusencia justificativa;
    private List<JustificarAusencia> solicitacoes;

    @PostConstruct
    private void init() {
        // Starts each form as a justified absence stamped with the time the form was started.
        justificativa = new JustificarAusencia();
        justificativa.setTipo(TipoJustificativaAusencia.FALTA_JUSTIFICADA);
        justificativa.setTimestampSolicitacao(new Date());
    }

    public void justificar() {
        try {
            // Entity and registration come from the injected worker, not from anything the user
            // typed into the form.
            justificativa.setEntidadeTrabalhadorCodigo(trabalhador.getTrabalhadorPK().getEntidade());
            justificativa.setRegistroTrabalhador(trabalhador.getTrabalhadorPK().getRegistro());

            String webContext = FacesContext.getCurrentInstance().getExternalContext().getRequestContextPath();
            // The service receives the request's context path and the app parameters and returns
            // the saved request, whose id is then shown as the protocol number.
            justificativa = service.salvarSolicitacao(justificativa, webContext, appmb.getParams());
            UtilMB.getInstance().addMessageInfo("Registrada com Sucesso. Protocolo " + justificativa.getId());
            // Logged before init replaces justificativa, so the log describes the request just
            // saved rather than the blank one.
            writeSipwebLog();
            // The new instance gets the same default type and timestamp as the one built in init.
            init();
            loadSolicitacoes();

        } catch (Exception e) {
            // On any failure the message is shown and init is skipped, so the user's input stays
            // in the form for correction.
            messagesMB.addError(e.getMessage());
        }
    }

    private void writeSipwebLog() {
        // Both period ends must be set, because format throws on a null date; that exception is
        // caught in justificar.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The entry is built by chaining: a resource and a title, then label and value pairs,
        // written out by log().
        SipwebLogMB log = sipwebLog.create(SipwebLogRecurso.SOLITACAO).add("Justificativa de Ausência");
        log.add("Período", sdf.format(justificativa.getPeriodoInicio()) + " - " + sdf.format(justificativa.getPeriodoTermino()))
                .add("Tipo", justificativa.getTipo().getNome())
                .add("Observação", justificativa.getObs())
                .log();
    }

    private void loadSolicitacoes() {
        solicitacoes = service.getSolicitacoes(trabalhador);
    }

    public JustificarAusencia getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(JustificarAusencia solicitacao) {
        this.justificativa = solicitacao;
    }

    public List<JustificarAusencia> getSolicitacoes() {
        // Null means not loaded yet; an empty list returned by the service is kept and is not
        // fetched again.
        if (solicitacoes == null) {
            loadSolicitacoes();
        }
        return solicitacoes;
    }

    public void setSolicitacoes(List<JustificarAusencia> solicitacoes) {
        this.solicitacoes = solicitacoes;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public void setAppmb(AppMB appmb) {
        this.appmb = appmb;
    }

    public void setSipwebLog(SipwebLogMB sipwebLog) {
        this.sipwebLog = sipwebLog;
    }

    /**
     * Every constant of the enum is offered as a choice.
     */
    public TipoJustificativaAusencia[] getTipos() {
        return TipoJustificativaAusencia.values();
    }

    public void setMessagesMB(MessagesMB messagesMB) {
        this.messagesMB = messagesMB;
    }
    
}
