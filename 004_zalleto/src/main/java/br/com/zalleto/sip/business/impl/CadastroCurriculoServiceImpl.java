/*
 * Saves, deletes and queries a Curriculo keyed by its CPF string, along with six kinds of child
 * rows (basic, vocational and higher education, languages, extra courses, professional
 * experience). saveCurriculo looks the CPF up to choose between persist and merge, and on first
 * insert first points each child in every list back at the parent. The nextCodigo methods give a
 * child the highest existing codigo of its table plus one, and the get methods load one
 * curriculo's children by CPF. All methods work through the single injected EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.Curriculo;
import br.com.zalleto.sip.persistence.entity.CurriculoCursoExtra;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasico;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoProfissionalizante;
import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.CurriculoExperienciaProfissional;
import br.com.zalleto.sip.persistence.entity.CurriculoIdioma;

import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroCurriculoServiceImpl implements CadastroCurriculoService {

    /**
     * Container-injected persistence context for the sipwebPU unit, used by every method here for
     * finds, persists, merges and queries.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;
    
    /**
     * A null curriculo throws NullEntityException and a null, empty or whitespace-only CPF throws
     * NullPrimaryKeyException; otherwise the CPF, as primary key, decides insert versus update.
     */
    @Override
    public void saveCurriculo(Curriculo curriculo) throws BusinessException {
        if (curriculo != null) {
            if (StringUtils.isNotBlank(curriculo.getCpf())) {
                Curriculo currentCurriculo = em.find(Curriculo.class, curriculo.getCpf());
                // No row with this CPF yet: set the parent on every child first, so the children
                // already refer to the curriculo when it is persisted.
                if (currentCurriculo == null) {

                    addCurriculoOnEnsinoBasico(curriculo);

                    addCurriculoOnEnsinoProfissionalizante(curriculo);

                    addCurriculoOnEnsinoSuperior(curriculo);
                    
                    addCurriculoOnIdioma(curriculo);

                    addCurriculoOnCursoExtra(curriculo);

                    addCurriculoOnExperienciaProfissional(curriculo);

                    em.persist(curriculo);
                } else {

                    // Existing row: the passed state is merged onto the managed instance, and the
                    // child back-references are not set on this path, so children keep whatever
                    // curriculo the caller gave them.
                    em.merge(curriculo);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }
    
    /**
     * Blank CPF throws NullPrimaryKeyException and an unknown CPF throws EntityNotFoundForRemove;
     * the find is needed because remove takes a managed instance, not a key.
     */
    @Override
    public void deleteCurriculo(String cpf) throws BusinessException {
        if (StringUtils.isNotBlank(cpf)) {
            Curriculo curriculo = em.find(Curriculo.class, cpf);
            if (curriculo != null) {
                em.remove(curriculo);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }
    
    /**
     * Walks the raw list with a cast, so any element that is not a CurriculoCursoExtra throws
     * ClassCastException and a null list throws NullPointerException, aborting the save before
     * persist.
     */
    private void addCurriculoOnCursoExtra(Curriculo curriculo) {

        Iterator iterator = curriculo.getCursoExtraList().iterator();
        while (iterator.hasNext()) {
            CurriculoCursoExtra obj = (CurriculoCursoExtra) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Same linking pass over the basic education list; called first in saveCurriculo, though the
     * six passes are independent and their order does not matter.
     */
    private void addCurriculoOnEnsinoBasico(Curriculo curriculo) {

        Iterator iterator = curriculo.getEnsinoBasicoList().iterator();
        while (iterator.hasNext()) {
            CurriculoEnsinoBasico obj = (CurriculoEnsinoBasico) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Same linking pass over the higher education list.
     */
    private void addCurriculoOnEnsinoSuperior(Curriculo curriculo) {

        Iterator iterator = curriculo.getEnsinoSuperiorList().iterator();
        while (iterator.hasNext()) {
            CurriculoEnsinoSuperior obj = (CurriculoEnsinoSuperior) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Same linking pass over the vocational education list.
     */
    private void addCurriculoOnEnsinoProfissionalizante(Curriculo curriculo) {

        Iterator iterator = curriculo.getEnsinoProfissionalizanteList().iterator();
        while (iterator.hasNext()) {
            CurriculoEnsinoProfissionalizante obj = (CurriculoEnsinoProfissionalizante) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Same linking pass over the language list.
     */
    private void addCurriculoOnIdioma(Curriculo curriculo) {

        Iterator iterator = curriculo.getIdiomaList().iterator();
        while (iterator.hasNext()) {
            CurriculoIdioma obj = (CurriculoIdioma) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Same linking pass over the professional experience list; it is the last step before persist.
     */
    private void addCurriculoOnExperienciaProfissional(Curriculo curriculo) {

        Iterator iterator = curriculo.getExperienciaProfissionalList().iterator();
        while (iterator.hasNext()) {
            CurriculoExperienciaProfissional obj = (CurriculoExperienciaProfissional) iterator.next();
            obj.setCurriculo(curriculo);
        }
    }

    /**
     * Takes the largest codigo in the whole table, not only this curriculo's rows, and adds one;
     * COALESCE makes an empty table yield 1, and existing codes 3 and 7 yield 8. The value is only
     * set on the item, nothing is persisted here.
     */
    @Override
    public void nextCodigoEnsinoBasico(CurriculoEnsinoBasico item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoEnsinoBasico c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * Same max-plus-one numbering over all CurriculoCursoExtra rows.
     */
    @Override
    public void nextCodigoCursoExtra(CurriculoCursoExtra item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoCursoExtra c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * Same max-plus-one numbering over all CurriculoEnsinoSuperior rows.
     */
    @Override
    public void nextCodigoEnsinoSuperior(CurriculoEnsinoSuperior item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoEnsinoSuperior c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * Same max-plus-one numbering over all CurriculoEnsinoProfissionalizante rows.
     */
    @Override
    public void nextCodigoEnsinoProfissionalizante(CurriculoEnsinoProfissionalizante item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoEnsinoProfissionalizante c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * Same max-plus-one numbering over all CurriculoIdioma rows.
     */
    @Override
    public void nextCodigoIdioma(CurriculoIdioma item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoIdioma c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * Same max-plus-one numbering over all CurriculoExperienciaProfissional rows.
     */
    @Override
    public void nextCodigoExperienciaProfissional(CurriculoExperienciaProfissional item) {
        TypedQuery<Integer> q = em.createQuery("SELECT COALESCE(MAX(c.codigo), 0) + 1 FROM CurriculoExperienciaProfissional c", Integer.class);
        item.setCodigo(q.getSingleResult());
    }

    /**
     * A null curriculo returns null rather than an empty list; otherwise returns every language
     * row whose parent has the same CPF, read from the database rather than from the curriculo's
     * own list, through an untyped Query whose result is returned unchecked.
     */
    @Override
    public List<CurriculoIdioma> getCurriculoIdioma(Curriculo curriculo) {
        List<CurriculoIdioma> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoIdioma c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf",curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }

    /**
     * Same CPF lookup for basic education rows, with null for a null curriculo.
     */
    @Override
    public List<CurriculoEnsinoBasico> getCurriculoEnsinoBasico(Curriculo curriculo) {
        List<CurriculoEnsinoBasico> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoEnsinoBasico c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf",curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }

    /**
     * Same CPF lookup for vocational education rows, with null for a null curriculo.
     */
    @Override
    public List<CurriculoEnsinoProfissionalizante> getCurriculoEnsinoProfissionalizante(Curriculo curriculo) {
        List<CurriculoEnsinoProfissionalizante> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoEnsinoProfissionalizante c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf",curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }

    /**
     * Same CPF lookup for higher education rows, with null for a null curriculo.
     */
    @Override
    public List<CurriculoEnsinoSuperior> getCurriculoEnsinoSuperior(Curriculo curriculo) {
        List<CurriculoEnsinoSuperior> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoEnsinoSuperior c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf",curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }

    /**
     * Same CPF lookup for professional experience rows, with null for a null curriculo.
     */
    @Override
    public List<CurriculoExperienciaProfissional> getCurriculoExperienciaProfissional(Curriculo curriculo) {
        List<CurriculoExperienciaProfissional> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoExperienciaProfissional c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf",curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }

    /**
     * Same CPF lookup for extra course rows; a curriculo with a null CPF is still queried and its
     * parameter is bound to null.
     */
    @Override
    public List<CurriculoCursoExtra> getCurriculoCursoExtra(Curriculo curriculo) {
        List<CurriculoCursoExtra> lista = null;
        if(curriculo!= null){
            String consulta = "select c FROM CurriculoCursoExtra c WHERE c.curriculo.cpf = :cpf ";
            Query query = em.createQuery(consulta);
            query.setParameter("cpf", curriculo.getCpf());
            return query.getResultList();
        }
        return lista;
    }
}
