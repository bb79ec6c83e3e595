/*
 * Edits one EntidadeCedente on top of the cedente grid bean, which it finds by name at init and
 * takes the cedente from. onSave passes the cedente to the service and reports the result through
 * the injected messages bean. On success, as on cancel, it removes this bean from view scope and
 * puts the grid back to read state. isCreateState reads the grid's Crud state, so the page can
 * tell a new record from an edit.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEntidadeCedenteService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EntidadeCedente;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroEntidadeCedenteEditMB.MB_NAME)
public class CadastroEntidadeCedenteEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String MB_NAME = "cadastroEntidadeCedenteEditMB";
	
	@EJB
	private CadastroEntidadeCedenteService service;

	private CadastroEntidadeCedenteGridMB cadastroEntidadeCedenteGridMB;
	
	@PostConstruct
	private void init() {
		
		cadastroEntidadeCedenteGridMB = UtilMB.getInstance().findViewManagedBean("cadastroEntidadeCedenteGridMB");
		
		// Runs after injection, so this replaces the cedente injected from
		// viewScope['ENTIDADECEDENTE']. It needs the grid bean to exist when this view builds.
		setCedente(cadastroEntidadeCedenteGridMB.getCedente());
	}
	
	public void onCancel() {
		setReadState();
	}
	
	/**
	 * Filled during construction, before injection and init, with every IdentificadorTipo constant
	 * for the page's selection list.
	 */
	private IdentificadorTipo[] tipos = IdentificadorTipo.values();
	
	@ManagedProperty(value = "#{viewScope['ENTIDADECEDENTE']}")
	private EntidadeCedente cedente;
	
	@ManagedProperty(value = "#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	
	@ManagedProperty(value = "#{messages}")
	private MessagesMB messages;
	
	public void onSave() {
		try {
			service.saveCedente(cedente);
			messages.addSuccessSave();
			setReadState();
		} catch (Exception e) {
			// Any exception, including runtime ones, is shown as a message and the edit stays
			// open.
			messages.addError(e);
		}
	}
	
	public boolean isCreateState() {
		
		if (cadastroEntidadeCedenteGridMB != null) {
			return CrudState.CREATE.equals(cadastroEntidadeCedenteGridMB.getCrudMB().getCrudState());
		}
		
		// With no grid bean to ask, the form is treated as a new record.
		return true;
	}
	
	private void setReadState() {
		// The view-scope entry is removed first and the grid state is reset after. The grid reset
		// is skipped when no grid bean was found.
		ViewScopeUtils.removeAttribute(MB_NAME);
		if (cadastroEntidadeCedenteGridMB != null) {
			cadastroEntidadeCedenteGridMB.getCrudMB().setReadState();
		}
	}

	public CadastroEntidadeCedenteService getService() {
		return service;
	}

	public void setService(CadastroEntidadeCedenteService service) {
		this.service = service;
	}

	public CadastroEntidadeCedenteGridMB getCadastroEntidadeCedenteGridMB() {
		return cadastroEntidadeCedenteGridMB;
	}

	public void setCadastroEntidadeCedenteGridMB(CadastroEntidadeCedenteGridMB cadastroEntidadeCedenteGridMB) {
		this.cadastroEntidadeCedenteGridMB = cadastroEntidadeCedenteGridMB;
	}

	public EntidadeCedente getCedente() {
		return cedente;
	}

	public void setCedente(EntidadeCedente cedente) {
		this.cedente = cedente;
	}

	public SipUserSessionMB getUserSession() {
		return userSession;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public MessagesMB getMessages() {
		return messages;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static String getMbName() {
		return MB_NAME;
	}

	public IdentificadorTipo[] getTipos() {
		return tipos;
	}
	
}
