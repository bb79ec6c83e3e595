/*
 * Describes one row of the NIS file report: a JPQL constructor query selects thirteen worker
 * fields, and each result row is built through the thirteen-argument constructor into an immutable
 * value object read through getters. The same query text is held twice, in the @FilterConfigType
 * annotation and in the QUERY constant. The @FilterConfigParameters entries declare the optional
 * filters whose ids the query's $P placeholders name. The entity code and the two admission-date
 * bounds are plain named parameters that are not declared as filter parameters, so the caller has
 * to bind them for every run.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * The SELECT NEW list must keep the same order and types as the constructor's parameters. LEFT
 * JOIN keeps workers that have no current post, unit or bond, and their joined names then come
 * back null. BETWEEN includes both bounds, so a worker admitted on the final date is still
 * returned. Each $P placeholder holds three bracketed parts: a filter id, the path it tests and
 * the named parameter it binds.
 */
@FilterConfigType(query = "SELECT"
        + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisVO("
        + " t.trabalhadorPK.registro as registro,"
        + " t.matricula as matricula,"
        + " t.contrato as contrato,"
        + " t.nome as nomeTrabalhador,"
        + " t.dataAdmissao as dataAdmissao,"
        + " t.documentosPessoais.cpf as cpf,"
        + " t.documentosPessoais.pis as pis,"
        + " t.cargoAtualCodigo as cargoAtualCodigo,"
        + " c.nome as nomeCargoAtual,"
        + " u.departamentoDespesa as departamentoDespesa,"
        + " u.nome as nomeUnidade,"
        + " t.vinculoCodigo as vinculoCodigo,"
        + " v.nome as nomeVinculo)"
        + " FROM Trabalhador t"
        + " LEFT JOIN t.cargoAtual c"
        + " LEFT JOIN t.unidade u"
        + " LEFT JOIN t.vinculo v"
        + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo"
        + " AND t.dataAdmissao BETWEEN :dataAdmissaoConteudoInicial AND :dataAdmissaoConteudoFinal"
        + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
        + " AND $P{[matricula],[t.matricula],[:matricula]}"
        + " AND $P{[contrato],[t.contrato],[:contrato]}"
        + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
        + " AND $P{[cargoAtual],[t.cargoAtual.nome],[:cargoAtual]}"
        + " AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]}"
        + " AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]}"
        + " ")
@FilterConfigParameters({
    // Each id here matches the first part of one $P placeholder in the query, and each fieldClass
    // matches the type of the field of that name. Renaming one side without the other leaves a
    // placeholder with no filter, or a filter with no placeholder. The first four entries carry an
    // explicit order of 1 to 4, and the last three carry none.
    @FilterConfigParameter(fieldClass = String.class, id = "registro",
            label = "Registro", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula",
            label = "Matrícula", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato",
            label = "Contrato", inputType = FilterInputType.NUMBER,
            condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador",
            label = "Nome Trabalhador", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtual",
            label = "Cargo Atual", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade",
            label = "Nome Unidade", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo",
            label = "Nome Vínculo", inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE)
})
public class RelatorioGerarArquivoNisVO {

    // The text is the same as the annotation's query, character for character, so an edit to one
    // has to be copied to the other or the two will select different rows.
    public static final String QUERY = "SELECT"
            + " NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisVO("
            + " t.trabalhadorPK.registro as registro,"
            + " t.matricula as matricula,"
            + " t.contrato as contrato,"
            + " t.nome as nomeTrabalhador,"
            + " t.dataAdmissao as dataAdmissao,"
            + " t.documentosPessoais.cpf as cpf,"
            + " t.documentosPessoais.pis as pis,"
            + " t.cargoAtualCodigo as cargoAtualCodigo,"
            + " c.nome as nomeCargoAtual,"
            + " u.departamentoDespesa as departamentoDespesa,"
            + " u.nome as nomeUnidade,"
            + " t.vinculoCodigo as vinculoCodigo,"
            + " v.nome as nomeVinculo)"
            + " FROM Trabalhador t"
            + " LEFT JOIN t.cargoAtual c"
            + " LEFT JOIN t.unidade u"
            + " LEFT JOIN t.vinculo v"
            + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND t.dataAdmissao BETWEEN :dataAdmissaoConteudoInicial AND :dataAdmissaoConteudoFinal"
            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[cargoAtual],[t.cargoAtual.nome],[:cargoAtual]}"
            + " AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]}"
            + " AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]}"
            + " ";

    // Held as a String, although its filter uses a NUMBER input.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    // This is the admission date that the mandatory BETWEEN bounds are tested against.
    private final Date dataAdmissao;
    private final String cpf;
    private final String pis;
    private final String cargoAtualCodigo;
    // Null when the worker has no current post, since the name comes through a LEFT JOIN.
    private final String nomeCargoAtual;
    // departamentoDespesa and nomeUnidade both come from the LEFT JOINed unit, and both are null
    // when the worker has none.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    private final String vinculoCodigo;
    // Null when the worker has no bond, for the same LEFT JOIN reason.
    private final String nomeVinculo;

    // The persistence provider calls this once for each row of the SELECT NEW expression and
    // matches arguments by position. Adding a column therefore means adding a parameter here and a
    // select item at the same place in both query strings.
    public RelatorioGerarArquivoNisVO(String registro, Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao, String cpf, String pis, String cargoAtualCodigo, String nomeCargoAtual, String departamentoDespesa, String nomeUnidade, String vinculoCodigo, String nomeVinculo) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.cpf = cpf;
        this.pis = pis;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.nomeCargoAtual = nomeCargoAtual;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
    }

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

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getPis() {
        return pis;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getNomeCargoAtual() {
        return nomeCargoAtual;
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
}
