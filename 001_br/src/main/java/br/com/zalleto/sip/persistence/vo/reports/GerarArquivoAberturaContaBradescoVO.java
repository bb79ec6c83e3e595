/*
 * Carries one row of a JPQL report that lists worker personal, address, document, job and
 * organizational data plus an income figure, filled through a constructor expression. The query
 * text is assembled from static fragments: a shared select list, one income column chosen among
 * several sources, a FROM/WHERE block reading either Trabalhador directly or Bases rows of a given
 * :referenciaCodigo, and a block of filter placeholders. The order of the selected columns must
 * match the 34-parameter constructor exactly, because JPQL passes constructor-expression arguments
 * by position. The class annotations declare the filter inputs whose ids those placeholders
 * repeat.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * Holds the same text as SELECT_COMUM. It is only the shared select-list prefix, without the
 * income column, the organizational columns, FROM or WHERE.
 */
@FilterConfigType(query = "select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO( " 
	+ "t.matricula as matricula, t.documentosPessoais.cpf as cpf, t.nome as nomeTrabalhador, t.dadosPessoais.endereco.logradouro as logradouro, "
	+ "t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento, t.dadosPessoais.endereco.bairro as bairro, "
	+ "t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dataNascimento as dataNascimento, "
	+ "t.dadosPessoais.endereco.cidade as cidade,t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
	+ "t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae, t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
	+ "t.dadosPessoais.estadoCivil as estadoCivil, t.documentosPessoais.rg.numero as rg, t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
	+ "c.nome as nomeCargoAtual, t.dataAdmissao as dataAdmissao, t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, d.nome as nomeConjuge, ")


@FilterConfigParameters({
	// Each id declared here reappears as the first bracketed name of a $P placeholder. There it is
	// paired with the JPQL path it is compared against and the named parameter, e.g. divisaoNome
	// with di.nome and :divisaoNome. The first six entries set order 1 to 6 and the rest set none.
	// The code ids use fieldClass String with a NUMBER input, matching their String-typed columns.
	@FilterConfigParameter(
		fieldClass = Integer.class,
		id = "matricula",
		label = "Matrícula",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL,
		order = 1
	),
	@FilterConfigParameter(
		fieldClass = Double.class,
		id = "renda",
		label = "Renda",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL,
		order = 2
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "divisaoCodigo",
		label = "Divisão",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL,
		order = 3
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "divisaoNome",
		label = "Nome Divisão",
		inputType = FilterInputType.TEXT,
		condition = FilterCondition.COMECE,
		order = 4
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "subdivisaoCodigo",
		label = "Subdivisão",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL,
		order = 5
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "subdivisaoNome",
		label = "Nome Subdivisão",
		inputType = FilterInputType.TEXT,
		condition = FilterCondition.COMECE,
		order = 6
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "vinculoCodigo",
		label = "Vínculo",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "vinculoNome",
		label = "Nome Vínculo",
		inputType = FilterInputType.TEXT,
		condition = FilterCondition.COMECE
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "unidadeCodigo",
		label = "Unidade/Despesa",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "unidadeNome",
		label = "Nome Unidade",
		inputType = FilterInputType.TEXT,
		condition = FilterCondition.COMECE
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "localTrabalhoCodigo",
		label = "Local Trabalho",
		inputType = FilterInputType.NUMBER,
		condition = FilterCondition.IGUAL
	),
	@FilterConfigParameter(
		fieldClass = String.class,
		id = "localTrabalhoNome",
		label = "Nome Local Trabalho",
		inputType = FilterInputType.TEXT,
		condition = FilterCondition.COMECE
	)
})
public class GerarArquivoAberturaContaBradescoVO {

	// Supplies constructor arguments 1 to 23, from matricula to nomeConjuge. It reads aliases t, c
	// and d that only the CADASTRO or MOVIMENTO fragment defines, so it is never a complete query
	// alone. It ends with a comma because an income fragment must follow as argument 24.
	public static final String SELECT_COMUM = "select new br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO( "
		+ "t.matricula as matricula, t.documentosPessoais.cpf as cpf, t.nome as nomeTrabalhador, t.dadosPessoais.endereco.logradouro as logradouro, "
		+ "t.dadosPessoais.endereco.numero as numero, t.dadosPessoais.endereco.complemento as complemento, t.dadosPessoais.endereco.bairro as bairro, "
		+ "t.dadosPessoais.endereco.cep as cep, t.dadosPessoais.telefone.numeroOriginal as telefone, t.dataNascimento as dataNascimento, "
		+ "t.dadosPessoais.endereco.cidade as cidade,t.dadosPessoais.endereco.uf as uf, t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
		+ "t.documentosPessoais.rg.nomePai as nomePai, t.documentosPessoais.rg.nomeMae as nomeMae, t.dadosPessoais.nacionalidade.codigo as nacionalidade, "
		+ "t.dadosPessoais.estadoCivil as estadoCivil, t.documentosPessoais.rg.numero as rg, t.documentosPessoais.rg.orgaoEmissor as orgaoEmissor, "
		+ "c.nome as nomeCargoAtual, t.dataAdmissao as dataAdmissao, t.documentosPessoais.rg.dataEmissao as dataEmissaoRg, d.nome as nomeConjuge, ";
	
