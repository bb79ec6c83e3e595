/*
 * Shows the REP collection history for the session's entity and lets the user trigger a
 * collection. The list is loaded at construction and reloaded by atualizar, which also stamps the
 * time of that refresh. coletar runs one collection and then refreshes, so the list and timestamp
 * are reloaded after the call returns.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.api.cartaoponto.coletores.ColetorRepTimerService;
import br.com.zalleto.sip.business.impl.cartaoponto.ColetorRepHistoricoServiceImpl;
import br.com.zalleto.sip.business.impl.cartaoponto.RepConfigServiceImpl;
import br.com.zalleto.sip.persistence.vo.cartaoponto.ColetorHistoricoVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.apache.commons.lang3.StringUtils;

@ViewScoped
@ManagedBean
public class MonitorRepsMB implements Serializable {

	@ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
	private String entidade;

	@EJB
	private ColetorRepHistoricoServiceImpl coletorRepHistoricoService;
	@EJB
	private ColetorRepTimerService coletorRepTimerService;
	@EJB
	private RepConfigServiceImpl repConfigService;

	private List<ColetorHistoricoVO> historicos;

	/**
	 * Fixed countdown values that nothing here changes; the getters pad them to two digits, so 4
	 * becomes "04" and 59 stays "59".
	 */
	private Integer minutos = 4;
	private Integer segundos = 59;
	private FacesContext facesContext = null;
	private String ultimaAtualizacao = null;
	/**
	 * Text shown as the refresh interval, exposed to the view through getTEMPO_ATUALIZACAO.
	 */
	private final String TEMPO_ATUALIZACAO = "5 minutos";

	@PostConstruct
	public void init() {
		this.atualizar();
	}
	
	public void atualizar() {
		this.historicos = coletorRepHistoricoService.getListBy(entidade);
		// Pattern uses HH, a 24-hour clock, so 14:05 and 02:05 show as distinct times.
		this.ultimaAtualizacao = new SimpleDateFormat("dd/MM/yyyy:HH:mm").format(new Date());
	}
	
	public void coletar(Integer id) {
		// The REP configuration is looked up by id and handed to the timer service's collection;
		// atualizar follows so history and timestamp are reloaded once that call returns.
		coletorRepTimerService.coletar(repConfigService.findBy(id));
		this.atualizar();
	}

	public String getMinutosString() {
		return StringUtils.leftPad(minutos.toString(), 2, "0");
	}

	public String getSegundosString() {
		return StringUtils.leftPad(segundos.toString(), 2, "0");
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public List<ColetorHistoricoVO> getHistoricos() {
		return historicos;
	}

	public String getUltimaAtualizacao() {
		return ultimaAtualizacao;
	}
	
	public String getTEMPO_ATUALIZACAO() {
		return TEMPO_ATUALIZACAO;
	}

}
