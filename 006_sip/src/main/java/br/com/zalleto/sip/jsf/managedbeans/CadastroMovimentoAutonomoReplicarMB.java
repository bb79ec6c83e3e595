/*
 * Copies one month's MovimentoAutonomo records into the entity's latest monthly payroll reference.
 * On creation it reads that reference as the target month and year. It sets the source month and
 * year to the current date and loads the source movements; buscarMovimentacoes reloads them after
 * the user changes mes or ano. onReplicarMovimentacao saves each loaded movement under the target
 * period, then returns the grid bean to read mode through setReadState.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAutonomoService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroMovimentoAutonomoReplicarMB implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CadastroAutonomoService service;

    @EJB
	private CadastroReferenciaService referenciaService;
    
	@ManagedProperty("#{messages}")
	private MessagesMB messages;
	@ManagedProperty("#{sipUserSessionMB}")
	private SipUserSessionMB userSession;

	private CadastroMovimentoAutonomoGridMB gridMB;

	private List<MovimentoAutonomo> movimentoAutonomoList = new ArrayList<>();

	private MesNomeEnum mes; 
	private MesNomeEnum mesReferencia; 
	private String ano;
	private String anoReferencia;
	private Crud crudMB = new Crud();
	
	@PostConstruct
	private void init() {
		try {
            // The target period comes from the last FOLHA_MENSAL reference of the entity selected
            // in the user session. Any failure in this block, such as a missing reference, is
            // caught below and shown as an error, and the fields after the failing step stay
            // unset.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            setAnoReferencia(referencia.getAno());
            setMesReferencia(MesNomeEnum.of(referencia.getMesCodigo()));		
			
			// The source period defaults to the current month and year. The view can change it
			// through setMes and setAno before calling buscarMovimentacoes.
			setMes(MesNomeEnum.of(SIPDateUtil.getCurrentMonth()));
			setAno(SIPDateUtil.getCurrentYear().toString());
			// The first argument is true both here and in buscarMovimentacoes, so the initial load
			// and the reload use the same query for the chosen ano and mes.
			movimentoAutonomoList = service.getAllMovimentoAutonomo(true, ano, mes);
		} catch (Exception e) {
			messages.addError(e);
		}
	}

	public void setReadState() {
		// The grid bean is looked up by its view-scope name on each call, not injected. Giving it
		// a new Crud in read state and clearing its replicar flag takes the view out of
		// replication mode.
		gridMB = UtilMB.getInstance().findViewManagedBean("cadastroMovimentoAutonomoGridMB");
		gridMB.setCrudMB(new Crud());
		gridMB.getCrudMB().setReadState();
		gridMB.setReplicar(false);
	}

	public void onCancel() {
		setReadState();
	}
	
	public void buscarMovimentacoes() {
		movimentoAutonomoList = service.getAllMovimentoAutonomo(true, ano, mes);		
	}
	
	public void onReplicarMovimentacao() {
		try {		
			for (MovimentoAutonomo movimento : movimentoAutonomoList) {
				// Each loaded movement is changed in place before saving: its code is set to 0 and
				// its month and year become the target's. For example, with mesReferencia holding
				// code 4, every saved copy gets mes 4 and anoReferencia, whatever month it was
				// loaded from.
				movimento.setCodigo(0);
				movimento.setMes(mesReferencia.getCodigo());
				movimento.setAno(anoReferencia);
				this.service.saveMovimentoAutonomo(movimento);
			}
			// The success message and the return to the grid are reached only after every save has
			// returned. An exception from any save stops the loop, saves already made are not
			// undone here, and the view stays in replicate mode.
			messages.addSuccessSave();
			setReadState();		
		} catch (Exception e) {
			// The actual error is shown to the user.
			messages.addError(e);
		}	
	}

    public MesNomeEnum getMes() {
		return mes;
	}

	public void setMes(MesNomeEnum mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}
	
	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public List<MovimentoAutonomo> getMovimentoAutonomoList() {
		return movimentoAutonomoList;
	}

	public void setMovimentoAutonomoList(List<MovimentoAutonomo> movimentoAutonomoList) {
		this.movimentoAutonomoList = movimentoAutonomoList;
	}

	public Crud getCrudMB() {
		return crudMB;
	}
	
    public void setUserSession(SipUserSessionMB userSession) {
		this.userSession = userSession;
	}

	public MesNomeEnum getMesReferencia() {
		return mesReferencia;
	}

	public void setMesReferencia(MesNomeEnum mesReferencia) {
		this.mesReferencia = mesReferencia;
	}

	public String getAnoReferencia() {
		return anoReferencia;
	}

	public void setAnoReferencia(String anoReferencia) {
		this.anoReferencia = anoReferencia;
	}
	
	
}
