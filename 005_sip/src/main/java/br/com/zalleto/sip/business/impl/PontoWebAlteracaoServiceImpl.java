/*
 * Stateless EJB service that stores and queries timesheet alterations and occurrences: web
 * alterations tied to a PontoWeb record, and PontoTrabAlteracao and PontoTrabOcorrencia entries
 * tied to a Ponto. Methods marked REQUIRED run in a transaction; everything else runs without one,
 * all through the sipwebPU EntityManager. New rows get ids from GenIdService named generators
 * before persist, while rows that already have an id are merged. Web-service VOs come in through
 * the save overloads, which validate the input, reject duplicates, convert to entities and
 * delegate to the entity saves; the find...WsBy methods convert entities back to VOs. The
 * remaining queries look up responsible workers and filter alterations and occurrences by worker,
 * period, ponto list or status.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.PontoWebAlteracaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoTrabAlteracao;
import br.com.zalleto.sip.persistence.entity.PontoTrabOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.PontoWebAlteracao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo;
import br.com.zalleto.sipweb.vo.ws.PontoTrabAlteracaoWsVo;
import br.com.zalleto.sipweb.vo.ws.PontoTrabOcorrenciaWsVo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.joda.time.Interval;

/**
 * The class default NOT_SUPPORTED makes reads run outside any container transaction. Only methods
 * that override it with REQUIRED join or start one, so any new writing method needs the same
 * annotation.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PontoWebAlteracaoServiceImpl implements PontoWebAlteracaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Source of ids for new rows. Both alteration entity types draw from the same
     * GEN_PONTOWEB_ALTERACAO generator, while occurrences use GEN_PONTOWEB_OCORRENCIA.
     */
    @EJB
    private GenIdService genIdService;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PontoWebAlteracao save(PontoWebAlteracao pontoWebAlteracao, PontoWeb pontoWeb) {
        // The parent link is set before either branch, so merged rows are also re-pointed at the
        // given PontoWeb.
        pontoWebAlteracao.setPontoWeb(pontoWeb);
        // An id of 0 marks a new row, which gets the next generator value and is persisted; any
        // other id is merged. The argument itself is returned, not the managed copy that merge
        // creates, so later edits to the returned object are not tracked by the persistence
        // context.
        if (pontoWebAlteracao.getId() == 0) {
            pontoWebAlteracao.setId(genIdService.getNext("GEN_PONTOWEB_ALTERACAO").intValue());
            em.persist(pontoWebAlteracao);
        } else {
            em.merge(pontoWebAlteracao);
        }
        return pontoWebAlteracao;
    }

    @Override
    public List<PontoWebAlteracao> findBy(Date dataReferencia, Integer tipoBatida, TrabalhadorPK pkTrabalhador) {
        // Matches the worker's PontoWeb by the entity code and register from the key, plus the
        // exact reference date and punch type. The plain inner join loads only the alterations,
        // not their PontoWeb.
        String jpql = " select pwa from PontoWebAlteracao pwa inner join pwa.pontoWeb pw"
                + " where pw.entidadeCodigo = :entidadeCodigo "
                + " and pw.registro = :registroTrabalhador "
                + " and pw.dataReferencia = :dataReferencia "
                + " and pw.tipo = :tipoBatida ";
        return em.createQuery(jpql)
                .setParameter("entidadeCodigo", pkTrabalhador.getEntidade())
                .setParameter("registroTrabalhador", pkTrabalhador.getRegistro())
                .setParameter("dataReferencia", dataReferencia)
                .setParameter("tipoBatida", tipoBatida)
                .getResultList();
    }
    
    @Override
    public List<PontoWebAlteracao> findBy(Date dataReferencia, TrabalhadorPK pkTrabalhador) {
        // Same filter without the punch type, so alterations of every punch type on that date come
        // back; the fetch join loads each PontoWeb in the same query.
        String jpql = " select pwa from PontoWebAlteracao pwa inner join fetch pwa.pontoWeb pw"
                + " where pw.entidadeCodigo = :entidadeCodigo "
                + " and pw.registro = :registroTrabalhador "
                + " and pw.dataReferencia = :dataReferencia ";
        return em.createQuery(jpql)
                .setParameter("entidadeCodigo", pkTrabalhador.getEntidade())
                .setParameter("registroTrabalhador", pkTrabalhador.getRegistro())
                .setParameter("dataReferencia", dataReferencia)
                .getResultList();
    }

    @Override
    public String findRegistroResponsavelBy(TrabalhadorPK pkTrabalhador) throws BusinessException {
        // Reads the responsible register of the worker's division. The inner join drops workers
        // without a division, so they also end up in the NoResultException branch.
        String jpql = "select d.responsavelRegistro from Trabalhador t inner join t.divisao d "
                + " where t.trabalhadorPK = :pkTrabalhador";
        try {
            return em.createQuery(jpql, String.class)
                .setParameter("pkTrabalhador", pkTrabalhador)
                .getSingleResult();
        } catch (NoResultException e) {
            // Both a missing worker and a worker without a division surface as this business error
            // rather than as an empty result.
            throw new BusinessException("É necessário configurar um responsável pela Área");
        }
    }

    @Override
    public List<TrabalhadorPkNomeVo> findPksTrabalhadoresBy(TrabalhadorPK pkTrabalhadorResponsavel, Interval intervaloFrequencia, PontoWebStatus status) {
        // Lists distinct workers (key and name) who have alterations assigned to the responsible
        // register with the given status inside the interval. The entity code comes from the
        // responsible's own key, so only workers of that entity are found.
        String jpql = new StringBuilder()
                .append("select distinct new ")
                .append(TrabalhadorPkNomeVo.class.getName())
                .append("(t.trabalhadorPK, t.nome) ")
                .append("from PontoWebAlteracao pwa ")
                .append("inner join pwa.pontoWeb pw ")
                .append("inner join pw.trabalhador t ")
                .append("where pwa.registroResponsavel = :registro ")
                .append("and pw.entidadeCodigo = :entidadeCodigo ")
                .append("and pw.dataReferencia between :inicioFrequencia and :finalFrequencia ")
                .append("and pwa.status = :status ")
                .toString();
        return em.createQuery(jpql)
                .setParameter("registro", pkTrabalhadorResponsavel.getRegistro())
                .setParameter("entidadeCodigo", pkTrabalhadorResponsavel.getEntidade())
                .setParameter("inicioFrequencia", intervaloFrequencia.getStart().toDate())
                .setParameter("finalFrequencia", intervaloFrequencia.getEnd().toDate())
                .setParameter("status", status.getId())
                .getResultList();
    }
    
    @Override
    public List<PontoWebAlteracao> findBy(Interval periodo, TrabalhadorPK pkTrabalhadorResponsavel, PontoWebStatus status, String registroTrabalhadorEmAnalise) {
        // Returns one worker's alterations in the period that are assigned to the responsible and
        // have the given status. The analysed worker is given by register only; the entity code is
        // taken from the responsible's key.
        String jpql = "select pwa from PontoWebAlteracao pwa "
                + "inner join fetch pwa.pontoWeb pw "
                + "where pw.dataReferencia between :inicioFrequencia and :finalFrequencia "
                + "and pw.entidadeCodigo = :entidadeCodigo "
                + "and pw.registro = :registroTrabalhadorEmAnalise "
                + "and pwa.registroResponsavel = :registroTrabalhadorResponsavel "
                + "and pwa.status = :status ";
        return em.createQuery(jpql)
                .setParameter("inicioFrequencia", periodo.getStart().toDate())
                .setParameter("finalFrequencia", periodo.getEnd().toDate())
                .setParameter("entidadeCodigo", pkTrabalhadorResponsavel.getEntidade())
                .setParameter("registroTrabalhadorEmAnalise", registroTrabalhadorEmAnalise)
                .setParameter("registroTrabalhadorResponsavel", pkTrabalhadorResponsavel.getRegistro())
                .setParameter("status", status.getId())
                .getResultList();
    }

    @Override
    public Trabalhador findResponsavelBy(TrabalhadorPK pkTrabalhador) throws BusinessException {
        // Same lookup as findRegistroResponsavelBy, but it loads the responsible Trabalhador
        // entity through the division association.
        String jpql = "select d.responsavel from Trabalhador t inner join t.divisao d "
                + " where t.trabalhadorPK = :pkTrabalhador";
        try {
            return em.createQuery(jpql, Trabalhador.class)
                .setParameter("pkTrabalhador", pkTrabalhador)
                .getSingleResult();
        } catch (NoResultException e) {
            throw new BusinessException("É necessário configurar um responsável pela Área");
        }
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PontoTrabAlteracao save(PontoTrabAlteracao pontoTrabAlteracao) {
        // A null or 0 id means new: the row gets a generator id and a launch timestamp of now
        // before persist. On merge, the launch date is left as the caller set it.
        if((pontoTrabAlteracao.getId() != null) && (pontoTrabAlteracao.getId() != 0)) {
            em.merge(pontoTrabAlteracao);
        } else {
            pontoTrabAlteracao.setId(genIdService.getNext("GEN_PONTOWEB_ALTERACAO").intValue());
            pontoTrabAlteracao.setDataLancamento(Calendar.getInstance());
            em.persist(pontoTrabAlteracao);
        }
        return pontoTrabAlteracao;
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Integer save(PontoTrabAlteracaoWsVo pontoTrabAlteracao) throws BusinessException {
        // Order matters here. Validation runs first because both duplicate checks call
        // getTipo().ordinal() and would throw a NullPointerException on a missing type. The
        // pending check then blocks a second open request for the same ponto and type before the
        // identical check looks at processed ones.
        validateAlteracao(pontoTrabAlteracao);
        checkAlteracaoPendente(pontoTrabAlteracao);
        checkAlteracaoIdentica(pontoTrabAlteracao);
        Calendar calendar = null;
        // The date-time is optional; when it is absent the alteration is saved with a null
        // Calendar. Parsing repeats the pattern already checked by validateAlteracao.
        if(pontoTrabAlteracao.getDataHora() != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(SIPDateUtil.toDate("dd-MM-yyyy HH:mm", pontoTrabAlteracao.getDataHora()));
        }
        // The punch type is stored as its enum ordinal, so reordering the enum constants changes
        // the meaning of stored rows. The delegated save assigns the id and launch date, and that
        // id is returned to the web-service caller.
        PontoTrabAlteracao alteracao = save(
            new PontoTrabAlteracao(
            pontoTrabAlteracao.getCodigoPonto(), 
            pontoTrabAlteracao.getTipo().ordinal(), 
            calendar, 
            pontoTrabAlteracao.getMotivo()));
        return alteracao.getId();
    }
    
    /**
     * Rules are checked in order and the first failing one throws: payload, ponto code, type,
     * date-time format when present, then motive.
     */
    private void validateAlteracao(PontoTrabAlteracaoWsVo pontoTrabAlteracao) throws BusinessException {
        try {
            if(pontoTrabAlteracao == null) {
                throw new BusinessException("Informe os dados da alteração.");
            } else if(pontoTrabAlteracao.getCodigoPonto() == null) {
                throw new BusinessException("Informe o código do ponto referente à alteração.");
            } else if(pontoTrabAlteracao.getTipo() == null) {
                throw new BusinessException("Informe o tipo de batida para a alteração.");
            } else if((pontoTrabAlteracao.getDataHora() != null) && SIPDateUtil.toDate("dd-MM-yyyy HH:mm", pontoTrabAlteracao.getDataHora()) == null) {
                throw new BusinessException("Formato da data/hora inválido, informe no padrão 'dd-MM-yyyy HH:mm'.");
            } else if(pontoTrabAlteracao.getMotivo() == null) {
                throw new BusinessException("Informe o motivo da alteração.");
            }
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Alteração inválida, verifique as informações e tente novamente.");
        }
    }
    
    private void checkAlteracaoIdentica(PontoTrabAlteracaoWsVo pontoTrabAlteracao) throws BusinessException {
        // Looks for an already handled alteration, meaning a status other than pending, with the
        // same ponto, type and exact date-time.
        String jpql = "select a from PontoTrabAlteracao a "
                + " where a.pontoId = :codigoPonto "
                + " and a.tipo = :tipo "
                + " and a.dataHora = :dataHora "
                + " and a.status <> :statusPendente ";
        try {
            Calendar calendar = null;
            if(pontoTrabAlteracao.getDataHora() != null) {
                calendar = Calendar.getInstance();
                calendar.setTime(SIPDateUtil.toDate("dd-MM-yyyy HH:mm", pontoTrabAlteracao.getDataHora()));
            }
            // getSingleResult does not return null for an entity query, so any match reaches the
            // duplicate error and no match lands in the NoResultException catch. Two or more
            // matches raise NonUniqueResultException, which is not caught and leaves the method.
            PontoTrabAlteracao alteracao = em.createQuery(jpql, PontoTrabAlteracao.class)
                .setParameter("codigoPonto", pontoTrabAlteracao.getCodigoPonto())
                .setParameter("tipo", pontoTrabAlteracao.getTipo().ordinal())
                .setParameter("dataHora", calendar)
                .setParameter("statusPendente", PontoWebStatus.PENDENTE.getId())
                .getSingleResult();
            if(alteracao != null) {
                throw new BusinessException("Existe uma alteração idêntica processada anteriormente.");
            }
        } catch (NoResultException e) {
            // no identical alteration found
        }
    }
    
    /**
     * Rejects the request when a pending alteration already exists for the same ponto and punch
     * type, whatever its date-time, so this path never adds a second pending request for one ponto
     * and type.
     */
    private void checkAlteracaoPendente(PontoTrabAlteracaoWsVo pontoTrabAlteracao) throws BusinessException {
        String jpql = "select a from PontoTrabAlteracao a "
                + " where a.pontoId = :codigoPonto "
                + " and a.tipo = :tipo "
                + " and a.status = :status ";
        try {
            // As in checkAlteracaoIdentica, a found row always throws and no row is the normal
            // outcome; several pending rows raise an uncaught NonUniqueResultException.
            PontoTrabAlteracao alteracao = em.createQuery(jpql, PontoTrabAlteracao.class)
                .setParameter("codigoPonto", pontoTrabAlteracao.getCodigoPonto())
                .setParameter("tipo", pontoTrabAlteracao.getTipo().ordinal())
                .setParameter("status", PontoWebStatus.PENDENTE.getId())
                .getSingleResult();
            if(alteracao != null) {
                throw new BusinessException("Já existe uma alteração aguardando aprovação.");
            }
        } catch (NoResultException e) {
            // no pending alteration found
        }
    }
    
    /**
     * Returns null when no alteration has the id. Otherwise it maps the entity back to the VO,
     * turning the stored ordinal into a PontoMovimento through PontoMovimento.of and formatting
     * the date-time with SIPDateUtil.toStringWithTime.
     */
    @Override
    public PontoTrabAlteracaoWsVo findAlteracaoWsBy(Integer id) {
        PontoTrabAlteracao alteracao = findAlteracaoBy(id);
        if(alteracao != null) {
            return new PontoTrabAlteracaoWsVo(
                alteracao.getPontoId(), 
                PontoMovimento.of(alteracao.getTipo()), 
                alteracao.getDataHora() != null ? SIPDateUtil.toStringWithTime(alteracao.getDataHora().getTime()) : null, 
                alteracao.getMotivo(), 
                alteracao.getStatusEnum());
        }
        return null;
    }
    
    @Override
    public PontoTrabAlteracao findAlteracaoBy(Integer id) {
        // em.find yields null for an unknown id. Any exception, such as the
        // IllegalArgumentException for a null id, is also turned into null, so callers cannot tell
        // an error from a missing row.
        try {
            return em.find(PontoTrabAlteracao.class, id);
        } catch (Exception e) {
            return null;
        }
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Integer save(PontoTrabOcorrenciaWsVo pontoTrabOcorrencia) throws BusinessException {
        // Any failure, including validation inside the entity constructor or persist, is logged
        // and reported as a BusinessException.
        try {
            // Builds the entity from the ponto code and occurrence type and delegates to
            // save(PontoTrabOcorrencia), which assigns the id and launch date when the new
            // entity's id is 0.
            PontoTrabOcorrencia ocorrencia = save(
                new PontoTrabOcorrencia(
                pontoTrabOcorrencia.getCodigoPonto(), 
                pontoTrabOcorrencia.getTipoOcorrencia()));
            return ocorrencia.getId();
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Ocorrência inválida, verifique as informações e tente novamente.");
        }
    }
    
    @Override
    public PontoTrabOcorrenciaWsVo findOcorrenciaWsBy(Integer id) {
        // Null when not found. Otherwise the VO carries both the occurrence type id and its name,
        // with the name read through the type association.
        PontoTrabOcorrencia ocorrencia = findOcorrenciaBy(id);
        if(ocorrencia != null) {
            return new PontoTrabOcorrenciaWsVo(
                ocorrencia.getPontoId(), 
                ocorrencia.getTipoOcorrenciaId(), 
                ocorrencia.getTipoOcorrencia().getNome(), 
                ocorrencia.getStatusEnum());
        }
        return null;
    }
    
    @Override
    public PontoTrabOcorrencia findOcorrenciaBy(Integer id) {
        try {
            // Same null-on-failure lookup as findAlteracaoBy.
            return em.find(PontoTrabOcorrencia.class, id);
        } catch (Exception e) {
            return null;
        }
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(PontoTrabAlteracao pontoTrabAlteracao) {
        // Bulk JPQL delete matched by entity identity. It runs straight in the database, so entity
        // cascades and lifecycle callbacks are not applied, and an instance already managed in the
        // context stays there.
        em.createQuery("delete from PontoTrabAlteracao p where p = :pontoTrabAlteracao")
                .setParameter("pontoTrabAlteracao", pontoTrabAlteracao)
                .executeUpdate();
    }
    
    @Override
    public List<PontoTrabAlteracao> getAlteracoes(Ponto ponto) {
        // Returns all alterations of one ponto, with no ORDER BY.
        String jpql = "select pta from PontoTrabAlteracao pta "
                + " where pta.ponto = :ponto ";
        return em.createQuery(jpql, PontoTrabAlteracao.class)
            .setParameter("ponto", ponto)
            .getResultList();
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public PontoTrabOcorrencia save(PontoTrabOcorrencia pontoTrabOcorrencia) {
        // An id of 0 means new: the row takes the next GEN_PONTOWEB_OCORRENCIA value and is
        // stamped with the launch date. Other ids are merged, and the argument, not the managed
        // copy, is returned.
        if(pontoTrabOcorrencia.getId() == 0) {
            pontoTrabOcorrencia.setId(genIdService.getNext("GEN_PONTOWEB_OCORRENCIA").intValue());
            pontoTrabOcorrencia.setDataLancamento(Calendar.getInstance());
            em.persist(pontoTrabOcorrencia);
        } else {
            em.merge(pontoTrabOcorrencia);
        }
        return pontoTrabOcorrencia;
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(PontoTrabOcorrencia pontoTrabOcorrencia) {
        // Same bulk delete by identity as for alterations, with the same bypass of the persistence
        // context.
        em.createQuery("delete from PontoTrabOcorrencia p where p = :pontoTrabOcorrencia")
            .setParameter("pontoTrabOcorrencia", pontoTrabOcorrencia)
            .executeUpdate();
    }
    
    @Override
    public List<PontoTrabOcorrencia> getOcorrencias(List<Ponto> pontos) {
        // The fetch join loads each occurrence's type in the same query, and the left join keeps
        // occurrences that have no type.
        String jpql = "select pto from PontoTrabOcorrencia pto left join fetch pto.tipoOcorrencia "
                + " where pto.ponto in :pontos ";
        return em.createQuery(jpql, PontoTrabOcorrencia.class)
            .setParameter("pontos", pontos)
            .getResultList();
    }
    
    @Override
    public List<PontoTrabOcorrencia> getOcorrencias(List<Ponto> pontos, String status) {
        // Builds the WHERE clause from the inputs: an empty list drops the ponto filter, an empty
        // status string drops the status filter, and AND is added only when both filters are
        // present. For example, two pontos with status "A" give "pto.ponto in :pontos AND
        // pto.status = :status", while the same pontos with status "" give only the IN condition.
        String jpql = "select pto from PontoTrabOcorrencia pto "
            + "left join fetch pto.tipoOcorrencia "
            + "left join fetch pto.ponto "
            + "where ";
        if(!pontos.isEmpty()) jpql+= "   pto.ponto in :pontos";
        jpql+= "".equals(status) ? "" : ((!pontos.isEmpty()) ? " AND " : "")+"   pto.status = :status ";
        TypedQuery<PontoTrabOcorrencia>  query = em.createQuery(jpql, PontoTrabOcorrencia.class);
        // Parameters are bound under the same conditions that added them to the text, since JPA
        // rejects binding a name that the query does not contain.
        if(!pontos.isEmpty()) query.setParameter("pontos", pontos);
        if(!"".equals(status)) query.setParameter("status", status);
        return query.getResultList();
    }
    
    @Override
    public List<PontoTrabAlteracao> getAlteracoes(List<Ponto> pontos, String status) {
        // distinct is needed because fetching the ponto's motivos collection repeats each
        // alteration once per motive. The WHERE clause is built by the same rules as in
        // getOcorrencias.
        String jpql = "select distinct pta from PontoTrabAlteracao pta "
            + "left join fetch pta.ponto p "
            + "left join fetch p.motivos "
            + "where ";
        if(!pontos.isEmpty()) jpql+= "   pta.ponto in :pontos";
        jpql+= "".equals(status) ? "" : ((!pontos.isEmpty()) ? " AND " : "")+"   pta.status = :status ";
        TypedQuery<PontoTrabAlteracao>  query = em.createQuery(jpql, PontoTrabAlteracao.class);
        if(!pontos.isEmpty()) query.setParameter("pontos", pontos);
        if(!"".equals(status)) query.setParameter("status", status);
        return query.getResultList();
    }

    @Override
    public List<TrabalhadorPkNomeVo> findPksTrabalhadoresWithAlteracoesByItensSubdivisao(ReferenciaMinVo referencia, List<SubdivisaoItem> itensSubdivisao, String status) {
        // The ternary picks between two whole query texts, because + binds tighter than ?:. With
        // an empty status, it returns workers of the entity and subdivision items who have, in the
        // reference, a ponto with at least one alteration or occurrence; otherwise that alteration
        // or occurrence must have the given status. Results use the four-argument
        // TrabalhadorPkNomeVo constructor: key, matricula, contrato, nome.
        TypedQuery<TrabalhadorPkNomeVo> query = em.createQuery("".equals(status) ? ""
            + "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo("
            + "t.trabalhadorPK, "
            + "t.matricula, "
            + "t.contrato, "
            + "t.nome"
            + ") "
            + "FROM Trabalhador t  "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisaoItem IN (:itensSubdivisao) "
            + "AND EXISTS("
            + "SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "	AND p.referenciaCodigo = :referenciaCodigo "
            + "	AND (a != null OR o != null)"
            + "           )" : ""
            + "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo("
            + "t.trabalhadorPK, "
            + "t.matricula, "
            + "t.contrato, "
            + "t.nome"
            + ") "
            + "FROM Trabalhador t  "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisaoItem IN (:itensSubdivisao) "
            + "AND EXISTS("
            + "SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "	AND p.referenciaCodigo = :referenciaCodigo "
            + "	AND ((a.status = :status) OR (o.status = :status))"
            + "           )", TrabalhadorPkNomeVo.class);
        query.setParameter("itensSubdivisao", itensSubdivisao);
        query.setParameter("entidadeCodigo", referencia.getEntidade());
        query.setParameter("referenciaCodigo", referencia.getCodigo());
        // status is bound only when the second text is used, since only that text names it; the
        // other three parameters appear in both texts.
        if(!"".equals(status)) query.setParameter("status", status);
        return query.getResultList();
    }

    
}
