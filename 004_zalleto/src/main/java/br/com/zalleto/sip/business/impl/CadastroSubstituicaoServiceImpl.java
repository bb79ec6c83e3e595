/*
 * Records a substitution in which one worker stands in for another, and builds the rows that
 * follow from it. saveSubstituicao persists or merges the Substituicao.
 * getRegistroSubstituicaoCompleto reloads it with its associations fetched. The two
 * get...FromSubstituicao methods copy its fields into an Eventuais or HistoricoTrabalhadorCargo
 * that the caller supplies, and they save nothing. saveEventual then stores the Eventuais. New
 * integer ids for both entities come from named generators in GenIdService, and every method works
 * through the one injected EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AutoCompleteService;
import br.com.zalleto.sip.business.api.CadastroSubstituicaoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargoAudesp;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Substituicao;
import br.com.zalleto.sip.persistence.entity.TipoControleEventuaisDiversos;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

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
public class CadastroSubstituicaoServiceImpl implements CadastroSubstituicaoService {

    /**
     * Shared persistence context for the sipwebPU unit; finds, persists, merges and removes all
     * run through it.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Supplies the next value of a named id generator; callers narrow the result to int with
     * intValue.
     */
    @EJB
    private GenIdService genIdService;
    @EJB
    private AutoCompleteService autoCompleteService;

    /**
     * Null input throws NullEntityException. The create path fills the entity codes from both
     * workers' keys and assigns a generated id before persisting. The update path only merges, and
     * only when the substitute's registro matches the linked history row.
     */
    @Override
    public void saveSubstituicao(Substituicao substituicao, boolean isCreate) throws BusinessException {
        if (substituicao != null) {
            if (isCreate) {
                // The duplicate check runs only for an id the caller already set, and that id is
                // then overwritten with the generator value before persist.
                if (substituicao.getId() != null) {
                    if ((em.find(Substituicao.class, substituicao.getId())) != null) {
                        throw new PrimaryKeyInUseException();
                    }
                }
                // Both trabalhadorSubstituido and trabalhadorSubstituto, and their primary keys,
                // must be set here; a missing one fails with a NullPointerException before
                // anything is persisted.
                substituicao.setEntidadeCargoSubstituido(substituicao.getTrabalhadorSubstituido().getTrabalhadorPK().getEntidade());
                substituicao.setEntidadeCargoSubstituto(substituicao.getTrabalhadorSubstituto().getTrabalhadorPK().getEntidade());
                // The substituted-worker entity field is taken from the substituted worker's key.
                substituicao.setEntidadeTrabalhadorSubstituido(substituicao.getTrabalhadorSubstituido().getTrabalhadorPK().getEntidade());
                // Taken from the GEN_SUBSTITUICAO generator after every check has passed, so a
                // rejected create draws no id.
                substituicao.setId(genIdService.getNext("GEN_SUBSTITUICAO").intValue());
                em.persist(substituicao);
            } else {
                // Needs historicoTrabalhadorCargo to be set, and it calls equals on the
                // substitute's registro, so a null there fails before the message below can be
                // built.
                if (!substituicao.getRegistroTrabalhadorSubstituto().equals(substituicao.getHistoricoTrabalhadorCargo().getRegistro())) {
                    throw new BusinessException("Não é possível desfazer o Histórico de cargos. "
                            + "O registro de Substituição não corresponde ao útlimo item.");
                }
                // merge copies the state onto a managed instance; the object passed in stays
                // detached.
                em.merge(substituicao);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deleteSubstituicao(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Looked up by the int code; a missing row throws EntityNotFoundException rather than
            // returning quietly.
            Substituicao substituicao = em.find(Substituicao.class, codigo);
            if (substituicao != null) {
                em.remove(substituicao);
            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Runs outside any transaction and only delegates the name fragment to the shared autocomplete
     * lookup for Trabalhador.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<Trabalhador> getTrabalhadorByRegistroNome(String nome) {
        return autoCompleteService.getForAutocomplete(Trabalhador.class, nome);
    }

    @Override
    public Substituicao getRegistroSubstituicaoCompleto(Integer id) {
        // Left fetch joins load every association in this one query, so a Substituicao whose
        // association is null is still returned. Its associations stay usable after the
        // transaction ends, which the get...FromSubstituicao methods rely on when they read the
        // workers.
        String jpql = "SELECT s FROM Substituicao s "
                + "LEFT JOIN FETCH s.cargoSubstituido "
                + "LEFT JOIN FETCH s.cargoSubstituto "
                + "LEFT JOIN FETCH s.trabalhadorSubstituido "
                + "LEFT JOIN FETCH s.trabalhadorSubstituto "
                + "LEFT JOIN FETCH s.tipoLegal "
                + "LEFT JOIN FETCH s.eventual "
                + "LEFT JOIN FETCH s.historicoTrabalhadorCargo "
                + "WHERE s.id = :id";

        TypedQuery<Substituicao> query = em.createQuery(jpql, Substituicao.class);
        query.setParameter("id", id);

        // getSingleResult throws NoResultException when no Substituicao has the id instead of
        // returning null.
        return query.getSingleResult();
    }

    /**
     * Fills the given Eventuais in place and also returns it. Entity, registro and unit come from
     * the substitute, and the dates and document come from the substitution. The control is fixed
     * to monthly on the monthly payroll, not yet settled. Nothing is persisted; pass the result to
     * saveEventual.
     */
    @Override
    public Eventuais getEventuaisFromSubstituicao(Eventuais eventuais, Substituicao substituicao) {

        eventuais.setEntidade(substituicao.getEntidadeTrabalhadorSubstituto());
        eventuais.setRegistro(substituicao.getRegistroTrabalhadorSubstituto());
        eventuais.setDataInicial(substituicao.getPeriodoInicio());
        eventuais.setDataFinal(substituicao.getPeriodoTermino());
        eventuais.setUnidadeCodigo(substituicao.getTrabalhadorSubstituto().getUnidadeCodigo());
        eventuais.setControle(TipoControleEventuaisDiversos.MESES);
        eventuais.setReferenciaTipo(ReferenciaTipo.FOLHA_MENSAL);
        eventuais.setQuitado(false);
        eventuais.setTipoLegalCodigo(substituicao.getTipoLegalCodigo());
        eventuais.setDataDocumento(substituicao.getData());
        eventuais.setNumeroDocumento(substituicao.getNumeroDocumento());

        return eventuais;
    }

    @Override
    public HistoricoTrabalhadorCargo getHistoricoTrabalhadorCargoFromSubstituicao(HistoricoTrabalhadorCargo historicoCargo, Substituicao substituicao) {
        // The history row belongs to the substitute, while the cargo it records is the substituted
        // worker's current one. The previous-cargo code is the substitute's own cargo code, so a
        // later return can restore it.
        historicoCargo.setEntidadeCodigo(substituicao.getEntidadeTrabalhadorSubstituto());
        historicoCargo.setRegistro(substituicao.getRegistroTrabalhadorSubstituto());
        historicoCargo.setTrabalhador(substituicao.getTrabalhadorSubstituto());
        historicoCargo.setCargo(substituicao.getTrabalhadorSubstituido().getCargoAtual());
        historicoCargo.setCargoCodigo(substituicao.getCodigoCargoSubstituido());
        // Transfer and inclusion times are two separate new Date calls, so they may differ by a
        // few milliseconds.
        historicoCargo.setDataHoraTransferencia(new Date());
        historicoCargo.setDataDocumento(substituicao.getData());
        historicoCargo.setTipoLegalCodigo(substituicao.getTipoLegalCodigo());
        historicoCargo.setNumeroDocumento(substituicao.getNumeroDocumento());
        historicoCargo.setDataHoraInclusao(new Date());
        historicoCargo.setCargoAnteriorCodigo(substituicao.getCodigoCargoSubstituto());
        // The document date doubles as the posse date, and the substitution period gives the
        // exercise start and end.
        historicoCargo.setDataPosse(substituicao.getData());
        historicoCargo.setDataExercicio(substituicao.getPeriodoInicio());
        historicoCargo.setDataTermino(substituicao.getPeriodoTermino());
        historicoCargo.setRetornoAutomaticoExecutado(false);
        historicoCargo.setObservacao(substituicao.getMotivo());
        historicoCargo.setSituacaoFuncional(substituicao.getTrabalhadorSubstituto().getSituacaoFuncional());

        // Return value ignored: the helper mutates the same historicoCargo and sets its Audesp
        // part.
        getTipoExercicioAtividadeCargo(historicoCargo);

        return historicoCargo;
    }

    /**
     * Always replaces the Audesp object, then maps the cargo's natureza onto the Audesp exercise
     * type. For example, FUNCAO_DE_CONFIANCA and FUNCAO_GRATIFICADA both give EFETIVO_EM_COMISSAO,
     * and ESTAGIARIO gives TEMPORARIO. The cargo must be set, and a null natureza makes the switch
     * throw NullPointerException.
     */
    private HistoricoTrabalhadorCargo getTipoExercicioAtividadeCargo(HistoricoTrabalhadorCargo historicoCargo) {

        CargoNatureza natureza = historicoCargo.getCargo().getNatureza();

        historicoCargo.setAudesp(new HistoricoTrabalhadorCargoAudesp());

        switch (natureza) {
            case EFETIVO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.EFETIVO);
                break;
            case COMISSAO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO);
                break;
            case TEMPORARIO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.TEMPORARIO);
                break;
            case FUNCAO_DE_CONFIANCA:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO);
                break;
            case EMPREGO_PUBLICO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.EFETIVO);
                break;
            case ESTAGIARIO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.TEMPORARIO);
                break;
            case CONSELHEIRO:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.ELETIVO);
                break;
            case FUNCAO_GRATIFICADA:
                historicoCargo.getAudesp().setTipoExercicioAtividade(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO);
                break;
            // Any other natureza leaves the new Audesp object with no exercise type set.
            default:
                break;
        }

        return historicoCargo;

    }

    /**
     * A null or zero codigo counts as new and takes the next GEN_EVENTUAIS value before persist;
     * any other codigo is merged. A null eventuais fails on getCodigo.
     */
    @Override
    public void saveEventual(Eventuais eventuais) throws BusinessException {
        if (eventuais.getCodigo() == null || eventuais.getCodigo() == 0) {
            int newCodigo;
            newCodigo = genIdService.getNext("GEN_EVENTUAIS").intValue();
            eventuais.setCodigo(newCodigo);
            em.persist(eventuais);
        } else {
            em.merge(eventuais);
        }
    }

}
