/*
 * JPA entity for a PDF attached to a movimento of an administrative procedure, stored in
 * DOC_MOV_PROC_ADM. It inherits the file name, title and PDF link of every procedure document. Its
 * composite key pairs the movimento id with the PDF id. The movimento and PDF associations are
 * read-only views over those same key columns, so the key alone decides both links and also the
 * entity's equality.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DOC_MOV_PROC_ADM")
@Audited
public class DocumentoMovimentoProcedimentoAdministrativo extends DocumentoProcedimentoAdministrativo {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that lists every document of one movimento by filtering on the key's idMovProcAdm; the
     * caller binds the movimentoId parameter.
     */
    public static final String FIND_BY_MOVIMENTO = "SELECT d FROM DocumentoMovimentoProcedimentoAdministrativo d "
            + "WHERE d.documentoMovimentoProcedimentoAdministrativoPK.idMovProcAdm = :movimentoId";

    @EmbeddedId
    private DocumentoMovimentoProcedimentoAdministrativoPK documentoMovimentoProcedimentoAdministrativoPK;

    /**
     * Mapped over ID_MOV_PROC_ADM without insert or update rights, so setting this object does not
     * change the stored link. The column's value comes from the embedded key's idMovProcAdm.
     */
    @ManyToOne
    @JoinColumn(name = "ID_MOV_PROC_ADM", insertable = false, updatable = false)
    private MovimentoProcedimentoAdministrativo movProcAdm;

    public DocumentoMovimentoProcedimentoAdministrativo() {
    }

    public DocumentoMovimentoProcedimentoAdministrativoPK getDocumentoMovimentoProcedimentoAdministrativoPK() {
        return documentoMovimentoProcedimentoAdministrativoPK;
    }

    public void setDocumentoMovimentoProcedimentoAdministrativoPK(DocumentoMovimentoProcedimentoAdministrativoPK id) {
        this.documentoMovimentoProcedimentoAdministrativoPK = id;
    }

    public MovimentoProcedimentoAdministrativo getMovProcAdm() {
        return movProcAdm;
    }

    public void setMovProcAdm(MovimentoProcedimentoAdministrativo movProcAdm) {
        this.movProcAdm = movProcAdm;
    }
    
    /**
     * Hashes the key alone, giving 31*1+0 = 31 when the key is null, which stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((documentoMovimentoProcedimentoAdministrativoPK == null) ? 0 : documentoMovimentoProcedimentoAdministrativoPK.hashCode());
        return result;
    }

    
    /**
     * Two instances are equal when their runtime classes match and their keys are equal or both
     * null, whatever their file name, title or associations hold. An instance of any other runtime
     * class is never equal.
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
        DocumentoMovimentoProcedimentoAdministrativo other = (DocumentoMovimentoProcedimentoAdministrativo) obj;
        if (documentoMovimentoProcedimentoAdministrativoPK == null) {
            if (other.documentoMovimentoProcedimentoAdministrativoPK != null) {
                return false;
            }
        } else if (!documentoMovimentoProcedimentoAdministrativoPK.equals(other.documentoMovimentoProcedimentoAdministrativoPK)) {
            return false;
        }
        return true;
    }
}
