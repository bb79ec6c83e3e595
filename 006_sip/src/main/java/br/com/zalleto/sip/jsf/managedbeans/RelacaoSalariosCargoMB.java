/*
 * Backs a view-scoped JSF page that gathers filter choices and parameters for the
 * RelacaoSalariosCargo report, gets the report bytes from RelacaoCargosService and leaves them in
 * the HTTP session. The constructor creates the parameters. Once injection is done, init builds
 * the filter controller and presets ano and mes from the latest FOLHA_MENSAL reference of the
 * selected entity. onGerarRelatorio then copies the controller's filter and the selected entity
 * into those parameters before calling the service, so it relies on init having built the
 * controller.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoCargosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class RelacaoSalariosCargoMB implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Created in the constructor, so it is non-null before init and before the page binds to it;
	 * init and onGerarRelatorio fill it in place.
	 */
	private RelacaoSalariosCargoParameters parameters;
	private FilterController<RelacaoSalariosCargoVo> controller;
	@EJB
	private FilterService filterService;
	@EJB
	private CadastroReferenciaService referenciaService;
	@EJB
    private RelacaoCargosService cargosService;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	
	public RelacaoSalariosCargoMB() {
		this.parameters = new RelacaoSalariosCargoParameters();
	}
	
	@PostConstruct
	private void init() {
		try {
			// Built here, not in the constructor, because the @EJB filterService is only injected
			// after construction and before @PostConstruct.
			this.controller = new FilterControllerEntity<>(RelacaoSalariosCargoVo.class, filterService);
			// Any failure from here on is caught below and passed to messages, which leaves ano
			// and mes unset while the controller from the line above stays assigned.
			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
			
		} catch (Exception e) {
			messages.addError(e);
		}
	}
	
	public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());
		
		try {
			// Only BusinessException is handled; when it occurs the session keys below are not
			// written, so values from an earlier report stay there.
			byte[] bytes = cargosService.getRelacaoSalariosCargo(parameters);
			HttpSession session = Faces.getSession();
			session.setAttribute("downloadReport", bytes);
			session.setAttribute("downloadReportName", "relacao-salarios-cargo");
			
	    } catch (BusinessException e) {
	    	messages.addError(e);
	    }
	}
	
	public RelacaoSalariosCargoParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelacaoSalariosCargoParameters parameters) {
		this.parameters = parameters;
	}

	public FilterController<RelacaoSalariosCargoVo> getController() {
		return controller;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

}
