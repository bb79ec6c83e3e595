/*
 * Stateless EJB that stores and looks up job positions (Cargo) and their related records through
 * one container-managed EntityManager. Writes go through saveCargo, delete and saveAlteracaoVaga.
 * Reads build JPQL strings, sometimes adding fragments by condition, bind named parameters and
 * return entities or value objects built by constructor expressions. Many lookups are handed to
 * AutoCompleteService, and numeric IDs come from GenIdService. The report method picks one of two
 * staff-count queries by counting option and passes the rows with the EntityManager to
 * ReportBuilder, which exports a PDF; several lookups return null instead of an empty list when
 * nothing applies.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracao;
import br.com.zalleto.sip.persistence.entity.CargoIR;
import br.com.zalleto.sip.persistence.entity.CargoOpcaoContagem;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.Carreira;
import br.com.zalleto.sip.persistence.entity.CboOcupacao;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;
import br.com.zalleto.sip.persistence.entity.EventoCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoVaga;
import br.com.zalleto.sip.persistence.entity.Instrucao;
import br.com.zalleto.sip.persistence.entity.PlanoCargo;
import br.com.zalleto.sip.persistence.entity.UF;
import br.com.zalleto.sip.persistence.entity.Vaga;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoCargosFuncoesEmpregosParameter;
import br.com.zalleto.sipweb.vo.CargoReferenciaSalarialVo;
import br.com.zalleto.sipweb.vo.CboVo;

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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * The class holds no state of its own beyond injected references, so any pooled instance can serve
 * any call.
 */
@Stateless
public class CadastroCargoServiceImpl implements CadastroCargoService {

    /**
     * Used for every query, persist and merge here, and also handed to ReportBuilder so the report
     * can run its own queries.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Takes generic code-or-name lookups; the trailing int some calls pass is handed through as
     * given.
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * Supplies generator values for new Cargo ids and for CargoAlteracao ids; each result is
     * narrowed with intValue.
     */
    @EJB
    private GenIdService genIdService;

