/*
 * Backs a supervisor's screen for checking electronic time-clock records. init loads the
 * subdivisions supervised by the logged-in worker, feeds them to the subdivision converter and
 * logs the visit. Both the search and the worker autocomplete scope themselves through
 * getSubdivisoesFiltro, which yields the selected subdivision or every supervised one. Search
 * results go to pontosWebVo; pontosWeb is only ever reset to an empty list here.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.api.PontoEletronicoService;
import br.com.zalleto.sipweb.jsf.converter.SubdivisaoConverter;
import br.com.zalleto.sipweb.jsf.converter.TrabalhadorConveter;
import br.com.zalleto.sipweb.vo.PontosOfTrabalhadorVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "supPonWebMB")
public class SupervisaoPontoWebMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private Subdivisao subdivisaoFiltro;
	private Trabalhador trabalhadorFiltro;
	/**
	 * Defaults to 0 and onLimparFiltros returns it to 0; the value is passed unchanged to the
	 * service.
	 */
	private int diasFiltro;
	private List<Subdivisao> subdivisoes;
	private List<PontoWeb> pontosWeb = new ArrayList<PontoWeb>();
	private List<PontosOfTrabalhadorVo> pontosWebVo;

	private SubdivisaoConverter subdivisaoConverter = new SubdivisaoConverter();
	private TrabalhadorConveter trabalhadorConverter = new TrabalhadorConveter();

	/**
	 * Resolved from the session bean when this bean is created, so init can use it directly.
	 */
	@ManagedProperty(value = "#{sessionTrabalhadorMB.trabalhadorLogado}")
	private Trabalhador trabalhador;

	@ManagedProperty(value = "#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@EJB
	private CadastroTrabalhadorService cadastroService;
	@EJB
	private PontoEletronicoService pontoService;

	@PostConstruct
	private void init() {
		subdivisoes = cadastroService.getSubdivisoesSupervisionadas(trabalhador.getTrabalhadorPK());
		subdivisaoConverter.setSubdivisoes(subdivisoes);
		sipwebLog.create(SipwebLogRecurso.PONTO_ELETRONICO).add("Visualização de Supervição de Ponto Eletrônico").log();
	}

	/**
	 * Replaces pontosWebVo with the service result for the current subdivision scope, optional
	 * worker and day count.
	 */
	public void onFiltrarPontoWeb() {
		pontosWebVo = pontoService.findBatidasWithPontoEletronico(getSubdivisoesFiltro(), trabalhadorFiltro, diasFiltro);
	}

	/**
	 * Narrows suggestions to the selected subdivision when one is set, and gives the converter the
	 * same list so a picked worker can be resolved on submit.
	 */
	public List<Trabalhador> onCompleteTrabalhores(String nome) {
		List<Trabalhador> trabalhadores = cadastroService.getTrabalhadoresByNomeSubdivisao(nome, getSubdivisoesFiltro());
		trabalhadorConverter.setTrabalhadores(trabalhadores);
		return trabalhadores;
	}

	/**
	 * Both result lists become empty lists rather than null, so the page shows empty tables after
	 * clearing.
	 */
	public void onLimparFiltros() {
		pontosWeb = new ArrayList<PontoWeb>();
		pontosWebVo = new ArrayList<PontosOfTrabalhadorVo>();
		trabalhadorFiltro = null;
		subdivisaoFiltro = null;
		diasFiltro = 0;
	}

	/**
	 * With no selection it returns the shared supervised list itself; with subdivision X selected
	 * it returns a new list holding only X, so searches cover only X.
	 */
	private List<Subdivisao> getSubdivisoesFiltro() {
		if (subdivisaoFiltro == null) {
			return subdivisoes;
		} else {
			List<Subdivisao> subdivisoesFiltro = new ArrayList<Subdivisao>();
			subdivisoesFiltro.add(subdivisaoFiltro);
			return subdivisoesFiltro;
		}
	}

	public List<Subdivisao> getSubdivisoes() {
		return subdivisoes;
	}

	public SubdivisaoConverter getSubdivisaoConverter() {
		return subdivisaoConverter;
	}

	public Subdivisao getSubdivisaoFiltro() {
		return subdivisaoFiltro;
	}

	public void setSubdivisaoFiltro(Subdivisao subdivisaoFiltro) {
		this.subdivisaoFiltro = subdivisaoFiltro;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public Trabalhador getTrabalhadorFiltro() {
		return trabalhadorFiltro;
	}

	public void setTrabalhadorFiltro(Trabalhador trabalhadorFiltro) {
		this.trabalhadorFiltro = trabalhadorFiltro;
	}

	public TrabalhadorConveter getTrabalhadorConverter() {
		return trabalhadorConverter;
	}

	public int getDiasFiltro() {
		return diasFiltro;
	}

	public void setDiasFiltro(int diasFiltro) {
		this.diasFiltro = diasFiltro;
	}

	public List<PontoWeb> getPontosWeb() {
		return pontosWeb;
	}

	public List<PontosOfTrabalhadorVo> getPontosWebVo() {
		return pontosWebVo;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}
}
