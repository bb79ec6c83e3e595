/*
 * Backs a report page listing workers and their leave periods for the entity selected in the user
 * session. init builds the filter controller, fixes the situacao filter to NORMAL and derives
 * year, month and the period bounds from the latest FOLHA_MENSAL reference. onGerarRelatorio
 * copies the live filter and entity into the parameters, asks LicencaPremioService for the bytes
 * and leaves them in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.LicencaPremioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTrabalhadoresGozoLicencaPremioVO;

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
public class RelatorioTrabalhadoresGozoLicencaPremioMB implements Serializable {

	private static final long serialVersionUID = 1L;

	private RelatorioTrabalhadoresGozoLicencaPremioParameters parameters = new RelatorioTrabalhadoresGozoLicencaPremioParameters();
	private FilterController<RelatorioTrabalhadoresGozoLicencaPremioVO> controller;

	@EJB
	private CadastroReferenciaService referenciaService;

	@EJB
	private FilterService filterService;
	@EJB
	private LicencaPremioService licencaPremioService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@PostConstruct
	private void init() {
		try {

			// Built before the reference lookup, so it is present for onGerarRelatorio even when
			// that lookup fails.
			this.controller = new FilterControllerEntity<RelatorioTrabalhadoresGozoLicencaPremioVO>(RelatorioTrabalhadoresGozoLicencaPremioVO.class, filterService);

			// Uses the FOLHA_MENSAL reference, not a leave-specific type, to pick the default
			// period.
			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);

			// Needs the controller from above; it presets the filter model so that the first
			// report shows NORMAL workers unless the user changes it.
			controller.setFilterModelValue("situacao", TrabalhadorSituacao.NORMAL);
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
			// The period bounds default to the first and last day of that reference, covering the
			// whole period.
			parameters.setGozoInicio(referencia.getPrimeiroDia());
			parameters.setGozoFim(referencia.getUltimoDia());

		} catch (Exception e) {
			// Catches everything, so a null entity or reference leaves the later presets unset
			// instead of failing the view.
			messages.addError(e);
		}

	}

	public void onGerarRelatorio() {

		FilterEntity filterEntity = controller.getFilterEntity();

		// Outside the try, so the filter and entity stay on parameters after a failed call.
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());

		try {

			byte[] bytes = licencaPremioService.getTrabalhadoresGozoLicencaPremio(parameters);

			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			// The bytes and base name go to shared session keys, replacing whatever another report
			// bean stored there earlier.
			session.setAttribute("downloadReportName", "Relatorio-Trabalhadores-Gozo-Licenca-Premio");

		} catch (BusinessException e) {
			// Other exception types thrown by the service are not handled here.
			messages.addError(e);
		}

	}

	/** Getters e Setters **/
	public FilterController<RelatorioTrabalhadoresGozoLicencaPremioVO> getController() {
		return controller;
	}

	public RelatorioTrabalhadoresGozoLicencaPremioParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelatorioTrabalhadoresGozoLicencaPremioParameters parameters) {
		this.parameters = parameters;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

}
