/*
 * Keeps the per-worker history of changes to position (HistoricoTrabalhadorCargo), division,
 * subdivision, workplace, salary, unit and working hours, plus read-only views of names and
 * activities. A save appends a new history row and copies the new value onto the Trabalhador; a
 * revert removes a worker's latest row and puts back the previous value stored on it. Collective
 * reverts undo every row sharing one legal type, document number and document date, in pages of
 * 50. isLastHistoricoTrabalhador, which orders by dataHoraInclusao, gates every revert. Two
 * midnight timers roll expired position and salary changes back to their previous values.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.ChangeHistoricoTrabalhadorIsNotAllowed;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorAtividade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorCargo;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorDivisaoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorJornada;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalho;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorLocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorNome;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalario;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalarioPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisao;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidade;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorUnidadePK;
import br.com.zalleto.sip.persistence.entity.Movimento;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TransferenciaColetivaTipo;
import br.com.zalleto.sipweb.vo.TransferenciaColetivaVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabDivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabLocalTrabalhoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSubdivisaoWsVo;
import br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabUnidadeWsVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.math.NumberUtils;
import org.jboss.logging.Logger;

/**
 * Stateless EJB whose methods share the container-managed EntityManager, so a method's changes
 * join the caller's transaction unless the method is annotated otherwise. Changes made to managed
 * entities, such as a Trabalhador obtained from em.find, are written at flush or commit without an
 * explicit merge.
 */
@Stateless
public class CadastroHistoricoTrabalhadorServiceImpl implements CadastroHistoricoTrabalhadorService {

    /**
     * Supplies ids for HistoricoTrabalhadorCargo from the "GEN_HISTTRABCARGO" generator. Both
     * saveHistoricoTrabalhadorCargo and getGenerateIdForHistoricoCargo draw from it.
     */
    @EJB
    private GenIdService genid;

    /**
     * Used only for the position history, to copy the new or restored CargoPK onto the worker. The
     * other history types change the Trabalhador entity directly.
     */
    @EJB
    private CadastroTrabalhadorService cadastroTrabalhador;

    /**
     * Context for the "sipwebPU" persistence unit. The collective reverts call flush and clear on
     * it, which also detaches any entities loaded earlier in the same transaction.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * NOT_SUPPORTED runs the query outside any transaction. The left fetch joins load usuario and
     * tipoLegal with each row, so those fields can be read after the entities are detached, and
     * rows where either is null are still returned.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<HistoricoTrabalhadorNome> getHistoricoTrabalhadorNomes(TrabalhadorPK pk) {
        String jpql = "select h from HistoricoTrabalhadorNome h left join fetch h.usuario left join fetch h.tipoLegal where h.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<HistoricoTrabalhadorNome> q = em.createQuery(jpql, HistoricoTrabalhadorNome.class);
        q.setParameter("trabalhadorPK", pk);
        return q.getResultList();
    }

    /**
     * Inner fetch joins drop rows with no trabalhador or jornada. Left joins keep rows that lack a
     * legal type or a previous schedule. Rows come back sorted by item, oldest item number first.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    @Override
    public List<HistoricoTrabalhadorJornada> getHistoricoTrabalhadorJornada(TrabalhadorPK pk) {
        return em.createQuery("SELECT h FROM HistoricoTrabalhadorJornada h "
                + "JOIN FETCH h.trabalhador "
                + "JOIN FETCH h.jornada "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "LEFT JOIN FETCH h.jornadaAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK order by h.pk.item", HistoricoTrabalhadorJornada.class)
                .setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Container timer that fires every day at 00:00:00. It reverses each worker's expired position
     * change by appending a new history row that swaps the current and previous positions. It then
     * marks the expired rows so that a later run skips them.
     */
    @Schedule(hour = "0", minute = "0", second = "0",info = "Retorno Automatico para o Cargo Anterior")
    public void retornoAutomaticoParaCargoAnterior(){

        Logger logger = Logger.getLogger(getClass());
        logger.info("Retorno Automatico para Cargo Anterior INICIALIZADO");
        try {
            // Selects rows whose dataTermino is before now, whose id is the highest for the same
            // worker, and whose retornoAutomaticoExecutado is false or null. Example: a worker has
            // ids 10 and 12, and 12 has expired. Only 12 is selected, and row 10 is never
            // considered on its own.
            TypedQuery<HistoricoTrabalhadorCargo> query = em.createQuery(
                    "SELECT h FROM HistoricoTrabalhadorCargo h where h.dataTermino < :hoje " +
                            "and h.id = (select max(_h.id) from HistoricoTrabalhadorCargo _h where _h.trabalhador = h.trabalhador) " +
                            "and ((h.retornoAutomaticoExecutado = false) or (h.retornoAutomaticoExecutado is null))", HistoricoTrabalhadorCargo.class);
            // One timestamp is shared by the select, the new rows' dates and the bulk update. This
            // keeps the set of rows that are flagged aligned with the cut-off used to find them.
            Date hoje= new Date();
            query.setParameter("hoje",hoje);
            List<HistoricoTrabalhadorCargo> items = query.getResultList();
            if (items.size()>0) {
                for (HistoricoTrabalhadorCargo item : items) {
                    // The new row copies the legal basis, document data, observation, type and
                    // audesp value from the expired row. It swaps cargo and cargoAnterior, so the
                    // worker returns to the old position, and this move can itself be reverted
                    // later.
                    HistoricoTrabalhadorCargo newItem = new HistoricoTrabalhadorCargo();
                    newItem.setTrabalhador(item.getTrabalhador());
                    newItem.setCargo(item.getCargoAnterior());
                    newItem.setCargoAnterior(item.getCargo());
                    newItem.setTipoLegal(item.getTipoLegal());
                    newItem.setNumeroDocumento(item.getNumeroDocumento());
                    newItem.setDataDocumento(item.getDataDocumento());
                    newItem.setObservacao(item.getObservacao());
                    newItem.setDataExercicio(hoje);
                    newItem.setDataPosse(hoje);
                    newItem.setDataHoraTransferencia(hoje);
                    newItem.setTipo(item.getTipo());
                    newItem.setAudesp(item.getAudesp());
                    // idAnterior links the new row to the row it reverses, and falls back to 0
                    // when the expired row has no id.
                    if (item.getId() != null) {
                        newItem.setIdAnterior(item.getId());
                    } else {
                        newItem.setIdAnterior(0);
                    }
                    // The row is credited to whoever last altered the expired record. When nobody
                    // altered it, it goes to the user who first included it.
                    if (item.getUsuarioAlteracao() != null) {
                        newItem.setUsuarioInclusao(item.getUsuarioAlteracao());
                    } else {
                        newItem.setUsuarioInclusao(item.getUsuarioInclusao());
                    }

                    // Goes through the regular save. That gives the row a fresh generator id and
                    // inclusion time and updates the worker's current position through
                    // cadastroTrabalhador. The new row has no dataTermino, so the select above
                    // does not pick it up on a later run.
                    this.saveHistoricoTrabalhadorCargo(newItem);
                    logger.info(newItem.getTrabalhador().toString() + " retornado para o cargo " + newItem.getCargoCodigo() + " automaticamente");
                }
                // Bulk JPQL update, executed against the database rather than the loaded entities.
                // It runs only after the whole loop finishes without a caught exception.
                String updateCmd = "update HistoricoTrabalhadorCargo h set h.retornoAutomaticoExecutado = true where h.dataTermino < :hoje " +
                                    "and ((h.retornoAutomaticoExecutado = false) or (h.retornoAutomaticoExecutado is null))";
                Query update = em.createQuery(updateCmd);
                update.setParameter("hoje",hoje);
                update.executeUpdate();

            } else {
                logger.info("Nenhum Registro Encontrado");
            }
        } catch (NullEntityException | ChangeHistoricoTrabalhadorIsNotAllowed e ) {
            e.printStackTrace();
        }
        logger.info("Retorno Automatico Para Cargo Anterior FINALIZADO");
    }

