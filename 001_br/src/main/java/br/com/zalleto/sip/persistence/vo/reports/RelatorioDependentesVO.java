/*
 * Builds a report of workers and their dependents: JPQL fragments are joined into two full
 * queries, each row is turned into an instance of this immutable class by a constructor
 * expression, and the class annotations declare the filters the user can fill in. Each of the 21
 * filter ids appears as the first element of one $P{[id],[path],[:param]} placeholder in WHERE,
 * linking a filter to the entity path it restricts and its named parameter.
 * SELECT_ALL_TRABALHADORES keeps workers with no dependent, while SELECT_APENAS_COM_DEPENDENTES
 * returns only workers with at least one. Renaming a filter id means changing its placeholder to
 * match.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

/**
 * Only the first four filters set order. The name-like text filters use FilterCondition.COMECE
 * instead of the annotation's default condition. registro is declared as a String field even
 * though it uses a NUMBER input.
 */
@FilterConfigParameters({
        @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, order = 1, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, order = 2, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, order = 3, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome", fieldClass = String.class, order = 4, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "dataAdmissao", label = "Data Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(id = "depDespesa", label = "Unidade/Despesa", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "unidadeNome", label = "Nome Unidade", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "divisaoCodigo", label = "Divisão", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "divisaoNome", label = "Nome Divisão", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "subdivisaoCodigo", label = "Subdivisão", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "subdivisaoNome", label = "Nome Subdivisão", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "localTrabalhoCodigo", label = "Local de Trabalho", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "localTrabalhoNome", label = "Nome Local de Trabalho", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "vinculoCodigo", label = "Vínculo", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "vinculoNome", label = "Nome Vínculo", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "dataNascDep", label = "Data Nascimento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(id = "parentesco", label = "Parentesco", fieldClass = String.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "nomeParentesco", label = "Nome Parentesco", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(id = "idade", label = "Idade", fieldClass = Short.class, inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(id = "salarioFamilia", label = "Sal. Família", fieldClass = Boolean.class, inputType = FilterInputType.BOOLEAN_RADIO),
        @FilterConfigParameter(id = "irrf", label = "I.R.R.F", fieldClass = Boolean.class, inputType = FilterInputType.BOOLEAN_RADIO),
})
public class RelatorioDependentesVO {

    // Arguments are matched to the constructor by position, so these 23 expressions must stay in
    // the same order and types as the constructor's 23 parameters. When there is no dependent row,
    // COALESCE puts a fixed text in place of the dependent name and 0 in place of the age.
    // Dividing by 365.25 turns a day count into years, averaging in leap days: a difference of
    // 7305 days gives 20.0.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDependentesVO("
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, "
            + "u.departamentoDespesa, u.nome, di.divisaoPK.codigo, "
            + "di.nome, s.subdivisaoPK.codigo, s.nome, l.localTrabalhoPK.codigo, "
            + "l.nome, v.vinculoPK.codigo, v.nome, "
            + "COALESCE(d.nome,'Sem dependente cadastrado'), d.dataNascimento, d.sexo, d.parentesco, "
            + "sp.nome, COALESCE((CURRENT_DATE - d.dataNascimento)/365.25, 0), "
            + "d.salarioFamilia, d.irrf, t.dataAdmissao) ";

    // The INNER join on dependentes drops workers with no dependent. Every other join is LEFT, so
    // a worker missing a unit, division, subdivision, workplace or bond is still listed, with
    // nulls in those columns.
    public static final String FROM_INNER_DEPENDENTES = "FROM Trabalhador t "
            + "INNER JOIN t.dependentes d "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao di "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN d.siprevTipoDependencia sp ";

    // Identical to FROM_INNER_DEPENDENTES except for the first join. Here a worker with no
    // dependents still yields one row with null dependent columns, and the COALESCE calls in
    // SELECT fill those in. sp hangs off d, so it is null as well in that case.
    public static final String FROM_LEFT_DEPENDENTES = "FROM Trabalhador t "
            + "LEFT JOIN t.dependentes d "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao di "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN d.siprevTipoDependencia sp ";

    // :entidadeCodigo has no placeholder around it, so it must be bound on every run. Only workers
    // whose situacao is '1', '4' or '5' are returned. The code filters target the worker's own
    // columns (t.divisaoCodigo and the like), not the joined entities' keys used in SELECT.
    public static final String WHERE = "WHERE "
            + "t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao IN ('1','4','5') "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[depDespesa],[u.departamentoDespesa],[:depDespesa]} "
            + "AND $P{[unidadeNome],[u.nome],[:unidadeNome]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
            + "AND $P{[divisaoNome],[di.nome],[:divisaoNome]} "
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
            + "AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} "
            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
            + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
            + "AND $P{[dataNascDep],[d.dataNascimento],[:dataNascDep]} "
            + "AND $P{[parentesco],[d.parentesco],[:parentesco]} "
            + "AND $P{[nomeParentesco],[sp.nome],[:nomeParentesco]} "
            + "AND $P{[idade],[d.idade],[:idade]} "
            + "AND $P{[salarioFamilia],[d.salarioFamilia],[:salarioFamilia]} "
            + "AND $P{[irrf],[d.irrf],[:irrf]} ";

    // Each fragment ends with a space, so the parts can be joined without running the last token
    // of one into the first of the next.
    public static final String SELECT_ALL_TRABALHADORES = SELECT + FROM_LEFT_DEPENDENTES + WHERE;

    // Shares SELECT and WHERE with SELECT_ALL_TRABALHADORES, so a change to either affects both
    // reports.
    public static final String SELECT_APENAS_COM_DEPENDENTES = SELECT + FROM_INNER_DEPENDENTES + WHERE;

    // All fields are final and set only by the constructor; each holds one projected column.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String departamentoDespesa;
    private final String nomeUnidade;
    private final String codigoDivisao;
    private final String nomeDivisao;
    private final String codigoSubdivisao;
    private final String nomeSubdivisao;
    private final String codigoLocalTrabalho;
    private final String nomeLocalTrabalho;
    private final String codigoVinculo;
    private final String nomeVinculo;
    // When built from SELECT, this is never null: a worker without a dependent gets the COALESCE
    // text instead.
    private final String nomeDependente;
    private final Date dataNascDependente;
    // Null when the worker has no dependent row, since d.sexo is not coalesced.
    private final Sexo sexoDependente;
    private final String parentescoDependente;
    // Filled from sp.nome, which is null when the dependent has no linked dependency type.
    private final String tipoDependencia;
    // Fractional years from the SELECT division, not a whole age. It is 0 for workers without a
    // dependent.
    private final Double idade;
    private final Boolean salarioFamilia;
    private final Boolean irrf;
    private final Date dataAdmissao;

    // The parameter order is what the SELECT constructor expression relies on. Many neighbouring
    // parameters are Strings, so swapping two of them here or in SELECT compiles and runs but
    // silently exchanges their values.
    public RelatorioDependentesVO(String registro,
            Integer matricula,
            Short contrato,
            String nomeTrabalhador,
            String departamentoDespesa,
            String nomeUnidade,
            String codigoDivisao,
            String nomeDivisao,
            String codigoSubdivisao,
            String nomeSubdivisao,
            String codigoLocalTrabalho,
            String nomeLocalTrabalho,
            String codigoVinculo,
            String nomeVinculo,
            String nomeDependente,
            Date dataNascDependente,
            Sexo sexoDependente,
            String parentescoDependente,
            String tipoDependencia,
            Double idade,
            Boolean salarioFamilia,
            Boolean irrf,
            Date dataAdmissao) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.codigoDivisao = codigoDivisao;
        this.nomeDivisao = nomeDivisao;
        this.codigoSubdivisao = codigoSubdivisao;
        this.nomeSubdivisao = nomeSubdivisao;
        this.codigoLocalTrabalho = codigoLocalTrabalho;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.codigoVinculo = codigoVinculo;
        this.nomeVinculo = nomeVinculo;
        this.nomeDependente = nomeDependente;
        this.dataNascDependente = dataNascDependente;
        this.sexoDependente = sexoDependente;
        this.parentescoDependente = parentescoDependente;
        this.tipoDependencia = tipoDependencia;
        this.idade = idade;
        this.salarioFamilia = salarioFamilia;
        this.irrf = irrf;
        this.dataAdmissao = dataAdmissao;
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

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getCodigoDivisao() {
        return codigoDivisao;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getCodigoSubdivisao() {
        return codigoSubdivisao;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getCodigoLocalTrabalho() {
        return codigoLocalTrabalho;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public String getCodigoVinculo() {
        return codigoVinculo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getNomeDependente() {
        return nomeDependente;
    }

    public Date getDataNascDependente() {
        return dataNascDependente;
    }

    public Sexo getSexoDependente() {
        return sexoDependente;
    }

    public String getParentescoDependente() {
        return parentescoDependente;
    }

    public String getTipoDependencia() {
        return tipoDependencia;
    }

    // May be fractional, for example 20.0 or 9.5; format it before showing it as an age.
    public Double getIdade() {
        return idade;
    }

    public Boolean getSalarioFamilia() {
        return salarioFamilia;
    }

    public Boolean getIrrf() {
        return irrf;
    }

    // Last constructor argument, although dataAdmissao is the fifth filter in the annotation list.
    public Date getDataAdmissao() {
        return dataAdmissao;
    }
}
