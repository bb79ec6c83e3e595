/*
 * Stores reprimands, each linking a reprimanded worker to the worker who issued the reprimand, and
 * reads them back. A new reprimand gets its codigo from the GEN_REPREENSAO generator through
 * GenIdService and is persisted, while one that already has a codigo is merged. One read loads a
 * single reprimand with both workers fetched. The other reads build flat
 * RepreensaoWebserviceMiniVo rows with a JPQL constructor expression: they return all reprimands,
 * or filter by the reprimanded worker's entidade and registro, by entidade with matrícula and
 * contrato, or by entidade alone.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroRepreensaoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.Repreensao;
import br.com.zalleto.sipweb.vo.ws.RepreensaoWebserviceMiniVo;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * implementação de {@link CadastroRepreensaoService}.
 */
@Stateless
public class CadastroRepreensaoServiceImpl
        implements
        CadastroRepreensaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies codigo values for new reprimands from a named database generator.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * {@inheritDoc}
     */
    @Override
    public Repreensao getRepreensaoFetched(int codigo) {
        // Both workers are fetch-joined so they are loaded by this same query, and the left joins
        // keep a reprimand even when a worker reference is null.
        String jpql = ""
                + "select r from Repreensao r "
                + "left join fetch r.trabalhadorRepreensor "
                + "left join fetch r.trabalhadorRepreendido "
                + "where r.codigo = :codigo";
        TypedQuery<Repreensao> q = em.createQuery(jpql, Repreensao.class);
        q.setParameter("codigo", codigo);
        // getSingleResult throws NoResultException when no reprimand has this codigo, so this
        // method never returns null.
        return q.getSingleResult();
    }

    @Override
    public void saveRepreensao(Repreensao repreensao) throws BusinessException {
        if (repreensao != null) {
            // A null codigo marks a new reprimand; any reprimand with a codigo is treated as
            // existing and merged.
            if (repreensao.getCodigo() == null) {

                // The generator's value is assigned before persist, so the entity is never
                // persisted without a key.
                int proximoValor = genIdService.getNext("GEN_REPREENSAO").intValue();
                repreensao.setCodigo(proximoValor);
                em.persist(repreensao);
            } else {
                em.merge(repreensao);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteRepreensao(int codigo) throws BusinessException {
        // The row is read first so that remove receives a managed instance; an unknown codigo
        // raises EntityNotFoundForRemove.
        Repreensao repreensao = em.find(Repreensao.class, codigo);
        if (repreensao != null) {
            em.remove(repreensao);
        } else {
            throw new EntityNotFoundForRemove();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RepreensaoWebserviceMiniVo> getRepreensoes() {
        // The 13 selected values must match a constructor of RepreensaoWebserviceMiniVo in this
        // order: the reprimand's codigo; the reprimanded worker's entidade, registro, matrícula,
        // contrato and nome; the same five for the issuing worker; then the text and the date. The
        // canonical class name is inserted because a JPQL constructor expression needs a fully
        // qualified class.
        String jpql = new StringBuilder()
                .append("SELECT NEW ")
                .append(RepreensaoWebserviceMiniVo.class.getCanonicalName())
                .append("(")
                .append("r.codigo, r.trabalhadorRepreendido.trabalhadorPK.entidade, r.trabalhadorRepreendido.trabalhadorPK.registro, r.trabalhadorRepreendido.matricula, ")
                .append("r.trabalhadorRepreendido.contrato, r.trabalhadorRepreendido.nome, r.trabalhadorRepreensor.trabalhadorPK.entidade, r.trabalhadorRepreensor.trabalhadorPK.registro, ")
                .append("r.trabalhadorRepreensor.matricula, r.trabalhadorRepreensor.contrato, r.trabalhadorRepreensor.nome, ")
                .append("r.repreensao, r.data ")
                .append(")")
                .append("FROM Repreensao r ")
                .append("LEFT JOIN r.trabalhadorRepreendido t LEFT JOIN r.trabalhadorRepreensor tr ")
                .toString();
        // There is no WHERE and no ORDER BY, so every reprimand comes back in whatever order the
        // database returns.
        TypedQuery<RepreensaoWebserviceMiniVo> query = em.createQuery(jpql, RepreensaoWebserviceMiniVo.class);

        return query.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhador(String entidade, String registro) {
        // Filters on the reprimand's own entidadeRepreendido and registroRepreendido fields, not
        // on the joined worker's key.
        String jpql = new StringBuilder()
                .append("SELECT NEW ")
                .append(RepreensaoWebserviceMiniVo.class.getCanonicalName())
                .append("(")
                .append("r.codigo, r.trabalhadorRepreendido.trabalhadorPK.entidade, r.trabalhadorRepreendido.trabalhadorPK.registro, r.trabalhadorRepreendido.matricula, ")
                .append("r.trabalhadorRepreendido.contrato, r.trabalhadorRepreendido.nome, r.trabalhadorRepreensor.trabalhadorPK.entidade, r.trabalhadorRepreensor.trabalhadorPK.registro, ")
                .append("r.trabalhadorRepreensor.matricula, r.trabalhadorRepreensor.contrato, r.trabalhadorRepreensor.nome, ")
                .append("r.repreensao, r.data ")
                .append(")")
                .append("FROM Repreensao r ")
                .append("LEFT JOIN r.trabalhadorRepreendido t LEFT JOIN r.trabalhadorRepreensor tr ")
                .append(" WHERE r.entidadeRepreendido = :entidade")
                .append(" AND r.registroRepreendido = :registro")
                .toString();
        TypedQuery<RepreensaoWebserviceMiniVo> query = em.createQuery(jpql, RepreensaoWebserviceMiniVo.class);
        query.setParameter("entidade", entidade);
        query.setParameter("registro", registro);

        return query.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RepreensaoWebserviceMiniVo> getRepreensoesByTrabalhadorByMatriculaContato(String entidade, Integer matricula, Short contrato) {
        // The worker is matched by matrícula and contrato through the reprimanded worker's path,
        // while entidade is still read from the reprimand itself.
        String jpql = new StringBuilder()
                .append("SELECT NEW ")
                .append(RepreensaoWebserviceMiniVo.class.getCanonicalName())
                .append("(")
                .append("r.codigo, r.trabalhadorRepreendido.trabalhadorPK.entidade, r.trabalhadorRepreendido.trabalhadorPK.registro, r.trabalhadorRepreendido.matricula, ")
                .append("r.trabalhadorRepreendido.contrato, r.trabalhadorRepreendido.nome, r.trabalhadorRepreensor.trabalhadorPK.entidade, r.trabalhadorRepreensor.trabalhadorPK.registro, ")
                .append("r.trabalhadorRepreensor.matricula, r.trabalhadorRepreensor.contrato, r.trabalhadorRepreensor.nome, ")
                .append("r.repreensao, r.data ")
                .append(")")
                .append("FROM Repreensao r ")
                .append("LEFT JOIN r.trabalhadorRepreendido t LEFT JOIN r.trabalhadorRepreensor tr ")
                .append(" WHERE r.entidadeRepreendido = :entidade")
                .append(" AND r.trabalhadorRepreendido.matricula = :matricula")
                .append(" AND r.trabalhadorRepreendido.contrato = :contrato")
                .toString();

        TypedQuery<RepreensaoWebserviceMiniVo> query = em.createQuery(jpql, RepreensaoWebserviceMiniVo.class);
        query.setParameter("entidade", entidade);
        query.setParameter("matricula", matricula);
        query.setParameter("contrato", contrato);

        return query.getResultList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RepreensaoWebserviceMiniVo> getRepreensoesByEntidade(String entidade) {
        // Only the entidade filter applies, so this returns every reprimand given to workers of
        // that entidade.
        String jpql = new StringBuilder()
                .append("SELECT NEW ")
                .append(RepreensaoWebserviceMiniVo.class.getCanonicalName())
                .append("(")
                .append("r.codigo, r.trabalhadorRepreendido.trabalhadorPK.entidade, r.trabalhadorRepreendido.trabalhadorPK.registro, r.trabalhadorRepreendido.matricula, ")
                .append("r.trabalhadorRepreendido.contrato, r.trabalhadorRepreendido.nome, r.trabalhadorRepreensor.trabalhadorPK.entidade, r.trabalhadorRepreensor.trabalhadorPK.registro, ")
                .append("r.trabalhadorRepreensor.matricula, r.trabalhadorRepreensor.contrato, r.trabalhadorRepreensor.nome, ")
                .append("r.repreensao, r.data ")
                .append(")")
                .append("FROM Repreensao r ")
                .append("LEFT JOIN r.trabalhadorRepreendido t LEFT JOIN r.trabalhadorRepreensor tr ")
                .append(" WHERE r.entidadeRepreendido = :entidade")
                .toString();
        TypedQuery<RepreensaoWebserviceMiniVo> query = em.createQuery(jpql, RepreensaoWebserviceMiniVo.class);
        query.setParameter("entidade", entidade);

        return query.getResultList();
    }

}
