/*
 * Backs the form for creating or editing one OrdemExclusaoConvenio, opened from the grid bean
 * registered under CadastroOrdemExclusaoConveniosGridMB.MB_NAME. init takes the record from that
 * grid bean, and the grid's Crud state decides whether the record is new. onSave passes that flag
 * to the parameter service with the record. Save and cancel both return to read mode, and the
 * event autocomplete searches events of the session entity.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.OrdemExclusaoConvenio;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name=CadastroOrdemExclusaoConveniosEditMB.MB_NAME)
@ViewScoped
public class CadastroOrdemExclusaoConveniosEditMB implements Serializable {
	
	private static final long serialVersionUID=1L;
	
	public static final String MB_NAME = "ordemExclusaoConveniosEditMB";

	private CadastroOrdemExclusaoConveniosGridMB ordemExclusaoConveniosGridMB;
	
	private List<Evento> eventos;
	
	@ManagedProperty("#{viewScope['EXCLUSAOCONVENIOS']}")
	private OrdemExclusaoConvenio ordemExclusaoConvenio;
	
	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;
	
	@EJB
	private EventoService eventoService;
	@EJB
	private CadastroParametroService parametrosService;
	
	@PostConstruct
	private void init() {
		ordemExclusaoConveniosGridMB = UtilMB.getInstance().findViewManagedBean(
				CadastroOrdemExclusaoConveniosGridMB.MB_NAME);
		// This replaces the value injected from the EXCLUSAOCONVENIOS view-scope key. In create
		// mode the grid's record already carries the session entity as empresa, set by the grid's
		// onInsert.
		ordemExclusaoConvenio = ordemExclusaoConveniosGridMB.getOrdemExclusaoConvenio();
	}
	
	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {			
			// Whether the record is new is read from the grid's Crud at save time and passed with
			// the record.
			parametrosService.saveOrdemExclusaoConvenio(ordemExclusaoConvenio, isCreateState());
			UtilMB.getInstance().addSuccessCommitMsg();
			setReadState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}
	
	public void setReadState() {
		// Removes this bean from view scope under MB_NAME, so a later reference creates a new
		// instance whose init reads the grid's record again.
		ViewScopeUtils.removeAttribute(CadastroOrdemExclusaoConveniosEditMB.MB_NAME);
		if (ordemExclusaoConveniosGridMB != null) {
			ordemExclusaoConveniosGridMB.getCrud().setReadState();
		}
	}
	
	public boolean isCreateState() {		
		if (ordemExclusaoConveniosGridMB != null)			
			return CrudState.CREATE.equals(ordemExclusaoConveniosGridMB.getCrud().getCrudState());
		// With no grid bean found, the record is treated as new.
		return true;
	}
	
	public List<Evento> onEventoCompleteMethod(String value) {
		this.eventos = eventoService.getEventosByCodigoNome(entidadeCodigo, value);
		return eventos;
	}
	
	public OrdemExclusaoConvenio getOrdemExclusaoConvenio() {
		// Creates an empty record on first access when none is set, so the form never binds to
		// null.
		if(ordemExclusaoConvenio == null){
			ordemExclusaoConvenio = new OrdemExclusaoConvenio();
		}
		return ordemExclusaoConvenio;
	}

	public void setOrdemExclusaoConvenio(OrdemExclusaoConvenio ordemExclusaoConvenio) {
		this.ordemExclusaoConvenio = ordemExclusaoConvenio;
	}

	public List<Evento> getEventos() {
		return eventos;
	}

	public void setEventos(List<Evento> eventos) {
		this.eventos = eventos;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
	
}
