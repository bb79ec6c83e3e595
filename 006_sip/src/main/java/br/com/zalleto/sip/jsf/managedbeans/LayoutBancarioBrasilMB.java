/*
 * Loads the selected entity's LayoutBrasil when the view is created, exposes it for editing, and
 * saves it through CadastroLayoutBancarioService.saveLayoutBancario. Cancel reloads it, dropping
 * unsaved edits.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutBrasil;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioBrasilMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private LayoutBrasil layout;

	@EJB
	private CadastroLayoutBancarioService service;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@PostConstruct
	private void init() {
		try {
			// A BusinessException only adds an error message and layout keeps its prior value;
			// other exceptions propagate.
			this.layout = service.getLayoutBrasil(entidadeCodigo);
		} catch (BusinessException e) {
			UtilMB.getInstance().addMessageError(e.getMessage(), null);
		}
	}

	public void onSave() {
		try {
			// Any exception is caught and shown as a commit error.
			service.saveLayoutBancario(layout);
			UtilMB.getInstance().addSuccessCommitMsg();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	public void onCancel() {
		// A failed reload below leaves this empty instance in the form.
		layout = new LayoutBrasil();
		init();
	}

	public LayoutBrasil getLayout() {
		return layout;
	}

	public void setLayout(LayoutBrasil layout) {
		this.layout = layout;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
}
