/*
 * Edits the e-mail and SMS settings of the logged-in user's entity. The entity code comes from the
 * session user, init loads the settings object once, and the page edits it in place. The save
 * actions send that object with the code, and the test actions send it as currently edited, so a
 * test can run before saving. init and each save or test action show an exception as an error
 * message instead of letting it propagate.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "confSipWebMB")
@ViewScoped
public class ConfigurarSipWebMB {

	private EntidadeSipweb entidadeSipWeb;
	/**
	 * Typed only for the SMS test; it is not part of the saved settings.
	 */
	private String numeroCelular;

	@ManagedProperty(value = "#{sessionSipUserMB.connectedUser.trabalhador.trabalhadorPK.entidade}")
	private String entidadeCodigo;

	@EJB
	private ParametrosService parametrosService;

	@PostConstruct
	private void init() {

		try {
			// If this throws, the message is shown and the settings object stays null for the rest
			// of the view.
			entidadeSipWeb = parametrosService.getEntidadeSipWeb(entidadeCodigo).getSipweb();
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	public void onSalvarConfiguracaoEmail() {
		try {
			parametrosService.salvarEntidadeSipWebEmail(entidadeCodigo, this.entidadeSipWeb);
			UtilMB.getInstance().addSuccessCommitMsg("Configuração salva com sucesso");

		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	public void onTestarConfiguracaoEmail() {
		try {
			parametrosService.testMail(this.entidadeSipWeb);
			UtilMB.getInstance().addMessageInfo("Foi enviado um e-mail de teste para o endereço de e-mail configurado.");

		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	/**
	 * The confirmation text echoes the number that was entered.
	 */
	public void onTestarConfiguracaoSms() {
		try {
			parametrosService.testSms(this.entidadeSipWeb, this.cleanNumeroCelular());
			UtilMB.getInstance().addMessageInfo("Foi enviado um SMS de teste para o número " + this.numeroCelular + ".");

		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	public void onSalvarConfiguracaoSms() {
		try {
			parametrosService.salvarEntidadeSipWebSms(entidadeCodigo, this.entidadeSipWeb);
			UtilMB.getInstance().addSuccessCommitMsg("Configuração salva com sucesso");
		} catch (Exception e) {
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	// Remove a máscara "(xx) xxxxx-xxxx" do número informado
	private String cleanNumeroCelular() {
		// Each symbol is removed once, so "(11) 91234-5678" becomes "11912345678". An empty field
		// stays null.
		return this.numeroCelular == null ? null : this.numeroCelular.replaceFirst(" ", "").replaceFirst("\\(", "").replaceFirst("\\)", "").replaceFirst("-", "");
	}

	/**
	 * Navigation outcome; the redirect makes the browser load the home page with a new request
	 * instead of a forward.
	 */
	public String onCancelar() {
		return "/index?faces-redirect=true";
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public EntidadeSipweb getEntidadeSipWeb() {
		return this.entidadeSipWeb;
	}

	public String getNumeroCelular() {
		return this.numeroCelular;
	}
	
	public void setNumeroCelular(String numeroCelularTest) {
		this.numeroCelular = numeroCelularTest;
	}

}
