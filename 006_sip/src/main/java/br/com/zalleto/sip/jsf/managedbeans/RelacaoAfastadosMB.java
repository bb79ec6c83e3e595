/*
 * Drives the report of employees on leave. Init loads the cause list, fills the date-field and
 * cause-type option lists with default codes, builds the filter controller, and presets year,
 * month and date range from the latest monthly payroll reference of the selected entity.
 * onGerarRelatorio validates the date range and cause selection, then stores the report bytes in
 * the HTTP session; changeDataTable reloads the causes from the current parameters. The parameters
 * object is bound to the form and read by every service call.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoAfastadosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.CampoDataEnum;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoCausaEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ManagedBean
@ViewScoped
public class RelacaoAfastadosMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private RelacaoAfastadosParameters parameters = new RelacaoAfastadosParameters();
    private FilterController<RelacaoAfastadosVO> controller;
    private List<Causa> listCausa = new ArrayList<>();

    @EJB
    private FilterService filterService;
	@EJB
	private CadastroReferenciaService referenciaService;
	@EJB
	private RelacaoAfastadosService afastamentosService;

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	@PostConstruct
	private void init() {
			
		try {
				
			// Causes depend on the parameters, so here they are loaded from the initial parameter
			// values; changeDataTable reloads them later.
			listCausa = afastamentosService.getCausas(parameters);
			parameters.setCampoDataList(Arrays.asList(CampoDataEnum.values()));
			parameters.setCampoData("05");
				
			parameters.setTipoCausaList(Arrays.asList(TipoCausaEnum.values()));
			parameters.setTipoCausa("01");
			
			controller = new FilterControllerEntity<>(RelacaoAfastadosVO.class, filterService);
			// The preset period spans the whole reference month, from its first to its last day;
			// any exception in these steps is reported and the remaining presets are skipped.
			ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
			parameters.setAno(referencia.getAno());
			parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
			parameters.setDataInicial(referencia.getPrimeiroDia());
			parameters.setDataFinal(referencia.getUltimoDia());
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void onGerarRelatorio() {
		FilterEntity filterEntity = controller.getFilterEntity();
		parameters.setFilterEntity(filterEntity);
		parameters.setEntidade(userSession.getEntidadeSelecionada());
		try {
					
			// Because && binds tighter than ||, this reads: initial date set and either final date
			// set or a date field other than the four listed. E.g. initial date set, final date
			// empty and the field mapped to DATA_SAIDA fails and shows the required-dates message;
			// the same dates with another field pass.
			if ( parameters.getDataInicial() != null &&
				 ( parameters.getDataFinal() != null
				 || !CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.DATA_SAIDA)
				 && !CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.DATA_RETORNO)
				 && !CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.AMBOS)
				 && !CampoDataEnum.get(parameters.getCampoData()).equals(CampoDataEnum.QUALQUER)  
				)){
					
				// A cause must be picked only when the type maps to AFASTAMENTOS or AMBOS; for
				// other types an empty selection still generates the report.
				if(parameters.getCausasSelecionadas().size() == 0 &&
			  		  ( TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AFASTAMENTOS)
			  		    || TipoCausaEnum.get(parameters.getTipoCausa()).equals(TipoCausaEnum.AMBOS)) ){
					messages.addError("Selecione uma causa.");
				} else {
					// Bytes and the name relacao-afastados go to the same session keys the receipt
					// screen uses.
					byte[] bytes = afastamentosService.getRelacaoAfastados(parameters);
					HttpSession session = Faces.getSession();
					session.setAttribute("downloadReport", bytes);
					session.setAttribute("downloadReportName", "relacao-afastados");
				}
			}else{
				messages.addError("Os campos Data Inicial e Data Final são de preenchimento obrigatório para esta opção.");
			}
		} catch (BusinessException e) {
			messages.addError(e);
		}
	}
	
	public void changeDataTable() {
		listCausa = afastamentosService.getCausas(parameters);
	}

	public RelacaoAfastadosParameters getParameters() {
		return parameters;
	}

	public void setParameters(RelacaoAfastadosParameters parameters) {
		this.parameters = parameters;
	}

	public FilterController<RelacaoAfastadosVO> getController() {
		return controller;
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public List<Causa> getListCausa() {
		return listCausa;
	}

	public void setListCausa(List<Causa> listCausa) {
		this.listCausa = listCausa;
	}

}
