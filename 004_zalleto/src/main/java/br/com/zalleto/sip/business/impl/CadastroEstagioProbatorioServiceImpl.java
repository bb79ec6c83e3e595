/*
 * Stores and searches the probationary-period parameters, exams, questions and question items of
 * an entity. Its methods run under the container's default transaction unless marked
 * NOT_SUPPORTED, which the read methods are. Each save draws a new codigo from a named
 * GenIdService sequence when the record has none, then persists it, and otherwise merges it. Each
 * delete loads the record by codigo first and fails when it is absent. Both search methods build
 * their JPQL from optional filters and return at most 10 rows.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioParametro;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPergunta;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPerguntaItem;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class CadastroEstagioProbatorioServiceImpl implements CadastroEstagioProbatorioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private AutoCompleteService autoCompleteService;

    @Override
    public void saveParametros(EstagioProbatorioParametro estagioProbatorioParametro) {
        // A primitive codigo of 0 marks a new parameter record. It receives the next value of
        // GEN_ESTPROB_PARAMETROS before being persisted.
        if (estagioProbatorioParametro.getCodigo() == 0) {
            estagioProbatorioParametro.setCodigo(genIdService.getNext("GEN_ESTPROB_PARAMETROS").intValue());
            em.persist(estagioProbatorioParametro);
        } else {
            em.merge(estagioProbatorioParametro);
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public EstagioProbatorioParametro getEstagioProbatorioParametro(String entidadeCodigo) {
        // Returns null rather than throwing when the entity has no parameters yet.
        TypedQuery<EstagioProbatorioParametro> query = em.createQuery("SELECT s FROM EstagioProbatorioParametro s where s.entidadeCodigo = :entidadeCodigo", EstagioProbatorioParametro.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

// <editor-fold defaultstate="collapsed" desc="estagioprobatorioprova">
    @Override
    public void saveEstagioProbatorioProva(EstagioProbatorioProva estagioProbatorioProva) throws Exception {
        // A null record is rejected with a plain Exception. A null codigo marks a new exam,
        // numbered from GEN_ESTPROB_PROVAS.
        if (estagioProbatorioProva != null) {
            if (estagioProbatorioProva.getCodigo() == null) {
                int newID = genIdService.getNext("GEN_ESTPROB_PROVAS").intValue();
                estagioProbatorioProva.setCodigo(newID);
                em.persist(estagioProbatorioProva);
            } else {
                em.merge(estagioProbatorioProva);
            }
        } else {
            throw new Exception("O registro está vazio");
        }
    }

    @Override
    public void deleteEstagioProbatorioProva(int codigo) throws Exception {
        // Loading the exam first makes an unknown codigo raise an Exception instead of silently
        // deleting nothing.
        EstagioProbatorioProva estagioProbatorioProva = em.find(EstagioProbatorioProva.class, codigo);

        if (estagioProbatorioProva != null) {
            em.remove(estagioProbatorioProva);
        } else {
            throw new Exception("O registro não foi encontrado para exclusão");
        }

    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<EstagioProbatorioProva> getProvasByCodigoDescricao(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT p FROM EstagioProbatorioProva p WHERE ");
        sb.append("p.entidadeCodigo = :entidadeCodigo ");

        // A blank search value leaves only the entity filter, so the first 10 exams by description
        // are returned.
        if (StringUtils.isNotBlank(valor)) {
            // StringUtils.isNumeric accepts digit characters only, and cabeEmInt guards the later
            // parseInt. For example, "12" matches codigo 12 or any description containing "12",
            // while "99999999999" is matched on the description only.
            if (StringUtils.isNumeric(valor) && cabeEmInt(valor)) {
                // A numeric value is matched on the code and also on the description. Both
                // conditions are joined with OR, so a row must meet either.
                sb.append("AND (p.codigo = :codigo OR ");
            } else {
                sb.append("AND (");
            }
            sb.append("LOWER(p.descricao) LIKE :descricao) ");
        }
        sb.append("ORDER BY p.descricao");

        TypedQuery<EstagioProbatorioProva> query = em.createQuery(sb.toString(), EstagioProbatorioProva.class);

        query.setParameter("entidadeCodigo", entidadeCodigo);

        // Parameter binding must repeat exactly the conditions used to build the query text.
        // Binding codigo when it is absent from the query, or leaving it unbound when present,
        // makes JPA throw.
        if (StringUtils.isNotBlank(valor)) {
            if (StringUtils.isNumeric(valor) && cabeEmInt(valor)) {
                query.setParameter("codigo", Integer.parseInt(valor));
            }
            // The LIKE pattern for the description is produced by JPAUtil.parseLikeContains from
            // the raw value.
            valor = JPAUtil.parseLikeContains(valor);
            query.setParameter("descricao", valor);
        }

        query.setMaxResults(10);

        return query.getResultList();
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="estagioprobatoriopergunta">
    @Override
    public void saveEstagioProbatorioPergunta(EstagioProbatorioPergunta pergunta) throws Exception {
        if (pergunta != null) {
            // Questions use a primitive codigo, so 0 rather than null marks a new record, numbered
            // from GEN_ESTPROB_PERGUNTAS.
            if (pergunta.getCodigo() == 0) {
                pergunta.setCodigo(genIdService.getNext("GEN_ESTPROB_PERGUNTAS").intValue());
                em.persist(pergunta);
            } else {
                em.merge(pergunta);
            }
        } else {
            throw new Exception("O registro está vazio");
        }
    }

    @Override
    public void deleteEstagioProbatorioPergunta(int codigo) throws Exception {
        EstagioProbatorioPergunta pergunta = em.find(EstagioProbatorioPergunta.class, codigo);

        if (pergunta != null) {
            em.remove(pergunta);
        } else {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<EstagioProbatorioPergunta> getPerguntasByCodigoNome(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();

        // The always-true "1=1" lets each optional condition below start with "and", whichever of
        // them are present.
        sb.append("select p from EstagioProbatorioPergunta p where 1=1 ");

        // With a blank entidadeCodigo the search covers the questions of every exam of every
        // entity.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("and p.prova.entidadeCodigo = :entidadeCodigo ");
        }

        if (StringUtils.isNotBlank(valor)) {
            // isDigits accepts only digit characters; digit strings beyond int range are matched
            // on the name only.
            if (NumberUtils.isDigits(valor) && cabeEmInt(valor)) {
                sb.append("and (p.codigo = :codigo or ");
            } else {
                sb.append("and (");
            }
            // Both the column and the wrapped parameter are lowercased, so the search is a
            // case-insensitive contains. For example, "abc" matches the name "xABCy".
            sb.append("lower(p.nome) like lower('%'||:nome||'%')) ");
        }
        sb.append("order by p.nome");

        TypedQuery<EstagioProbatorioPergunta> query = em.createQuery(sb.toString(), EstagioProbatorioPergunta.class);

        if (StringUtils.isNotBlank(entidadeCodigo)) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor) && cabeEmInt(valor)) {
                query.setParameter("codigo", Integer.parseInt(valor));
            }
            query.setParameter("nome", valor);
        }
        query.setMaxResults(10);

        return query.getResultList();
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="estagioprobatorioperguntaitem">
    @Override
    public void saveEstagioProbatorioPerguntaItem(EstagioProbatorioPerguntaItem item) throws Exception {
        if (item != null) {
            // Items use a nullable codigo, so null marks a new item, numbered from
            // GEN_ESTPROB_ITEMSPERGUNTAS.
            if (item.getCodigo() == null) {
                item.setCodigo(genIdService.getNext("GEN_ESTPROB_ITEMSPERGUNTAS").intValue());
                em.persist(item);
            } else {
                em.merge(item);
            }
        } else {
            throw new Exception("O registro está vazio");
        }
    }

    @Override
    public void deleteEstagioProbatorioPerguntaItem(int codigo) throws Exception {
        // An unknown item codigo raises an Exception instead of deleting nothing.
        EstagioProbatorioPerguntaItem item = em.find(EstagioProbatorioPerguntaItem.class, codigo);

        if (item != null) {
            em.remove(item);
        } else {
            throw new Exception("O registro não foi encontrado para exclusão");
        }

    }
// </editor-fold>

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public EstagioProbatorioPergunta getEstagioProbatorioPerguntaByCodigo(Integer codigo) {
        // Loads the question together with its exam. An unknown codigo makes getSingleResult throw
        // NoResultException.
        final TypedQuery<EstagioProbatorioPergunta> q
                = em.createQuery("SELECT e FROM EstagioProbatorioPergunta e LEFT JOIN FETCH e.prova WHERE e.codigo = :codigo", EstagioProbatorioPergunta.class);
        q.setParameter("codigo", codigo);
        return q.getSingleResult();
    }

    /**
     * Returns true exactly when Integer.parseInt succeeds. For example, "2147483647" gives true
     * and "2147483648" gives false.
     */
    private static boolean cabeEmInt(String valor) {
        try {
            Integer.parseInt(valor);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
