/*
 * Maintains administrative procedures and the data around them: natures, movement types,
 * procedures with their opinion documents, the people involved, and movements with their
 * documents. Reads are marked NOT_SUPPORTED so they run outside a transaction, while saves and
 * deletes run in the container's default one. Saves follow a shared pattern. A zero id marks a new
 * row, numbered through nextId. Attached documents are taken off the entity and the parent is
 * saved. Each new document is then keyed to the parent and its stored PDF, and stored links
 * missing from the list are deleted. Deletes look the row up first; a missing row is ignored,
 * except a procedure, which raises a BusinessException.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.DocumentoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.DocumentoMovimentoProcedimentoAdministrativoPK;
import br.com.zalleto.sip.persistence.entity.DocumentoParecerProcedimentoAdiministrativo;
import br.com.zalleto.sip.persistence.entity.DocumentoParecerProcedimentoAdiministrativoPK;
import br.com.zalleto.sip.persistence.entity.EnvolvidoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.EnvolvidoProcedimentoAdministrativoPK;
import br.com.zalleto.sip.persistence.entity.MovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.NaturezaProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.ProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.ProcedimentoAdministrativoService;

import java.util.ArrayList;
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

/**
 * Procedures, movements, natures and movement types are numbered as the highest id plus one; the
 * PDFs of the documents go through CadastroDocumentoDigitalService, which reuses a PDF already
 * stored with the same content.
 */
@Stateless
public class ProcedimentoAdministrativoServiceImpl implements ProcedimentoAdministrativoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<NaturezaProcedimentoAdministrativo> getNaturezas(String entidadeId) {
        return em.createQuery(NaturezaProcedimentoAdministrativo.FIND_BY_ENTIDADE, NaturezaProcedimentoAdministrativo.class)
                .setParameter("entidadeId", entidadeId)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<NaturezaProcedimentoAdministrativo> getNaturezas(String entidadeId, String nome) {
        // A null name becomes an empty string, so the parameter is just %%.
        return em.createQuery(NaturezaProcedimentoAdministrativo.FIND_BY_FILTRO, NaturezaProcedimentoAdministrativo.class)
                .setParameter("entidadeId", entidadeId)
                .setParameter("nome", "%" + StringUtils.defaultString(nome) + "%")
                .getResultList();
    }

    @Override
    public void salvarNatureza(NaturezaProcedimentoAdministrativo natureza) {
        // A codigo of 0 marks a nature not yet stored, which gets the next free code and is
        // inserted; any other code is merged as an update.
        if (natureza.getCodigo() == 0) {
            natureza.setCodigo(nextId("NaturezaProcedimentoAdministrativo", "codigo"));
            em.persist(natureza);
        } else {
            em.merge(natureza);
        }
    }

