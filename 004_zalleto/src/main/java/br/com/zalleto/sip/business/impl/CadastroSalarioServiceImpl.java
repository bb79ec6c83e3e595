/*
 * Manages Salario records and the bulk value changes applied to them, all through the "sipwebPU"
 * entity manager. alterarValor stores one HistoricoAlteracaoSalarial header under a generated key.
 * For every salary given, it also stores a SalarioAlterado row holding the value before and after
 * the change. desfazerAlteracao later writes the earlier values back from those rows. Create,
 * update and delete of single salaries share one key rule: entidade and codigo must both be
 * non-blank. The read methods build history view objects, load one salary with its legal-document
 * types, and list change headers newest first.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.HistoricoAlteracaoSalarial;
import br.com.zalleto.sip.persistence.entity.HistsalSalsPK;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.SalarioAlterado;
import br.com.zalleto.sip.persistence.entity.SalarioPK;
import br.com.zalleto.sip.persistence.vo.HistoricoAlteracaoSalarioVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroSalarioServiceImpl implements CadastroSalarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Service para autocomplete
     */
    @EJB
    private AutoCompleteService autoCompleteService;

    @EJB
    private GenIdService genid;

    public CadastroSalarioServiceImpl() {
    }

    @Override
    public void alterarValor(List<Salario> items, HistoricoAlteracaoSalarial parametros) throws BusinessExceptionRollbackEJB {

        try {
            // The header key is filled from the "GEN_HISTSAL" generator before persisting, so
            // every SalarioAlterado created below points at an already keyed header.
            parametros.getHistsalPK().setCodhistsal(genid.getNext("GEN_HISTSAL").intValue());
            // Its date and time order the undo list, latest first.
            Date agora = new Date();
            parametros.setData(agora);
            parametros.setHora(agora);
            em.persist(parametros);

            for (Salario salario : items) {
                SalarioAlterado salarioAlterado = new SalarioAlterado(new HistsalSalsPK());
                salarioAlterado.setHistoricoAlteracaoSalarial(parametros);
                salarioAlterado.setSalario(salario);
                // The old value is read before setValor overwrites it; moving this after the
                // update would record the new value twice.
                salarioAlterado.setValorAnterior(salario.getValor());
                BigDecimal novoValor = parametros.calculaNovoValor(salario.getValor());
                salarioAlterado.setValorAtual(novoValor);
                salario.setValor(novoValor);
                // The salary is merged and its audit row persisted in the same loop pass, so each
                // changed salary gets exactly one SalarioAlterado under this header.
                em.merge(salario);
                em.persist(salarioAlterado);
            }

        } catch (Exception e) {
            // Any failure, including one from the generator or from calculaNovoValor, is rethrown
            // as BusinessExceptionRollbackEJB carrying only the original message, not the cause.
            throw new BusinessExceptionRollbackEJB(e.getMessage());
        }
    }

    @Override
    public void desfazerAlteracao(HistoricoAlteracaoSalarial parametro) {
        // The caller's header, with who undid it and when, is merged; its SalarioAlterado list
        // comes from the persistence context.
        parametro = em.merge(parametro);

        List<SalarioAlterado> salarios = parametro.getHistsalSalsList();
        // Each linked salary gets back its valorAnterior; the header and its SalarioAlterado rows
        // are left in place.
        for (SalarioAlterado salarioAlterado : salarios) {
            Salario salario = salarioAlterado.getSalario();
            salario.setValor(salarioAlterado.getValorAnterior());
            em.merge(salario);
        }
    }

    public void createSalario(Salario salario)
            throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveSalario(salario, true);
    }

    public void updateSalario(Salario salario)
            throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        saveSalario(salario, false);
    }

    /**
     * Shared by create and update. A null entity gives NullEntityException; a null key, or a blank
     * entidade or codigo, gives NullPrimaryKeyException.
     */
    private void saveSalario(Salario salario, boolean create)
            throws PrimaryKeyInUseException, NullPrimaryKeyException, NullEntityException {
        if (salario != null) {
            SalarioPK pk = salario.getSalarioPK();
            if ((pk != null) && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
                if (create) {
                    // Create refuses a key that is already stored: if entidade "1" with codigo
                    // "10" exists, saving it again throws PrimaryKeyInUseException. Update merges
                    // without this check.
                    if (em.find(Salario.class, pk) != null) {
                        throw new PrimaryKeyInUseException("código");
                    }
                    // ID is not part of the key: a new salary takes it from its generator.
                    salario.setId(genid.getNext(Salario.GENERATOR).intValue());
                    em.persist(salario);
                } else {
                    em.merge(salario);
                }
            } else {
                throw new NullPrimaryKeyException();
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Uses the same key rule as saveSalario; a well-formed key with no stored row throws
     * EntityNotFoundException.
     */
    public void deleteSalario(SalarioPK pk) throws EntityNotFoundException, NullPrimaryKeyException {
        if ((pk != null) && StringUtils.isNotBlank(pk.getEntidade()) && StringUtils.isNotBlank(pk.getCodigo())) {
            Salario salario = em.find(Salario.class, pk);
            if (salario != null) {
                em.remove(salario);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    /**
     * Runs outside any container transaction and hands the search text straight to the shared
     * autocomplete service.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Salario> getSalariosByCodigoOrNome(String entidadeId, String valor) {
        return autoCompleteService.getForAutocomplete(Salario.class, entidadeId, valor, 3);
    }

    /**
     * Left joins keep a SalarioAlterado row even when its header or the header's user is missing;
     * those fields then come back null. There is no order by clause.
     */
    public List<HistoricoAlteracaoSalarioVo> getHistoricoAlteracoesSalario(Salario selectedItem) {
        String jpql = "select new br.com.zalleto.sip.persistence.vo.HistoricoAlteracaoSalarioVo("
                + "h.tipoLegal as tipoLegal,"
                + "h.numeroDocumento as numeroDocumento,"
                + "h.dataDocumento as dataDocumento,"
                + "h.operacao as operacao,"
                + "sa.valorAnterior as valorAnterior,"
                + "h.valor as indice,"
                + "sa.valorAtual as valorAtual,"
                + "h.data as data,"
                + "u.nome as nomeUsuario) "
                + "from SalarioAlterado sa "
                + "left join sa.historicoAlteracaoSalarial h "
                + "left join h.usuario u "
                + "where sa.salario = :salario";
        TypedQuery<HistoricoAlteracaoSalarioVo> q = this.em.createQuery(jpql, HistoricoAlteracaoSalarioVo.class);
        q.setParameter("salario", selectedItem);
        return q.getResultList();
    }

    /**
     * Fetch joins load the tipoLegal of both the creation and the extinction document in this one
     * query. getSingleResult throws NoResultException when the key matches nothing.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Salario getSalarioFetched(SalarioPK salarioPK) {
        String jpql = "select s from Salario s "
                + "left join fetch s.documentoCriacao.tipoLegal "
                + "left join fetch s.documentoExtincao.tipoLegal "
                + "where s.salarioPK = :pk";
        TypedQuery<Salario> query = this.em.createQuery(jpql, Salario.class);
        query.setParameter("pk", salarioPK);
        return query.getSingleResult();
    }

    /**
     * Returns only headers whose key entidade matches, with user and tipoLegal fetched alongside,
     * sorted by data and then hora, both descending.
     */
    public List<HistoricoAlteracaoSalarial> getHistoricosAlteracoesSalariais(String entidadeCodigo) {
        String jpql = "select h from HistoricoAlteracaoSalarial h "
                + "left join fetch h.usuario "
                + "left join fetch h.tipoLegal "
                + "where h.histsalPK.entidade = :entidadeCodigo "
                + "order by h.data desc, h.hora desc";
        TypedQuery<HistoricoAlteracaoSalarial> q = this.em.createQuery(jpql, HistoricoAlteracaoSalarial.class);
        q.setParameter("entidadeCodigo", entidadeCodigo);
        return q.getResultList();
    }

}
