/*
 * A JSF view-scoped page bean that prints the report for a worker's contract, optionally narrowed
 * to one bank. init loads the worker's active contracts by CPF and the convenios for the entity
 * taken from the logged worker's primary key. print resolves the selected contract key to a
 * Trabalhador and asks the service for the report with the session entity, that worker and
 * bancoNome. It then sends the result as a PDF, shows the preview and logs the bank choice. Every
 * exception, checked or not, surfaces only as an error message built from its text.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.MargemConsignavelService;
import br.com.zalleto.sipweb.vo.ContratoVo;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;

@ManagedBean(name = "margemConsignavelMB")
@ViewScoped
public class MargemConsignavelMB implements Serializable {

	private static final long serialVersionUID = 2861967702868678957L;

	/**
	 * Options for the bank choice. They are filtered by the entity in the worker's own primary
	 * key, while print uses session.getEntidade().
	 */
	private List<Convenio> convenios;

	private String bancoNome;

	private List<ContratoVo> contratos;

	private ContratoVo contratoSelecionado;

	private boolean renderPrintPreview;

	@EJB
	private MargemConsignavelService margemService;

	@EJB
	private CadastroTrabalhadorService trabalhadorService;

	@ManagedProperty(value = "#{sessionTrabalhadorMB}")
	private SessionTrabalhadorMB session;

	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@PostConstruct
	private void init() {
		contratos = trabalhadorService.getContratosVoAtivosByCpf(session.getTrabalhadorLogado().getDocumentosPessoais().getCpf());
		convenios = margemService.getConvenios(session.getTrabalhadorLogado().getTrabalhadorPK().getEntidade());
	}

	public void closePrintPreview() {
		renderPrintPreview = false;
	}

	public void print() {
		try {

			// The contract's key is used directly as the worker key to load the full Trabalhador
			// that the report needs. With no contract selected, this throws before any report work
			// is done.
			Trabalhador trabalhadorSelecionado = trabalhadorService.getTrabalhadorByPk(contratoSelecionado.getPk());

			OutputStream outputStream = margemService.getRelatorioMargemConsignavel(
					session.getEntidade(),
					trabalhadorSelecionado,
					bancoNome);

			UtilMB.getInstance().sendPDFToSession("MARGEM_CONSIGNAVEL", outputStream);
			renderPrintPreview = true;

			// The log is written last, after the preview is enabled, so it records only views
			// whose PDF was handed over.
			sipwebLog
					.create(SipwebLogRecurso.MARGEN_CONSIGNAVEL)
					.add("Visualização de margem consignável")
					.add("Banco", StringUtils.isBlank(bancoNome) ? "(Para todos)" :bancoNome)
					.log();

		} catch (Exception e) {
			// Nothing is printed here. The user sees only e.getMessage(), for both business and
			// unexpected errors.
			UtilMB.getInstance().addMessageError(e.getMessage());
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

	public String getBancoNome() {
		return bancoNome;
	}

	public void setBancoNome(String bancoNome) {
		this.bancoNome = bancoNome;
	}

	public List<Convenio> getConvenios() {
		return convenios;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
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
