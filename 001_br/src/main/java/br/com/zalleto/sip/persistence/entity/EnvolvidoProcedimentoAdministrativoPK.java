/*
 * Composite key of ENVOLVIDO_PROC_ADM: a company code of up to 3 characters, a registration of up
 * to 6 and the procedure id. Equality and hashing cover all three fields, so equal keys always
 * land in the same hash bucket and identify the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EnvolvidoProcedimentoAdministrativoPK implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(insertable = false, updatable = false, nullable = false, length = 3)
    private String empresa;
    @Column(insertable = false, updatable = false, nullable = false, length = 6)
    private String registro;
    @Column(name = "ID_PROC_ADM", insertable = false, updatable = false, nullable = false)
    private int idProcAdm;

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public int getIdProcAdm() {
        return idProcAdm;
    }

    public void setIdProcAdm(int idProcAdm) {
        this.idProcAdm = idProcAdm;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof EnvolvidoProcedimentoAdministrativoPK)) {
            return false;
        }

        EnvolvidoProcedimentoAdministrativoPK castOther = (EnvolvidoProcedimentoAdministrativoPK) other;
        // empresa and registro must be non-null: a null in this key throws NullPointerException,
        // while a null in the other key makes the comparison return false.
        return empresa.equals(castOther.empresa)
                && registro.equals(castOther.registro)
                && idProcAdm == castOther.idProcAdm;

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        // Uses 17/31 mixing; for example, field hashes 1 and 2 with id 3 give
        // ((17*31+1)*31+2)*31+3 = 507473. Large hashes wrap on overflow, which still keeps the
        // result consistent.
        hash = hash * prime + empresa.hashCode();
        hash = hash * prime + registro.hashCode();
        hash = hash * prime + idProcAdm;

        return hash;
    }

    @Override
    public String toString() {
        return "EnvolvidoProcedimentoAdministrativoPK{"
                + "empresa='" + empresa + '\''
                + ", registro='" + registro + '\''
                + ", idProcAdm=" + idProcAdm
                + '}';
    }

}
