/*
 * Maintains Comissao records and their ComissaoMembro members as a stateless EJB. saveComissao
 * gives a new commission a code from the GEN_COMISSAO generator. Before persisting or merging, it
 * copies the code into every member's id, so the members always carry their commission's key.
 * Reads run without a transaction and load the responsavel and member trabalhador associations
 * with fetch joins. getComissaoFetched builds the member list with a second query instead of
 * relying on the mapped collection.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroComissaoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.Comissao;
import br.com.zalleto.sip.persistence.entity.ComissaoMembro;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroComissaoServiceImpl implements CadastroComissaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies new commission codes from a named generator. It is used only when a commission
     * arrives with code 0.
     */
    @EJB
    private GenIdService genIdService;

    @Override
    public void saveComissao(Comissao comissao) throws BusinessException {
        if (comissao != null) {
            // A code of 0 marks a new commission. Any other value is merged as existing.
            if (comissao.getCodigo() == 0) {
                int newID = genIdService.getNext("GEN_COMISSAO").intValue();
                comissao.setCodigo(newID);
                // The code must be set on the members before persist, or their ids would not
                // reference the new commission. The merge branch repeats this for members added
                // since the last save.
                setComissaoCodigoOnMembros(comissao);
                em.persist(comissao);
            } else {
                setComissaoCodigoOnMembros(comissao);
                em.merge(comissao);
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Writes the commission's code into each member's composite id. It requires getMembros() to be
     * non-null and every member to have an id. An empty list does nothing.
     */
    private void setComissaoCodigoOnMembros(Comissao comissao) {
        int comissaoCodigo = comissao.getCodigo();
        for (ComissaoMembro cm : comissao.getMembros()) {
            cm.getId().setComissaoCodigo(comissaoCodigo);
        }
    }

    @Override
    public void deleteComissao(int codigo) throws BusinessException {
        // There is no validation of codigo. An absent commission raises EntityNotFoundForRemove.
        Comissao comissao = em.find(Comissao.class, codigo);
        if (comissao != null) {
            em.remove(comissao);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Comissao> getComissoesByTrabalhador(TrabalhadorPK trabalhadorPK) {
        // Matches a worker who is either the responsavel or a member. DISTINCT is needed because
        // the LEFT JOIN over membros returns one row per member. The inner JOIN FETCH leaves out
        // commissions without a responsavel, and the highest codes come first.
        TypedQuery<Comissao> query = em.createQuery("SELECT DISTINCT c FROM Comissao c JOIN FETCH c.responsavel "
                + "LEFT JOIN c.membros m "
                + "WHERE c.responsavel.trabalhadorPK = :trabalhadorPK "
                + "OR m.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "ORDER BY c.codigo DESC", Comissao.class);
        // The worker's columns are too many for a SQL DISTINCT on Firebird; Hibernate removes the repeats instead.
        query.setHint("hibernate.query.passDistinctThrough", false);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<ComissaoMembro> getMembrosByComissao(int comissaoId) {
        // Members of one commission with their workers loaded, sorted by worker name.
        TypedQuery<ComissaoMembro> query = em.createQuery("SELECT c FROM ComissaoMembro c JOIN FETCH c.trabalhador "
                + "WHERE c.comissao.codigo = :comissaoId ORDER BY c.trabalhador.nome", ComissaoMembro.class);
        query.setParameter("comissaoId", comissaoId);
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Comissao getComissaoFetched(int codigo) {
        // First loads the commission with its responsavel. It then runs the same member query as
        // getMembrosByComissao and assigns that list with setMembros.
        TypedQuery<Comissao> q = em.createQuery("SELECT co FROM Comissao co LEFT JOIN FETCH co.responsavel "
                + "WHERE co.codigo = :codigo", Comissao.class);
        q.setParameter("codigo", codigo);
        try {
            Comissao comissao = q.getSingleResult();
            TypedQuery<ComissaoMembro> queryMembros = em.createQuery("SELECT c FROM ComissaoMembro c JOIN FETCH c.trabalhador "
                    + "WHERE c.comissao.codigo = :comissaoId ORDER BY c.trabalhador.nome", ComissaoMembro.class);
            queryMembros.setParameter("comissaoId", codigo);
            List<ComissaoMembro> membroList = queryMembros.getResultList();
            comissao.setMembros(membroList);
            return comissao;
        } catch (NoResultException nre) {
            return null;
        }
    }

}
