/*
 * Reads and writes an entity record and the records attached to it through JPQL on the "sipwebPU"
 * EntityManager. It also offers autocomplete lookups that delegate to AutoCompleteService, and
 * computes the competence period from the entity's frequency. The class runs without a transaction
 * by default, so reads run outside one. Only deleteEntidade and saveEntidade open a REQUIRED
 * transaction. The two public getPeriodoFrequencia overloads both end in a private overload that
 * passes the frequency's start and end days to SIPUtil.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.TribunalContasNotFoundException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeFrequencia;
import br.com.zalleto.sip.persistence.entity.EntidadeOpcoesCalculo;
import br.com.zalleto.sip.persistence.entity.EntidadeTceMg;
import br.com.zalleto.sip.persistence.entity.EntidadeTcePr;
import br.com.zalleto.sip.persistence.entity.Municipio;
import br.com.zalleto.sip.persistence.entity.NaturezaJuridica;
import br.com.zalleto.sip.persistence.entity.PagamentoGps;
import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;
import br.com.zalleto.sip.persistence.entity.RecolhimentoSefip;
import br.com.zalleto.sip.persistence.entity.TribunalContasMSUnidadeGestora;
import br.com.zalleto.sip.persistence.entity.TribunalContasRJEntidade;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sipweb.vo.ws.EntidadeWsVo;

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

import org.apache.commons.lang3.math.NumberUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * Class-level NOT_SUPPORTED suspends any caller transaction for read methods, so a method that
 * writes must declare REQUIRED itself, as the delete and save methods do.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class CadastroEntidadeServiceImpl implements CadastroEntidadeService {

// <editor-fold defaultstate="collapsed" desc="EJBs">
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private AutoCompleteService autoCompleteService;
// </editor-fold>

    @Override
    public byte[] getBrasao() {
        // Picks the crest of the entity with the lowest codigo. The row cap stops getSingleResult
        // from failing when there are several entities, but an empty table still makes it throw
        // NoResultException.
        String jpql = "SELECT e.brasao "
                + "FROM Entidade e "
                + "ORDER BY e.codigo ";

        TypedQuery<byte[]> query = em.createQuery(jpql, byte[].class);
        query.setMaxResults(NumberUtils.INTEGER_ONE);

        return query.getSingleResult();
    }
    
    @Override
    public byte[] getBrasaoSipWeb(String entidadeCodigo){
        // Same crest lookup, narrowed to one codigo. A missing codigo makes getSingleResult throw
        // NoResultException.
        String jpql = "SELECT e.brasao "
                + "FROM Entidade e "
                + "WHERE e.codigo = :entidade";

        TypedQuery<byte[]> query = em.createQuery(jpql, byte[].class);
        query.setParameter("entidade", entidadeCodigo);
        query.setMaxResults(NumberUtils.INTEGER_ONE);

        return query.getSingleResult();
    }

    @Override
    public EntidadeTceMg getTribunalContasMg(String entidadeCodigo) throws BusinessException {
        // The entity is named by its fully qualified class name in the query. A missing row is
        // turned into a BusinessException that carries the entity codigo as context.
        String ql = "select e from " + EntidadeTceMg.class.getName() + " e "
                + "where e.entidadeCodigo = :entidadeCodigo";
        TypedQuery<EntidadeTceMg> query = em.createQuery(ql, EntidadeTceMg.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            throw new BusinessException("Parâmetros para o Tribunal de Contas de Minas Gerais não Informados na Entidade")
                    .addContextValue("Entidade", entidadeCodigo);
        }
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public void deleteEntidade(String codigo) throws BusinessException {

        // A bulk delete runs straight against the database, bypassing the persistence context, and
        // needs the REQUIRED transaction to execute. An unknown codigo deletes zero rows without
        // raising an error.
        em.createQuery("DELETE Entidade e WHERE e.codigo = :codigo")
                .setParameter("codigo", codigo)
                .executeUpdate();
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public void saveEntidade(Entidade entidade) throws BusinessException {

        // The TCE back-references must be set before persist or merge so that the cascaded TCE
        // record is written with its owning entity.
        setRelacioamentos(entidade);

        // The codigo lookup decides between insert and update. A new codigo is persisted, and an
        // existing one has its detached state merged over the stored row.
        if (em.find(Entidade.class, entidade.getCodigo()) == null) {
            em.persist(entidade);
        } else {
            em.merge(entidade);
        }
    }

    /**
     * Seta esta entidade no registro de TCE que ainda não está vinculado a ela.
     *
     * @param entidade
     */
    private void setRelacioamentos(Entidade entidade) {
        // Links at most one TCE record: the MS record is only examined when the MG branch is not
        // taken. A record whose entidadeCodigo is already filled is left as it is.
        if (entidade.getTceMg() != null && entidade.getTceMg().getEntidadeCodigo() == null) {
            entidade.getTceMg().setEntidade(entidade);
        } else if (entidade.getTceMs() != null && entidade.getTceMs().getEntidadeCodigo() == null) {
            entidade.getTceMs().setEntidade(entidade);
        }
    }

    @Override
    public List<Municipio> getMunicipios(final String valor) {
        // Each autocomplete method differs only in the entity class and the integer passed to
        // AutoCompleteService along with the user's typed value.
        return autoCompleteService.getForAutocomplete(
                Municipio.class,
                valor,
                7);
    }

    @Override
    public List<NaturezaJuridica> getNaturezasJuridicas(String valor) {
        return autoCompleteService.getForAutocomplete(
                NaturezaJuridica.class,
                valor,
                4);
    }

    @Override
    public List<PagamentoGps> getPagamentosGps(String valor) {
        return autoCompleteService.getForAutocomplete(
                PagamentoGps.class,
                valor,
                4);
    }

    @Override
    public List<RecolhimentoSefip> getRecolhimentosSefip(String valor) {
        return autoCompleteService.getForAutocomplete(
                RecolhimentoSefip.class,
                valor,
                3);
    }

    @Override
    public List<Banco> getBancos(String valor) {
        return autoCompleteService.getForAutocomplete(
                Banco.class,
                valor,
                3);
    }

    @Override
    public List<EntidadeMinVo> getEntidades() {
        // The constructor expression builds EntidadeMinVo directly from the listed columns, so
        // their order and types must match a constructor of that class.
        final String jpql = "SELECT NEW " + EntidadeMinVo.class.getName()
                + "( e.codigo, e.nome, e.identificador, e.identificadorTipo, "
                + " e.tipo, e.endereco, e.telefone, e.email, "
                + " e.brasao) "
                + "FROM Entidade e "
                + "ORDER BY e.codigo ";

        TypedQuery<EntidadeMinVo> query = em.createQuery(jpql, EntidadeMinVo.class);
        
        return query.getResultList();
    }

    @Override
    public List<TribunalContasMSUnidadeGestora> getUnidadesGestorasTceMs() {
        // Returns every unidade gestora, with no filter and no ORDER BY, so the row order is
        // whatever the database returns.
        return em.createQuery("SELECT ug FROM TribunalContasMSUnidadeGestora ug",
                TribunalContasMSUnidadeGestora.class)
                .getResultList();
    }

    @Override
    public TribunalContasRJEntidade getTribunalContasRJEntidade(String entidadeId) throws TribunalContasNotFoundException {
        // Looks up the RJ record by entidadeId, keeping at most one row. When nothing matches it
        // throws TribunalContasNotFoundException instead of NoResultException.
        TypedQuery<TribunalContasRJEntidade> query = em.createQuery("SELECT s FROM TribunalContasRJEntidade s WHERE s.entidadeId = :entidadeId", TribunalContasRJEntidade.class);
        query.setParameter("entidadeId", entidadeId);
        query.setMaxResults(NumberUtils.INTEGER_ONE);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            throw new TribunalContasNotFoundException();
        }
    }

    @Override
    public EntidadeTcePr getTribunalContasPREntidade(String entidadeId) throws TribunalContasNotFoundException {
        // Despite the parameter name, the match is on entidadeCodigo. A missing record also ends
        // in TribunalContasNotFoundException.
        TypedQuery<EntidadeTcePr> query = em.createQuery("SELECT s FROM EntidadeTcePr s WHERE s.entidadeCodigo = :entidadeId", EntidadeTcePr.class);
        query.setParameter("entidadeId", entidadeId);
        query.setMaxResults(NumberUtils.INTEGER_ONE);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            throw new TribunalContasNotFoundException();
        }
    }

    @Override
    public EntidadeMinVo getEntidadeMinByCodigo(String codigo) {
        try {
            // The same projection as getEntidades, narrowed to one codigo. An unknown codigo
            // yields null here rather than an exception.
            final String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.EntidadeMinVo("
                    + "e.codigo, e.nome, e.identificador, e.identificadorTipo, "
                    + "e.tipo, e.endereco, e.telefone, e.email, "
                    + "e.brasao) "
                    + "FROM Entidade e WHERE e.codigo = :codigo ";
            TypedQuery<EntidadeMinVo> query = em.createQuery(jpql, EntidadeMinVo.class);
            query.setParameter("codigo", codigo);
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public Entidade getEntidadeByCodigo(String codigo) {
        try {
            // em.find returns null for a key that does not exist, so callers receive null for an
            // unknown codigo.
            return em.find(Entidade.class, codigo);
        } catch (NoResultException nre) {
            return null;
        }
    }

    @Override
    public List<EntidadeMinVo> getEntidadesByUsuarioPermissao(Usuario usuario) {
        // Super users see every entity, through the same query as getEntidades. Everyone else sees
        // only the entities reached through their profiles' permission records.
        if (usuario.isSuperUser()) {
            return getEntidades();
        }

        // The chain runs permission to profile to users, and separately permission to entity. The
        // WHERE on the user keeps only the permissions of profiles that include this user.
        final String jpql = "SELECT NEW " + EntidadeMinVo.class.getName()
                + "( e.codigo, e.nome, e.identificador, e.identificadorTipo, "
                + " e.tipo, e.endereco, e.telefone, e.email, "
                + " e.brasao) "
                + "FROM PerfilPermissoesEntidade pp "
                + "LEFT JOIN pp.perfil pe "
                + "LEFT JOIN pe.usuarios u "
                + "LEFT JOIN pp.entidade e "
                + "WHERE u = :usuario order by e.codigo ";
        TypedQuery<EntidadeMinVo> query = em.createQuery(jpql, EntidadeMinVo.class);
        query.setParameter("usuario", usuario);
        return query.getResultList();
    }

    /**
     * Verifica o período de competência que deve ser utilizado de acordo com a
     * frequência da entidade para os lançamentos.
     */
    @Override
    public Interval getPeriodoFrequencia(String entidadeCodigo, LocalDate date) {
        String jpql = "select e.frequencia from Entidade e where e.codigo = :codigo";
        TypedQuery<EntidadeFrequencia> query
                = em.createQuery(jpql, EntidadeFrequencia.class);
        query.setParameter("codigo", entidadeCodigo);
        // getSingleResult throws NoResultException when the codigo does not exist. It yields null
        // only when the entity exists but has no frequency.
        EntidadeFrequencia frequenciaEntidade = query.getSingleResult();

        if (frequenciaEntidade != null) {
            // Missing or non-positive bounds fall back to days 1 to 30. For example, start null
            // and end 15 become 1 to 30. A start of 0 with an end of 20 is left unchanged, because
            // only the end is checked for being non-positive.
            if (frequenciaEntidade.getDiaInicialFrequencia() == null
                    || frequenciaEntidade.getDiaFinalFrequencia() == null
                    || frequenciaEntidade.getDiaFinalFrequencia() <= 0) {
                frequenciaEntidade.setDiaInicialFrequencia((short) 1);
                frequenciaEntidade.setDiaFinalFrequencia((short) 30);
            }
        } else {
            frequenciaEntidade = new EntidadeFrequencia((short) 1, (short) 30);
        }
        return getPeriodoFrequencia(frequenciaEntidade, date);
    }

    /**
     * Verifica o período de competência que deve ser utilizado de acordo com a
     * frequência da entidade informada para os lançamentos.
     */
    @Override
    public Interval getPeriodoFrequencia(Entidade entidade, LocalDate date) {
        // Applies none of the defaults of the codigo overload. The entity's frequency must
        // therefore be present, with both day bounds set, before the period is computed.
        final EntidadeFrequencia frequencia = entidade.getFrequencia();
        return getPeriodoFrequencia(frequencia, date);
    }

    private Interval getPeriodoFrequencia(final EntidadeFrequencia frequencia, LocalDate date) {
        // The interval itself is computed by SIPUtil from the start day, the end day and the
        // reference date.
        return SIPUtil.getPeriodoFrequencia(frequencia.getDiaInicialFrequencia(),
                frequencia.getDiaFinalFrequencia(), date);
    }

    @Override
    public EntidadeMinVo getEntidade001() {

        // Returns the first entity by codigo in the EntidadeMinVo projection. The one-row cap lets
        // getSingleResult succeed when there are several entities.
        final String jpql = "SELECT NEW " + EntidadeMinVo.class.getName() + "("
                + "e.codigo, e.nome, e.identificador, e.identificadorTipo, "
                + "e.tipo, e.endereco, e.telefone, e.email, "
                + "e.brasao) "
                + "FROM Entidade e "
                + "ORDER BY e.codigo ";

        final TypedQuery<EntidadeMinVo> query = em.createQuery(jpql, EntidadeMinVo.class);
        query.setMaxResults(1);

        return query.getSingleResult();
    }

    @Override
    public EntidadeOpcoesCalculo getParametrosCalculo(String codigo) {
        // Reads only the calculation options of the entity. An unknown codigo makes
        // getSingleResult throw NoResultException.
        final String jpql = "select e.calculo from Entidade e "
                + "where e.codigo = :codigo";
        final TypedQuery<EntidadeOpcoesCalculo> query = em.createQuery(jpql, EntidadeOpcoesCalculo.class);
        query.setParameter("codigo", codigo);
        return query.getSingleResult();
    }

    @Override
    public List<EntidadeAudesp> getEntidadesAudesp() {
        // Entities that share the same audesp record contribute it only once, because of DISTINCT.
        // Entities without one are excluded by the IS NOT NULL condition.
        String jpql = "select distinct e.audesp from Entidade e where e.audesp is not null";
        TypedQuery<EntidadeAudesp> query = em.createQuery(jpql, EntidadeAudesp.class);
        return query.getResultList();
    }

    @Override
    public List<EntidadeWsVo> getEntidadesWsVo() {
        // Uses the canonical class name in the constructor expression. The projection also reaches
        // into the rais and esocial parts of each entity.
        String jpql = "SELECT NEW " + EntidadeWsVo.class.getCanonicalName()
                + "(e.codigo, e.identificador, e.nome, e.rais.cnaeCodigo, e.esocial.naturezaJuridica, e.telefone, e.endereco) "
                + "FROM Entidade e "
                + "ORDER BY e.codigo ";

        final TypedQuery<EntidadeWsVo> query = em.createQuery(jpql, EntidadeWsVo.class);

        return query.getResultList();
    }

    @Override
    public Entidade getEntidadeCompleta(String codigo, UF uf) {
        // Fetch joins load the entity together with its RAIS, CNAE, municipality, events, FAP
        // process and FGTS bank in a single query. The plain joins only provide aliases for the
        // fetch joins that follow them.
        String jpql = "SELECT e FROM Entidade e LEFT JOIN FETCH e.rais ra "
                + "LEFT JOIN FETCH ra.cnae ce "
                + "LEFT JOIN FETCH ra.municipio mu "
                + "LEFT JOIN e.opcoesGerais op "
                + "LEFT JOIN FETCH op.eventoConvenioTeto evct "
                + "LEFT JOIN FETCH op.eventoEmprestimoFebrabam evef "
                + "LEFT JOIN e.horistas h "
                + "LEFT JOIN h.eventoBaseHoras evbh "
                + "LEFT JOIN e.folhaComplementar f "
                + "LEFT JOIN FETCH f.eventoDemonstracaoDesconto edd "
                + "LEFT JOIN FETCH f.eventoDemonstracaoVencimento edv "
                + "LEFT JOIN e.esocial es "
                + "LEFT JOIN FETCH es.processoFap pf "
                + "LEFT JOIN FETCH e.fgts.banco ";
        // Only the TCE of the given UF is fetched. For any other UF neither TCE association is
        // joined.
        if (uf.isMG()) {
            jpql += "LEFT JOIN FETCH e.tceMg ";
        } else if (uf.isMS()) {
            jpql += "LEFT JOIN FETCH e.tceMs ";
        }
        jpql += "WHERE e.codigo = :codigo ";

        final TypedQuery<Entidade> query = em.createQuery(jpql, Entidade.class);
        query.setParameter("codigo", codigo);

        final Entidade entidade = query.getSingleResult();
        // Receives the same UF that chose the fetch above, after the row has been loaded. The load
        // throws NoResultException if the codigo is unknown.
        entidade.initTribunais(uf);

        return entidade;
    }

    @Override
    public Usuario getUsuarioSip() {
        final String jpql = "SELECT u FROM Usuario u WHERE u.login = 'SIP'";
        final StringBuilder sb = new StringBuilder("SELECT u FROM Usuario u WHERE u.login = 'SIP'");
        // Finds the user whose login is SIP, keeping at most one row. getSingleResult throws
        // NoResultException when no such user exists.
        final Query query = em.createQuery(sb.toString());
        query.setMaxResults(NumberUtils.INTEGER_ONE);
        return (Usuario) query.getSingleResult();
    }

    @Override
    public List<Entidade> getEntidadesSipWeb() {
        // Returns every full entity ordered by codigo, with nothing fetched eagerly beyond the
        // mapping defaults.
        final TypedQuery<Entidade> query = em.createQuery("SELECT e FROM Entidade e ORDER BY e.codigo", Entidade.class);
        return query.getResultList();
    }

    @Override
    public List<ProcessoAdmJudicial> getProcessoJudicialAutoComplete() {
        // Returns every ProcessoAdmJudicial ordered by id, with no filter on any typed value.
        final TypedQuery<ProcessoAdmJudicial> query = em.createQuery("SELECT p FROM ProcessoAdmJudicial p ORDER BY p.id", ProcessoAdmJudicial.class);
        return query.getResultList();
    }
}
