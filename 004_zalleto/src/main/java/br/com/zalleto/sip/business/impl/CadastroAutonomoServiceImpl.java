/*
 * Stores Autonomo records and their MovimentoAutonomo entries through one JPA persistence context,
 * and loads them back with their related data. Saves choose between insert and update: Autonomo by
 * checking whether its key already exists, and movements by whether the code is zero. Every
 * movement save runs CalculoAutonomo with the injected calculation service before it is written,
 * so the calculated values are stored with the row. Reads marked NOT_SUPPORTED run outside a
 * transaction and use fetch joins to load associations in the same query. Most single lookups
 * return null when nothing matches, but getMovimentoAutonomoFetched lets NoResultException reach
 * the caller.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroAutonomoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Autonomo;
import br.com.zalleto.sip.persistence.entity.AutonomoPK;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.MovimentoAutonomo;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class CadastroAutonomoServiceImpl implements CadastroAutonomoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;
    @EJB
    private AutoCompleteService autoCompleteService;
    /**
     * Used only as the collaborator handed to each new CalculoAutonomo in the movement save and
     * recalculation paths.
     */
    @EJB
    private CalculoAutonomoService calculoService;

    @Override
    public void saveAutonomo(Autonomo autonomo) throws BusinessException {

        // An Autonomo whose key is not found is inserted and one that exists is merged, so callers
        // can use this method for both new and edited records.
        if (em.find(Autonomo.class, autonomo.getAutonomoPK()) == null) {
            em.persist(autonomo);
        } else {
            em.merge(autonomo);
        }

    }

    @Override
    public void deleteAutonomo(AutonomoPK pk) throws BusinessException {
        // A key with no stored row is ignored silently, unlike deleteMovimentoAutonomo, which
        // throws.
        Autonomo autonomo = em.find(Autonomo.class, pk);
        if (autonomo != null) {
            em.remove(autonomo);
        }

    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public String getNextAutonomoCodigo(String entidadeCodigo) {
        // Takes the highest codigoInteiro within the entity and adds one, and COALESCE makes an
        // entity with no Autonomo start at 1.
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(a.codigoInteiro), 0) + 1 FROM Autonomo a "
                + "WHERE a.autonomoPK.entidade = :entidadeCodigo", Integer.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        String nextCodigo = q.getSingleResult().toString();
        // Pads to six characters, so a maximum of 41 gives "42" and then "000042". leftPad does
        // not cut longer values, so a seventh digit stays.
        nextCodigo = StringUtils.leftPad(nextCodigo, 6, "0");
        return nextCodigo;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Autonomo getAutonomoFetched(AutonomoPK pk) {

        // Left joins keep the Autonomo even when category, retention, convenio, occupation, bank
        // or account are absent, and the convenio alias lets its bank and account be fetched in
        // the same query.
        TypedQuery<Autonomo> q = em.createQuery(
                "SELECT au FROM Autonomo au "
                + "LEFT JOIN FETCH au.categoria "
                + "LEFT JOIN FETCH au.retencaoDirf "
                + "LEFT JOIN FETCH au.convenio co "
                + "LEFT JOIN FETCH au.cboOcupacao "
                + "LEFT JOIN FETCH co.banco b "
                + "LEFT JOIN FETCH co.conta "
                + "WHERE au.autonomoPK = :pk", Autonomo.class);
        q.setParameter("pk", pk);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }

    }

    @Override
    public void saveMovimentoAutonomo(MovimentoAutonomo movimentoAutonomo) throws BusinessException {
        if (movimentoAutonomo != null) {
            // The calculation reads the self-employed and its category in this transaction.
            if (movimentoAutonomo.getAutonomo() != null) {
                // Replaces the incoming Autonomo with the managed instance found by its key, so
                // the calculation sees stored data. A key with no stored row leaves the movement's
                // Autonomo null.
                movimentoAutonomo.setAutonomo(em.find(Autonomo.class, movimentoAutonomo.getAutonomo().getAutonomoPK()));
            }
            // A code of 0 marks a new movement. It draws an id from the GEN_MOVTOAUTONOMO
            // generator and is calculated before persist, so the insert already holds the computed
            // values.
            if (movimentoAutonomo.getCodigo() == 0) {
                movimentoAutonomo.setCodigo(genIdService.getNext("GEN_MOVTOAUTONOMO").intValue());
                new CalculoAutonomo(movimentoAutonomo, calculoService).calcular();
                em.persist(movimentoAutonomo);
            } else {
                // An existing movement goes through the same recalculate-then-merge path that
                // callers can use directly.
                calcularMovimento(movimentoAutonomo);
            }
        } else {
            // A null movement is refused with the rollback variant of BusinessException.
            throw new BusinessExceptionRollbackEJB("O registro está vazio");
        }
    }

    @Override
    public void calcularMovimento(MovimentoAutonomo movimentoAutonomo) {
        // The calculation changes the passed object first, and merge then copies those values into
        // the persistence context.
        new CalculoAutonomo(movimentoAutonomo, calculoService).calcular();
        em.merge(movimentoAutonomo);
    }

    @Override
    public void deleteMovimentoAutonomo(int codigo) throws BusinessException {
        MovimentoAutonomo movimentoAutonomo = em.find(MovimentoAutonomo.class, codigo);
        if (movimentoAutonomo != null) {
            em.remove(movimentoAutonomo);
        } else {
            // A missing movement is an error here, so the caller learns that nothing was deleted.
            throw new BusinessExceptionRollbackEJB("O registro não foi encontrado para exclusão");
        }

    }

    @Override
    public List<MovimentoAutonomo> getAllMovimentoAutonomo(Boolean isReplicar, String ano, MesNomeEnum mes) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT m FROM MovimentoAutonomo m "
                + "LEFT JOIN FETCH m.autonomo a "
                + "LEFT JOIN FETCH m.unidade u "
                + "LEFT JOIN FETCH a.categoria c ");

        // isReplicar is unboxed, so it must not be null. When it is false, ano and mes are ignored
        // and every movement is returned in code order.
        if (isReplicar) {
            sb.append("WHERE m.ano = :ano AND m.mes = :mes \n");
        }
        sb.append("ORDER BY m.codigo");

        Query query = em.createQuery(sb.toString());
        if (isReplicar) {
            query.setParameter("ano", ano);
            // The month is bound by its code, so mes must be non-null whenever isReplicar is true.
            query.setParameter("mes", mes.getCodigo());
        }
        return query.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Autonomo> getAutonomosByCodigoNome(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(Autonomo.class, entidadeCodigo, valor, 6);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public MovimentoAutonomo getMovimentoAutonomoFetched(int codigo) {
        // getSingleResult is not wrapped here, so a code with no movement throws NoResultException
        // to the caller.
        return em.createQuery("SELECT m FROM MovimentoAutonomo m "
                + "LEFT JOIN FETCH m.unidade "
                + "LEFT JOIN FETCH m.tomadorObra "
                + "LEFT JOIN FETCH m.autonomo a "
                + "LEFT JOIN FETCH a.categoria c "
                + "WHERE m.codigo = :codigo", MovimentoAutonomo.class).setMaxResults(1).setParameter("codigo", codigo).getSingleResult();
    }

    @Override
    public List<Autonomo> getAllAutonomos(String entidadeCodigo) {
        // Returns all Autonomo rows of the entity ordered by their key code. An entity with none
        // gives an empty list.
        String jpql = "SELECT a FROM Autonomo a LEFT JOIN FETCH a.categoria "
                + "LEFT JOIN FETCH a.convenio LEFT JOIN FETCH a.cboOcupacao "
                + "WHERE a.autonomoPK.entidade = :entidade "
                + "ORDER BY a.autonomoPK.codigo";
        TypedQuery<Autonomo> query = em.createQuery(jpql, Autonomo.class);
        query.setParameter("entidade", entidadeCodigo);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<RetencaoDIRF> getRetencaoDirfAutoComplete(String valor) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT r FROM RetencaoDIRF r WHERE 1=1 ");

        // Input of up to three digits is matched as a prefix of the code, so "12" finds codes that
        // start with "12". Anything else, including "1234", is matched case-insensitively as a
        // prefix of the name.
        if (NumberUtils.isDigits(valor) && valor.length() <= 3) {
            sql.append("AND r.codigo LIKE :valor||'%' ");
        } else {
            sql.append("AND LOWER(r.nome) LIKE LOWER(:valor||'%') ");
        }

        sql.append("ORDER BY r.codigo");

        TypedQuery<RetencaoDIRF> query = em.createQuery(sql.toString(), RetencaoDIRF.class);
        query.setParameter("valor", valor);

        try {
            return query.getResultList();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<Autonomo> findAutonomo(String codigo, String entidadeCodigo) {
        // Both parts of the Autonomo key are bound, with the same associations fetched as in
        // getAllAutonomos.
        String jpql = "SELECT a FROM Autonomo a "
                + "LEFT JOIN FETCH a.categoria "
                + "LEFT JOIN FETCH a.convenio "
                + "LEFT JOIN FETCH a.cboOcupacao "
                + "WHERE a.autonomoPK.codigo = :codigo "
                + "AND a.autonomoPK.entidade = :entidadeCodigo";

        TypedQuery<Autonomo> query = em.createQuery(jpql, Autonomo.class);
        query.setParameter("codigo", codigo);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public RetencaoDIRF getRetencaoDIRF(String codigo) {
        String jpql = "SELECT r FROM RetencaoDIRF r WHERE r.codigo = :codigo";

        TypedQuery<RetencaoDIRF> query = em.createQuery(jpql, RetencaoDIRF.class);
        query.setParameter("codigo", codigo);

        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            // An unknown retention code gives null.
            return null;
        }
    }

    @Override
    public Boolean validateCpf(String cpf) {
        // The value is normalised by SIPUtil.limparCodigo before validation, so formatted and
        // unformatted input reach the same check.
        cpf = SIPUtil.limparCodigo(cpf);
        if (!SIPUtil.isValidCpf(cpf)) {
            return false;
        }
        return true;
    }
}