	// Exactly one income fragment goes between SELECT_COMUM and CADASTRO or MOVIMENTO. The CAST
	// matches the constructor's Double parameter. When there is no salarioAtual row, the LEFT JOIN
	// leaves s.valor null, so renda is null.
	public static final String CADASTRO_SALARIO_BASE = "CAST(s.valor as double) as renda, ";
	// The NENHUM variants select a constant 0.00 so the argument count stays 34 when no income
	// source is wanted. Removing it would shift every later column one position and break the
	// constructor match.
	public static final String CADASTRO_NENHUM = "CAST(0.00 as double) as renda, ";
	// The movimento income variants read a column of the Bases row b directly, with no cast.
	public static final String MOVIMENTO_SALARIO_BASE = "b.valorsalario as renda, ";
	public static final String MOVIMENTO_VANTAGENS_FIXAS = "b.vantagensFixas as renda, ";
	public static final String MOVIMENTO_TOTAL_BRUTO = "b.totalProventos as renda, ";
	public static final String MOVIMENTO_NENHUM = "CAST(0.00 as double) as renda, ";
	
	// Supplies arguments 25 to 34 from the worker's own organizational codes, closes the
	// constructor with ')' and opens FROM over Trabalhador. The LEFT JOINs keep a worker whose
	// salary, cargo, division or other link is missing, with nulls in those columns. The
	// dependents join only matches parentesco '01': a worker with no such dependent gets a null
	// nomeConjuge, and one with two appears in two rows. Only situacao '1' rows pass, :entidade
	// must be bound, and the trailing AND needs a filter fragment after it.
	public static final String CADASTRO = "t.divisaoCodigo as divisaoCodigo, di.nome as nomeDivisao, "
	+ "t.subdivisaoCodigo as subdivisaoCodigo, su.nome as nomeSubdivisao, t.vinculoCodigo as vinculoCodigo, "
	+ "vi.nome as nomeVinculo, u.departamentoDespesa as unidadeCodigo, u.nome as nomeUnidade, t.localTrabalhoCodigo as localTrabalhoCodigo, "
	+ "lt.nome as nomeLocalTrabalho) FROM Trabalhador t LEFT JOIN t.salarioAtual s LEFT JOIN t.cargoAtual c "
	+ "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN t.divisao di LEFT JOIN t.subdivisao su LEFT JOIN t.vinculo vi "
	+ "LEFT JOIN t.unidade u LEFT JOIN t.localTrabalho lt WHERE t.trabalhadorPK.entidade = :entidade AND t.situacao = '1' AND ";
	
	// Selects the same ten columns as CADASTRO but takes them from the Bases row b, and the cargo
	// comes from b.cargo instead of t.cargoAtual. Although t is LEFT JOINed, the WHERE test on
	// t.trabalhadorPK.entidade drops any row whose t is null. Both :entidade and :referenciaCodigo
	// must be bound.
	public static final String MOVIMENTO = "b.divisaoCodigo as divisaoCodigo, di.nome as nomeDivisao, "
		+ "b.subdivisaoCodigo as subdivisaoCodigo, su.nome as nomeSubdivisao, b.vinculoCodigo as vinculoCodigo, "
		+ "vi.nome as nomeVinculo, u.departamentoDespesa as unidadeCodigo, u.nome as nomeUnidade, b.localTrabalhoCodigo as localTrabalhoCodigo, "
		+ "lt.nome as nomeLocalTrabalho) FROM Bases b LEFT JOIN b.trabalhador t LEFT JOIN b.cargo c "
		+ "LEFT JOIN t.dependentes d with d.parentesco = '01' LEFT JOIN b.divisao di LEFT JOIN b.subdivisao su LEFT JOIN b.vinculo vi "
		+ "LEFT JOIN b.unidade u LEFT JOIN b.localTrabalho lt WHERE t.trabalhadorPK.entidade = :entidade and b.referenciaCodigo = :referenciaCodigo AND ";
	
	// Filter block for CADASTRO. Each $P{[id],[path],[:param]} names a declared filter id, the
	// path it compares and the parameter name, and here every code path points at t. It ends with
	// a space so a renda placeholder can be appended directly.
	public static final String FILTER_CADASTRO = "$P{[matricula],[t.matricula],[:matricula]} AND "
		+ "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[di.nome],[:divisaoNome]} AND "
		+ "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} AND "
		+ "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} AND "
		+ "$P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} ";
	
