/*
 * Builds every worker list from one template. getList joins the fixed select part SELECT_VO, the
 * WHERE text built by the public method, and an ORDER BY on entity and registro, then binds a
 * parameter map. periodo and hoje start that map with the dates the activity clauses need.
 * matriculaContrato, pontoWeb and efetivado each put their own parameters while returning their
 * clause, so every clause stays paired with its binding. The lists of changed workers and of PIS
 * values use their own queries.
 */
package br.com.zalleto.sipweb.impl.ws;

import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sipweb.vo.TrabalhadorAlteradoVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Worker lists of the web service. A worker is active in a period when admitted by its end and not
 * dismissed before its start; without a period, when active today (the rule of
 * Trabalhador.TrabalhadorSql.FIND_ATIVOS_BY_ENTIDADE). Lists are paged by startPosition and
 * maxResult (no limit when maxResult is 0).
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TrabalhadorWsServiceImpl {

    /**
     * The select list and joins of the admission query, which build the web service view of the
     * worker.
     */
    private static final String SELECT_VO = Trabalhador.FIND_BY_ENTIDADE_NO_PERIODO_DE_ADMISSAO_VO
            .substring(0, Trabalhador.FIND_BY_ENTIDADE_NO_PERIODO_DE_ADMISSAO_VO.lastIndexOf("WHERE "));

    /**
     * An overlap test: the worker is admitted on or before dataFinal and not dismissed before
     * dataInicial. Example: admitted on day 10, dismissed on day 40, period from day 30 to day 60.
     * Then 10 <= 60 and 40 >= 30, so the worker is kept. A dismissal on day 25 would fail 25 >=
     * 30.
     */
    private static final String ATIVO_NO_PERIODO = " AND t.dataAdmissao <= :dataFinal AND (t.dataDemissao IS NULL OR t.dataDemissao >= :dataInicial) ";
    /**
     * Any one condition is enough, so a worker in situation '1' is listed even with a past
     * dismissal date. Unlike the period rule, the admission date is not tested.
     */
    private static final String ATIVO_HOJE = " AND (t.situacao = '1' OR t.dataDemissao IS NULL OR t.dataDemissao >= :data) ";

    /**
     * The WHERE is left open so callers can append an AND filter and their ORDER BY. BETWEEN
     * includes both end dates.
     */
    private static final String SELECT_ALTERADO = "SELECT NEW " + TrabalhadorAlteradoVo.class.getName()
            + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.dataHoraAlteracao, t.trabalhadorPK.entidade) "
            + "FROM Trabalhador t WHERE t.dataHoraAlteracao BETWEEN :dataInicial AND :dataFinal ";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * A null pontoWebAutorizado adds no filter; pontoWeb adds its parameter only when it adds a
     * clause.
     */
    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidadeWithPeriod(String entidade, Date dataInicial, Date dataFinal, int startPosition, int maxResult, Boolean pontoWebAutorizado) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        params.put("entidade", entidade);
        return getList("t.trabalhadorPK.entidade = :entidade" + ATIVO_NO_PERIODO + pontoWeb(pontoWebAutorizado, params), params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidade(String entidade, int startPosition, int maxResult, Boolean pontoWebAutorizado) {
        // hoje binds :data to the current instant, which ATIVO_HOJE compares with the dismissal
        // date.
        Map<String, Object> params = hoje();
        params.put("entidade", entidade);
        return getList("t.trabalhadorPK.entidade = :entidade" + ATIVO_HOJE + pontoWeb(pontoWebAutorizado, params), params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidadeWithPeriodEfetivadosEstagioProbatorio(String entidade, Date dataInicial, Date dataFinal, int startPosition, int maxResult, String efetivadoEstagioProbatorio) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        params.put("entidade", entidade);
        return getList("t.trabalhadorPK.entidade = :entidade" + ATIVO_NO_PERIODO + efetivado(efetivadoEstagioProbatorio, params), params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidadeEfetivadosEstagioProbatorio(String entidade, int startPosition, int maxResult, String efetivadoEstagioProbatorio) {
        Map<String, Object> params = hoje();
        params.put("entidade", entidade);
        return getList("t.trabalhadorPK.entidade = :entidade" + ATIVO_HOJE + efetivado(efetivadoEstagioProbatorio, params), params, startPosition, maxResult);
    }

    /**
     * matriculaContrato puts the entity, matricula and contrato parameters, so entidade is not put
     * here separately.
     */
    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidadeWithPeriodEfetivadosEstagioProbatorioMatriculaContrato(String entidade, Date dataInicial, Date dataFinal, int startPosition, int maxResult, String efetivadoEstagioProbatorio, Integer matricula, Short contrato) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        // Both helpers run while the argument string is built, so their parameters are already in
        // the map when getList binds it.
        return getList(matriculaContrato(entidade, matricula, contrato, params) + ATIVO_NO_PERIODO + efetivado(efetivadoEstagioProbatorio, params), params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByEntidadeEfetivadosEstagioProbatorioMatriculaContrato(String entidade, int startPosition, int maxResult, String efetivadoEstagioProbatorio, Integer matricula, Short contrato) {
        Map<String, Object> params = hoje();
        return getList(matriculaContrato(entidade, matricula, contrato, params) + ATIVO_HOJE + efetivado(efetivadoEstagioProbatorio, params), params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByPisWithPeriod(String pis, Date dataInicial, Date dataFinal, int startPosition, int maxResult) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        params.put("pis", pis);
        return getList("t.documentosPessoais.pis = :pis" + ATIVO_NO_PERIODO, params, startPosition, maxResult);
    }

    public List<TrabalhadorWebserviceMiniVo> getAtivosByPis(String pis, int startPosition, int maxResult) {
        Map<String, Object> params = hoje();
        params.put("pis", pis);
        return getList("t.documentosPessoais.pis = :pis" + ATIVO_HOJE, params, startPosition, maxResult);
    }

    /**
     * No paging: start 0 and maxResult 0 return every match. A dismissal on either end date
     * counts.
     */
    public List<TrabalhadorWebserviceMiniVo> getDemitidosByEntidadeWithPeriod(String entidade, Date dataInicial, Date dataFinal) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        params.put("entidade", entidade);
        return getList("t.trabalhadorPK.entidade = :entidade AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal", params, 0, 0);
    }

    public List<TrabalhadorWebserviceMiniVo> getDemitidosByPisWithPeriod(String pis, Date dataInicial, Date dataFinal) {
        Map<String, Object> params = periodo(dataInicial, dataFinal);
        params.put("pis", pis);
        return getList("t.documentosPessoais.pis = :pis AND t.dataDemissao BETWEEN :dataInicial AND :dataFinal", params, 0, 0);
    }

    /**
     * Every contract, active or not, of the given PIS.
     */
    public List<TrabalhadorWebserviceMiniVo> getBy(String pis) {
        Map<String, Object> params = new HashMap<>();
        params.put("pis", pis);
        // The arguments 0 and 0 mean no paging.
        return getList("t.documentosPessoais.pis = :pis", params, 0, 0);
    }

    /**
     * Returns the distinct, non-null PIS values of all workers, sorted, with no entity or activity
     * filter.
     */
    public List<String> getPisList() {
        return em.createQuery("SELECT DISTINCT t.documentosPessoais.pis FROM Trabalhador t "
                + "WHERE t.documentosPessoais.pis IS NOT NULL ORDER BY t.documentosPessoais.pis", String.class)
                .getResultList();
    }

    /**
     * Returns workers changed within the period, by dataHoraAlteracao, oldest change first.
     */
    public List<TrabalhadorAlteradoVo> getAlteradosBy(String entidade, Date dataInicial, Date dataFinal) {
        return em.createQuery(SELECT_ALTERADO + "AND t.trabalhadorPK.entidade = :entidade ORDER BY t.dataHoraAlteracao", TrabalhadorAlteradoVo.class)
                .setParameter("entidade", entidade)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .getResultList();
    }

    public List<TrabalhadorAlteradoVo> getAlteradosByPisWithPeriod(String pis, Date dataInicial, Date dataFinal) {
        return em.createQuery(SELECT_ALTERADO + "AND t.documentosPessoais.pis = :pis ORDER BY t.dataHoraAlteracao", TrabalhadorAlteradoVo.class)
                .setParameter("pis", pis)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .getResultList();
    }

    /**
     * Every key in params must match a named parameter of the final query, because JPA throws
     * IllegalArgumentException for an unknown name. For this reason the helpers put only the
     * entries that their own clauses use.
     */
    private List<TrabalhadorWebserviceMiniVo> getList(String where, Map<String, Object> params, int startPosition, int maxResult) {
        // Adds back the WHERE keyword that was cut off when SELECT_VO was built.
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(SELECT_VO + "WHERE " + where
                + " ORDER BY t.trabalhadorPK.entidade, t.trabalhadorPK.registro", TrabalhadorWebserviceMiniVo.class);
        params.forEach(query::setParameter);
        query.setFirstResult(startPosition);
        // A maxResult of 0 or less means no limit. setFirstResult still applies, and JPA rejects a
        // negative startPosition with IllegalArgumentException.
        if (maxResult > 0) {
            query.setMaxResults(maxResult);
        }
        return query.getResultList();
    }

    private static Map<String, Object> periodo(Date dataInicial, Date dataFinal) {
        // Creates a new mutable map on each call, because callers add more entries to it.
        Map<String, Object> params = new HashMap<>();
        params.put("dataInicial", dataInicial);
        params.put("dataFinal", dataFinal);
        return params;
    }

    private static Map<String, Object> hoje() {
        Map<String, Object> params = new HashMap<>();
        params.put("data", new Date());
        return params;
    }

    /**
     * Puts all three parameters and returns their clause. A null matricula or contrato is bound as
     * null, and an = comparison with null matches no row.
     */
    private static String matriculaContrato(String entidade, Integer matricula, Short contrato, Map<String, Object> params) {
        params.put("entidade", entidade);
        params.put("matricula", matricula);
        params.put("contrato", contrato);
        return "t.trabalhadorPK.entidade = :entidade AND t.matricula = :matricula AND t.contrato = :contrato";
    }

    /**
     * Null lists every worker; false also takes workers with the flag unset.
     */
    private static String pontoWeb(Boolean pontoWebAutorizado, Map<String, Object> params) {
        if (pontoWebAutorizado == null) {
            return "";
        }
        // Put only when a clause that reads it follows, which keeps the map and the query in step.
        params.put("pontoWebAutorizado", pontoWebAutorizado);
        return pontoWebAutorizado ? " AND t.ponto.pontoWebAutorizado = :pontoWebAutorizado "
                : " AND (t.ponto.pontoWebAutorizado = :pontoWebAutorizado OR t.ponto.pontoWebAutorizado IS NULL) ";
    }

    /**
     * "S" keeps the workers made permanent after the probation period, anything else the others.
     */
    private static String efetivado(String efetivadoEstagioProbatorio, Map<String, Object> params) {
        // The check ignores case, so "s" also counts. Null and any other text give false.
        boolean efetivado = "S".equalsIgnoreCase(efetivadoEstagioProbatorio);
        params.put("efetivado", efetivado);
        return efetivado ? " AND t.efetivadoEstagioProbatorio = :efetivado "
                : " AND (t.efetivadoEstagioProbatorio = :efetivado OR t.efetivadoEstagioProbatorio IS NULL) ";
    }
}
