/*
 * Handles absence movements and the code tables behind them. It checks causa codes against fixed
 * code lists, turns a Pericia into a saved MovimentoSefip with CID entries and a
 * PericiaAfastamento link, and stores CodigoAfastamento, FaixaPagamentoBeneficio and Causa rows.
 * The search methods build JPQL one step at a time. They add each clause only when its argument is
 * usable, bind its parameter under the same test, and cap results at ten rows. SEFIP code searches
 * and afastarTrabalhador work inside the group id returned by getLastCodigoMovimentoSefipGrupo.
 * Several single-row readers run with NOT_SUPPORTED and turn any failure into null.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.afastamento.AfastamentoService;
import br.com.zalleto.sip.business.afastamento.CodigoMovimentoSefipService;
import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CidMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.CodigoSaque;
import br.com.zalleto.sip.persistence.entity.FaixaPagamentoBeneficio;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Pericia;
import br.com.zalleto.sip.persistence.entity.PericiaAfastamento;
import br.com.zalleto.sip.persistence.entity.PericiaAfastamentoPK;
import br.com.zalleto.sip.persistence.entity.PericiaResposta;
import br.com.zalleto.sip.persistence.entity.SefipReduzidoPK;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoESocial;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.enums.TipoCidEnum;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.util.ArrayList;
import java.util.Date;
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
import org.joda.time.DateTime;

/**
 * Implementação dos serviços da classe CadastroAfastamentoService.
 */
@Stateless
public class CadastroAfastamentoServiceImpl implements CadastroAfastamentoService {

    /**
     * These are comma-separated causa code lists. The isCausa methods below test codes against
     * these strings.
     */
    private final String CAUSAS_APOSENTADORIA = "70,71,72,73,74,75,76,78,79,80";
    private final String CAUSAS_CESSAO = "33";
    private final String CAUSAS_DEMISSAO = "10";
    private final String CAUSAS_DESLIGAMENTO = "10,11,12,20,21,22,30,31,32,33,34,40,50,60,62,63,64,70,71,72,73,74,75,76,78,79,80,99";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private AutoCompleteService autoCompleteService;

    @EJB
    private CodigoMovimentoSefipService codigoMovimentoSefipService;
    @EJB
    private AfastamentoService afastamentoService;

    @Override
    public boolean isCausaDesligamento(String codigoCausa) {
        // Membership is a substring test on the comma-separated text, so "72" returns true and
        // "61" returns false. A null code makes String.contains throw NullPointerException.
        return CAUSAS_DESLIGAMENTO.contains(codigoCausa);
    }

    @Override
    public boolean isCausaDemissao(String codigoCausa) {
        // This uses an exact equals, so a null code returns false instead of throwing.
        return CAUSAS_DEMISSAO.equals(codigoCausa);
    }

    @Override
    public boolean isCausaCessao(String codigoCausa) {
        // Same exact-match test against the single code in CAUSAS_CESSAO.
        return CAUSAS_CESSAO.equals(codigoCausa);
    }

    @Override
    public boolean isCausaAposentadoria(String codigoCausa) {
        // Same substring test as isCausaDesligamento, here against CAUSAS_APOSENTADORIA: "75" is
        // found and "77" is not.
        return CAUSAS_APOSENTADORIA.contains(codigoCausa);
    }

