/*
 * Stateless EJB that reads and writes a worker's registration and its child records through one
 * JPA persistence context, plus a few native SQL statements. Lookup methods search workers by
 * name, registration, enrollment, CPF, division or unit, and return either entities or value
 * objects for screens and web services. Save methods check keys, take new ids from genIdService or
 * from max(item)+1 queries, then persist new rows and merge existing ones. saveTrabalhador runs a
 * fixed chain that deletes or detaches empty retirement, notes, SIOPE and audit-court children
 * before the worker is written. Absence totals are summed over a vacation accrual window, and
 * permission lookups combine the user's profiles from loginService with divisions that have active
 * workers.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.LoginService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.TrabalhadorNotFoundException;
import br.com.zalleto.sip.persistence.entity.Aposentado;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticia;
import br.com.zalleto.sip.persistence.entity.BeneficiarioPensaoAlimenticiaPK;
import br.com.zalleto.sip.persistence.entity.CancelaLicencaPremio;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;
import br.com.zalleto.sip.persistence.entity.Dependente;
import br.com.zalleto.sip.persistence.entity.DependentePK;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.DocumentoAdmissao;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.EscolaTecnica;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FaltaDevolucao;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.FeriasMovimentoPK;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimentoPK;
import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;
import br.com.zalleto.sip.persistence.entity.Movimento;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Nacionalidade;
import br.com.zalleto.sip.persistence.entity.NaoOptanteIncidencia;
import br.com.zalleto.sip.persistence.entity.Pais;
import br.com.zalleto.sip.persistence.entity.Pensionista;
import br.com.zalleto.sip.persistence.entity.PensionistaPK;
import br.com.zalleto.sip.persistence.entity.PerfilUsuarios;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.PrevidenciaOutraEntidade;
import br.com.zalleto.sip.persistence.entity.RecenseamentoRegistros;
import br.com.zalleto.sip.persistence.entity.RegraAposentadoria;
import br.com.zalleto.sip.persistence.entity.Sindicato;
import br.com.zalleto.sip.persistence.entity.SiopeTrabalhador;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;
import br.com.zalleto.sip.persistence.entity.TrabObs;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorArquivo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorConta;
import br.com.zalleto.sip.persistence.entity.TrabalhadorContaPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosAdmissaoPDF;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosAdmissaoPDFPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosApresentados;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosApresentadosPdf;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosJustificativaAdmissaoPDF;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosJustificativaAdmissaoPDFPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorFoto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransporte;
import br.com.zalleto.sip.persistence.entity.TrabalhadorValeTransportePK;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.util.JPAUtil;
import br.com.zalleto.sip.persistence.vo.EntidadeMinTrabalhadorVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorMatriculaNomeCpfVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorCartaoPontoVO;
import br.com.zalleto.sipweb.business.api.SipwebService;
import br.com.zalleto.sipweb.vo.ContratoVo;
import br.com.zalleto.sipweb.vo.FeriasMovimentoVo;
import br.com.zalleto.sipweb.vo.PeriodoAquisitivoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorCompletoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo;
import br.com.zalleto.sipweb.vo.TrabalhadorDadosAdicionaisVo;
import br.com.zalleto.sipweb.vo.TrabalhadorDocumentosApresentadosVo;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorWebserviceMiniVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * Session bean with container-managed transactions. Methods with no TransactionAttribute run in
 * the default REQUIRED mode, so they join or start a transaction. The NOT_SUPPORTED read methods
 * run without one, so the entities they return are detached when the call ends. Anything the
 * caller reads later has to be loaded inside the call, as the JOIN FETCH clauses do.
 */
@Stateless
public class CadastroTrabalhadorServiceImpl implements CadastroTrabalhadorService {

    /**
     * Container-injected, transaction-scoped EntityManager for the sipwebPU unit. Every JPQL
     * query, native query, persist, merge and remove in this bean goes through it, so a write made
     * by one step is visible to later queries of the same transaction.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Backs the autocomplete lookups of reference tables. The methods below pass the entity class
     * and the typed value, sometimes with an entity code or an extra argument, and return its list
     * unchanged.
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * Source of new numeric keys: getNext takes a generator name and returns a number that callers
     * narrow with intValue(). Each save method uses its own generator name for records whose id is
     * still empty.
     */
    @EJB
    private GenIdService genIdService;

    @EJB
    private CadastroReferenciaService cadastroReferenciaService;

    @EJB
    private SipwebService sipwebService;

    /**
     * Supplies the user's profiles to the two division-permission queries.
     */
    @EJB
    private LoginService loginService;

    /**
     * Audit-log writer. Only saveCadastroTrabalhadorPonto uses it, and only after its native
     * update has changed a row.
     */
    @EJB
    private LogService sipLogService;

    /**
     * Answers whether the worker is responsible for part of the structure. The query counts
     * workers whose subdivision names this worker as responsible, plus workers of state-level
     * entities addressed in SP whose unit names him as responsible, and maps a count above zero to
     * true. The count is taken over su.nome, so only rows with a non-null subdivision name add to
     * it. A null key skips the query and answers false.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean isTrabalhadorSupervisor(TrabalhadorPK trabalhadorPk) {
        if (trabalhadorPk != null) {
            TypedQuery<Boolean> query = em.createQuery("select case when count(su.nome) > 0 then true else false end from Trabalhador tr left join tr.subdivisao su left join tr.unidade un left join tr.entidade en where (su.responsavel.trabalhadorPK = :trabalhadorPK\t\t\tor (en.tipo = :estadual and en.endereco.uf = :sp \t\t\t\tand un.responsavel.trabalhadorPK = :trabalhadorPK))",
                    Boolean.class);
            query.setParameter("trabalhadorPK", trabalhadorPk);
            query.setParameter("estadual", EntidadeTipo.ENTIDADE_ESTADUAL);
            query.setParameter("sp", UF.SP);
            return query.getSingleResult();
        }
        return false;
    }

    /**
     * Prefix search on the name: the query appends '%' to the parameter, so "Mar" matches "Maria"
     * but not "Ana Maria". Only situacao '1' rows count, the list is ordered by name and capped at
     * ten, and the entity and current position come back fetched for display.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadores(String nome) {
        TypedQuery<Trabalhador> query = em.createQuery("SELECT t FROM Trabalhador t JOIN FETCH t.entidade en LEFT JOIN FETCH t.cargoAtual ca WHERE t.nome LIKE :nome||'%' AND t.situacao = '1' ORDER BY t.nome", Trabalhador.class);
        query.setParameter("nome", nome);
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Same prefix search over Pessoa, with no situation filter. Any exception from building or
     * running the query is printed and swallowed, and the caller gets the empty list created up
     * front instead of an error.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Pessoa> getPessoas(String nome){
        List<Pessoa> pessoas = new ArrayList<Pessoa>();
        try{
        TypedQuery<Pessoa> query = em.createQuery("SELECT p FROM Pessoa p WHERE p.nome LIKE :nome||'%' ORDER BY p.nome", Pessoa.class);
        query.setParameter("nome", nome);
        query.setMaxResults(10);
        pessoas = query.getResultList();
        }catch(Exception e){
            e.printStackTrace();
        }
        return pessoas;
    }

    /**
     * Prefix name search limited to one entity code and to situacao '1', ordered by name and
     * capped at ten. Nothing is join-fetched here, so associations of the returned detached
     * workers are not loaded by this query.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresBy(String entidade, String nome) {
        TypedQuery<Trabalhador> query = em.createQuery("SELECT t FROM Trabalhador t WHERE t.nome LIKE :nome||'%' AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidade ORDER BY t.nome", Trabalhador.class);
        query.setParameter("entidade", entidade);
        query.setParameter("nome", nome);
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Search restricted to the given divisions. Input that Integer.parseInt accepts is treated as
     * an enrollment number and matched exactly, and anything else as a name fragment matched
     * anywhere. So "1520" looks up matricula 1520, while "Silva" or "15a" becomes a contains
     * match. Only situacao '1' rows are returned, ordered by name, at most five.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresByNomeDivisao(String entidade, String nomeOrMatricula, List<Divisao> divisoes) {
        // A null or empty division list returns an empty list before any query runs, so the IN
        // clause is never built from an empty collection.
        if (divisoes == null || divisoes.isEmpty()) {
            return new ArrayList<>();
        }
        TypedQuery<Trabalhador> q;
        try {
            int matritula = Integer.parseInt(nomeOrMatricula);
            q = em.createQuery("select t FROM Trabalhador t LEFT JOIN FETCH t.entidade LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho WHERE t.matricula = :matricula AND t.divisao IN (:divisoes) AND t.situacao = '1' ORDER BY t.nome", Trabalhador.class);
            q.setParameter("matricula", matritula);
        } catch (NumberFormatException nre) {
            q = em.createQuery("select t FROM Trabalhador t LEFT JOIN FETCH t.entidade LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho WHERE t.nome LIKE concat('%', :nome, '%') AND t.divisao IN (:divisoes) AND t.situacao = '1' ORDER BY t.nome", Trabalhador.class);
            q.setParameter("nome", nomeOrMatricula);
        }
        // Bound after either branch, because both query texts use the same :divisoes parameter.
        q.setParameter("divisoes", divisoes);
        q.setMaxResults(5);
        return q.getResultList();
    }

    /**
     * Contains-match on the name within the given units, ordered by name and capped at ten. No
     * situation filter is applied, so workers in any situation come back.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresByNomeUnidade(String nome, List<Unidade> unidades) {
        String jpql = "select t FROM Trabalhador t JOIN FETCH t.entidade WHERE t.nome LIKE '%'|| :nome ||'%'   AND t.unidade IN (:unidades) ORDER BY t.nome";
        TypedQuery<Trabalhador> query = em.createQuery(jpql, Trabalhador.class);
        query.setParameter("nome", nome);
        query.setParameter("unidades", unidades);
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Contains-match on the name within the given subdivisions, ordered by name and capped at ten,
     * again without a situation filter.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresByNomeSubdivisao(String nome, List<Subdivisao> subdivisoes) {
        TypedQuery<Trabalhador> query = em.createQuery("select t FROM Trabalhador t JOIN FETCH t.entidade WHERE t.nome LIKE '%'|| :nome ||'%' AND t.subdivisao IN (:subdivisoes) ORDER BY t.nome", Trabalhador.class);
        query.setParameter("nome", nome);
        query.setParameter("subdivisoes", subdivisoes);
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Divisions the user may see. They are the divisions linked through PermissoesPerfilDivisoes
     * to any of his profiles, kept only when at least one worker in situacao '1' belongs to them,
     * and returned once each through distinct.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Divisao> getDivisoesByPermissoes(Usuario usuario, boolean filtrarTodasEntidades) {
        List<PerfilUsuarios> perfis = loginService.getPerfis(usuario);
        List<Divisao> divisaoAtivos = getDivisoesTrabalhadoresAtivos();

        // The entity clause is appended only when filtrarTodasEntidades is false. When the bound
        // code is null, coalesce(:entidadeCodigo, column) compares the column with itself, so a
        // user whose worker has no entity code sees the permitted divisions of every entity.
        String jpql = "SELECT distinct pp.divisao "
                + "FROM PermissoesPerfilDivisoes pp "
                + "WHERE pp.perfil IN (:perfis) AND pp.divisao IN (:divisaoAtivos) "
                + (filtrarTodasEntidades ? "" : " AND pp.permissoesPerfilDivisoesPK.entidade = coalesce(:entidadeCodigo, pp.permissoesPerfilDivisoesPK.entidade)");
        TypedQuery<Divisao> q = em.createQuery(jpql, Divisao.class);
        q.setParameter("perfis", perfis);
        q.setParameter("divisaoAtivos", divisaoAtivos);
        if (!filtrarTodasEntidades) {
            // Bound only when the clause above exists. The user must then have a worker with a
            // key, because the chain is dereferenced without checks.
            q.setParameter("entidadeCodigo", usuario.getTrabalhador().getTrabalhadorPK().getEntidade());
        }
        return q.getResultList();
    }

    /**
     * Same rules as getDivisoesByPermissoes, but only the division keys are selected, so no
     * Divisao entities are loaded.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<DivisaoPK> getDivisoesPkByPermissoes(Usuario usuario, boolean filtrarTodasEntidades) {
        List<PerfilUsuarios> perfis = loginService.getPerfis(usuario);
        List<Divisao> divisaoAtivos = getDivisoesTrabalhadoresAtivos();

        String jpql = "SELECT distinct pp.divisao.divisaoPK "
                + "FROM PermissoesPerfilDivisoes pp "
                + "WHERE pp.perfil IN (:perfis) AND pp.divisao IN (:divisaoAtivos) "
                + (filtrarTodasEntidades ? "" : " AND pp.permissoesPerfilDivisoesPK.entidade = coalesce(:entidadeCodigo, pp.permissoesPerfilDivisoesPK.entidade)");
        TypedQuery<DivisaoPK> q = em.createQuery(jpql, DivisaoPK.class);
        q.setParameter("perfis", perfis);
        q.setParameter("divisaoAtivos", divisaoAtivos);
        if (!filtrarTodasEntidades) {
            q.setParameter("entidadeCodigo", usuario.getTrabalhador().getTrabalhadorPK().getEntidade());
        }
        return q.getResultList();
    }

    /**
     * Distinct divisions that hold at least one worker in situacao '1'. Both permission queries
     * use this list to drop divisions with no active staff.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    private List<Divisao> getDivisoesTrabalhadoresAtivos() {
        String jpql = "SELECT distinct t.divisao FROM Trabalhador t WHERE t.situacao = '1' AND t.divisao is not null ";
        TypedQuery<Divisao> q = em.createQuery(jpql, Divisao.class);
        return q.getResultList();

    }

    /**
     * Workers of one entity within a date window. The flag picks which of the two query texts
     * declared on Trabalhador runs. Both take the same three parameters and project straight into
     * TrabalhadorWebserviceMiniVo.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadoresAdmitidos(String entidadeId, Date dataInicial, Date dataFinal, boolean utilizarPeriodoCadastro) {
        TypedQuery<TrabalhadorWebserviceMiniVo> query
                = em.createQuery(utilizarPeriodoCadastro
                        ? Trabalhador.FIND_BY_ENTIDADE_NO_PERIODO_DE_CADASTRO_VO
                        : Trabalhador.FIND_BY_ENTIDADE_NO_PERIODO_DE_ADMISSAO_VO, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("entidadeId", entidadeId);
        query.setParameter("dataInicial", dataInicial);
        query.setParameter("dataFinal", dataFinal);
        return query.getResultList();
    }

    /**
     * Looks up the entity by its SCPI code. setMaxResults(1) keeps duplicate codes from raising
     * NonUniqueResultException, so the first row wins. When no row matches, the caller gets a
     * BusinessException.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Entidade getEntidadesByCodigoNoScpi(int codigoNoScpi) throws BusinessException {
        TypedQuery<Entidade> q = em.createQuery("SELECT e FROM Entidade e WHERE e.scpi.codigoNoScpi = :codigoNoScpi", Entidade.class);
        q.setParameter("codigoNoScpi", codigoNoScpi);
        q.setMaxResults(1);
        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            throw new BusinessException("Não foi possível encontrar a entidade com o código SCPI");
        }
    }

    /**
     * Plain em.find by primary key. It returns null when no worker has that key, and the entity is
     * detached once this non-transactional call returns.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Trabalhador getTrabalhadorByPk(TrabalhadorPK pk) {
        return em.find(Trabalhador.class, pk);
    }

    /**
     * Stores a worker after tidying its optional children, in a fixed order. First, ids are
     * generated and the PDFs of presented documents are persisted. Next, the retirement and notes
     * children are replaced by the rows stored under the worker's key and passed through
     * setAposentado and setObservacoes. Then the SIOPE child goes through setSiopeTrabalhador, and
     * the given state's audit-court child goes through setTribunais. Empty children are deleted or
     * set to null before the final persist or merge, so that write does not carry them.
     */
    @Override
    public void saveTrabalhador(Trabalhador trabalhador, UF uf) {
        // Runs first so that every new PDF row already has an id and a stored file before the
        // document rows are written along with the worker.
        if (trabalhador.getDocumentosPessoais().getDocumentosApresentadosPdf().size() > 0) {
            this.geraIdDocumentosApresentadosPdf(trabalhador);
        }
        
        // The worker's retirement child is swapped for the one stored under the same entity and
        // registration. setAposentado then decides whether that record stays or is removed.
        trabalhador.setAposentadoInativo(this.em.find(Aposentado.class, new TrabalhadorPK(trabalhador.getTrabalhadorPK().getEntidade(), trabalhador.getTrabalhadorPK().getRegistro())));
        this.setAposentado(trabalhador);
        
        // Same reload for the notes child, before setObservacoes examines it.
        trabalhador.setObservacoes(this.em.find(TrabObs.class, new TrabalhadorPK(trabalhador.getTrabalhadorPK().getEntidade(), trabalhador.getTrabalhadorPK().getRegistro())));
        this.setObservacoes(trabalhador);
        
        this.setSiopeTrabalhador(trabalhador);
        
        this.setTribunais(trabalhador, uf);
        
        // A null registroint selects persist. Any other value goes through merge, which copies the
        // detached state onto the stored row.
        if (trabalhador.getRegistroint() == null) {
            this.em.persist(trabalhador);
        } else {
            this.em.merge(trabalhador);
        }
    }
    