    /**
     * Returns one row per Cargo of the entity created on or before dataBase, with the four stored
     * vacancy totals and four counts of filled posts. Each count is a correlated subquery over
     * Trabalhador whose initial cargo is this row's cargo, split by tipoCargoInicial '1' to '4',
     * for workers admitted on or before dataBase and not dismissed by then. Example: with dataBase
     * 30 June, a worker dismissed on 30 June is not counted, since dataDemissao > dataBase fails,
     * but one dismissed on 1 July is.
     */
    @Override
    public List<QuadroPessoalVO> getQuadroPessoalFromCadastro(
            RelacaoCargosFuncoesEmpregosParameter parameters) {
        String queryStr = null;
        // The totals are cast to long so the constructor expression matches the QuadroPessoalVO
        // constructor types. The $P{[name],[path],[:param]} tokens are resolved by
        // FilterUtils.buildQuery from the filter models before the string reaches JPA.
        final String INICIAL = "select new br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO"
                + "(c.codigo as codigoCargo, c.nome as nomeCargo, c.natureza as naturezaCargo, "
                + "CAST(c.vagaCargo as long) as totalVagasCargo, CAST(c.vagaFuncao as long) as totalVagasFuncao, "
                + "CAST(c.vagaEmprego as long) as totalVagasEmprego, CAST(c.vagaContrato as long) as totalVagasContrato, "
                + "(select count(t1.trabalhadorPK.registro) "
                + "from Trabalhador t1 where t1.cargoInicial.cargoPK = c.cargoPK and t1.tipoCargoInicial = '1' "
                + "and t1.dataAdmissao <= :dataBase "
                + "and ((t1.dataDemissao > :dataBase) or (t1.dataDemissao is null)) "
                + ") as vagasProvidasCargo, "
                + "(select count(t2.trabalhadorPK.registro) "
                + "from Trabalhador t2 where t2.cargoInicial.cargoPK = c.cargoPK and t2.tipoCargoInicial = '2' "
                + "and t2.dataAdmissao <= :dataBase "
                + "and ((t2.dataDemissao > :dataBase) or (t2.dataDemissao is null)) "
                + ") as vagasProvidasFuncao, "
                + "(select count(t3.trabalhadorPK.registro) "
                + "from Trabalhador t3 where t3.cargoInicial.cargoPK = c.cargoPK and t3.tipoCargoInicial = '3' "
                + "and t3.dataAdmissao <= :dataBase "
                + "and ((t3.dataDemissao > :dataBase) or (t3.dataDemissao is null)) "
                + ") as vagasProvidasEmprego, "
                + "(select count(t4.trabalhadorPK.registro) "
                + "from Trabalhador t4 where t4.cargoInicial.cargoPK = c.cargoPK and t4.tipoCargoInicial = '4' "
                + "and t4.dataAdmissao <= :dataBase "
                + "and ((t4.dataDemissao > :dataBase) or (t4.dataDemissao is null)) "
                + ") as vagasProvidasContrato "
                + ") from Cargo c "
                + "where c.entidade.codigo = :codigoEntidade "
                + "and c.criacao.data <= :dataBase "
                + "and $P{[codigo],[c.codigo],[:codigo]} "
                + "and $P{[nomeCargo],[c.nome],[:nomeCargo]} "
                + "and $P{[naturezaCargo],[c.natureza],[:naturezaCargo]} "
                + "and $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} "
                + "and $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} "
                + "and $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} ";
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        queryStr = FilterUtils.buildQuery(INICIAL, models, false);
        StringBuilder sb = new StringBuilder(queryStr);

        // Appended after the filters are resolved, so it applies whatever filters were chosen; it
        // keeps only cargos with no extinction date.
        if (parameters.getOmitirCargosExtintos()) {
            sb.append("and c.extincao.data is null ");
        }
        TypedQuery<QuadroPessoalVO> q = em.createQuery(sb.toString(), QuadroPessoalVO.class);
        // Filter values are bound on the built query; codigoEntidade and dataBase are bound apart
        // because they are written into the base string itself.
        FilterUtils.setParamenters(parameters.getFilterEntity(), q);
        q.setParameter("codigoEntidade", parameters.getEntidade().getCodigo());
        q.setParameter("dataBase", parameters.getDataBase());
        return q.getResultList();
    }

