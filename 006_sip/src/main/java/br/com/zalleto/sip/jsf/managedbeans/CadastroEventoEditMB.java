/*
 * Backs the event edit form and keeps the event being edited for the detail beans of the same
 * view. On construction it reads the grid bean's CRUD state. In create state it builds a new event
 * for the session's selected entity and asks the service for its next code. Otherwise it loads the
 * full event selected in the grid, then the state-court record for the entity's UF, then sets the
 * panel flags. onSave persists the event, then at most one court record, then sends the grid back
 * to read state and resets the detail beans.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.BeneficioTceMs;
import br.com.zalleto.sip.persistence.entity.ClassificacaoContabilEvento;
import br.com.zalleto.sip.persistence.entity.ClassificacaoInformeRendimentosEvento;
import br.com.zalleto.sip.persistence.entity.ClassificacaoTceMt;
import br.com.zalleto.sip.persistence.entity.ClassificacaoTcePe;
import br.com.zalleto.sip.persistence.entity.CodigoEventoTceRn;
import br.com.zalleto.sip.persistence.entity.CodigoVerbaTceRo;
import br.com.zalleto.sip.persistence.entity.CriterioResultado;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.EventoRateio;
import br.com.zalleto.sip.persistence.entity.EventoTCESP;
import br.com.zalleto.sip.persistence.entity.FiltroEventoOpcao;
import br.com.zalleto.sip.persistence.entity.FormulaBaseCalculo;
import br.com.zalleto.sip.persistence.entity.SipmsEvento;
import br.com.zalleto.sip.persistence.entity.SipmtEvento;
import br.com.zalleto.sip.persistence.entity.SippeEvento;
import br.com.zalleto.sip.persistence.entity.SipprEvento;
import br.com.zalleto.sip.persistence.entity.SiprnEvento;
import br.com.zalleto.sip.persistence.entity.SiproEvento;
import br.com.zalleto.sip.persistence.entity.TipoCalculoEvento;
import br.com.zalleto.sip.persistence.entity.TipoDemonstracaoFaltas;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEvento;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * Registered as "eventoEditMB": setReadState removes this name from view scope, and the detail
 * beans look this bean up by the same name to reach the event.
 */