    @Override
    public void afastarTrabalhador(Pericia pericia) throws BusinessException {
        // Copies the worker, doctors, CIDs, dates and SEFIP codes from the exam into a new
        // movement and saves it through AfastamentoService. It then persists the row that links
        // the exam to that movement.
        MovimentoSefip movimento = new MovimentoSefip();
        movimento.setTrabalhador(pericia.getTrabalhador());
        movimento.setMedico(pericia.getMedico());
        movimento.setPerito(pericia.getPerito());

        // The cids list is created only when a CID is present, so an exam with neither CID leaves
        // it null. Each entry takes its own id from GEN_CID_MOVTOSEFIP and is tagged MEDICO or
        // PERITO.
        if (pericia.getCidMedico() != null) {
            movimento.setCidmedico(pericia.getCidMedico());
            movimento.setCids(new ArrayList<>());
            movimento.getCids().add(CidMovimentoSefip.builder().id(this.genIdService.getNext("GEN_CID_MOVTOSEFIP").intValue()).cid(pericia.getCidMedico()).tipoCid(TipoCidEnum.MEDICO).build());
        }

        if (pericia.getCidPerito() != null) {
            movimento.setCidperito(pericia.getCidPerito());
            // This check is needed because the medico branch may have been skipped, leaving no
            // list to add to.
            if (movimento.getCids() == null) {
                movimento.setCids(new ArrayList<>());
            }
            movimento.getCids().add(CidMovimentoSefip.builder().id(this.genIdService.getNext("GEN_CID_MOVTOSEFIP").intValue()).cid(pericia.getCidPerito()).tipoCid(TipoCidEnum.PERITO).build());
        }

        movimento.setDataInicio(pericia.getDataInicio());
        // dataFim is set one day after dataTermino, while dataAlta keeps dataTermino itself. For
        // example, a termino on the 10th gives a dataFim on the 11th. A null dataTermino throws
        // NullPointerException here.
        movimento.setDataFim(new DateTime(pericia.getDataTermino().getTime()).plusDays(1).toDate());
        movimento.setDataAlta(pericia.getDataTermino());

        // The latest group is read once and reused for both the saida and entrada lookups.
        int grupoId = codigoMovimentoSefipService.getLastCodigoMovimentoSefipGrupo();

        movimento.setCodigoAfastamentoId(pericia.getAfastamentoPerito().getSefipReduzidoPK().getCodigo());
        movimento.setCodigoMovimentoSefipSaida(codigoMovimentoSefipService.getBy(grupoId, pericia.getAfastamentoPerito().getSefipSaida()));
        // The entrada code is optional, but the saida code and the key above are always read, so
        // getAfastamentoPerito must be non-null.
        if (pericia.getAfastamentoPerito().getSefipEntrada() != null) {
            movimento.setCodigoMovimentoSefipEntrada(codigoMovimentoSefipService.getBy(grupoId, pericia.getAfastamentoPerito().getSefipEntrada()));
        }
        movimento.setCausaCodigo(pericia.getAfastamentoPerito().getCausaCodigo());
        movimento.setSituacao(TrabalhadorSituacao.AFASTADO);
        movimento.setRecolheugrfc(false);

        movimento.setPerde13salSaida(false);

        movimento.setDataPericia(pericia.getDataHora());
        movimento.setDataLancamento(new Date());
        this.afastamentoService.save(movimento);

        // The link is built after save because it reads movimento.getId(). Whatever id save leaves
        // on the entity becomes afastamentoId in the PericiaAfastamentoPK.
        PericiaAfastamento afastamento = new PericiaAfastamento();
        PericiaAfastamentoPK afastamentoPK = new PericiaAfastamentoPK();
        afastamentoPK.setAfastamentoId(movimento.getId());
        afastamentoPK.setPericiaId(pericia.getId());
        afastamento.setId(afastamentoPK);
        em.persist(afastamento);
    }

