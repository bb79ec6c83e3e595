/*
 * Backs the edit form for a Repreensao, reached through cadastroRepreensaoGridMB. If the grid is
 * in update mode, the full Repreensao is fetched by the codigo of the selected grid row; otherwise
 * a new empty one is used. Two autocomplete methods search the session entity's workers by typed
 * text, for the two worker fields. Save and cancel both remove this bean from the view scope and
 * return the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroRepreensaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Repreensao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * With no name given, JSF names the bean cadastroRepreensaoEditMB, which is the key removed on
 * save and cancel.
 */
@ManagedBean
@ViewScoped
public class CadastroRepreensaoEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	@EJB
	private CadastroRepreensaoService service;
	@EJB
	private CadastroTrabalhadorService trabalhadorService;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	private CadastroRepreensaoGridMB gridMB;
	private Repreensao selectedItem;
	private List<Trabalhador> repreendidoList;
	private List<Trabalhador> repreensorList;

	@PostConstruct
	private void init() {
		this.gridMB = (CadastroRepreensaoGridMB) UtilMB.getInstance().findViewManagedBean("cadastroRepreensaoGridMB");
		// Any grid state other than update, including read, gives a new Repreensao.
		if (this.gridMB.getCrudMB().isUpdate()) {
			// The grid row is a RepreensaoFilterVo; only its codigo is used, to fetch the full
			// entity.
			this.setSelectedItem(service.getRepreensaoFetched(this.gridMB.getSelectedItem().getCodigo()));
		} else {
			this.setSelectedItem(new Repreensao());

		}
	}

	/**
	 * Autocomplete source for the reprimanded worker, among the workers of the session's entity.
	 * The result is also kept so the component can convert the value it selects.
	 */
	public List<Trabalhador> onRepreendidoCompleteMethod(String valor) {
		this.repreendidoList = this.trabalhadorService.getTrabalhadoresBy(entidadeCod, valor);
		return this.repreendidoList;
	}

	public List<Trabalhador> onRepreensorCompleteMethod(String valor) {
		// This runs the same query as the reprimanded-worker search, but keeps its result in a
		// separate list so each field converts against its own suggestions.
		this.repreensorList = this.trabalhadorService.getTrabalhadoresBy(entidadeCod, valor);
		return this.repreensorList;
	}

	public void onCancel() {
		ViewScopeUtils.removeAttribute("cadastroRepreensaoEditMB");
		this.gridMB.getCrudMB().setReadState();
	}

	public void onSave() {
		try {
			this.service.saveRepreensao(this.selectedItem);
			UtilMB.getInstance().addSuccessCommitMsg();
			// The form closes only after a successful save; on an exception it stays open with the
			// values entered.
			ViewScopeUtils.removeAttribute("cadastroRepreensaoEditMB");
			this.gridMB.getCrudMB().setReadState();
		} catch (Exception e) {
			UtilMB.getInstance().addErrorCommitMsg(e);
		}
	}

	public Repreensao getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(Repreensao selectedItem) {
		this.selectedItem = selectedItem;
	}

	public List<Trabalhador> getRepreendidoList() {
		return repreendidoList;
	}

	public void setRepreendidoList(List<Trabalhador> trabalhadorList) {
		this.repreendidoList = trabalhadorList;
	}

	public List<Trabalhador> getRepreensorList() {
		return repreensorList;
	}

	public void setRepreensorList(List<Trabalhador> repreensorList) {
		this.repreensorList = repreensorList;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}

}
