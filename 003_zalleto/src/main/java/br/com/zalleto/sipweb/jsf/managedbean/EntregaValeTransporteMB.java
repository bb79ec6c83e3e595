/*
 * Records transit voucher deliveries: a badge number typed by the user is looked up to a worker,
 * and registrar records the delivery with an optional note, then clears the form. Progress is
 * loaded once, when the bean is built, for the logged user's entity rather than for a chosen
 * month. Messages are shown through UtilMB.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.LastReferenciaNotFoundException;
import br.com.zalleto.sip.business.util.exception.UnqValeTransporteBusinessException;
import br.com.zalleto.sip.commons.util.Progress;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.vo.EntregaValeTransporteTrabalhadorVo;
import br.com.zalleto.sipweb.impl.EntregaValeTransporteService;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class EntregaValeTransporteMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private EntregaValeTransporteService service;

	private EntregaValeTransporteTrabalhadorVo trabalhador;
	private String crachaDigitado;
	private String obs;
	private Progress progress;
	@ManagedProperty("#{sessionSipUserMB}")
	private SessionSipUserMB sessionUser;

	/**
	 * Runs after injection, so sessionUser is set by then. On LastReferenciaNotFoundException only
	 * the stack trace is printed and progress stays null.
	 */
	@PostConstruct
	private void init() {
		try {
			this.progress = service.getProgress(sessionUser.getUsuarioEntidade());
		} catch (LastReferenciaNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void cancelar() {
		trabalhador = null;
		crachaDigitado = null;
		obs = null;
	}

	/**
	 * Expects findTrabalhador to have set trabalhador first; the service receives the worker's key
	 * and the note.
	 */
	public void registrar() {
		try {
			service.registrar(trabalhador.getPk(), obs);
			UtilMB.getInstance().addMessageInfo("Registro Realizado com Sucesso");
		} catch (UnqValeTransporteBusinessException e) {
			// A duplicate delivery is reported with the typed badge and the worker's name, read
			// before cancelar clears them.
			UtilMB.getInstance().addMessageWarning("Vale transporte já entregue para " + crachaDigitado + " " + trabalhador.getNome());
		} catch (BusinessException e) {
			UtilMB.getInstance().addMessageWarning(e.getMessage());
		}
		// Clears the worker, badge and note after success and after any handled BusinessException.
		cancelar();
	}

	public void findTrabalhador() {
		try {
			// On a failed lookup the catch below sets trabalhador to null, so no earlier worker
			// stays selected.
			trabalhador = service.findTrabalhador(crachaDigitado);
		} catch (BusinessException e) {
			trabalhador = null;
			UtilMB.getInstance().addMessageWarning(e.getMessage());
		}
	}

	public EntregaValeTransporteTrabalhadorVo getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(EntregaValeTransporteTrabalhadorVo trabalhador) {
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

}