    /**
     * Tidies the retirement child. With neither cause nor rule code set, the record counts as
     * empty: any stored row under its key is removed with a bulk JPQL delete, and the worker's
     * reference is cleared either way so the later persist or merge does not write it back.
     * Otherwise the child is bound to the worker and given the worker's key, which it shares as
     * its own. The same worker is returned.
     */
    public Trabalhador setAposentado(Trabalhador trabalhador) {
        if (trabalhador.getAposentadoInativo().getCausaCodigo() == null && trabalhador.getAposentadoInativo().getRegraCodigo() == null) {
            if (this.em.find(Aposentado.class, trabalhador.getAposentadoInativo().getTrabalhadorPK()) != null) {
                // A bulk delete runs in the database without touching the persistence context,
                // which is why the reference is dropped right after instead of relying on
                // em.remove.
                this.em.createQuery("DELETE Aposentado a WHERE a = :aposentado")
                        .setParameter("aposentado", trabalhador.getAposentadoInativo())
                        .executeUpdate();
                trabalhador.setAposentadoInativo(null);
            } else {
                trabalhador.setAposentadoInativo(null);
            }
        } else {
            trabalhador.getAposentadoInativo().setTrabalhador(trabalhador);
            trabalhador.getAposentadoInativo().setTrabalhadorPK(trabalhador.getTrabalhadorPK());
        }
        return trabalhador;
    }
    
    /**
     * Tidies the notes child, testing the opposite way from setAposentado. Non-null text keeps the
     * record and copies the worker key and back-reference into it. Null text bulk-deletes any
     * stored row and drops the reference. An empty string is not null, so it keeps the record.
     */
    public Trabalhador setObservacoes(Trabalhador trabalhador) {
        if (trabalhador.getObservacoes().getObs() != null) {
            trabalhador.getObservacoes().setTrabObsPK(trabalhador.getTrabalhadorPK());
            trabalhador.getObservacoes().setTrabalhador(trabalhador);
        } else {
            if (this.em.find(TrabObs.class, trabalhador.getObservacoes().getTrabObsPK()) != null) {
                this.em.createQuery("DELETE TrabObs o WHERE o = :obs")
                        .setParameter("obs", trabalhador.getObservacoes())
                        .executeUpdate();
                trabalhador.setObservacoes(null);
            } else {
                trabalhador.setObservacoes(null);
            }
        }
        return trabalhador;
    }
    
    /**
     * The state decides which child is examined, and the first matching branch ends the chain. uf
     * must not be null, because every branch starts by calling a method on it.
     */
    public Trabalhador setTribunais(Trabalhador trabalhador, UF uf) {
        // Only the child record for the given state's audit court is normalised. In other states
        // that child is left untouched, and so is a worker with no record (null: he has no row and
        // his tab was not opened).
        if (uf.isMT() && trabalhador.getTceMt() != null) {
            setTceMtPK(trabalhador);
        } else if (uf.isRN() && trabalhador.getTceRn() != null) {
            setTceRnPK(trabalhador);
        } else if (uf.isRJ() && trabalhador.getTceRj() != null) {
            setTceRjPK(trabalhador);
        } else if (uf.isPR() && trabalhador.getTcePr() != null) {
            setTcePrPK(trabalhador);
        } else if (uf.isBA() && trabalhador.getTceBa() != null) {
            setTceBaPK(trabalhador);
        }
        return trabalhador;
    }

    private void setTceMtPK(Trabalhador trabalhador) {
        // An audit-court record counts as empty when every field is null and the flag is not set.
        // Empty records are detached from the worker. Non-empty ones receive the worker key so
        // that they share its primary key. Nothing here deletes a row that is already stored.
        if (trabalhador.getTceMt().getCodigoDotacaoOrcamentaria() == null
                && trabalhador.getTceMt().getCodigo() == null
                && trabalhador.getTceMt().getEmpresaOrigem() == null
                && trabalhador.getTceMt().getOrigem() == null
                && trabalhador.getTceMt().getRegistroTce() == null
                && !Boolean.TRUE.equals(trabalhador.getTceMt().getOnus())) {
            trabalhador.setTceMt(null);
        } else {
            trabalhador.getTceMt().setSipmtTrabalhadorPK(trabalhador.getTrabalhadorPK());
        }
    }

    /**
     * Same rule as setTceMtPK, applied to the RJ child. The record is empty when its six nullable
     * fields are null and neither indicadorAcumuloCargo nor anteriorSigfis is Boolean.TRUE. A
     * FALSE or null flag counts as not set.
     */
    private void setTceRjPK(Trabalhador trabalhador) {
        if (trabalhador.getTceRj().getImprensa() == null
                && trabalhador.getTceRj().getFundamentoLegal() == null
                && !Boolean.TRUE.equals(trabalhador.getTceRj().getIndicadorAcumuloCargo())
                && trabalhador.getTceRj().getNomecargoAcumulado() == null
                && trabalhador.getTceRj().getProcessoTce() == null
                && trabalhador.getTceRj().getStConcurso() == null
                && trabalhador.getTceRj().getAnoTce() == null
                && !Boolean.TRUE.equals(trabalhador.getTceRj().getAnteriorSigfis())) {
            trabalhador.setTceRj(null);
        } else {
            trabalhador.getTceRj().setSiprjTrabalhadorPK(trabalhador.getTrabalhadorPK());
        }
    }

    /**
     * The RN child is kept only when regimeJuridico is set. That single field decides, whatever
     * else the record holds.
     */
    private void setTceRnPK(Trabalhador trabalhador) {
        if (trabalhador.getTceRn().getRegimeJuridico() != null) {
            trabalhador.getTceRn().setSiprnTrabalhadorPK(trabalhador.getTrabalhadorPK());
        } else {
            trabalhador.setTceRn(null);
        }
    }

    /**
     * The PR child is kept when either atividade or classeAtividade is set. With both null it is
     * detached.
     */
    private void setTcePrPK(Trabalhador trabalhador) {
        if (trabalhador.getTcePr().getAtividade() == null
                && trabalhador.getTcePr().getClasseAtividade() == null) {
            trabalhador.setTcePr(null);
        } else {
            trabalhador.getTcePr().setSipprAtividadeTrabalhadorPK(trabalhador.getTrabalhadorPK());
        }
    }

    /**
     * The BA child is kept when funcaoGratificada is Boolean.TRUE or funcaoServidor is set. A null
     * or FALSE flag with no function counts as empty.
     */
    private void setTceBaPK(Trabalhador trabalhador) {
        if (!Boolean.TRUE.equals(trabalhador.getTceBa().getFuncaoGratificada())
                && trabalhador.getTceBa().getFuncaoServidor() == null) {
            trabalhador.setTceBa(null);
        } else {
            trabalhador.getTceBa().setSipbaTrabalhadorPK(trabalhador.getTrabalhadorPK());
        }
    }

    /**
     * Tidies the SIOPE child. With neither category code nor workplace code it is empty, so a
     * stored row under its key is bulk-deleted and the reference is cleared. Otherwise only the
     * back-reference to the worker is set, and the key stays as the record already holds it.
     */
    public Trabalhador setSiopeTrabalhador(Trabalhador trabalhador) {
        if (trabalhador.getSiopeTrabalhador().getCategoriaCodigo() == null
                && trabalhador.getSiopeTrabalhador().getLocalExercicioCodigo() == null) {
            if (this.em.find(SiopeTrabalhador.class, trabalhador.getSiopeTrabalhador().getSiopeTrabalhadorPK()) != null) {
                this.em.createQuery("DELETE SiopeTrabalhador t WHERE t = :siopeTrabalhador")
                        .setParameter("siopeTrabalhador", trabalhador.getSiopeTrabalhador())
                        .executeUpdate();
                trabalhador.setSiopeTrabalhador(null);
            } else {
                trabalhador.setSiopeTrabalhador(null);
            }
        } else {
            trabalhador.getSiopeTrabalhador().setTrabalhador(trabalhador);
        }
        return trabalhador;
    }    

    /**
     * Gives each presented document that has no id a new value from GEN_SIPTRABDOCSAPRESENTADOS.
     * Entries that already have an id are skipped, so a second call does not renumber them or
     * store their PDFs again.
     */
    private void geraIdDocumentosApresentadosPdf(Trabalhador trabalhador) {
        TrabalhadorDocumentosApresentados docpdf;
        for (int i = 0; i < trabalhador.getDocumentosPessoais().getDocumentosApresentadosPdf().size(); i++) {
            docpdf = trabalhador.getDocumentosPessoais().getDocumentosApresentadosPdf().get(i);
            if (docpdf.getId() == null) {
                docpdf.setId(genIdService.getNext("GEN_SIPTRABDOCSAPRESENTADOS").intValue());
                // The PDF row is not cascaded from the document row: it takes the same id and is
                // stored first.
                docpdf.getArquivo().setId(docpdf.getId());
                em.persist(docpdf.getArquivo());
            }
        }
    }    
    
    /**
     * em.remove needs a managed instance. A detached worker handed over from a screen makes JPA
     * throw IllegalArgumentException.
     */
    @Override
    public void deleteTrabalhador(Trabalhador item) {
        em.remove(item);
    }

