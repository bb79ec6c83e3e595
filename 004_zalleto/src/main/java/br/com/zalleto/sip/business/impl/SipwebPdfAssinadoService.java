/*
 * Stores and deletes signed PDF records, each identified by a worker key (empresa plus registro),
 * a reference code and a report type. save looks up the stored id for that triple. With no id it
 * takes a new one from the "GEN_SIPWEB_PDF_ASSINADO" generator and persists. With an id it merges
 * only when no matching record is yet signed by the responsible party. delete removes a list of
 * records and writes one log entry that describes them all.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.util.log.SiplogBuilder;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.SipwebPdfAssinado;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.TipoRelatorio;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * NOT_SUPPORTED on the class suspends any caller transaction for methods without their own
 * attribute; save and delete override it with REQUIRED, and the private lookups called from save
 * run inside save's transaction because calls within the bean do not pass through the container.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SipwebPdfAssinadoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private LogService logService;

    /**
     * Returns the id of the first record that matches worker, reference and report type. No match
     * makes getSingleResult throw NoResultException, and that or any other exception yields null,
     * which leads save to insert.
     */
    private Integer getId(TrabalhadorPK trabalhadorPK, Integer referencia, TipoRelatorio tipoRelatorio) {
        try {
            return em.createQuery("SELECT s.id "
                    + "FROM SipwebPdfAssinado s "
                    + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "   AND s.referenciaCodigo = :referenciaCodigo "
                    + "   AND s.tipoRelatorio = :tipoRelatorio", Integer.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("referenciaCodigo", referencia)
                    .setParameter("tipoRelatorio", tipoRelatorio)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when some matching record has assinaturaResponsavel set to true; no match throws
     * NoResultException, which is caught and returned as false.
     */
    private boolean checkSignatureResponsavel(TrabalhadorPK trabalhadorPK, Integer referencia, TipoRelatorio tipoRelatorio) {
        try {

            return em.createQuery("SELECT s "
                    + "FROM SipwebPdfAssinado s "
                    + "WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK "
                    + "   AND s.referenciaCodigo = :referenciaCodigo "
                    + "   AND s.tipoRelatorio = :tipoRelatorio "
                    + "   AND s.assinaturaResponsavel = :assinaturaResponsavel", SipwebPdfAssinado.class)
                    .setParameter("trabalhadorPK", trabalhadorPK)
                    .setParameter("referenciaCodigo", referencia)
                    .setParameter("tipoRelatorio", tipoRelatorio)
                    .setParameter("assinaturaResponsavel", true)
                    .setMaxResults(1)
                    .getSingleResult() != null;
        } catch (Exception e) {
            return false;
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(SipwebPdfAssinado sipwebPdfAssinado) {
        if (sipwebPdfAssinado != null) {

            // The stored id replaces whatever id the argument carries, so the merge below targets
            // the existing row for the same triple instead of creating another.
            sipwebPdfAssinado.setId(getId(new TrabalhadorPK(sipwebPdfAssinado.getEmpresa(),
                    sipwebPdfAssinado.getRegistro()),
                    sipwebPdfAssinado.getReferenciaCodigo(),
                    sipwebPdfAssinado.getTipoRelatorio()));

            if (sipwebPdfAssinado.getId() == null) {
                // Example: empresa E, registro 10, reference 5 with no stored record gets the next
                // generator value as its id and is inserted.
                sipwebPdfAssinado.setId(genIdService.getNext("GEN_SIPWEB_PDF_ASSINADO").intValue());
                em.persist(sipwebPdfAssinado);
            } else if (!checkSignatureResponsavel(new TrabalhadorPK(sipwebPdfAssinado.getEmpresa(),
                    sipwebPdfAssinado.getRegistro()),
                    sipwebPdfAssinado.getReferenciaCodigo(),
                    sipwebPdfAssinado.getTipoRelatorio())) {
                // When the stored record is already signed by the responsible party nothing is
                // written, so save never overwrites a record in that state.
                em.merge(sipwebPdfAssinado);
            }
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(List<SipwebPdfAssinado> sipwebPdfAssinadoList, Usuario usuario) {
        // An empty list removes nothing and writes no log; a null list throws
        // NullPointerException.
        if (!sipwebPdfAssinadoList.isEmpty()) {
            StringBuilder pdfsAssinados = new StringBuilder();
            pdfsAssinados.append("[Excluído]\n");
            for (SipwebPdfAssinado pdfAssinado : sipwebPdfAssinadoList) {
                pdfsAssinados.append(String.format("%s\n", pdfAssinado.toLog()));
                // getReference needs only the id and may skip loading the record's state; the text
                // for the log comes from the passed object's toLog, not from the database row.
                em.remove(em.getReference(SipwebPdfAssinado.class, pdfAssinado.getId()));
            }

            // One entry covers the whole list: a "[Excluído]" header line followed by one toLog
            // line per record, with date and hour each taken from a separate new Date.
            Siplog siplog = new SiplogBuilder()
                    .setUser(usuario)
                    .setAction(SiplogAction.EXCLUIU)
                    .setDate(new Date())
                    .setHour(new Date())
                    .setText(pdfsAssinados.toString())
                    .build();

            // Called only after every record in the list has been queued for removal in this
            // transaction.
            logService.registerLog(siplog);
        }
    }
}