	// Differs from FILTER_CADASTRO only in taking the division, subdivision, vinculo and
	// work-place code paths from b, matching where MOVIMENTO reads those columns. Matricula and
	// unidade stay on the same paths in both blocks.
	public static final String FILTER_MOVIMENTO = "$P{[matricula],[t.matricula],[:matricula]} AND "
			+ "$P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[di.nome],[:divisaoNome]} AND "
			+ "$P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[su.nome],[:subdivisaoNome]} AND "
			+ "$P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} AND $P{[vinculoNome],[vi.nome],[:vinculoNome]} AND $P{[unidadeCodigo],[u.departamentoDespesa],[:unidadeCodigo]} AND "
			+ "$P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} ";
	
	// Trace: 23 columns from SELECT_COMUM, CAST(s.valor) as column 24 and ten from CADASTRO give
	// 34 arguments. The renda placeholder filters s.valor, the same column that was selected as
	// income.
	public static final String CONSULTA_CADASTRO_SALARIO_BASE = SELECT_COMUM + CADASTRO_SALARIO_BASE + CADASTRO
		+ FILTER_CADASTRO + "AND $P{[renda],[s.valor],[:renda]}";
	
	// Carries no renda placeholder, since the income column in this query is a constant.
	public static final String CONSULTA_CADASTRO_NENHUM = SELECT_COMUM + CADASTRO_NENHUM + CADASTRO
		+ FILTER_CADASTRO;
	
	// Filters renda on b.valorsalario, the column this query selects as income.
	public static final String CONSULTA_MOVIMENTO_SALARIO_BASE = SELECT_COMUM + MOVIMENTO_SALARIO_BASE + MOVIMENTO
		+ FILTER_MOVIMENTO + "AND $P{[renda],[b.valorsalario],[:renda]}";
	
	// Selects and filters renda on b.vantagensFixas.
	public static final String CONSULTA_MOVIMENTO_VANTAGENS_FIXA = SELECT_COMUM + MOVIMENTO_VANTAGENS_FIXAS + MOVIMENTO
		+ FILTER_MOVIMENTO + "AND $P{[renda],[b.vantagensFixas],[:renda]}";
	
	// Worked case: b.totalProventos is select item 24 and lands in renda, and the same path is
	// used by the renda placeholder.
	public static final String CONSULTA_MOVIMENTO_TOTAL_BRUTO = SELECT_COMUM + MOVIMENTO_TOTAL_BRUTO + MOVIMENTO
		+ FILTER_MOVIMENTO + "AND $P{[renda],[b.totalProventos],[:renda]}";
	
	// Like CONSULTA_CADASTRO_NENHUM, but over Bases, with no renda placeholder.
	public static final String CONSULTA_MOVIMENTO_NENHUM = SELECT_COMUM + MOVIMENTO_NENHUM + MOVIMENTO
		+ FILTER_MOVIMENTO;
	
	// The parameter order and types are the contract with every CONSULTA_* string: a column added
	// to a fragment needs a parameter at the same position here. For example, nomeConjuge is item
	// 23 and renda item 24 in all six queries.
	public GerarArquivoAberturaContaBradescoVO(
			Integer matricula, String cpf, String nomeTrabalhador, String logradouro, String numero, String complemento,
			String bairro, String cep, String telefone, Date dataNascimento, String cidade, UF uf, Sexo sexo,
			String nomePai, String nomeMae, String nacionalidade, Character estadoCivil, String rg,
			String orgaoEmissor, String nomeCargoAtual, Date dataAdmissao, Date dataEmissaoRg, String nomeConjuge, 
			Double renda, String divisaoCodigo, String nomeDivisao, String subdivisaoCodigo, String nomeSubdivisao,
			String vinculoCodigo, String nomeVinculo, String unidadeCodigo, String nomeUnidade, String localTrabalhoCodigo,
			String nomeLocalTrabalho
	) {
		this.matricula = matricula;
		this.cpf = cpf;
		this.nomeTrabalhador = nomeTrabalhador;
		this.logradouro = logradouro;
		this.numero = numero;
		this.complemento = complemento;
		this.bairro = bairro;
		this.cep = cep;
		this.telefone = telefone;
		this.dataNascimento = dataNascimento;
		this.cidade = cidade;
		this.uf = uf;
		this.sexo = sexo;
		this.nomePai = nomePai;
		this.nomeMae = nomeMae;
		this.nacionalidade = nacionalidade;
		this.estadoCivil = estadoCivil;
		this.rg = rg;
		this.orgaoEmissor = orgaoEmissor;
		this.nomeCargoAtual = nomeCargoAtual;
		this.dataAdmissao = dataAdmissao;
		this.dataEmissaoRg = dataEmissaoRg;
		this.nomeConjuge = nomeConjuge;
		this.renda = renda;
		this.divisaoCodigo = divisaoCodigo;
		this.nomeDivisao = nomeDivisao;
		this.subdivisaoCodigo = subdivisaoCodigo;
		this.nomeSubdivisao = nomeSubdivisao;
		this.vinculoCodigo = vinculoCodigo;
		this.nomeVinculo = nomeVinculo;
		this.unidadeCodigo = unidadeCodigo;
		this.nomeUnidade = nomeUnidade;
		this.localTrabalhoCodigo = localTrabalhoCodigo;
		this.nomeLocalTrabalho = nomeLocalTrabalho;
	}

