/*
 * Deletes and reads DocumentoDigitalPDF rows by id. Reads use native SQL on DOCDIGITALPDF, mapped
 * either to the entity or returned as raw column data.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DocumentoDigitalPdfService
{
  @PersistenceContext(unitName="sipwebPU")
  private EntityManager em;

  /**
   * REQUIRED overrides the class-level NOT_SUPPORTED because remove needs an active transaction;
   * an id with no row is silently ignored.
   */
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void delete(Integer id)
  {
    DocumentoDigitalPDF pdf = this.em.find(DocumentoDigitalPDF.class, id);
    if (pdf != null)
      this.em.remove(pdf);
  }

  @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
  public DocumentoDigitalPDF getDocumentoDigitalPDF(int idPdf)
  {
    // The native query is mapped to the entity class; getSingleResult throws NoResultException
    // when the id has no row.
    Query q1 = this.em.createNativeQuery("SELECT * FROM DOCDIGITALPDF D WHERE D.IDPDF = :idPdf ", DocumentoDigitalPDF.class);
    q1.setParameter("idPdf", idPdf);
    return (DocumentoDigitalPDF)q1.getSingleResult();
  }

  @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
  public Object getDocumentoDigitalPDF2(int idPdf)
  {
    // Without a result class, JPA returns the raw row, an Object array when the table has several
    // columns.
    Query q1 = this.em.createNativeQuery("SELECT * FROM DOCDIGITALPDF D WHERE D.IDPDF = :idPdf ");
    q1.setParameter("idPdf", idPdf);
    return q1.getSingleResult();
  }
}
