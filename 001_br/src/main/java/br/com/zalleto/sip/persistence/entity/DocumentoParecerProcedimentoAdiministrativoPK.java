/*
 * Composite key of an opinion document, pairing the procedure id with the PDF id as primitive ints
 * that default to zero.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DocumentoParecerProcedimentoAdiministrativoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID_PROC_ADM is the column that the owning entity's procedure association reads, so this
     * value decides which procedure the document belongs to.
     */
    @Column(name = "ID_PROC_ADM", nullable = false)
    private int idProcAdm;
    @Column(name = "IDPDF")
    private int idPdf;

    public int getIdProcAdm() {
        return idProcAdm;
    }

    public void setIdProcAdm(int idProcAdm) {
        this.idProcAdm = idProcAdm;
    }

    public int getIdPdf() {
        return idPdf;
    }

    public void setIdPdf(int idPdf) {
        this.idPdf = idPdf;
    }

    /**
     * Hashes idPdf before idProcAdm. For idPdf 5 and idProcAdm 2 the steps are 31*1+5 = 36, then
     * 31*36+2 = 1118.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + idPdf;
        result = prime * result + idProcAdm;
        return result;
    }

    /**
     * Equal only for the same runtime class with both ids matching.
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
        DocumentoParecerProcedimentoAdiministrativoPK other = (DocumentoParecerProcedimentoAdiministrativoPK) obj;
        if (idPdf != other.idPdf) {
            return false;
        }
        if (idProcAdm != other.idProcAdm) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoParecerProcedimentoAdiministrativoPK{"
                + "idProcAdm=" + idProcAdm
                + ", idPdf=" + idPdf
                + '}';
    }
}
