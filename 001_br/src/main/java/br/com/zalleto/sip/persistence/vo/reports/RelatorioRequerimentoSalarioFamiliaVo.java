/*
 * Describes one row of the family-allowance request report: a worker paired with one of their
 * dependents, plus the worker's CTPS data, CPF, address state, registration, matricula, contract
 * and admission date. The JPQL on the class builds each row with SELECT NEW, so the constructor's
 * parameter order is tied to the select list. The FilterConfigParameters entries declare the
 * optional filters whose ids appear in the query's $P blocks. Instances are immutable: the
 * constructor sets every field and the getters only read them.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * Rows come only from the entity bound to :entidadeCodigo and leave out workers whose situacao is
 * '6'. Because the WHERE tests d.irrf, only workers with a dependent whose irrf is 'S' are kept,
 * one row per such dependent; a worker with two qualifying dependents yields two rows. Each $P
 * block names a filter id, the path it applies to and its bind parameter.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaVo("
        + " d.nome as nomeDep,"
        + " d.dataNascimento as dataNascDep,"
        + " t.trabalhadorPK.registro as registro,"
        + " t.nome as nomeTrabalhador,"
        + " t.documentosPessoais.ctps.numero as ctps,"
        + " t.documentosPessoais.ctps.serie as serie,"
        + " t.documentosPessoais.ctps.uf as ufCtps,"
        + " t.documentosPessoais.ctps.dataEmissao as dataEmissao,"
        + " t.documentosPessoais.cpf as cpf,"
        + " t.dadosPessoais.endereco.uf as uf,"
        + " t.matricula as matricula,"
        + " t.contrato as contrato,"
        + " t.dataAdmissao as dataAdmissao)"
        + " FROM Trabalhador t"
        + " LEFT JOIN t.dependentes d"
        + " LEFT JOIN t.vinculo v"
        + " LEFT JOIN t.unidade u"
        + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo"
        + " AND t.situacao <> '6'"
        + " AND d.irrf = 'S'"
        + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
        + " AND $P{[matricula],[t.matricula],[:matricula]}"
        + " AND $P{[contrato],[t.contrato],[:contrato]}"
        + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
        + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
        + " AND $P{[dataNascDependente],[d.dataNascimento],[:dataNascDependente]}"
        + " AND $P{[nomeDependente],[d.nome],[:nomeDependente]} "
)
@FilterConfigParameters({
    // Each id here matches the first item of one $P block in the query. The first four entries
    // carry an order value and the last three do not. Only the two name filters use COMECE.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", order = 1, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", order = 2, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", order = 3, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Data Admissão", order = 4, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome Trabalhador", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataNascDependente", label = "Data Nascimento Dependente", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeDependente", label = "Nome Dependente", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
})
public class RelatorioRequerimentoSalarioFamiliaVo {

    // Holds the same text as the query in the FilterConfigType annotation, so a change to either
    // must be copied to the other or the two drift apart.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioRequerimentoSalarioFamiliaVo("
            + " d.nome as nomeDep,"
            + " d.dataNascimento as dataNascDep,"
            + " t.trabalhadorPK.registro as registro,"
            + " t.nome as nomeTrabalhador,"
            + " t.documentosPessoais.ctps.numero as ctps,"
            + " t.documentosPessoais.ctps.serie as serie,"
            + " t.documentosPessoais.ctps.uf as ufCtps,"
            + " t.documentosPessoais.ctps.dataEmissao as dataEmissao,"
            + " t.documentosPessoais.cpf as cpf,"
            + " t.dadosPessoais.endereco.uf as uf,"
            + " t.matricula as matricula,"
            + " t.contrato as contrato,"
            + " t.dataAdmissao as dataAdmissao)"
            + " FROM Trabalhador t"
            + " LEFT JOIN t.dependentes d"
            + " LEFT JOIN t.vinculo v"
            + " LEFT JOIN t.unidade u"
            + " WHERE t.trabalhadorPK.entidade = :entidadeCodigo"
            + " AND t.situacao <> '6'"
            + " AND d.irrf = 'S'"
            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[dataNascDependente],[d.dataNascimento],[:dataNascDependente]}"
            + " AND $P{[nomeDependente],[d.nome],[:nomeDependente]} ";

    // Each field matches, by position, one item in the select list, running from d.nome down to
    // t.dataAdmissao. The dependent's fields come first.
    private final String nomeDep;
    private final Date dataNascDep;
    private final String registro;
    private final String nomeTrabalhador;
    private final String ctps;
    private final String serie;
    private final UF ufCtps;
    private final Date dataEmissao;
    private final String cpf;
    private final UF uf;
    private final Integer matricula;
    private final Short contrato;
    private final Date dataAdmissao;

    // Parameter order and types must match the SELECT NEW list exactly: thirteen values, with
    // ufCtps and uf as UF, matricula as Integer and contrato as Short. Reordering or retyping one
    // breaks the query's constructor match. Values are stored as given, null included, which
    // happens when a joined path has no value.
    public RelatorioRequerimentoSalarioFamiliaVo(
            String nomeDep,
            Date dataNascDep,
            String registro,
            String nomeTrabalhador,
            String ctps,
            String serie,
            UF ufCtps,
            Date dataEmissao,
            String cpf, UF uf,
            Integer matricula,
            Short contrato,
            Date dataAdmissao) {
        this.nomeDep = nomeDep;
        this.dataNascDep = dataNascDep;
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.ctps = ctps;
        this.serie = serie;
        this.ufCtps = ufCtps;
        this.dataEmissao = dataEmissao;
        this.cpf = cpf;
        this.uf = uf;
        this.matricula = matricula;
        this.contrato = contrato;
        this.dataAdmissao = dataAdmissao;
    }

    public String getNomeDep() {
        return nomeDep;
    }

    public Date getDataNascDep() {
        return dataNascDep;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

    public UF getUfCtps() {
        return ufCtps;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public String getCpf() {
        return cpf;
    }

    public UF getUf() {
        return uf;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

}
