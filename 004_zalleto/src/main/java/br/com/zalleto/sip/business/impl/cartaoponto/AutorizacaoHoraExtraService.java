/*
 * Supports the review of overtime point events for a set of workers in a reference period. The
 * review covers listing the workers, bulk-approving or bulk-rejecting their pending events, and
 * approving or rejecting events one by one. It also attaches digital documents to events and
 * detaches them, and saves or deletes those documents. Every change to an event follows the same
 * order: read the event, write the new status or document link through pontoEventoService, then
 * log the change through pontoEventoLogService. Methods that change status finally pass the
 * affected point codes to pontoService.congelarByCodigo.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.impl.DocumentoDigitalPdfService;
import br.com.zalleto.sip.business.impl.DocumentoDigitalService;
import br.com.zalleto.sip.business.impl.cartaoponto.calculo.PontoEventoLogService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.ReferenciaEncerradaException;
import br.com.zalleto.sip.persistence.entity.BancoHorasLancamento;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoPK;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.enums.ponto.PontoEventoDestino;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.DocumentoDigitalVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.joda.time.Duration;

/**
 * Methods run without a container transaction unless they declare their own attribute. Only
 * deleteDocumentoDigital and saveAutorizacaoHoraExtra switch to REQUIRED, so in the other methods
 * each call to another bean stands on its own.
 */
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class AutorizacaoHoraExtraService {

    private static final Logger logger = Logger.getLogger(AutorizacaoHoraExtraService.class.getName());

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private PontoEventoServiceImpl pontoEventoService;
    @EJB
    private CadastroDocumentoDigitalService cadastroDocumentoDigitalService;
    @EJB
    private DocumentoDigitalService documentoDigitalService;
    @EJB
    private DocumentoDigitalPdfService documentoDigitalPdfService;
    @EJB
    private PontoEventoLogService pontoEventoLogService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private CadastroBancoHorasService bancoHorasService;
    @EJB
    private PontoServiceImpl pontoService;

    /**
     * The reference is resolved before the query is built, so if that call throws
     * ReferenciaEncerradaException no query runs. The varargs status values are bound as a list;
     * passing no status binds an empty list.
     */
    public List<TrabalhadorVO> getListTrabalhadorBy(FilterEntity filterEntity, String entidade, MesNomeEnum mes, String ano, boolean permitirRefEncerrada, String... status) throws ReferenciaEncerradaException {
        ReferenciaMinVo referencia = referenciaService.getReferenciaIfNotEncerrada(entidade, mes.getCodigo(), ano, permitirRefEncerrada);
        return new FilterQueryBuilder(filterEntity, em)
                .query(TrabalhadorVO.TrabalhadorVoSql.FIND_TRABALHADORES_BY_PARAMS)
                .addParameter("entidadeCodigo", entidade)
                .addParameter("referencia", referencia.getCodigo())
                .addParameter("status", Arrays.asList(status))
                .build().getResultList();

    }

    /**
     * An empty worker list does nothing. Pending events are moved to REPROVADO first. The
     * REPROVADO events are then read back for the same workers, reference and events, and that
     * result is what gets logged and frozen. The read must stay after the update.
     */
    public void disapproveAllPending(List<TrabalhadorVO> trabalhadores, ReferenciaMinVo referencia, Integer idUsuarioLogado, List<Evento> eventos) {
        if (trabalhadores.size() > 0) {
            List<String> registros = getListRegistrosBy(trabalhadores);

            pontoEventoService.updateStatusOfHoraExtraToReprovadoListBy(registros, referencia, StatusEventosPonto.PENDENTE, eventos);

            List<PontoEvento> reprovados = pontoEventoService.findListHoraExtraBy(registros, referencia, StatusEventosPonto.REPROVADO, eventos);

            pontoEventoLogService.createStatusFor(reprovados, StatusEventosPonto.REPROVADO, idUsuarioLogado);

            // One point with several matching events gives the same code more than once; the list
            // is passed on as it is.
            List<Integer> codigosPonto = extractCodigosPonto(reprovados);
            pontoService.congelarByCodigo(codigosPonto.toArray(new Integer[0]));
        }
    }

    /**
     * Returns an empty list for null input, so callers can always convert the result to an array.
     * Order follows the input and duplicates are kept.
     */
    private List<Integer> extractCodigosPonto(final List<PontoEvento> eventos) {
        final List<Integer> codigosPonto = new ArrayList<>();
        if (eventos != null) {
            for (PontoEvento evento : eventos) {
                codigosPonto.add(evento.getPontoEventoPK().getPonto());
            }
        }
        return codigosPonto;
    }

    /**
     * Same steps as disapproveAllPending with APROVADO. The read-back after the update supplies
     * the events that are logged and frozen.
     */
    public void approveAllPending(List<TrabalhadorVO> trabalhadores, ReferenciaMinVo referencia, Integer idUsuarioLogado, List<Evento> eventos) {
        if (trabalhadores.size() > 0) {
            List<String> registros = getListRegistrosBy(trabalhadores);
            pontoEventoService.updateStatusOfHoraExtraToAprovadoListBy(registros, referencia, StatusEventosPonto.PENDENTE, eventos);

            List<PontoEvento> aprovados = pontoEventoService.findListHoraExtraBy(registros, referencia, StatusEventosPonto.APROVADO, eventos);

            pontoEventoLogService.createStatusFor(aprovados, StatusEventosPonto.APROVADO, idUsuarioLogado);

            List<Integer> codigosPonto = extractCodigosPonto(aprovados);
            pontoService.congelarByCodigo(codigosPonto.toArray(new Integer[0]));
        }
    }

    /**
     * Collects each worker's registro in input order; the bulk status methods select events by
     * these values.
     */
    private List<String> getListRegistrosBy(List<TrabalhadorVO> trabalhadores) {
        List<String> registros = new ArrayList<>();
        for (TrabalhadorVO trabalhadorVO : trabalhadores) {
            registros.add(trabalhadorVO.getRegistro());
        }
        return registros;
    }

    /**
     * With a non-empty selection, the selected events of the worker are linked to the document,
     * and any other event of the worker still pointing to it is unlinked. With no selection, every
     * event of the worker linked to it is unlinked. Example: events A, B, C, where A and C point
     * to document 7, and selection {A, B}: A and B are linked to 7, and C is cleared and logged
     * with null. anexoSelecionado must not be null, since its id is read on every path.
     */
    public void saveLinks(List<PontoEventoVO> eventosSelecionados, TrabalhadorVO trabalhadorEmManutencao, DocumentoDigitalVO anexoSelecionado, Integer idUsuarioLogado) {
        if (eventosSelecionados != null && eventosSelecionados.size() > 0) {
            for (PontoEventoVO pontoEventoVO : trabalhadorEmManutencao.getPontoEventoVoList()) {
                // Membership relies on PontoEventoVO.equals; this only updates the in-memory
                // copies held by the worker.
                if (eventosSelecionados.contains(pontoEventoVO)) {
                    pontoEventoVO.setCodDocumentoDigital(anexoSelecionado.getId());
                }
            }

            List<PontoEventoPK> pkList = new ArrayList<>(eventosSelecionados.size());
            for (PontoEventoVO selecionado : eventosSelecionados) {
                pkList.add(new PontoEventoPK(selecionado.getCodPonto(), selecionado.getCodEvento()));
            }
            // The entities for the log are read before salvarVinculosDocumentos writes the new
            // links.
            List<PontoEvento> listForLog = pontoEventoService.findListBy(pkList);

            pontoEventoService.salvarVinculosDocumentos(eventosSelecionados, anexoSelecionado.getId());

            pontoEventoLogService.createDocDigitalFor(listForLog, anexoSelecionado.getId(), idUsuarioLogado);

            // Events of the worker that are not in the selection; only those still holding this
            // document's id are changed below.
            List<PontoEventoVO> desmarcados = new ArrayList<>(trabalhadorEmManutencao.getPontoEventoVoList());
            desmarcados.removeAll(eventosSelecionados);

            // The list is reused for the unlink log once the link log has been written.
            listForLog.clear();
            for (PontoEventoVO desmarcado : desmarcados) {
                if (Objects.equals(desmarcado.getCodDocumentoDigital(), anexoSelecionado.getId())) {
                    desmarcado.setCodDocumentoDigital(null);
                    PontoEventoPK pk = new PontoEventoPK(desmarcado.getCodPonto(), desmarcado.getCodEvento());
                    // Each event is read before its document id is set to null, so the log entry
                    // is built from the entity fetched before that update.
                    listForLog.add(pontoEventoService.findBy(pk));
                    pontoEventoService.updateIdDocDigital(pk, null);
                }
            }
            if (listForLog.size() > 0) {
                pontoEventoLogService.createDocDigitalFor(listForLog, null, idUsuarioLogado);
            }

        } else {

            List<PontoEvento> listForLog = new ArrayList<>();
            for (PontoEventoVO pontoEventoVO : trabalhadorEmManutencao.getPontoEventoVoList()) {
                if (Objects.equals(pontoEventoVO.getCodDocumentoDigital(), anexoSelecionado.getId())) {
                    pontoEventoVO.setCodDocumentoDigital(null);
                    PontoEventoPK pk = new PontoEventoPK(pontoEventoVO.getCodPonto(), pontoEventoVO.getCodEvento());
                    listForLog.add(pontoEventoService.findBy(pk));
                    pontoEventoService.updateIdDocDigital(pk, null);
                }
            }
            if (listForLog.size() > 0) {
                pontoEventoLogService.createDocDigitalFor(listForLog, null, idUsuarioLogado);
            }
        }
    }

    /**
     * Creates the worker's document list on first use. After saving, any entry equal to the saved
     * document is removed and the returned instance is appended. An edited document therefore
     * appears once, at the end of the list, with the saved data.
     */
    public DocumentoDigitalVO saveDocumentoDigital(DocumentoDigitalVO documentoDigitalVO, TrabalhadorVO trabalhadorEmManutencao, TipoDocumentoLegal tipoDocumentoLegal) throws BusinessException {
        if (trabalhadorEmManutencao.getDocumentoDigitalVoList() == null) {
            trabalhadorEmManutencao.setDocumentoDigitalVoList(new ArrayList<>());
        }

        documentoDigitalVO.setTipoDocumento(tipoDocumentoLegal.getCodigo());
        documentoDigitalVO = cadastroDocumentoDigitalService.salvarDocumentoDigital(documentoDigitalVO);
        if (trabalhadorEmManutencao.getDocumentoDigitalVoList().contains(documentoDigitalVO)) {
            trabalhadorEmManutencao.getDocumentoDigitalVoList().remove(documentoDigitalVO);
        }
        trabalhadorEmManutencao.getDocumentoDigitalVoList().add(documentoDigitalVO);
        return documentoDigitalVO;
    }

    /**
     * A null document does nothing. Events in the given list that point to the document are
     * unlinked and logged first. Then the document row is deleted and flushed, so that hasExistBy
     * sees the deletion when it checks whether another document still uses the same PDF. The PDF
     * is removed only when none does.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteDocumentoDigital(DocumentoDigitalVO documentoDigitalVO, List<PontoEventoVO> pontoEventoVOList, Integer idUsuarioLogado) throws BusinessException {
        if (documentoDigitalVO != null) {
            List<PontoEventoVO> eventosDocExcluidos = new ArrayList<>();
            List<PontoEvento> listForLog = new ArrayList<>();
            for (PontoEventoVO pontoEventoVO : pontoEventoVOList) {
                if (pontoEventoVO.getCodDocumentoDigital() != null && pontoEventoVO.getCodDocumentoDigital().equals(documentoDigitalVO.getId())) {
                    pontoEventoVO.setCodDocumentoDigital(null);
                    eventosDocExcluidos.add(pontoEventoVO);
                    listForLog.add(pontoEventoService.findBy(new PontoEventoPK(pontoEventoVO.getCodPonto(), pontoEventoVO.getCodEvento())));
                }
            }
            if (eventosDocExcluidos != null && eventosDocExcluidos.size() > 0) {
                pontoEventoService.salvarVinculosDocumentos(eventosDocExcluidos, null);
                pontoEventoLogService.createDocDigitalFor(listForLog, null, idUsuarioLogado);
            }

            cadastroDocumentoDigitalService.deletarDocumentoDigital(documentoDigitalVO.getId());
            em.flush();

            if (!documentoDigitalService.hasExistBy(documentoDigitalVO.getIdPdf())) {
                documentoDigitalPdfService.delete(documentoDigitalVO.getIdPdf());
            } else {
                logger.log(Level.INFO, "Excluiu o documento digital, mas manteve o pdf no banco.");
            }
        }
    }

    /**
     * Each event of the worker is read, updated with its decision, and logged; its point code is
     * collected. All collected points are frozen in one call after the loop.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void saveAutorizacaoHoraExtra(final TrabalhadorVO trabalhadorVO, Integer idUsuarioLogado) {
        final List<Integer> codigosPonto = new ArrayList<>();
        for (PontoEventoVO pontoEventoVO : trabalhadorVO.getPontoEventoVoList()) {

            PontoEvento pontoEventoOld = pontoEventoService.findBy(new PontoEventoPK(pontoEventoVO.getCodPonto(), pontoEventoVO.getCodEvento()));

            // Rejected hours are the requested quantity minus the approved hours when the event is
            // approved, and zero otherwise. Example: quantity 3h approved with 2h stores 2h
            // approved and 1h rejected; a rejected 3h event stores 3h as its hours and 0 as
            // rejected.
            Duration quantidadeHorasReprovadas = new Duration(pontoEventoVO.isAprovado() ? pontoEventoVO.getQuantidade().getMillis() - pontoEventoVO.getHorasAprovadas().getMillis() : 0);

            pontoEventoService.updateHoraExtra(new PontoEventoPK(pontoEventoVO.getCodPonto(), pontoEventoVO.getCodEvento()),
                    pontoEventoVO.isAprovado() ? StatusEventosPonto.APROVADO : StatusEventosPonto.REPROVADO,
                    pontoEventoVO.getCodDocumentoDigital(),
                    idUsuarioLogado,
                    pontoEventoVO.isAprovado() ? pontoEventoVO.getHorasAprovadas() : pontoEventoVO.getQuantidade(),
                    quantidadeHorasReprovadas,
                    pontoEventoVO.getReferenciaPagto().getCodigo(),
                    pontoEventoVO.getDestino(),
                    pontoEventoVO.getBancoHorasVigencia() != null ? pontoEventoVO.getBancoHorasVigencia().getCodigo() : null);

            pontoEventoLogService.createLog(pontoEventoOld, pontoEventoVO, idUsuarioLogado);

            // A bank-of-hours entry is created only for approved events whose destino maps to a
            // bank-of-hours destination; an unknown code gives null and is skipped. Any exception
            // from saveLancamento is logged and rethrown, so the transaction is rolled back with
            // the event update and log.
            final PontoEventoDestino pontoEventoDestino = PontoEventoDestino.getBy(pontoEventoVO.getDestino());
            if (pontoEventoDestino != null && pontoEventoDestino.isBancoHoras() && pontoEventoVO.isAprovado()) {
                try {
                    bancoHorasService.saveLancamento(new BancoHorasLancamento(trabalhadorVO, pontoEventoVO));
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Falha ao salvar o lançamento de banco de horas.", e);
                    throw new EJBException(e);
                }
            }

            codigosPonto.add(pontoEventoVO.getCodPonto());
        }

        // Skipped for a worker with no events; the array may repeat a point code.
        if (!codigosPonto.isEmpty()) {
            pontoService.congelarByCodigo(codigosPonto.toArray(new Integer[0]));
        }
    }

}
