/*
 * Backs the eveMB screen where a user lists, adds, edits and deletes external occasional entries
 * for workers by month reference. showList switches between the result list and the edit form. The
 * autocomplete methods store each query result and push it into the matching converter for the
 * form. One form entry is shared by the option rules in disableItem, the duplicate warning and the
 * freeze listeners, whose kept event or worker goes into each new entry. Saving stamps user and
 * status, persists, moves the reference to the entry's month and reloads the list; failures become
 * error messages.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.EventuaisExterno;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEvento;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEventuaisExterno;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.jsf.converter.EventoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;
import br.com.zalleto.sipweb.vo.EventualExternoVo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eveMB")
@ViewScoped
public class EventuaisExternoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * True shows the result list. Opening the form sets it to false, and onLimparEventual sets it
     * back.
     */
    private boolean showList = true;

    /**
     * Each converter holds only the last list pushed by getTrabalhadoresFiltrados or
     * getEventosFiltrados, or null after clearing.
     */
    private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();
    private EventoConverter eventoConverter = new EventoConverter();

    private List<EventualExternoVo> eventuaisExternos;
    private List<Trabalhador> trabalhadores;
    private List<Divisao> divisoes;
    private List<Evento> eventos;
    
    private TipoLancamentoEventuaisExterno[] tipoLancamentoEventuaisExternos = TipoLancamentoEventuaisExterno.values();
    
    /**
     * Starts at the current month reference. onLimparEventuais resets it, and onSalvarEventual
     * moves it to the saved entry's month.
     */
    private String referenciaMesAno = SIPUtil.getReferenciaMesAtual();
    
    /**
     * When a flag is set, onIncluirEventual copies the kept event or worker into every new entry;
     * the two change listeners capture the kept objects.
     */
    private boolean congelarEvento;
    private boolean congelarTrabalhador;
    private Trabalhador trabalhadorCongelado;
    private Evento eventoCongelado;
    private Trabalhador trabalhadorSelecionado;
    private EventuaisExterno eventualExterno;
    private EventualExternoVo eventualExternoSelecionado;
    
    /**
     * Only these four reference types are offered to the form.
     */
    private ReferenciaTipo[] referenciaTipos = new ReferenciaTipo[]{
        ReferenciaTipo.FOLHA_MENSAL,
        ReferenciaTipo.ADIAMENTO_SALARIO,
        ReferenciaTipo.FOLHA_COMPLEMENTAR,
        ReferenciaTipo.FOLHA_COMPLEMENTAR_ENCARGOS
    };
    
    @ManagedProperty(value = "#{sessionSipUserMB.connectedUser}")
    private Usuario usuarioLogado;
    
    /**
     * Passed to getDivisoesByPermissoes; the report bean reads the same parameter, so both screens
     * see the same divisions.
     */
    @ManagedProperty(value = "#{appMB.params.permitirVisualizarTrabOutrasEntidadesLancEventuais}")
    private boolean filtrarTodasEntidades;
    
    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    
    @EJB
    private EventuaisExternoService eventuaisExternoService;
    
    @EJB
    private EventoService eventoService;
    
    @PostConstruct
    private void init() {
        // Divisions are read once per view, and every worker search is limited to this list.
        divisoes = trabalhadorService.getDivisoesByPermissoes(usuarioLogado, filtrarTodasEntidades);
    }
    
    public List<Trabalhador> getTrabalhadoresFiltrados(String matriculaNome) {

        // Searches within the entity of the logged user's own worker, by the typed text, inside
        // the permitted divisions.
        this.trabalhadores = trabalhadorService.getTrabalhadoresByNomeDivisao(usuarioLogado.getTrabalhador().getTrabalhadorPK().getEntidade(), matriculaNome, divisoes);
        this.trabalhadorConverter.setTrabalhadores(trabalhadores);
        
        return trabalhadores;
    }
    
    public List<Evento> getEventosFiltrados(String codigoNome) {
        this.eventos = eventoService.getEventoByPerm(codigoNome, usuarioLogado);
        this.eventoConverter.setEventos(eventos);
        return eventos;
    }
    
    public void onBuscarEventuais() {
        try {
            // With no worker selected, a null key is sent along with the reference.
            eventuaisExternos = eventuaisExternoService.getEventuaisByTrabalhadorReferencia((trabalhadorSelecionado == null ? null : trabalhadorSelecionado.getTrabalhadorPK()), referenciaMesAno);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }
    
    /**
     * Resets only the search area; the form entry and the freeze state are left untouched.
     */
    public void onLimparEventuais() {
        referenciaMesAno = SIPUtil.getReferenciaMesAtual();
        eventualExternoSelecionado = null;
        trabalhadorSelecionado = null;
        eventuaisExternos = null;
        trabalhadorConverter.setTrabalhadores(null);
        eventoConverter.setEventos(null);
    }
    
    public void onAlterarEventual() {
        // Reloads the full entity by the selected row's id, then runs both searches with its event
        // and worker names so the converters hold those objects. It needs a selected row; without
        // one, reading the id throws.
        eventualExterno = eventuaisExternoService.getEventualExternoByCodigo(eventualExternoSelecionado.getId());
        if (eventualExterno != null) {
            getEventosFiltrados(eventualExterno.getEvento().getNome());
            getTrabalhadoresFiltrados(eventualExterno.getTrabalhador().getNome());
            showList = false;
        } else {
            UtilMB.getInstance().addMessageError("Ocorreu um erro ao carregar o eventual");
        }
        
    }
    
    public void onIncluirEventual() {
        eventualExterno = new EventuaisExterno();
        eventualExterno.setSituacao(SituacaoEventuaisExternos.AGUARDANDO);
        eventualExterno.setData(SIPUtil.getDateByRef(referenciaMesAno));
        // The selected search worker is the default, and a frozen worker replaces it below. If
        // congelarTrabalhador is on but nothing was captured, the worker becomes null even though
        // one was selected.
        eventualExterno.setTrabalhador(trabalhadorSelecionado);
        eventualExterno.setTipoLancamento(TipoLancamentoEventuaisExterno.NENHUM);
        if (congelarEvento) {
            eventualExterno.setEvento(eventoCongelado);
        }
        if (congelarTrabalhador) {
            eventualExterno.setTrabalhador(trabalhadorCongelado);
        }
        // The converters that read the kept event and worker back were emptied by the last save or clearing; the
        // queries of onAlterarEventual load them again.
        if (eventualExterno.getEvento() != null) {
            getEventosFiltrados(eventualExterno.getEvento().getNome());
        }
        if (eventualExterno.getTrabalhador() != null) {
            getTrabalhadoresFiltrados(eventualExterno.getTrabalhador().getNome());
        }
        showList = false;
    }
    
    /**
     * Closes the form and clears the event list and its converter; the worker list, its converter
     * and the search results stay.
     */
    public void onLimparEventual() {
        eventualExterno = null;
        eventualExternoSelecionado = null;
        eventos = null;
        if (eventoConverter != null) {
            eventoConverter.setEventos(null);
        }
        showList = true;
    }
    
    public void onSalvarEventual() {
        try {
            // The user and the status AGUARDANDO are set on every save, so editing an entry also
            // returns it to that status.
            eventualExterno.setUsuario(usuarioLogado);
            eventualExterno.setSituacao(SituacaoEventuaisExternos.AGUARDANDO);
            eventuaisExternoService.salvarEventual(getEventualExterno());
            // This must run before onLimparEventual, which nulls eventualExterno. The reload then
            // searches the saved entry's month for the still-selected worker.
            referenciaMesAno = SIPUtil.getReferencia(eventualExterno.getData());
            onLimparEventual();
            onBuscarEventuais();
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }
    
    public void onExcluirEventual() {
        try {
            // Needs a selected row. After deletion the selection is cleared and the list is
            // reloaded for the same worker and reference.
            eventuaisExternoService.excluirEventual(eventualExternoSelecionado.getId());
            eventualExternoSelecionado = null;
            onBuscarEventuais();
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }
    
    /**
     * Called once for each option type t while the form renders, and returning true disables t.
     * Each call can also change the entry's launch type, and in the formula case its value. With
     * no event chosen, every option is disabled.
     */
    public boolean disableItem(TipoLancamentoEventuaisExterno t) {
        if (eventualExterno.getEvento() != null) {
        	TipoLancamentoEvento tipoLancamentoEvento = eventualExterno.getEvento().getTipoLancamento();
        	
        	// Undefined event type: a falta event allows only HORA and DIA. Any other event allows
        	// every type except HORA and DIA and is forced to QUANTIDADE.
        	if (tipoLancamentoEvento.isIndefinido()) {
        		if (eventualExterno.getEvento().isFalta()) {
        			// Both HORA and DIA stay enabled, and the type is forced to HORA unless
        			// DIA was chosen.
        			if (t.isHora() || t.isDia()) {
        				if (!TipoLancamentoEventuaisExterno.DIA.equals(eventualExterno.getTipoLancamento())) {
        					eventualExterno.setTipoLancamento(TipoLancamentoEventuaisExterno.HORA);
        				}
        				return false;
        			}
        			
        			return true;
        		}
        		
        		if (t.isHora() || t.isDia()) {
    				return true;
    			}

        		eventualExterno.setTipoLancamento(TipoLancamentoEventuaisExterno.QUANTIDADE);
                return false;
        	}
        	
        	// Formula events take no typed value: the value is cleared, the type is set to NENHUM
        	// and only NENHUM stays enabled.
        	if (tipoLancamentoEvento.isFormula()) {
        		eventualExterno.setValor(null);
        		eventualExterno.setTipoLancamento(TipoLancamentoEventuaisExterno.NENHUM);
        		
        		if (t.isNenhum()) {
        			return false;
				}
        		
        		return true;
			}
        	
        	// Any other event type enables only the entry type mapped to it; for example, an event
        	// whose type maps to DIA leaves DIA as the single enabled option.
        	if (TipoLancamentoEventuaisExterno.getTipoLancamentoEventoCorrespondente(tipoLancamentoEvento).equals(t)) {
                return false;
            }
        	
            return true;
        }
        return true;
    }
    
    public void onSelectEvento() {
        // The duplicate check only warns; selection goes on, and the entry can still be saved.
        verificaDuplicidadeEvento();
        Evento evento = eventualExterno.getEvento();
        EventoPK eventoPK = evento.getEventoPK();
        // An event whose code string is 933 also sets the entry's reference type to
        // ADIAMENTO_SALARIO; other codes leave it unchanged.
        if ( eventoPK.getCodigo().equals("933")) {
            eventualExterno.setReferenciaTipo(ReferenciaTipo.ADIAMENTO_SALARIO);
        }
    }
    
    public void verificaDuplicidadeEvento() {
        // Runs only when the worker, the event and the date are all set.
        if (eventualExterno.getTrabalhador() != null && eventualExterno.getEvento() != null && eventualExterno.getData() != null) {
            // Calendar.MONTH is zero-based, hence the +1: an entry dated in January sends month 1.
            // The entry's own id goes along with the worker, event, month and year.
            Boolean result = eventuaisExternoService.isEventoDuplicado(eventualExterno.getId(), eventualExterno.getTrabalhador().getTrabalhadorPK(), eventualExterno.getEvento().getEventoPK(), 
                    DateUtils.toCalendar(eventualExterno.getData()).get(Calendar.MONTH) + 1, DateUtils.toCalendar(eventualExterno.getData()).get(Calendar.YEAR));
            if (result) {
                UtilMB.getInstance().addMessageWarning("Já existe um evento cadastrado para este trabalhador neste mês");
            }
        }
    }
    
    /**
     * Captures the form's event at the moment the box is ticked. An event chosen afterwards is not
     * kept unless the box is toggled again.
     */
    public void onChangeCongelarEventoListener() {
        if (congelarEvento) {
            eventoCongelado = eventualExterno.getEvento();
        } else {
            eventoCongelado = null;
        }
    }
    
    public void onChangeCongelarTrabalhadorListener() {
        if (congelarTrabalhador) {
            trabalhadorCongelado = eventualExterno.getTrabalhador();
        } else {
            trabalhadorCongelado = null;
        }
    }
    
    public void onSelectTrabalhadorListener(SelectEvent event) {
        // Drops the previous worker's results so they are not shown until the next search.
        eventuaisExternos = null;
    }

    public String getReferenciaMesAno() {
        return referenciaMesAno;
    }

    public void setReferenciaMesAno(String referencia) {
        this.referenciaMesAno = referencia;
    }

    public void setUsuarioLogado(Usuario usuarioLogado) {
        this.usuarioLogado = usuarioLogado;
    }

    public List<Divisao> getDivisoes() {
        return divisoes;
    }
    
    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public TrabalhadorConveter getTrabalhadorConverter() {
        return trabalhadorConverter;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }
    
    public Trabalhador getTrabalhadorSelecionado() {
        return trabalhadorSelecionado;
    }

    public void setTrabalhadorSelecionado(Trabalhador trabalhador) {
        this.trabalhadorSelecionado = trabalhador;
    }

    public List<EventualExternoVo> getEventuaisExternos() {
        return eventuaisExternos;
    }

    public TipoLancamentoEventuaisExterno[] getTipoLancamentoEventuaisExternos() {
        return tipoLancamentoEventuaisExternos;
    }

    public EventuaisExterno getEventualExterno() {
        return eventualExterno;
    }

    public void setEventualExterno(EventuaisExterno eventual) {
        this.eventualExterno = eventual;
    }
    
    public void setCongelarEvento(boolean congelarEvento) {
        this.congelarEvento = congelarEvento;
    }

    public boolean isCongelarEvento() {
        return congelarEvento;
    }

    public void setCongelarTrabalhador(boolean congelarTrabalhador) {
        this.congelarTrabalhador = congelarTrabalhador;
    }

    public boolean isCongelarTrabalhador() {
        return congelarTrabalhador;
    }
    
    public boolean isShowList() {
        return showList;
    }

    public EventualExternoVo getEventualExternoSelecionado() {
        return eventualExternoSelecionado;
    }

    public void setEventualExternoSelecionado(EventualExternoVo eventualExternoSelecionado) {
        this.eventualExternoSelecionado = eventualExternoSelecionado;
    }

    public ReferenciaTipo[] getReferenciaTipos() {
        return referenciaTipos;
    }

    public void setFiltrarTodasEntidades(boolean filtrarTodasEntidades) {
        this.filtrarTodasEntidades = filtrarTodasEntidades;
    }
    
}