    /**
     * Uses dataBase to find the entity's Referencia of type '1' whose first and last day enclose
     * it. getSingleResult throws NoResultException when no such period exists and
     * NonUniqueResultException when several do, so the report fails instead of counting.
     */
    @Override
    public List<QuadroPessoalVO> getQuadroPessoalFromMovimento(
            RelacaoCargosFuncoesEmpregosParameter parameters) {
        String queryStr = null;
        final String jpql = "select r.codigo from Referencia r "
                + "where r.entidadeCodigo = :codigoEntidade and :dataBase between r.primeiroDia and r.ultimoDia and r.tipo = '1'";
        TypedQuery<Integer> query = em.createQuery(jpql, Integer.class);
        query.setParameter("codigoEntidade", parameters.getEntidade().getCodigo());
        query.setParameter("dataBase", parameters.getDataBase());
        Integer codigoReferencia = query.getSingleResult();

        // Same row shape as the cadastro query, but only the cargo and emprego counts still come
        // from Trabalhador by initial cargo and admission/dismissal dates. The funcao and contrato
        // counts come from Bases rows of the found reference, grouped by the cargo recorded on the
        // Bases row, filtered by the worker's tipoCargoInicial.
        final String ATUAL = "select new br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO"
                + "(c.codigo as codigoCargo, c.nome as nomeCargo, c.natureza as naturezaCargo, "
                + "CAST(c.vagaCargo as long) as totalVagasCargo, CAST(c.vagaFuncao as long) as totalVagasFuncao, "
                + "CAST(c.vagaEmprego as long) as totalVagasEmprego, CAST(c.vagaContrato as long) as totalVagasContrato, "
                + "(select count(t1.cargoInicial.codigo) "
                + "from Trabalhador t1 where t1.cargoInicial.cargoPK = c.cargoPK and t1.tipoCargoInicial = '1' "
                + "and t1.dataAdmissao <= :dataBase "
                + "and ((t1.dataDemissao > :dataBase) or (t1.dataDemissao is null)) "
                + ") as vagasProvidasCargo, "
                + "(select count(b2.cargo.codigo) "
                + "from Bases b2 join b2.trabalhador t2 where b2.referenciaCodigo = :codigoReferencia and b2.cargo.cargoPK = c.cargoPK and t2.tipoCargoInicial = '2' "
                + ") as vagasProvidasFuncao, "
                + "(select count(t3.cargoInicial.codigo) "
                + "from Trabalhador t3 where t3.cargoInicial.cargoPK = c.cargoPK and t3.tipoCargoInicial = '3' "
                + "and t3.dataAdmissao <= :dataBase "
                + "and ((t3.dataDemissao > :dataBase) or (t3.dataDemissao is null)) "
                + ") as vagasProvidasEmprego, "
                + "(select count(b4.cargo.codigo) "
                + "from Bases b4 join b4.trabalhador t4 where b4.referenciaCodigo = :codigoReferencia and b4.cargo.cargoPK = c.cargoPK and t4.tipoCargoInicial = '4' "
                + ") as vagasProvidasContrato "
                + ") from Cargo c "
                + "where c.entidade.codigo = :codigoEntidade "
                + "and c.criacao.data <= :dataBase "
                + "and $P{[codigo],[c.codigo],[:codigo]} "
                + "and $P{[nomeCargo],[c.nome],[:nomeCargo]} "
                + "and $P{[naturezaCargo],[c.natureza],[:naturezaCargo]} "
                + "and $P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} "
                + "and $P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} "
                + "and $P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} ";
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        queryStr = FilterUtils.buildQuery(ATUAL, models, false);
        StringBuilder sb = new StringBuilder(queryStr);

        // Same optional extinction filter as in the cadastro query.
        if (parameters.getOmitirCargosExtintos()) {
            sb.append("and c.extincao.data is null ");
        }

        TypedQuery<QuadroPessoalVO> q = em.createQuery(sb.toString(), QuadroPessoalVO.class);
        FilterUtils.setParamenters(parameters.getFilterEntity(), q);
        q.setParameter("codigoEntidade", parameters.getEntidade().getCodigo());
        q.setParameter("dataBase", parameters.getDataBase());
        // Only this query needs the reference code, since only its Bases subqueries use it.
        q.setParameter("codigoReferencia", codigoReferencia);
        return q.getResultList();
    }

