/*
 * Each public overload narrows the same period query: by entity only, by worker key, or by
 * matricula and contrato. The private getListBy adds the entity and the dates to the map. It then
 * runs SQL_EVENTUAIS and SQL_FALTAS with the same filter suffix and parameters, joins both results
 * and sorts them by launch date.
 */
package br.com.zalleto.sipweb.impl.ws.eventos;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.vo.ws.EventualResponseWsVo;

import java.util.ArrayList;
import java.util.Comparator;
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
 * Lists what was entered for the payroll in a period: the occasional events (EVENTUAIS) and the
 * absences (FALTAS), together and in date order.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class EventualWsServiceImpl {

    /**
     * BETWEEN includes both end dates, and each query's WHERE ends in a space so that a filter
     * starting with AND can follow it.
     */
    private static final String SQL_EVENTUAIS = "SELECT NEW " + EventualResponseWsVo.class.getName()
            + "(e.entidade, e.registro, t.matricula, t.contrato, e.eventoCodigo, ev.nome, e.dataInicial, e.quantidade, e.valorUnitario, e.percentual, e.quantidadeHoras) "
            + "FROM Eventuais e JOIN e.trabalhador t JOIN e.evento ev "
            + "WHERE e.entidade = :entidade AND e.dataInicial BETWEEN :dataInicial AND :dataFinal ";

    /**
     * Absences use a shorter constructor with eight values, so EventualResponseWsVo needs a
     * constructor that matches it.
     */
    private static final String SQL_FALTAS = "SELECT NEW " + EventualResponseWsVo.class.getName()
            + "(f.entidadeCodigo, f.registro, t.matricula, t.contrato, f.eventoCodigo, ev.nome, f.data, f.quantidadeHoras) "
            + "FROM Falta f JOIN f.trabalhador t JOIN f.evento ev "
            + "WHERE f.entidadeCodigo = :entidade AND f.data BETWEEN :dataInicial AND :dataFinal ";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    public List<EventualResponseWsVo> getListBy(String entidade, Date dataInicial, Date dataFinal) {
        // An empty filter and map, so only the entity and the period apply.
        return getListBy(entidade, "", new HashMap<>(), dataInicial, dataFinal);
    }

    public List<EventualResponseWsVo> getListBy(TrabalhadorPK trabalhadorPK, Date dataInicial, Date dataFinal) {
        Map<String, Object> params = new HashMap<>();
        params.put("registro", trabalhadorPK.getRegistro());
        return getListBy(trabalhadorPK.getEntidade(), "AND t.trabalhadorPK.registro = :registro ", params, dataInicial, dataFinal);
    }

    public List<EventualResponseWsVo> getListBy(String entidade, Integer matricula, Integer contrato, Date dataInicial, Date dataFinal) {
        Map<String, Object> params = new HashMap<>();
        params.put("matricula", matricula);
        // Converted to Short, the type used for contrato by the other worker queries here. A null
        // contrato throws NullPointerException at this step.
        params.put("contrato", contrato.shortValue());
        return getListBy(entidade, "AND t.matricula = :matricula AND t.contrato = :contrato ", params, dataInicial, dataFinal);
    }

    private List<EventualResponseWsVo> getListBy(String entidade, String filtro, Map<String, Object> params, Date dataInicial, Date dataFinal) {
        // Changes the caller's map; each public overload passes a new one.
        params.put("entidade", entidade);
        params.put("dataInicial", dataInicial);
        params.put("dataFinal", dataFinal);
        List<EventualResponseWsVo> result = new ArrayList<>();
        // Both queries share one filter text and one map, so every key in the map must appear in
        // both queries.
        for (String jpql : new String[]{SQL_EVENTUAIS, SQL_FALTAS}) {
            TypedQuery<EventualResponseWsVo> query = em.createQuery(jpql + filtro, EventualResponseWsVo.class);
            params.forEach(query::setParameter);
            result.addAll(query.getResultList());
        }
        // List.sort is stable, so when dates are equal, events stay before absences. Null dates go
        // last.
        result.sort(Comparator.comparing(EventualResponseWsVo::getDataLancamento, Comparator.nullsLast(Comparator.naturalOrder())));
        return result;
    }
}
