/*
 * Describes one row of a report of the EPIs tied to each active worker's activity, along with the
 * query that produces those rows and the filters a user may apply to it. The SELECT NEW expression
 * builds each instance directly through the constructor, so the projected columns and the
 * constructor parameters must stay in the same order and types. Each filter declared in the
 * annotations is matched by its id to a $P block in the query, which links it to an entity path
 * and a named parameter. Instances cannot change once built and expose their values only through
 * getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

/**
 * The query is referenced through the SELECT constant, so the annotation always points at the same
 * text this class defines.
 */
@FilterConfigType(query = RelacaoEPIsPorTrabalhadorVo.SELECT)
@FilterConfigParameters({
	// The order attribute runs from 1 to 16 across these entries, and every id here has a $P block
	// in SELECT with the same first element; renaming an id means renaming it in both places.
	// Entries without a condition, such as divisaoCodigo, leave it at the annotation's default.
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.IGUAL, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
	@FilterConfigParameter(fieldClass = Integer.class, condition = FilterCondition.IGUAL, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
	@FilterConfigParameter(fieldClass = Short.class, condition = FilterCondition.IGUAL, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, order = 4),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.IGUAL, id = "cargoAtual", label = "Cargo Atual", inputType = FilterInputType.NUMBER, order = 5),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeCargo", label = "Nome Cargo Atual", inputType = FilterInputType.TEXT, order = 6),
	@FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, order = 7),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, order = 8),
	@FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, order = 9),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, order = 10),
	@FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER, order = 11),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, order = 12),
	@FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, order = 13),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, order = 14),
	@FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER, order = 15),
	@FilterConfigParameter(fieldClass = String.class, condition = FilterCondition.COMECE, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", inputType = FilterInputType.TEXT, order = 16)
})
public class RelacaoEPIsPorTrabalhadorVo {

    // Joining the collection a.epis gives one row per EPI of the worker's activity, so a worker
    // whose activity has three EPIs appears three times. Every join is LEFT, but the e.nome
    // comparison is not true when e.nome is null, so workers with no activity, or with an activity
    // that has no EPIs, produce no rows. Callers must bind :entidadeCodigo, and only workers whose
    // situacao is '1' are returned. The departamentoDespesa filter compares t.unidadeCodigo, while
    // the projected value comes from u.departamentoDespesa.
    public static final String SELECT =
	"SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoEPIsPorTrabalhadorVo("
	+ "t.divisaoCodigo, d.nome as nomeDivisao, t.subdivisaoCodigo, s.nome as nomeSubdivisao, u.departamentoDespesa, "
	+ "u.nome as nomeUnidade, t.vinculoCodigo, v.nome as nomeVinculo, t.localTrabalhoCodigo, l.nome as nomeLocalTrabalho, "
	+ "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome as nomeTrabalhador, t.cargoAtualCodigo, c.nome as nomeCargo, "
	+ "e.nome as epi, a.nome as nomeAtividade) "
	+ "FROM Trabalhador t "
	+ "LEFT JOIN t.atividade a "
	+ "LEFT JOIN t.cargoAtual c "
	+ "LEFT JOIN t.unidade u "
	+ "LEFT JOIN t.localTrabalho l "
	+ "LEFT JOIN t.vinculo v "
	+ "LEFT JOIN t.divisao d "
	+ "LEFT JOIN t.subdivisao s "
	+ "LEFT JOIN a.epis e "
	+ "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
	+ "AND t.situacao = '1' "
	+ "AND e.nome <> '' "
	+ "AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
	+ "AND $P{[matricula], [t.matricula], [:matricula]} "
	+ "AND $P{[contrato], [t.contrato], [:contrato]} "
	+ "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
	+ "AND $P{[cargoAtual],[t.cargoAtualCodigo],[:cargoAtual]} "
	+ "AND $P{[nomeCargo],[t.cargoAtual.nome],[:nomeCargo]} "
	+ "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
	+ "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
	+ "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
	+ "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
	+ "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
	+ "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} "
	+ "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
	+ "AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} "
	+ "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
	+ "AND $P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]}";

