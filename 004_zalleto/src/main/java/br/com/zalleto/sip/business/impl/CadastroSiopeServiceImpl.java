/*
 * Looks up and maintains the SIOPE tables: categorias, tipos de categoria and locais de exercício.
 * Each of the two lookups takes a single text. That text is treated as a code when it is all
 * digits and short enough, and as a case-insensitive partial name otherwise; results are capped at
 * ten rows. Save methods persist on create and merge otherwise, while delete methods merge first
 * and then remove. New keys come from a generator for categoria, and from the largest stored local
 * code plus one for locais.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.SiopeCategoria;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;
import br.com.zalleto.sip.persistence.entity.SiopeTipoCategoria;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroSiopeServiceImpl implements CadastroSiopeService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    /**
     * Examples: "123" gives a query on codigo = 123, while "esc" or "" (StringUtils.isNumeric is
     * false for empty text) gives a LIKE on the lower-cased name.
     */
    @Override
    public List<SiopeCategoria> getCategoriaSiopeByCodigoNome(String codigoOrNome) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT s FROM SiopeCategoria s WHERE 1=1 ");
        if (StringUtils.isNumeric(codigoOrNome) && codigoOrNome.length() <= 10
                && Long.parseLong(codigoOrNome) <= Integer.MAX_VALUE) {
            sb.append("AND s.codigo = :codigo ");
        } else {
            sb.append("AND LOWER(s.nome) LIKE :nome ");
        }
        sb.append("ORDER BY s.codigo");
        TypedQuery<SiopeCategoria> query = em.createQuery(sb.toString(), SiopeCategoria.class);
        // This repeats the exact test used to build the query text, so the parameter bound always
        // matches the placeholder that was appended.
        if (StringUtils.isNumeric(codigoOrNome) && codigoOrNome.length() <= 10
                && Long.parseLong(codigoOrNome) <= Integer.MAX_VALUE) {
            query.setParameter("codigo", Integer.parseInt(codigoOrNome));
        } else {
            query.setParameter("nome", JPAUtil.parseLikeContains(codigoOrNome));
        }
        query.setMaxResults(10);
        return query.getResultList();
    }

    @Override
    public List<SiopeLocalExercicio> getLocalExercicioSiopeByCodigoNome(String entidade, String codigoOrNome) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT l FROM SiopeLocalExercicio l WHERE 1=1 ");
        if (StringUtils.isNotBlank(entidade)) {
            sb.append("AND l.siopeLocalExercicioPK.entidade = :entidade ");
        }
        if (StringUtils.isNumeric(codigoOrNome) && codigoOrNome.length() <= 8) {
            sb.append("AND l.siopeLocalExercicioPK.codigo = :codigo ");
        } else {
            sb.append("AND LOWER(l.nome) LIKE :nome ");
        }
        sb.append("ORDER BY l.siopeLocalExercicioPK.codigo");
        TypedQuery<SiopeLocalExercicio> query = em.createQuery(sb.toString(), SiopeLocalExercicio.class);
        if (StringUtils.isNotBlank(entidade)) {
            query.setParameter("entidade", entidade);
        }
        if (StringUtils.isNumeric(codigoOrNome) && codigoOrNome.length() <= 8) {
            query.setParameter("codigo", codigoOrNome);
        } else {
            query.setParameter("nome", JPAUtil.parseLikeContains(codigoOrNome));
        }
        query.setMaxResults(10);
        return query.getResultList();
    }

    @Override
    public void saveLocalExercicio(SiopeLocalExercicio localExercicio, boolean isCreate) throws BusinessException {
        if (localExercicio == null) {
            throw new NullEntityException();
        }
        if (isCreate) {
            // On create, only a null entidade in the key is rejected, with
            // PrimaryKeyInUseException; codigo is not checked here.
            if (localExercicio.getSiopeLocalExercicioPK().getEntidade() == null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(localExercicio);
        } else {
            em.merge(localExercicio);
        }
    }

    @Override
    public void deletarLocalExercicio(SiopeLocalExercicio localExercicio) throws BusinessException {
        try {
            // remove needs a managed instance, so a detached one is merged first. Any failure
            // becomes a generic BusinessException, and the original exception is dropped.
            em.remove(em.merge(localExercicio));
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir o registro");
        }
    }

    @Override
    public void saveTipoCategoria(SiopeTipoCategoria tipoCategoria, boolean isCreate) throws BusinessException {
        if (tipoCategoria == null) {
            throw new NullEntityException();
        }
        if (isCreate) {
            // On create, both codigo and nome must be set, or PrimaryKeyInUseException is thrown
            // before persisting.
            if (tipoCategoria.getCodigo() == null || tipoCategoria.getNome() == null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(tipoCategoria);
        } else {
            em.merge(tipoCategoria);
        }
    }
    
    @Override
    public Integer gerarIdLocalExercicio() {
        // Codes are stored as text, so they are cast to integer before the maximum is taken:
        // stored "7" and "12" give 13. With no rows MAX is null, so the method returns null.
        String jpql = "SELECT MAX(CAST(e.siopeLocalExercicioPK.codigo as integer))+1 FROM SiopeLocalExercicio e";

        Query query = em.createQuery(jpql);
        return (Integer) query.getSingleResult();
    }

    @Override
    public void deletarTipoCategoria(SiopeTipoCategoria tipoCategoria) throws BusinessException {
        try {
            em.remove(em.merge(tipoCategoria));
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir o registro");
        }
    }

    @Override
    public void saveCategoria(SiopeCategoria categoria, boolean isCreate) throws BusinessException {
        if (categoria == null) {
            throw new NullEntityException();
        }
        if (isCreate) {
            // On create, the codigo always comes from the generator and overwrites any value the
            // caller set; nome must still be non-null.
            categoria.setCodigo(genIdService.getNext("GEN_SIOPE_TIPO_CATEGORIA").intValue());
            if (categoria.getCodigo() == null || categoria.getNome() == null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(categoria);
        } else {
            em.merge(categoria);
        }
    }

    @Override
    public void deletarCategoria(SiopeCategoria categoria) throws BusinessException {
        try {
            em.remove(em.merge(categoria));
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir o registro");
        }
    }

    @Override
    public List<SiopeTipoCategoria> getTipoCategoriaSiope() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT s FROM SiopeTipoCategoria s ");
        sb.append("ORDER BY s.codigo");
        TypedQuery<SiopeTipoCategoria> query = em.createQuery(sb.toString(), SiopeTipoCategoria.class);
        return query.getResultList();
    }
}
