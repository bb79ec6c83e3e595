/*
 * Composite key of a movimento document, pairing the movimento id with the PDF id. Both are
 * primitive ints, so an unset key holds zeros rather than nulls.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DocumentoMovimentoProcedimentoAdministrativoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "ID_MOV_PROC_ADM", nullable = false)
    private int idMovProcAdm;
    /**
     * IDPDF is the same column the inherited documentoDigitalPdf association reads, so this value
     * is what links the row to its PDF.
     */
    @Column(name = "IDPDF")
    private int idPdf;

    public int getIdMovProcAdm() {
        return idMovProcAdm;
    }

    public void setIdMovProcAdm(int idMovProcAdm) {
        this.idMovProcAdm = idMovProcAdm;
    }

    public int getIdPdf() {
        return idPdf;
    }

    public void setIdPdf(int idPdf) {
        this.idPdf = idPdf;
    }

    /**
     * Standard multiply-by-31 hash over both ids. For idMovProcAdm 2 and idPdf 5 it computes
     * 31*1+2 = 33, then 31*33+5 = 1028.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + idMovProcAdm;
        result = prime * result + idPdf;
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
        DocumentoMovimentoProcedimentoAdministrativoPK other = (DocumentoMovimentoProcedimentoAdministrativoPK) obj;
        if (idMovProcAdm != other.idMovProcAdm) {
            return false;
        }
        if (idPdf != other.idPdf) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "DocumentoMovimentoProcedimentoAdministrativoPK{"
                + "idMovProcAdm=" + idMovProcAdm
                + ", idPdf=" + idPdf
                + '}';
    }
}
