/*
 * A JSF view-scoped page bean that shows the logged-in worker's active contracts and produces the
 * analytic report for the one they pick as a PDF preview. The contract list is loaded once after
 * injection, using the CPF of the worker held in the injected session bean. The view binds the
 * user's choice to contratoSelecionado and then calls print. print fetches the report stream for
 * the session entity and the contract key, hands it to UtilMB, raises the preview flag and writes
 * an access log entry. closePrintPreview only lowers that flag.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sipweb.api.MargemConsignavelAnaliticoService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class MargemConsignavelAnaliticoMB implements Serializable {

	@ManagedProperty(value = "#{sessionTrabalhadorMB}")
	private SessionTrabalhadorMB session;

	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@ManagedProperty(value = "#{messages}")
	private MessagesMB messages;

	@EJB
	private MargemConsignavelAnaliticoService margemAnaliticoService;

	@EJB
	private CadastroTrabalhadorService cadastroTrabalhadorService;

	private List<ContratoVo> contratos;

	/**
	 * Bound from the page. print dereferences it without a check, so a call with no selection ends
	 * in the generic Exception branch.
	 */
	private ContratoVo contratoSelecionado;

	/**
	 * Set to true only after the PDF has been sent. It is reset by closePrintPreview or by the
	 * page through the setter.
	 */
	private boolean renderPrintPreview;

	@PostConstruct
	private void init() {
		// This runs after the managed properties and EJBs are injected, which is why the session
		// chain can be read here and not in a constructor.
		contratos = cadastroTrabalhadorService.getContratosVoAtivosByCpf(session.getTrabalhadorLogado().getDocumentosPessoais().getCpf());
	}

	public void closePrintPreview() {
		renderPrintPreview = false;
	}

	public void print() {
		try {
			OutputStream outputStream = margemAnaliticoService.getRelatorio(session.getEntidade(), contratoSelecionado.getPk());
			// The stream is stored under a fixed key that the preview page is expected to read.
			// The flag below is set only after this succeeds, so a failure leaves the preview
			// hidden and writes no log entry.
			UtilMB.getInstance().sendPDFToSession("MARGEM_CONSIGNAVEL_ANALITICO", outputStream);
			renderPrintPreview = true;
			sipwebLog.create(SipwebLogRecurso.MARGEM_CONSIGNAVEL_ANALITICO).add("Visualização de margem consignável análitica").log();
		} catch (BusinessException e) {
			// Business rule failures show their own message to the user.
			UtilMB.getInstance().addMessageError(e.getMessage());
		} catch (Exception e) {
			// Any other failure is printed and replaced by the generic error message.
			e.printStackTrace();
			messages.addDefaultError();
		}

	}

	public boolean isRenderPrintPreview() {
		return renderPrintPreview;
	}

	public void setRenderPrintPreview(boolean renderPrintPreview) {
		this.renderPrintPreview = renderPrintPreview;
	}

	public void setSession(SessionTrabalhadorMB session) {
		this.session = session;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public List<ContratoVo> getContratos() {
		return contratos;
	}

	public ContratoVo getContratoSelecionado() {
		return contratoSelecionado;
	}

	public void setContratoSelecionado(ContratoVo contratoSelecionado) {
		this.contratoSelecionado = contratoSelecionado;
	}

}
