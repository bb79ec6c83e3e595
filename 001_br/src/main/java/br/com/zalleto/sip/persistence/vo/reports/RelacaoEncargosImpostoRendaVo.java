/*
 * Describes one row of a report that lists workers' dependents having d.irrf = 'S', pairing each
 * dependent with the worker's CTPS, CPF, marital status and address. QUERY builds instances
 * through SELECT NEW, so the constructor parameters must keep the projection's order and types.
 * The annotations declare seven filters whose ids match the $P blocks at the end of QUERY, each
 * linking a filter to an entity path and a named parameter.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

@FilterConfigType(query = RelacaoEncargosImpostoRendaVo.QUERY)
@FilterConfigParameters(
	{
		@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.IGUAL, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
		@FilterConfigParameter(fieldClass = Integer.class, condition = FilterCondition.IGUAL, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
		@FilterConfigParameter(fieldClass = Short.class, condition = FilterCondition.IGUAL, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
		@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeTrabalhador", label = "Nome Trabalhador", inputType = FilterInputType.TEXT, order = 4),
		@FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR),
		@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeDependente", label = "Nome Dependente", inputType = FilterInputType.TEXT),
		@FilterConfigParameter(fieldClass = Date.class, id = "dataNasc", label = "Data Nascimento", inputType = FilterInputType.CALENDAR)
	}
)
public class RelacaoEncargosImpostoRendaVo {

    // Each qualifying dependent gives its own row, so a worker with two such dependents appears
    // twice. The join to dependentes is LEFT, yet workers without dependents still drop out,
    // because d.irrf = 'S' is not true when d is null. Callers must bind :entidade, not the
    // :entidadeCodigo name used by the EPI report, and workers whose situacao is '6' are left out.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoEncargosImpostoRendaVo( "
	+ "d.nome as nomeDependente, d.dataNascimento as dataNascimento, s.nome as tipoDependencia, t.trabalhadorPK.registro as registro, "
	+ "t.nome as nomeTrabalhador, t.documentosPessoais.ctps.numero as numero, t.documentosPessoais.ctps.serie as serie, "
	+ "t.documentosPessoais.ctps.uf as uf, t.documentosPessoais.ctps.dataEmissao as dataEmissao, "
	+ "t.dadosPessoais.estadoCivil as estadoCivil, t.documentosPessoais.cpf as cpf, t.dadosPessoais.endereco.cep as cep, "
	+ "t.dadosPessoais.endereco.logradouro as logradouro, t.dadosPessoais.endereco.numero as numeroEndereco, t.dadosPessoais.endereco.complemento as complemento, "
	+ "t.dadosPessoais.endereco.bairro as bairro, t.dadosPessoais.endereco.cidade as cidade, t.dadosPessoais.endereco.uf as ufEndereco, "
	+ "t.matricula as matricula, t.contrato as contrato, t.dataAdmissao as dataAdmissao) "
	+ "FROM Trabalhador t "
	+ "LEFT JOIN t.dependentes d "
	+ "LEFT JOIN t.vinculo v "
	+ "LEFT JOIN d.siprevTipoDependencia s "
	+ "LEFT JOIN t.unidade u "
	+ "WHERE t.trabalhadorPK.entidade = :entidade "
	+ "AND t.situacao <> '6' "
	+ "AND d.irrf = 'S' "
	+ "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
	+ "AND $P{[matricula],[t.matricula],[:matricula]} "
	+ "AND $P{[contrato],[t.contrato],[:contrato]} "
	+ "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
	+ "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
	+ "AND $P{[nomeDependente],[d.nome],[:nomeDependente]} "
	+ "AND $P{[dataNasc],[d.dataNascimento],[:dataNasc]} ";

    // Where a name would clash with a CTPS field the address field takes the suffix Endereco:
    // numero belongs to the CTPS, numeroEndereco to the address.
    private final String nomeDependente, nomeTrabalhador, tipoDependencia, numero, serie, cpf, cep, logradouro, numeroEndereco, complemento, bairro, cidade, registro;
    // Character because it receives t.dadosPessoais.estadoCivil directly, and SELECT NEW resolves
    // the constructor by the projected types.
    private final Character estadoCivil;
    private final Date dataNascimento, dataEmissao, dataAdmissao;
    // Two separate states: uf comes from the CTPS and ufEndereco from the address.
    private final UF uf, ufEndereco;
    private final Integer matricula;
    private final Short contrato;

    // Parameters follow the QUERY projection position by position: the first is d.nome, the third
    // s.nome from the dependency type, the eighth the CTPS uf and the eighteenth the address uf.
    // Swapping two parameters of the same type, such as numero and serie, still compiles and runs
    // but stores each value in the other's field.
    public RelacaoEncargosImpostoRendaVo(
	    String nomeDependente,
	    Date dataNascimento,
	    String tipoDependencia,
	    String registro,
	    String nomeTrabalhador,
	    String numero,
	    String serie,
	    UF uf,
	    Date dataEmissao,
	    Character estadoCivil,
	    String cpf,
	    String cep,
	    String logradouro,
	    String numeroEndereco,
	    String complemento,
	    String bairro,
	    String cidade,
	    UF ufEndereco,
	    Integer matricula,
	    Short contrato,
	    Date dataAdmissao
    ) {
	this.nomeDependente = nomeDependente;
	this.dataNascimento = dataNascimento;
	this.tipoDependencia = tipoDependencia;
	this.registro = registro;
	this.nomeTrabalhador = nomeTrabalhador;
	this.numero = numero;
	this.serie = serie;
	this.uf = uf;
	this.dataEmissao = dataEmissao;
	this.estadoCivil = estadoCivil;
	this.cpf = cpf;
	this.cep = cep;
	this.logradouro = logradouro;
	this.numeroEndereco = numeroEndereco;
	this.complemento = complemento;
	this.bairro = bairro;
	this.cidade = cidade;
	this.ufEndereco = ufEndereco;
	this.matricula = matricula;
	this.contrato = contrato;
	this.dataAdmissao = dataAdmissao;
    }

    public String getNomeDependente() {
	return nomeDependente;
    }

    public Date getDataNascimento() {
	return dataNascimento;
    }

    // Comes through the LEFT JOIN to siprevTipoDependencia, so it is null for a dependent with no
    // type linked.
    public String getTipoDependencia() {
	return tipoDependencia;
    }

    public String getRegistro() {
	return registro;
    }

    public String getNomeTrabalhador() {
	return nomeTrabalhador;
    }

    public String getNumero() {
	return numero;
    }

    public String getSerie() {
	return serie;
    }

    public UF getUf() {
	return uf;
    }

    public Date getDataEmissao() {
	return dataEmissao;
    }

    public Character getEstadoCivil() {
	return estadoCivil;
    }

    public String getCpf() {
	return cpf;
    }

    public String getCep() {
	return cep;
    }

    public String getLogradouro() {
	return logradouro;
    }

    public String getNumeroEndereco() {
	return numeroEndereco;
    }

    public String getComplemento() {
	return complemento;
    }

    public String getBairro() {
	return bairro;
    }

    public String getCidade() {
	return cidade;
    }

    public UF getUfEndereco() {
	return ufEndereco;
    }

    public Integer getMatricula() {
	return matricula;
    }

    public Short getContrato() {
	return contrato;
    }

    // Read from t.dataAdmissao, the same path the dataAdmissao filter tests; getDataNascimento, by
    // contrast, belongs to the dependent, not the worker.
    public Date getDataAdmissao() {
	return dataAdmissao;
    }

}
