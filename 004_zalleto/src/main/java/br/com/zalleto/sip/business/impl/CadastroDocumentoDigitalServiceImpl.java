/*
 * Stores digital documents and their PDF attachments through JPA, keeping a single PDF row for
 * each distinct content. Saving a document first passes its PDF through salvaDocumentoPdf. That
 * method hashes the bytes with getHashAsString, looks the hash up through getDocumentoPdfId, and
 * reuses a stored row on a match. Only then is the document itself persisted or merged. Ids for
 * new rows come from the injected GenIdService, with one named generator per table. The other
 * methods are read queries that run without a transaction, plus removals that turn missing or
 * blocked rows into business exceptions.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.DocumentoDigitalVO;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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

@Stateless
public class CadastroDocumentoDigitalServiceImpl implements CadastroDocumentoDigitalService {

	/**
	 * Used twice in getDocumentoDigitalByNumeroTipoLegal: as the longest digit string still
	 * searched as a document number, and as the cap on rows returned.
	 */
	private static final int MAX_RESULT = 16;

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Source of ids for new PDF and document rows; each call to getNext names the generator to
	 * draw from.
	 */
	@EJB
	private GenIdService genId;

	@Override
	public DocumentoDigitalPDF salvaDocumentoPdf(DocumentoDigitalPDF documentoPdf) {
		// A result of 0 means no stored PDF has the same content hash, so 0 serves as the
		// not-found marker and is never taken for a real id here.
		int pdfId = getDocumentoPdfId(documentoPdf);

		if (pdfId == 0) {
			// The hash is stored with the row so that later uploads of the same bytes find it. For
			// example, saving identical bytes twice returns the first row both times.
			String hashArquivo = getHashAsString(documentoPdf.getPdf());
			documentoPdf.setHashArquivo(hashArquivo);
			documentoPdf.setId(genId.getNext("GEN_DOCDIGITALPDF").intValue());

			em.persist(documentoPdf);
		} else {
			// On a match the caller's object is dropped and the stored entity is returned instead,
			// so a file name set on the argument is not written.
			documentoPdf = em.find(DocumentoDigitalPDF.class, pdfId);
		}

		return documentoPdf;
	}

	@Override
	public int getDocumentoPdfId(DocumentoDigitalPDF documentoPdf) {
		String hashArquivo = getHashAsString(documentoPdf.getPdf());
		TypedQuery<DocumentoDigitalPDF> query = em.createQuery(
				"SELECT d FROM DocumentoDigitalPDF d WHERE d.hashArquivo = :hashArquivo", DocumentoDigitalPDF.class);
		query.setParameter("hashArquivo", hashArquivo);
		try {
			// Expects at most one row per hash, which holds as long as PDFs are only added through
			// salvaDocumentoPdf.
			return query.getSingleResult().getId();
		} catch (NoResultException nre) {
			return 0;
		}
	}

	@Override
	public void removerDocumentoPdf(DocumentoDigitalPDF pdf) throws BusinessException {
		try {
			// Any exception raised by find or remove is replaced by a BusinessException with a
			// fixed message, and the original cause is not attached.
			em.remove(em.find(DocumentoDigitalPDF.class, pdf.getId()));
		} catch (Exception e) {
			throw new BusinessException("Erro ao remover o documento pdf, o pdf está sendo usado em algum outro registro.");
		}
	}

	@Override
	public String getHashAsString(byte[] value) {
		StringBuilder sb = new StringBuilder();
		try {
			// Produces the hex MD5 of the bytes, always 32 lowercase characters; null is returned
			// only when the runtime has no MD5 provider.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value);
			value = md.digest();
			for (int i = 0; i < value.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps two digits with any
				// leading zero. Byte 0x0A gives 10+256=266, "10a", then "0a". Byte -1 gives
				// 255+256=511, "1ff", then "ff".
				sb.append(Integer.toString((value[i] & 0xff) + 0x100, 16).substring(1));
			}
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		return sb.toString();
	}

	@Override
	public DocumentoDigital saveDocumentoDigital(DocumentoDigital documentoDigital) throws BusinessException {
		if (documentoDigital != null) {
			// The PDF is stored or matched first so the document points at a persisted row, and
			// the returned entity replaces the attached one.
			documentoDigital.setDocumentoDigitalPdf(salvaDocumentoPdf(documentoDigital.getDocumentoDigitalPdf()));

			// A null id marks a new document, which draws its id from GEN_DOCDIGITAL. Otherwise
			// the document is merged, and the argument, not the merged copy, is returned.
			if (documentoDigital.getId() == null) {
				documentoDigital.setId(genId.getNext("GEN_DOCDIGITAL").intValue());
				em.persist(documentoDigital);
			} else {
				em.merge(documentoDigital);
			}
		} else {
			throw new NullEntityException();
		}
		return documentoDigital;
	}

	@Override
	public DocumentoDigitalVO salvarDocumentoDigital(DocumentoDigitalVO documentoDigitalVO) throws BusinessException {

		// A null argument is returned as is, with nothing saved.
		if (documentoDigitalVO != null) {

			DocumentoDigitalPDF documentoDigitalPDF = new DocumentoDigitalPDF();
			documentoDigitalPDF.setNomeArquivo(documentoDigitalVO.getNome());
			documentoDigitalPDF.setPdf(documentoDigitalVO.getConteudo());

			// Both entities are built fresh with no ids, so saveDocumentoDigital always takes its
			// persist path here. The generated ids are then copied back into the value object.
			DocumentoDigital documentoDigital = new DocumentoDigital();
			documentoDigital.setDocumentoDigitalPdf(documentoDigitalPDF);
			documentoDigital.setNumeroDocumento(documentoDigitalVO.getNumeroDocumento());
			documentoDigital.setTipoLegalCodigo(documentoDigitalVO.getTipoDocumento());
			documentoDigital.setDataDocumento(documentoDigitalVO.getDataDocumento());
			documentoDigital.setDataInicioVigencia(documentoDigitalVO.getDataInicioVigencia());
			documentoDigital.setEntidadeCodigo(documentoDigitalVO.getEntidade());

			documentoDigital = saveDocumentoDigital(documentoDigital);

			documentoDigitalVO.setId(documentoDigital.getId());
			documentoDigitalVO.setIdPdf(documentoDigital.getDocumentoDigitalPdf().getId());

		}

		return documentoDigitalVO;
	}

	@Override
	public void deletarDocumentoDigital(int id) throws BusinessException {
		// A missing id raises EntityNotFoundForRemove instead of passing silently.
		DocumentoDigital documentoDigital = em.find(DocumentoDigital.class, id);
		if (documentoDigital != null) {
			em.remove(documentoDigital);
		} else {
			throw new EntityNotFoundForRemove();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<DocumentoDigital> getDocumentosDigitaisByNumero(String numeroDocumento) {
		TypedQuery<DocumentoDigital> q = em.createQuery("SELECT dd FROM DocumentoDigital dd"
				+ " LEFT JOIN FETCH dd.tipoLegal"
				+ " LEFT JOIN FETCH dd.localPublicacao"
				+ " WHERE dd.numeroDocumento like :numeroDocumento",  DocumentoDigital.class);
		// Matches the term anywhere in the number, so "12" matches "3125". A null term becomes the
		// literal text "%null%". Results are capped at ten rows, with tipoLegal and
		// localPublicacao loaded in the same query.
		q.setParameter("numeroDocumento", "%" + numeroDocumento + "%");
		q.setMaxResults(10);
		return q.getResultList();
	}

	@Override
	public DocumentoDigital getDocumentoDigitalFetched(DocumentoDigital selectedItem) {
		try {
			// Loads the document with its four associations in one query so they are already
			// filled when returned; an id with no row yields null.
			TypedQuery<DocumentoDigital> query = em.createQuery("SELECT dd FROM DocumentoDigital dd"
					+ " LEFT JOIN FETCH dd.veiculoPublicacao v"
					+ " LEFT JOIN FETCH dd.localPublicacao l"
					+ " LEFT JOIN FETCH dd.tipoLegal t"
					+ " LEFT JOIN FETCH dd.documentoDigitalPdf dg"
					+ " WHERE dd.id = :id", DocumentoDigital.class);

			query.setParameter("id", selectedItem.getId());

			return query.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<DocumentoDigital> getDocumentoDigitalByNumeroTipoLegal(String numeroOrTipoLegal) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT d FROM DocumentoDigital d ");
		sql.append("LEFT JOIN FETCH d.tipoLegal ");
		sql.append("WHERE 1=1 ");
		// Digits-only input up to 16 characters searches document numbers by substring, so "123"
		// matches any number containing 123. Other non-blank input matches legal type names by
		// case-insensitive prefix, so "dec" matches names starting with "DEC". A 17-digit string
		// falls to the name branch. Null or blank input adds no filter and returns the first 16
		// rows by number.
		if (NumberUtils.isDigits(numeroOrTipoLegal) && numeroOrTipoLegal.length() <= MAX_RESULT) {
			sql.append("AND d.numeroDocumento LIKE '%'||:valor||'%' ");
		} else if (StringUtils.isNotBlank(numeroOrTipoLegal)) {
			sql.append("AND UPPER(d.tipoLegal.nome) LIKE UPPER(:valor)||'%' ");
		}
		sql.append("ORDER BY d.numeroDocumento");

		TypedQuery<DocumentoDigital> query = em.createQuery(sql.toString(), DocumentoDigital.class);

		// The parameter is bound exactly when one of the two filters above was added, since
		// isDigits is false for blank input.
		if (StringUtils.isNotBlank(numeroOrTipoLegal)) {
			query.setParameter("valor", numeroOrTipoLegal);
		}

		query.setMaxResults(MAX_RESULT);
		return query.getResultList();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<DocumentoDigitalVO> getBy(List<Integer> codigosDocumentos) {
		StringBuilder sql = new StringBuilder(" SELECT new ").append(DocumentoDigitalVO.class.getName());
		// Each row becomes a DocumentoDigitalVO through its constructor, in this argument order,
		// PDF bytes included. The inner join leaves out documents without a PDF.
		sql.append(" (dd.id, dd.entidadeCodigo, dd.numeroDocumento, dd.tipoLegalCodigo, dd.dataDocumento, dd.dataInicioVigencia, ddp.id, ddp.nomeArquivo, ddp.pdf) ");
		sql.append(" FROM DocumentoDigital dd ");
		sql.append(" INNER JOIN dd.documentoDigitalPdf ddp ");
		sql.append(" WHERE dd.id IN :ids ");

		return em.createQuery(sql.toString()).setParameter("ids", codigosDocumentos).getResultList();
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<DocumentoDigital> teste(List<Integer> codigosDocumentos) {
		// Uses the same join as getBy but returns the document entities instead of building value
		// objects.
		StringBuilder sql = new StringBuilder(" SELECT dd ");
		sql.append(" FROM DocumentoDigital dd ");
		sql.append(" INNER JOIN dd.documentoDigitalPdf ddp ");
		sql.append(" WHERE dd.id IN :ids ");

		return em.createQuery(sql.toString()).setParameter("ids", codigosDocumentos).getResultList();
	}	
}
