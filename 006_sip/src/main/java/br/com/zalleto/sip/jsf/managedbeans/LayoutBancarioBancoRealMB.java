/*
 * Loads the selected entity's LayoutBancoReal when the view is created, exposes it for editing,
 * and saves it with CadastroLayoutBancarioService.saveLayoutBancario. Cancel reloads it from the
 * service, dropping unsaved changes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLayoutBancarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutBancoReal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class LayoutBancarioBancoRealMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private LayoutBancoReal layout;

	@EJB
	private CadastroLayoutBancarioService service;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCodigo;

	@PostConstruct
	private void init() {
		try {
			// A BusinessException only adds an error message, leaving layout as it was; other
			// exceptions propagate.
			this.layout = service.getLayoutBancoReal(entidadeCodigo);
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
		// Unlike a fresh instance, null here means a failed reload leaves layout null.
		layout = null;
		init();
	}

	public LayoutBancoReal getLayout() {
		return layout;
	}

	public void setLayout(LayoutBancoReal layout) {
		this.layout = layout;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}
}