    /**
     * Midnight timer for salary changes. Unlike the position job, it has no highest-id filter, so
     * every expired salary row not yet flagged is reversed.
     */
    @Schedule(hour = "0", minute = "0", second = "0", info = "Retorno Automatico para o Salário Anterior")
    private void retornoAutomaticoParaSalarioAnterior() {
        Logger logger = Logger.getLogger(getClass());
        logger.info("Retorno Automatico para Salário Anterior INICIALIZADO");

        try {
            // Uses dataFinalVigencia as the expiry date and the same flag test as the position
            // job: false or null counts as not yet executed.
            TypedQuery<HistoricoTrabalhadorSalario> query = em.createQuery(
                    "SELECT h FROM HistoricoTrabalhadorSalario h where h.dataFinalVigencia < :hoje "
                    + "and ((h.retornoAutomaticoExecutado = false) or (h.retornoAutomaticoExecutado is null))", HistoricoTrabalhadorSalario.class);
            Date hoje = new Date();
            query.setParameter("hoje", hoje);
            List<HistoricoTrabalhadorSalario> items = query.getResultList();

            if (items.size() > 0) {
                for (HistoricoTrabalhadorSalario item : items) {
                    // Swaps salario and salarioAnterior so the worker returns to the earlier
                    // salary. Document data and observation come from the expired row. No
                    // inclusion timestamp is set here.
                    HistoricoTrabalhadorSalario newItem = new HistoricoTrabalhadorSalario();
                    newItem.setTrabalhador(item.getTrabalhador());
                    newItem.setSalario(item.getSalarioAnterior());
                    newItem.setSalarioAnterior(item.getSalario());
                    newItem.setTipoLegal(item.getTipoLegal());
                    newItem.setNumeroDocumento(item.getNumeroDocumento());
                    newItem.setDataDocumento(item.getDataDocumento());
                    newItem.setDataHoraTransferencia(hoje);
                    newItem.setTipoLegal(item.getTipoLegal());
                    newItem.setObservacao(item.getObservacao());
                    if (item.getUsuarioAlteracao() != null) {
                        newItem.setUsuarioInclusao(item.getUsuarioAlteracao());
                    } else {
                        newItem.setUsuarioInclusao(item.getUsuarioInclusao());
                    }

                    // saveHistoricoTrabalhadorSalario assigns the next item number for the worker,
                    // sets the worker's current salary and persists the row. The log line then
                    // reads refsal from that row's key.
                    this.saveHistoricoTrabalhadorSalario(newItem);
                    logger.info(newItem.getTrabalhador().toString() + " retornado para o salário " + newItem.getHistoricoTrabalhadorSalarioPK().getRefsal() + " automaticamente");
                }
                // Flags every salary row that expired before the shared timestamp and is still
                // unflagged. It is skipped when a checked exception stopped the loop.
                String updateCmd = "update HistoricoTrabalhadorSalario h set h.retornoAutomaticoExecutado = true where h.dataFinalVigencia < :hoje "
                        + "and ((h.retornoAutomaticoExecutado = false) or (h.retornoAutomaticoExecutado is null))";
                Query update = em.createQuery(updateCmd);
                update.setParameter("hoje", hoje);
                update.executeUpdate();
            } else {
                logger.info("Nenhum Registro Encontrado");
            }

        } catch (NullEntityException | ChangeHistoricoTrabalhadorIsNotAllowed e) {
            e.printStackTrace();
        }
        logger.info("Retorno Automatico Para Salário Anterior FINALIZADO");
    }

    /**
     * Returns the full position history ordered by item. The inner joins leave out rows without a
     * trabalhador or cargo, and the left join keeps rows with no legal type.
     */
    @Override
    public List<HistoricoTrabalhadorCargo> getHistoricoTrabalhadorCargo(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorCargo> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorCargo h "
                + "JOIN FETCH h.trabalhador "
                + "JOIN FETCH h.cargo "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK order by h.item", HistoricoTrabalhadorCargo.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Append-only: a row that already has an id is rejected, so history rows are never updated
     * here. The row's cargo must be set, because its CargoPK is copied onto the worker after the
     * insert.
     */
    @Override
    public void saveHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historicoTrabalhadorCargo)
            throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {
        if (historicoTrabalhadorCargo == null) {
            throw new NullEntityException();
        }
        // A non-null id means the row already exists. This includes a row that was given an id
        // from getGenerateIdForHistoricoCargo, which this method therefore rejects.
        if (historicoTrabalhadorCargo.getId() != null) {
            throw new ChangeHistoricoTrabalhadorIsNotAllowed("Não é permitido alterar registros de histórico de cargo");
        } else {
            // The generator value becomes the id, and the inclusion time is stamped now.
            // isLastHistoricoTrabalhador later orders rows by that timestamp to find a worker's
            // most recent change.
            historicoTrabalhadorCargo.setId(genid.getNext("GEN_HISTTRABCARGO").intValue());
            historicoTrabalhadorCargo.setDataHoraInclusao(new Date());
            em.persist(historicoTrabalhadorCargo);
            // Keeps the worker's current position in step with the newest history row. This call
            // is made only after persist has succeeded.
            cadastroTrabalhador.updateCargoAtual(historicoTrabalhadorCargo.getTrabalhador().getTrabalhadorPK(), historicoTrabalhadorCargo.getCargo().getCargoPK());
        }
    }

    /**
     * Undoes a single position change. It is allowed only when the given row is the worker's most
     * recent one by inclusion time. A null argument raises NullEntityException, and an older row
     * raises ChangeHistoricoTrabalhadorIsNotAllowed.
     */
    @Override
    public void revertHistoricoTrabalhadorCargo(HistoricoTrabalhadorCargo historico) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        if (historico != null) {
            if (this.isLastHistoricoTrabalhador(historico.getId(), historico.getTrabalhador().getTrabalhadorPK(), TransferenciaColetivaTipo.CARGO)) {
                // The argument may be detached, so the row is looked up by id to get a managed
                // instance that remove accepts.
                em.remove(em.find(HistoricoTrabalhadorCargo.class, historico.getId()));
                // Builds the previous position's key from the row's entity code and
                // cargoAnteriorCodigo, and makes it the worker's current position.
                CargoPK cargoPK = new CargoPK(historico.getEntidadeCodigo(), historico.getCargoAnteriorCodigo());
                cadastroTrabalhador.updateCargoAtual(historico.getTrabalhador().getTrabalhadorPK(), cargoPK);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException();
        }

    }

