/*
 * Backs the monthly remuneration report screen. init builds a filter controller over
 * RelatorioRemuneracaoMensalVO, stores the entity's latest monthly-payroll reference in the
 * parameters, defaults the situacao filter to NORMAL and derives year, month and type from that
 * reference. onGerarRelatorio merges the current filter and selected entity, calls the
 * remuneration service, and either stores the bytes in the HTTP session or shows a no-data info
 * message when the result is null.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RemuneracaoMensalService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioRemuneracaoMensalVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelatorioRemuneracaoMensalMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries the reference and the derived ano, mes and tipo. These start from the reference but
	 * can later differ if the page edits them.
	 */
	private RelatorioRemuneracaoMensalParameters parameters = new RelatorioRemuneracaoMensalParameters();

	private FilterController<RelatorioRemuneracaoMensalVO> controller;

	@EJB
	private CadastroReferenciaService referenciaService;

	@EJB
	private FilterService filterService;

	@EJB
	private RemuneracaoMensalService service;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	/**
	 * Steps run in order inside one try. A failed reference lookup skips the situacao default and
	 * the period fields, and the error is shown through messages.
	 */
	@PostConstruct
	private void init() {
		try {
			controller = new FilterControllerEntity(RelatorioRemuneracaoMensalVO.class, filterService);
			// The full reference is kept because the three lines below read ano, mes code and tipo
			// from it. Storing it first lets them share one lookup.
			parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
                        controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
			parameters.setAno(parameters.getReferencia().getAno());
			parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
			// tipo comes from the reference's own tipoReferencia, not from the FOLHA_MENSAL
			// constant used to look the reference up.
			parameters.setTipo(parameters.getReferencia().getTipoReferencia());
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	/**
	 * Entity is set on every call, so a selection change since init is respected. Only
	 * BusinessException is caught.
	 */
	public void onGerarRelatorio() {
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {
			byte[] bytes = service.getRelatorioRemuneracaoMensal(parameters);
			// Example: if the service finds no rows and returns null, the info message appears and
			// the previous session report stays untouched; a non-null array replaces both session
			// attributes.
			if (bytes != null) {
				HttpSession session = Faces.getSession();
				session.setAttribute("downloadReport", bytes);
				session.setAttribute("downloadReportName", "RelatorioRemuneracaoMensal");
			} else {
				UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
			}
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}

	public FilterController<RelatorioRemuneracaoMensalVO> getController() {
		return controller;
	}

	/**
	 * Lets a caller swap in another controller; onGerarRelatorio reads whichever one is current.
	 */
	public void setController(FilterController<RelatorioRemuneracaoMensalVO> controller) {
		this.controller = controller;
	}

	public RelatorioRemuneracaoMensalParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioRemuneracaoMensalParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