    @Override
    public void excluirNatureza(NaturezaProcedimentoAdministrativo natureza) {
        // Looking the row up first gives remove a managed instance, and makes deleting a row that
        // is already gone a no-op.
        NaturezaProcedimentoAdministrativo stored = em.find(NaturezaProcedimentoAdministrativo.class, natureza.getCodigo());
        if (stored != null) {
            em.remove(stored);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentos() {
        // A null name gives the pattern %%, so every type with a non-null name is listed.
        return getTiposMovimentos(null);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentos(String nome) {
        // Both sides are upper-cased, so the search ignores case: 'desp' and 'DESP' find the same
        // types.
        return em.createQuery("SELECT t FROM TipoMovimentoProcedimentoAdministrativo t WHERE UPPER(t.nome) LIKE :nome ORDER BY t.nome",
                TipoMovimentoProcedimentoAdministrativo.class)
                .setParameter("nome", "%" + StringUtils.upperCase(StringUtils.defaultString(nome)) + "%")
                .getResultList();
    }

    @Override
    public void salvarTipoMovimentacao(TipoMovimentoProcedimentoAdministrativo tipoMovimentacao) {
        // Same rule as for natures: code 0 inserts with the next code, any other code updates.
        if (tipoMovimentacao.getCodigo() == 0) {
            tipoMovimentacao.setCodigo(nextId("TipoMovimentoProcedimentoAdministrativo", "codigo"));
            em.persist(tipoMovimentacao);
        } else {
            em.merge(tipoMovimentacao);
        }
    }

    @Override
    public void excluirTipoMovimentacao(TipoMovimentoProcedimentoAdministrativo tipoMovimentacao) {
        TipoMovimentoProcedimentoAdministrativo stored = em.find(TipoMovimentoProcedimentoAdministrativo.class, tipoMovimentacao.getCodigo());
        if (stored != null) {
            em.remove(stored);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<ProcedimentoAdministrativo> getProcedimentos(TrabalhadorPK trabalhadorPK, int naturezaId, int tipoLegalId, String numeroDocumento,
            Date inicio, Date fim, int comissaoId) {
        // Only procedures whose committee the worker chairs or belongs to are returned. The member
        // join is LEFT so committees without members still match on the chair, and DISTINCT drops
        // the copies the joins produce. A zero id, null date or blank number leaves that filter
        // out.
        TypedQuery<ProcedimentoAdministrativo> query = em.createQuery("SELECT DISTINCT e FROM ProcedimentoAdministrativo e "
                + "JOIN FETCH e.comissao co JOIN FETCH e.natureza JOIN FETCH e.tipoLegal LEFT JOIN FETCH e.parecer.tipoLegal "
                + "LEFT JOIN FETCH e.documentosParecer LEFT JOIN co.membros me "
                + "WHERE (co.responsavel.trabalhadorPK = :trabalhadorPK OR me.trabalhador.trabalhadorPK = :trabalhadorPK) "
                + (naturezaId != 0 ? "AND e.naturezaId = :naturezaId " : "")
                + (tipoLegalId != 0 ? "AND e.tipoLegalId = :tipoLegalId " : "")
                + (StringUtils.isNotBlank(numeroDocumento) ? "AND e.numeroDocumento = :numeroDocumento " : "")
                + (inicio != null ? "AND e.dataDocumento >= :inicio " : "")
                + (fim != null ? "AND e.dataDocumento <= :fim " : "")
                + (comissaoId != 0 ? "AND e.comissaoId = :comissaoId " : "")
                + "ORDER BY e.dataDocumento DESC", ProcedimentoAdministrativo.class)
                .setParameter("trabalhadorPK", trabalhadorPK);
        // Each optional parameter is bound under exactly the condition that added its clause.
        // Binding a name the query lacks, or leaving one unbound, makes the query fail.
        if (naturezaId != 0) {
            query.setParameter("naturezaId", naturezaId);
        }
        if (tipoLegalId != 0) {
            query.setParameter("tipoLegalId", tipoLegalId);
        }
        if (StringUtils.isNotBlank(numeroDocumento)) {
            query.setParameter("numeroDocumento", numeroDocumento);
        }
        if (inicio != null) {
            query.setParameter("inicio", inicio);
        }
        if (fim != null) {
            query.setParameter("fim", fim);
        }
        if (comissaoId != 0) {
            query.setParameter("comissaoId", comissaoId);
        }
        return query.getResultList();
    }

    @Override
    public ProcedimentoAdministrativo salvarProcedimentoAdministrativo(ProcedimentoAdministrativo procedimento) throws BusinessException {
        // All six fields are checked before anything is written, so an incomplete procedure leaves
        // the database untouched.
        if (procedimento.getNaturezaId() == 0 || procedimento.getTipoLegalId() == 0 || procedimento.getComissaoId() == 0
                || procedimento.getDataDocumento() == null || StringUtils.isBlank(procedimento.getNumeroDocumento())
                || StringUtils.isBlank(procedimento.getObjetoTexto())) {
            throw new BusinessException("Informe natureza, tipo legal, número e data do documento, comissão e objeto do procedimento.");
        }
        // The documents are saved one by one below, so the procedure goes without them.
        List<DocumentoParecerProcedimentoAdiministrativo> documentos = procedimento.getDocumentosParecer() == null
                ? new ArrayList<DocumentoParecerProcedimentoAdiministrativo>() : new ArrayList<>(procedimento.getDocumentosParecer());
        procedimento.setDocumentosParecer(null);
        if (procedimento.getId() == 0) {
            procedimento.setId(nextId("ProcedimentoAdministrativo", "id"));
            em.persist(procedimento);
        } else {
            em.merge(procedimento);
        }
        // The list is put back so the loop below and the reloaded result can work with the
        // documents again.
        procedimento.setDocumentosParecer(documentos);
        List<DocumentoParecerProcedimentoAdiministrativo> mantidos = new ArrayList<>();
        for (DocumentoParecerProcedimentoAdiministrativo documento : documentos) {
            // A document with no key is new. Its key takes the procedure id and the id of the
            // stored PDF, which exists only after salvarPdf, so the PDF is saved first.
            if (documento.getDocumentoParecerProcedimentoAdiministrativoPK() == null) {
                DocumentoParecerProcedimentoAdiministrativoPK pk = new DocumentoParecerProcedimentoAdiministrativoPK();
                pk.setIdProcAdm(procedimento.getId());
                documento.setDocumentoDigitalPdf(salvarPdf(documento.getDocumentoDigitalPdf()));
                pk.setIdPdf(documento.getDocumentoDigitalPdf().getId());
                documento.setDocumentoParecerProcedimentoAdiministrativoPK(pk);
                // The find skips a second insert when this PDF is already linked to the procedure.
                // This happens when one file is attached twice and salvarPdf answers the same
                // stored PDF both times.
                if (em.find(DocumentoParecerProcedimentoAdiministrativo.class, pk) == null) {
                    em.persist(documento);
                }
            }
            // New and existing documents both go into the kept list.
            mantidos.add(documento);
        }
        // Any stored link not in the kept list is deleted; the comparison relies on the entity's
        // equals.
        for (DocumentoParecerProcedimentoAdiministrativo stored : em.createQuery(DocumentoParecerProcedimentoAdiministrativo.FIND_BY_PROC,
                DocumentoParecerProcedimentoAdiministrativo.class).setParameter("procAdmId", procedimento.getId()).getResultList()) {
            if (!mantidos.contains(stored)) {
                em.remove(stored);
            }
        }
        // Flush writes every change, and clear empties the persistence context. The query below
        // then reads the procedure again from the database, with committee, nature, legal type and
        // documents fetched, instead of returning cached objects.
        em.flush();
        em.clear();
        return em.createQuery("SELECT DISTINCT e FROM ProcedimentoAdministrativo e JOIN FETCH e.comissao JOIN FETCH e.natureza "
                + "JOIN FETCH e.tipoLegal LEFT JOIN FETCH e.parecer.tipoLegal LEFT JOIN FETCH e.documentosParecer WHERE e.id = :id", ProcedimentoAdministrativo.class)
                .setParameter("id", procedimento.getId())
                .getSingleResult();
    }

    /**
     * Stores the uploaded PDF, or finds the one already stored with the same content; the document takes the one
     * answered, so a file sent again links to the stored row.
     */
    private DocumentoDigitalPDF salvarPdf(DocumentoDigitalPDF pdf) throws BusinessException {
        if (pdf == null || pdf.getPdf() == null) {
            throw new BusinessException("Documento sem arquivo.");
        }
        // An id marks a PDF that is already stored, so it is returned without being saved again.
        return pdf.getId() != null ? pdf : documentoDigitalService.salvaDocumentoPdf(pdf);
    }

    @Override
    public void excluirProcedimentoAdministrativo(ProcedimentoAdministrativo procedimento) throws BusinessException {
        // Movements and document links are removed before the procedure itself, so none is left
        // pointing at a procedure that is gone.
        ProcedimentoAdministrativo stored = em.find(ProcedimentoAdministrativo.class, procedimento.getId());
        if (stored == null) {
            throw new BusinessException("Procedimento administrativo não encontrado.");
        }
        for (MovimentoProcedimentoAdministrativo movimento : getMovimentos(procedimento.getId())) {
            // merge returns a managed instance, which remove requires, whether or not the listed
            // movement is managed.
            em.remove(em.merge(movimento));
        }
        for (DocumentoParecerProcedimentoAdiministrativo documento : em.createQuery(DocumentoParecerProcedimentoAdiministrativo.FIND_BY_PROC,
                DocumentoParecerProcedimentoAdiministrativo.class).setParameter("procAdmId", procedimento.getId()).getResultList()) {
            em.remove(documento);
        }
        em.remove(stored);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<EnvolvidoProcedimentoAdministrativo> getEnvolvidos(int procedimentoId) {
        return em.createQuery(EnvolvidoProcedimentoAdministrativo.FIND_BY_PROC_ADM, EnvolvidoProcedimentoAdministrativo.class)
                .setParameter("idProcAdm", procedimentoId)
                .getResultList();
    }

    /**
     * The procedure id is set again on every key, since people can be added before the procedure
     * is first saved.
     */
    @Override
    public void salvarEnvolvidos(int procedimentoId, List<EnvolvidoProcedimentoAdministrativo> envolvidos) {
        List<EnvolvidoProcedimentoAdministrativoPK> mantidos = new ArrayList<>();
        for (EnvolvidoProcedimentoAdministrativo envolvido : envolvidos) {
            envolvido.getEnvolvidoProcedimentoAdministrativoPK().setIdProcAdm(procedimentoId);
            mantidos.add(envolvido.getEnvolvidoProcedimentoAdministrativoPK());
        }
        // Stored people whose key is not among the kept keys are deleted. Keys are compared by
        // their equals, and an empty list deletes everyone.
        for (EnvolvidoProcedimentoAdministrativo stored : getEnvolvidos(procedimentoId)) {
            if (!mantidos.contains(stored.getEnvolvidoProcedimentoAdministrativoPK())) {
                em.remove(em.merge(stored));
            }
        }
        // merge then inserts the new people and updates the rest.
        for (EnvolvidoProcedimentoAdministrativo envolvido : envolvidos) {
            em.merge(envolvido);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<MovimentoProcedimentoAdministrativo> getMovimentos(int procedimentoId) {
        return em.createQuery(MovimentoProcedimentoAdministrativo.FIND_BY_PROC_ADM_ID, MovimentoProcedimentoAdministrativo.class)
                .setParameter("procAdmId", procedimentoId)
                .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<MovimentoProcedimentoAdministrativo> getMovimentos(int procedimentoId, Date inicio, Date fim, int tipoMovimentoId, String texto) {
        // The optional filters work as in getProcedimentos. The LEFT join keeps movements without
        // documents, and DISTINCT removes the duplicates the document join makes.
        TypedQuery<MovimentoProcedimentoAdministrativo> query = em.createQuery("SELECT DISTINCT m FROM MovimentoProcedimentoAdministrativo m "
                + "JOIN FETCH m.tipoMovimento LEFT JOIN FETCH m.docMovProcAdms WHERE m.procAdmId = :procAdmId "
                + (inicio != null ? "AND m.dataHora >= :inicio " : "")
                + (fim != null ? "AND m.dataHora <= :fim " : "")
                + (tipoMovimentoId != 0 ? "AND m.tipoMovimentoId = :tipoMovimentoId " : "")
                + (StringUtils.isNotBlank(texto) ? "AND UPPER(m.texto) LIKE :texto " : "")
                + "ORDER BY m.dataHora DESC", MovimentoProcedimentoAdministrativo.class)
                .setParameter("procAdmId", procedimentoId);
        if (inicio != null) {
            query.setParameter("inicio", inicio);
        }
        if (fim != null) {
            // Only the end date goes through SIPDateUtil.withLastTimeOfDay; the start is used as
            // given.
            query.setParameter("fim", SIPDateUtil.withLastTimeOfDay(fim));
        }
        if (tipoMovimentoId != 0) {
            query.setParameter("tipoMovimentoId", tipoMovimentoId);
        }
        if (StringUtils.isNotBlank(texto)) {
            // The text is upper-cased to match UPPER(m.texto), so the search ignores case.
            query.setParameter("texto", "%" + texto.toUpperCase() + "%");
        }
        return query.getResultList();
    }

    @Override
    public void salvarMovimentos(List<MovimentoProcedimentoAdministrativo> movimentos) throws BusinessException {
        // The next id is read once and counted up in the loop, so a batch of new movements gets
        // consecutive ids without a query per movement. For example, with 41 as the highest stored
        // id, two new movements get 42 and 43.
        int proximoId = nextId("MovimentoProcedimentoAdministrativo", "id");
        for (MovimentoProcedimentoAdministrativo movimento : movimentos) {
            // A movement without a type stops the batch with a BusinessException. Movements
            // earlier in the list have already gone through persist or merge in this call.
            if (movimento.getTipoMovimentoId() == 0) {
                throw new BusinessException("Informe o tipo de todos os movimentos.");
            }
            // A missing date and time is filled with the current instant.
            if (movimento.getDataHora() == null) {
                movimento.setDataHora(new Date());
            }
            List<DocumentoMovimentoProcedimentoAdministrativo> documentos = movimento.getDocMovProcAdms() == null
                    ? new ArrayList<DocumentoMovimentoProcedimentoAdministrativo>() : new ArrayList<>(movimento.getDocMovProcAdms());
            // As with procedures, the documents are taken off the movement while it is saved and
            // put back at the end.
            movimento.setDocMovProcAdms(null);
            if (movimento.getId() == 0) {
                movimento.setId(proximoId++);
                em.persist(movimento);
            } else {
                em.merge(movimento);
            }
            for (DocumentoMovimentoProcedimentoAdministrativo documento : documentos) {
                // A new document is keyed by the movement id and the id of its stored PDF, so the
                // PDF is saved first.
                if (documento.getDocumentoMovimentoProcedimentoAdministrativoPK() == null) {
                    DocumentoMovimentoProcedimentoAdministrativoPK pk = new DocumentoMovimentoProcedimentoAdministrativoPK();
                    pk.setIdMovProcAdm(movimento.getId());
                    documento.setDocumentoDigitalPdf(salvarPdf(documento.getDocumentoDigitalPdf()));
                    pk.setIdPdf(documento.getDocumentoDigitalPdf().getId());
                    documento.setDocumentoMovimentoProcedimentoAdministrativoPK(pk);
                    em.persist(documento);
                }
            }
            for (DocumentoMovimentoProcedimentoAdministrativo stored : em.createQuery(DocumentoMovimentoProcedimentoAdministrativo.FIND_BY_MOVIMENTO,
                    DocumentoMovimentoProcedimentoAdministrativo.class).setParameter("movimentoId", movimento.getId()).getResultList()) {
                // Stored links no longer in the movement's list are deleted; the test relies on
                // the entity's equals.
                if (!documentos.contains(stored)) {
                    em.remove(stored);
                }
            }
            movimento.setDocMovProcAdms(documentos);
        }
    }

    @Override
    public void removerMovimento(MovimentoProcedimentoAdministrativo movimento) {
        // A movement that is already gone is ignored.
        MovimentoProcedimentoAdministrativo stored = em.find(MovimentoProcedimentoAdministrativo.class, movimento.getId());
        if (stored != null) {
            em.remove(stored);
        }
    }

    /**
     * Returns the field's highest value plus one, and COALESCE makes an empty table start at 1.
     * The entity and field names are joined into the JPQL text, so only entity and attribute names
     * fit there.
     */
    private int nextId(String entidade, String campo) {
        return em.createQuery("SELECT COALESCE(MAX(e." + campo + "), 0) + 1 FROM " + entidade + " e", Integer.class).getSingleResult();
    }
}