    /**
     * The worker's photo, looked up by its key. NoResultException is turned into null, so a worker
     * with no photo is not an error.
     */
    @Override
    public TrabalhadorFoto getTrabalhadorFoto(TrabalhadorPK pk) {
        TypedQuery<TrabalhadorFoto> query = em.createQuery("SELECT t FROM TrabalhadorFoto t WHERE t.trabalhadorPK = :trabalhadorPK", TrabalhadorFoto.class);
        try {
            return query.setParameter("trabalhadorPK", pk).getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Every contract of one person, matched by CPF across all entities. Salary, position, bond,
     * functional category, workplace, division, subdivision, unit, schedule and union are fetched
     * in the same query, and the highest contract number comes first.
     */
    @Override
    public List<Trabalhador> getContratosByCpf(String cpf) {
        TypedQuery<Trabalhador> query = em.createQuery("SELECT t FROM Trabalhador t LEFT JOIN FETCH t.salarioAtual LEFT JOIN FETCH t.salarioInicial LEFT JOIN FETCH t.cargoInicial LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.categoriaFuncional LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.sindicato WHERE t.documentosPessoais.cpf = :cpf ORDER BY t.contrato DESC", Trabalhador.class);

        return query.setParameter("cpf", cpf).getResultList();
    }

    /**
     * The default account (padrao 'S') with its bank. When there is none the result is null. Any
     * other exception is rethrown to the caller, including NonUniqueResultException when two
     * accounts are marked as default.
     */
    @Override
    public TrabalhadorConta getContaAtiva(TrabalhadorPK pk) throws Exception {
        try {
            TypedQuery<TrabalhadorConta> query = em.createQuery("SELECT c FROM TrabalhadorConta c LEFT JOIN FETCH c.banco WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK AND c.padrao = 'S'", TrabalhadorConta.class);
            return query.setParameter("trabalhadorPK", pk).getSingleResult();
        } catch (NoResultException nre) {
            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Fixed events of a worker, with the event and the worker fetched. Classifications '03', '08'
     * and '22' are left out. Because the filter reads ev.classificacao, a fixed event with no
     * linked event has a null classification, NOT IN is not true for it, and it is dropped as
     * well.
     */
    @Override
    public List<EventoFixo> getEventosFixosByTrabalhadorPk(TrabalhadorPK pk) {
        TypedQuery<EventoFixo> query = em.createQuery("SELECT ef FROM EventoFixo ef LEFT JOIN FETCH ef.evento ev JOIN FETCH ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ev.classificacao NOT IN ('03', '08', '22')", EventoFixo.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Dependents of the worker, each with its document type fetched.
     */
    @Override
    public List<Dependente> getDependentesByTrabalhadorPk(TrabalhadorPK trabalhadorPK) {
        TypedQuery<Dependente> query = em.createQuery("SELECT de FROM Dependente de LEFT JOIN FETCH de.tipoDocumento WHERE de.trabalhador.trabalhadorPK = :trabalhadorPK", Dependente.class);
        return query.setParameter("trabalhadorPK", trabalhadorPK).getResultList();
    }

    /**
     * All accounts of the worker. Agreement and worker are inner-joined, so only accounts with an
     * agreement come back. Bank and other bank are optional joins.
     */
    @Override
    public List<TrabalhadorConta> getContaByTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        TypedQuery<TrabalhadorConta> query = em.createQuery("SELECT c FROM TrabalhadorConta c JOIN FETCH c.convenio co LEFT JOIN FETCH c.banco ct LEFT JOIN FETCH c.outroBanco JOIN FETCH c.trabalhador WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK", TrabalhadorConta.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * Alimony beneficiaries of the worker, with the event, the other bank, the agreements and each
     * agreement's bank fetched.
     */
    @Override
    public List<BeneficiarioPensaoAlimenticia> getBeneficiarioPensaoAlimenticiaByTrabalhadorPk(TrabalhadorPK pk) {
        TypedQuery<BeneficiarioPensaoAlimenticia> query = em.createQuery("SELECT b FROM BeneficiarioPensaoAlimenticia b JOIN FETCH b.trabalhador JOIN FETCH b.evento LEFT JOIN FETCH b.outroBanco LEFT JOIN FETCH b.convenios co LEFT JOIN FETCH co.banco WHERE b.trabalhador.trabalhadorPK = :trabalhadorPK", BeneficiarioPensaoAlimenticia.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Pension records in which the given worker is the deceased holder. Both the pensioner and the
     * deceased worker are fetched.
     */
    @Override
    public List<Pensionista> getPesionistaByRegistroMorto(TrabalhadorPK pk) {
        TypedQuery<Pensionista> query = em.createQuery("SELECT p FROM Pensionista p JOIN FETCH p.trabalhadorPensionista JOIN FETCH p.trabalhadorRegistroMorto WHERE p.trabalhadorRegistroMorto.trabalhadorPK = :trabalhadorPK", Pensionista.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Leaves in situation '3' for the worker, newest start first. Leave codes, SEFIP entry and
     * exit codes, doctor, expert, CIDs and the legal document types are fetched. No match gives an
     * empty list.
     */
    @Override
    public List<MovimentoSefip> getAfastamentos(TrabalhadorPK pk) {
        TypedQuery<MovimentoSefip> query = em.createQuery("SELECT mo FROM MovimentoSefip mo JOIN FETCH mo.trabalhador tr LEFT JOIN FETCH mo.codigoAfastamento sr LEFT JOIN FETCH mo.cidperito ci LEFT JOIN FETCH mo.causa LEFT JOIN FETCH mo.codigoMovimentoSefipEntrada LEFT JOIN FETCH mo.codigoMovimentoSefipSaida LEFT JOIN FETCH mo.medico LEFT JOIN FETCH mo.perito LEFT JOIN FETCH mo.documentoSaida.tipoLegal LEFT JOIN FETCH mo.documentoRetorno.tipoLegal LEFT JOIN FETCH mo.cidperito LEFT JOIN FETCH mo.cidmedico WHERE tr.trabalhadorPK = :trabalhadorPK AND mo.situacao IN ('3') ORDER BY mo.dataInicio DESC", MovimentoSefip.class);
        try {
            return query.setParameter("trabalhadorPK", pk).getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Vacation accrual periods of a worker, newest start first. Each row carries a flag that is
     * true when a joined movement has codigoFerias above zero, and a period with no movement joins
     * a null and gets false. Grouping on all six selected columns folds the one-row-per-movement
     * join back to one row per period and flag. Periods flagged true then load their movements
     * through getFeriasMovimento(int), one extra query each.
     */
    @Override
    public List<PeriodoAquisitivoVo> getPeriodoAquisitivo(TrabalhadorPK pk) {
        String jpql = "SELECT NEW br.com.zalleto.sipweb.vo.PeriodoAquisitivoVo(f.codigo, f.item, \n"
                + "f.aquisitivoInicio, f.aquisitivoFim, f.vencido, CASE WHEN m.codigoFerias > 0 THEN true ELSE false END ) \n"
                + "FROM Ferias f \n"
                + "LEFT JOIN f.movimentoList m \n"
                + "WHERE f.trabalhador.trabalhadorPK = :pk \n"
                + "GROUP BY 1,2,3,4,5,6 \n"
                + "ORDER BY f.aquisitivoInicio DESC";
        TypedQuery<PeriodoAquisitivoVo> query = em.createQuery(jpql, PeriodoAquisitivoVo.class);
        query.setParameter("pk", pk);
        List<PeriodoAquisitivoVo> resultList = query.getResultList();
        for (PeriodoAquisitivoVo f : resultList) {
            if (f.isExistePagamento()) {
                f.setMovimentoList(getFeriasMovimento(f.getCodigo().intValue()));
            }
        }
        return resultList;
    }

    /**
     * Movements of one vacation record as value objects, ordered by the start of the leave. The
     * left join to cancellations gives one row per cancellation, and tipoGozo is null for a
     * movement that has none.
     */
    @Override
    public List<FeriasMovimentoVo> getFeriasMovimento(int feriasCodigo) {
        String jpql = "SELECT NEW br.com.zalleto.sipweb.vo.FeriasMovimentoVo(m.feriasMovimentoPK.item, m.anoPagamento, m.mesPagamento, m.pagamentoDias, \n"
                + "m.diasAbono, m.gozoInicio, m.gozoFim, c.tipoGozo, m.gozoDias) \n"
                + "FROM FeriasMovimento m \n"
                + "LEFT JOIN m.cancelaFeriasList c \n"
                + "where m.codigoFerias = :feriasCodigo order by m.gozoInicio";
        TypedQuery<FeriasMovimentoVo> query = em.createQuery(jpql, FeriasMovimentoVo.class);
        query.setParameter("feriasCodigo", feriasCodigo);
        return query.getResultList();
    }

    /**
     * Special-leave records of a worker, ordered by item.
     */
    @Override
    public List<LicencaPremio> getLicencaPremioByTrabalhadorPK(TrabalhadorPK pk) {
        try {
            TypedQuery<LicencaPremio> query = em.createQuery("SELECT l FROM LicencaPremio l WHERE l.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY l.licencaPremioPK.item", LicencaPremio.class);
            return query.setParameter("trabalhadorPK", pk).getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Previous jobs are keyed by CPF rather than by worker key, so every contract of one person
     * sees the same list.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<EmpregoAnterior> getEmpregosAnteriores(String cpf) {
        TypedQuery<EmpregoAnterior> query = em.createQuery("SELECT e FROM EmpregoAnterior e WHERE e.cpf = :cpf", EmpregoAnterior.class);
        return query.setParameter("cpf", cpf).getResultList();
    }

    /**
     * Census records of the worker, with the census fetched when present.
     */
    @Override
    public List<RecenseamentoRegistros> getRecenseamentoRegistros(TrabalhadorPK pk) {
        TypedQuery<RecenseamentoRegistros> query = em.createQuery("SELECT r FROM RecenseamentoRegistros r JOIN FETCH r.trabalhador LEFT JOIN FETCH r.recenseamento WHERE r.trabalhador.trabalhadorPK = :trabalhadorPK", RecenseamentoRegistros.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Day rows of one schedule, with the schedule fetched.
     */
    @Override
    public List<JornadaDia> getJornadasDias(JornadaPK pk) {
        TypedQuery<JornadaDia> query = em.createQuery("SELECT j FROM JornadaDia j JOIN FETCH j.jornada WHERE j.jornada.jornadaPK = :jornadaPK", JornadaDia.class);
        return query.setParameter("jornadaPK", pk).getResultList();
    }

    /**
     * Units this worker is responsible for, limited to those whose ano equals the current year as
     * the database reports it.
     */
    @Override
    public List<Unidade> getUnidadesSupervisionadas(TrabalhadorPK responsavelPk) {
        String jpql = "SELECT u FROM Unidade u where u.responsavel.trabalhadorPK = :responsavelPK   and u.ano = YEAR(CURRENT_DATE)";
        TypedQuery<Unidade> query = em.createQuery(jpql, Unidade.class);
        query.setParameter("responsavelPK", responsavelPk);
        return query.getResultList();
    }

    /**
     * Subdivisions this worker is responsible for, ordered by name. Unlike units, no year filter
     * applies.
     */
    @Override
    public List<Subdivisao> getSubdivisoesSupervisionadas(TrabalhadorPK responsavelPk) {
        TypedQuery<Subdivisao> query = em.createQuery("SELECT s FROM Subdivisao s WHERE s.responsavel.trabalhadorPK = :responsavelPK ORDER BY s.nome", Subdivisao.class);
        query.setParameter("responsavelPK", responsavelPk);
        return query.getResultList();
    }

    /**
     * Subdivision items this worker is responsible for, ordered by name, with no year filter.
     */
    @Override
    public List<SubdivisaoItem> getItensSubdivisaoSupervisionados(TrabalhadorPK responsavelPk) {
        TypedQuery<SubdivisaoItem> query = em.createQuery("SELECT s FROM SubdivisaoItem s WHERE s.responsavel.trabalhadorPK = :responsavelPK ORDER BY s.nome", SubdivisaoItem.class);
        query.setParameter("responsavelPK", responsavelPk);
        return query.getResultList();
    }

    /**
     * Search by registration or name within one entity. A value of digits only, at most six
     * characters, is compared with the registration as a string, so "004512" looks for registro
     * "004512". Anything else goes to a name search against LOWER(t.nome) with the pattern built
     * by JPAUtil.parseLikeContains. StringUtils.isNumeric is false for null and for an empty
     * string, so both go to the name branch. At most ten rows, ordered by name.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresByRegistroOrNomeAndSituacao(String entidadeCodigo, String situacao, String valor) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT t FROM Trabalhador t ");
        sb.append("left join fetch t.vinculo ");
        sb.append("WHERE t.trabalhadorPK.entidade = :entidadeCodigo ");

        // The same test is repeated when binding. Both copies must agree, or the query would name
        // a parameter that is never set.
        if (StringUtils.isNumeric(valor) && valor.length() <= 6) {
            sb.append("AND t.trabalhadorPK.registro = :registro ");
        } else {
            sb.append("AND LOWER(t.nome) LIKE :nome ");
        }

        // 'A' keeps situations 1, 2, 4 and 5, 'I' keeps everything except 6, and any other code
        // adds no filter. situacao must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (situacao) {
            case "A":
                sb.append("AND t.situacao IN ('1', '2', '4', '5')");
                break;
            case "I":
                sb.append("AND t.situacao <> '6' ");
                break;
            default:
        }
        sb.append("ORDER BY t.nome");

        final TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        if (StringUtils.isNumeric(valor) && valor.length() <= 6) {
            query.setParameter("registro", valor);
        } else {
            query.setParameter("nome", JPAUtil.parseLikeContains(valor));
        }

        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Contracts of one person as ContratoVo. The CASE puts contracts with no dismissal date first
     * (1 sorts before 2). The rest follow by dismissal date and then by admission date, newest
     * first in both. So an open contract always precedes a closed one, and two closed contracts
     * are ordered by who left last.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<ContratoVo> getContratosVoByCpf(String cpf) {

        String JPQL = "SELECT new br.com.zalleto.sipweb.vo.ContratoVo(t.matricula, t.contrato, t.dataAdmissao, t.dataDemissao, t.trabalhadorPK) "
                + "FROM Trabalhador t "
                + "WHERE t.documentosPessoais.cpf = :cpf "
                + "order by CASE WHEN t.dataDemissao IS NULL THEN 1 ELSE 2 END, t.dataDemissao desc, t.dataAdmissao desc";
        TypedQuery<ContratoVo> query = em.createQuery(JPQL, ContratoVo.class);
        query.setParameter("cpf", cpf);
        return query.getResultList();
    }

    /**
     * Same ordering as getContratosVoByCpf, but restricted to the situation codes
     * TrabalhadorSituacao lists as active. Each ContratoVo also carries the card implementation
     * date, the schedule code and the name of the current position.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<ContratoVo> getContratosVoAtivosByCpf(String cpf) {

        String JPQL = "SELECT new br.com.zalleto.sipweb.vo.ContratoVo(t.matricula, t.contrato, t.dataAdmissao, t.dataDemissao, t.trabalhadorPK, t.ponto.dataImplantacaoCartao, t.jornadaCodigo, t.cargoAtual.nome) "
                + "FROM Trabalhador t "
                + "WHERE t.documentosPessoais.cpf = :cpf "
                + "AND t.situacao IN :situacoesAtivas "
                + "order by CASE WHEN t.dataDemissao IS NULL THEN 1 ELSE 2 END, t.dataDemissao desc, t.dataAdmissao desc";
        TypedQuery<ContratoVo> query = em.createQuery(JPQL, ContratoVo.class);
        query.setParameter("cpf", cpf);
        query.setParameter(
                "situacoesAtivas",
                TrabalhadorSituacao.getCodigos(Arrays.asList(
                        TrabalhadorSituacao.getAtivos())
                )
        );
        return query.getResultList();
    }

    /**
     * em.find by key with no fetch clause. It returns null when no worker has that key.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Trabalhador getTrabalhadorNoFetching(TrabalhadorPK pk) {
        return em.find(Trabalhador.class, pk);
    }

    /**
     * Autocomplete delegations: each passes the entity class and the typed value, plus in some
     * cases an entity code or a further argument, to AutoCompleteService and returns its list as
     * is.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Nacionalidade> getNacionalidadesByCodigoNome(String value) {
        return autoCompleteService.getForAutocomplete(Nacionalidade.class, value, 2);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Instrucao> getInstrucoesByCodigoNome(String value) {
        return autoCompleteService.getForAutocomplete(Instrucao.class, value, 2);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CategoriaFuncional> getCategoriaFuncionais(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(CategoriaFuncional.class, entidadeCodigo, valor);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Atividade> getAtividades(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(Atividade.class, entidadeCodigo, valor);
    }

    /**
     * Admission PDF of a worker. A null key, or a blank entity or registration, throws before the
     * query runs. A missing file also throws, so callers get an exception rather than null.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorDocumentosAdmissaoPDF getDocumentosAdmissao(TrabalhadorPK pk) throws Exception {

        if (!(pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro()))) {
            throw new Exception("A chave primária está vazia ou incompleta");
        }

        final TypedQuery<TrabalhadorDocumentosAdmissaoPDF> q
                = em.createQuery("select s from TrabalhadorDocumentosAdmissaoPDF s where s.trabalhador.trabalhadorPK = :trabalhadorPK", TrabalhadorDocumentosAdmissaoPDF.class);
        q.setParameter("trabalhadorPK", pk);

        try {
            return q.getSingleResult();
        } catch (NoResultException e) {
            throw new Exception("Não foi encontrado o arquivo");
        }
    }

    /**
     * Removes the admission document found by its digital-document id. A null key, or no row with
     * that id, raises an Exception with a message.
     */
    @Override
    public void deleteDocumentosAdmissao(DocumentoAdmissao documentoAdmissao) throws Exception {

        if (documentoAdmissao.getDocumentoAdmissaoPK() != null) {
            final String jpql = "select d from DocumentoAdmissao d where d.documentoAdmissaoPK.documentoDigitalId = :docDigitalId";
            final TypedQuery<DocumentoAdmissao> q = em.createQuery(jpql, DocumentoAdmissao.class);
            q.setParameter("docDigitalId", documentoAdmissao.getDocumentoAdmissaoPK().getDocumentoDigitalId());
            try {
                DocumentoAdmissao admissaoPDF = q.getSingleResult();
                em.remove(admissaoPDF);
            } catch (NoResultException e) {
                throw new Exception("Não foi encontrado o arquivo para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * The admission PDF is always merged, never persisted. merge inserts when no row has the key
     * and updates otherwise, so one call covers both cases. A null record, or a key without entity
     * or registration, is rejected first.
     */
    @Override
    public void saveDocumentosAdmissao(TrabalhadorDocumentosAdmissaoPDF documentosAdmissaoPDF) throws Exception {

        if (documentosAdmissaoPDF != null) {
            TrabalhadorDocumentosAdmissaoPDFPK pk = documentosAdmissaoPDF.getTrabalhadorDocumentosAdmissaoPDFPK();

            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())) {
                em.merge(documentosAdmissaoPDF);
            } else {
                throw new Exception("A chave primária está vazia ou incompleta");
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Justification PDF of a worker, with the same key checks as getDocumentosAdmissao. A missing
     * file throws.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorDocumentosJustificativaAdmissaoPDF getDocumentosJustificativaAdmissaoPDF(TrabalhadorPK pk) throws Exception {
        if (!(pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro()))) {
            throw new Exception("A chave primária está vazia ou incompleta");
        }

        final TypedQuery<TrabalhadorDocumentosJustificativaAdmissaoPDF> q
                = em.createQuery("select s from TrabalhadorDocumentosJustificativaAdmissaoPDF s where s.trabalhador.trabalhadorPK = :trabalhadorPK", TrabalhadorDocumentosJustificativaAdmissaoPDF.class);
        q.setParameter("trabalhadorPK", pk);

        try {
            return q.getSingleResult();
        } catch (NoResultException e) {
            throw new Exception("Não foi encontrado o arquivo");
        }
    }

    /**
     * Same merge-only save as saveDocumentosAdmissao, applied to the justification PDF and its
     * key.
     */
    @Override
    public void saveDocumentosJustificativaAdmissaoPDF(TrabalhadorDocumentosJustificativaAdmissaoPDF documentosJustificativaAdmissaoPDF) throws Exception {

        if (documentosJustificativaAdmissaoPDF != null) {
            TrabalhadorDocumentosJustificativaAdmissaoPDFPK pk
                    = documentosJustificativaAdmissaoPDF.getTrabalhadorDocumentosJustificativaAdmissaoPDFPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())) {
                em.merge(documentosJustificativaAdmissaoPDF);
            } else {
                throw new Exception("A chave primária está vazia ou incompleta");
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Finds the justification PDF by the worker key and removes it. An incomplete key or a missing
     * row throws an Exception with a message. Several rows for one worker make getSingleResult
     * throw NonUniqueResultException, which is not caught here.
     */
    @Override
    public void deleteDocumentosJustificativaAdmissaoPDF(TrabalhadorPK pk) throws Exception {
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())) {
            final TypedQuery<TrabalhadorDocumentosJustificativaAdmissaoPDF> q = em.createQuery("select s from TrabalhadorDocumentosJustificativaAdmissaoPDF s where s.trabalhador.trabalhadorPK = :trabalhadorPK", TrabalhadorDocumentosJustificativaAdmissaoPDF.class);
            q.setParameter("trabalhadorPK", pk);
            try {
                TrabalhadorDocumentosJustificativaAdmissaoPDF documentosJustificativaAdmissaoPDF
                        = q.getSingleResult();
                em.remove(documentosJustificativaAdmissaoPDF);
            } catch (NoResultException e) {
                throw new Exception("Não foi encontrado o arquivo para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorArquivo> getTrabalhadorArquivos(String entidadeCodigo, String valor) {
        return autoCompleteService.getForAutocomplete(TrabalhadorArquivo.class, entidadeCodigo, valor, 10);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<RegraAposentadoria> getRegrasAposentadorias(String valor) {
        return autoCompleteService.getForAutocomplete(RegraAposentadoria.class, valor);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SiprevSituacaoPrevidenciaria> getSiprevSituacoesPrevidenciarias(String valor) {
        return autoCompleteService.getForAutocomplete(SiprevSituacaoPrevidenciaria.class, valor, 2);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SiprevSituacaoFuncional> getSiprevSituacoesFuncionais(String valor) {
        return autoCompleteService.getForAutocomplete(SiprevSituacaoFuncional.class, valor, 2);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<SiprevVinculoOrgao> getSiprevVinculosOrgaos(String valor) {
        return autoCompleteService.getForAutocomplete(SiprevVinculoOrgao.class, valor, 2);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Sindicato> getSindicatos(String valor) {
        return autoCompleteService.getForAutocomplete(Sindicato.class, valor);
    }

    /**
     * All technical schools, in no set order.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<EscolaTecnica> getEscolasTecnicas() {
        return em.createQuery("SELECT e FROM EscolaTecnica e", EscolaTecnica.class).getResultList();
    }

    /**
     * A null record throws NullEntityException. A null id marks a new record, which takes the next
     * GEN_EMPREGOANTERIOR value and is persisted. A set id goes through merge.
     */
    @Override
    public void saveEmpregoAnterior(EmpregoAnterior empregoAnterior) throws BusinessException {
        if (empregoAnterior == null) {
            throw new NullEntityException();
        }

        if (empregoAnterior.getId() == null) {
            int nextId = genIdService.getNext("GEN_EMPREGOANTERIOR").intValue();
            empregoAnterior.setId(nextId);
            em.persist(empregoAnterior);
        } else {
            em.merge(empregoAnterior);
        }
    }

    /**
     * A null id throws NullPrimaryKeyException. getReference gives a reference without reading the
     * row, and em.remove then deletes it.
     */
    @Override
    public void deleteEmpregoAnterior(Integer id) throws BusinessException {
        if (id == null) {
            throw new NullPrimaryKeyException();
        }

        EmpregoAnterior empregoAnterior = em.getReference(EmpregoAnterior.class, id);

        if (empregoAnterior == null) {
            throw new EntityNotFoundForRemove();
        }

        em.remove(empregoAnterior);
    }

    /**
     * Transport vouchers of a worker, each with its line fetched. Any exception is swallowed and
     * turned into null, so callers must handle null as well as an empty list.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorValeTransporte> getTrabalhadorValesTransportes(TrabalhadorPK pk) {
        try {
            String jpql = "SELECT v FROM TrabalhadorValeTransporte v LEFT JOIN FETCH v.valeTransporteLinha WHERE v.trabalhador.trabalhadorPK = :trabalhadorPK";
            final TypedQuery<TrabalhadorValeTransporte> query = em.createQuery(jpql, TrabalhadorValeTransporte.class);
            query.setParameter("trabalhadorPK", pk);

            return query.getResultList();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A key that matches no row is ignored. Unlike the other delete methods here, this one does
     * not throw in that case.
     */
    @Override
    public void deleteTrabalhadorValeTransporte(TrabalhadorValeTransportePK pk) throws Exception {
        TrabalhadorValeTransporte valeTransporte = em.find(TrabalhadorValeTransporte.class, pk);
        if (valeTransporte != null) {
            em.remove(valeTransporte);
        }
    }

    /**
     * An id of 0 marks a new course, which takes the next GEN_TRABCURRICULO_CURSO_EXTRA value and
     * is persisted. Any other id is merged. A null record throws.
     */
    @Override
    public void saveCursoExtracurricular(CursoExtraCurricular cursoExtraCurricular) throws Exception {
        if (cursoExtraCurricular != null) {
            if (cursoExtraCurricular.getId() == 0) {
                int nextId = genIdService.getNext("GEN_TRABCURRICULO_CURSO_EXTRA").intValue();
                cursoExtraCurricular.setId(nextId);
                em.persist(cursoExtraCurricular);
            } else {
                em.merge(cursoExtraCurricular);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Loads the course by id and removes it. An id with no row throws an Exception with a message.
     */
    @Override
    public void deleteCursoExtracurricular(int codigo) throws Exception {
        CursoExtraCurricular cursoExtraCurricular = em.find(CursoExtraCurricular.class, codigo);

        if (cursoExtraCurricular != null) {
            em.remove(cursoExtraCurricular);
        } else {
            throw new Exception("Não foi encontrado o curso extra curricular para exclusão");
        }
    }

    /**
     * All countries, ordered by name.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Pais> getPaises() {
        return em.createQuery("SELECT s FROM Pais s ORDER BY s.nome", Pais.class).getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Pais> getPaises(String valor) {
        return autoCompleteService.getForAutocomplete(Pais.class, valor);
    }

    /**
     * Same id-0 rule as saveCursoExtracurricular, with generator GEN_TRABCURRICULO_ENS_SUPERIOR.
     */
    @Override
    public void saveEnsinoSuperior(EnsinoSuperior ensinoSuperior) throws Exception {
        if (ensinoSuperior != null) {

            if (ensinoSuperior.getId() == 0) {
                int nextId = genIdService.getNext("GEN_TRABCURRICULO_ENS_SUPERIOR").intValue();
                ensinoSuperior.setId(nextId);
                em.persist(ensinoSuperior);
            } else {
                em.merge(ensinoSuperior);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Loads the degree by id and removes it. A missing row throws.
     */
    @Override
    public void deleteEnsinoSuperior(int codigo) throws Exception {
        EnsinoSuperior ensinoSuperior = em.find(EnsinoSuperior.class, codigo);

        if (ensinoSuperior != null) {
            em.remove(ensinoSuperior);
        } else {
            throw new Exception("Não foi encontrado o ensino superior para exclusão");
        }
    }

    /**
     * Same id-0 rule, with generator GEN_TRABCURRICULOIDIOMA.
     */
    @Override
    public void saveIdioma(TrabalhadorIdioma trabalhadorIdioma) throws Exception {
        if (trabalhadorIdioma != null) {

            if (trabalhadorIdioma.getId() == 0) {
                int nextId = genIdService.getNext("GEN_TRABCURRICULOIDIOMA").intValue();
                trabalhadorIdioma.setId(nextId);
                em.persist(trabalhadorIdioma);
            } else {
                em.merge(trabalhadorIdioma);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Loads the language record by id and removes it. A missing row throws.
     */
    @Override
    public void deleteIdioma(int codigo) throws Exception {
        TrabalhadorIdioma trabalhadorIdioma = em.find(TrabalhadorIdioma.class, codigo);
        if (trabalhadorIdioma != null) {
            em.remove(trabalhadorIdioma);
        } else {
            throw new Exception("Não foi encontrado o idioma para exclusão");
        }
    }

    /**
     * Payroll movements of one worker for one event, in no set order.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Movimento> getHistoricoEventosFixos(TrabalhadorPK trabalhadorPK, EventoPK eventoPK) {
        TypedQuery<Movimento> q = em.createQuery("select m from Movimento m where m.trabalhador.trabalhadorPK = :trabalhadorPK and m.evento.eventoPK = :eventoPK", Movimento.class);
        q.setParameter("trabalhadorPK", trabalhadorPK);
        q.setParameter("eventoPK", eventoPK);
        return q.getResultList();
    }

    /**
     * A code of 0 marks a new vacation record, which takes the next GEN_FERIAS value and is
     * persisted. Other codes are merged. A null record throws.
     */
    @Override
    public void saveFerias(Ferias ferias) throws Exception {
        if (ferias != null) {
            if (ferias.getCodigo() == 0) {
                Integer nextCodigo = genIdService.getNext("GEN_FERIAS").intValue();
                ferias.setCodigo(nextCodigo);
                em.persist(ferias);
            } else {
                em.merge(ferias);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Loads the vacation record by its short code and removes it. A missing row throws.
     */
    @Override
    public void deleteFerias(short feriasCodigo) throws Exception {
        Ferias ferias = em.find(Ferias.class, feriasCodigo);
        if (ferias != null) {
            em.remove(ferias);
        } else {
            throw new Exception("Não foi encontrado a férias para exclusão");
        }
    }

    /**
     * Movements of one vacation record, also filtered by the worker key, ordered by the start of
     * the leave. Unlike the int overload, this one returns entities rather than value objects.
     */
    @Override
    public List<FeriasMovimento> getFeriasMovimento(TrabalhadorPK trabalhadorPK, short feriasCodigo) {
        try {
            TypedQuery<FeriasMovimento> q = em.createQuery("select m from FeriasMovimento m where m.trabalhador.trabalhadorPK = :trabalhadorPK and m.feriasMovimentoPK.ferias = :feriasCodigo order by m.gozoInicio", FeriasMovimento.class);
            q.setParameter("trabalhadorPK", trabalhadorPK);
            q.setParameter("feriasCodigo", feriasCodigo);
            return q.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * The caller chooses persist or merge through isCreate. The key must carry entity,
     * registration and a non-zero vacation code, and its item is used as given, because nothing is
     * numbered here. isCreate is unboxed, so a null value throws NullPointerException.
     */
    @Override
    public void saveFeriasMovimento(FeriasMovimento feriasMovimento, Boolean isCreate) throws BusinessException {
        if (feriasMovimento != null) {
            FeriasMovimentoPK pk = feriasMovimento.getFeriasMovimentoPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro()) && pk.getFerias() != 0) {
                if (isCreate) {
                    em.persist(feriasMovimento);
                } else {
                    em.merge(feriasMovimento);
                }
            } else {
                throw new BusinessException("A chave primária está vazia ou incompleta");
            }
        } else {
            throw new BusinessException("Registro vazio");
        }
    }

    /**
     * Every key part, including a non-zero item, must be present before the lookup. A missing row
     * throws.
     */
    @Override
    public void deleteFeriasMovimento(FeriasMovimentoPK pk) throws Exception {
        if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistro())
                && pk.getFerias() != 0 && pk.getItem() != 0) {
            FeriasMovimento feriasMovimento = em.find(FeriasMovimento.class, pk);
            if (feriasMovimento != null) {
                em.remove(feriasMovimento);
            } else {
                throw new Exception("Não foi encontrado a movimentação de férias para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Item 0 marks a new special-leave record, numbered per worker as the highest stored item plus
     * one. With items 1, 2 and 5 stored, the new one gets 6. A worker with none gets 1, because
     * coalesce turns the missing maximum into 0. Records that already have an item are merged.
     */
    @Override
    public void saveLicencaPremio(LicencaPremio licencaPremio) throws Exception {
        if (licencaPremio != null) {
            LicencaPremioPK pk = licencaPremio.getLicencaPremioPK();
            // !isNotBlank reads as isBlank, so a null key or a blank entity or registration is
            // rejected.
            if (pk == null || !StringUtils.isNotBlank(pk.getEntidade())
                    || !StringUtils.isNotBlank(pk.getRegistro())) {
                throw new Exception("A chave primária está vazia ou incompleta");
            }

            if (pk.getItem() == 0) {
                short nextItem = (short) em.createQuery("select coalesce(max(l.licencaPremioPK.item), 0) + 1 from LicencaPremio l where l.trabalhador.trabalhadorPK = :trabalhadorPK")
                        .setParameter("trabalhadorPK", pk)
                        .getSingleResult();
                licencaPremio.getLicencaPremioPK().setItem(nextItem);
                em.persist(licencaPremio);
            } else {
                em.merge(licencaPremio);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * A null key, or no row for it, throws an Exception with a message. Otherwise the record is
     * removed.
     */
    @Override
    public void deleteLicencaPremio(LicencaPremioPK pk) throws Exception {
        if (pk != null) {
            LicencaPremio licencaPremio = em.find(LicencaPremio.class, pk);
            if (licencaPremio != null) {
                em.remove(licencaPremio);
            } else {
                throw new Exception("Não foi encontrado a licença prêmio para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Movements of one special leave ordered by item, with legal type and leave fetched. When
     * recuperarCancelarLicencaPremioList is set, each movement gets its cancellations from
     * getCancelaConvocaLicencaPremioByMovimento, one query per movement.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<LicencaPremioMovimento> getLicencasPremiosMovimentos(LicencaPremioPK pk, boolean recuperarCancelarLicencaPremioList) {
        List<LicencaPremioMovimento> licencasPremioMovimento = null;

        try {
            TypedQuery<LicencaPremioMovimento> q = em.createQuery(
                    "select m from LicencaPremioMovimento m LEFT JOIN FETCH m.tipolegal LEFT JOIN FETCH m.licencaPremio where m.licencaPremio.licencaPremioPK = :licencaPremioPK order by m.licencaPremioMovimentoPK.item", LicencaPremioMovimento.class);
            q.setParameter("licencaPremioPK", pk);
            licencasPremioMovimento = q.getResultList();

            if (recuperarCancelarLicencaPremioList && licencasPremioMovimento != null && licencasPremioMovimento.size() > 0) {
                for (LicencaPremioMovimento licencaPremioMov : licencasPremioMovimento) {
                    licencaPremioMov.setCancelaLicencaPremioList(getCancelaConvocaLicencaPremioByMovimento(licencaPremioMov));
                }
            }

            return licencasPremioMovimento;
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * The key must carry entity, registration and a non-zero leave number, or a BusinessException
     * is thrown. The create flag picks persist over merge. A null record is ignored without error,
     * unlike in the other save methods.
     */
    @Override
    public void saveLicencaPremioMovimento(LicencaPremioMovimento licencaPremioMovimento, boolean create) throws BusinessException {
        if (licencaPremioMovimento != null) {
            LicencaPremioMovimentoPK pk = licencaPremioMovimento.getLicencaPremioMovimentoPK();
            if (pk == null || !StringUtils.isNotBlank(pk.getEntidade())
                    || !StringUtils.isNotBlank(pk.getRegistro())
                    || pk.getLicencapremio() == 0) {
                throw new BusinessException("Registro vazio");
            }

            if (create) {
                em.persist(licencaPremioMovimento);
            } else {
                em.merge(licencaPremioMovimento);
            }
        }
    }

    /**
     * A null key, or no row for it, throws. Otherwise the movement is removed.
     */
    @Override
    public void deleteLicencaPremioMovimento(LicencaPremioMovimentoPK pk) throws Exception {
        if (pk != null) {
            LicencaPremioMovimento licencaPremioMovimento
                    = em.find(LicencaPremioMovimento.class, pk);

            if (licencaPremioMovimento != null) {
                em.remove(licencaPremioMovimento);
            } else {
                throw new Exception("Não foi encontrado o movimento da licença prêmio para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Item 0 marks a new dependent. The highest item stored for the worker is read, coalesced to 0
     * and incremented in Java, so stored items 1 and 3 give 4 and the first dependent gets 1. The
     * worker reference must be set, because its key drives that query.
     */
    @Override
    public void saveDependente(Dependente dependente) throws Exception {
        if (dependente != null) {
            DependentePK pk = dependente.getDependentesPK();
            if (pk == null || !StringUtils.isNotBlank(pk.getEntidade())
                    || !StringUtils.isNotBlank(pk.getRegistro())) {
                throw new Exception("A chave primária está vazia ou incompleta");
            }

            if (pk.getItem() == 0) {
                short nextItem = (short) em.createQuery("SELECT COALESCE(MAX(de.dependentePK.item), 0) FROM Dependente de WHERE de.trabalhador.trabalhadorPK = :trabalhadorPK")
                        .setParameter("trabalhadorPK", dependente.getTrabalhador().getTrabalhadorPK())
                        .getSingleResult();
                nextItem++;
                dependente.getDependentesPK().setItem(nextItem);
                em.persist(dependente);
            } else {
                em.merge(dependente);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * A null key, or no row for it, throws. Otherwise the dependent is removed.
     */
    @Override
    public void deleteDependente(DependentePK pk) throws Exception {
        if (pk != null) {
            Dependente dependente = em.find(Dependente.class, pk);

            if (dependente != null) {
                em.remove(dependente);
            } else {
                throw new Exception("Não foi encontrado o dependente prêmio para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * The account key needs entity, registration, bank code and non-zero agency, account and
     * agreement items before anything runs. Item 0 marks a new account, numbered per agreement and
     * worker: with items 1 and 2 under the same agreement the next is 3, and the first account
     * under a new agreement gets 1. The query is typed to Short, so its result is assigned without
     * a cast.
     */
    @Override
    public void saveTrabalhadorConta(TrabalhadorConta conta) throws Exception {
        if (conta != null) {
            TrabalhadorContaPK pk = conta.getTrabalhadorContaPK();

            if (pk == null
                    || !StringUtils.isNotBlank(pk.getEntidadeCodigo())
                    || !StringUtils.isNotBlank(pk.getRegistro())
                    || !StringUtils.isNotBlank(pk.getBancoCodigo())
                    || pk.getAgenciaItem() == 0
                    || pk.getContaItem() == 0
                    || pk.getConvenioItem() == 0) {
                throw new Exception("A chave primária está vazia ou incompleta");
            }

            if (pk.getItem() == 0) {
                TypedQuery<Short> q = em.createQuery("select coalesce(max(c.trabalhadorContaPK.item), 0) + 1 from TrabalhadorConta c where c.convenio.convenioPK = :convenioPK and c.trabalhador.trabalhadorPK = :trabalhadorPK", Short.class);
                q.setParameter("convenioPK", conta.getConvenio().getConvenioPK());
                q.setParameter("trabalhadorPK", conta.getTrabalhador().getTrabalhadorPK());
                short nextItem = q.getSingleResult();
                conta.getTrabalhadorContaPK().setItem(nextItem);
                em.persist(conta);
            } else {
                em.merge(conta);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * A null key, or no row for it, throws. Otherwise the account is removed.
     */
    @Override
    public void deleteTrabalhadorConta(TrabalhadorContaPK pk) throws Exception {
        if (pk != null) {
            TrabalhadorConta conta = em.find(TrabalhadorConta.class, pk);

            if (conta != null) {
                em.remove(conta);
            } else {
                throw new Exception("Não foi encontrado a conta para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Item 0 marks a new beneficiary, numbered per worker as the highest item plus one and
     * starting at 1. Other items are merged. The worker reference must be set, because its key
     * drives the numbering.
     */
    @Override
    public void saveBeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticia beneficiarioPensaoAlimenticia) throws Exception {
        if (beneficiarioPensaoAlimenticia != null) {
            BeneficiarioPensaoAlimenticiaPK pk
                    = beneficiarioPensaoAlimenticia.getBeneficiarioPensaoAlimenticiaPK();
            if (pk == null || !StringUtils.isNotBlank(pk.getEntidade())
                    || !StringUtils.isNotBlank(pk.getRegistro())) {
                throw new Exception("A chave primária está vazia ou incompleta");
            }

            if (pk.getItem() == 0) {
                short nextItem = (short) em.createQuery("SELECT coalesce(max(b.beneficiarioPensaoAlimenticiaPK.item), 0) + 1 FROM BeneficiarioPensaoAlimenticia b WHERE b.trabalhador.trabalhadorPK = :trabalhadorPK")
                        .setParameter("trabalhadorPK", beneficiarioPensaoAlimenticia.getTrabalhador().getTrabalhadorPK())
                        .getSingleResult();
                beneficiarioPensaoAlimenticia.getBeneficiarioPensaoAlimenticiaPK().setItem(nextItem);
                em.persist(beneficiarioPensaoAlimenticia);
            } else {
                em.merge(beneficiarioPensaoAlimenticia);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * A null key, or no row for it, throws. Otherwise the beneficiary is removed.
     */
    @Override
    public void deleteBeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticiaPK pk) throws Exception {
        if (pk != null) {
            BeneficiarioPensaoAlimenticia beneficiarioPensaoAlimenticia
                    = em.find(BeneficiarioPensaoAlimenticia.class, pk);

            if (beneficiarioPensaoAlimenticia != null) {
                em.remove(beneficiarioPensaoAlimenticia);
            } else {
                throw new Exception("Não foi encontrado o beneficiário da pensão alimentícia para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Shared by createPensionista and updatePensionista. The key needs the entity, the deceased
     * worker's registration and the pensioner's registration, and isCreate then picks persist or
     * merge.
     */
    private void savePensionista(Pensionista pensionista, boolean isCreate) throws Exception {
        if (pensionista != null) {
            PensionistaPK pk = pensionista.getPensionistaPK();
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getRegistromorto()) && StringUtils.isNotBlank(pk.getRegistropensionista())) {
                if (isCreate) {
                    em.persist(pensionista);
                } else {
                    em.merge(pensionista);
                }
            } else {
                throw new Exception("A chave primária está vazia ou incompleta");
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    @Override
    public void createPensionista(Pensionista pensionista) throws Exception {
        savePensionista(pensionista, true);
    }

    @Override
    public void updatePensionista(Pensionista pensionista) throws Exception {
        savePensionista(pensionista, false);
    }

    /**
     * A null key, or no row for it, throws. Otherwise the pension record is removed.
     */
    @Override
    public void deletePensionista(PensionistaPK pk) throws Exception {
        if (pk != null) {
            Pensionista pensionista = em.find(Pensionista.class, pk);

            if (pensionista != null) {
                em.remove(pensionista);
            } else {
                throw new Exception("Não foi encontrado o pensionista para exclusão");
            }
        } else {
            throw new Exception("A chave primária está vazia ou incompleta");
        }
    }

    /**
     * Projection into TrabalhadorWebserviceMiniVo of one entity's workers with a given CPF. Every
     * association is a LEFT JOIN, so a worker without a position, division, unit, schedule or
     * salary still comes back, with nulls in those columns. The CASE EXISTS column is true when an
     * active Usuario points to the worker. The column list must keep the order of the value
     * object's constructor.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadoresReduzidosByCpf(String entidade, String cpf) {
        String jpql = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getCanonicalName()
                + "("
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, "
                + "t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
                + ") "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "  and t.documentosPessoais.cpf = :cpf";
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("entidadeId", entidade);
        query.setParameter("cpf", cpf);
        return query.getResultList();
    }

    /**
     * Same projection and joins, selected by entity and enrollment number. When several contracts
     * share the enrollment, all of them come back.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadorReduzidoByMatricula(String entidade, int parametro) {
        String jpql = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getCanonicalName()
                + "("
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, "
                + "t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
                + ")"
                + "FROM Trabalhador t "
                + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "  and t.matricula = :matricula";
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("entidadeId", entidade);
        query.setParameter("matricula", parametro);
        return query.getResultList();
    }

    /**
     * Same projection, selected by CPF alone across all entities.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadorReduzidoByCpf(String cpf) {
        String jpql = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getCanonicalName()
                + "("
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, "
                + "t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
                + ") "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
                + "WHERE t.documentosPessoais.cpf = :cpf";
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("cpf", cpf);
        return query.getResultList();
    }

    /**
     * Same projection, selected by entity and a name pattern from JPAUtil.parseLikeContains.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorWebserviceMiniVo> getTrabalhadoresReduzidosByNome(String entidade, String nome) {
        String jpql = "SELECT NEW "
                + TrabalhadorWebserviceMiniVo.class.getCanonicalName()
                + "("
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, t.cargoAtualCodigo, ca.nome, t.divisaoCodigo, d.nome, t.subdivisaoCodigo, sd.nome, u.departamentoDespesa, u.nome, t.situacao, "
                + "t.cargoInicialCodigo, ci.nome, t.categoriaFuncionalCodigo, cf.nome, t.trabalhadorPK.entidade, v.nome, lc.localTrabalhoPK.codigo, lc.nome, t.aposentado, t.pensionista, ai.causaCodigo, t.efetivadoEstagioProbatorio, ci.natureza, ca.natureza, j.jornadaPK.codigo, j.nome, CASE WHEN EXISTS(SELECT 'S' FROM Usuario us WHERE us.ativo = true AND us.trabalhador = t) THEN true ELSE false END, t.usuarioLdap, sa.nome, sa.valor, e.tipo "
                + ") "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.cargoInicial ci LEFT JOIN t.cargoAtual ca LEFT JOIN t.divisao d LEFT JOIN t.subdivisao sd LEFT JOIN t.unidade u LEFT JOIN t.categoriaFuncional cf LEFT JOIN t.localTrabalho lc LEFT JOIN t.vinculo v LEFT JOIN t.aposentadoInativo ai LEFT JOIN t.jornada j LEFT JOIN t.salarioAtual sa LEFT JOIN t.entidade e "
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "  and t.nome LIKE :nome";
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("entidadeId", entidade);
        query.setParameter("nome", JPAUtil.parseLikeContains(nome));
        return query.getResultList();
    }

    /**
     * Internal contact card of the entity's active workers (situacao '1') whose name matches the
     * pattern. It holds e-mails, extension, physical location, division name, photo, business
     * phone, and the subdivision item shown as code and name. The query is untyped, hence the cast
     * of its result list.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorContatoInternoVo> getTrabalhadorContatoInterno(String entidadeCodigo, String nome) {
        String jpql = "SELECT NEW br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo(tr.nome, "
                + "tr.dadosPessoais.email, tr.dadosPessoais.emailPessoal, tr.dadosPessoais.ramal, "
                + "tr.dadosEstadoSaoPaulo.localFisico, tr.divisao.nome, fo.foto, "
                + "tr.dadosPessoais.telefoneComercial.numeroOriginal, sbi.codigo || ' - ' || sbi.nome) "
                + "FROM Trabalhador tr "
                + "LEFT JOIN tr.foto fo "
                + "LEFT JOIN tr.subdivisaoItem sbi "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                + "\t AND tr.nome LIKE :nome "
                + "AND tr.situacao = '1'";

        return (List<TrabalhadorContatoInternoVo>) em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("nome", JPAUtil.parseLikeContains(nome))
                .getResultList();
    }

    /**
     * Same contact card, also filtered by a division-name pattern on the joined division.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TrabalhadorContatoInternoVo> getTrabalhadorContatoInterno(String entidadeCodigo, String nome, String divisao) {
        String jpql = "SELECT NEW br.com.zalleto.sipweb.vo.TrabalhadorContatoInternoVo(tr.nome, "
                + "tr.dadosPessoais.email, tr.dadosPessoais.emailPessoal, tr.dadosPessoais.ramal, "
                + "tr.dadosEstadoSaoPaulo.localFisico, tr.divisao.nome, fo.foto, "
                + "tr.dadosPessoais.telefoneComercial.numeroOriginal, sbi.codigo || ' - ' || sbi.nome) "
                + "FROM Trabalhador tr "
                + "LEFT JOIN tr.foto fo "
                + "LEFT JOIN tr.divisao di "
                + "LEFT JOIN tr.subdivisaoItem sbi "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                + "  AND tr.nome LIKE :nome "
                + "  AND di.nome LIKE :divisao "
                + "  AND tr.situacao = '1' ";

        return (List<TrabalhadorContatoInternoVo>) em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("nome", JPAUtil.parseLikeContains(nome))
                .setParameter("divisao", JPAUtil.parseLikeContains(divisao))
                .getResultList();
    }

    /**
     * Short projection of one worker by entity and registration, using the smaller constructor of
     * TrabalhadorWebserviceMiniVo. No row gives null.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorWebserviceMiniVo getTrabalhadorReduzidoByRegistro(String entidade, String registro) {
        String jpql = "SELECT NEW " + TrabalhadorWebserviceMiniVo.class.getCanonicalName() + "("
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, "
                + "t.documentosPessoais.cpf, t.documentosPessoais.pis, t.nome, t.dataAdmissao, t.dataDemissao, t.vinculoCodigo, "
                + "t.cargoAtualCodigo, t.divisaoCodigo, t.subdivisaoCodigo, t.unidade.departamentoDespesa, t.situacao, t.cargoInicialCodigo, t.categoriaFuncionalCodigo) "
                + "FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidadeId "
                + "  and t.trabalhadorPK.registro = :registro";
        TypedQuery<TrabalhadorWebserviceMiniVo> query = em.createQuery(jpql, TrabalhadorWebserviceMiniVo.class);
        query.setParameter("entidadeId", entidade);
        query.setParameter("registro", registro);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Reads the advance-payment permission from the worker's bond, where coalesce(..., true)
     * treats a null flag as allowed. The bond is inner-joined, so a worker without a bond, or an
     * unknown key, yields no row, and getSingleResult throws NoResultException to the caller.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public boolean permitirTrabalhadorSolicitarAdiantamentoSalarial(TrabalhadorPK trabalhadorPK) {
        final TypedQuery<Boolean> q = em.createQuery("select coalesce(v.permitirAdiantamentoSalarial, true) from Trabalhador t join t.vinculo v where t.trabalhadorPK = :trabalhadorPK", Boolean.class);
        q.setParameter("trabalhadorPK", trabalhadorPK);
        q.setMaxResults(1);
        return q.getSingleResult();
    }

    /**
     * A null code marks a new return record, which takes the next GEN_EVENTUAIS value and is
     * persisted. Other codes are merged. A null record throws.
     */
    @Override
    public void saveFaltaDevolucao(FaltaDevolucao faltaDevolucao) throws Exception {
        if (faltaDevolucao != null) {
            if (faltaDevolucao.getCodigo() == null) {
                faltaDevolucao.setCodigo(genIdService.getNext("GEN_EVENTUAIS").intValue());
                em.persist(faltaDevolucao);
            } else {
                em.merge(faltaDevolucao);
            }
        } else {
            throw new Exception("O Registro está vazio");
        }
    }

    /**
     * Loads the return record by code and removes it. A missing row throws.
     */
    @Override
    public void deleteFaltaDevolucao(int codigo) throws Exception {
        FaltaDevolucao faltaDevolucao = em.find(FaltaDevolucao.class, codigo);

        if (faltaDevolucao != null) {
            em.remove(faltaDevolucao);
        } else {
            throw new Exception("O registro não foi encontrado para exclusão");
        }
    }

    /**
     * Builds the full web-service view of one worker in three reads. The first loads the worker
     * with personal data, position, bond, workplace, schedule, structure, photo, environment and
     * activity fetched. The second loads the default account, or an empty TrabalhadorConta when
     * there is none. The third is a native SQL row of extra columns. An unknown entity and
     * registration returns null before the second read.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorCompletoVo getTrabalhadorCompletoWS(final String entidadeCodigo, final String registro) {
        final TypedQuery<Trabalhador> queryTrabalhador
                = em.createQuery("SELECT t FROM Trabalhador t LEFT JOIN FETCH t.dadosPessoais.instrucao LEFT JOIN FETCH t.dadosPessoais.nacionalidade LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.foto LEFT JOIN FETCH t.ambienteTrabalho LEFT JOIN FETCH t.atividade WHERE t.trabalhadorPK.entidade = :entidade  AND t.trabalhadorPK.registro = :registro", Trabalhador.class);
        queryTrabalhador.setParameter("entidade", entidadeCodigo);
        queryTrabalhador.setParameter("registro", registro);
        queryTrabalhador.setMaxResults(1);
        final Trabalhador t;
        try {
            t = queryTrabalhador.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }

        final TypedQuery<TrabalhadorConta> queryConta
                = em.createQuery("SELECT c FROM TrabalhadorConta c LEFT JOIN FETCH c.banco WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK AND c.padrao = 'S'", TrabalhadorConta.class);
        queryConta.setMaxResults(1);
        queryConta.setParameter("trabalhadorPK", t.getTrabalhadorPK());
        TrabalhadorConta c;
        try {
            c = queryConta.getSingleResult();
        } catch (NoResultException e) {
            // An empty account object rather than null, so TrabalhadorCompletoVo always receives
            // an instance.
            c = new TrabalhadorConta();
        }
        // Columns are read by position below, so their order here is fixed. Column 0 is the death
        // date and time, and 1 to 6 are birth registry data. Column 7 is the salary code joined
        // with its name, and 8 to 10 are the salary value, class and level. Columns 11 to 13 are
        // the admission legal document type with its name, number and date. Column 14 is the
        // latest position-history document date for the current position, or the admission date
        // when there is none.
        Query queryDadosAdicionais = em.createNativeQuery("select t.datahora_obito, t.rn_registro_nascimento as rn_numero, t.rn_livro, t.rn_folha, t.rn_cidade, t.rn_uf, t.registro_unico_cartorio, t.refsalatual ||'-'||s.nome as codigoSalario, s.valor as valorSalario, s.classe, s.nivel, t.legadm_tipodoc ||'-'||tl.nome as legadm_tipodoc, t.legadm_numero, t.legadm_data, coalesce((select max(h.datadoc) from histtrab_cargo h where h.empresa = t.empresa and h.registro = t.registro and h.cargo = t.cargoatual), t.dtadmissao) from trabalhador t left join salarios s on s.empresa = t.empresa and s.codigo = t.refsalatual left join tipolegal tl on tl.codigo = t.legadm_tipodoc where t.empresa = :entidade  and t.registro = :registro");
        queryDadosAdicionais.setParameter("entidade", entidadeCodigo);
        queryDadosAdicionais.setParameter("registro", registro);
        List<Object[]> res = queryDadosAdicionais.getResultList();

        TrabalhadorDadosAdicionaisVo trabalhadorDadosAdicionaisVo = new TrabalhadorDadosAdicionaisVo();
        // Each row overwrites every field, so the last row read wins. With no row, all fields stay
        // null.
        if (!res.isEmpty()) {
            for (Object[] object : res) {
                trabalhadorDadosAdicionaisVo.setDataObito((object[0] != null ? object[0].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoNumero((object[1] != null ? object[1].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoLivro((object[2] != null ? object[2].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoFolha((object[3] != null ? object[3].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoCidade((object[4] != null ? object[4].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoUf((object[5] != null ? object[5].toString() : null));
                trabalhadorDadosAdicionaisVo.setNascimentoRegistroUnico((object[6] != null ? object[6].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoCodigoSalario((object[7] != null ? object[7].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoValorSalario((object[8] != null ? object[8].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoClasse((object[9] != null ? object[9].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoNivel((object[10] != null ? object[10].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoLegAdmissaoTipo((object[11] != null ? object[11].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoLegAdmissaoNumero((object[12] != null ? object[12].toString() : null));
                trabalhadorDadosAdicionaisVo.setAdmissaoContratoLegAdmissaoData((object[13] != null ? object[13].toString() : null));
                trabalhadorDadosAdicionaisVo.setDataNomeacaoPosseCargo((object[14] != null ? object[14].toString() : null));
            }
        }

        return new TrabalhadorCompletoVo(t, c, trabalhadorDadosAdicionaisVo);
    }

    /**
     * Reads the selected-document list and the linked PDF of one worker through native SQL, and
     * sends the PDF bytes as a Base64 string. The left join keeps the selection when no PDF row
     * exists.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorDocumentosApresentadosVo getDocumentosApresentadosWS(final String entidade, final String registro) {
        Query query = em.createNativeQuery("select d.documentos_selecionados, p.nomearq, p.hasharq, p.pdf from siptrabdocsapresentados d left join siptrabdocsapres_pdf p on p.id = d.id_docapres_pdf where d.empresa = :entidade  and d.registro = :registro");
        query.setParameter("entidade", entidade);
        query.setParameter("registro", registro);
        List<Object[]> res = query.getResultList();

        TrabalhadorDocumentosApresentadosVo trabalhador = new TrabalhadorDocumentosApresentadosVo();
        if (!res.isEmpty()) {
            // Each row overwrites the fields, so the last row wins. With no row, every field of
            // the returned object is null.
            for (Object[] object : res) {
                trabalhador.setDocumentosSelecionados(object[0] != null ? object[0].toString() : null);
                trabalhador.setNomeArquivo(object[1] != null ? object[1].toString() : null);
                trabalhador.setHash(object[2] != null ? object[2].toString() : null);
                byte[] pdf = (byte[]) object[3];
                trabalhador.setPdf(object[3] != null ? Base64.encodeBase64String(pdf) : null);
            }
        }

        // A fresh value object is built from the collected fields rather than returning the
        // working one.
        return new TrabalhadorDocumentosApresentadosVo(trabalhador.getDocumentosSelecionados(),
                trabalhador.getNomeArquivo(), trabalhador.getHash(), trabalhador.getPdf());
    }

    /**
     * Extracurricular courses linked to a CPF, most recently finished first.
     */
    @Override
    public List<CursoExtraCurricular> getCursosExtracurriculares(final String cpf) {
        try {
            return em.createQuery("SELECT c FROM CursoExtraCurricular c WHERE c.cpf = :cpf ORDER BY c.dataConclusao DESC", CursoExtraCurricular.class)
                    .setParameter("cpf", cpf).getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Higher-education records linked to a CPF, latest end date first, with the degree fetched.
     */
    @Override
    public List<EnsinoSuperior> getCursosSuperiores(final String cpf) {
        try {
            return em.createQuery("SELECT e FROM EnsinoSuperior e LEFT JOIN FETCH e.grauInstrucao i WHERE e.cpf = :cpf ORDER BY e.dataFim DESC", EnsinoSuperior.class)
                    .setParameter("cpf", cpf).getResultList();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Checks that the worker exists through getTrabalhadorByPk and throws
     * TrabalhadorNotFoundException otherwise. It then sets the facial id with the bulk update held
     * in Trabalhador.TrabalhadorSql and returns true when a row changed. Business exceptions reach
     * the caller, while any other exception is printed and reported as false.
     */
    @Override
    public boolean updateIdFacial(final TrabalhadorPK trabalhadorPK, final Integer idFacial) throws BusinessException {
        try {

            Trabalhador trabalhador = getTrabalhadorByPk(trabalhadorPK);
            if (trabalhador == null) {
                throw new TrabalhadorNotFoundException();
            }

            int result = em.createQuery(Trabalhador.TrabalhadorSql.UPDATE_IDFACIAL_BY_PK)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("idFacial", idFacial)
                    .executeUpdate();

            return result > 0;
        } catch (BusinessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Contracts of one person in one entity with situation 1, 3 or 5, latest admission first. For
     * equal dates the highest registration comes first. Initial and current positions are fetched.
     * No match gives an empty list.
     */
    @Override
    public List<Trabalhador> getTrablhadoresAtivosAfastadosByEntidadeAndCpf(String entidadeCodigo, String cpf) throws BusinessException {
        try {
            final List<Trabalhador> trabalhadores
                    = em.createQuery("SELECT t FROM Trabalhador t LEFT JOIN FETCH t.cargoInicial LEFT JOIN FETCH t.cargoAtual WHERE t.trabalhadorPK.entidade = :entidade    AND t.documentosPessoais.cpf = :cpf    AND t.situacao in ('1','3','5') ORDER BY t.dataAdmissao DESC, t.trabalhadorPK.registro DESC", Trabalhador.class)
                            .setParameter("entidade", entidadeCodigo)
                            .setParameter("cpf", cpf)
                            .getResultList();
            return trabalhadores;
        } catch (NoResultException e) {
            throw new BusinessException(
                    String.format("Nenhum trabalhador ativo encontrado para a empresa '%s' e CPF '%s'.",
                            entidadeCodigo, cpf));
        }
    }

    /**
     * Same view as the registration overload, located by entity, enrollment and contract number.
     * The photo is not fetched and no native query runs, so the additional-data object is returned
     * empty.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public TrabalhadorCompletoVo getTrabalhadorCompletoWS(final String entidadeCodigo, final Integer matricula, final Short contrato) {
        final TypedQuery<Trabalhador> queryTrabalhador
                = em.createQuery("SELECT t FROM Trabalhador t LEFT JOIN FETCH t.dadosPessoais.instrucao LEFT JOIN FETCH t.dadosPessoais.nacionalidade LEFT JOIN FETCH t.cargoAtual LEFT JOIN FETCH t.vinculo LEFT JOIN FETCH t.localTrabalho LEFT JOIN FETCH t.jornada LEFT JOIN FETCH t.divisao LEFT JOIN FETCH t.subdivisao LEFT JOIN FETCH t.unidade LEFT JOIN FETCH t.ambienteTrabalho LEFT JOIN FETCH t.atividade WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.matricula = :matricula AND t.contrato = :contrato", Trabalhador.class);
        queryTrabalhador.setParameter("entidadeCodigo", entidadeCodigo);
        queryTrabalhador.setParameter("matricula", matricula);
        queryTrabalhador.setParameter("contrato", contrato);
        queryTrabalhador.setMaxResults(1);
        final Trabalhador t;
        try {
            t = queryTrabalhador.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }

        final TypedQuery<TrabalhadorConta> queryConta
                = em.createQuery("SELECT c FROM TrabalhadorConta c LEFT JOIN FETCH c.banco WHERE c.trabalhador.trabalhadorPK = :trabalhadorPK AND c.padrao = 'S'", TrabalhadorConta.class);
        queryConta.setMaxResults(1);
        queryConta.setParameter("trabalhadorPK", t.getTrabalhadorPK());
        TrabalhadorConta c;
        try {
            c = queryConta.getSingleResult();
        } catch (NoResultException e) {
            c = new TrabalhadorConta();
        }

        return new TrabalhadorCompletoVo(t, c, new TrabalhadorDadosAdicionaisVo());
    }

    /**
     * Builds the query from whichever arguments are non-null, and a null argument drops its
     * condition. If every argument is null, any worker qualifies, capped at ten and in no set
     * order. cargoProperty and vinculoProperty are spliced into the query text as association
     * paths to fetch, so they must be property names of Trabalhador. The contract counts only
     * together with an enrollment. The name is matched against UPPER(t.nome) with the pattern from
     * JPAUtil.parseLikeContains.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresByMatriculaAndContratoOrNomeAndSituacao(final String entidadeCodigo, final Integer matricula, final Short contrato,
            final String nome, final List<TrabalhadorSituacao> situacoesList, final String cargoProperty, final String vinculoProperty) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT t FROM Trabalhador t ");

        if (cargoProperty != null) {
            sb.append("LEFT JOIN FETCH t.");
            sb.append(cargoProperty);
        }

        if (vinculoProperty != null) {
            sb.append(" LEFT JOIN FETCH t.");
            sb.append(vinculoProperty);
        }

        // The (1=1) lets every optional clause start with AND whichever ones are present. The
        // clauses are written back to back, as in AND(a)AND(b).
        sb.append(" WHERE (1=1) ");
        if (entidadeCodigo != null) {
            sb.append("AND(t.trabalhadorPK.entidade = :entidadeCodigo)");
        }
        if (matricula != null) {
            sb.append("AND(t.matricula = :matricula)");

            if (contrato != null) {
                sb.append("AND(t.contrato = :contrato)");
            }
        }
        if (nome != null) {
            sb.append("AND(UPPER(t.nome) LIKE :nome)");
        }
        if (situacoesList != null) {
            sb.append("AND(t.situacao IN (:situacao))");
        }

        // Parameters are bound under exactly the conditions that appended their clauses. Binding a
        // name the text lacks, or leaving one unbound, makes the query fail.
        final TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class);
        if (entidadeCodigo != null) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        if (matricula != null) {
            query.setParameter("matricula", matricula);
            if (contrato != null) {
                query.setParameter("contrato", contrato);
            }
        }
        if (nome != null) {
            query.setParameter("nome", JPAUtil.parseLikeContains(nome));
        }
        if (situacoesList != null) {
            // The situations are turned into their codes for the IN list.
            query.setParameter("situacao", TrabalhadorSituacao.getCodigos(situacoesList));
        }

        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Same search rules as getTrabalhadoresByRegistroOrNomeAndSituacao, except that a numeric
     * value of up to six digits is taken as the enrollment and bound as an Integer, so "000123"
     * searches matricula 123. Current position, subdivision, division and workplace are fetched.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadoresCargoDivisaoLocalTrabalhoSubdivisaoByRegistroOrNomeAndSituacao(String entidadeCodigo, String situacao, String valor) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT t FROM Trabalhador ");
        sb.append("t LEFT JOIN FETCH t.cargoAtual ");
        sb.append("LEFT JOIN FETCH t.subdivisao ");
        sb.append("LEFT JOIN FETCH t.divisao ");
        sb.append("LEFT JOIN FETCH t.localTrabalho ");
        sb.append("WHERE t.trabalhadorPK.entidade = :entidadeCodigo ");

        if (StringUtils.isNumeric(valor) && valor.length() <= 6) {
            sb.append("AND t.matricula = :matricula ");
        } else {
            sb.append("AND LOWER(t.nome) LIKE :nome ");
        }

        switch (situacao) {
            case "A":
                sb.append("AND t.situacao IN ('1', '2', '4', '5')");
                break;
            case "I":
                sb.append("AND t.situacao <> '6' ");
                break;
            default:
        }
        sb.append("ORDER BY t.nome");

        final TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        if (StringUtils.isNumeric(valor) && valor.length() <= 6) {
            query.setParameter("matricula", Integer.valueOf(valor));
        } else {
            query.setParameter("nome", JPAUtil.parseLikeContains(valor));
        }

        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * First worker with situation 1, ordered by entity code. When no worker is active,
     * getSingleResult throws NoResultException.
     */
    @Override
    public Trabalhador getFirstAtrivo() {
        TypedQuery<Trabalhador> query = em.createQuery("Select t from Trabalhador t where t.situacao = 1 order by t.trabalhadorPK.entidade ", Trabalhador.class);
        query.setMaxResults(1);
        return query.getSingleResult();
    }

    /**
     * Bulk JPQL update of the current position code by entity and registration. It bypasses the
     * persistence context, so a Trabalhador already loaded in the same transaction still holds the
     * old code.
     */
    @Override
    public void updateCargoAtual(TrabalhadorPK trabalhadorPK, CargoPK cargoPK) {
        em.createQuery("update Trabalhador t set t.cargoAtualCodigo = :cargo where t.trabalhadorPK.entidade = :entidade   and t.trabalhadorPK.registro = :registro")
                .setParameter("entidade", trabalhadorPK.getEntidade())
                .setParameter("registro", trabalhadorPK.getRegistro())
                .setParameter("cargo", cargoPK.getCodigo())
                .executeUpdate();
    }

    /**
     * Loads the worker in one query with everything the registration data needs fetched, including
     * retirement, notes and the five audit-court children. A second query then attaches the SIOPE
     * child. No matching worker gives null. These children are the ones saveTrabalhador later
     * tidies.
     */
    @Override
    public Trabalhador getTrabalhadorFetched(String registro, String codigoEntidade) {
        String jpql = "SELECT t FROM Trabalhador t "
                + "LEFT JOIN FETCH t.dadosPessoais.instrucao "
                + "LEFT JOIN FETCH t.dadosPessoais.nacionalidade "
                + "LEFT JOIN FETCH t.documentosPessoais.documentosApresentadosPdf "
                + "LEFT JOIN FETCH t.cargoAtual "
                + "LEFT JOIN FETCH t.cargoInicial "
                + "LEFT JOIN FETCH t.vinculo "
                + "LEFT JOIN FETCH t.localTrabalho "
                + "LEFT JOIN FETCH t.jornada "
                + "LEFT JOIN FETCH t.divisao "
                + "LEFT JOIN FETCH t.subdivisao "
                + "LEFT JOIN FETCH t.salarioAtual "
                + "LEFT JOIN FETCH t.salarioInicial "
                + "LEFT JOIN FETCH t.categoriaFuncional "
                + "LEFT JOIN FETCH t.concurso "
                + "LEFT JOIN FETCH t.legislacaoAdmissaoDocumento.legadmTipodoc "
                + "LEFT JOIN FETCH t.atividade "
                + "LEFT JOIN FETCH t.categoriaSefip "
                + "LEFT JOIN FETCH t.tomadorobra "
                + "LEFT JOIN FETCH t.siprevSituacaoPrevidenciaria "
                + "LEFT JOIN FETCH t.siprevVinculoOrgao "
                + "LEFT JOIN FETCH t.siprevSituacaoFuncional "
                + "LEFT JOIN FETCH t.sindicato "
                + "LEFT JOIN FETCH t.escolaTecnica "
                + "LEFT JOIN FETCH t.unidade "
                + "LEFT JOIN FETCH t.foto "
                + "LEFT JOIN FETCH t.aposentadoInativo "
                + "LEFT JOIN FETCH t.observacoes "
                + "LEFT JOIN FETCH t.tceMt "
                + "LEFT JOIN FETCH t.tceRn "
                + "LEFT JOIN FETCH t.tceRj "
                + "LEFT JOIN FETCH t.tcePr "
                + "LEFT JOIN FETCH t.tceBa "
                + "WHERE t.trabalhadorPK.registro = :registro "
                + "AND t.trabalhadorPK.entidade = :codigoEntidade";

        try {
            TypedQuery<Trabalhador> query = em.createQuery(jpql, Trabalhador.class);
            query.setParameter("registro", registro);
            query.setParameter("codigoEntidade", codigoEntidade);
            Trabalhador trabalhador = query.getSingleResult();
            trabalhador.setSiopeTrabalhador(getSiopeTrabalhadorFetched(trabalhador.getTrabalhadorPK()));
            return trabalhador;
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * SIOPE record keyed by the worker key, with category and workplace fetched. Null when absent.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public SiopeTrabalhador getSiopeTrabalhadorFetched(TrabalhadorPK trabalhadorPK) {
        try {
            String jpql = "SELECT s FROM SiopeTrabalhador s "
                    + "LEFT JOIN FETCH s.categoria "
                    + "LEFT JOIN FETCH s.localExercicio "
                    + "WHERE s.siopeTrabalhadorPK = :trabalhadorPK";
            TypedQuery<SiopeTrabalhador> query = em.createQuery(jpql, SiopeTrabalhador.class);
            query.setParameter("trabalhadorPK", trabalhadorPK);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Non-opting incidence rows of the worker, each with its event fetched.
     */
    @Override
    public List<NaoOptanteIncidencia> getEventosNaoOptantesRppsByTrabalhador(TrabalhadorPK trabalhadorPK) {
        String jpql = "SELECT e FROM NaoOptanteIncidencia e LEFT JOIN FETCH e.evento "
                + "WHERE e.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<NaoOptanteIncidencia> query = em.createQuery(jpql, NaoOptanteIncidencia.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * Justification PDFs stored for the worker, returned as a list.
     */
    @Override
    public List<TrabalhadorDocumentosJustificativaAdmissaoPDF> getTrabalhadorJustificativaAdmissao(TrabalhadorPK trabalhadorPK) {
        String jpql = "SELECT d FROM TrabalhadorDocumentosJustificativaAdmissaoPDF d "
                + "WHERE d.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<TrabalhadorDocumentosJustificativaAdmissaoPDF> query
                = em.createQuery(jpql, TrabalhadorDocumentosJustificativaAdmissaoPDF.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * Admission documents of the worker, with the digital document and its legal type fetched.
     */
    @Override
    public List<DocumentoAdmissao> getTrabalhadorDocumentosAdmissao(TrabalhadorPK trabalhadorPK) {
        String jpql = "SELECT d FROM DocumentoAdmissao d "
                + "LEFT JOIN FETCH d.documentoDigital dd "
                + "LEFT JOIN FETCH dd.tipoLegal "
                + "WHERE d.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<DocumentoAdmissao> query = em.createQuery(jpql, DocumentoAdmissao.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * Reads one option of the entity into EntidadeMinTrabalhadorVo. An unknown code makes
     * getSingleResult throw NoResultException.
     */
    @Override
    public EntidadeMinTrabalhadorVo getEntidadeMinTrabalhador(String entidade) {
        String jpql = "select new br.com.zalleto.sip.persistence.vo.EntidadeMinTrabalhadorVo"
                + "(e.opcoesGerais.mostrarUsuarioSipwebNoCadastro) from Entidade e where e.codigo = :codigo";
        TypedQuery<EntidadeMinTrabalhadorVo> query = em.createQuery(jpql, EntidadeMinTrabalhadorVo.class);
        query.setParameter("codigo", entidade);
        return query.getSingleResult();
    }

    @Override
    public List<TrabalhadorDocumentosApresentadosPdf> getDocumentosApresentadosPdf(TrabalhadorPK trabalhadorPK) {
        return null;
    }

    /**
     * Fills the worker's effective and monthly hours using CalculoCargaHoraria. The order matters:
     * monthly hours are computed from the effective hours just set on the worker, together with
     * the days per week.
     */
    @Override
    public void getCargaHoraria(Trabalhador selectedItem) {
        selectedItem.setHorasEfetivas(getHorasEfetiva(selectedItem.getHorasSemanal(), selectedItem.getDiasSemana()));
        selectedItem.setHorasMes(getHorasMes(selectedItem.getHorasEfetivas(), selectedItem.getDiasSemana()));
    }

    /**
     * Runs CalculoCargaHoraria.getHorasEfetivas on a new calculator instance for the weekly hours
     * and days.
     */
    private BigDecimal getHorasEfetiva(BigDecimal horasSemanal, BigDecimal diasSemana) {
        CalculoCargaHoraria calculo = new CalculoCargaHoraria();
        BigDecimal horasEfetiva = new BigDecimal("0");
        horasEfetiva = calculo.getHorasEfetivas(horasSemanal, diasSemana);
        return horasEfetiva;
    }

    /**
     * Runs CalculoCargaHoraria.getHorasMes on a new calculator instance for the effective hours
     * and days.
     */
    private BigDecimal getHorasMes(BigDecimal horasEfetivas, BigDecimal diasSemana) {
        CalculoCargaHoraria calculo = new CalculoCargaHoraria();
        BigDecimal horasMes = new BigDecimal("0");
        horasMes = calculo.getHorasMes(horasEfetivas, diasSemana);
        return horasMes;
    }

    /**
     * Recomputes effective and monthly hours the same way as getCargaHoraria but leaves the worker
     * untouched. It returns the text CalculoCargaHoraria builds from weekly hours, days and both
     * results.
     */
    @Override
    public String getFormulaCargaHoraria(Trabalhador selectedItem) {
        CalculoCargaHoraria calculo = new CalculoCargaHoraria();
        String formula = null;
        BigDecimal horasEfetiva = getHorasEfetiva(selectedItem.getHorasSemanal(), selectedItem.getDiasSemana());
        BigDecimal horasMes = getHorasMes(horasEfetiva, selectedItem.getDiasSemana());
        formula = calculo.formulaCargaHoraria(selectedItem.getHorasSemanal(), selectedItem.getDiasSemana(), horasEfetiva, horasMes);
        return formula;
    }

    /**
     * Enrollment, contract, name and CPF of the worker with this CPF, or null when there is none.
     * Two contracts under one CPF make getSingleResult throw NonUniqueResultException, which is
     * not caught.
     */
    @Override
    public TrabalhadorMatriculaNomeCpfVo getTrabalhadorVoByCpf(String cpf) {
        try {
            String jpql = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorMatriculaNomeCpfVo( "
                    + "t.contrato as contrato, "
                    + "t.matricula as matricula, "
                    + "t.nome as nome, "
                    + "t.documentosPessoais.cpf as cpf) "
                    + "FROM Trabalhador t WHERE t.documentosPessoais.cpf = :cpf";
            TypedQuery<TrabalhadorMatriculaNomeCpfVo> query = em.createQuery(jpql, TrabalhadorMatriculaNomeCpfVo.class);
            query.setParameter("cpf", cpf);
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
    
    /**
     * Returns only the causes whose codes are listed in the query.
     */
    @Override
    public List<Causa> getCausasAposentadorias() {
        String jpql = "SELECT c FROM Causa c WHERE c.codigo in ('70', '71', '72', '73', '74', '75', '76', '77', '78', '79', '80')";
        TypedQuery<Causa> query = em.createQuery(jpql, Causa.class);
        return query.getResultList();
    }

    /**
     * All retirement rules, in no set order.
     */
    @Override
    public List<RegraAposentadoria> getRegrasAposentadorias() {
        String jpql = "SELECT r FROM RegraAposentadoria r ";
        TypedQuery<RegraAposentadoria> query = em.createQuery(jpql, RegraAposentadoria.class);
        return query.getResultList();
    }

    /**
     * A null id marks a new record, which takes the next GEN_PREVIDENCIAOUTRAENTIDADE value and is
     * persisted. Other ids are merged. A null record throws.
     */
    @Override
    public void savePrevidenciaOutraEntidade(PrevidenciaOutraEntidade selectedItem) throws Exception {

        if (selectedItem != null) {

            if (selectedItem.getId() == null) {
                int nextId = genIdService.getNext("GEN_PREVIDENCIAOUTRAENTIDADE").intValue();
                selectedItem.setId(nextId);
                em.persist(selectedItem);
            } else {
                em.merge(selectedItem);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Loads the record by id and removes it. A missing row throws an Exception with a message.
     */
    @Override
    public void deletePrevidenciaOutraEntidade(Integer id) throws Exception {
        PrevidenciaOutraEntidade previdenciaOutraEntidade = em.find(PrevidenciaOutraEntidade.class, id);

        if (previdenciaOutraEntidade != null) {
            em.remove(previdenciaOutraEntidade);
        } else {
            throw new Exception("Não foi encontrado a Providência para exclusão");
        }
    }

    /**
     * The id arrives as a String and is parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException. The bulk delete removes nothing when no row has that id, and it does
     * not touch managed instances.
     */
    @Override
    public void deleteEventosNaoOptante(String incidenciaNaoOptanteGuid) throws Exception {
        em.createQuery("DELETE NaoOptanteIncidencia e WHERE e.id = :id")
                .setParameter("id", Integer.valueOf(incidenciaNaoOptanteGuid))
                .executeUpdate();
    }

    /**
     * Draws the next GEN_NAOOPTANTEINCIDENCIA value for a caller that wants the id in advance.
     */
    @Override
    public Integer getIdForEventosNaoOptante() {
        return genIdService.getNext("GEN_NAOOPTANTEINCIDENCIA").intValue();
    }

    /**
     * A null record throws. A record that already has an id skips the event lookup and is merged
     * as it is.
     */
    @Override
    public void saveEventosNaoOptante(NaoOptanteIncidencia selectedItem) throws Exception {

        if (selectedItem != null) {

            // A new record whose event the worker already has takes that row's id through
            // getNaoOptanteByEvento and is merged. Only events that are new get a fresh id.
            if (selectedItem.getId() == null && getNaoOptanteByEvento(selectedItem) == null) {
                int nextId = genIdService.getNext("GEN_PREVIDENCIAOUTRAENTIDADE").intValue();
                selectedItem.setId(nextId);
                em.persist(selectedItem);
            } else {
                em.merge(selectedItem);
            }
        } else {
            throw new Exception("Registro vazio");
        }
    }

    /**
     * Absences of the worker for one month and year, compared as strings, with worker and event
     * fetched.
     */
    @Override
    public List<Falta> getFaltasByTrabalhadorPkAndMesAno(TrabalhadorPK trabalhadorPK, String mes, String ano) {
        String jpql = "SELECT f FROM Falta f "
                + "LEFT JOIN FETCH f.trabalhador "
                + "LEFT JOIN FETCH f.evento "
                + "WHERE f.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "AND f.mes = :mes "
                + "AND f.ano = :ano";
        TypedQuery<Falta> query = em.createQuery(jpql, Falta.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        query.setParameter("mes", mes);
        query.setParameter("ano", ano);
        return query.getResultList();
    }

    /**
     * All absences of the worker, with worker and event fetched.
     */
    @Override
    public List<Falta> getFaltasByTrabalhadorPk(TrabalhadorPK trabalhadorPK) {
        String jpql = "SELECT f FROM Falta f "
                + "LEFT JOIN FETCH f.trabalhador "
                + "LEFT JOIN FETCH f.evento "
                + "WHERE f.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<Falta> query = em.createQuery(jpql, Falta.class);
        query.setParameter("trabalhadorPK", trabalhadorPK);
        return query.getResultList();
    }

    /**
     * Looks for the row with the same event, entity and registration. When found, it copies that
     * row's id into the given record and returns that same record, a side effect
     * saveEventosNaoOptante relies on. When none is found it returns null. Two rows for one event
     * throw NonUniqueResultException.
     */
    public NaoOptanteIncidencia getNaoOptanteByEvento(NaoOptanteIncidencia selectedItem) {
        try {
            String jpql = "SELECT e FROM NaoOptanteIncidencia e WHERE e.eventoCodigo = :eventoCodigo "
                    + "AND e.entidade = :entidade AND e.registro = :registro";
            TypedQuery<NaoOptanteIncidencia> query = em.createQuery(jpql, NaoOptanteIncidencia.class);
            query.setParameter("eventoCodigo", selectedItem.getEventoCodigo());
            query.setParameter("entidade", selectedItem.getEntidade());
            query.setParameter("registro", selectedItem.getRegistro());
            NaoOptanteIncidencia obj = query.getSingleResult();
            selectedItem.setId(obj.getId());
            return selectedItem;
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Cancellations that match the movement's registration, entity, leave number and item, with
     * legal type and user fetched.
     */
    @Override
    public List<CancelaLicencaPremio> getCancelaConvocaLicencaPremioByMovimento(LicencaPremioMovimento movimentoLicencaPremio) {
        try {
            String jpql = "SELECT c FROM CancelaLicencaPremio c "
                    + "LEFT JOIN FETCH c.tipolegal "
                    + "LEFT JOIN FETCH c.usuario "
                    + "WHERE c.registro = :registro "
                    + "and c.entidade = :entidade "
                    + "and c.licencapremio = :licencaPremio "
                    + "and c.itemLicencaPremio = :itemLicencaPremio";
            final TypedQuery<CancelaLicencaPremio> query = em.createQuery(jpql, CancelaLicencaPremio.class);
            query.setParameter("registro", movimentoLicencaPremio.getLicencaPremioMovimentoPK().getRegistro());
            query.setParameter("entidade", movimentoLicencaPremio.getLicencaPremioMovimentoPK().getEntidade());
            query.setParameter("licencaPremio", movimentoLicencaPremio.getLicencaPremioMovimentoPK().getLicencapremio());
            query.setParameter("itemLicencaPremio", movimentoLicencaPremio.getLicencaPremioMovimentoPK().getItem());
            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Days of absence with classification '07' or '23' inside the vacation record's accrual
     * window, minus the days covered by returns on the same events. Only absences of at least one
     * day, or negative ones, count, so a 0.5-day entry is left out, as are entries flagged for
     * frequency control only. A single 5-day absence with a return from the 10th to the 12th gives
     * 5 - (trunc(2)+1) = 2. With no matching absence, SUM yields null and null is returned.
     */
    @Override
    public Double getFaltasAbonadasByTrabalhador(Ferias ferias) {
        try {

            final String jpql = "SELECT SUM(f.dias) - COALESCE(sum(trunc(d.dataFim - d.dataInicio)+1), 0) FROM Falta f LEFT JOIN f.evento e LEFT JOIN e.faltaDevolucaoList d WHERE f.entidadeCodigo = :entidade AND f.registro = :registro AND f.data BETWEEN :aquisitivoInicio AND :aquisitivoFim AND ((f.dias >= 1.0) OR (f.dias < 0.0)) AND e.classificacao IN ('07', '23') AND COALESCE(f.apenasControleFrequencia, 'N') = 'N' ";

            final TypedQuery<Double> query = em.createQuery(jpql, Double.class);
            query
                    .setParameter("entidade", ferias.getEntidade())
                    .setParameter("registro", ferias.getRegistro())
                    .setParameter("aquisitivoInicio", ferias.getAquisitivoInicio())
                    .setParameter("aquisitivoFim", ferias.getAquisitivoFim());

            return query.getSingleResult();
        } catch (NoResultException nre) {
            return 0D;
        }
    }

    @Override
    public Double getFaltasInjustificadasByTrabalhador(Ferias ferias) {

        try {

            // Unjustified absences in the accrual window, taken from two sources. One is absence
            // entries of classification '06' net of returns, summed as in
            // getFaltasAbonadasByTrabalhador. The other is time-clock events of the same
            // classification. Each non-null total goes into a list: absence entries of 4 days
            // against 2.5 days from the clock give 2.5.
            String jpqlFromFalta = "SELECT SUM(f.dias) - COALESCE(sum(trunc(d.dataFim - d.dataInicio)+1), 0) FROM Falta f LEFT JOIN f.evento e LEFT JOIN e.faltaDevolucaoList d WHERE f.registro = :registro AND f.entidadeCodigo = :entidade AND f.data BETWEEN :aquisitivoInicio AND :aquisitivoFim AND ((f.dias >= 1.0) OR (f.dias < 0.0)) AND e.classificacao = '06' AND COALESCE(f.apenasControleFrequencia, 'N') = 'N' ";

            TypedQuery<Double> queryFalta = em.createQuery(jpqlFromFalta, Double.class);
            queryFalta
                    .setParameter("entidade", ferias.getEntidade())
                    .setParameter("registro", ferias.getRegistro())
                    .setParameter("aquisitivoInicio", ferias.getAquisitivoInicio())
                    .setParameter("aquisitivoFim", ferias.getAquisitivoFim());

            List<Double> resultList = new ArrayList<>();

            Double valorFalta = queryFalta.getSingleResult();
            if (valorFalta != null) {
                resultList.add(valorFalta);
            }

            // Clock quantities are turned into days by dividing by the worker's horasEfetivas, or
            // by 1 when that is unset, so 16 with 8 effective hours counts as 2. Only clock months
            // flagged 'S' for payroll incorporation count. Dates before the bond's start date for
            // counting absences are ignored, with the query's fallback date used when the bond has
            // none. The outer COALESCE makes this total 0 rather than null.
            final String jpqlFromPonto = "SELECT COALESCE(SUM(pe.quantidade / COALESCE(t.horasEfetivas, 1)) - COALESCE(SUM(trunc(de.dataFim - de.dataInicio)+1),0),0) FROM Ponto p inner join p.eventos pe LEFT JOIN pe.pontoMes pm LEFT JOIN pe.evento e LEFT JOIN pe.trabalhador t LEFT JOIN t.vinculo v LEFT JOIN e.faltaDevolucaoList de  WHERE p.registro = :registro AND p.entidadeCodigo = :entidade AND p.data BETWEEN :aquisitivoInicio AND :aquisitivoFim AND p.data >= COALESCE(v.ferias.dataInicialParaApurarFaltas, '01.01.1900') AND ((pe.quantidade >= 1.0) OR (pe.quantidade < 0.0)) AND e.classificacao = '06' AND COALESCE(pm.incorporarCalculoFolha, 'N') = 'S' ";

            final TypedQuery<BigDecimal> queryPonto = em.createQuery(jpqlFromPonto, BigDecimal.class);
            queryPonto
                    .setParameter("entidade", ferias.getEntidade())
                    .setParameter("registro", ferias.getRegistro())
                    .setParameter("aquisitivoInicio", ferias.getAquisitivoInicio())
                    .setParameter("aquisitivoFim", ferias.getAquisitivoFim());

            final Double valorPonto = queryPonto.getSingleResult().doubleValue();
            if (valorPonto != null) {
                resultList.add(valorPonto);
            }

            // retorna o menor valor entre faltas lançadas e faltas apuradas no ponto
            Collections.sort(resultList);
            return resultList.get(0);

        } catch (NoResultException nre) {
            return 0D;
        }
    }

    /**
     * Justified absences of classification '05' in the accrual window. The conditions on d keep
     * only absences whose event has a return of tipoFalta 2 that starts on or after the absence
     * date and ends on or before it. Absences with no such return are not counted at all, and the
     * counted ones have the returns' spans subtracted.
     */
    @Override
    public Double getFaltasJustificadas(Ferias ferias) {
        try {
            String jpql = "SELECT SUM(f.dias) - COALESCE(sum(trunc(d.dataFim - d.dataInicio)+1), 0) FROM Falta f LEFT JOIN f.evento e LEFT JOIN e.faltaDevolucaoList d WHERE f.registro = :registro AND f.entidadeCodigo = :entidade AND f.data BETWEEN :aquisitivoInicio AND :aquisitivoFim AND ((f.dias >= 1.0) OR (f.dias < 0.0)) AND e.classificacao = '05' AND COALESCE(f.apenasControleFrequencia, 'N') = 'N' AND d.dataInicio >= f.data AND d.dataFim <= f.data and d.tipoFalta = 2";
            TypedQuery<Double> query = em.createQuery(jpql, Double.class);
            query
                    .setParameter("entidade", ferias.getEntidade())
                    .setParameter("registro", ferias.getRegistro())
                    .setParameter("aquisitivoInicio", ferias.getAquisitivoInicio())
                    .setParameter("aquisitivoFim", ferias.getAquisitivoFim());
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return 0D;
        }
    }

    /**
     * Writes the worker's time-clock settings with a native UPDATE on TRABALHADOR: schedule, clock
     * group, clock type id, web clock flag as 'S' or 'N', card and rack numbers, overtime limit
     * and card implementation date. A null VO does nothing. Any exception is printed and
     * swallowed, so the caller is not told of a failure.
     */
    @Override
    public void saveCadastroTrabalhadorPonto(TrabalhadorCartaoPontoVO trabalhadorCartaoPonto, Integer userId, String logText) {
        if (trabalhadorCartaoPonto != null) {
            // The native update bypasses the persistence context, so managed Trabalhador instances
            // keep their old values within this transaction.
            String sql = "update TRABALHADOR T set T.JORNADA = :jornada, T.GRUPO_PONTO = :grupoPonto, T.TIPOPONTO = :tipoPonto, T.PONTO_WEB_AUTORIZADO = :pontoWebAutorizado, T.PTONUMCARTAO = :numeroCartao, T.PTONUMCHAPEIRA = :numeroChapeira, T.LIMITE_HORA_EXTRA = :limiteHoraExtra, T.DT_IMPLATACAO_CARTAO = :dataImplantacao WHERE T.EMPRESA = :empresa AND T.REGISTRO = :registro";

            try {
                int updates = em.createNativeQuery(sql)
                        .setParameter("empresa", trabalhadorCartaoPonto.getPk().getEntidade())
                        .setParameter("registro", trabalhadorCartaoPonto.getPk().getRegistro())
                        .setParameter("jornada", trabalhadorCartaoPonto.getJornadaCodigo())
                        .setParameter("grupoPonto", trabalhadorCartaoPonto.getGrupoPontoCodigo())
                        .setParameter("tipoPonto", trabalhadorCartaoPonto.getPonto().getTipo() != null
                                ? trabalhadorCartaoPonto.getPonto().getTipo().getId() : null)
                        .setParameter("pontoWebAutorizado", trabalhadorCartaoPonto.getPonto().getPontoWebAutorizado() ? "S" : "N")
                        .setParameter("numeroCartao", trabalhadorCartaoPonto.getPonto().getNumeroCartao())
                        .setParameter("numeroChapeira", trabalhadorCartaoPonto.getPonto().getNumeroChapeira())
                        .setParameter("limiteHoraExtra", trabalhadorCartaoPonto.getPonto().getLimiteHoraExtra())
                        .setParameter("dataImplantacao", trabalhadorCartaoPonto.getPonto().getDataImplantacaoCartao())
                        .executeUpdate();

                // A Siplog entry with action ALTEROU, the given user and text, and the table id of
                // TRABALHADOR is written only when the key matched a row.
                if (updates > 0) {
                    Siplog sipLog = Siplog.builder()
                            .hour(new Date())
                            .date(new Date())
                            .text(logText)
                            .userId(userId)
                            .action(SiplogAction.ALTEROU)
                            .tableId(sipLogService.getTableId("TRABALHADOR"))
                            .build();
                    sipLogService.registerLog(sipLog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