    /**
     * Checks run in this order: a null entity gives NullEntityException; a null key or a blank
     * entidade or codigo gives NullPrimaryKeyException; on create, an already stored key gives
     * PrimaryKeyInUseException labelled with the code field. Only then is the cargo persisted
     * (create) or merged (update).
     */
    @Override
    public void saveCargo(Cargo cargo, boolean create) throws BusinessException {

        if (cargo != null) {
            CargoPK pk = cargo.getCargoPK();

            // isNotBlank rejects null, empty and whitespace-only strings, so a code of "  " counts
            // as missing.
            if (pk != null && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
                if (create) {
                    // find looks in the persistence context first and then the database, so a
                    // Cargo persisted earlier in the same transaction is also caught.
                    Cargo exist = em.find(Cargo.class, pk);

                    if (exist != null) {
                        throw new PrimaryKeyInUseException("c\u00f3digo");
                    }

                    // ID (UNQ_IDCARGOS) is not part of the key: a new cargo takes it from its
                    // generator.
                    cargo.setId(genIdService.getNext(Cargo.GENERATOR).intValue());
                    em.persist(cargo);
                } else {
                    // The update path does no existence check; JPA merge copies the state onto a
                    // managed instance and inserts when the key is not stored.
                    em.merge(cargo);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * A bulk JPQL delete runs straight in the database: it skips the persistence context and
     * entity cascades, and already loaded Cargo instances are not updated. The affected-row count
     * is discarded, so a key that matches nothing passes silently.
     */
    @Override
    public void delete(CargoPK pk) {
        em.createQuery("DELETE Cargo c WHERE c.cargoPK = :pk")
                .setParameter("pk", pk)
                .executeUpdate();
    }

    /**
     * NOT_SUPPORTED runs the lookup outside any transaction, suspending the caller's one for the
     * duration.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CargoIR> getCargosIRByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(CargoIR.class, valor, 3);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<ConselhoRegional> getConselhosRegionaisByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(ConselhoRegional.class, valor);
    }

    /**
     * Lookup over Carreira with no entity scope; the two-argument overload below adds one.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<Carreira> getCarreirasByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(Carreira.class, valor);
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<Instrucao> getInstrucoesByCodigoNome(String valor) {
        return autoCompleteService.getForAutocomplete(Instrucao.class, valor, 2);
    }

    /**
     * The entity code is passed along so the lookup is scoped to that entity's cargos.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<Cargo> getCargosByCodidoNome(String entidadeId, String valor) {
        return autoCompleteService.getForAutocomplete(Cargo.class, entidadeId, valor, 4);
    }

    /**
     * A value of digits only matches codigo exactly; anything else is a case-insensitive prefix
     * match on nome. Example: "12" finds code 12, while "ana" finds "Analista".
     * NumberUtils.isDigits is false for an empty string, so "" takes the prefix branch and matches
     * every name. Results are sorted by name and capped at 10.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<Carreira> getCarreirasByCodigoNome(String entidadeCodigo, String valor) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT p FROM Carreira p WHERE ");

        if (NumberUtils.isDigits(valor)) {
            sql.append("p.codigo = :valor ");
        } else {
            sql.append("UPPER(p.nome) LIKE UPPER(:valor)||'%' ");
        }
        // The entity condition is added only for a non-blank code, and its parameter is bound
        // under the same check, because binding a name the query does not contain makes JPA fail.
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            sql.append("AND p.entidade.codigo = :entidadeCodigo ");
        }

        sql.append("ORDER BY p.nome");
        TypedQuery<Carreira> query = em.createQuery(sql.toString(), Carreira.class);
        query.setParameter("valor", valor);
        if (StringUtils.isNotBlank(entidadeCodigo)) {
            query.setParameter("entidadeCodigo", entidadeCodigo);
        }
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * The current plan is the active one ('S') with the highest id. setMaxResults(1) keeps
     * getSingleResult from failing when several plans are active, and no active plan gives null.
     */
    public PlanoCargo getPlanoCargoAtualByEntitade(String entidadeId) {

        TypedQuery<PlanoCargo> query = em.createQuery("SELECT p FROM PlanoCargo p "
                + "where p.entidadeCodigo = :entidadeCodigo AND p.ativo = 'S' ORDER BY p.id DESC", PlanoCargo.class);
        query.setParameter("entidadeCodigo", entidadeId);
        query.setMaxResults(1);
        try {
            return query.getSingleResult();
        } catch (NoResultException nr) {
            return null;
        }
    }

    /**
     * Returns null for a null key or when the entity has no active plan; otherwise it lists the
     * salary references tied to this cargo within that plan, in the order of cs.ordem. The untyped
     * Query returns a raw list of CargoReferenciaSalarialVo.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CargoReferenciaSalarialVo> getCargosReferenciasSalariais(CargoPK cargoPK) {
        if (cargoPK != null) {
            PlanoCargo planoCargoAtual = getPlanoCargoAtualByEntitade(cargoPK.getEntidade());

            if (planoCargoAtual != null) {
                Query query = em.createQuery("SELECT NEW br.com.zalleto.sipweb.vo.CargoReferenciaSalarialVo"
                        + "(sa.salarioPK.codigo, sa.nome, sa.valor, cs.nivel) "
                        + "FROM CargoSalario cs "
                        + "JOIN cs.planoCargosCargo pcc "
                        + "JOIN cs.salario sa "
                        + "WHERE pcc.cargo.cargoPK = :cargoPK "
                        + "AND pcc.planoCargo.id = :planoCargoId "
                        + "ORDER BY cs.ordem");
                query.setParameter("cargoPK", cargoPK);
                query.setParameter("planoCargoId", planoCargoAtual.getId());
                return query.getResultList();
            }
        }
        return null;

    }

    /**
     * Substring match on the occupation name with no case folding, so case handling follows the
     * database; sorted by name and capped at 10.
     */
    @Override
    public List<CboOcupacao> findCboByName(String value) {
        TypedQuery<CboOcupacao> query = em.createQuery("SELECT co FROM CboOcupacao co WHERE co.nome like '%'||:nome||'%' ORDER BY co.nome", CboOcupacao.class);
        query.setParameter("nome", value);
        query.setMaxResults(10);
        return query.getResultList();
    }

    /**
     * Exact match on numeroCbo; none gives null, and several make getSingleResult throw
     * NonUniqueResultException.
     */
    @Override
    public CboOcupacao findCboByCodigo(String value) {
        TypedQuery<CboOcupacao> query = em.createQuery("SELECT co FROM CboOcupacao co WHERE co.numeroCbo = :numero", CboOcupacao.class);
        query.setParameter("numero", value);

        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * A blank value returns null without querying. The joins walk the CBO hierarchy from grand
     * group through principal subgroup, subgroup and family to occupation, giving one row per
     * occupation with its ancestor titles upper-cased.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<CboVo> getCbos(String value, boolean searchOnTree) {
        if (StringUtils.isNotBlank(value)) {
            StringBuilder jpql = new StringBuilder();
            jpql.append("SELECT ");
            jpql.append("NEW br.com.zalleto.sipweb.vo.CboVo(");
            jpql.append("oc.codIntOcup, ");
            jpql.append("UPPER(gg.titGdeGp), ");
            jpql.append("UPPER(sp.titSgpPcp), ");
            jpql.append("UPPER(sb.titSgp), ");
            jpql.append("UPPER(fa.titFamilia), ");
            jpql.append("oc.numeroCbo, ");
            jpql.append("UPPER(oc.nome)) ");

            jpql.append("FROM CboGrandeGrupo gg ");
            jpql.append("JOIN gg.cboSubgrupoPrincipalList sp ");
            jpql.append("JOIN sp.cboSubgrupoList sb ");
            jpql.append("JOIN sb.cboFamiliaList fa ");
            jpql.append("JOIN fa.cboOcupacaoList oc ");

            // A constant true condition lets the next clause always start with AND.
            jpql.append("WHERE 1=1 ");

            // Digits of length up to 6 are treated as a code: "2124" is matched exactly against
            // numeroCbo, while "1234567" has seven digits and falls to the name search.
            if (NumberUtils.isDigits(value) && value.length() <= 6) {//procura por código cbo
                jpql.append("AND oc.numeroCbo = :value ");
            } else {//procura por nome cbo
                jpql.append("AND UPPER(oc.nome) LIKE '%'||UPPER(:value)||'%' ");
            }

            // Adds an OR group that also matches the text inside any ancestor title, so
            // occupations can be found by group or family name.
            if (searchOnTree) {

                jpql.append("OR ( ");
                jpql.append("UPPER(gg.titGdeGp) LIKE '%'||UPPER(:value)||'%' OR ");
                jpql.append("UPPER(sp.titSgpPcp) LIKE '%'||UPPER(:value)||'%' OR ");
                jpql.append("UPPER(sb.titSgp) LIKE '%'||UPPER(:value)||'%' OR ");
                jpql.append("UPPER(fa.titFamilia) LIKE '%'||UPPER(:value)||'%'");
                jpql.append(" ) ");
            }

            jpql.append("ORDER BY oc.nome");

            TypedQuery<CboVo> query = em.createQuery(jpql.toString(), CboVo.class);
            query.setParameter("value", value);
            // At most 10 rows, which also bounds what getCbo can see.
            query.setMaxResults(10);

            return query.getResultList();
        }
        return null;
    }

    /**
     * Reuses getCbos without the tree search and returns a result only when exactly one row comes
     * back; zero rows, several rows or a blank input give null.
     */
    @Override
    public CboVo getCbo(String cbo) {
        List<CboVo> results = getCbos(cbo, false);
        if (results != null && results.size() == 1) {
            return results.get(0);
        }
        return null;
    }

    /**
     * The fetch joins load every listed association in the one query, because under NOT_SUPPORTED
     * there is no transaction and the returned Cargo is detached when the call ends.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public Cargo getCargoCompleto(CargoPK cargoPK, UF uf) {
        String jpql = "SELECT ca FROM Cargo ca "
                + "\nLEFT JOIN FETCH ca.cargoIR "
                + "\nLEFT JOIN FETCH ca.cnae "
                + "\nLEFT JOIN FETCH ca.conselhoRegional "
                + "\nLEFT JOIN FETCH ca.carreira "
                + "\nLEFT JOIN FETCH ca.criacao.tipoLegal "
                + "\nLEFT JOIN FETCH ca.extincao.tipoLegal "
                + "\nLEFT JOIN FETCH ca.criacao.veiculoPublicacao "
                + "\nLEFT JOIN FETCH ca.extincao.veiculoPublicacao "
                + "\nLEFT JOIN FETCH ca.instrucaoExigida \n";

        // Only the first matching state adds its state-specific association; MT adds two, and any
        // other state adds none.
        if (uf.isMS()) {
            jpql += "LEFT JOIN FETCH ca.tceMs ms \n";
        } else if (uf.isMG()) {
            jpql += "LEFT JOIN FETCH ca.tceMg mg \n";
        } else if (uf.isRJ()) {
            jpql += "LEFT JOIN FETCH ca.tceRj rj \n";
        } else if (uf.isMT()) {
            jpql += "LEFT JOIN FETCH ca.sipmtCargo mt \n"
                + "LEFT JOIN FETCH ca.sipMtCargoDiaria mtd \n";
        } else if (uf.isAM()) {
            jpql += "LEFT JOIN FETCH ca.tceAm am \n";
        }

        jpql += "WHERE ca.cargoPK = :cargoPK";

        TypedQuery<Cargo> query = em.createQuery(jpql, Cargo.class);
        query.setParameter("cargoPK", cargoPK);
        // An unknown key gives null instead of an exception.
        try {
            Cargo cargo = query.getSingleResult();

            // When the creation or extinction part reports itself empty, the value from its
            // NotNull getter is set in its place before the cargo is returned.
            if (cargo.isCriacaoEmpty()) {
                cargo.setCriacao(cargo.getCriacaoNotNull());
            }
            if (cargo.isExtincaoEmpty()) {
                cargo.setExtincao(cargo.getExtincaoNotNull());
            }
            return cargo;
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Each EventoCargo of the cargo comes with its evento loaded in the same query.
     */
    @Override
    public List<EventoCargo> getEventosCargoByCargoPK(CargoPK cargoPK) {
        try {
            TypedQuery<EventoCargo> q = em.createQuery("SELECT ec FROM EventoCargo ec LEFT JOIN FETCH ec.evento "
                    + "WHERE ec.cargo.cargoPK = :cargoPK ", EventoCargo.class);
            q.setParameter("cargoPK", cargoPK);
            return q.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Vacancies of the cargo come ordered by number, with their cargo, legal document types and
     * occupying worker fetched so callers can read them without more queries.
     */
    @Override
    public List<Vaga> getVagasCargo(CargoPK cargoPK) {
        try {
            TypedQuery<Vaga> query = em.createQuery("SELECT v FROM Vaga v "
                    + "LEFT JOIN FETCH v.cargo c "
                    + "LEFT JOIN FETCH v.documentoCriacao.tipolegalCriacao tc "
                    + "LEFT JOIN FETCH v.documentoExtincao.tipolegalExtincao te "
                    + "LEFT JOIN FETCH v.trabalhador t "
                    + "WHERE v.cargo.cargoPK = :cargoPK "
                    + "ORDER BY v.numero", Vaga.class);
            query.setParameter("cargoPK", cargoPK);
            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * History rows are matched on the idVaga column, each with its vacancy, that vacancy's legal
     * document types and the worker loaded.
     */
    @Override
    public List<HistoricoVaga> getHistoricoVagas(Integer idVaga) {
        TypedQuery<HistoricoVaga> query = em.createQuery("SELECT h FROM HistoricoVaga h "
                + "LEFT JOIN FETCH h.vaga v "
                + "LEFT JOIN FETCH v.documentoCriacao.tipolegalCriacao tc "
                + "LEFT JOIN FETCH v.documentoExtincao.tipolegalExtincao te "
                + "LEFT JOIN FETCH h.trabalhador t "
                + "WHERE h.idVaga = :id ", HistoricoVaga.class);
        query.setParameter("id", idVaga);
        try {
            return query.getResultList();
        } catch (NoResultException e) {
            return null;
        }

    }

    /**
     * Only merges the given state; no validation is done here despite the declared
     * BusinessException.
     */
    @Override
    public void saveAlteracaoVaga(Vaga vaga) throws BusinessException {
        em.merge(vaga);
    }

    /**
     * INICIAL counts from the cadastro query and ATUAL from the movimento query. Any other option
     * leaves consulta null, and that null is what goes to the report.
     */
    @Override
    public byte[] getRelacaoCargosFuncoesEmpregos(
            RelacaoCargosFuncoesEmpregosParameter parameters) throws BusinessException {
        List<QuadroPessoalVO> consulta = null;
        if (parameters.getContagem().equals(CargoOpcaoContagem.INICIAL)) {
            consulta = getQuadroPessoalFromCadastro(parameters);
        } else if (parameters.getContagem().equals(CargoOpcaoContagem.ATUAL)) {
            consulta = getQuadroPessoalFromMovimento(parameters);
        }

        // The entity and the full parameter object are both given to the report as named
        // parameters, and the EntityManager is passed through with them.
        return new ReportBuilder("reports/relacao-cargos-funcoes-empregos")
                .beans(consulta)
                .entityManager(em)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("PARAMETERS", parameters)
                .build()
                .exportToPdf();
    }

    /**
     * Each call takes a new value from the GEN_CARGOALTERACAO generator, whether or not the id is
     * later used.
     */
    @Override
    public Integer getIdCargoAlteracao() {
        return genIdService.getNext("GEN_CARGOALTERACAO").intValue();
    }

    @Override
    public String getNextCodigoCargo(Cargo cargo) {
        // coalesce supplies 0 when the entity has no Cargo yet, so the first code becomes "1". The
        // codes are compared as integers. For example, a stored maximum of "41" gives "42".
        // A code that is not an integer makes the query fail.
        final String jpql = "SELECT coalesce(max(CAST(c.cargoPK.codigo as integer)), 0) FROM Cargo c "
                + "where c.cargoPK.entidade = :entidadeCodigo";
        // Only the entity part of the cargo's key is read, so cargo and its key must be present.
        // The result is cast to Number because the exact numeric type of the aggregate depends on
        // the JPA provider.
        Number nextItem = (Number) em.createQuery(jpql).setParameter("entidadeCodigo", cargo.getCargoPK().getEntidade()).getSingleResult();

        // The code is not reserved here; saveCargo's create check is what rejects a code already
        // stored by the time it is saved.
        Integer codigo = nextItem.intValue() + 1;
        return codigo.toString();
    }

    /**
     * Matches alterations by the cargo code and entity columns taken from the cargo's key, with
     * their legal type and publication vehicle fetched in the same query.
     */
    @Override
    public List<CargoAlteracao> getCargoAlteracaoByCargoPk(Cargo cargo) {
        try {
            final String jpql = "SELECT c FROM CargoAlteracao c "
                    + "LEFT JOIN FETCH c.tipoLegal "
                    + "LEFT JOIN FETCH c.veiculoPublicacao "
                    + "WHERE c.cargoCodigo = :cargoCodigo "
                    + "AND c.entidade = :entidadeCodigo ";

            TypedQuery<CargoAlteracao> query = em.createQuery(jpql, CargoAlteracao.class);
            query.setParameter("entidadeCodigo", cargo.getCargoPK().getEntidade());
            query.setParameter("cargoCodigo", cargo.getCargoPK().getCodigo());

            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }
}
