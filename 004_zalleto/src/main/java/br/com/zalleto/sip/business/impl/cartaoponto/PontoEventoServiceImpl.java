/*
 * Reads and writes PontoEvento rows, the per-event entries of a time-card day, through one
 * container-managed EntityManager. Writes are either JPQL bulk UPDATEs or persist, merge and
 * remove. The bulk UPDATEs are keyed by the composite key (ponto, evento), or by entity, reference
 * and a list of registrations. Reads return entities or PontoEventoVO projections. The class
 * default is NOT_SUPPORTED, so only methods marked REQUIRED join or open a transaction, and the
 * unmarked finders run without one. Several queries share one pattern: an optional evento filter
 * is appended to the JPQL text, and its parameter is bound only when the eventos list is
 * non-empty.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoPK;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;

import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.joda.time.Duration;

@LocalBean
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class PontoEventoServiceImpl {

    /**
     * Used only by getListBy, to resolve the reference record before querying.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Overwrites status, document link, audit user, amounts, payment reference, destino and
     * vigencia on the single row with the given ponto and evento, while dataAlteracao comes from
     * the database clock. As a bulk UPDATE it bypasses the persistence context, so a PontoEvento
     * already loaded in this context keeps its old values until it is refreshed.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateHoraExtra(PontoEventoPK pk, StatusEventosPonto status, Integer idDocDigital, Integer idUsuarioLogado, Duration quantidade, Duration quantidadeHorasReprovadas, Integer referenciaCodigo, Short destino, Integer vigencia) {
        // quantidade is written twice, as the Duration and as its millisecond count, so the two
        // columns stay in step; a 90-minute Duration stores 5400000 in quantidadeMillis.
        // quantidade must be non-null, since getMillis is called on it.
        em.createQuery("" //
                + "UPDATE " + "        PontoEvento pe " + "SET "
                + "        pe.status                 = :status      ," //
                + "        pe.idDocDigital           = :idDocDigital,"
                + "        pe.usuarioAlteracaoCodigo = :idUsuario   ," //
                + "        pe.dataAlteracao          = CURRENT_TIMESTAMP," //
                + "        pe.quantidade             = :quantidade,"
                + "        pe.quantidadeMillis        = :quantidadeMillis,"
                + "        pe.quantidadeHorasReprovadas = :quantidadeHorasReprovadas,"
                + "        pe.referenciaPagtoCodigo = :referencia,"
                + "        pe.destino = :destino,"
                + "        pe.vigencia = :vigencia "
                + "WHERE" //
                + "        pe.pontoEventoPK.ponto  = :codPonto AND" //
                + "     pe.pontoEventoPK.evento = :codEvento") //
                .setParameter("codPonto", pk.getPonto())
                .setParameter("codEvento", pk.getEvento()) //
                .setParameter("status", status.getId()) //
                .setParameter("idDocDigital", idDocDigital) //
                .setParameter("idUsuario", idUsuarioLogado) //
                .setParameter("quantidade", quantidade) //
                .setParameter("quantidadeMillis", quantidade.getMillis()) //
                .setParameter("quantidadeHorasReprovadas", quantidadeHorasReprovadas) //
                .setParameter("referencia", referenciaCodigo) //
                .setParameter("destino", destino) //
                .setParameter("vigencia", vigencia) //
                .executeUpdate();
    }

    /**
     * The reference lookup runs first, so a ReferenciaEncerradaException from it, depending on
     * permitirRefEncerrada, stops the method before any query runs. The code of the reference it
     * returns then filters the predefined query together with entity, registro and the status
     * values, which are bound as one list.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public List<PontoEventoVO> getListBy(String entidade, String registro, MesNomeEnum mes, String ano, boolean permitirRefEncerrada, List<Evento> eventos, String... status) throws ReferenciaEncerradaException {
        ReferenciaMinVo referencia = referenciaService.getReferenciaIfNotEncerrada(entidade, mes.getCodigo(), ano, permitirRefEncerrada);

        // An empty eventos list means no event filter at all rather than an empty result; with
        // eventos = [] every matching event of any kind is returned.
        final Query query = em.createQuery(PontoEventoVO.PontoEventoVoSql.QUERY_WITH_REFERENCIA_AND_DESTINO + (!eventos.isEmpty() ? " and pe.evento in :eventos " : "")) //
                .setParameter("entidadeCodigo", entidade) //
                .setParameter("registro", registro) //
                .setParameter("status", Arrays.asList(status)) //
                .setParameter("referencia", referencia.getCodigo());

        // The parameter is bound only when the clause was appended, because JPA rejects setting a
        // parameter name that the query does not declare.
        if (!eventos.isEmpty()) {
            query.setParameter("eventos", eventos);
        }

        return query.getResultList();
    }

    /**
     * Binds entity and reference code from referenciaMinVo, the registros list and the status id
     * into the predefined reprove statement and executes it as a bulk update. The row count from
     * executeUpdate is discarded, so the caller cannot tell how many rows changed.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateStatusOfHoraExtraToReprovadoListBy(List<String> registros, ReferenciaMinVo referenciaMinVo, StatusEventosPonto status, List<Evento> eventos) {
        final Query query = em.createQuery(PontoEvento.UPDATE_STATUS_OF_HORA_EXTRA_TO_REPROVADO_LIST_BY + (!eventos.isEmpty() ? " and pe.evento in :eventos " : "")) //
                .setParameter("entidadeCodigo", referenciaMinVo.getEntidade()) //
                .setParameter("registros", registros) //
                .setParameter("status", status.getId()) //
                .setParameter("referencia", referenciaMinVo.getCodigo());

        if (!eventos.isEmpty()) {
            query.setParameter("eventos", eventos);
        }

        query.executeUpdate();
    }

    /**
     * Same structure as the reprove method; only the predefined statement it extends differs.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateStatusOfHoraExtraToAprovadoListBy(List<String> registros, ReferenciaMinVo referenciaMinVo, StatusEventosPonto status, List<Evento> eventos) {
        final Query query = em.createQuery(PontoEvento.UPDATE_STATUS_OF_HORA_EXTRA_TO_APROVADO_LIST_BY + (!eventos.isEmpty() ? " and pe.evento in :eventos " : "")) //
                .setParameter("entidadeCodigo", referenciaMinVo.getEntidade()) //
                .setParameter("registros", registros) //
                .setParameter("status", status.getId()) //
                .setParameter("referencia", referenciaMinVo.getCodigo());

        if (!eventos.isEmpty()) {
            query.setParameter("eventos", eventos);
        }

        query.executeUpdate();
    }

    /**
     * The tipo filter is fixed to HORA_EXTRA, so only overtime entries come back, whatever status
     * and events are passed. Without a transaction, the returned entities are detached once the
     * call ends.
     */
    public List<PontoEvento> findListHoraExtraBy(List<String> registros, ReferenciaMinVo referenciaMinVo, StatusEventosPonto status, List<Evento> eventos) {
        final StringBuilder sb = new StringBuilder(" SELECT pe ");
        sb.append(" FROM PontoEvento pe ");
        sb.append(" WHERE pe.entidadeCodigo = :entidadeCodigo ");
        sb.append(" and pe.referenciaCodigo = :referencia ");
        sb.append(" AND pe.registro IN :registros ");
        sb.append(" AND pe.tipo = :tipo ");
        sb.append(" and pe.status = :status ");
        // No leading space is needed here because the previous fragment already ends in one.
        if (!eventos.isEmpty()) {
            sb.append("and pe.evento in :eventos");
        }

        final Query query = em.createQuery(sb.toString()) //
                .setParameter("entidadeCodigo", referenciaMinVo.getEntidade()) //
                .setParameter("referencia", referenciaMinVo.getCodigo()) //
                .setParameter("registros", registros) //
                .setParameter("tipo", PontoEventoTipo.HORA_EXTRA.getId()) //
                .setParameter("status", status.getId());

        if (!eventos.isEmpty()) {
            query.setParameter("eventos", eventos);
        }

        return query.getResultList();
    }

    /**
     * Links each listed event to the same digital document, issuing one UPDATE per item keyed by
     * its codPonto and codEvento. All updates share one transaction, so a runtime failure on any
     * item rolls back the earlier ones. An empty list issues no statement.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvarVinculosDocumentos(List<PontoEventoVO> pontoEventoVOList, Integer idDocDigital) {
        for (PontoEventoVO pontoEventoVO : pontoEventoVOList) {
            em.createQuery("" //
                    + "UPDATE " + "        PontoEvento p " + "SET "
                    + "        p.idDocDigital = :idDocDigital " + "WHERE"
                    + "        p.pontoEventoPK.ponto  = :codPonto AND"
                    + "     p.pontoEventoPK.evento = :codEvento") //
                    .setParameter("idDocDigital", idDocDigital) //
                    .setParameter("codPonto", pontoEventoVO.getCodPonto()) //
                    .setParameter("codEvento", pontoEventoVO.getCodEvento()) //
                    .executeUpdate();
        }
    }

    /**
     * Single-row form of the document-link update, keyed directly by the composite key.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updateIdDocDigital(PontoEventoPK pk, Integer idDocDigital) {
        em.createQuery("" //
                + "UPDATE " + "        PontoEvento p " + "SET "
                + "        p.idDocDigital = :idDocDigital " + "WHERE" //
                + "        p.pontoEventoPK.ponto  = :codPonto AND" //
                + "     p.pontoEventoPK.evento = :codEvento") //
                .setParameter("idDocDigital", idDocDigital) //
                .setParameter("codPonto", pk.getPonto()) //
                .setParameter("codEvento", pk.getEvento()) //
                .executeUpdate();
    }

    /**
     * The caller decides between persist and merge. After merge, the object passed in stays
     * unmanaged, and later changes to it are not tracked.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(PontoEvento pontoEvento, boolean isNew) {
        if (isNew) {
            em.persist(pontoEvento);
        } else {
            em.merge(pontoEvento);
        }
    }

    /**
     * The entity is loaded first because remove needs a managed instance; find and remove run in
     * the same transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(PontoEventoPK pk) {
        final PontoEvento pontoEvento = em.find(PontoEvento.class, pk);
        em.remove(pontoEvento);
    }

    /**
     * Returns null when no row has this key.
     */
    public PontoEvento findBy(PontoEventoPK pk) {
        return em.find(PontoEvento.class, pk);
    }

    /**
     * Matches whole composite keys in one IN query; the result order is not tied to the order of
     * pkList.
     */
    public List<PontoEvento> findListBy(List<PontoEventoPK> pkList) {
        final StringBuilder sb = new StringBuilder(" SELECT pe ");
        sb.append(" FROM PontoEvento pe ");
        sb.append(" WHERE pe.pontoEventoPK IN :pkList ");

        final Query query = em.createQuery(sb.toString()) //
                .setParameter("pkList", pkList);

        return query.getResultList();
    }

    /**
     * The left join fetch loads the owning Ponto in the same query, so it can be read after this
     * non-transactional call returns.
     */
    public List<PontoEvento> findListBy(Integer codPonto) {
        String jpql = " from PontoEvento pe left join fetch pe.ponto where pe.pontoEventoPK.ponto = :codPonto";
        final Query query = this.em.createQuery(jpql).setParameter("codPonto", codPonto);
        return query.getResultList();
    }
}
