/*
 * Bundles a FilterEntity with a grouping choice and turns that choice into a matching pair of
 * report template path and JPQL query. getJrxml and getQueryStr both branch on the same
 * groupByJornada flag, which is fixed in the constructor, so the two always agree for one
 * instance. The grouped query returns one row per distinct set of eight values, sorted by jornada
 * name then worker name. The other query returns one row per day of each worker's jornada, with
 * fifteen columns, sorted by matricula then day. Both queries share the same joins, WHERE base and
 * $P{...} filter clauses.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.model.FilterEntity;

public class RelacaoJornadasTrabalhadorParameters {

    private FilterEntity filterEntity;
    /**
     * Chooses both the template and the query. It cannot change after construction, because no
     * setter exists.
     */
    private boolean groupByJornada;

    public RelacaoJornadasTrabalhadorParameters(FilterEntity filterEntity, boolean groupByJornada) {
        this.filterEntity = filterEntity;
        this.groupByJornada = groupByJornada;
    }

    public FilterEntity getFilterEntity() {
        return filterEntity;
    }

    public boolean isGroupByJornada() {
        return groupByJornada;
    }

    /**
     * Returns the template path for the chosen grouping. Use it together with getQueryStr from the
     * same instance: the groupby-jornada path goes with the eight-column query and the
     * groupby-trabalhador path with the fifteen-column one.
     */
    public String getJrxml() {
        if (isGroupByJornada()) {
            return "reports/relacao-jornada-trabalhador-groupby-jornada";
        }
        return "reports/relacao-jornada-trabalhador-groupby-trabalhador";
    }

    /**
     * Returns one of two JPQL strings whose SELECT NEW builds RelacaoJornadasTrabalhadorVo with 8
     * or 15 arguments, so that class needs a constructor for each shape, with matching order and
     * types. Both limit rows to workers of :entidadeCodigo with a non-null jornadaCodigo. Every
     * other filter comes through a $P{...} clause naming a filter id, an entity path and a named
     * parameter, e.g. [matricula],[t.matricula],[:matricula].
     */
    public String getQueryStr() {
        if (isGroupByJornada()) {
            // DISTINCT is needed here because jornadasDias is still joined as jd, which yields one
            // row per day, yet no jd column is selected. A jornada with five days would give five
            // identical rows per worker without it; DISTINCT collapses them into one.
            return "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorVo("
                    + "j.jornadaPK.codigo, "
                    + "j.nome, "
                    + "t.matricula, "
                    + "t.contrato, "
                    + "t.nome, "
                    + "ca.nome, "
                    + "l.nome, "
                    + "t.horasMes"
                    + ") "
                    + "FROM Trabalhador t "
                    + "LEFT JOIN t.jornada j "
                    + "LEFT JOIN j.jornadasDias jd "
                    + "LEFT JOIN t.cargoInicial ci "
                    + "LEFT JOIN t.cargoAtual ca "
                    + "LEFT JOIN t.salarioInicial si "
                    + "LEFT JOIN t.salarioAtual sa "
                    + "LEFT JOIN t.vinculo v "
                    + "LEFT JOIN t.divisao d "
                    + "LEFT JOIN t.subdivisao s "
                    + "LEFT JOIN t.localTrabalho l "
                    + "LEFT JOIN t.categoriaFuncional cf "
                    + "LEFT JOIN t.unidade u "
                    + "WHERE t.jornadaCodigo IS NOT NULL "
                    + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} "
                    + "AND $P{[jornada],[t.jornada],[:jornada]} "
                    + "AND $P{[cargoInicial],[t.cargoInicial],[:cargoInicial]} "
                    + "AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} "
                    + "AND $P{[salarioAtual],[t.salarioAtual],[:salarioAtual]} "
                    + "AND $P{[salarioInicial],[t.salarioInicial],[:salarioInicial]} "
                    + "AND $P{[vinculo],[t.vinculo],[:vinculo]} "
                    + "AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} "
                    + "AND $P{[situacao],[t.situacao],[:situacao]} "
                    + "AND $P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} "
                    + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
                    + "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
                    + "AND $P{[numeroChapeira],[t.ponto.numeroChapeira],[:numeroChapeira]} "
                    + "AND $P{[horasMes],[t.horasMes],[:horasMes]} "
                    + "AND $P{[horasSemana],[t.horasSemanal],[:horasSemana]} "
                    + "AND $P{[divisao],[t.divisao],[:divisao]} "
                    + "AND $P{[subdivisao],[t.subdivisao],[:subdivisao]} "
                    + "AND $P{[dataTermino],[t.dataTermino],[:dataTermino]} "
                    + "AND $P{[localTrabalho],[t.localTrabalho],[:localTrabalho]} "
                    + "AND $P{[tipoPonto],[t.ponto.tipo],[:tipoPonto]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncional],[:categoriaFuncional]} "
                    + "AND $P{[unidade],[t.unidade],[:unidade]} "
                    + "AND $P{[vinculoRais],[t.vinculo.vinculoRais],[:vinculoRais]} "
                    + "AND $P{[numeroConcurso],[t.concurso.numeroConcurso],[:numeroConcurso]} "
                    + "AND $P{[grupoPonto],[t.grupoPonto],[:grupoPonto]} "
                    + "AND $P{[nome],[t.nome],[:nome]} "
                    + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                    + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                    + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                    + "AND $P{[divisoesPerfil], [t.divisao.divisaoPK], [:divisoesPerfil]} "
                    + "AND $P{[gruposPontoPerfil], [t.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} "
                    + "ORDER BY j.nome, t.nome";
        } else {
            // Selects seven jd columns, so a worker appears once per entry in the jornada's
            // jornadasDias. The LEFT JOIN keeps a worker whose jornada has no days, with those
            // seven columns null. Ordering by matricula and then jd.jornadaDiaPK.dia keeps each
            // worker's days together and in day order.
            return "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoJornadasTrabalhadorVo("
                    + "j.jornadaPK.codigo, "
                    + "j.nome, "
                    + "t.matricula, "
                    + "t.contrato, "
                    + "t.nome, "
                    + "ca.nome, "
                    + "l.nome, "
                    + "t.horasMes, "
                    + "jd.nome, "
                    + "jd.jornadaDiaPK.dia, "
                    + "jd.entrada1, "
                    + "jd.saida1, "
                    + "jd.entrada2, "
                    + "jd.saida2, "
                    + "jd.horasNormais"
                    + ") "
                    + "FROM Trabalhador t "
                    + "LEFT JOIN t.jornada j "
                    + "LEFT JOIN j.jornadasDias jd "
                    + "LEFT JOIN t.cargoInicial ci "
                    + "LEFT JOIN t.cargoAtual ca "
                    + "LEFT JOIN t.salarioInicial si "
                    + "LEFT JOIN t.salarioAtual sa "
                    + "LEFT JOIN t.vinculo v "
                    + "LEFT JOIN t.divisao d "
                    + "LEFT JOIN t.subdivisao s "
                    + "LEFT JOIN t.localTrabalho l "
                    + "LEFT JOIN t.categoriaFuncional cf "
                    + "LEFT JOIN t.unidade u "
                    + "WHERE t.jornadaCodigo IS NOT NULL "
                    + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
                    + "AND $P{[matricula],[t.matricula],[:matricula]} "
                    + "AND $P{[contrato],[t.contrato],[:contrato]} "
                    + "AND $P{[jornada],[t.jornada],[:jornada]} "
                    + "AND $P{[cargoInicial],[t.cargoInicial],[:cargoInicial]} "
                    + "AND $P{[cargoAtual],[t.cargoAtual],[:cargoAtual]} "
                    + "AND $P{[salarioAtual],[t.salarioAtual],[:salarioAtual]} "
                    + "AND $P{[salarioInicial],[t.salarioInicial],[:salarioInicial]} "
                    + "AND $P{[vinculo],[t.vinculo],[:vinculo]} "
                    + "AND $P{[sexo],[t.dadosPessoais.caracteristicasFisicas.sexo],[:sexo]} "
                    + "AND $P{[situacao],[t.situacao],[:situacao]} "
                    + "AND $P{[tipoCargoAtual],[t.tipoCargoAtual],[:tipoCargoAtual]} "
                    + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} "
                    + "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
                    + "AND $P{[numeroChapeira],[t.ponto.numeroChapeira],[:numeroChapeira]} "
                    + "AND $P{[horasMes],[t.horasMes],[:horasMes]} "
                    + "AND $P{[horasSemana],[t.horasSemanal],[:horasSemana]} "
                    + "AND $P{[divisao],[t.divisao],[:divisao]} "
                    + "AND $P{[subdivisao],[t.subdivisao],[:subdivisao]} "
                    + "AND $P{[dataTermino],[t.dataTermino],[:dataTermino]} "
                    + "AND $P{[localTrabalho],[t.localTrabalho],[:localTrabalho]} "
                    + "AND $P{[tipoPonto],[t.ponto.tipo],[:tipoPonto]} "
                    + "AND $P{[categoriaFuncional],[t.categoriaFuncional],[:categoriaFuncional]} "
                    + "AND $P{[unidade],[t.unidade],[:unidade]} "
                    + "AND $P{[vinculoRais],[t.vinculo.vinculoRais],[:vinculoRais]} "
                    + "AND $P{[numeroConcurso],[t.concurso.numeroConcurso],[:numeroConcurso]} "
                    + "AND $P{[grupoPonto],[t.grupoPonto],[:grupoPonto]} "
                    + "AND $P{[nome],[t.nome],[:nome]} "
                    + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
                    + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                    + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
                    + "AND $P{[divisoesPerfil], [t.divisao.divisaoPK], [:divisoesPerfil]} "
                    + "AND $P{[gruposPontoPerfil], [t.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} "
                    + "ORDER BY t.matricula, jd.jornadaDiaPK.dia";
        }
    }

}
