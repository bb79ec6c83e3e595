/*
 * Declares the query and filter fields of a report of punch records and holds one result row.
 * QUERY reads Ponto rows with the worker's identifiers, job and organisational names through a
 * constructor expression into this class, while the filter annotations define the user-selectable
 * filters whose ids the $P{...} placeholders refer to. RelacaoBatidasEmBrancoParameters adds WHERE
 * and ORDER BY fragments written against the p, t and jd aliases introduced here. Each row is
 * immutable once built, with the situation code turned into a PontoSituacao at construction.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Binds QUERY to the filter declarations below so their ids can be matched with the query's
 * placeholders.
 */
@FilterConfigType(
        query = RelacaoBatidasEmBrancoVo.QUERY
)
@FilterConfigParameters({
    // Declared as an interval; RelacaoBatidasEmBrancoParameters.getReportParameters looks up this
    // id and reads its two values as PERIODO_INICIO and PERIODO_FIM.
    @FilterConfigParameter(fieldClass = Date.class, id = "data", label = "Data", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand ((\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vinculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemanal", label = "Horas Semana", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salário", enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU)
})
public class RelacaoBatidasEmBrancoVo {

    // The select list must keep the same order and types as the constructor's eighteen parameters,
    // because SELECT NEW matches them by position. Each $P{[id],[path],[:param]} names a filter
    // id, the path it tests and its named parameter; the data filter tests p.data. The query ends
    // on a predicate with no ORDER BY, which lets the fragments from getWhereConditionByHorario
    // and getOrderBySql be appended in that order.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasEmBrancoVo"
            + "(t.matricula, t.contrato, t.nome, c.nome, p.data, p.entrada1, p.saida1, p.entrada2, "
            + "p.saida2, p.entrada3, p.saida3, d.nome, s.nome, u.nome, l.nome, p.situacao, p.feriado, p.pontoFacultativo) "
            + "FROM Ponto p "
            + "JOIN p.trabalhador t "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN p.jornada j "
            + "LEFT JOIN p.jornadaDia jd "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "AND $P{[jornada],[j],[:jornada]} "
            + "AND $P{[vinculo],[v],[:vinculo]} "
            + "AND $P{[divisao],[d],[:divisao]} "
            + "AND $P{[subdivisao],[s],[:subdivisao]} "
            + "AND $P{[tipoPonto],[t.ponto.tipo],[:tipoPonto]} "
            + "AND $P{[unidade],[u],[:unidade]} "
            + "AND $P{[localTrabalho],[l],[:localTrabalho]} "
            + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
            + "AND $P{[horasMes],[t.horasMes],[:horasMes]} "
            + "AND $P{[horasSemanal],[t.horasSemanal],[:horasSemanal]} "
            + "AND $P{[data], [p.data], [:data]} ";

    // Matricula and contrato come from the inner-joined worker t, so every row carries them as
    // stored there.
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    // Comes from t.cargoAtual through a LEFT JOIN, so it is null when the worker has no current
    // cargo.
    private final String cargo;
    private final Date data;
    // Punch times are kept as the raw strings of Ponto; a missing punch may arrive as null or as
    // empty, which the WHERE fragment treats alike through COALESCE.
    private final String entrada1;
    private final String saida1;
    private final String entrada2;
    private final String saida2;
    private final String entrada3;
    private final String saida3;
    // These names come from LEFT JOINs, so each is null when the worker has no such link.
    private final String divisao;
    private final String subdivisao;
    private final String unidade;
    private final String localTrabalho;
    // Held as the enum rather than the Short code the constructor receives.
    private final PontoSituacao pontoSituacao;
    // Boxed flags copied straight from p.feriado and p.pontoFacultativo, so they are null whenever
    // the column is.
    private final Boolean feriado;
    private final Boolean pontoFacultativo;

    // Invoked by the persistence provider once per row of QUERY; parameters follow the select
    // list's order, and changing either side alone breaks the query.
    public RelacaoBatidasEmBrancoVo(Integer matricula, Short contrato, String nome, String cargo, Date data, String entrada1,
            String saida1, String entrada2, String saida2, String entrada3, String saida3, String divisao,
            String subdivisao, String unidade, String localTrabalho, Short pontoSituacaoCodigo, Boolean feriado, Boolean pontoFacultativo) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.cargo = cargo;
        this.data = data;
        this.entrada1 = entrada1;
        this.saida1 = saida1;
        this.entrada2 = entrada2;
        this.saida2 = saida2;
        this.entrada3 = entrada3;
        this.saida3 = saida3;
        this.divisao = divisao;
        this.subdivisao = subdivisao;
        this.unidade = unidade;
        this.localTrabalho = localTrabalho;
        // The code is decoded once per row here; the result for a null or unknown code is whatever
        // PontoSituacao.of returns.
        this.pontoSituacao = PontoSituacao.of(pontoSituacaoCodigo);
        this.feriado = feriado;
        this.pontoFacultativo = pontoFacultativo;
    }

    // The class has only getters and final fields, so a row cannot be changed after construction.
    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public String getCargo() {
        return cargo;
    }

    // Day of the punch record, the column the data interval filter tests.
    public Date getData() {
        return data;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public String getSaida1() {
        return saida1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public String getSaida3() {
        return saida3;
    }

    public String getDivisao() {
        return divisao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    // Already decoded in the constructor, so the report never sees the raw code.
    public PontoSituacao getPontoSituacao() {
        return pontoSituacao;
    }

    public Boolean getFeriado() {
        return feriado;
    }

    public Boolean getPontoFacultativo() {
        return pontoFacultativo;
    }
}