@ManagedBean(name = "eventoEditMB")
@ViewScoped
public class CadastroEventoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;
    @EJB
    private FilterService filterService;

    /**
     * Looked up by name in init and may be null, so isCreateState and setReadState both check it
     * before use.
     */
    private CadastroEventoGridMB cadastroEventoGridMB;
    private Evento evento = new Evento();

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    /**
     * Each of these option arrays is filled once from the enum's values() and only read by the
     * page through its getter.
     */
    private ClassificacaoInformeRendimentosEvento[] classificacaoInformeRendimentos = ClassificacaoInformeRendimentosEvento.values();
    private TipoDemonstracaoFaltas[] tipoDemonstracaoFaltas = TipoDemonstracaoFaltas.values();
    private EventoNatureza[] eventoNatureza = EventoNatureza.values();
    private TipoCalculoEvento[] tipoCalculoEvento = TipoCalculoEvento.values();
    private EventoClassificacao[] eventoClassificacao = EventoClassificacao.values();
    private TipoLancamentoEvento[] tipoLancamentoEvento = TipoLancamentoEvento.values();
    private CriterioResultado[] criterioResultado = CriterioResultado.values();
    private ClassificacaoContabilEvento[] classificacaoContabil = ClassificacaoContabilEvento.values();
    private EventoRateio[] eventoRateio = EventoRateio.values();
    private CadastroEventoController eventoController = new CadastroEventoController();
    private TipoDocumentoLegal tipoDocumentoLegal = new TipoDocumentoLegal();
    private Crud crud = new Crud();
    /**
     * These panel flags all start false and are set only by carregarPaineis and
     * carregarDespesaMedicas, which init calls just in edit state, so a new event opens with every
     * such panel hidden.
     */
    private Boolean ativarHorasExtra = false;
    private Boolean ativarConvenioConsignacao = false;
    private Boolean ativarHorasNoturna = false;
    private Boolean ativarHorasAula = false;
    private Boolean ativarDemonstracaoFaltas = false;
    private Boolean ativarFaixaEtaria = false;
    private Boolean ativarDespesaMedicas = false;
    private Boolean ativarRestricoesAvo = false;

    /**
     * Loaded in init only in edit state and only for the matching UF, otherwise null until the
     * page calls the getter, which creates an empty record.
     */
    private SipmsEvento tceMs;
    private SipmtEvento tceMt;
    private SipprEvento tcePr;
    private EventoTCESP tceSp;

    /**
     * Runs once per bean instance; since setReadState drops this bean from view scope, the next
     * access builds a new one and repeats this load.
     */
    @PostConstruct
    private void init() {
        evento.getFiltro().setOpcao(FiltroEventoOpcao.SEM_FILTRO);
        evento.getFormula().setBaseCalculo(FormulaBaseCalculo.BASE_INFORMADA);
        // Must come before isCreateState, which reads the CRUD state from this grid bean.
        cadastroEventoGridMB = UtilMB.getInstance().findViewManagedBean("cadastroEventoGridMB");
        if (isCreateState()) {
            evento = Evento.createInitialized(userSession.getEntidadeSelecionada().getCodigo());
            // The next code is computed from the event just built, so createInitialized must
            // already hold the entity code.
            evento.getEventoPK().setCodigo(eventoService.getEventoNextItem(evento));
        } else {
            // The key comes from the grid's filter object, and the UF is passed so the service can
            // load the UF-specific parts.
            evento = eventoService.getEventoCompleto(cadastroEventoGridMB.getEventoFilterVo().getEventoPK(), userSession.getEntidadeSelecionada().getEndereco().getUf());
            // The UF checks are separate ifs, so each check runs on its own and only the record
            // for the entity's UF is fetched.
            if (userSession.getEntidadeSelecionada().getEndereco().getUf().isMS()) {
                tceMs = eventoService.getEventoTceMs(evento.getEventoPK());
            }
            if (userSession.getEntidadeSelecionada().getEndereco().getUf().isMT()) {
                tceMt = eventoService.getEventoTceMt(evento.getEventoPK());
            }
            if (userSession.getEntidadeSelecionada().getEndereco().getUf().isPR()) {
                tcePr = eventoService.getEventoTcePr(evento.getEventoPK());
            }
            if (userSession.getEntidadeSelecionada().getEndereco().getUf().isSP()) {
                tceSp = eventoService.getEventoTceSp(evento.getEventoPK());
            }
            // The flags are derived from the loaded event; in create state they keep their false
            // defaults.
            carregarPaineis();
            carregarDespesaMedicas();
        }
    }

    /**
     * Each detail bean clears its own event, list and selected row, so its next getter reads the
     * event again from this bean.
     */
    public void clearState() {
        List<CadastroEventoDetalhesMB> mbs = UtilMB.getInstance().getViewManagedBeans(CadastroEventoDetalhesMB.class);
        for (CadastroEventoDetalhesMB mb : mbs) {
            mb.clearState();
        }
    }

    /**
     * Saves at most one state-court record. The first matching branch wins, and each branch except
     * PR and SP also needs a code other than NENHUM. PR always saves when the UF is PR, even if tcePr
     * was never loaded; SP saves a record that was loaded or shown on its part.
     */
    public void onSaveTribunais() {
        if (!evento.getTceRo().getCodigo().equals(CodigoVerbaTceRo.NENHUM) && userSession.getEntidadeSelecionada().getEndereco().getUf().isRO()) {
            onSaveTceRo();
        } else if (!evento.getTcePe().getCodigo().equals(ClassificacaoTcePe.NENHUM) && userSession.getEntidadeSelecionada().getEndereco().getUf().isPE()) {
            onSaveTcePe();
        } else if (tceMs != null && !tceMs.getCodigo().equals(BeneficioTceMs.NENHUM) && userSession.getEntidadeSelecionada().getEndereco().getUf().isMS()) {
            onSaveTceMs();
        } else if (tceMt != null && !tceMt.getCodTce().equals(ClassificacaoTceMt.NENHUM) && userSession.getEntidadeSelecionada().getEndereco().getUf().isMT()) {
            onSaveTceMt();
        } else if (!evento.getTceRn().getCodigo().equals(CodigoEventoTceRn.NENHUM) && userSession.getEntidadeSelecionada().getEndereco().getUf().isRN()) {
            onSaveTceRn();
        } else if (userSession.getEntidadeSelecionada().getEndereco().getUf().isPR()) {
            onSaveTcePr();
        } else if (tceSp != null && userSession.getEntidadeSelecionada().getEndereco().getUf().isSP()) {
            onSaveTceSp();
        }
    }

    /**
     * RO, PE and RN each pass a new, empty record object to the service along with the event,
     * while MS, MT, PR and SP pass the record field bound to the page.
     */
    public void onSaveTceRo() {
        SiproEvento tceRo = new SiproEvento();
        eventoService.saveTceRo(tceRo, evento);
    }

    public void onSaveTcePe() {
        SippeEvento tcePe = new SippeEvento();
        eventoService.saveTcePe(tcePe, evento);
    }

    /**
     * tceMs is the record loaded in init or the empty one getTceMs created, so page edits reach
     * the service through this field.
     */
    public void onSaveTceMs() {
        eventoService.saveTceMs(tceMs, evento);
    }

    public void onSaveTceMt() {
        eventoService.saveTceMt(tceMt, evento);
    }

    public void onSaveTceRn() {
        SiprnEvento tceRn = new SiprnEvento();
        eventoService.saveTceRn(tceRn, evento);
    }

    public void onSaveTcePr() {
        eventoService.saveTcePr(tcePr, evento);
    }

    public void onSaveTceSp() {
        eventoService.saveTceSp(tceSp, evento);
    }

    /**
     * Back to the list: like onCancel, the detail beans drop the event they hold, so the next event
     * opened is not edited through them.
     */
    public void onEdit() {
        setReadState();
        clearState();
    }

    /**
     * isCreateState is read before setReadState resets the grid, so saveEvento gets the real mode.
     * If a court save throws BusinessException, saveEvento has already returned, but the error is
     * shown and the form stays open.
     */
    public void onSave() {
        try {
            eventoService.saveEvento(evento, isCreateState());
            onSaveTribunais();
            setReadState();
            clearState();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Compares ids, not enum identity. DIRF_DESP_MEDICAS shows the medical-expense and age-band
     * panels and hides the restrictions panel, and any other value does the reverse.
     * getInformeRendimentos must not be null here.
     */
    public void carregarDespesaMedicas() {
        if (evento.getInformeRendimentos().getId().equals(ClassificacaoInformeRendimentosEvento.DIRF_DESP_MEDICAS.getId())) {
            setAtivarDespesaMedicas(true);
            setAtivarFaixaEtaria(true);
            setAtivarRestricoesAvo(false);
        } else {
            setAtivarRestricoesAvo(true);
            setAtivarDespesaMedicas(false);
            setAtivarFaixaEtaria(false);
        }
    }

    /**
     * Does the same as onEdit and saves nothing; page changes to the event stay only on this bean,
     * which setReadState then drops from view scope.
     */
    public void onCancel() {
        setReadState();
        clearState();
    }

    /**
     * Each flag is decided on its own, so one classification can turn on several panels. For
     * example, ADICIONAL_NOTURNO sets both ativarHorasExtra and ativarHorasNoturna to true, while
     * HORA_EXTRA sets only the first.
     */
    public void carregarPaineis() {
        if (evento.getClassificacaoEvento().getId().equals(EventoClassificacao.HORA_EXTRA.getId()) || evento.getClassificacaoEvento().getId().equals(EventoClassificacao.ADICIONAL_NOTURNO.getId())) {
            setAtivarHorasExtra(true);
        } else {
            setAtivarHorasExtra(false);
        }
        if (evento.getClassificacaoEvento().getId().equals(EventoClassificacao.CONVENIO_CONSIGNACAO.getId())) {
            setAtivarConvenioConsignacao(true);
        } else {
            setAtivarConvenioConsignacao(false);
        }
        if (evento.getClassificacaoEvento().getId().equals(EventoClassificacao.ADICIONAL_NOTURNO.getId())) {
            setAtivarHorasNoturna(true);
        } else {
            setAtivarHorasNoturna(false);
        }
        if (evento.getClassificacaoEvento().getId().equals(EventoClassificacao.HORA_AULA.getId())) {
            setAtivarHorasAula(true);
        } else {
            setAtivarHorasAula(false);
        }
        // Any one of these four absence classifications turns on the absence demonstration panel.
        if (evento.getClassificacaoEvento().getId().equals(EventoClassificacao.FALTA_ABONADA.getId())
                || evento.getClassificacaoEvento().getId().equals(EventoClassificacao.FALTA_JUSTIFICADA.getId())
                || evento.getClassificacaoEvento().getId().equals(EventoClassificacao.FALTA_INJUSTIFICADA.getId())
                || evento.getClassificacaoEvento().getId().equals(EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId())) {
            setAtivarDemonstracaoFaltas(true);
        } else {
            setAtivarDemonstracaoFaltas(false);
        }
    }

    /**
     * Removing the attribute throws away this bean's state, and the grid's CRUD state is set to
     * read, so the next bean built goes to the edit branch of init only after the grid changes
     * state again.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute("eventoEditMB");
        if (cadastroEventoGridMB != null) {
            cadastroEventoGridMB.getCrud().setReadState();
        }
    }

    /**
     * With no grid bean in the view this falls back to true, so init then builds a new event
     * instead of loading one.
     */
    public boolean isCreateState() {
        if (cadastroEventoGridMB != null) {
            return CrudState.CREATE.equals(cadastroEventoGridMB.getCrud().getCrudState());
        }
        return true;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public EventoNatureza[] getEventoNatureza() {
        return eventoNatureza;
    }

    public void setEventoNatureza(EventoNatureza[] eventoNatureza) {
        this.eventoNatureza = eventoNatureza;
    }

    public TipoCalculoEvento[] getTipoCalculoEvento() {
        return tipoCalculoEvento;
    }

    public void setTipoCalculoEvento(TipoCalculoEvento[] tipoCalculoEvento) {
        this.tipoCalculoEvento = tipoCalculoEvento;
    }

    public EventoClassificacao[] getEventoClassificacao() {
        return eventoClassificacao;
    }

    public void setEventoClassificacao(EventoClassificacao[] eventoClassificacao) {
        this.eventoClassificacao = eventoClassificacao;
    }

    public TipoLancamentoEvento[] getTipoLancamentoEvento() {
        return tipoLancamentoEvento;
    }

    public void setTipoLancamentoEvento(TipoLancamentoEvento[] tipoLancamentoEvento) {
        this.tipoLancamentoEvento = tipoLancamentoEvento;
    }

    public CriterioResultado[] getCriterioResultado() {
        return criterioResultado;
    }

    public void setCriterioResultado(CriterioResultado[] criterioResultado) {
        this.criterioResultado = criterioResultado;
    }

    public ClassificacaoContabilEvento[] getClassificacaoContabil() {
        return classificacaoContabil;
    }

    public void setClassificacaoContabil(ClassificacaoContabilEvento[] classificacaoContabil) {
        this.classificacaoContabil = classificacaoContabil;
    }

    public EventoRateio[] getEventoRateio() {
        return eventoRateio;
    }

    public void setEventoRateio(EventoRateio[] eventoRateio) {
        this.eventoRateio = eventoRateio;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public TipoDocumentoLegal getTipoDocumentoLegal() {
        return tipoDocumentoLegal;
    }

    public void setTipoDocumentoLegal(TipoDocumentoLegal tipoDocumentoLegal) {
        this.tipoDocumentoLegal = tipoDocumentoLegal;
    }

    public Boolean getAtivarHorasExtra() {
        return ativarHorasExtra;
    }

    public void setAtivarHorasExtra(Boolean ativarHorasExtra) {
        this.ativarHorasExtra = ativarHorasExtra;
    }

    public Boolean getAtivarConvenioConsignacao() {
        return ativarConvenioConsignacao;
    }

    public void setAtivarConvenioConsignacao(Boolean ativarConvenioConsignacao) {
        this.ativarConvenioConsignacao = ativarConvenioConsignacao;
    }

    public Boolean getAtivarHorasNoturna() {
        return ativarHorasNoturna;
    }

    public void setAtivarHorasNoturna(Boolean ativarHorasNoturna) {
        this.ativarHorasNoturna = ativarHorasNoturna;
    }

    public Boolean getAtivarHorasAula() {
        return ativarHorasAula;
    }

    public void setAtivarHorasAula(Boolean ativarHorasAula) {
        this.ativarHorasAula = ativarHorasAula;
    }

    public Boolean getAtivarDemonstracaoFaltas() {
        return ativarDemonstracaoFaltas;
    }

    public void setAtivarDemonstracaoFaltas(Boolean ativarDemonstracaoFaltas) {
        this.ativarDemonstracaoFaltas = ativarDemonstracaoFaltas;
    }

    public Boolean getAtivarFaixaEtaria() {
        return ativarFaixaEtaria;
    }

    public void setAtivarFaixaEtaria(Boolean ativarFaixaEtaria) {
        this.ativarFaixaEtaria = ativarFaixaEtaria;
    }

    public Boolean getAtivarDespesaMedicas() {
        return ativarDespesaMedicas;
    }

    public void setAtivarDespesaMedicas(Boolean ativarDespesaMedicas) {
        this.ativarDespesaMedicas = ativarDespesaMedicas;
    }

    public Boolean getAtivarRestricoesAvo() {
        return ativarRestricoesAvo;
    }

    public void setAtivarRestricoesAvo(Boolean ativarRestricoesAvo) {
        this.ativarRestricoesAvo = ativarRestricoesAvo;
    }

    public ClassificacaoInformeRendimentosEvento[] getClassificacaoInformeRendimentos() {
        return classificacaoInformeRendimentos;
    }

    public void setClassificacaoInformeRendimentos(ClassificacaoInformeRendimentosEvento[] classificacaoInformeRendimentos) {
        this.classificacaoInformeRendimentos = classificacaoInformeRendimentos;
    }

    public TipoDemonstracaoFaltas[] getTipoDemonstracaoFaltas() {
        return tipoDemonstracaoFaltas;
    }

    public void setTipoDemonstracaoFaltas(TipoDemonstracaoFaltas[] tipoDemonstracaoFaltas) {
        this.tipoDemonstracaoFaltas = tipoDemonstracaoFaltas;
    }

    /**
     * Never returns null; after any call the field is set, so the null test on tceMs in
     * onSaveTribunais then depends only on the code value. The other court getters below work the
     * same way.
     */
    public SipmsEvento getTceMs() {
        if (tceMs == null) {
            tceMs = new SipmsEvento();
        }
        return tceMs;
    }

    public void setTceMs(SipmsEvento tceMs) {
        this.tceMs = tceMs;
    }

    public SipmtEvento getTceMt() {
        if (tceMt == null) {
            tceMt = new SipmtEvento();
        }
        return tceMt;
    }

    public void setTceMt(SipmtEvento tceMt) {
        this.tceMt = tceMt;
    }

    public SipprEvento getTcePr() {
        if (tcePr == null) {
            tcePr = new SipprEvento();
        }
        return tcePr;
    }

    public void setTcePr(SipprEvento tcePr) {
        this.tcePr = tcePr;
    }

    public EventoTCESP getTceSp() {
        if (tceSp == null) {
            tceSp = new EventoTCESP();
        }
        return tceSp;
    }

    public void setTceSp(EventoTCESP tceSp) {
        this.tceSp = tceSp;
    }

    public CadastroEventoController getEventoController() {
        return eventoController;
    }

    public void setEventoController(CadastroEventoController eventoController) {
        this.eventoController = eventoController;
    }

}
