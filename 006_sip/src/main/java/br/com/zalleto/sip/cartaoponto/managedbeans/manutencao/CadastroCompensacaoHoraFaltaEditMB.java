/*
 * Edits the CompensacaoHoras chosen in the grid bean. In create state it edits the new instance
 * made by the grid's onInsert. Otherwise it reloads the row through the service by its primary
 * key. Save and cancel both put the grid's Crud back in read state, and save does so only when no
 * BusinessException is thrown.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadCompensacaoHoraFaltaEditMB")
public class CadastroCompensacaoHoraFaltaEditMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private CompensacaoHoras compensacao;

	@ManagedProperty("#{cadCompensacaoHoraFaltaGridMB}")
	private CadastroCompensacaoHoraFaltaGridMB gridMB;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@EJB
	private CartaoDePontoService service;

	@PostConstruct
	private void init() {
		// In create state the grid's own instance is edited, so changes show in the grid bean as
		// well.
		compensacao = gridMB.getCompensacao();
		if (!isCreate()) {
			// getFetched replaces the grid's row object, so edits here do not touch the selected
			// row.
			compensacao = service.getFetched(compensacao.getCompensacaoHorasPK());
		} 
	}

	public void onSave() {
		try {
			service.save(compensacao);
			setReadState();
			messages.addSuccessSave();
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public void onCancel() {
		setReadState();
	}

	public void setReadState() {
		gridMB.getCrud().setReadState();
	}

	private boolean isCreate() {
		return gridMB.getCrud().isCreate();
	}

	public CompensacaoHoras getCompensacao() {
		return compensacao;
	}

	public void setCompensacao(CompensacaoHoras compensacao) {
		this.compensacao = compensacao;
	}

	public void setGridMB(CadastroCompensacaoHoraFaltaGridMB gridMB) {
		this.gridMB = gridMB;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

}
