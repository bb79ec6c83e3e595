/*
 * JPA entity for a PDF attached as an opinion (parecer) to an administrative procedure, stored in
 * DOC_PAR_PROC_ADM. It shares the file name, title and PDF link with the other procedure
 * documents. Its composite key holds the procedure id and the PDF id. The lazily loaded procedure
 * association reads the same ID_PROC_ADM column without writing it, and equality depends on the
 * key only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DOC_PAR_PROC_ADM")
@Audited
public class DocumentoParecerProcedimentoAdiministrativo extends DocumentoProcedimentoAdministrativo {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that returns all opinion documents of one procedure through the key's idProcAdm; the
     * caller binds the procAdmId parameter.
     */
    public static final String FIND_BY_PROC
            = "SELECT d FROM DocumentoParecerProcedimentoAdiministrativo d "
            + "WHERE d.documentoParecerProcedimentoAdiministrativoPK.idProcAdm = :procAdmId";

    @EmbeddedId
    private DocumentoParecerProcedimentoAdiministrativoPK documentoParecerProcedimentoAdiministrativoPK;

    /**
     * Lazy and read-only: the stored ID_PROC_ADM comes from the key. Calling
     * setProcedimentoAdministrativo on its own therefore leaves the row's procedure unchanged.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_PROC_ADM", nullable = false, insertable = false, updatable = false)
    private ProcedimentoAdministrativo procedimentoAdministrativo;

    public DocumentoParecerProcedimentoAdiministrativo() {
    }

    public DocumentoParecerProcedimentoAdiministrativoPK getDocumentoParecerProcedimentoAdiministrativoPK() {
        return documentoParecerProcedimentoAdiministrativoPK;
    }

    public void setDocumentoParecerProcedimentoAdiministrativoPK(DocumentoParecerProcedimentoAdiministrativoPK id) {
        this.documentoParecerProcedimentoAdiministrativoPK = id;
    }

    public ProcedimentoAdministrativo getProcedimentoAdministrativo() {
        return procedimentoAdministrativo;
    }

    public void setProcedimentoAdministrativo(ProcedimentoAdministrativo procerdimentoAdministrativo) {
        this.procedimentoAdministrativo = procerdimentoAdministrativo;
    }

    /**
     * Hashes the key alone, giving 31 when the key is null, which matches equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((documentoParecerProcedimentoAdiministrativoPK == null) ? 0 : documentoParecerProcedimentoAdiministrativoPK.hashCode());
        return result;
    }

    /**
     * Two instances are equal when they share the same runtime class and their keys are equal or
     * both null; titles and file names are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DocumentoParecerProcedimentoAdiministrativo other = (DocumentoParecerProcedimentoAdiministrativo) obj;
        if (documentoParecerProcedimentoAdiministrativoPK == null) {
            if (other.documentoParecerProcedimentoAdiministrativoPK != null) {
                return false;
            }
        } else if (!documentoParecerProcedimentoAdiministrativoPK.equals(other.documentoParecerProcedimentoAdiministrativoPK)) {
            return false;
        }
        return true;
    }

}
