/*
 * Reads a worker's time-clock setup: his work schedule with its days, his shift swaps in date
 * order, and every day of one payroll reference with the schedule and the worker's changes loaded
 * in the same query. Each method takes the worker key split into entity and registro, and none
 * runs in a transaction.
 */
package br.com.zalleto.sipweb.impl.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoTrocaTurno;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoWebTrabalhadorService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoWebTrabalhadorServiceImpl implements PontoWebTrabalhadorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public Jornada getJornadaTrabalhador(String entidadeCodigo, Short jornadaCodigo) {
        // No schedule code means no schedule, so the query is skipped.
        if (jornadaCodigo == null) {
            return null;
        }
        List<Jornada> jornadas = em.createQuery(Jornada.GET_JORNADA_AND_DIAS, Jornada.class)
                .setParameter("entidade", entidadeCodigo)
                .setParameter("codigo", jornadaCodigo)
                .getResultList();
        // A list is read instead of a single result, so no match gives null rather than
        // NoResultException, and when several rows come back the first one is used.
        return jornadas.isEmpty() ? null : jornadas.get(0);
    }

    @Override
    public List<PontoTrocaTurno> getTrocasDeTurno(TrabalhadorPK trabalhadorPK) {
        return em.createQuery("SELECT t FROM PontoTrocaTurno t WHERE t.entidadeCodigo = :entidadeCodigo AND t.registro = :registro "
                + "ORDER BY t.dataDaTroca", PontoTrocaTurno.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .getResultList();
    }

    @Override
    public List<Ponto> findPontosBy(ReferenciaMinVo referencia, TrabalhadorPK trabalhadorPK) {
        // Fetch-joining the trabAlteracoes collection repeats a point once per change, so DISTINCT
        // is needed to return each point only once.
        return em.createQuery("SELECT DISTINCT p FROM Ponto p LEFT JOIN FETCH p.jornada LEFT JOIN FETCH p.jornadaDia "
                + "LEFT JOIN FETCH p.trabAlteracoes "
                + "WHERE p.entidadeCodigo = :entidadeCodigo AND p.registro = :registro AND p.referenciaCodigo = :referenciaCodigo "
                + "ORDER BY p.data", Ponto.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("referenciaCodigo", referencia.getCodigo())
                .getResultList();
    }
}