    // All sixteen String fields are set once by the constructor; codes such as divisaoCodigo and
    // registro are kept as text even where their filters collect numbers.
    private final String divisaoCodigo, nomeDivisao, subdivisaoCodigo, nomeSubdivisao, departamentoDespesa, nomeUnidade, vinculoCodigo, nomeVinculo, localTrabalhoCodigo, nomeLocalTrabalho, registro, cargoAtualCodigo, nomeCargo, epi, nomeAtividade, nomeTrabalhador;
    // SELECT NEW picks the constructor by argument types, so these wrapper types must match what
    // the query projects for t.matricula and t.contrato.
    private final Integer matricula;
    private final Short contrato;

    // Parameters follow the SELECT projection position by position: the first receives
    // t.divisaoCodigo, the eleventh t.trabalhadorPK.registro, the twelfth t.matricula and the
    // eighteenth a.nome. Values left null by the LEFT JOINs, such as nomeDivisao for a worker with
    // no divisao, arrive here as null and are stored unchanged.
    public RelacaoEPIsPorTrabalhadorVo(
	    String divisaoCodigo,
	    String nomeDivisao,
	    String subdivisaoCodigo,
	    String nomeSubdivisao,
	    String departamentoDespesa,
	    String nomeUnidade,
	    String vinculoCodigo,
	    String nomeVinculo,
	    String localTrabalhoCodigo,
	    String nomeLocalTrabalho,
	    String registro,
	    Integer matricula,
	    Short contrato,
	    String nomeTrabalhador,
	    String cargoAtualCodigo,
	    String nomeCargo,
	    String epi,
	    String nomeAtividade
    ) {
	this.divisaoCodigo = divisaoCodigo;
	this.nomeDivisao = nomeDivisao;
	this.subdivisaoCodigo = subdivisaoCodigo;
	this.nomeSubdivisao = nomeSubdivisao;
	this.departamentoDespesa = departamentoDespesa;
	this.nomeUnidade = nomeUnidade;
	this.vinculoCodigo = vinculoCodigo;
	this.nomeVinculo = nomeVinculo;
	this.localTrabalhoCodigo = localTrabalhoCodigo;
	this.nomeLocalTrabalho = nomeLocalTrabalho;
	this.registro = registro;
	this.matricula = matricula;
	this.contrato = contrato;
	this.nomeTrabalhador = nomeTrabalhador;
	this.cargoAtualCodigo = cargoAtualCodigo;
	this.nomeCargo = nomeCargo;
	this.epi = epi;
	this.nomeAtividade = nomeAtividade;
    }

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

    public String getDepartamentoDespesa() {
	return departamentoDespesa;
    }

    public String getNomeUnidade() {
	return nomeUnidade;
    }

    public String getVinculoCodigo() {
	return vinculoCodigo;
    }

    public String getNomeVinculo() {
	return nomeVinculo;
    }

    public String getLocalTrabalhoCodigo() {
	return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
	return nomeLocalTrabalho;
    }

    // Read from t.trabalhadorPK.registro, the part of the worker's key that sits beside entidade,
    // which the query fixes to :entidadeCodigo.
    public String getRegistro() {
	return registro;
    }

    public Integer getMatricula() {
	return matricula;
    }

    public Short getContrato() {
	return contrato;
    }

    public String getNomeTrabalhador() {
	return nomeTrabalhador;
    }

    // Projected from t.cargoAtualCodigo, the same path the cargoAtual filter compares, while
    // getNomeCargo comes from the joined c.nome.
    public String getCargoAtualCodigo() {
	return cargoAtualCodigo;
    }

    public String getNomeCargo() {
	return nomeCargo;
    }

    // Holds e.nome; because the WHERE clause compares e.nome and that comparison is not true for
    // null, rows from SELECT never carry null here.
    public String getEpi() {
	return epi;
    }

    // Names the activity whose EPI is held in epi on the same row, taken from a.nome.
    public String getNomeAtividade() {
	return nomeAtividade;
    }

}
