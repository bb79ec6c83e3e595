/*
 * Backs a grid of RepConfig records for the entity selected in the user session. init builds the
 * filter controller that serves the grid rows, and the row the view selects is stored in
 * configuracao. onInsert, onEdit and onRemove act on that selection, and onInsert and onEdit
 * switch the Crud mode that the page reads through getCrud.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.RepConfig;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadRepConfigGridMB")
public class CadastroRepConfigGridMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private Crud crud = new Crud();
	/**
	 * Row currently selected in the grid, or null after onClear; while it is null, onEdit and
	 * onRemove add a no-entity error instead of acting.
	 */
	private RepConfig configuracao;
	private FilterController<RepConfig> controller;

	@EJB
	private CadastroRepConfigService service;

	@EJB
	private FilterService filterService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
	private Integer codigoUsuarioLogado;

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidadeCod;

	@PostConstruct
	private void init() throws Exception {
		// Runs after the managed properties are injected, so the logged user code and entity code
		// are already set. The entity code goes to the controller as the default parameter
		// entidadeCodigo, together with the RELOGIO_PONTO id.
		controller = new FilterControllerEntity(RepConfig.class, filterService, codigoUsuarioLogado,
				FiltroWebSaveLoadEnum.RELOGIO_PONTO.getId(), new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
	}
	
	public void onInsert() {
		// Replaces any selected row with a new empty RepConfig before entering create mode, so the
		// form starts blank.
		configuracao = new RepConfig();
		crud.setCreateState();
	}
	
	public void onEdit() {
		if(configuracao != null)
			crud.setUpdateState();
		else
			messages.addErrorNoEntity();
	}
	
	public void onRemove() {
		try {
			if(configuracao != null) {
				service.delete(configuracao.getId());
				messages.addSuccessRemove();
			} else {
				messages.addErrorNoEntity();
			}
		} catch(Exception e) {
			messages.addError("Não é permitido excluir REP que possui histórico de coletas.");
		}
	}
	
	public void onClear() {
		this.configuracao = null;
	}
	
	public RepConfig getConfiguracao() {
		return configuracao;
	}

	public void setConfiguracao(RepConfig configuracao) {
		this.configuracao = configuracao;
	}

	public FilterController<RepConfig> getController() throws Exception {
		return controller;
	}

	public Crud getCrud() {
		return crud;
	}
	
	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
		this.codigoUsuarioLogado = codigoUsuarioLogado;
	}

	public void setEntidadeCod(String entidadeCod) {
		this.entidadeCod = entidadeCod;
	}

}