	// Every field is final and assigned only in the constructor, one per parameter and in the same
	// order.
	private final Integer matricula;
	private final String cpf;
	private final String nomeTrabalhador;
	private final String logradouro;
	private final String numero;
	private final String complemento;
	private final String bairro;
	private final String cep;
	private final String telefone;
	private final Date dataNascimento;
	private final String cidade;
	private final UF uf;
	private final Sexo sexo;
	private final String nomePai;
	private final String nomeMae;
	private final String nacionalidade;
	private final Character estadoCivil;
	private final String rg;
	private final String orgaoEmissor;
	private final String nomeCargoAtual;
	private final Date dataAdmissao;
	private final Date dataEmissaoRg;
	private final String nomeConjuge;
	private final Double renda;
	private final String divisaoCodigo;
	private final String nomeDivisao;
	private final String subdivisaoCodigo;
	private final String nomeSubdivisao;
	private final String vinculoCodigo;
	private final String nomeVinculo;
	private final String unidadeCodigo;
	private final String nomeUnidade;
	private final String localTrabalhoCodigo;
	private final String nomeLocalTrabalho;

	public Integer getMatricula() {
		return matricula;
	}

	public String getCpf() {
		return cpf;
	}

	public String getNomeTrabalhador() {
		return nomeTrabalhador;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public String getCep() {
		return cep;
	}

	public String getTelefone() {
		return telefone;
	}

	public Date getDataNascimento() {
		return dataNascimento;
	}

	public String getCidade() {
		return cidade;
	}
	
	public UF getUf() {
		return uf;
	}
	
	public Sexo getSexo() {
		return sexo;
	}
	
	public String getNomePai() {
		return nomePai;
	}
	
	public String getNomeMae() {
		return nomeMae;
	}
	
	public String getNacionalidade() {
		return nacionalidade;
	}
	
	public Character getEstadoCivil() {
		return estadoCivil;
	}
	
	public String getRg() {
		return rg;
	}
	
	public String getOrgaoEmissor() {
		return orgaoEmissor;
	}
	
	// Comes from t.cargoAtual in CADASTRO queries but from b.cargo in MOVIMENTO ones, and is null
	// when that join finds no cargo.
	public String getNomeCargoAtual() {
		return nomeCargoAtual;
	}
	
	public Date getDataAdmissao() {
		return dataAdmissao;
	}
	
	public Date getDataEmissaoRg() {
		return dataEmissaoRg;
	}
	
	// Null when the worker has no dependent with parentesco '01'.
	public String getNomeConjuge() {
		return nomeConjuge;
	}
	
	// Returns 0.0 for the two NENHUM queries. It can be null under CONSULTA_CADASTRO_SALARIO_BASE
	// when the salary join finds no row.
	public Double getRenda() {
		return renda;
	}
	
	// Comes from t in CADASTRO queries and from b in MOVIMENTO queries, and the same holds for the
	// subdivision, vinculo and local-trabalho codes.
	public String getDivisaoCodigo() {
		return divisaoCodigo;
	}

	public String getNomeDivisao() {
		return nomeDivisao;
	}
	
	public String getSubdivisaoCodigo() {
		return subdivisaoCodigo;
	}

	public String getNomeSubdivisao() {
		return nomeSubdivisao;
	}
	
	public String getVinculoCodigo() {
		return vinculoCodigo;
	}

	public String getNomeVinculo() {
		return nomeVinculo;
	}
	
	// Read from u.departamentoDespesa in both query families, unlike the other codes.
	public String getUnidadeCodigo() {
		return unidadeCodigo;
	}

	public String getNomeUnidade() {
		return nomeUnidade;
	}
	
	public String getLocalTrabalhoCodigo() {
		return localTrabalhoCodigo;
	}

	// Null when the LEFT JOIN on the work place finds no row.
	public String getNomeLocalTrabalho() {
		return nomeLocalTrabalho;
	}
	

}