    /**
     * Reverts every position row matching the batch's legal type, document number and document
     * date. A row is skipped when a later change exists for the same worker. No exception is
     * raised for skipped rows; they are only counted.
     */
    @Override
    public void revertHistoricoTrabalhadorCargoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorCargo> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorCargo.class);

        List<HistoricoTrabalhadorCargo> historicos;

        // Counts the rows left in place. Removed rows drop out of the next query's results, so
        // only the kept rows need to be skipped when paging.
        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorCargo historico : historicos) {
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historico.getEntidadeCodigo(), historico.getRegistro());
                if (this.isLastHistoricoTrabalhador(historico.getId(), trabalhadorPK, TransferenciaColetivaTipo.CARGO)) {
                    CargoPK cargoPK = new CargoPK(historico.getEntidadeCodigo(), historico.getCargoAnteriorCodigo());
                    cadastroTrabalhador.updateCargoAtual(trabalhadorPK, cargoPK);
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            // Flush sends the deletes and worker updates before the next page is read. Clear
            // empties the context so memory stays bounded across pages.
            em.flush();
            em.clear();
            // Example: the first page returns 50 rows and 3 are kept. The 47 deleted rows are
            // gone, so the next query starts at offset 3 to step past the kept rows. The loop
            // stops once a page returns fewer than 50 rows.
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * Lists the batch operations of one history type for an entity. Rows are grouped by legal type
     * code and name, document number and document date, and only groups with more than one row are
     * kept. Example: three rows sharing type, number and date yield one TransferenciaColetivaVo
     * with count 3, while a lone row is left out.
     */
    @Override
    public List<TransferenciaColetivaVo> getListaAlteracoes(String entidade, TransferenciaColetivaTipo tipo) {
        String jpqlQuery;
        // The enum supplies the entity name and a key path fragment that is placed before ".item".
        // For DESLIGAMENTO, an extra condition limits rows to situacao '2', '4' or '5' with no
        // document date. The other types add no condition.
        if (tipo.equals(TransferenciaColetivaTipo.DESLIGAMENTO)) {
            jpqlQuery = String.format(
                    "SELECT NEW br.com.zalleto.sipweb.vo.TransferenciaColetivaVo"
                    + "(tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento, COUNT(hi%1$s.item)) "
                    + "FROM %2$s hi "
                    + "JOIN hi.tipoLegal tl "
                    + "WHERE hi.trabalhador.trabalhadorPK.entidade = :entidade "
                    + "%3$s"
                    + "GROUP BY tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento "
                    + "HAVING COUNT(hi%1$s.item) > 1 "
                    + "ORDER BY hi.dataDocumento DESC, tl.codigo", tipo.getChavePrimaria(), tipo.getClasse(), "AND hi.situacao IN ('2','4','5') AND hi.dataDocumento IS NULL ");
        } else {
            jpqlQuery = String.format(
                    "SELECT NEW br.com.zalleto.sipweb.vo.TransferenciaColetivaVo"
                    + "(tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento, COUNT(hi%1$s.item)) "
                    + "FROM %2$s hi "
                    + "JOIN hi.tipoLegal tl "
                    + "WHERE hi.trabalhador.trabalhadorPK.entidade = :entidade "
                    + "%3$s"
                    + "GROUP BY tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento "
                    + "HAVING COUNT(hi%1$s.item) > 1 "
                    + "ORDER BY hi.dataDocumento DESC, tl.codigo", tipo.getChavePrimaria(), tipo.getClasse(), "");
        }
        // Only the entity code is a bound parameter. The entity name and key path come from the
        // enum and are formatted into the text.
        TypedQuery<TransferenciaColetivaVo> query = em.createQuery(jpqlQuery, TransferenciaColetivaVo.class);
        query.setParameter("entidade", entidade);
        return query.getResultList();

    }

    /**
     * Division history in item order. Left joins keep rows that lack a division, legal type,
     * including user or previous division.
     */
    @Override
    public List<HistoricoTrabalhadorDivisao> getHistoricoTrabalhadorDivisao(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorDivisao> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorDivisao h "
                + "JOIN FETCH h.trabalhador "
                + "LEFT JOIN FETCH h.divisao "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "LEFT JOIN FETCH h.usuarioInclusao "
                + "LEFT JOIN FETCH h.divisaoAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "ORDER BY h.historicoTrabalhadorDivisaoPK.item", HistoricoTrabalhadorDivisao.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Accepts only new rows, meaning item 0 in the composite key. It asks GET_NEXT_ITEM for the
     * worker's next item number, copies the division onto the worker, then persists the row and
     * merges the worker. A filled item raises BusinessException, and null raises
     * NullEntityException.
     */
    @Override
    public void saveHistoricoTrabalhadorDivisao(HistoricoTrabalhadorDivisao historicoTrabalhadorDivisao) throws BusinessException {
        if (historicoTrabalhadorDivisao != null) {
            // Item 0 marks a row not yet saved. Any other value is treated as an attempt to change
            // stored history.
            if (historicoTrabalhadorDivisao.getHistoricoTrabalhadorDivisaoPK().getItem() == 0) {
                TypedQuery<Short> q = em.createQuery(HistoricoTrabalhadorDivisao.GET_NEXT_ITEM, Short.class);
                q.setParameter("trabalhadorPK", historicoTrabalhadorDivisao.getTrabalhador().getTrabalhadorPK());
                short nextItem = q.getSingleResult();
                historicoTrabalhadorDivisao.getHistoricoTrabalhadorDivisaoPK().setItem(nextItem);
                // The worker is loaded by primary key so the division is written on a managed
                // Trabalhador rather than on the possibly detached instance the row refers to.
                Trabalhador trabalhador = em.find(Trabalhador.class, historicoTrabalhadorDivisao.getTrabalhador().getTrabalhadorPK());
                trabalhador.setDivisao(historicoTrabalhadorDivisao.getDivisao());
                em.persist(historicoTrabalhadorDivisao);
                em.merge(trabalhador);
            } else {
                throw new BusinessException("Não é possível atualizar registros de histórico de divisão");
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Reverts one division change by key. A key that finds no row raises NullEntityException, and
     * a row that is not the worker's latest raises ChangeHistoricoTrabalhadorIsNotAllowed.
     */
    @Override
    public void revertHistoricoTrabalhadorDivisao(HistoricoTrabalhadorDivisaoPK pk) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        HistoricoTrabalhadorDivisao historico = em.find(HistoricoTrabalhadorDivisao.class, pk);

        if (historico != null) {
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(pk.getEntidade(), pk.getRegistro());
            Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);

            // Passes the composite key so isLastHistoricoTrabalhador can compare it with the key
            // of the newest row. Restoring the code on the managed worker is enough for it to be
            // saved at commit.
            if (this.isLastHistoricoTrabalhador(pk, trabalhadorPK, TransferenciaColetivaTipo.DIVISAO)) {
                trabalhador.setDivisaoCodigo(historico.getDivisaoAnteriorCodigo());
                em.remove(historico);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException("O histórico não foi encontrado para ser desfeito");
        }
    }

    /**
     * Collective division revert with the same paging as the position version. Each reverted
     * worker is loaded and gets divisaoAnteriorCodigo back before the row is removed.
     */
    @Override
    public void revertHistoricoTrabalhadorDivisaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorDivisao> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorDivisao.class);

        List<HistoricoTrabalhadorDivisao> historicos;

        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorDivisao historico : historicos) {
                HistoricoTrabalhadorDivisaoPK historicoPK = historico.getHistoricoTrabalhadorDivisaoPK();
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historicoPK.getEntidade(), historicoPK.getRegistro());
                if (this.isLastHistoricoTrabalhador(historicoPK, trabalhadorPK, TransferenciaColetivaTipo.DIVISAO)) {
                    Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
                    trabalhador.setDivisaoCodigo(historico.getDivisaoAnteriorCodigo());
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            em.flush();
            em.clear();
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * Finds the identifying value of the worker's most recently included row of the given type and
     * tests it against pk. The type of pk must match the value the selected path yields, such as
     * an Integer id for positions or a composite key for the others. Otherwise equals returns
     * false and the revert is refused.
     */
    private boolean isLastHistoricoTrabalhador(Object pk, TrabalhadorPK trabalhadorPK, TransferenciaColetivaTipo tipo) {

        StringBuilder sb = new StringBuilder();
        // Builds a query of the form "SELECT h<fragment> FROM <entity> h WHERE ... ORDER BY
        // h.dataHoraInclusao DESC", using the enum's key fragment and entity name.
        sb.append("SELECT h").append(tipo.getChavePrimaria()).append(" FROM ").append(tipo.getClasse()).append(" h ");
        sb.append("WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao DESC");

        Query queryUltimoHistorico = em.createQuery(sb.toString());
        queryUltimoHistorico.setMaxResults(NumberUtils.INTEGER_ONE);
        queryUltimoHistorico.setParameter("trabalhadorPK", trabalhadorPK);

        try {
            // Only the first row is fetched. A worker with no rows produces NoResultException,
            // which is answered false, so nothing is reverted.
            return queryUltimoHistorico.getSingleResult().equals(pk);
        } catch (NoResultException e) {
            return false;
        }

    }

    /**
     * Builds the paged query for one batch of rows: same entity code, legal type code, document
     * number and document date. It returns the query with offset 0 and a page size of 50, and the
     * caller moves the offset between pages.
     */
    private <T> TypedQuery<T> getHistoricosQuery(String entidade, TransferenciaColetivaVo transferenciaColetiva, Class<T> returnCLass) {
        int MAX = 50;
        int ZERO = NumberUtils.INTEGER_ZERO;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT hi FROM ").append(returnCLass.getSimpleName()).append(" hi ");
        sb.append("JOIN hi.tipoLegal tl JOIN hi.trabalhador tr ");
        sb.append("WHERE tr.trabalhadorPK.entidade = :entidade ");
        sb.append("AND tl.codigo = :tipoLegal ");
        // A null number or date becomes IS NULL. An equality test against a null parameter matches
        // no row in SQL, so a batch recorded without a document would otherwise be impossible to
        // find.
        if (transferenciaColetiva.getNumeroDocumento() == null) {
            sb.append("AND hi.numeroDocumento IS NULL ");
        } else {
            sb.append("AND hi.numeroDocumento = :numeroDocumento ");
        }
        if (transferenciaColetiva.getDataDocumento() == null) {
            sb.append("AND hi.dataDocumento IS NULL ");
        } else {
            sb.append("AND hi.dataDocumento = :dataDocumento ");
        }
        // For MovimentoSefip only, limits rows to the same situacao codes that getListaAlteracoes
        // uses for DESLIGAMENTO.
        if (returnCLass.equals(MovimentoSefip.class)) {
            sb.append("AND hi.situacao IN ('2','4','5') ");
        }

        TypedQuery<T> queryHistoricos = em.createQuery(sb.toString(), returnCLass);

        // The page size is fixed at 50. Callers end their loops when a page returns fewer rows
        // than that.
        queryHistoricos.setFirstResult(ZERO);
        queryHistoricos.setMaxResults(MAX);
        queryHistoricos.setParameter("entidade", entidade);
        queryHistoricos.setParameter("tipoLegal", transferenciaColetiva.getTipoLegalCodigo());
        // Parameters are bound only when their clause was added. JPA rejects binding a name that
        // the query text does not contain.
        if (transferenciaColetiva.getNumeroDocumento() != null) {
            queryHistoricos.setParameter("numeroDocumento", transferenciaColetiva.getNumeroDocumento());
        }
        if (transferenciaColetiva.getDataDocumento() != null) {
            queryHistoricos.setParameter("dataDocumento", transferenciaColetiva.getDataDocumento());
        }

        return queryHistoricos;
    }

    /**
     * Workplace history, with no ORDER BY, so row order is whatever the database returns. Rows
     * without a workplace are dropped by the inner fetch join.
     */
    @Override
    public List<HistoricoTrabalhadorLocalTrabalho> getHistoricoTrabalhadorLocalTrabalho(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorLocalTrabalho> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorLocalTrabalho h "
                + "JOIN FETCH h.trabalhador "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "JOIN FETCH h.localTrabalho "
                + "LEFT JOIN FETCH h.localTrabalhoAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK", HistoricoTrabalhadorLocalTrabalho.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Same append-only rule as division: item 0 gets the next number from GET_NEXT_ITEM, the
     * worker's workplace is replaced, and a filled item raises
     * ChangeHistoricoTrabalhadorIsNotAllowed.
     */
    @Override
    public void saveHistoricoTrabalhadorLocalTrabalho(HistoricoTrabalhadorLocalTrabalho historicoTrabalhadorLocalTrabalho) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {
        if (historicoTrabalhadorLocalTrabalho != null) {
            if (historicoTrabalhadorLocalTrabalho.getHistoricoTrabalhadorLocalTrabalhoPK().getItem() == 0) {
                TypedQuery<Short> q = em.createQuery(HistoricoTrabalhadorLocalTrabalho.GET_NEXT_ITEM, Short.class);
                q.setParameter("trabalhadorPK", historicoTrabalhadorLocalTrabalho.getTrabalhador().getTrabalhadorPK());
                short nextItem = q.getSingleResult();
                historicoTrabalhadorLocalTrabalho.getHistoricoTrabalhadorLocalTrabalhoPK().setItem(nextItem);
                Trabalhador trabalhador = em.find(Trabalhador.class, historicoTrabalhadorLocalTrabalho.getTrabalhador().getTrabalhadorPK());
                trabalhador.setLocalTrabalho(historicoTrabalhadorLocalTrabalho.getLocalTrabalho());
                em.persist(historicoTrabalhadorLocalTrabalho);
                em.merge(trabalhador);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Não é possível atualizar registros de histórico de divisão");
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Stamps both the inclusion and transfer times with the current time and persists. A null
     * argument is silently ignored. Unlike the other saves, it assigns no item and does not change
     * the worker.
     */
    @Override
    public void saveHistoricoTrabalhadorJornada(br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorJornada historicoTrabalhadorJornada) {
        if (historicoTrabalhadorJornada != null) {
            historicoTrabalhadorJornada.setDataHoraInclusao(new Date());
            historicoTrabalhadorJornada.setDataHoraTransferencia(new Date());
            em.persist(historicoTrabalhadorJornada);
        }

    }

    /**
     * Reverts one workplace change when it is the worker's latest, restoring
     * localTrabalhoAnteriorCodigo on the managed worker.
     */
    @Override
    public void revertHistoricoTrabalhadorLocalTrabalho(HistoricoTrabalhadorLocalTrabalhoPK pk) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        HistoricoTrabalhadorLocalTrabalho historico = em.find(HistoricoTrabalhadorLocalTrabalho.class, pk);

        if (historico != null) {
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(pk.getEntidade(), pk.getRegistro());
            Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);

            if (this.isLastHistoricoTrabalhador(pk, trabalhadorPK, TransferenciaColetivaTipo.LOCAL_TRABALHO)) {
                trabalhador.setLocalTrabalhoCodigo(historico.getLocalTrabalhoAnteriorCodigo());
                em.remove(historico);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException("O histórico não foi encontrado para ser desfeito");
        }

    }

    /**
     * Collective workplace revert. It counts kept rows and pages exactly as the position version
     * does.
     */
    @Override
    public void revertHistoricoTrabalhadorLocalTrabalhoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorLocalTrabalho> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorLocalTrabalho.class);

        List<HistoricoTrabalhadorLocalTrabalho> historicos;

        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorLocalTrabalho historico : historicos) {
                HistoricoTrabalhadorLocalTrabalhoPK historicoPK = historico.getHistoricoTrabalhadorLocalTrabalhoPK();
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historicoPK.getEntidade(), historicoPK.getRegistro());
                if (this.isLastHistoricoTrabalhador(historicoPK, trabalhadorPK, TransferenciaColetivaTipo.LOCAL_TRABALHO)) {
                    Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
                    trabalhador.setLocalTrabalhoCodigo(historico.getLocalTrabalhoAnteriorCodigo());
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            em.flush();
            em.clear();
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * Salary history, newest inclusion first, unlike the item order used by the other lists. Left
     * joins keep rows with no legal type, event or previous salary.
     */
    @Override
    public List<HistoricoTrabalhadorSalario> getHistoricoTrabalhadorSalario(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorSalario> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorSalario h "
                + "JOIN FETCH h.trabalhador "
                + "JOIN FETCH h.salario "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "LEFT JOIN FETCH h.evento "
                + "LEFT JOIN FETCH h.salarioAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK order by h.dataHoraInclusao desc", HistoricoTrabalhadorSalario.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Appends a salary row. Item 0 is required, and the next item is computed inline, after which
     * the worker's current salary is replaced and both entities are saved.
     */
    @Override
    public void saveHistoricoTrabalhadorSalario(HistoricoTrabalhadorSalario historicoTrabalhadorSalario) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {
        if (historicoTrabalhadorSalario != null) {
            HistoricoTrabalhadorSalarioPK pk = historicoTrabalhadorSalario.getHistoricoTrabalhadorSalarioPK();
            if (pk.getItem() == 0) {
                // Example: existing items 1, 2 and 5 give 6; a worker with no rows gets
                // coalesce(null, 0) + 1 = 1. The Integer result is narrowed to short for the key.
                TypedQuery<Integer> q = em.createQuery("select coalesce(max(h.historicoTrabalhadorSalarioPK.item), 0) + 1 from HistoricoTrabalhadorSalario h where h.trabalhador.trabalhadorPK = :trabalhadorPK ", Integer.class);
                q.setParameter("trabalhadorPK", historicoTrabalhadorSalario.getTrabalhador().getTrabalhadorPK());
                // When the query yields null, nothing is persisted and no exception is thrown.
                if (q.getSingleResult() != null) {
                    short nextItem = q.getSingleResult().shortValue();
                    historicoTrabalhadorSalario.getHistoricoTrabalhadorSalarioPK().setItem(nextItem);
                    Trabalhador trabalhador = em.find(Trabalhador.class, historicoTrabalhadorSalario.getTrabalhador().getTrabalhadorPK());
                    trabalhador.setSalarioAtual(historicoTrabalhadorSalario.getSalario());
                    em.persist(historicoTrabalhadorSalario);
                    em.merge(trabalhador);
                }
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Não é possível atualizar registros de histórico de salário");
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Reverts one salary change when it is the worker's latest, restoring salarioAnteriorCodigo as
     * the current salary code.
     */
    @Override
    public void revertHistoricoTrabalhadorSalario(HistoricoTrabalhadorSalarioPK pk) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        HistoricoTrabalhadorSalario historico = em.find(HistoricoTrabalhadorSalario.class, pk);

        if (historico != null) {
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(pk.getEntidade(), pk.getRegistro());
            Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);

            if (this.isLastHistoricoTrabalhador(pk, trabalhadorPK, TransferenciaColetivaTipo.SALARIO)) {
                trabalhador.setSalarioAtualCodigo(historico.getSalarioAnteriorCodigo());
                em.remove(historico);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException("O histórico não foi encontrado para ser desfeito");
        }

    }

    /**
     * Collective salary revert with the shared paging and kept-row offset.
     */
    @Override
    public void revertHistoricoTrabalhadorSalarioColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorSalario> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorSalario.class);

        List<HistoricoTrabalhadorSalario> historicos;

        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorSalario historico : historicos) {
                HistoricoTrabalhadorSalarioPK historicoPK = historico.getHistoricoTrabalhadorSalarioPK();
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historicoPK.getEntidade(), historicoPK.getRegistro());
                if (this.isLastHistoricoTrabalhador(historicoPK, trabalhadorPK, TransferenciaColetivaTipo.SALARIO)) {
                    Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
                    trabalhador.setSalarioAtualCodigo(historico.getSalarioAnteriorCodigo());
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            em.flush();
            em.clear();
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * Subdivision history ordered by item. The inner join drops rows without a subdivision.
     */
    @Override
    public List<HistoricoTrabalhadorSubdivisao> getHistoricoTrabalhadorSubdivisao(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorSubdivisao> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorSubdivisao h "
                + "JOIN FETCH h.trabalhador "
                + "JOIN FETCH h.subdivisao "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "LEFT JOIN FETCH h.subdivisaoAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
                + "ORDER BY h.historicoTrabalhadorSubdivisaoPK.item", HistoricoTrabalhadorSubdivisao.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Append-only subdivision save: the next item comes from GET_NEXT_ITEM, and the worker's
     * subdivision is replaced before persist and merge.
     */
    @Override
    public void saveHistoricoTrabalhadorSubdivisao(HistoricoTrabalhadorSubdivisao historicoTrabalhadorSubdivisao) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {
        if (historicoTrabalhadorSubdivisao != null) {
            if (historicoTrabalhadorSubdivisao.getHistoricoTrabalhadorSubdivisaoPK().getItem() == 0) {
                TypedQuery<Short> q = em.createQuery(HistoricoTrabalhadorSubdivisao.GET_NEXT_ITEM, Short.class);
                q.setParameter("trabalhadorPK", historicoTrabalhadorSubdivisao.getTrabalhador().getTrabalhadorPK());
                short nextItem = q.getSingleResult();
                historicoTrabalhadorSubdivisao.getHistoricoTrabalhadorSubdivisaoPK().setItem(nextItem);
                Trabalhador trabalhador = em.find(Trabalhador.class, historicoTrabalhadorSubdivisao.getTrabalhador().getTrabalhadorPK());
                trabalhador.setSubdivisao(historicoTrabalhadorSubdivisao.getSubdivisao());
                em.persist(historicoTrabalhadorSubdivisao);
                em.merge(trabalhador);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Não é possível atualizar registros de histórico de subdivisão");
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Reverts one subdivision change when it is the worker's latest, restoring
     * subdivisaoAnteriorCodigo.
     */
    @Override
    public void revertHistoricoTrabalhadorSubdivisao(HistoricoTrabalhadorSubdivisaoPK pk) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        HistoricoTrabalhadorSubdivisao historico = em.find(HistoricoTrabalhadorSubdivisao.class, pk);

        if (historico != null) {
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(pk.getEntidade(), pk.getRegistro());
            Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);

            if (this.isLastHistoricoTrabalhador(pk, trabalhadorPK, TransferenciaColetivaTipo.SUBDIVISAO)) {
                trabalhador.setSubdivisaoCodigo(historico.getSubdivisaoAnteriorCodigo());
                em.remove(historico);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException("O histórico não foi encontrado para ser desfeito");
        }

    }

    /**
     * Collective subdivision revert with the same page-and-offset loop.
     */
    @Override
    public void revertHistoricoTrabalhadorSubdivisaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorSubdivisao> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorSubdivisao.class);

        List<HistoricoTrabalhadorSubdivisao> historicos;

        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorSubdivisao historico : historicos) {
                HistoricoTrabalhadorSubdivisaoPK historicoPK = historico.getHistoricoTrabalhadorSubdivisaoPK();
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historicoPK.getEntidade(), historicoPK.getRegistro());
                if (this.isLastHistoricoTrabalhador(historicoPK, trabalhadorPK, TransferenciaColetivaTipo.SUBDIVISAO)) {
                    Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
                    trabalhador.setSubdivisaoCodigo(historico.getSubdivisaoAnteriorCodigo());
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            em.flush();
            em.clear();
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * Unit history, unordered. It fetches unidadeAtual through an inner join and unidadeAnterior
     * through a left join.
     */
    @Override
    public List<HistoricoTrabalhadorUnidade> getHistoricoTrabalhadorUnidade(TrabalhadorPK pk) {
        TypedQuery<HistoricoTrabalhadorUnidade> query = em.createQuery("SELECT h FROM HistoricoTrabalhadorUnidade h "
                + "JOIN FETCH h.trabalhador "
                + "JOIN FETCH h.unidadeAtual "
                + "LEFT JOIN FETCH h.tipoLegal "
                + "LEFT JOIN FETCH h.unidadeAnterior "
                + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK", HistoricoTrabalhadorUnidade.class);
        return query.setParameter("trabalhadorPK", pk).getResultList();
    }

    /**
     * Append-only unit save: the next item comes from GET_NEXT_ITEM, and the worker's unit is set
     * from unidadeAtual.
     */
    @Override
    public void saveHistoricoTrabalhadorUnidade(HistoricoTrabalhadorUnidade historicoTrabalhadorUnidade) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {
        if (historicoTrabalhadorUnidade != null) {
            if (historicoTrabalhadorUnidade.getHistoricoTrabalhadorUnidadePK().getItem() == 0) {
                TypedQuery<Short> q = em.createQuery(HistoricoTrabalhadorUnidade.GET_NEXT_ITEM, Short.class);
                q.setParameter("trabalhadorPK", historicoTrabalhadorUnidade.getTrabalhador().getTrabalhadorPK());
                short nextItem = q.getSingleResult();
                historicoTrabalhadorUnidade.getHistoricoTrabalhadorUnidadePK().setItem(nextItem);
                Trabalhador trabalhador = em.find(Trabalhador.class, historicoTrabalhadorUnidade.getTrabalhador().getTrabalhadorPK());
                trabalhador.setUnidade(historicoTrabalhadorUnidade.getUnidadeAtual());
                em.persist(historicoTrabalhadorUnidade);
                em.merge(trabalhador);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Não é possível atualizar registros de histórico de subdivisão");
            }
        } else {
            throw new NullEntityException();
        }
    }

    /**
     * Reverts one unit change. Besides restoring the previous unit code, it moves the worker's
     * apportioned records back to that unit.
     */
    @Override
    public void revertHistoricoTrabalhadorUnidade(HistoricoTrabalhadorUnidadePK pk) throws ChangeHistoricoTrabalhadorIsNotAllowed, NullEntityException {

        HistoricoTrabalhadorUnidade historico = em.find(HistoricoTrabalhadorUnidade.class, pk);

        if (historico != null) {
            TrabalhadorPK trabalhadorPK = new TrabalhadorPK(pk.getEntidade(), pk.getRegistro());
            Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);

            if (this.isLastHistoricoTrabalhador(pk, trabalhadorPK, TransferenciaColetivaTipo.UNIDADE)) {
                trabalhador.setUnidadeCodigo(historico.getUnidadeAnteriorCodigo());
                // Runs before remove. It reads the reverted unit from the row's key and the
                // previous code from the row.
                this.updateRateamento(historico, trabalhadorPK);
                em.remove(historico);
            } else {
                throw new ChangeHistoricoTrabalhadorIsNotAllowed("Apenas o último histórico cadastrado poderá ser revertido");
            }
        } else {
            throw new NullEntityException("O histórico não foi encontrado para ser desfeito");
        }

    }

    /**
     * Collective unit revert. Each reverted worker also gets updateRateamento, all within the same
     * flush-and-clear page.
     */
    @Override
    public void revertHistoricoTrabalhadorUnidadeColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int ZERO = NumberUtils.INTEGER_ZERO;
        int MAX = 50;

        TypedQuery<HistoricoTrabalhadorUnidade> queryHistoricos = getHistoricosQuery(entidade, transferenciaColetiva, HistoricoTrabalhadorUnidade.class);

        List<HistoricoTrabalhadorUnidade> historicos;

        int naoDeletados = ZERO;
        do {
            historicos = queryHistoricos.getResultList();
            for (HistoricoTrabalhadorUnidade historico : historicos) {
                HistoricoTrabalhadorUnidadePK historicoPK = historico.getHistoricoTrabalhadorUnidadePK();
                TrabalhadorPK trabalhadorPK = new TrabalhadorPK(historicoPK.getEntidade(), historicoPK.getRegistro());
                if (this.isLastHistoricoTrabalhador(historicoPK, trabalhadorPK, TransferenciaColetivaTipo.UNIDADE)) {
                    Trabalhador trabalhador = em.find(Trabalhador.class, trabalhadorPK);
                    trabalhador.setUnidadeCodigo(historico.getUnidadeAnteriorCodigo());
                    this.updateRateamento(historico, trabalhadorPK);
                    em.remove(historico);
                } else {
                    naoDeletados++;
                }
            }
            em.flush();
            em.clear();
            queryHistoricos.setFirstResult(naoDeletados);
        } while (historicos.size() == MAX);

    }

    /**
     * When apportionment is on for both the worker's entity and the worker, this moves every
     * Movimento, EventoFixo and Eventuais row that points at the reverted unit back to the
     * previous unit. The entities are managed, so the new codes are saved at flush or commit.
     */
    private void updateRateamento(HistoricoTrabalhadorUnidade historico, TrabalhadorPK trabalhadorPK) {
        // True only when the entity's general options have rateio 'S' and the worker has ratear
        // 'S'. A worker key that finds no row makes getSingleResult throw.
        boolean isRateado = em.createQuery("SELECT CASE WHEN en.opcoesGerais.rateio = 'S' AND tr.ratear = 'S' THEN true ELSE false END FROM Trabalhador tr JOIN tr.entidade en "
                + "WHERE tr.trabalhadorPK = :trabalhadorPK", Boolean.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .getSingleResult();
        if (isRateado) {
            // Movimento stores the unit in unidadeSecundaria, so that field is both matched and
            // rewritten.
            List<Movimento> movimentos = em.createQuery("select m from Movimento m where m.trabalhador.trabalhadorPK = :trabalhadorPK and m.unidadeSecundaria = :unidadeSecundaria", Movimento.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("unidadeSecundaria", historico.getHistoricoTrabalhadorUnidadePK().getUnidade())
                    .getResultList();
            for (Movimento movimento : movimentos) {
                movimento.setUnidadeSecundaria(historico.getUnidadeAnteriorCodigo());
            }
            // Fixed events are matched through their worker join and unidadeCodigo.
            List<EventoFixo> eventosFixos = em.createQuery("SELECT ef FROM EventoFixo ef JOIN ef.trabalhador tr WHERE tr.trabalhadorPK = :trabalhadorPK AND ef.unidadeCodigo = :unidade", EventoFixo.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("unidade", historico.getHistoricoTrabalhadorUnidadePK().getUnidade())
                    .getResultList();
            for (EventoFixo eventoFixo : eventosFixos) {
                eventoFixo.setUnidadeCodigo(historico.getUnidadeAnteriorCodigo());
            }
            // Eventuais rows use the same unidadeCodigo match as fixed events.
            List<Eventuais> eventuais = em.createQuery("SELECT e FROM Eventuais e JOIN e.trabalhador t WHERE t.trabalhadorPK = :trabalhadorPK AND e.unidadeCodigo = :unidade", Eventuais.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("unidade", historico.getHistoricoTrabalhadorUnidadePK().getUnidade())
                    .getResultList();
            for (Eventuais eventual : eventuais) {
                eventual.setUnidadeCodigo(historico.getUnidadeAnteriorCodigo());
            }
        }
    }

    /**
     * Routes a collective revert by type. Any type other than the six listed, DESLIGAMENTO
     * included, goes to the dismissal revert.
     */
    @Override
    public void revertHistoricoTrabalhadorColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva, TransferenciaColetivaTipo tipo) {
        if (tipo.equals(TransferenciaColetivaTipo.CARGO)) {
            this.revertHistoricoTrabalhadorCargoColetivo(entidade, transferenciaColetiva);
        } else if (tipo.equals(TransferenciaColetivaTipo.DIVISAO)) {
            this.revertHistoricoTrabalhadorDivisaoColetivo(entidade, transferenciaColetiva);
        } else if (tipo.equals(TransferenciaColetivaTipo.SUBDIVISAO)) {
            this.revertHistoricoTrabalhadorSubdivisaoColetivo(entidade, transferenciaColetiva);
        } else if (tipo.equals(TransferenciaColetivaTipo.LOCAL_TRABALHO)) {
            this.revertHistoricoTrabalhadorLocalTrabalhoColetivo(entidade, transferenciaColetiva);
        } else if (tipo.equals(TransferenciaColetivaTipo.SALARIO)) {
            this.revertHistoricoTrabalhadorSalarioColetivo(entidade, transferenciaColetiva);
        } else if (tipo.equals(TransferenciaColetivaTipo.UNIDADE)) {
            this.revertHistoricoTrabalhadorUnidadeColetivo(entidade, transferenciaColetiva);
        } else {
            this.revertHistoricoTrabalhadorDemissaoColetivo(entidade, transferenciaColetiva);
        }
    }

    /**
     * Undoes a collective dismissal. Each matching MovimentoSefip row is deleted, and its worker
     * is put back to the NORMAL situation with the dismissal fields cleared. No last-row check is
     * made.
     */
    @Override
    public void revertHistoricoTrabalhadorDemissaoColetivo(String entidade, TransferenciaColetivaVo transferenciaColetiva) {

        int MAX = 50;

        TypedQuery<MovimentoSefip> queryMovimentos = getHistoricosQuery(entidade, transferenciaColetiva, MovimentoSefip.class);

        List<MovimentoSefip> movimentos;

        do {
            movimentos = queryMovimentos.getResultList();

            // The worker is reached through the movement, so it is managed in the current page's
            // context and its changes are saved at flush.
            for (MovimentoSefip movimento : movimentos) {
                Trabalhador trabalhador = movimento.getTrabalhador();
                trabalhador.setSituacao(TrabalhadorSituacao.NORMAL.getCodigo());
                trabalhador.setDtsituacao(null);
                trabalhador.setDataDemissao(null);
                trabalhador.setDiaDemissaoTrabalhado(null);
                trabalhador.setReposicaoVaga(false);
                em.remove(movimento);
            }
            // Every row read is removed, so the offset stays at 0 and each new query returns the
            // next rows still matching. The loop stops on a page shorter than 50.
            em.flush();
            em.clear();
        } while (movimentos.size() == MAX);

    }

    /**
     * Looks up a managed instance by the argument's key and removes it. The flush runs the delete
     * immediately, and the clear detaches everything loaded so far.
     */
    @Override
    public void revertHistoricoTrabalhadorJornada(br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorJornada historicoTrabalhadorJornada) {
        em.remove(em.find(br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorJornada.class, historicoTrabalhadorJornada.getPk()));
        em.flush();
        em.clear();
    }

    /**
     * Draws the next value from the same generator that saveHistoricoTrabalhadorCargo uses. An
     * entity carrying this id is rejected by that save.
     */
    @Override
    public Integer getGenerateIdForHistoricoCargo() {
        return genid.getNext("GEN_HISTTRABCARGO").intValue();
    }

    /**
     * Returns the id of the last row in the result list, or null when the worker has none. The
     * query orders by id, so the last row is the one with the highest id.
     */
    @Override
    public Integer getIdAnteriorHistoricoCargo(String entidade, String registro) {
        // The whole ordered id list is read, and the last element is returned.
        try {
            String jpql = "SELECT h.id FROM HistoricoTrabalhadorCargo h "
                    + "WHERE h.registro = :registro AND h.entidadeCodigo = :entidade ORDER BY h.id";
            TypedQuery<Integer> query = em.createQuery(jpql, Integer.class
            );
            query.setParameter("registro", registro);
            query.setParameter("entidade", entidade);
            List<Integer> result = query.getResultList();
            if (result.isEmpty()) {
                return null;
            }
            return result.get(result.size() -1);
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Activity history with every relation fetched through left joins, so rows missing any of them
     * are still returned. No ordering is applied.
     */
    @Override
    public List<HistoricoTrabalhadorAtividade> getHistoricoTrabalhadorAtividade(TrabalhadorPK trabalhadorPK) {
        String jpql = "select h from HistoricoTrabalhadorAtividade h "
                + "left join fetch h.usuarioInclusao left join fetch h.trabalhador "
                + "left join fetch h.atividadeAnterior left join fetch h.atividade left join fetch h.tipoLegal "
                + "where h.trabalhador.trabalhadorPK = :trabalhadorPK";
        TypedQuery<HistoricoTrabalhadorAtividade> query = em.createQuery(jpql, HistoricoTrabalhadorAtividade.class);
        return query.setParameter("trabalhadorPK", trabalhadorPK).getResultList();
    }

    /**
     * Flat position history for the web service, ordered by inclusion time then item. Any failure
     * is printed and answered with an empty list, so callers cannot tell an error from an empty
     * history.
     */
    @Override
    public List<HistoricoTrabCargoWsVo> getHistoricoTrabCargoWs(TrabalhadorPK trabalhadorPK, Boolean inicial) {
        try {
            String jpql;
            // true reads HistoricoTrabalhadorCargoInicial instead of the regular table. A null
            // Boolean fails on unboxing inside the try and so also yields an empty list.
            if (inicial) {
                jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, "
                        + "                        h.dataDocumento, h.observacao, h.cargo.cargoPK.codigo, h.cargo.nome, h.dataPosse, h.dataExercicio)  "
                        + "FROM HistoricoTrabalhadorCargoInicial h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
                        + "ORDER BY h.dataHoraInclusao, h.item";
            } else {
                jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, "
                        + "                        h.dataDocumento, h.observacao, h.cargo.cargoPK.codigo, h.cargo.nome, h.dataPosse, h.dataExercicio)  "
                        + "FROM HistoricoTrabalhadorCargo h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.item";
            }
            return em.createQuery(jpql, HistoricoTrabCargoWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Salary counterpart of the position web-service view. inicial chooses between
     * HistoricoTrabalhadorSalarioInicial and HistoricoTrabalhadorSalario, and each row carries the
     * salary's code, name and value.
     */
    @Override
    public List<HistoricoTrabSalarioWsVo> getHistoricoTrabSalarioWs(TrabalhadorPK trabalhadorPK, Boolean inicial) {
        try {
            String jpql;
            if (inicial) {
                jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                        + "               h.observacao, h.salario.salarioPK.codigo, h.salario.nome, h.salario.valor)  "
                        + "FROM HistoricoTrabalhadorSalarioInicial h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSalarioInicialPK.item";
            } else {
                jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSalarioWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                        + "               h.observacao, h.salario.salarioPK.codigo, h.salario.nome, h.salario.valor)  "
                        + "FROM HistoricoTrabalhadorSalario h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSalarioPK.item";
            }

            return em.createQuery(jpql, HistoricoTrabSalarioWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Workplace history for the web service, ordered by inclusion time and item. Errors yield an
     * empty list.
     */
    @Override
    public List<HistoricoTrabLocalTrabalhoWsVo> getHistoricoLocalTrabalhoWs(TrabalhadorPK trabalhadorPK) {
        try {
            String jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabLocalTrabalhoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                    + "               h.observacao, h.localTrabalho.localTrabalhoPK.codigo, h.localTrabalho.nome)  "
                    + "FROM HistoricoTrabalhadorLocalTrabalho h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorLocalTrabalhoPK.item";
            return em.createQuery(jpql, HistoricoTrabLocalTrabalhoWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Division history for the web service, in the same order and with the same empty-list answer
     * on error.
     */
    @Override
    public List<HistoricoTrabDivisaoWsVo> getHistoricoDivisaoWs(TrabalhadorPK trabalhadorPK) {
        try {
            String jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabDivisaoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                    + "                     h.observacao, h.divisao.divisaoPK.codigo, h.divisao.nome)  "
                    + "FROM HistoricoTrabalhadorDivisao h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorDivisaoPK.item";
            return em.createQuery(jpql, HistoricoTrabDivisaoWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Subdivision history for the web service, ordered by inclusion time and item. Errors yield an
     * empty list.
     */
    @Override
    public List<HistoricoTrabSubdivisaoWsVo> getHistoricoSubdivisaoWs(TrabalhadorPK trabalhadorPK) {
        try {
            String jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSubdivisaoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                    + "                        h.observacao, h.subdivisao.subdivisaoPK.codigo, h.subdivisao.nome) "
                    + "FROM HistoricoTrabalhadorSubdivisao h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSubdivisaoPK.item";
            return em.createQuery(jpql, HistoricoTrabSubdivisaoWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Unit history for the web service. It reports the unit through departamentoDespesa and its
     * name, and errors yield an empty list.
     */
    @Override
    public List<HistoricoTrabUnidadeWsVo> getHistoricoUnidadeWs(TrabalhadorPK trabalhadorPK) {
        try {
            String jpql = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabUnidadeWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
                    + "                      h.observacao, h.unidadeAtual.departamentoDespesa, h.unidadeAtual.nome) "
                    + "FROM HistoricoTrabalhadorUnidade h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorUnidadePK.item ";
            return em.createQuery(jpql, HistoricoTrabUnidadeWsVo.class).setParameter("trabalhadorPK", trabalhadorPK).getResultList();
        } catch(Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
