/*
 * Describes one chart row: an event code, its name and how many records fall under it in a period.
 * The class annotations declare the screen filters, which are a required date interval and five
 * autocomplete lookups, each scoped to the current entity through :entidadeCodigo. The nested
 * class holds two JPQL templates, one over Eventuais and one over Falta, that join the worker's
 * attributes and group by event. Each template builds these objects with a "SELECT new"
 * constructor expression. The $P{...} markers are not JPQL, so they have to be replaced with real
 * conditions before either query can run.
 */
package br.com.zalleto.sip.persistence.vo.graficos;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * The ids here match the $P{} markers in the queries, such as localTrabalho or vinculo, and the
 * data interval feeds :data and :data_fim. Each autocomplete query matches the typed :param
 * anywhere in code plus name, or in the name alone for Unidade, ignoring case. The Unidade lookup
 * also keeps only units whose ano equals the current year.
 */
@FilterConfigParameters(value = {
        @FilterConfigParameter(fieldClass = Date.class,
                id = "data",
                label = "Data",
                inputType = FilterInputType.CALENDAR,
                condition = FilterCondition.INTERVALO,
                required = true),
        @FilterConfigParameter(fieldClass = Cargo.class,
                id = "cargoAtual",
                label = "Cargo Atual",
                inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
        @FilterConfigParameter(fieldClass = LocalTrabalho.class,
                id = "localTrabalho",
                label = "Local de Trabalho",
                inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT l FROM LocalTrabalho l"
                + " where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Vinculo.class,
                id = "vinculo",
                label = "Vínculo",
                inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT v FROM Vinculo v "
                + "WHERE UPPER(concat(v.vinculoPK.codigo, v.nome)) LIKE UPPER(concat('%', :param, '%')) "
                + "AND v.vinculoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Divisao.class,
                id = "divisao",
                label = "Divisão",
                inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT d FROM Divisao d"
                + " WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
        @FilterConfigParameter(fieldClass = Unidade.class,
                id = "unidade",
                label = "Unidade",
                inputType = FilterInputType.AUTO_COMPLETE,
                query = "SELECT u FROM Unidade u"
                + " WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo"
                + " AND YEAR(CURRENT_DATE) = u.ano")
})
public class GraficoEventualVo extends GraficoEventualContainer {

    // The queries pass COUNT(...), which JPQL returns as a Long, so the parameter is Long and is
    // narrowed to the int the superclass takes.
    public GraficoEventualVo(String codEvento, String nomeEvento, Long quantidade) {
        super(codEvento, nomeEvento, quantidade.intValue());
    }

    // Holds query text only. The period parameters :data and :data_fim must both be bound by the
    // caller.
    public static class GraficoEventualSql {

        /**
         * Counts Eventuais rows whose dataInicial lies in the period, one row per event code and
         * name. The LEFT JOINs keep workers who have no local, vinculo, cargo, divisao or unidade,
         * so an unfiltered count still includes them.
         */
        public static final String GET_BY_PARAMS_NO_PERIODO
                = " SELECT new " + GraficoEventualVo.class.getName() + " (e.eventoCodigo, ev.nome, COUNT(e.codigo)) "
                + " FROM Eventuais e "
                + " INNER JOIN e.evento ev "
                + " INNER JOIN  e.trabalhador t "
                + " LEFT JOIN t.localTrabalho l "
                + " LEFT JOIN t.vinculo v "
                + " LEFT JOIN t.cargoAtual ca "
                + " LEFT JOIN t.divisao d "
                + " LEFT JOIN t.unidade u "
                + " WHERE e.entidade = :entidadeCodigo "
                + " AND $P{[localTrabalho],[l],[:localTrabalho]} "
                + " AND $P{[vinculo],[v],[:vinculo]} "
                + " AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} "
                + " AND $P{[divisao],[t.divisao],[:divisao]} "
                + " AND $P{[unidade],[t.unidade],[:unidade]} "
                + " AND e.dataInicial BETWEEN :data AND :data_fim "
                + " GROUP BY  e.eventoCodigo, ev.nome ";

        /**
         * Same shape as the Eventuais query, but it counts Falta rows by f.data, and the entity is
         * matched on f.entidadeCodigo instead of e.entidade.
         */
        public static final String GET_FALTAS_BY_PARAMS_NO_PERIODO
                = " SELECT new " + GraficoEventualVo.class.getName() + " (f.eventoCodigo, e.nome, COUNT(f.id)) "
                + " FROM Falta f "
                + " INNER JOIN f.evento e "
                + " INNER JOIN  f.trabalhador t "
                + " LEFT JOIN t.localTrabalho l "
                + " LEFT JOIN t.vinculo v "
                + " LEFT JOIN t.cargoAtual ca "
                + " LEFT JOIN t.divisao d "
                + " LEFT JOIN t.unidade u "
                + " WHERE f.entidadeCodigo = :entidadeCodigo "
                + " AND $P{[localTrabalho],[l],[:localTrabalho]} "
                + " AND $P{[vinculo],[v],[:vinculo]} "
                + " AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} "
                + " AND $P{[divisao],[t.divisao],[:divisao]} "
                + " AND $P{[unidade],[t.unidade],[:unidade]} "
                + " AND f.data BETWEEN :data AND :data_fim "
                + " GROUP BY  f.eventoCodigo, e.nome ";

    }

}
