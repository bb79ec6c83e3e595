/*
 * Records basic food basket deliveries. The user picks a reference month/year, types a badge
 * number to look up the worker, then registers the delivery with an optional note. findReferencia
 * parses the reference and loads the delivery progress for it, and findTrabalhador fills
 * trabalhador. registrar uses both, then clears the worker, badge and note through cancelar
 * whatever the outcome. Messages go through MessagesMB.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.UnqCestaBasicaBusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.Progress;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.EntregaCestaBasicaTrabalhadorVo;
import br.com.zalleto.sipweb.impl.EntregaCestaBasicaService;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class EntregaCestaBasicaMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private EntregaCestaBasicaService service;

	private EntregaCestaBasicaTrabalhadorVo trabalhador;
	private String mesAno;
	private MesNomeEnum mes;
	private String ano;
	private String crachaDigitado;
	private String obs;
	private Progress progress;
	@ManagedProperty("#{sessionSipUserMB}")
	private SessionSipUserMB sessionUser;
	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	public void findReferencia() {
		// mesAno is split on '/': the first part is resolved by MesNomeEnum.of and the second is
		// kept as the year string, so an input such as "X/2023" gives ano "2023".
		String[] mesAnoValues = mesAno.split("/");
		mes = MesNomeEnum.of(mesAnoValues[0]);
		ano = mesAnoValues[1];
		progress = service.getProgress(mes, ano);
	}

	public void cancelar() {
		trabalhador = null;
		crachaDigitado = null;
		obs = null;
	}

	/**
	 * Needs findReferencia and findTrabalhador to have run first, since it reads mes, ano and
	 * trabalhador. Progress is refreshed only when registration succeeds.
	 */
	public void registrar() {
		try {
			service.registrar(trabalhador.getPk(), obs, mes, ano);
			messages.addInfo("Sucesso: Registro realizado");
			progress = service.getProgress(mes, ano);
		} catch (UnqCestaBasicaBusinessException e) {
			// A duplicate delivery is reported with the typed badge and the worker's name, read
			// before cancelar clears them.
			messages.addWarning("Atenção: Cesta Básica Já Entregue", crachaDigitado + " " + trabalhador.getNome());
		} catch (BusinessException e) {
			messages.addWarning("Erro: " + e.getMessage());
		}
		// Runs after success and after either handled exception, so the form is ready for the next
		// badge.
		cancelar();
	}

	public void findTrabalhador() {
		try {
			// On failure the previous trabalhador is cleared.
			trabalhador = service.findTrabalhador(crachaDigitado);
		} catch (BusinessException e) {
			trabalhador = null;
			messages.addWarning("Atenção: " + e.getMessage());
		}
	}

	public EntregaCestaBasicaTrabalhadorVo getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(EntregaCestaBasicaTrabalhadorVo trabalhador) {
		this.trabalhador = trabalhador;
	}

	public String getCrachaDigitado() {
		return crachaDigitado;
	}

	public void setCrachaDigitado(String crachaDigitado) {
		this.crachaDigitado = crachaDigitado;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public Progress getProgress() {
		return progress;
	}

	public void setSessionUser(SessionSipUserMB sessionUser) {
		this.sessionUser = sessionUser;
	}

	public String getMesAno() {
		return mesAno;
	}

	public void setMesAno(String mesAno) {
		this.mesAno = mesAno;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

}