    @Override
    public void afastarTrabalhador(PericiaResposta pericia) throws BusinessException {

    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CodigoMovimentoSefip> getCodigoMovimentoSefipSaidaByCausaOrNome(String causaId, String valor) {
        // Both public wrappers pass trabalhadorSituacao 0 and differ only in tipo, "S" for saida
        // and "R" for retorno.
        return getCodigoMovimentoSefipByTipoAndCausaOrNome(0, "S", causaId, valor);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CodigoMovimentoSefip> getCodigoMovimentoSefipRetornoByCausaOrNome(String causaId, String valor) {
        return getCodigoMovimentoSefipByTipoAndCausaOrNome(0, "R", causaId, valor);
    }

    private List<CodigoMovimentoSefip> getCodigoMovimentoSefipByTipoAndCausaOrNome(Integer trabalhadorSituacao,
                                                                                    String tipo, String causaId,
                                                                                    String valor) {
        // Fragments are appended without spaces, so each clause is wrapped in parentheses to keep
        // the JPQL tokens apart, as in "(1=1)AND(v.tipo = :tipo)". Each optional clause and its
        // setParameter below share the same test. If one changes without the other, the query is
        // left with an unbound parameter or gets one it does not declare, and it fails.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT v FROM CodigoMovimentoSefip v WHERE (1=1)");
        if (StringUtils.isNotBlank(tipo) && tipo.length() == 1) {
            sb.append("AND(v.tipo = :tipo)");
        }

        // The causa filter applies only to tipo "S" with a numeric causaId of at most two
        // characters, and isNumeric rejects null and empty. A row passes if CodigoSefipRais maps
        // its codigo to that causa, or if it is V3 and trabalhadorSituacao is 4, 5 or 6. Both
        // wrappers pass 0, so for them only the first test can match.
        if (StringUtils.isNumeric(causaId) && causaId.length() <= 2 && tipo.equals("S")) {
            sb.append("AND( EXISTS (SELECT 'T' FROM CodigoSefipRais csr WHERE csr.codigoSefipRaisPK.sefip = v.codigo AND csr.codigoSefipRaisPK.rais = :causaId)OR(v.codigo = 'V3' AND :trabalhadorSituacao IN (4,5,6)))");
        }

        if (StringUtils.isNotBlank(valor)) {
            // A value of up to two digits, such as "05", is treated as a code and matched exactly.
            // Any other text goes through JPAUtil.parseLikeContains and is compared with
            // LOWER(v.nome) using LIKE.
            if (StringUtils.isNumeric(valor) && valor.length() <= 2) {
                sb.append("AND(v.codigo = :valor)");
            } else {
                valor = JPAUtil.parseLikeContains(valor);
                sb.append("AND(LOWER(v.nome) LIKE :valor)");
            }
        }

        sb.append("AND(v.codigoMovimentoSefipGrupo.codigo = :grupoId)");

        sb.append("ORDER BY v.nome");

        TypedQuery<CodigoMovimentoSefip> query = em.createQuery(sb.toString(), CodigoMovimentoSefip.class);

        if (StringUtils.isNotBlank(tipo) && tipo.length() == 1) {
            query.setParameter("tipo", tipo);
        }

        if (StringUtils.isNotBlank(valor)) {
            // In the name branch, valor already holds the parseLikeContains result at this point,
            // so that transformed value is what gets bound.
            query.setParameter("valor", valor);
        }

        // The group id is fetched here at bind time, after the query text is built, and every
        // result must belong to that group.
        Integer grupoId = codigoMovimentoSefipService.getLastCodigoMovimentoSefipGrupo();
        query.setParameter("grupoId", grupoId);

        if (StringUtils.isNumeric(causaId) && causaId.length() <= 2 && tipo.equals("S")) {
            query.setParameter("causaId", causaId);
            query.setParameter("trabalhadorSituacao", trabalhadorSituacao);
        }

        query.setMaxResults(10);

        return query.getResultList();
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CodigoMovimentoSefip> getCodigoMovimentoSefipByCausaCodigoNome(String causaId, String valor) {

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT v FROM ");
        sb.append("CodigoMovimentoSefip ");
        sb.append("v WHERE 1=1 ");

        // Unlike the helper above, this builds the name match as a case-insensitive prefix in JPQL
        // with ||'%'. So "aux" matches names that start with "Aux", and a three-digit value like
        // "123" falls through to the name branch. The query also fixes tipo to 'S' and compares
        // causaId directly with v.rais.
        if (NumberUtils.isDigits(valor) && valor.length() <= 2) {
            sb.append("AND v.codigo = :valor ");
        } else if (StringUtils.isNotBlank(valor)) {
            sb.append("AND LOWER(v.nome) LIKE LOWER(:valor||'%') ");
        }

        if (StringUtils.isNotBlank(causaId)) {
            sb.append("AND ((v.rais = :causaId))");
        }

        sb.append("AND v.codigoMovimentoSefipGrupo.codigo = :grupoId ");

        sb.append("AND v.tipo = 'S' ");

        sb.append("ORDER BY v.nome");

        TypedQuery<CodigoMovimentoSefip> query = em.createQuery(sb.toString(), CodigoMovimentoSefip.class);

        // One notBlank test covers both the code clause and the name clause, because any digit
        // string is also non-blank.
        if (StringUtils.isNotBlank(valor)) {
            query.setParameter("valor", valor);
        }
        Integer grupoId = codigoMovimentoSefipService.getLastCodigoMovimentoSefipGrupo();
        query.setParameter("grupoId", grupoId);

        if (StringUtils.isNotBlank(causaId)) {
            query.setParameter("causaId", causaId);
        }

        query.setMaxResults(10);

        return query.getResultList();
    }

    @Override
    public void saveSefipReduzido(CodigoAfastamento sefipReduzido, boolean isCreate) throws BusinessException {
        if (sefipReduzido != null) {
            SefipReduzidoPK pk = sefipReduzido.getSefipReduzidoPK();
            // A key without a non-blank entidade is rejected before either path is taken.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade())) {
                // isCreate chooses persist or merge, whatever state the key is in. On create, an
                // em.find with the same SefipReduzidoPK catches duplicates first and raises
                // PrimaryKeyInUseException.
                if (isCreate) {
                    if (em.find(CodigoAfastamento.class, pk) != null) {
                        throw new PrimaryKeyInUseException();
                    }

                    em.persist(sefipReduzido);
                } else {
                    em.merge(sefipReduzido);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteSefipReduzido(SefipReduzidoPK pk) throws BusinessException {
        // A null key is rejected with NullPrimaryKeyException before it can reach em.find.
        if (pk != null) {
            CodigoAfastamento sefipReduzido = em.find(CodigoAfastamento.class, pk);
            if (sefipReduzido != null) {
                em.remove(sefipReduzido);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void deleteMovimentoSefip(int movimentoSefipCodigo) throws BusinessException {
        // The row is loaded through JPQL instead of em.find, so a missing id shows up as
        // NoResultException and is turned into EntityNotFoundForRemove.
        TypedQuery<MovimentoSefip> q
                = em.createQuery("SELECT m FROM MovimentoSefip m "
                        + "WHERE m.id = :id", MovimentoSefip.class);
        q.setParameter("id", movimentoSefipCodigo);
        try {
            final MovimentoSefip movimentoSefip = q.getSingleResult();
            em.remove(movimentoSefip);
        } catch (NoResultException nre) {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public List<CodigoAfastamento> getSefipReduzidos(String entidadeCodigo, String valor) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT c FROM CodigoAfastamento c");
        sb.append("  WHERE 1=1 ");
        // An all-digit value of any length matches the key's codigo exactly, and other non-blank
        // text is a case-insensitive name prefix. There is no group filter here, and
        // entidadeCodigo narrows the search only when it is non-blank.
        if (NumberUtils.isDigits(valor)) {
            sb.append("AND c.sefipReduzidoPK.codigo = :valor ");
        } else if (StringUtils.isNotBlank(valor)) {
            sb.append("AND LOWER(c.nome) LIKE LOWER(:valor||'%') ");
        }

        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sb.append("AND c.sefipReduzidoPK.entidade = :entidadeId ");
        }

        sb.append("ORDER BY c.nome");

        TypedQuery<CodigoAfastamento> query = em.createQuery(sb.toString(), CodigoAfastamento.class);

        if (StringUtils.isNotBlank(valor)) {
            query.setParameter("valor", valor);
        }
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            query.setParameter("entidadeId", entidadeCodigo);
        }

        query.setMaxResults(10);

        return query.getResultList();
    }

    @Override
    public List<Medico> getMedicos(String valor) {
        return this.getMedicosOrPeritos(false, valor);
    }

    @Override
    public List<Medico> getPeritos(String valor) {
        return this.getMedicosOrPeritos(true, valor);
    }

    private List<Medico> getMedicosOrPeritos(boolean isPerito, String valor) {
        StringBuilder sb = new StringBuilder();
        // The perito flag adds the m.perito = 'S' filter. A digit string of up to 15 characters is
        // a crm prefix, so "1234" matches every crm that starts with 1234. Other text goes through
        // JPAUtil.parseLikeContains before ||'%' is added. Unlike the code searches, no LOWER is
        // applied to either column.
        sb.append("SELECT m FROM Medico m WHERE 1=1 ");

        if (isPerito) {
            sb.append("AND m.perito = 'S' ");
        }

        if (StringUtils.isNotBlank(valor)) {
            if (NumberUtils.isDigits(valor) && valor.length() <= 15) {
                sb.append("AND m.crm LIKE :crm||'%' ");
            } else {
                sb.append("AND m.nome LIKE :nome||'%' ");
            }
        }

        sb.append("ORDER BY m.nome");

        TypedQuery<Medico> q
                = em.createQuery(sb.toString(), Medico.class);

        if (StringUtils.isNotBlank(valor)) {
            // This repeats the clause test so that the bound parameter name matches the one
            // written into the query.
            if (NumberUtils.isDigits(valor) && valor.length() <= 15) {
                q.setParameter("crm", valor);
            } else {
                valor = JPAUtil.parseLikeContains(valor);
                q.setParameter("nome", valor);
            }
        }

        q.setMaxResults(10);

        return q.getResultList();
    }

    @Override
    public List<Causa> getCausasByCodigoOrNome(String valor) {
        // Delegates to AutoCompleteService. The same call shape serves CodigoSaque and
        // TipoMovimentoESocial below.
        return autoCompleteService.getForAutocomplete(Causa.class, valor, 2);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public CodigoSaque getCodigoAfastamentoByCodigo(String codigoSaque) {
        // em.find returns null when no CodigoSaque has this key.
        return em.find(CodigoSaque.class, codigoSaque);
    }

    @Override
    public void saveCausa(Causa causa) {
        em.merge(causa);
    }

    @Override
    public List<CodigoSaque> getCodigosSaquesByCodigoOrNome(String valor) {
        return autoCompleteService.getForAutocomplete(CodigoSaque.class, valor, 2);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Cid getCidByCodigo(String codigo) {
        try {
            // Any exception from em.find, such as one caused by a null key, is caught and reported
            // as null, the same as a missing row.
            return em.find(Cid.class, codigo);
        } catch (Exception e) {
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Medico getMedicoByCodigo(Integer codigo) {
        try {
            return em.find(Medico.class, codigo);
        } catch (Exception e) {
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public MovimentoSefip getMovimentoSefipById(Integer id) {
        // Every association is fetch-joined because NOT_SUPPORTED runs without a transaction, so
        // the movement comes back detached and only these relations are loaded. The LEFT joins
        // keep movements that have no documents, doctors, CIDs, codes or causa.
        final TypedQuery<MovimentoSefip> q = em.createQuery("SELECT m FROM MovimentoSefip m "
                + "LEFT JOIN FETCH m.documentoSaida ds "
                + "LEFT JOIN FETCH ds.tipoLegal "
                + "LEFT JOIN FETCH m.documentoRetorno dr "
                + "LEFT JOIN FETCH dr.tipoLegal "
                + "LEFT JOIN FETCH m.medico "
                + "LEFT JOIN FETCH m.perito "
                + "LEFT JOIN FETCH m.cidmedico "
                + "LEFT JOIN FETCH m.cidperito "
                + "LEFT JOIN FETCH m.codigoMovimentoSefipSaida "
                + "LEFT JOIN FETCH m.codigoMovimentoSefipEntrada "
                + "LEFT JOIN FETCH m.trabalhador "
                + "LEFT JOIN FETCH m.causa "
                + "WHERE m.id = :id", MovimentoSefip.class);
        q.setParameter("id", id);
        // Only one row is requested. A missing row, or any other failure, returns null.
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (Exception e) {
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public CodigoMovimentoSefip getCodigoMovimentoSefipCodigo(Integer codigo) {
        try {
            return em.find(CodigoMovimentoSefip.class, codigo);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<TipoMovimentoESocial> getTipoAfastamentoByCodigoNome(String entidadeCodigo,
                                                                                 String value) {
        return autoCompleteService.getForAutocomplete(TipoMovimentoESocial.class, value, 2);
    }

    @Override
    public TipoMovimentoESocial getTipoMovimentoESocial(Integer codigo) {
        // This runs in the caller's transaction, unlike the readers above, but it still maps
        // failures to null.
        try {
            return em.find(TipoMovimentoESocial.class, codigo);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List<FaixaPagamentoBeneficio> getFaixaPagamentoByAfastamento(CodigoAfastamento codigoAfastamento) {
        // Both parts of the CodigoAfastamento key filter the bands, and f.afastamento is
        // fetch-joined. A null codigoAfastamento or key throws NullPointerException before the
        // query runs.
        String jpql = "SELECT f "
                + " FROM FaixaPagamentoBeneficio f "
                + " LEFT JOIN FETCH f.afastamento "
                + " WHERE f.faixaPagamentoBeneficioPK.entidade = :entidadeCodigo "
                + " AND f.faixaPagamentoBeneficioPK.codigoAfastamento = :codigoAfastamento";

        TypedQuery<FaixaPagamentoBeneficio> query
                = em.createQuery(jpql, FaixaPagamentoBeneficio.class);
        query.setParameter("entidadeCodigo", codigoAfastamento.getSefipReduzidoPK().getEntidade());
        query.setParameter("codigoAfastamento", codigoAfastamento.getSefipReduzidoPK().getCodigo());
        return query.getResultList();
    }

    @Override
    public void saveFaixa(FaixaPagamentoBeneficio faixa, boolean isNew) throws BusinessException, BusinessExceptionList {
        if (faixa == null) {
            throw new NullEntityException();
        }

        // isNew alone chooses persist or merge. Unlike saveSefipReduzido, no existence check is
        // made first.
        if (isNew) {
            em.persist(faixa);
        } else {
            em.merge(faixa);
        }
    }
    
    /**
     * Matches on codigo across all groups and returns the one from the newest group that has it.
     * getSingleResult throws when there is no row.
     */
    @Override
    public CodigoMovimentoSefip getCodigoMovimentoSefipBy(String codigo) {
        final StringBuilder sb = new StringBuilder(" SELECT c ");
        sb.append(" FROM CodigoMovimentoSefip c ");
        sb.append(" WHERE c.codigo = :codigo ");
        sb.append(" ORDER BY c.codigoMovimentoSefipGrupo.codigo DESC ");
        // Because setMaxResults(1) is set, the same codigo in several groups never reaches
        // getSingleResult as more than one row.
        return em.createQuery(sb.toString(), CodigoMovimentoSefip.class)
                .setParameter("codigo", codigo)
                .setMaxResults(1)
                .getSingleResult();
    }
}
