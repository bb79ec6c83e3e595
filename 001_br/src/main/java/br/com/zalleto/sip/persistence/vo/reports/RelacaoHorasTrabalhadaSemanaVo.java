/*
 * Declares the filter fields offered for the weekly worked-hours report and carries one result row
 * per selected Ponto record. The class annotations give each filter an id, label and input type,
 * and for lookups a JPQL query scoped by :entidadeCodigo. QUERY refers to the same ids in its $P
 * placeholders and builds each row through the constructor with SELECT NEW. Rows are fixed once
 * built, except totalHorasTrabalhada, which a caller fills in after the query.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.Duration;

/**
 * Each id here matches the first item of a $P placeholder in QUERY, which pairs it with an entity
 * path and a named parameter. The AUTO_COMPLETE queries match the typed text in :param: Divisao,
 * Cargo, Subdivisao and LocalTrabalho upper-case both sides, Vinculo compares without changing
 * case, Trabalhador lower-cases and lists only situacao '1', Unidade matches the name alone and
 * only units whose ano is the current year, and Cargo results come sorted by name.
 */
@FilterConfigParameters({
    // This INTERVALO filter also appears as the last placeholder in QUERY, on top of the fixed
    // BETWEEN on the same column.
    @FilterConfigParameter(fieldClass = Date.class, id = "data", label = "Data", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação",
            enumClass = TrabalhadorSituacao.class,
            enumId = "codigo",
            enumLabel = "descricao",
            inputType = FilterInputType.SELECT_ONE_MENU, order = 4),
    @FilterConfigParameter(fieldClass = Vinculo.class,
            id = "vinculo",
            label = "Vinculo",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT v FROM Vinculo v "
            + "WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class,
            id = "divisao",
            label = "Divisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT d FROM Divisao d "
            + "WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = Cargo.class,
            id = "cargo",
            label = "Cargo",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT c FROM Cargo c "
            + "WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"
    ),
    @FilterConfigParameter(fieldClass = Trabalhador.class,
            id = "nome",
            label = "Nome Trabalhador",
            inputType = FilterInputType.AUTO_COMPLETE,
            order = 3,
            query = "SELECT t FROM Trabalhador t "
            + "WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = Subdivisao.class,
            id = "subdivisao",
            label = "Subdivisão",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT s FROM Subdivisao s "
            + "WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class,
            id = "localTrabalho",
            label = "Local de Trabalho",
            inputType = FilterInputType.AUTO_COMPLETE,
            order = 5,
            query = "SELECT l FROM LocalTrabalho l "
            + "where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemanal", label = "Horas Semanal", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salário",
            enumClass = TrabalhadorTipoSalario.class,
            enumId = "codigo",
            enumLabel = "descricao",
            inputType = FilterInputType.SELECT_ONE_MENU),
    @FilterConfigParameter(fieldClass = Unidade.class,
            id = "unidade",
            label = "Unidade",
            inputType = FilterInputType.AUTO_COMPLETE,
            query = "SELECT u FROM Unidade u "
            + "WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"
    ),})

public class RelacaoHorasTrabalhadaSemanaVo {

    // The ten selected values must keep the order and types of the constructor below;
    // p.horasTrabalhadas fills its Duration parameter. The LEFT JOINs keep workers with no cargo,
    // vinculo, division, subdivision, unit or work place, so those names come back null. jornada
    // and jornadasDias are joined but not selected, and DISTINCT collapses the identical rows they
    // can repeat. Each $P{[id],[path],[:param]} names a filter id, the path it tests and its
    // parameter, and the BETWEEN always applies with :entidadeCodigo, :dataInicio and :dataFim.
    public static final String QUERY = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHorasTrabalhadaSemanaVo"
            + "(t.matricula, t.contrato, t.nome, c.nome, p.data, p.horasTrabalhadas as Horas, d.nome, s.nome, u.nome, l.nome) "
            + "FROM Ponto p "
            + "JOIN p.trabalhador t "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN p.jornada j "
            + "LEFT JOIN j.jornadasDias jd "
            + "WHERE p.entidadeCodigo = :entidadeCodigo AND p.data BETWEEN :dataInicio AND :dataFim "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[nome],[t],[:nome]} "
            + "AND $P{[vinculo],[v],[:vinculo]} "
            + "AND $P{[divisao],[d],[:divisao]} "
             + "AND $P{[cargo],[c],[:cargo]} "
            + "AND $P{[subdivisao],[s],[:subdivisao]} "
            + "AND $P{[horasSemanal],[t.horasSemanal],[:horasSemanal]} "
            + "AND $P{[horasMes],[t.horasMes],[:horasMes]} "
            + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
            + "AND $P{[unidade],[u],[:unidade]} "
            + "AND $P{[localTrabalho],[l],[:localTrabalho]} "
            + "AND $P{[situacao],[t.situacao],[:situacao]} "
            + "AND $P{[data], [p.data], [:data]} ";
    

    // These fields follow the SELECT NEW list, so the query sets every field except
    // totalHorasTrabalhada.
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String cargo;
    private final Date data;
    // Joda Duration as produced by the query, kept apart from the Double total below.
    private final Duration horasTrabalhada;
    private final String divisao;
    private final String subdivisao;
    private final String unidade;
    private final String localTrabalho;
    // Not part of the query result; stays null until setTotalHorasTrabalhada is called.
    private Double totalHorasTrabalhada;

    // Parameter order is fixed by QUERY, so reordering or retyping a parameter here needs the same
    // change in the SELECT NEW list, or the query can no longer build rows. divisao, subdivisao,
    // unidade, localTrabalho and cargo may arrive null through the LEFT JOINs.
    public RelacaoHorasTrabalhadaSemanaVo(Integer matricula, Short contrato, String nome, String cargo, Date data, Duration horasTrabalhada, String divisao, String subdivisao, String unidade, String localTrabalho) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.cargo = cargo;
        this.data = data;
        this.horasTrabalhada = horasTrabalhada;
        this.divisao = divisao;
        this.subdivisao = subdivisao;
        this.unidade = unidade;
        this.localTrabalho = localTrabalho;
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

    public Date getData() {
        return data;
    }

    public Duration getHorasTrabalhada() {
        return horasTrabalhada;
    }

    public void setTotalHorasTrabalhada(Double totalHorasTrabalhada) {
        this.totalHorasTrabalhada = totalHorasTrabalhada;
    }

    public Double getTotalHorasTrabalhada() {
        return totalHorasTrabalhada;
    }

}
