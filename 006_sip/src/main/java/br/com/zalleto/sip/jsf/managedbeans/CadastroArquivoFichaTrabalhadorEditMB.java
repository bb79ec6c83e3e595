/*
 * Request-scoped edit form for a TrabalhadorArquivo, driven by the view-scoped
 * cadastroArquivoFichaTrabalhadorGridMB, which it looks up on each request. In create state, init
 * replaces the item with TrabalhadorArquivo.createInitialized for the session entity. Otherwise it
 * takes the grid's selected item, overriding the value injected from 'TRABALHADOR_ARQUIVO'. onSave
 * creates or updates through CadastroLotacaoService according to the grid's Crud state. On success
 * it returns the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

@ManagedBean(name = CadastroArquivoFichaTrabalhadorEditMB.MB_NAME)
@RequestScoped
public class CadastroArquivoFichaTrabalhadorEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String MB_NAME = "cadastroArquivoFichaTrabalhadorEditMB";

	@EJB
	private CadastroLotacaoService lotacaoService;

	private CadastroArquivoFichaTrabalhadorGridMB cadastroArquivoFichaTrabalhadorGridMb;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	@ManagedProperty("#{viewScope['TRABALHADOR_ARQUIVO']}")
	private TrabalhadorArquivo selectedItem;

	@PostConstruct
	private void init() {
		cadastroArquivoFichaTrabalhadorGridMb = UtilMB.getInstance()
				.findViewManagedBean("cadastroArquivoFichaTrabalhadorGridMB");

		// The grid bean is used here without a null check, so init requires it to be present in
		// the view; isCreateState and setReadState do check for null.
		if (cadastroArquivoFichaTrabalhadorGridMb.getCrudMB().isCreate()) {
			selectedItem = TrabalhadorArquivo.createInitialized(entidadeCod);
		} else {
			selectedItem = cadastroArquivoFichaTrabalhadorGridMb.getSelectedItem();
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
			if (isCreateState()) {
				// The entity code is written into the key again just before create, so the saved
				// key always carries the session's entity.
				selectedItem.getTrabalhadorArquivoPK().setEntidade(entidadeCod);
				lotacaoService.createTrabalhadorArquivo(selectedItem);
			} else {
				lotacaoService.updateTrabalhadorArquivo(selectedItem);
			}

			UtilMB.getInstance().addSuccessCommitMsg();
			// Read state is set only when the save succeeds; a failure keeps the grid in create or
			// update state with the error shown.
			setReadState();
		} catch (Exception ex) {
			UtilMB.getInstance().addErrorCommitMsg(ex);
		}
	}

	public void setReadState() {
		if (cadastroArquivoFichaTrabalhadorGridMb != null) {
			cadastroArquivoFichaTrabalhadorGridMb.getCrudMB().setReadState();
		}
	}

	public boolean isCreateState() {
		if (cadastroArquivoFichaTrabalhadorGridMb != null) {
			return CrudState.CREATE.equals(cadastroArquivoFichaTrabalhadorGridMb.getCrudMB().getCrudState());
		}
		// Without a grid bean, the form assumes create state.
		return true;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}

	public TrabalhadorArquivo getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(TrabalhadorArquivo selectedItem) {
		this.selectedItem = selectedItem;
	}

}
