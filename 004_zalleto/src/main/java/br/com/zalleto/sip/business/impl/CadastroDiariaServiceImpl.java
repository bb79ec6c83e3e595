/*
 * Implements the create, update, delete and lookup operations for per-diem records: job groups
 * with their job items, classifications, countries, yearly international tables with their rows,
 * national rates and individual per-diem entries. Every new record of any kind takes its key from
 * the single "GEN_DIARIAS" generator through getNextId, so keys are unique across all these tables
 * and not just within one. Each save method treats a zero key as "new" and persists; any other key
 * is merged. Deletes look the row up first and raise EntityNotFoundForRemove when it is absent.
 * Read methods run outside container transactions and return eager-fetched graphs or capped result
 * lists.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.Diaria;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;
import br.com.zalleto.sip.persistence.entity.DiariaCargoItem;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacao;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacaoPK;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalAno;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalPais;
import br.com.zalleto.sip.persistence.entity.DiariaNacional;
import br.com.zalleto.sip.persistence.entity.DiariaPK;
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

/**
 * Stateless bean, so the container manages transactions; methods without a TransactionAttribute
 * use the default REQUIRED, and the shared EntityManager is tied to that transaction.
 */
@Stateless
public class CadastroDiariaServiceImpl implements CadastroDiariaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private GenIdService genIdService;

    /**
     * Draws a fresh value from the shared "GEN_DIARIAS" generator and narrows it to int. Every
     * insert path in this class calls it, and setDiariaInternacionalId calls it once per new child
     * row.
     */
    private int getNextId() {
        return genIdService.getNext("GEN_DIARIAS").intValue();
    }

    @Override
    public void saveDiariaCargo(DiariaCargo diariaCargo) throws BusinessException {
        // A zero id marks a record that has never been stored, so it gets a generated id before
        // persist; a non-zero id is merged as an update.
        final boolean novo = diariaCargo.getId() == 0;
        if (novo) {
            diariaCargo.setId(getNextId());
        }

        // Runs after the id is settled and before persist or merge, so each item's composite key
        // points at the group's final id, including a group that was just created. If
        // getDiariaCargoItemList returns null, this loop throws.
        for (DiariaCargoItem i : diariaCargo.getDiariaCargoItemList()) {
            i.getDiariaCargoItemPK().setDiariaCargoId(diariaCargo.getId());
        }

        if (novo) {
            em.persist(diariaCargo);
        } else {
            em.merge(diariaCargo);
        }
    }

    @Override
    public void deleteDiariaCargo(int diariaId) throws BusinessException {
        // The lookup-then-remove order is needed because remove only accepts a managed instance; a
        // missing row becomes EntityNotFoundForRemove rather than a silent no-op.
        DiariaCargo diariaCargo = em.find(DiariaCargo.class, diariaId);
        if (diariaCargo != null) {
            em.remove(diariaCargo);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void saveDiariaClassificacao(DiariaClassificacao diariaClassificacao) throws BusinessException {
        if (diariaClassificacao != null) {
            DiariaClassificacaoPK pk = diariaClassificacao.getDiariaClassificacaoPK();
            // The entity code is part of the composite key, so a null key or a blank code (null,
            // empty or whitespace) is rejected before any generated id is spent.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade())) {
                // Only the numeric part of the key is generated; the entity code supplied by the
                // caller is kept as it is.
                if (pk.getId() == 0) {
                    pk.setId(getNextId());
                    em.persist(diariaClassificacao);
                } else {
                    em.merge(diariaClassificacao);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteDiariaClassificacao(DiariaClassificacaoPK pk) throws BusinessException {
        DiariaClassificacao diariaClassificacao = em.find(DiariaClassificacao.class, pk);
        if (diariaClassificacao != null) {
            em.remove(diariaClassificacao);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void saveDiariaInternacionalPais(DiariaInternacionalPais diariaInternacionalPais) throws BusinessException {
        if (diariaInternacionalPais != null) {
            // This entity has a plain int id, yet it still refuses a blank entity code, reporting
            // it as NullPrimaryKeyException.
            if (StringUtils.isNotBlank(diariaInternacionalPais.getEntidade())) {
                if (diariaInternacionalPais.getId() == 0) {
                    diariaInternacionalPais.setId(getNextId());
                    em.persist(diariaInternacionalPais);
                } else {
                    em.merge(diariaInternacionalPais);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteDiariaInternacionalPais(int id) throws BusinessException {
        DiariaInternacionalPais diariaInternacionalPais = em.find(DiariaInternacionalPais.class, id);
        if (diariaInternacionalPais != null) {
            em.remove(diariaInternacionalPais);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    /**
     * NOT_SUPPORTED suspends any caller transaction, so these lookups run without one and their
     * results are not held in a transaction-scoped context.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DiariaCargo> getDiariasCargos(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();
        // "1=1" lets every optional filter be appended uniformly with a leading AND. If both
        // arguments are blank, the query returns the first ten groups with no filter.
        sb.append("SELECT dc FROM DiariaCargo dc WHERE 1=1 ");
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND dc.entidade = :entidade ");
        }
        if (StringUtils.isNotBlank(valor)) {
            // isDigits accepts only the characters 0-9, so "12" adds the id filter while "-12" or
            // "1.5" do not. The description filter is added in both cases, joined to the id filter
            // with OR.
            if (NumberUtils.isDigits(valor)) {
                sb.append("AND (dc.id = :id OR LOWER(dc.descricao) LIKE :descricao) ");
            } else {
                sb.append("AND LOWER(dc.descricao) LIKE :descricao ");
            }
        }
        TypedQuery<DiariaCargo> q = em.createQuery(sb.toString(), DiariaCargo.class);
        // Parameters must be bound under exactly the same conditions that added their placeholders
        // above; a placeholder without a value, or a value without a placeholder, would fail at
        // execution.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            q.setParameter("entidade", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor)) {
                q.setParameter("id", NumberUtils.toInt(valor));
            }
            q.setParameter("descricao", JPAUtil.parseLikeContains(valor));
        }
        // Capped at ten rows, so callers see at most ten matches.
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DiariaInternacionalPais> getDiariaInternacionaisPaises(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();
        // Uses the same filter-building scheme as getDiariasCargos, applied to countries, with the
        // same ten-row cap.
        sb.append("SELECT dc FROM DiariaInternacionalPais dc WHERE 1=1 ");
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND dc.entidade = :entidade ");
        }
        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor)) {
                sb.append("AND (dc.id = :id OR LOWER(dc.descricao) LIKE :descricao) ");
            } else {
                sb.append("AND LOWER(dc.descricao) LIKE :descricao ");
            }
        }
        TypedQuery<DiariaInternacionalPais> q = em.createQuery(sb.toString(), DiariaInternacionalPais.class);
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            q.setParameter("entidade", entidadeCodigo);
        }
        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor)) {
                q.setParameter("id", NumberUtils.toInt(valor));
            }
            q.setParameter("descricao", JPAUtil.parseLikeContains(valor));
        }
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    public void saveDiariaInternacionalAno(DiariaInternacionalAno diariaInternacionalAno) throws BusinessException {
        if (diariaInternacionalAno != null) {
            // For a new year table, the new id is needed before persist so that its child rows can
            // be given a reference to it.
            if (diariaInternacionalAno.getId() == 0) {
                final int newId = getNextId();
                diariaInternacionalAno.setId(newId);
                setDiariaInternacionalId(newId, diariaInternacionalAno.getDiariaInternacionalList());
                em.persist(diariaInternacionalAno);
            } else {
                // Rows added to an existing year table take their ids here too.
                setDiariaInternacionalId(diariaInternacionalAno.getId(), diariaInternacionalAno.getDiariaInternacionalList());
                em.merge(diariaInternacionalAno);
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Gives each unsaved child (id 0) its own generated id and the parent's id. Children that
     * already have an id are left unchanged. A list of three new rows therefore uses three more
     * generator values after the parent's.
     */
    private void setDiariaInternacionalId(int newId, List<DiariaInternacional> diariaInternacionalList) {
        if (diariaInternacionalList != null && !diariaInternacionalList.isEmpty()) {
            for (DiariaInternacional diariaInternacional : diariaInternacionalList) {
                if (diariaInternacional.getId() == 0) {
                    diariaInternacional.setId(getNextId());
                    diariaInternacional.setDiariaInternacionalAnoId(newId);
                }
            }
        }
    }

    @Override
    public void deleteDiariaInternacionalAno(int id) throws BusinessException {
        DiariaInternacionalAno diariaInternacionalAno = em.find(DiariaInternacionalAno.class, id);
        if (diariaInternacionalAno != null) {
            em.remove(diariaInternacionalAno);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void saveDiaria(Diaria diaria) throws BusinessException {
        if (diaria != null) {
            DiariaPK pk = diaria.getDiariaPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())) {
                // A zero item marks a new per-diem entry; only the item part of the key is
                // generated, while the entity code and registration come from the caller.
                if (pk.getItem() == 0) {
                    // The generated int is cast to short, so only its low 16 bits are stored in
                    // the item.
                    pk.setItem((short) getNextId());
                    em.persist(diaria);
                } else {
                    em.merge(diaria);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteDiaria(DiariaPK pk) throws BusinessException {
        Diaria diaria = em.find(Diaria.class, pk);
        if (diaria != null) {
            em.remove(diaria);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public DiariaInternacional getDiariaInternacional(String entidadeCodigo, String cargoCodigo) {
        try {
            // Finds the international rate whose job group contains the given job for the given
            // entity, fetching its year and country in the same query. setMaxResults(1) keeps
            // getSingleResult from failing when several rows match, and the query has no ordering,
            // so which of those rows is returned is not fixed.
            return em.createQuery("SELECT di FROM DiariaInternacional di JOIN FETCH di.diariaInternacionalAno dia "
                    + "JOIN FETCH di.diariaInternacionalPais dip "
                    + "JOIN di.diariaCargo dc "
                    + "JOIN dc.diariaCargoItemList dcl "
                    + "WHERE dcl.diariaCargoItemPK.cargo = :cargo AND "
                    + "dcl.diariaCargoItemPK.entidade = :entidade", DiariaInternacional.class)
                    .setParameter("cargo", cargoCodigo)
                    .setParameter("entidade", entidadeCodigo)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            // No match gives null, so callers must check for it.
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public DiariaNacional getDiariasNacionais(String entidadeCodigo, String cargoCodigo) {
        try {
            // Same job-to-group lookup as the international variant, limited to rows whose year
            // equals the database's current year. A rate stored only for an earlier year gives
            // null.
            return em.createQuery("SELECT dn FROM DiariaNacional dn "
                    + "JOIN dn.diariaCargo dc "
                    + "JOIN dc.diariaCargoItemList dcl "
                    + "WHERE dcl.diariaCargoItemPK.cargo = :cargo AND "
                    + "dcl.diariaCargoItemPK.entidade = :entidade AND "
                    + "dn.ano = YEAR(CURRENT_DATE)", DiariaNacional.class)
                    .setParameter("cargo", cargoCodigo)
                    .setParameter("entidade", entidadeCodigo)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DiariaCargoItem> getDiariaCargoItemByDiariaCargoId(int id) {
        // Fetches each item's job in the same query and sorts by the job code. An unknown group id
        // gives an empty list.
        TypedQuery<DiariaCargoItem> q = em.createQuery("SELECT it FROM DiariaCargoItem it "
                + "JOIN FETCH it.cargo "
                + "WHERE it.diariaCargoItemPK.diariaCargoId = :diariaCargoId "
                + "ORDER BY it.cargo.cargoPK.codigo", DiariaCargoItem.class);
        q.setParameter("diariaCargoId", id);
        return q.getResultList();
    }

    @Override
    public void deleteDiariaNacional(int id) throws EntityNotFoundForRemove {
        DiariaNacional nacional = em.find(DiariaNacional.class, id);
        if (nacional != null) {
            em.remove(nacional);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void saveDiariaNacional(DiariaNacional nacional) throws BusinessException {
        if (nacional != null) {
            // The uniqueness check runs only for new rows, so an update that changes year, group
            // or type is merged without this check.
            if (nacional.getId() == 0) {
                validateDiariaNacional(nacional);
                final int newId = getNextId();
                nacional.setId(newId);
                em.persist(nacional);
            } else {
                em.merge(nacional);
            }
        } else {
            throw new NullEntityException();
        }
    }

    private void validateDiariaNacional(DiariaNacional nacional) throws BusinessException {
        // Counts rows that share year, job group and per-diem type and turns the count into a
        // boolean. COUNT always returns a number, so the COALESCE does not change the result. Any
        // existing match aborts the insert with a BusinessException before an id is drawn.
        TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(dn.id), 0) > 0 THEN TRUE "
                + "ELSE FALSE END FROM DiariaNacional dn "
                + "WHERE dn.ano = :ano AND dn.diarioCargoId = :diarioCargoId AND dn.tipoDiaria = :tipoDiaria", Boolean.class);
        q.setParameter("ano", nacional.getAno());
        // Reads the group's id through getDiariaCargo, so the new rate must already reference a
        // group or this line throws.
        q.setParameter("diarioCargoId", nacional.getDiariaCargo().getId());
        q.setParameter("tipoDiaria", nacional.getTipoDiaria());
        if (q.getSingleResult()) {
            throw new BusinessException("Já existe um registro com o Ano, Relação de Cargo e Tipo de Diária informados");
        }
    }

    @Override
    public List<DiariaInternacional> getDiariasInternacionaisById(int diariaInternacionalAnoId) {
        // Loads every row of one year table together with its country, group and year, so callers
        // can read them without further lazy loads.
        TypedQuery<DiariaInternacional> q = em.createQuery("SELECT di FROM DiariaInternacional di "
                + "JOIN FETCH di.diariaInternacionalPais "
                + "JOIN FETCH di.diariaCargo "
                + "JOIN FETCH di.diariaInternacionalAno "
                + "WHERE di.diariaInternacionalAno.id = :diariaInternacionalAnoId", DiariaInternacional.class);
        q.setParameter("diariaInternacionalAnoId", diariaInternacionalAnoId);
        return q.getResultList();
    }

    @Override
    public List<DiariaInternacional> getDiariasInternacionais(String entidadeCodigo, String valor) {
        // Finds the body's international per-diem rows by what the pages show: the year, or a
        // part of the year table's, the country's or the position group's description. Only a
        // four-digit text is compared with the year, whose column holds four characters.
        String texto = StringUtils.trimToEmpty(valor);
        boolean ano = texto.length() == 4 && NumberUtils.isDigits(texto);
        TypedQuery<DiariaInternacional> q = em.createQuery("SELECT di FROM DiariaInternacional di "
                + "JOIN FETCH di.diariaInternacionalPais dip "
                + "JOIN FETCH di.diariaCargo dc "
                + "JOIN FETCH di.diariaInternacionalAno dia "
                + "WHERE dia.entidade = :entidade AND (" + (ano ? "dia.ano = :ano OR " : "")
                + "LOWER(dia.descricao) LIKE :descricao OR LOWER(dip.descricao) LIKE :descricao "
                + "OR LOWER(dc.descricao) LIKE :descricao) "
                + "ORDER BY dia.ano DESC, dip.descricao, dc.descricao", DiariaInternacional.class);
        q.setParameter("entidade", entidadeCodigo);
        if (ano) {
            q.setParameter("ano", texto);
        }
        q.setParameter("descricao", JPAUtil.parseLikeContains(valor));
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Diaria getDiariaFetched(DiariaPK pk) {
        // Left fetch joins keep an entry whose worker, requester, event, legal type or publication
        // link is null, instead of dropping it from the result.
        TypedQuery<Diaria> q = em.createQuery("SELECT d FROM Diaria d "
                + "LEFT JOIN FETCH d.trabalhador "
                + "LEFT JOIN FETCH d.solicitante "
                + "LEFT JOIN FETCH d.evento "
                + "LEFT JOIN FETCH d.tipoLegal "
                + "LEFT JOIN FETCH d.veiculoPublicacao"
                + " where d.diariaPK = :diariaPK", Diaria.class);
        q.setParameter("diariaPK", pk);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            // A key that matches no row gives null rather than an exception.
            return null;
        }
    }

    @Override
    public List<DiariaClassificacao> getDiariaClassificacaoByCodigoNome(String entidadeId, String value) {
        TypedQuery<DiariaClassificacao> q;
        try {
            // If the text parses as an int, the search is by that code; otherwise the
            // NumberFormatException selects a search by name.
            int codigo = Integer.parseInt(value);
            q = em.createQuery("SELECT DISTINCT d FROM DiariaClassificacao d WHERE "
                    + "(d.diariaClassificacaoPK.entidade = :entidadeId OR :entidadeId = '000') "
                    + "AND d.diariaClassificacaoPK.id = :codigo "
                    + "ORDER BY d.diariaClassificacaoPK.id", DiariaClassificacao.class);
            q.setParameter("codigo", codigo);
        } catch (NumberFormatException nf) {
            q = em.createQuery("SELECT DISTINCT d FROM DiariaClassificacao d WHERE "
                    + "(d.diariaClassificacaoPK.entidade = :entidadeId OR :entidadeId = '000') "
                    + "AND d.descricao LIKE :nome "
                    + "ORDER BY d.descricao", DiariaClassificacao.class);
            // The trailing % makes this a prefix match on the description. It is case-sensitive,
            // unlike the LOWER-based searches above.
            q.setParameter("nome", value + "%");
        }

        q.setParameter("entidadeId", entidadeId);
        q.setMaxResults(10);
        return q.getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public DiariaInternacional getDiariaInternacionalById(int id) {
        // Unlike the other single-row lookups, this one does not catch NoResultException, so an
        // unknown id reaches the caller as that exception instead of null.
        TypedQuery<DiariaInternacional> q = em.createQuery("SELECT di FROM DiariaInternacional di "
                + "JOIN FETCH di.diariaInternacionalPais "
                + "JOIN FETCH di.diariaCargo "
                + "JOIN FETCH di.diariaInternacionalAno "
                + "WHERE di.id = :id", DiariaInternacional.class);
        q.setParameter("id", id);
        return q.getSingleResult();
    }
}
