/*
 * Shows the logged-in worker's employment records. On construction it loads every contract tied to
 * the worker's CPF and the active account, selects the first contract and refreshes the photo held
 * by SessionTrabalhadorMB. The selected contract is kept only as the hash code of its
 * TrabalhadorPK, and getContrato resolves it back by scanning the contract list. Data for the two
 * secondary tabs is fetched the first time each tab opens for the selected contract, guarded by
 * tabOutros and tabAlteracoes, which onSelectContrato resets. Each contract selection is also
 * written to SipwebLog as a functional-record view.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticia;
import br.com.zalleto.sip.persistence.entity.Dependente;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalho;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalario;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidade;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Pensionista;
import br.com.zalleto.sip.persistence.entity.RecenseamentoRegistros;
import br.com.zalleto.sip.persistence.entity.SipwebLogRecurso;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorFoto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.PeriodoAquisitivoVo;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.TabChangeEvent;
import org.primefaces.model.DefaultStreamedContent;

@ManagedBean(name = "dcadMB")
@ViewScoped
public class DadosCadastraisMB implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All contracts for the logged worker's CPF, possibly several; the selection always refers
	 * into this list.
	 */
	private List<Trabalhador> contratos;
	private List<Dependente> dependetes;
	private List<Pensionista> pensionista;
	private List<BeneficiarioPensaoAlimenticia> beneficiariosPensaoAlimenticia;
	private List<EventoFixo> eventoFixo;
	private List<MovimentoSefip> afastamentos;
	private List<JornadaDia> jornadas;
	private List<PeriodoAquisitivoVo> periodoAquisitivoList;
	private List<LicencaPremio> licencasPremios;
	private List<EmpregoAnterior> empregosAnteriores;
	private List<RecenseamentoRegistros> recenseamentos;
	private List<HistoricoTrabalhadorDivisao> historicosDivisao;
	private List<HistoricoTrabalhadorSubdivisao> historicosSubdivisao;
	private List<HistoricoTrabalhadorUnidade> historicosUnidade;
	private List<HistoricoTrabalhadorLocalTrabalho> historicosLocalTrabalho;
	private List<HistoricoTrabalhadorCargo> historicosCargo;
	private List<HistoricoTrabalhadorSalario> historicosSalario;

	private TrabalhadorConta conta;

	/**
	 * Hash of the selected contract's TrabalhadorPK, used as the selection value in place of the
	 * entity; getContrato returns the first contract, in list order, whose key hash equals it.
	 */
	private Integer contratoHashCode;

	/**
	 * Each flag is set true once its tab's lists are loaded for the current contract and reset to
	 * false by onSelectContrato.
	 */
	private Boolean tabOutros;
	private Boolean tabAlteracoes;

	@ManagedProperty("#{sessionTrabalhadorMB}")
	private SessionTrabalhadorMB sessionMB;

	@ManagedProperty("#{sipwebLogMB}")
	private SipwebLogMB sipwebLog;

	@EJB
	private CadastroTrabalhadorService cadEjb;

	@EJB
	private ParametrosService parEjb;

	@EJB
	private CadastroHistoricoTrabalhadorService cadastroHistoricoTrabalhadorService;

	@PostConstruct
	public void _init() {
		try {
			// Both lookups start from the logged worker in SessionTrabalhadorMB: contracts are
			// found by CPF, and the account by that worker's own key rather than by the selected
			// contract.
			setContratos(cadEjb.getContratosByCpf(sessionMB.getTrabalhadorLogado().getDocumentosPessoais().getCpf()));
			setConta(cadEjb.getContaAtiva(sessionMB.getTrabalhadorLogado().getTrabalhadorPK()));

			// With no contracts nothing is selected, so onSelectContrato is skipped and no photo
			// or log entry is produced.
			if (!getContratos().isEmpty()) {
				setContratoHashCode(getContratos().get(0).getTrabalhadorPK().hashCode());
				onSelectContrato();
			}
		} catch (Exception e) {
			// Any failure during loading, including one inside onSelectContrato, shows the
			// exception message as an error instead of propagating.
			UtilMB.getInstance().addMessageError(e.getMessage());
		}
	}

	public void setSessionMB(SessionTrabalhadorMB value) {
		sessionMB = value;
	}

	/**
	 * Runs when the selection changes: it swaps the session photo for the new contract, forces
	 * both lazy tabs to reload and logs the view.
	 */
	public void onSelectContrato() {

		TrabalhadorFoto tf = cadEjb.getTrabalhadorFoto(getContrato().getTrabalhadorPK());

		if (tf != null) {
			// The stored photo bytes are streamed as image/bmp; a contract without a photo clears
			// the previous one so it is not shown for the wrong contract.
			sessionMB.setFotoTrabalhador(
					new DefaultStreamedContent(new ByteArrayInputStream(tf.getFoto()), "image/bmp"));
		} else {
			sessionMB.setFotoTrabalhador(null);
		}

		// Reset so the next tab change refetches the lists for this contract instead of keeping
		// the previous contract's data.
		setTabAlteracoes(false);
		setTabOutros(false);

		sipwebLog.create(SipwebLogRecurso.FICHA_FUNCIONAL).add("Visualização de Ficha Funcional").add("Contrato", getContrato().getContratoString()).log();
	}

	/**
	 * Linear scan of contratos; returns null when no contract's key hash matches.
	 */
	public Trabalhador getContrato() {
		for (Trabalhador t : getContratos()) {
			if (t.getTrabalhadorPK().hashCode() == getContratoHashCode()) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Only the tab being opened is loaded, and only once per selected contract; reopening a loaded
	 * tab or opening any other tab id does nothing. Tab ids are compared ignoring case.
	 */
	public void onTabChange(TabChangeEvent e) {
		TrabalhadorPK pk = getContrato().getTrabalhadorPK();

		if (e.getTab().getId().equalsIgnoreCase("tab_outros") && !tabOutros) {
			setEventosFixos(cadEjb.getEventosFixosByTrabalhadorPk(pk));
			setDependetes(cadEjb.getDependentesByTrabalhadorPk(pk));
			setBeneficiariosPensaoAlimenticia(cadEjb.getBeneficiarioPensaoAlimenticiaByTrabalhadorPk(pk));
			setPensionistas(cadEjb.getPesionistaByRegistroMorto(pk));
			setAfastamentos(cadEjb.getAfastamentos(pk));
			// A contract without a jornada has its jornadas list cleared.
			if (getContrato().getJornada() != null) {
				setJornadasDias(cadEjb.getJornadasDias(getContrato().getJornada().getJornadaPK()));
			} else {
				setJornadasDias(null);
			}
			setPeriodoAquisitivoList(cadEjb.getPeriodoAquisitivo(pk));
			setLicencasPremios(cadEjb.getLicencaPremioByTrabalhadorPK(pk));
			// Previous jobs are looked up by the contract's CPF, not by its key, so they cover all
			// contracts of the same person.
			String cpf = getContrato().getDocumentosPessoais().getCpf();
			setEmpregosAnteriores(cadEjb.getEmpregosAnteriores(cpf));
			setRecenseamentos(cadEjb.getRecenseamentoRegistros(pk));
			// Set only after every query above has returned, so an exception midway leaves the tab
			// to be loaded again on the next change.
			setTabOutros(true);

		} else if (e.getTab().getId().equalsIgnoreCase("tab_alteracoes") && !tabAlteracoes) {
			setHistoricosDivisao(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorDivisao(pk));
			setHistoricosSubdivisao(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorSubdivisao(pk));
			setHistoricosUnidade(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorUnidade(pk));
			setHistoricosLocalTrabalho(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorLocalTrabalho(pk));
			setHistoricosCargo(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorCargo(pk));
			setHistoricosSalario(cadastroHistoricoTrabalhadorService.getHistoricoTrabalhadorSalario(pk));
			setTabAlteracoes(true);
		}
	}

	public List<Trabalhador> getContratos() {
		return contratos;
	}

	public void setContratos(List<Trabalhador> contratos) {
		this.contratos = contratos;
	}

	public Integer getContratoHashCode() {
		return contratoHashCode;
	}

	public void setContratoHashCode(Integer contratoHashCode) {
		this.contratoHashCode = contratoHashCode;
	}

	public TrabalhadorConta getConta() {
		return conta;
	}

	public void setConta(TrabalhadorConta conta) {
		this.conta = conta;
	}

	public List<EventoFixo> getEventosFixos() {
		return eventoFixo;
	}

	public void setEventosFixos(List<EventoFixo> eventoFixo) {
		this.eventoFixo = eventoFixo;
	}

	public List<Dependente> getDependetes() {
		return dependetes;
	}

	public void setDependetes(List<Dependente> dependetes) {
		this.dependetes = dependetes;
	}

	public List<BeneficiarioPensaoAlimenticia> getBeneficiariosPensaoAlimenticia() {
		return beneficiariosPensaoAlimenticia;
	}

	public void setBeneficiariosPensaoAlimenticia(
			List<BeneficiarioPensaoAlimenticia> beneficiariosPensaoAlimenticia) {
		this.beneficiariosPensaoAlimenticia = beneficiariosPensaoAlimenticia;
	}

	public List<Pensionista> getPensionistas() {
		return pensionista;
	}

	public void setPensionistas(List<Pensionista> pensionista) {
		this.pensionista = pensionista;
	}

	public List<HistoricoTrabalhadorDivisao> getHistoricosDivisao() {
		return historicosDivisao;
	}

	public void setHistoricosDivisao(List<HistoricoTrabalhadorDivisao> historicosDivisao) {
		this.historicosDivisao = historicosDivisao;
	}

	public List<HistoricoTrabalhadorSubdivisao> getHistoricosSubdivisao() {
		return historicosSubdivisao;
	}

	public void setHistoricosSubdivisao(List<HistoricoTrabalhadorSubdivisao> historicosSubdivisao) {
		this.historicosSubdivisao = historicosSubdivisao;
	}

	public List<HistoricoTrabalhadorLocalTrabalho> getHistoricosLocalTrabalho() {
		return historicosLocalTrabalho;
	}

	public void setHistoricosLocalTrabalho(
			List<HistoricoTrabalhadorLocalTrabalho> historicosLocalTrabalho) {
		this.historicosLocalTrabalho = historicosLocalTrabalho;
	}

	public List<HistoricoTrabalhadorCargo> getHistoricosCargo() {
		return historicosCargo;
	}

	public void setHistoricosCargo(List<HistoricoTrabalhadorCargo> historicosCargo) {
		this.historicosCargo = historicosCargo;
	}

	public List<HistoricoTrabalhadorUnidade> getHistoricosUnidade() {
		return historicosUnidade;
	}

	public void setHistoricosUnidade(List<HistoricoTrabalhadorUnidade> historicosUnidade) {
		this.historicosUnidade = historicosUnidade;
	}

	public List<HistoricoTrabalhadorSalario> getHistoricosSalario() {
		return historicosSalario;
	}

	public void setHistoricosSalario(List<HistoricoTrabalhadorSalario> historicosSalario) {
		this.historicosSalario = historicosSalario;
	}

	public Boolean getTabOutros() {
		return tabOutros;
	}

	public void setTabOutros(Boolean tabOutros) {
		this.tabOutros = tabOutros;
	}

	public Boolean getTabAlteracoes() {
		return tabAlteracoes;
	}

	public void setTabAlteracoes(Boolean tabAlteracoes) {
		this.tabAlteracoes = tabAlteracoes;
	}

	public List<MovimentoSefip> getAfastamentos() {
		return afastamentos;
	}

	public void setAfastamentos(List<MovimentoSefip> afastamentos) {
		this.afastamentos = afastamentos;
	}

	public List<JornadaDia> getJornadas() {
		return jornadas;
	}

	/**
	 * The setter name differs from the getter getJornadas; both use the jornadas field.
	 */
	public void setJornadasDias(List<JornadaDia> jornadasDias) {
		this.jornadas = jornadasDias;
	}

	public List<LicencaPremio> getLicencasPremios() {
		return licencasPremios;
	}

	/**
	 * Besides storing the list, this fetches each LicencaPremio's movement list from the service
	 * by its key, passing true, so each item costs one extra service call.
	 */
	public void setLicencasPremios(List<LicencaPremio> licencaPremios) {
		this.licencasPremios = licencaPremios;
		for (LicencaPremio licencaPremio : licencaPremios) {
			licencaPremio.setMovimentoList(cadEjb.getLicencasPremiosMovimentos(licencaPremio.getLicencaPremioPK(), true));
		}
	}

	public List<EmpregoAnterior> getEmpregosAnteriores() {
		return empregosAnteriores;
	}

	public void setEmpregosAnteriores(List<EmpregoAnterior> empregosAnteriores) {
		this.empregosAnteriores = empregosAnteriores;
	}

	public List<RecenseamentoRegistros> getRecenseamentos() {
		return recenseamentos;
	}

	public void setRecenseamentos(List<RecenseamentoRegistros> recenseamentos) {
		this.recenseamentos = recenseamentos;
	}

	public void setSipwebLog(SipwebLogMB sipwebLog) {
		this.sipwebLog = sipwebLog;
	}

	public List<PeriodoAquisitivoVo> getPeriodoAquisitivoList() {
		return periodoAquisitivoList;
	}

	public void setPeriodoAquisitivoList(List<PeriodoAquisitivoVo> periodoAquisitivoList) {
		this.periodoAquisitivoList = periodoAquisitivoList;
	}

}
