/*
 * Backs a JSF view-scoped screen that lists absence records (Falta) through a filter controller
 * and lets the user insert, edit, remove or replicate the selected record. At startup the filter
 * can be restricted to the absence events permitted by the user's profiles, depending on a web
 * parameter and on whether the user is a SIP user. The selected record lives in the falta field
 * and is shared by the edit, remove and replicate actions. A failed replication switches the
 * screen into an inconsistency view that holds the returned errors until finalizarExceptions
 * switches it back to grid editing.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.admin.SipWebParamsService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.impl.PerfilUsuarioService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilEventoService;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaException;
import br.com.zalleto.sip.business.util.exception.LancamentoFaltaExceptionList;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.PermissoesPerfilEventoPK;
import br.com.zalleto.sip.persistence.enums.geral.TipoReplicacao;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.api.FaltasService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroLancamentoFaltaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger
            = Logger.getLogger(CadastroLancamentoFaltaGridMB.class.getName());

    /**
     * Screen mode: GRID_EDIT for normal grid editing, INCONSISTENCIES while replication errors are
     * shown; the is* helpers let the view test the mode without comparing constants.
     */
    public static enum State {
        GRID_EDIT, INCONSISTENCIES;

        public boolean isGridEdit() {
            return this == GRID_EDIT;
        }

        public boolean isInconsistencies() {
            return this == INCONSISTENCIES;
        }
    }

    private FilterController<Falta> controller;
    private Falta falta;
    private Crud crud = new Crud();

    private State state;
    /**
     * Filled only when replication fails, and set back to null by finalizarExceptions.
     */
    private List<LancamentoFaltaException> exceptions;

    @EJB
    private FeriasService feriasService;
    @EJB
    private FilterService filterService;
    @EJB
    private FaltasService faltasService;
    @EJB
    private SipWebParamsService sipWebParamsService;
    @EJB
    private PerfilUsuarioService perfilUsuarioService;
    @EJB
    private PermissoesPerfilEventoService permissoesPerfilEventoService;
    @EJB
    private EventoService eventoService;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada}")
    private EntidadeMinVo entidade;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        // Any failure here is reported through messages, and controller is left null.
        try {
            state = State.GRID_EDIT;

            this.definirEventosPermitidos();

            DefaultParam defaultParam = this.definirEventosPermitidos();

            // Passes the logged user's code and the LANCAMENTO_FALTAS filter id, plus the optional
            // event restriction; a null defaultParam means no restriction.
            controller = new FilterControllerEntity(Falta.class, filterService,
                    this.codigoUsuarioLogado, Integer.valueOf(FiltroWebSaveLoadEnum.LANCAMENTO_FALTAS.getId()), defaultParam);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Restricts the filter to the events allowed by the user's profiles;
     * returns null when no restriction applies.
     */
    public DefaultParam definirEventosPermitidos() {
        List<EventoPK> eventosPkList = new ArrayList<>();
        // A restriction is built only for non-SIP users and only when the web parameter enabling
        // it is on.
        if (!userSession.getUsuarioSip().isUsuarioSIP() && sipWebParamsService.permitirApenasEventosDoPerfilNoLancamentoDeFaltas()) {

            List<Integer> codigosPerfilUsuarios = new ArrayList<>();
            for (PerfilUsuarios perfilUsuario : this.perfilUsuarioService.getListBy(userSession.getUsuarioSip().getCodigo())) {
                codigosPerfilUsuarios.add(perfilUsuario.getCodigo());
            }
            List<PermissoesPerfilEventoPK> pksPermissoes = this.permissoesPerfilEventoService.getListPksBy(userSession.getEntidadeSelecionada().getCodigo(), codigosPerfilUsuarios);
            // When no permission keys come back, eventosPkList stays empty and the returned
            // parameter carries an empty id list rather than null.
            if (pksPermissoes != null) {
                eventosPkList = eventoService.getListBy(userSession.getEntidadeSelecionada().getCodigo(),
                        pksPermissoes, this.getEventoClassificacaoSearch());
            }
            List<String> ids = new ArrayList<>(eventosPkList.size());
            for (EventoPK pk : eventosPkList) {
                ids.add(pk.getCodigo());
            }
            // For example, permitted events with codes "10" and "12" yield an "eventoCodigo"
            // parameter holding ["10", "12"], typed as ArrayList.
            return new DefaultParam.Builder("eventoCodigo", ids).nameOfParameter("eventoCodigo").typeOfParameter(ArrayList.class).build();
        }
        return null;
    }

    /**
     * Only events in these four absence classifications are offered when the allowed events are
     * looked up.
     */
    public List<String> getEventoClassificacaoSearch() {
        return Arrays.asList(new String[]{EventoClassificacao.FALTA_ABONADA.getId(),
            EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(), EventoClassificacao.FALTA_INJUSTIFICADA.getId(),
            EventoClassificacao.FALTA_JUSTIFICADA.getId()
        });
    }

    /**
     * Starts a fresh record in create state, replacing any current selection.
     */
    public void onInsert() {
        crud.setCreateState();
        setFalta(new Falta());
    }

    /**
     * Editing needs a selected record; without one an error message is shown and the CRUD state
     * stays as it was.
     */
    public void onEdit() {
        if (this.falta != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        this.falta = null;
    }

    /**
     * A null selection raises inside the try and is reported as an error; either way the CRUD
     * state returns to read.
     */
    public void onRemove() {
        try {
            this.feriasService.deleteFalta(this.falta.getId());
            messages.addSuccessSave();
        } catch (Exception e) {
            messages.addError(e);
        }
        crud.setReadState();
    }

    /**
     * tipo must match a TipoReplicacao constant name exactly, because valueOf throws on any other
     * string; only LancamentoFaltaExceptionList is caught here, so other exceptions reach JSF.
     */
    public void replicarPor(String tipo) {

        try {
            if (this.falta != null) {
                this.faltasService.replicar(this.falta, TipoReplicacao.valueOf(tipo),
                        this.userSession.getUsuarioSip().getCodigo());

                messages.addSuccessSave();
            } else {
                messages.addWarning("Selecione alguma falta");
            }
        } catch (LancamentoFaltaExceptionList exceptionList) {
            // Keeps the individual failures for the view and switches to the inconsistency mode.
            this.exceptions = exceptionList.getExceptions();

            state = State.INCONSISTENCIES;
        }
    }

    /**
     * Discards the stored errors and returns the screen to grid editing.
     */
    public void finalizarExceptions() {
        this.exceptions = null;
        state = State.GRID_EDIT;
    }

    public Falta getFalta() {
        return this.falta;
    }

    public void setFalta(Falta falta) {
        this.falta = falta;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<Falta> getController() {
        return this.controller;
    }

    public State getState() {
        return state;
    }

    public List<LancamentoFaltaException> getExceptions() {
        return exceptions;
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
