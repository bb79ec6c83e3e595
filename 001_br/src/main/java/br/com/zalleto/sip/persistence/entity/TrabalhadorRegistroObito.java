/*
 * Embeddable value that records a worker's death registration: the registry enrolment number, the
 * date and time of death, and when the document was delivered. The columns belong to the embedding
 * entity's table. equals and hashCode compare all three fields, so two instances holding the same
 * values are interchangeable in sets and maps.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorRegistroObito {

    private static final long serialVersionUID = 1L;

    @Size(max = 32)
    @Column(name = "MATRICULA_OBITO_CARTORIO")
    private String matriculaObitoCartorio;

    /**
     * TIMESTAMP keeps both the date and the time of day, unlike the DATE-only mappings used
     * elsewhere.
     */
    @Column(name = "DATAHORA_OBITO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraObito;

    /**
     * The column name is kept exactly as the schema spells it; renaming the field does not affect
     * the mapping.
     */
    @Column(name = "DATAHORA_ENTRAGA_OBITO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEntregaDocumento;

    public String getMatriculaObitoCartorio() {
        return matriculaObitoCartorio;
    }

    public void setMatriculaObitoCartorio(String matriculaObitoCartorio) {
        this.matriculaObitoCartorio = matriculaObitoCartorio;
    }

    public Date getDataHoraObito() {
        return dataHoraObito;
    }

    public void setDataHoraObito(Date dataHoraObito) {
        this.dataHoraObito = dataHoraObito;
    }

    public Date getDataHoraEntregaDocumento() {
        return dataHoraEntregaDocumento;
    }

    public void setDataHoraEntregaDocumento(Date dataHoraEntregaDocumento) {
        this.dataHoraEntregaDocumento = dataHoraEntregaDocumento;
    }

    /**
     * Folds the same three fields that equals compares, using the multiplier 31, so equal objects
     * hash equally. A null field adds 0; with all three null the result is 31*(31*(31*1)) = 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dataHoraEntregaDocumento == null) ? 0
                : dataHoraEntregaDocumento.hashCode());
        result = prime * result + ((dataHoraObito == null) ? 0 : dataHoraObito.hashCode());
        result = prime * result
                + ((matriculaObitoCartorio == null) ? 0 : matriculaObitoCartorio.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact runtime-class comparison keeps equals symmetric, because a subclass instance is
        // never equal to this class.
        if (getClass() != obj.getClass())
            return false;
        TrabalhadorRegistroObito other = (TrabalhadorRegistroObito) obj;
        // Each field is compared null-safely: two nulls count as equal, and null against a value
        // does not.
        if (dataHoraEntregaDocumento == null) {
            if (other.dataHoraEntregaDocumento != null)
                return false;
        } else if (!dataHoraEntregaDocumento.equals(other.dataHoraEntregaDocumento))
            return false;
        if (dataHoraObito == null) {
            if (other.dataHoraObito != null)
                return false;
        } else if (!dataHoraObito.equals(other.dataHoraObito))
            return false;
        if (matriculaObitoCartorio == null) {
            if (other.matriculaObitoCartorio != null)
                return false;
        } else if (!matriculaObitoCartorio.equals(other.matriculaObitoCartorio))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TrabalhadorRegistroObito{" +
                "matriculaObitoCartorio='" + matriculaObitoCartorio + '\'' +
                ", dataHoraObito=" + dataHoraObito +
                ", dataHoraEntregaDocumento=" + dataHoraEntregaDocumento +
                '}';
    }
}
