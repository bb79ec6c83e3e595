/*
 * Maintains Pessoa records, which are keyed by CPF, along with their curriculum data, the
 * reference lists used to fill them, and a stored certificate. savePessoa guards inserts against a
 * CPF already in use. getPessoasFetched builds a complete person from one fetch query plus four
 * list queries, each keyed by CPF. The getIdFor methods only draw numbers from the GenIdService
 * generators; the caller assigns them to new child rows before saving. saveCertificado reuses
 * getPessoasFetched to link a new certificate to its person.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.PessoaCertificado;
import br.com.zalleto.sip.persistence.entity.PrevidenciaOutraEntidade;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroPessoaServiceImpl implements CadastroPessoaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private GenIdService genIdService;

    @Override
    public void savePessoa(Pessoa pessoa, boolean isCreate) throws BusinessException {
        if (pessoa != null) {
            if (isCreate) {
                // With a null CPF the duplicate lookup is skipped and persist alone decides.
                if (pessoa.getCpf() != null){
                    Pessoa pess = em.find(Pessoa.class, pessoa.getCpf());
                    if (pess != null) {
                        throw new PrimaryKeyInUseException();
                    }
                }
                em.persist(pessoa);
            } else {
                em.merge(pessoa);
            }
        } else {
            // A null entity is rejected on both the create and update paths.
            throw new NullEntityException();
        }
    }

    @Override
    public void deletePessoa(String codigo) throws BusinessException {
        if (StringUtils.isNotBlank(codigo)) {
            // A CPF with no stored person is ignored without raising an error.
            Pessoa pessoa = em.find(Pessoa.class, codigo);
            if (pessoa != null) {
                em.remove(pessoa);
            }
        } else {
             throw new NullEntityException();
        }
    }

    @Override
    public Pessoa getPessoasFetched(String cpf) {
        // Only nacionalidade and instrucao come from this fetch join. The four curriculum lists
        // are loaded by separate queries and set on the entity, so the returned Pessoa carries all
        // of them.
        String jpql = "SELECT p FROM Pessoa p LEFT JOIN FETCH p.nacionalidade LEFT JOIN FETCH p.instrucao WHERE p.cpf = :cpf";
        TypedQuery<Pessoa> query = em.createQuery(jpql, Pessoa.class);
        query.setParameter("cpf", cpf);
        try {
            Pessoa pessoa = query.getSingleResult();

            List<CursoExtraCurricular> cursosExtraCurricular = getCursoExtraCurricularByCpf(pessoa.getCpf());
            pessoa.setCursoExtraCurricular(cursosExtraCurricular);

            List<EnsinoSuperior> ensinosSuperiores = getEnsinoSuperiorByCpf(pessoa.getCpf());
            pessoa.setEnsinoSuperior(ensinosSuperiores);

            List<TrabalhadorIdioma> idiomas = getIdiomasByCpf(pessoa.getCpf());
            pessoa.setIdiomas(idiomas);

            List<EmpregoAnterior> empregosAnteriores = getEmpregoAnteriorByCpf(pessoa.getCpf());
            pessoa.setEmpregoAnterior(empregosAnteriores);

            return pessoa;

        } catch (NoResultException nre) {
            // An unknown CPF yields null rather than an exception, and none of the list queries
            // run in that case.
            return null;
        }
    }

    @Override
    public List<CursoExtraCurricular> getCursoExtraCurricularByCpf(String cpf) {
        try {
            String jpql = "SELECT c FROM CursoExtraCurricular c WHERE c.cpf = :cpf";
            TypedQuery<CursoExtraCurricular> query = em.createQuery(jpql, CursoExtraCurricular.class);
            query.setParameter("cpf", cpf);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public Integer getIdForCursoExtraCurricular() {
        // Only reserves the next value; nothing is persisted here, and a value that is never used
        // is not returned to the generator.
        return genIdService.getNext("GEN_TRABCURRICULO_CURSO_EXTRA").intValue();
    }

    @Override
    public List<EnsinoSuperior> getEnsinoSuperiorByCpf(String cpf) {
        try {
            // Degree level and country are fetched with each entry so they can be read after the
            // call.
            String jpql = "SELECT e FROM EnsinoSuperior e LEFT JOIN FETCH e.grauInstrucao LEFT JOIN FETCH e.pais  WHERE e.cpf = :cpf";
            TypedQuery<EnsinoSuperior> query = em.createQuery(jpql, EnsinoSuperior.class);
            query.setParameter("cpf", cpf);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public Integer getIdForEnsinoSuperior() {
        return genIdService.getNext("GEN_TRABCURRICULO_ENS_SUPERIOR").intValue();
    }

    @Override
    public Integer getIdForIdioma() {
        return genIdService.getNext("GEN_TRABCURRICULOIDIOMA").intValue();
    }

    @Override
    public Integer getIdForEmpregoAnterior() {
        return genIdService.getNext("GEN_EMPREGOANTERIOR").intValue();
    }

    @Override
    public List<TrabalhadorIdioma> getIdiomasByCpf(String cpf) {
        try {
            String jpql = "SELECT i FROM TrabalhadorIdioma i  WHERE i.cpf = :cpf";
            TypedQuery<TrabalhadorIdioma> query = em.createQuery(jpql, TrabalhadorIdioma.class);
            query.setParameter("cpf", cpf);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<EmpregoAnterior> getEmpregoAnteriorByCpf(String cpf) {
        try {
            // tipoLegal is fetched with each previous job so it can be read after the call.
            String jpql = "SELECT e FROM EmpregoAnterior e LEFT JOIN FETCH e.tipoLegal  WHERE e.cpf = :cpf";
            TypedQuery<EmpregoAnterior> query = em.createQuery(jpql, EmpregoAnterior.class);
            query.setParameter("cpf", cpf);
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Instrucao> getInstrucao() {
        // Returns every row with no ordering, for use as a selection list.
        String jpql = "SELECT i FROM Instrucao i ";
        TypedQuery<Instrucao> query = em.createQuery(jpql, Instrucao.class);
        return query.getResultList();
    }

    @Override
    public List<Pais> getPaises() {
        String jpql = "SELECT p FROM Pais p ";
        TypedQuery<Pais> query = em.createQuery(jpql, Pais.class);
        return query.getResultList();
    }

    @Override
    public List<PrevidenciaOutraEntidade> getPrevidenciaOutraEntidadeByCpf(String cpf) {
        // A CPF with no rows gives an empty list, while any exception gives null.
        try {
            String jpql = "SELECT p FROM PrevidenciaOutraEntidade p WHERE p.cpf = :cpf";
            TypedQuery<PrevidenciaOutraEntidade> query = em.createQuery(jpql, PrevidenciaOutraEntidade.class);
            query.setParameter("cpf", cpf);
            return query.getResultList();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] getCertificado(String cpf) {
        try {
            // GET_CERTIFICADO is a query constant on PessoaCertificado that takes the CPF and
            // yields a byte array. No stored certificate, or any other failure, returns null.
            return em.createQuery(PessoaCertificado.GET_CERTIFICADO, byte[].class)
                    .setParameter("cpf", cpf)
                    .getSingleResult();

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void saveCertificado(PessoaCertificado pessoaCertificado) {

        try {
            // Existence is checked by CPF. An existing certificate is merged. A new one is first
            // linked to the Pessoa loaded through getPessoasFetched, which is null when no person
            // has that CPF, and then persisted.
            if (em.find(PessoaCertificado.class, pessoaCertificado.getCpf()) != null) {
              em.merge(pessoaCertificado);
            } else {
                pessoaCertificado.setPessoa(getPessoasFetched(pessoaCertificado.getCpf()));
                em.persist(pessoaCertificado);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
