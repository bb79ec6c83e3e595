/*
 * Lists a worker's time-clock days of one payroll reference that have an alteração or an
 * ocorrência, optionally only those in a given status. The query is built as text so that the
 * status filter appears in both EXISTS subqueries or in neither.
 */
package br.com.zalleto.sipweb.impl.trabalhador.pontoWeb;

import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.api.trabalhador.pontoWeb.PontoWebResponsavelService;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoWebResponsavelServiceImpl implements PontoWebResponsavelService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<Ponto> findPontosWithAlteracaoByReferenciaAndTrabalhadorAndStatus(ReferenciaMinVo referencia, TrabalhadorPK trabalhadorPK, String status) {
        // A null or empty status drops the status filter; with status s, a day counts when one of
        // its alterações or ocorrências has status s.
        boolean comStatus = status != null && !status.isEmpty();
        TypedQuery<Ponto> query = em.createQuery("SELECT DISTINCT p FROM Ponto p LEFT JOIN FETCH p.jornada LEFT JOIN FETCH p.jornadaDia "
                + "WHERE p.entidadeCodigo = :entidadeCodigo AND p.registro = :registro AND p.referenciaCodigo = :referenciaCodigo "
                + "AND (EXISTS (SELECT a FROM PontoTrabAlteracao a WHERE a.ponto = p" + (comStatus ? " AND a.status = :status" : "") + ") "
                + "OR EXISTS (SELECT o FROM PontoTrabOcorrencia o WHERE o.ponto = p" + (comStatus ? " AND o.status = :status" : "") + ")) "
                + "ORDER BY p.data", Ponto.class)
                .setParameter("entidadeCodigo", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("referenciaCodigo", referencia.getCodigo());
        // The parameter is bound only when the query mentions it, because binding a name that is
        // absent from the JPQL throws IllegalArgumentException.
        if (comStatus) {
            query.setParameter("status", status);
        }
        return query.getResultList();
    }
}
