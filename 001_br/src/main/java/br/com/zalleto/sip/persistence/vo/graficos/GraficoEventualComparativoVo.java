/*
 * Supplies the comparison chart of occasional events. The class annotation declares the filters a
 * user can pick. The nested class holds two JPQL queries that count records per event in one month
 * and year. Each row of those queries is built through the GraficoEventualVo constructor, and this
 * class reuses the code, name and count fields of GraficoEventualContainer.
 */
package br.com.zalleto.sip.persistence.vo.graficos;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

/**
 * Declares five auto-complete filters. Each query matches the typed :param as a substring of the
 * code joined to the name, and keeps only rows of the current :entidadeCodigo. The ids are the
 * same names used in the $P placeholders below.
 */
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargoAtual", label = "Cargo Atual", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
})
public class GraficoEventualComparativoVo extends GraficoEventualContainer {

    // Passes code, name and count straight to the container constructor.
    public GraficoEventualComparativoVo(String codEvento, String nomeEvento, Integer quantidade) {
        super(codEvento, nomeEvento, quantidade);
    }

    // Holds the query text as constants, built once when the class is loaded.
    public static class GraficoEventualComparativoVoSql {

        /**
         * Counts Eventuais rows per event whose dataInicial falls in month :mes of year :ano.
         * Joins to the worker's location, bond, position, division and unit are LEFT joins, so
         * workers missing any of them are still counted. $P{...} is not valid JPQL, so this string
         * must have its placeholders replaced before it runs. Each one pairs a filter id with a
         * path and a parameter.
         */
        public static final String GET_BY_PARAMS_NO_PERIODO = (new StringBuilder()
                .append(" SELECT new ")
                .append(GraficoEventualVo.class.getName())
                .append(" (e.eventoCodigo, ev.nome, COUNT(e.codigo)) ")
                .append(" FROM Eventuais e ")
                .append(" INNER JOIN e.evento ev ")
                .append(" INNER JOIN  e.trabalhador t ")
                .append(" LEFT JOIN t.localTrabalho l ")
                .append(" LEFT JOIN t.vinculo v ")
                .append(" LEFT JOIN t.cargoAtual ca ")
                .append(" LEFT JOIN t.divisao d ")
                .append(" LEFT JOIN t.unidade u ")
                .append(" WHERE e.entidade = :entidadeCodigo ")
                .append(" AND $P{[localTrabalho],[l],[:localTrabalho]} ")
                .append(" AND $P{[vinculo],[v],[:vinculo]} ")
                .append(" AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} ")
                .append(" AND $P{[divisao],[t.divisao],[:divisao]} ")
                .append(" AND $P{[unidade],[t.unidade],[:unidade]} ")
                .append(" AND EXTRACT(MONTH FROM e.dataInicial) = :mes ")
                .append(" AND EXTRACT(YEAR FROM e.dataInicial) = :ano ")
                .append(" GROUP BY  e.eventoCodigo, ev.nome "))
                .toString();

        /**
         * Same shape as the query above, applied to Falta. It counts f.id, filters by
         * f.entidadeCodigo, and takes month and year from f.data. Its rows can therefore be
         * compared against the occasional-event counts for the same filters.
         */
        public static final String GET_FALTAS_BY_PARAMS_NO_PERIODO = (new StringBuilder()
                .append(" SELECT new ")
                .append(GraficoEventualVo.class.getName())
                .append(" (f.eventoCodigo, e.nome, COUNT(f.id)) ")
                .append(" FROM Falta f ")
                .append(" INNER JOIN f.evento e ")
                .append(" INNER JOIN  f.trabalhador t ")
                .append(" LEFT JOIN t.localTrabalho l ")
                .append(" LEFT JOIN t.vinculo v ")
                .append(" LEFT JOIN t.cargoAtual ca ")
                .append(" LEFT JOIN t.divisao d ")
                .append(" LEFT JOIN t.unidade u ")
                .append(" WHERE f.entidadeCodigo = :entidadeCodigo ")
                .append(" AND $P{[localTrabalho],[l],[:localTrabalho]} ")
                .append(" AND $P{[vinculo],[v],[:vinculo]} ")
                .append(" AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} ")
                .append(" AND $P{[divisao],[t.divisao],[:divisao]} ")
                .append(" AND $P{[unidade],[t.unidade],[:unidade]} ")
                .append(" AND EXTRACT(MONTH FROM f.data) = :mes ")
                .append(" AND EXTRACT(YEAR FROM f.data) = :ano ")
                .append(" GROUP BY  f.eventoCodigo, e.nome "))
                .toString();

    }
}
