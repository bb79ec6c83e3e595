/*
 * Maintains employment-link records (Vinculo), which have an entity-plus-code composite key, and
 * serves lookups for the screens that edit them. A save validates the key, then persists or merges
 * the Vinculo, and finally merges any attached regional record under the same key. Read methods
 * run with NOT_SUPPORTED, so they use no caller transaction and return detached entities. The FPAS
 * and SAT searches pick a code match or a lowercase text match based on the shape of the input.
 * Regional data is resolved by state to one of three entity classes.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroVinculoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;
import br.com.zalleto.sip.persistence.entity.Fpas;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;
import br.com.zalleto.sip.persistence.entity.Sat;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.entity.VinculoMT;
import br.com.zalleto.sip.persistence.entity.VinculoPE;
import br.com.zalleto.sip.persistence.entity.VinculoPK;
import br.com.zalleto.sip.persistence.entity.VinculoRJ;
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

@Stateless
public class CadastroVinculoServiceImpl implements CadastroVinculoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private AutoCompleteService autoCompleteService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<RetencaoDIRF> getRetencaoDirfByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(RetencaoDIRF.class, valor, 4);
    }

    @Override
    public void salvarVinculo(Vinculo vinculo, boolean creating) throws BusinessException {

        if (vinculo == null) {
            throw new NullEntityException();
        }
        final VinculoPK pk = vinculo.getVinculoPK();
        
        // The key must have a non-blank entidade and a non-null codigo. A whitespace-only entidade
        // such as "  " counts as blank and is rejected.
        if (pk == null || StringUtils.isBlank(pk.getEntidade()) || pk.getCodigo() == null) {
            throw new NullPrimaryKeyException();
        }

        // Only creation checks for an existing row. An update merges, which inserts the row if it
        // is absent.
        if (creating) {
            if (em.find(Vinculo.class, pk) != null) {
                throw new PrimaryKeyInUseException();
            }
            em.persist(vinculo);
        } else {
            em.merge(vinculo);
        }
        // The regional record is given the Vinculo's own key before it is merged, so both rows
        // always share one primary key. It is merged after the Vinculo so that the Vinculo row is
        // written first.
        if (vinculo.getVinculoRegional() != null) {
            vinculo.getVinculoRegional().setPk(vinculo.getVinculoPK());
            em.merge(vinculo.getVinculoRegional());
        }
    }

    @Override
    public void excluirVinculo(VinculoPK pk) throws BusinessException {

        if (pk == null || StringUtils.isBlank(pk.getEntidade()) || pk.getCodigo() == null) {
            throw new NullPrimaryKeyException();
        }
        // find returns a managed instance, which remove needs. A missing row is reported with the
        // project's EntityNotFoundException.
        Vinculo vinculo = em.find(Vinculo.class, pk);

        if (vinculo == null) {
            throw new EntityNotFoundException();
        }
        em.remove(vinculo);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Vinculo getVinculoParaEdicao(VinculoPK pk) {
        // The fetch join loads retencaoDIRF together with the Vinculo, so the detached result can
        // show it on the edit screen without lazy loading.
        final TypedQuery<Vinculo> q = em.createQuery("SELECT v FROM Vinculo v LEFT JOIN FETCH v.retencaoDIRF WHERE v.vinculoPK = :pk", Vinculo.class);
        q.setParameter("pk", pk);
        // Limiting the query to one row means getSingleResult cannot fail on duplicates. When
        // there is no row, the caller gets null.
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Vinculo getVinculoByCodigo(String entidadeCodigo, String codigo) {
        
        // VinculoPK is built with the entity first, then the code.
        VinculoPK pk = new VinculoPK(entidadeCodigo, codigo);
        return em.find(Vinculo.class, pk);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<AliquotaPrevidenciaUsuario> getAliquotaPrevidenciaUsuarioByEntidade(String entidadeCodigo) {
        TypedQuery<AliquotaPrevidenciaUsuario> q = em.createQuery("SELECT a FROM AliquotaPrevidenciaUsuario a WHERE a.eventoEntidadeCodigo = :entidadeCodigo ORDER BY a.nome", AliquotaPrevidenciaUsuario.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        return q.getResultList();
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public AliquotaPrevidenciaUsuario getAliquotaPrevidenciaUsuarioByCodigo(int id) {
        return em.find(AliquotaPrevidenciaUsuario.class, id);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Fpas> getFpasByCodigoDiscriminativo(String discriminativo) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT f FROM Fpas f ");
        // "1=1" lets every optional filter below begin with AND, whichever of them are added.
        sb.append("WHERE 1=1 ");

        if (StringUtils.isNotBlank(discriminativo)) {
            // The input decides the column. "12" or "123" is compared with codigo. "abc" and
            // "1234" are compared with the lowercased discriminativo.
            if (StringUtils.isNumeric(discriminativo) && discriminativo.length() <= 3) {
                sb.append("AND f.codigo LIKE :valor ");
            } else {
                sb.append("AND LOWER(f.discriminativo) LIKE :valor ");
            }
        }
        
        final TypedQuery<Fpas> q = em.createQuery(sb.toString(), Fpas.class);

        // Parameter preparation must match the condition built above. "abc" is wrapped by
        // parseLikeContains, and "12" by parseLikeStartWith. "123" and "1234" are bound as given,
        // so they match only the exact text.
        if (StringUtils.isNotBlank(discriminativo)) {
            if (!StringUtils.isNumeric(discriminativo)) {
                discriminativo = JPAUtil.parseLikeContains(discriminativo);
            } else if (discriminativo.length() < 3) {
                discriminativo = JPAUtil.parseLikeStartWith(discriminativo);
            }
            q.setParameter("valor", discriminativo);
        }

        // At most five rows are returned, enough to fill the autocomplete list.
        q.setMaxResults(5);
        return q.getResultList();
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Sat> getSatByCodigoFpas(String fpasCodigo, String filtro) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT s FROM Sat s ");
        sb.append("JOIN FETCH s.fpas ");
        sb.append("WHERE 1=1 ");

        // The FPAS filter applies only to a numeric value of up to three characters. In
        // commons-lang3, isNumeric returns false for null and for "", so a missing fpasCodigo adds
        // no filter.
        if (StringUtils.isNumeric(fpasCodigo) && fpasCodigo.length() <= 3) {
            sb.append("AND s.satPK.fpasCodigo = :fpasCodigo ");
        }
        
        if (StringUtils.isNotBlank(filtro)) {
            // This uses the same rule as the FPAS search, but with four digits. "12" becomes a
            // prefix match on satCodigo, "1234" an exact-text match, and "abc" a contains match on
            // the lowercased situacao.
            if (StringUtils.isNumeric(filtro) && filtro.length() <= 4) {
                sb.append("AND s.satPK.satCodigo LIKE :valor ");
            } else {
                sb.append("AND LOWER(s.situacao) LIKE :valor ");
            }
        }
        
        final TypedQuery<Sat> q = em.createQuery(sb.toString(), Sat.class);
        
        // The test is repeated because a parameter can be set only when its placeholder is in the
        // query. Setting an unknown parameter makes JPA throw IllegalArgumentException.
        if (StringUtils.isNumeric(fpasCodigo) && fpasCodigo.length() <= 3) {
            q.setParameter("fpasCodigo", fpasCodigo);
        }
        if (StringUtils.isNotBlank(filtro)) {
            if (!StringUtils.isNumeric(filtro)) {
                filtro = JPAUtil.parseLikeContains(filtro);
            } else if (filtro.length() < 4) {
                filtro = JPAUtil.parseLikeStartWith(filtro);
            }
            q.setParameter("valor", filtro);
        }

        // At most ten rows are returned.
        q.setMaxResults(10);
        return q.getResultList();
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Sat getSatByCodigo(String satCodigo) {
        // Only satCodigo is filtered, not the FPAS code. If several FPAS rows share one SAT code,
        // setMaxResults(1) returns just one of them.
        TypedQuery<Sat> q = em.createQuery("SELECT s FROM Sat s JOIN FETCH s.fpas WHERE s.satPK.satCodigo = :satCodigo", Sat.class);
        q.setParameter("satCodigo", satCodigo);
        q.setMaxResults(1);
        
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public VinculoRegional getVinculoRegionalByVinculo(UF entidadeUF, VinculoPK vinculoPK) {
        Class<? extends VinculoRegional> classRegional = null;
        // Only MT, RJ and PE have a regional class, and every other state returns null. A null
        // entidadeUF throws NullPointerException when the switch is evaluated.
        switch (entidadeUF) {
            case MT:
                classRegional = VinculoMT.class;
                break;
            case RJ:
                classRegional = VinculoRJ.class;
                break;
            case PE:
                classRegional = VinculoPE.class;
                break;
            default:
                return null;
        }
        
        // The query text uses the class's simple name as the JPQL entity name, so it depends on
        // that class keeping its default entity name.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT vi FROM ");
        sb.append(classRegional.getSimpleName());
        sb.append(" vi WHERE vi.pk = :vinculoPK");
        
        TypedQuery<?> q = em.createQuery(sb.toString(), classRegional);
        q.setParameter("vinculoPK", vinculoPK);
        q.setMaxResults(1);
        try {
            return (VinculoRegional) q.getSingleResult();
        } catch (NoResultException nre) {
            // When no row exists, the caller gets a new empty instance of the regional class to
            // fill in. It gets null only if reflective instantiation fails.
            try {
                return classRegional.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                return null;
            }
        }
    }
}
