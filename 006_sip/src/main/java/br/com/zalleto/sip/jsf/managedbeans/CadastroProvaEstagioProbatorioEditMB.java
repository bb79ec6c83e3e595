/*
 * Request-scoped edit form for an EstagioProbatorioProva. On each request it looks up the
 * view-scoped prova grid bean by name and copies that bean's current prova as the record to edit.
 * Save and cancel return the grid's Crud to read state. When no grid bean is held, setReadState
 * does nothing and isCreateState reports true.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class CadastroProvaEstagioProbatorioEditMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private CadastroProvaEstagioProbatorioGridMB gridMB;
	private EstagioProbatorioProva prova;

	// MANAGED BEANS
	@EJB
	private CadastroEstagioProbatorioService estagioProbatorioService;

	// METHODS
	@PostConstruct
	private void init() {
		// The name must match the grid's MB_NAME for the lookup to find it.
		this.gridMB = (CadastroProvaEstagioProbatorioGridMB) UtilMB.getInstance().findViewManagedBean("cadastroProvaEstagioProbatorioGridMB");
		setProva(gridMB.getProva());
	}

	public void onCancel() {
		setReadState();
	}

	public void onSave() {
		try {
			// The success message and read state follow only a save that does not throw. Any
			// exception becomes a commit error message and leaves the grid state as it was.
			estagioProbatorioService.saveEstagioProbatorioProva(prova);
			UtilMB.getInstance().addSuccessCommitMsg();
			setReadState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	public void setReadState() {
		if (gridMB != null) {
			this.gridMB.getCrud().setReadState();
		}
	}

	public boolean isCreateState() {
		if (gridMB != null) {
			return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
		}

		// With no grid bean held, the form is treated as creating a new record.
		return true;
	}

	// PROPERTY AND PUSHMETHODS
	public EstagioProbatorioProva getProva() {
		return prova;
	}

	public void setProva(EstagioProbatorioProva selectedItem) {
		this.prova = selectedItem;
	}
}
