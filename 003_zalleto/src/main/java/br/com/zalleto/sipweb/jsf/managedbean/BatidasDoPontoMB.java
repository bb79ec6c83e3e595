/*
 * Lists the time-clock punches of the logged-in worker between two dates chosen on the page. The
 * worker's PIS and the entity code come from the session bean when this view bean is built, and
 * the page binds the dates. visualizarBtidas first records the access through the log bean, then
 * fetches the punches into the list the page reads.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.vo.cartaoponto.BatidaSipwebVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class BatidasDoPontoMB implements Serializable{

	private static final long serialVersionUID = 1L;
	private Date inicio;
	private Date fim;
	private List<BatidaSipwebVo> batidas;

	/**
	 * Injected once, when this view-scoped bean is created, so a later change to the session's
	 * logged worker is not seen until a new view.
	 */
	@ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado.documentosPessoais.pis}")
	private String pis;

	@ManagedProperty(value = "#{sessionTrabalhadorMB.entidade.codigo}")
	private String entidade;

	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@EJB
	private CartaoDePontoService service;

	public void visualizarBtidas() {
		// Logging runs before the query, so the request is recorded even if the search throws.
		this.log();
		this.batidas = service.findBatidas(entidade, pis, inicio, fim);
	}
	
	private void log() {
		sipwebLog.create(SipwebLogRecurso.ESPELHO)
			.add("Visualização Batidas do Ponto")
			.add("Entidade", entidade)
			.add("Pis", pis)
			.add("Incio", inicio)
			.add("Fim", fim)
			.log();
		
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	public Date getInicio() {
		return inicio;
	}

	public void setInicio(Date inicio) {
		this.inicio = inicio;
	}

	public Date getFim() {
		return fim;
	}

	public void setFim(Date fim) {
		this.fim = fim;
	}

	public List<BatidaSipwebVo> getBatidas() {
		return batidas;
	}

}
