/*
 * Saves probation-period parameter rows edited under cadastroConfiguracaoEstagioProbatorioGridMB,
 * which it looks up once at construction. onSave receives the row from the page, persists it,
 * shows the commit message and returns the grid to read state. onCancel only returns the grid to
 * read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioParametro;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroConfiguracaoEstagioProbatorioEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroEstagioProbatorioService estagioProbatorioService;

	private CadastroConfiguracaoEstagioProbatorioGridMB cadastroConfiguracaoEstagioProbatorio;
	
	@PostConstruct
	private void init() {
		cadastroConfiguracaoEstagioProbatorio = UtilMB.getInstance().findViewManagedBean("cadastroConfiguracaoEstagioProbatorioGridMB");
	}
	
	public void onCancel() {
		setRealState();
	}
	
	/**
	 * The row is passed in by the page rather than held here; on an exception only the error
	 * message is added and the grid stays in its current state.
	 */
	public void onSave(EstagioProbatorioParametro selectedItem) {
		try {
			estagioProbatorioService.saveParametros(selectedItem);
			UtilMB.getInstance().addSuccessCommitMsg();
			setRealState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	public void setRealState() {
		// If the grid bean was not found at construction, nothing changes state.
		if(cadastroConfiguracaoEstagioProbatorio != null) {
			cadastroConfiguracaoEstagioProbatorio.getCrudMB().setReadState();
		}
	}
	
}
