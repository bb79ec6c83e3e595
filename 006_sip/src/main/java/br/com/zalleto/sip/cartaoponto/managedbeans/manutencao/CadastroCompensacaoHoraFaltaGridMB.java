/*
 * Backs the CompensacaoHoras list view. It builds the FilterController, holds the selected or
 * newly created row, and owns the Crud that CadastroCompensacaoHoraFaltaEditMB reads at init and
 * resets on save or cancel. onInsert prepares a blank entity before switching to create state.
 * onEdit and onRemove require a selection, and onRemove deletes it by its composite key.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.CompensacaoHoras;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadCompensacaoHoraFaltaGridMB")
public class CadastroCompensacaoHoraFaltaGridMB implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared with the edit bean: isCreate there decides between editing this bean's instance and
	 * reloading it.
	 */
	private Crud crud = new Crud();
	/**
	 * Either the row the view selected or the blank one from onInsert. Null makes onEdit and
	 * onRemove add a no-entity error.
	 */
	private CompensacaoHoras compensacao;
	private FilterController<CompensacaoHoras> controller;

	@EJB
	private CartaoDePontoService service;

	@EJB
	private FilterService filterService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
	private Integer codigoUsuarioLogado;

	@PostConstruct
	private void init() throws Exception {
		// Built in PostConstruct because filterService and codigoUsuarioLogado are injected only
		// after construction.
		controller = new FilterControllerEntity<>(
				CompensacaoHoras.class,
				filterService,
				codigoUsuarioLogado,
				FiltroWebSaveLoadEnum.COMPENSACAO_HORAS.getId());
	}

	public void onInsert() {
		// The new instance must exist before create state, since the edit bean's init takes it
		// from getCompensacao.
		compensacao = new CompensacaoHoras();
		crud.setCreateState();
	}

	public void onEdit() {
		if (compensacao != null) {
			crud.setUpdateState();
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onRemove() {
		if (compensacao != null) {
			try {
				// On BusinessException only a message is added, and on success the row still stays
				// selected until onClear.
				service.deleteCompensacaoHoras(compensacao.getCompensacaoHorasPK());
				messages.addSuccessRemove();
			} catch (BusinessException e) {
				messages.addError(e);
			}
		} else {
			messages.addErrorNoEntity();
		}
	}

	public void onClear() {
		compensacao = null;
	}

	public FilterController<CompensacaoHoras> getController() throws Exception {
		return controller;
	}

	public Crud getCrud() {
		return crud;
	}

	public CompensacaoHoras getCompensacao() {
		return compensacao;
	}

	public void setCompensacao(CompensacaoHoras selectedItem) {
		this.compensacao = selectedItem;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

}
