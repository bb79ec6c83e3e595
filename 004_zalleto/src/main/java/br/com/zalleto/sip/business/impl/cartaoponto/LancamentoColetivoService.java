/*
 * Creates, deletes and lists collective time-card postings: a LancamentoColetivoPonto header
 * holding one item per selected PontoTipoOcorrencia or PontoMotivo. Each save method takes a
 * header id from GEN_LANC_COLETIVO_PONTO_ID and sets the type and creation date. It copies a label
 * from the first list element into motivo, adds items with ids from GEN_LANC_CPONTO_ITENS_ID, and
 * persists through salvar. The class defaults to running without a transaction, and only the
 * writing methods require one. Listing runs one query for the matching headers and then one item
 * query per header.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.LancamentoColetivoPonto;
import br.com.zalleto.sip.persistence.entity.LancamentoColetivoPontoItens;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoColetivo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoItensVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoVO;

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

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LancamentoColetivoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    /**
     * Fetch joins load the items and each item's motivo and occurrence in the same query, so they
     * are already filled in on the returned entity, which has no transaction around it when called
     * through the container.
     */
    public LancamentoColetivoPonto findById(Integer id) {

        try {
            String query = "SELECT lanc FROM LancamentoColetivoPonto lanc "
                    + "LEFT JOIN FETCH lanc.itens item "
                    + "LEFT JOIN FETCH item.pontoMotivo "
                    + "LEFT JOIN FETCH item.pontoTipoOcorrencia "
                    + "where lanc.id = :id";

            TypedQuery<LancamentoColetivoPonto> emQuery = em.createQuery(query, LancamentoColetivoPonto.class);
            emQuery.setParameter("id", id);
            return emQuery.getSingleResult();
        } catch (NoResultException ex) {
            // No row for the id yields null; any other failure propagates to the caller.
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(Integer id) throws BusinessException {

        try {
            // Called on this rather than through the container proxy, so the lookup runs inside
            // delete's transaction and returns a managed entity, which remove needs; a missing id,
            // like any other failure here, ends in the same generic BusinessException.
            LancamentoColetivoPonto lancamento = findById(id);
            em.remove(lancamento);
            return;
        } catch (Exception e) {
            throw new BusinessException("Ocorreu um erro ao excluir.");
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvarLancamentoColetivoOcorrenc(List<PontoTipoOcorrencia> tipoOcorrenciaList) throws BusinessException {

        try {
            LancamentoColetivoPonto lancamento = new LancamentoColetivoPonto();
            // The header id is drawn first; each item then draws its own id from a separate
            // generator.
            lancamento.setId(genIdService.getNext("GEN_LANC_COLETIVO_PONTO_ID").intValue());
            lancamento.setTipo(TipoLancamentoColetivo.OCORRENCIAS);
            lancamento.setDataCriacao(new Date());
            // The header label is the first element's occurrence type name, or an empty string
            // when there is none.
            lancamento.setMotivo(extrairOcorrencia(tipoOcorrenciaList));

            // A null list passes extrairOcorrencia but throws NullPointerException in the loop,
            // which is rethrown as BusinessException; an empty list stores a header with no items.
            mapearItensOcorrencia(tipoOcorrenciaList, lancamento);

            // isNew is true because the header was just built with a fresh id, so salvar persists
            // rather than merges; calling it on this keeps it in this method's transaction.
            this.salvar(lancamento, true);
            return;
        } catch (Exception e) {
            // Generator, mapping and persistence failures are all wrapped the same way.
            throw new BusinessException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvarLancamentoColetivoPonto(List<PontoMotivo> pontoTipoOcorrencias) throws BusinessException {

        try {
            LancamentoColetivoPonto lancamento = new LancamentoColetivoPonto();
            lancamento.setId(genIdService.getNext("GEN_LANC_COLETIVO_PONTO_ID").intValue());
            lancamento.setTipo(TipoLancamentoColetivo.PONTO);
            lancamento.setDataCriacao(new Date());
            lancamento.setMotivo(extrairMotivo(pontoTipoOcorrencias));

            mapearItensMotivo(pontoTipoOcorrencias, lancamento);

            this.salvar(lancamento, true);
            return;
        } catch (Exception e) {
            throw new BusinessException(e);
        }

    }

    /**
     * Only the first element is read; the rest of the list is ignored. An empty string is returned
     * when the list is null or empty, or when the first element, its type or the type's name is
     * null. For example, [A with type name "Falta", B] gives "Falta".
     */
    private String extrairOcorrencia(List<PontoTipoOcorrencia> lista) {
        if (lista == null || lista.isEmpty()) {
            return "";
        }

        PontoTipoOcorrencia primeiro = lista.get(0);
        if (primeiro == null || primeiro.getTipoOcorrencia() == null) {
            return "";
        }

        return primeiro.getTipoOcorrencia().getNome() != null ? primeiro.getTipoOcorrencia().getNome() : "";
    }

    /**
     * Same rule as extrairOcorrencia, reading the first element's motivo text directly.
     */
    private String extrairMotivo(List<PontoMotivo> lista) {
        if (lista == null || lista.isEmpty()) {
            return "";
        }

        PontoMotivo primeiro = lista.get(0);
        if (primeiro == null) {
            return "";
        }

        return primeiro.getMotivo() != null ? primeiro.getMotivo() : "";
    }

    private void mapearItensOcorrencia(List<PontoTipoOcorrencia> tipoOcorrenciaList, LancamentoColetivoPonto lancamento) {

        // One generator call per element, so a list of three elements uses three item ids; a
        // repeated element becomes a separate item.
        for (PontoTipoOcorrencia tipoOcorrencia : tipoOcorrenciaList) {
            final Integer idItem = genIdService.getNext("GEN_LANC_CPONTO_ITENS_ID").intValue();
            lancamento.addItem(new LancamentoColetivoPontoItens(idItem, tipoOcorrencia));
        }
    }

    private void mapearItensMotivo(List<PontoMotivo> motivoList, LancamentoColetivoPonto lancamento) {
        for (PontoMotivo pontoMotivo : motivoList) {
            final Integer idItem = genIdService.getNext("GEN_LANC_CPONTO_ITENS_ID").intValue();
            lancamento.addItem(new LancamentoColetivoPontoItens(idItem, pontoMotivo));
        }
    }

    /**
     * With isNew the given object itself becomes managed. Otherwise merge copies its state onto a
     * managed instance that is not returned, so the caller keeps an unmanaged object.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void salvar(LancamentoColetivoPonto lancamentoColetivo, boolean isNew) {
        if (isNew) {
            em.persist(lancamentoColetivo);
            return;
        }
        em.merge(lancamentoColetivo);
    }

    /**
     * INNER JOIN keeps only headers with at least one item. A header matches when any item belongs
     * to the entity, through the occurrence's ponto or through the motivo. distinct collapses the
     * repeated rows that several matching items produce.
     */
    public List<LancamentoColetivoPontoVO> getLancamentosColetivosByTipo(TipoLancamentoColetivo tipo, String entidadeCodigo) {

        TypedQuery<LancamentoColetivoPontoVO> query = em.createQuery(" SELECT distinct new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoVO( "
                + "       lanc.id, lanc.dataCriacao, lanc.tipo, lanc.motivo )  "
                + "FROM LancamentoColetivoPonto lanc  "
                + "INNER JOIN lanc.itens item "
                + "LEFT JOIN item.pontoTipoOcorrencia pto "
                + " LEFT JOIN pto.ponto p"
                + " LEFT JOIN item.pontoMotivo pm  "
                + " WHERE (p.entidadeCodigo = :entidadeCodigo or pm.entidadeCodigo = :entidadeCodigo) and lanc.tipo = :tipo ",
                LancamentoColetivoPontoVO.class);

        query.setParameter("tipo", tipo);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        List<LancamentoColetivoPontoVO> lancamentos = query.getResultList();
        for (LancamentoColetivoPontoVO vo : lancamentos) {
            // OCORRENCIAS items reach the worker through the occurrence's ponto. Every other type
            // takes the worker directly from the motivo and also returns its field, punch hour and
            // date.
            if (tipo.equals(TipoLancamentoColetivo.OCORRENCIAS)) {

                // LEFT JOINs keep an item whose occurrence, ponto or worker is absent, with nulls
                // in those columns; all items of the header are returned, not only those of the
                // filtered entity.
                final List<LancamentoColetivoPontoItensVO> itensTipoOcorrencia = em.createQuery(" SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoItensVO( "
                        + "   item.id,  "
                        + "   item.codLancamento,  "
                        + "   pto.id,  "
                        + "   tr.nome,  "
                        + "   tr.trabalhadorPK.registro "
                        + " ) "
                        + " FROM LancamentoColetivoPontoItens item  "
                        + "   LEFT JOIN item.pontoTipoOcorrencia pto  "
                        + "   LEFT JOIN pto.ponto p  "
                        + "   LEFT JOIN p.trabalhador tr  "
                        + "   LEFT JOIN item.pontoMotivo pm "
                        + " WHERE item.codLancamento = :codLancamento ", LancamentoColetivoPontoItensVO.class)
                        .setParameter("codLancamento", vo.getId())
                        .getResultList();
                vo.setItens(itensTipoOcorrencia);
                continue;
            }

            // Items are loaded once per header, so a list of N headers costs N + 1 queries in
            // total.
            final List<LancamentoColetivoPontoItensVO> itensMotivo = em.createQuery(" SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoItensVO( "
                    + "   item.id,  "
                    + "   item.codLancamento,  "
                    + "   pm.id,  "
                    + "   tr.nome,  "
                    + "   tr.trabalhadorPK.registro, "
                    + "   pm.campo, "
                    + "   pm.horaBatida, "
                    + "   pm.data "
                    + " ) "
                    + " FROM LancamentoColetivoPontoItens item  "
                    + "   LEFT JOIN item.pontoMotivo pm  "
                    + "   LEFT JOIN pm.trabalhador tr "
                    + "   LEFT JOIN item.pontoTipoOcorrencia pto"
                    + " WHERE item.codLancamento = :codLancamento ", LancamentoColetivoPontoItensVO.class)
                    .setParameter("codLancamento", vo.getId())
                    .getResultList();
            vo.setItens(itensMotivo);
        }
        return lancamentos;
    }
}
