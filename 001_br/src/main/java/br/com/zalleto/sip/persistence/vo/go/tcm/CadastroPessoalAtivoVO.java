/*
 * Holds one active employee's personal and position data as a value object, filled by a single
 * constructor call and read through getters. The identity getters satisfy the CadastroPessoal
 * interface, while position, admission, pension and funding values are exposed only by this class.
 * Most fields are final. withHistorico can later copy a HistoricoDoTrabalhadorVO's cargo, document
 * number, document date, classe and nivel over the constructor values, and leiAutorizativa has its
 * own setter. Callers that want history-based values must call withHistorico before reading them
 * or calling isCargosIguais.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.AcumuloCargoTcmgo;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;
import br.com.zalleto.sip.persistence.enums.tce.go.TipoAdmissao;

import java.util.Date;

public class CadastroPessoalAtivoVO implements CadastroPessoal {

	private final String orgao;
	private final String subdivisao;
	private final String cpf;
	private final String tipoLancamento;
	private final String nome;
	private final Sexo sexo;
	private final Date dataNascimento;
	private final String nomeMae;
	private final String nomePai;
	private final String rg;
	private final String tituloEleitor;
	private final String numeroCnh;
	private final String categoriaCnh;
	private final String registroProfissional;
	private final String pis;
	private final String ctps;
	private final InstrucaoRais instrucaoRais;
	/**
	 * Left non-final, together with cargo, the four dates, nivel and classe below, so that
	 * withHistorico can overwrite them after construction.
	 */
	private String decretoNomeacao;
	private String cargo;
	private final SituacaoFuncional situacaoFuncional;
	private Date dataNomeacao;
	private Date dataPosseAdmissao;
	private Date dataExercicio;
	private Date dataLotacao;
	private final String codigoOrgaoRegistroAdmissao;
	private final String enteOrigem;
	private final Date dataFinal;
	private final String localTrabalho;
	private final String resolucaoRegistro;
	private final Short classfificacaoConcurso;
	private final String edital;
	private final Integer tipoAdmissao;
	private final AcumuloCargoTcmgo acumulaCargo;
	private final String especificacaoAcumuloCargo;
	private final Boolean compatibilidadeHorario;
	private final FonteRecursoUnidade fonteRecurso;
	private final VinculoTabelaPrevidencia previdencia;
	private String nivel;
	private String classe;
	private final String entidade;
	private final String registro;
	private final String cargoAtualCodigo;

	/**
	 * Changed only through setLeiAutorizativa; withHistorico leaves it alone.
	 */
	private String leiAutorizativa;

	/**
	 * Stores every argument as given except instrucaoRais, which arrives as a String and is
	 * converted. No argument is checked for null, so any field may hold null and its getter passes
	 * that through. The many positional String parameters mean that swapping two of them still
	 * compiles.
	 */
	public CadastroPessoalAtivoVO(String orgao, String subdivisao, String cpf, String tipoLancamento, String nome, Sexo sexo, Date dataNascimento, String nomeMae, String nomePai, String rg, String tituloEleitor, String numeroCnh, String categoriaCnh, String registroProfissional, String pis, String ctps, String instrucaoRais, String decretoNomeacao, String cargo, SituacaoFuncional situacaoFuncional, Date dataNomeacao, Date dataPosseAdmissao,
								  Date dataExercicio, Date dataLotacao, String codigoOrgaoRegistroAdmissao, String enteOrigem, Date dataFinal, String localTrabalho, String resolucaoRegistro, Short classfificacaoConcurso, String edital, Integer tipoAdmissao, AcumuloCargoTcmgo acumulaCargo, String especificacaoAcumuloCargo, Boolean compatibilidadeHorario, FonteRecursoUnidade fonteRecurso, VinculoTabelaPrevidencia previdencia, String nivel, String classe, String entidade, String registro, String cargoAtualCodigo, String leiAutorizativa) {
		this.orgao = orgao;
		this.subdivisao = subdivisao;
		this.cpf = cpf;
		this.tipoLancamento = tipoLancamento;
		this.nome = nome;
		this.sexo = sexo;
		this.dataNascimento = dataNascimento;
		this.nomeMae = nomeMae;
		this.nomePai = nomePai;
		this.rg = rg;
		this.tituloEleitor = tituloEleitor;
		this.numeroCnh = numeroCnh;
		this.categoriaCnh = categoriaCnh;
		this.registroProfissional = registroProfissional;
		this.pis = pis;
		this.ctps = ctps;
		this.situacaoFuncional = situacaoFuncional;
		this.nivel = nivel;
		this.classe = classe;
		this.entidade = entidade;
		this.registro = registro;

		// The conversion runs once here, so getInstrucaoRais returns the converted InstrucaoRais
		// and the raw String is not kept.
		this.instrucaoRais = InstrucaoRais.of(instrucaoRais);

		this.decretoNomeacao = decretoNomeacao;
		this.cargo = cargo;
		this.dataNomeacao = dataNomeacao;
		this.dataPosseAdmissao = dataPosseAdmissao;
		this.dataExercicio = dataExercicio;
		this.dataLotacao = dataLotacao;
		this.codigoOrgaoRegistroAdmissao = codigoOrgaoRegistroAdmissao;
		this.enteOrigem = enteOrigem;
		this.dataFinal = dataFinal;
		this.localTrabalho = localTrabalho;
		this.resolucaoRegistro = resolucaoRegistro;
		this.classfificacaoConcurso = classfificacaoConcurso;
		this.edital = edital;
		this.tipoAdmissao = tipoAdmissao;
		this.acumulaCargo = acumulaCargo;
		this.especificacaoAcumuloCargo = especificacaoAcumuloCargo;
		this.compatibilidadeHorario = compatibilidadeHorario;
		this.fonteRecurso = fonteRecurso;
		this.previdencia = previdencia;
		this.cargoAtualCodigo = cargoAtualCodigo;
		this.leiAutorizativa = leiAutorizativa;
	}

	@Override
	public String getOrgao() {
		return orgao;
	}

	@Override
	public String getSubdivisao() {
		return subdivisao;
	}

	@Override
	public String getCpf() {
		return cpf;
	}

	@Override
	public String getNome() {
		return nome;
	}

	@Override
	public Sexo getSexo() {
		return sexo;
	}

	@Override
	public Date getDataNascimento() {
		return dataNascimento;
	}

	@Override
	public String getRg() {
		return rg;
	}

	@Override
	public String getTituloEleitor() {
		return tituloEleitor;
	}

	@Override
	public String getNumeroCnh() {
		return numeroCnh;
	}

	@Override
	public String getCategoriaCnh() {
		return categoriaCnh;
	}

	@Override
	public String getPis() {
		return pis;
	}

	@Override
	public String getCtps() {
		return ctps;
	}

	@Override
	public String getNomeMae() {
		return nomeMae;
	}

	@Override
	public String getNomePai() {
		return nomePai;
	}

	@Override
	public InstrucaoRais getInstrucaoRais() {
		return instrucaoRais;
	}

	@Override
	public String getRegistroProfissional() {
		return registroProfissional;
	}

	public String getDecretoNomeacao() {
		return decretoNomeacao;
	}

	public String getCargo() {
		return cargo;
	}

	public Date getDataNomeacao() {
		return dataNomeacao;
	}
	/**
	 * Returns dataPosseAdmissao under a name without the Admissao part.
	 */
	public Date getDataPosse() {
		return dataPosseAdmissao;
	}
	public Date getDataExercicio() {
		return dataExercicio;
	}
	public Date getDataLotacao() {
		return dataLotacao;
	}
	public String getCodigoOrgaoRegistroAdmissao() {
		return codigoOrgaoRegistroAdmissao;
	}
	public String getEnteOrigem() {
		return enteOrigem;
	}
	public Date getDataFinal() {
		return dataFinal;
	}
	public String getLocalTrabalho() {
		return localTrabalho;
	}
	public String getResolucaoRegistro() {
		return resolucaoRegistro;
	}
	/**
	 * Returns the classfificacaoConcurso field under a shorter name.
	 */
	public Short getClassificacao() {
		return classfificacaoConcurso;
	}
	public String getEdital() {
		return edital;
	}
	public Integer getTipoAdmissao() {
		return tipoAdmissao;
	}
	public AcumuloCargoTcmgo getAcumulaCargo() {
		return acumulaCargo;
	}
	public String getEspecificacaoAcumuloCargo() {
		return especificacaoAcumuloCargo;
	}
	public VinculoTabelaPrevidencia getPrevidencia() {
		return previdencia;
	}
	public Boolean getCompatibilidadeHorario() {
		return compatibilidadeHorario;
	}
	public FonteRecursoUnidade getFonteRecurso() {
		return fonteRecurso;
	}
	public SituacaoFuncional getSituacaoFuncional() {
		return situacaoFuncional;
	}
	public String getNivel() {
		return nivel;
	}
	public String getClasse() {
		return classe;
	}

	/**
	 * True when tipoAdmissao equals the id of CONCURSADO, TEMPO_DETERMINADO or PROCESSO_SELETIVO;
	 * any other admission type gives false.
	 */
	public boolean isConcursado(){
		return tipoAdmissao == TipoAdmissao.CONCURSADO.getId() || tipoAdmissao == TipoAdmissao.TEMPO_DETERMINADO.getId() || tipoAdmissao == TipoAdmissao.PROCESSO_SELETIVO.getId();
	}

	public String getEntidade() {
		return entidade;
	}

	public String getRegistro() {
		return registro;
	}

	/**
	 * Uses String.equals on cargo, so a null cargo throws NullPointerException, while a non-null
	 * cargo against a null cargoAtualCodigo gives false. After withHistorico this compares the
	 * history's cargo, not the constructor's, with cargoAtualCodigo.
	 */
	public boolean isCargosIguais() {
		return cargo.equals(cargoAtualCodigo);
	}

	public String getTipoLancamento() {
		return tipoLancamento;
	}

	/**
	 * Replaces the position data with the history's. Cargo, classe and nivel are copied, the
	 * document number becomes decretoNomeacao, and the single document date fills all four dates.
	 * A second call keeps only the second history, and a null historico throws
	 * NullPointerException. Example: a history with cargo "12", document "D5" and date D leaves
	 * getCargo returning "12" and getDecretoNomeacao returning "D5". It also leaves
	 * getDataNomeacao, getDataPosse, getDataExercicio and getDataLotacao all returning D.
	 */
	public void withHistorico(HistoricoDoTrabalhadorVO historico) {
		this.cargo = historico.getCargo();
		this.dataExercicio = historico.getDataDocumentoDoCargo();
		this.dataLotacao = historico.getDataDocumentoDoCargo();
		this.dataNomeacao = historico.getDataDocumentoDoCargo();
		this.dataPosseAdmissao = historico.getDataDocumentoDoCargo();
		this.decretoNomeacao = historico.getNumeroDocumentoDoCargo();
		this.classe = historico.getClasse();
		this.nivel = historico.getNivel();
	}

	public String getLeiAutorizativa() {
		return leiAutorizativa;
	}

	public void setLeiAutorizativa(String leiAutorizativa) {
		this.leiAutorizativa = leiAutorizativa;
	}
}
