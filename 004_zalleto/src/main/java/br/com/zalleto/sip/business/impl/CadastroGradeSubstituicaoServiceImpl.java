/*
 * Stateless EJB that saves, loads and deletes a substitution grid and its division, subdivision
 * and subdivision-item rows through the sipwebPU entity manager. The grid counts as new when its
 * id is 0, and each child counts as new when its id is null. New rows take an id from a named
 * generator and are persisted, others are merged. Children reference the grid by its integer id,
 * so every child save first saves a grid whose id is still 0 and only then copies the id into the
 * child. Deletes load by id and throw a plain Exception when nothing is found.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroGradeSubstituicaoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoDivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisaoItem;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroGradeSubstituicaoServiceImpl implements CadastroGradeSubstituicaoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @Override
    public void saveGradeSubstituicao(GradeSubstituicao substituicao) throws Exception {
        if (substituicao == null) {
            throw new Exception("O registro está vazio");
        }
        // An id of 0 marks an unsaved grid; any other value goes to merge.
        if (substituicao.getId() == 0) {
            // The id is assigned before persist so child rows saved right after can copy it.
            substituicao.setId(genIdService.getNext("GEN_GRADESUBSTITUICAO").intValue());
            em.persist(substituicao);
        } else {
            em.merge(substituicao);
        }
    }

    @Override
    public void deleteGradeSubstituicao(int id) throws Exception {
        // find returns null for an unknown id, which becomes an exception instead of a silent
        // no-op; remove then acts on the managed instance.
        final GradeSubstituicao gradeSubstituicao = em.find(GradeSubstituicao.class, id);
        if (gradeSubstituicao == null) {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
        em.remove(gradeSubstituicao);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public GradeSubstituicao getGradeSubstituicaoFetched(int id) {
        final TypedQuery<GradeSubstituicao> q = em.createQuery("SELECT gs FROM GradeSubstituicao gs"
                + " LEFT JOIN FETCH gs.localPublicacao"
                + " LEFT JOIN FETCH gs.tipoLegal "
                + "where gs.id = :id", GradeSubstituicao.class
        );
        q.setParameter("id", id);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public void saveGradeSubstituicaoDivisao(GradeSubstituicaoDivisao substituicaoDivisao, GradeSubstituicao substituicao) throws Exception {
        if (substituicaoDivisao == null) {
            throw new Exception("O registro está vazio");
        }
        // A grid still at id 0 is saved here first, which assigns its id, so the child never
        // stores 0 as its grid reference.
        if (substituicao.getId() == 0) {
            saveGradeSubstituicao(substituicao);
        }
        // Only the grid's numeric id is stored in the child.
        substituicaoDivisao.setGradeSubstituicao(substituicao.getId());
        // A null child id means new; division ids come from the GEN_GRADE_SUBSTITUICAO_DIVISAO
        // generator.
        if (substituicaoDivisao.getId() == null) {
            substituicaoDivisao.setId(genIdService.getNext("GEN_GRADE_SUBSTITUICAO_DIVISAO").intValue());
            em.persist(substituicaoDivisao);
        } else {
            em.merge(substituicaoDivisao);
        }
    }

    @Override
    public void saveGradeSubstituicaoSubdivisao(GradeSubstituicaoSubdivisao substituicaoSubdivisao, GradeSubstituicao substituicao) throws Exception {
        if (substituicaoSubdivisao == null) {
            throw new Exception("O registro está vazio");
        }
        // Same order as for divisions: the grid is saved first while its id is 0.
        if (substituicao.getId() == 0) {
            saveGradeSubstituicao(substituicao);
        }
        substituicaoSubdivisao.setGradeSubstituicao(substituicao.getId());
        if (substituicaoSubdivisao.getId() == null) {
            // New subdivisions, like new items below, draw their id from the GEN_GRADESUBSTITUICAO
            // generator that grids use.
            substituicaoSubdivisao.setId(genIdService.getNext("GEN_GRADESUBSTITUICAO").intValue());
            em.persist(substituicaoSubdivisao);
        } else {
            em.merge(substituicaoSubdivisao);
        }
    }

    @Override
    public void saveGradeSubstituicaoSubdivisaoItem(GradeSubstituicaoSubdivisaoItem substituicaoSubdivisaoItem, GradeSubstituicao substituicao) throws Exception {
        if (substituicaoSubdivisaoItem == null) {
            throw new Exception("O registro está vazio");
        }
        if (substituicao.getId() == 0) {
            saveGradeSubstituicao(substituicao);
        }
        substituicaoSubdivisaoItem.setGradeSubstituicao(substituicao.getId());
        if (substituicaoSubdivisaoItem.getId() == null) {
            substituicaoSubdivisaoItem.setId(genIdService.getNext("GEN_GRADESUBSTITUICAO").intValue());
            em.persist(substituicaoSubdivisaoItem);
        } else {
            em.merge(substituicaoSubdivisaoItem);
        }
    }

    @Override
    public GradeSubstituicaoDivisao getGradeSubstituicaoDivisaoByDivisao(String idDivisao) {
        // Matched by division code alone, not by grid, so getSingleResult throws
        // NonUniqueResultException if several rows hold the same division; none returns null.
        final TypedQuery<GradeSubstituicaoDivisao> q = em.createQuery("SELECT gsd FROM GradeSubstituicaoDivisao gsd "
                + "WHERE gsd.divisao = :idDivisao", GradeSubstituicaoDivisao.class
        );
        q.setParameter("idDivisao", idDivisao);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public GradeSubstituicaoSubdivisao getGradeSubstituicaoSubdivisaoBySubdivisao(String idSubdivisao) {
        // Matched by subdivision code alone, with the same single-result behaviour as the division
        // lookup.
        final TypedQuery<GradeSubstituicaoSubdivisao> q = em.createQuery("SELECT gss FROM GradeSubstituicaoSubdivisao gss"
                + " WHERE gss.subdivisao = :idSubdivisao", GradeSubstituicaoSubdivisao.class
        );
        q.setParameter("idSubdivisao", idSubdivisao);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public GradeSubstituicaoSubdivisaoItem getGradeSubstituicaoSubdivisaoItemBySubdivisaoItem(int idSubdivisaoItem, int idGrade) {
        // Unlike the division and subdivision lookups, items are matched by both item id and grid
        // id.
        final TypedQuery<GradeSubstituicaoSubdivisaoItem> q = em.createQuery("SELECT gssi FROM GradeSubstituicaoSubdivisaoItem gssi"
                + " WHERE gssi.subdivisaoItemID = :idSubdivisaoItem AND gssi.gradeSubstituicao = :idGrade", GradeSubstituicaoSubdivisaoItem.class
        );
        q.setParameter("idSubdivisaoItem", idSubdivisaoItem);
        q.setParameter("idGrade", idGrade);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public void deleteGradeSubstituicaoDivisao(int id) throws Exception {
        // Division, subdivision and item deletes follow the grid delete's find-then-remove rule,
        // each throwing when the id is unknown.
        final GradeSubstituicaoDivisao gradeSubstituicaoDivisao = em.find(GradeSubstituicaoDivisao.class, id);
        if (gradeSubstituicaoDivisao == null) {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
        em.remove(gradeSubstituicaoDivisao);
    }

    @Override
    public void deleteGradeSubstituicaoSubdivisao(int id) throws Exception {
        final GradeSubstituicaoSubdivisao gradeSubstituicaoSubdivisao = em.find(GradeSubstituicaoSubdivisao.class, id);
        if (gradeSubstituicaoSubdivisao == null) {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
        em.remove(gradeSubstituicaoSubdivisao);
    }

    @Override
    public void deleteGradeSubstituicaoSubdivisaoItem(int id) throws Exception {
        final GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem = em.find(GradeSubstituicaoSubdivisaoItem.class, id);
        if (gradeSubstituicaoSubdivisaoItem == null) {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
        em.remove(gradeSubstituicaoSubdivisaoItem);
    }
}
