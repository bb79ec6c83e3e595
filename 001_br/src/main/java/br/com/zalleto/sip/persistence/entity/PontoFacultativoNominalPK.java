/*
 * Id class of PontoFacultativoNominal; its field names and types match the entity's three @Id
 * fields: company, worker registration and date.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class PontoFacultativoNominalPK implements Serializable {

    private static final long serialVersionUID = 1L;
    private String entidadeCodigo;
    private String registro;
    /**
     * Date equality compares exact milliseconds, so two dates on the same day but with different
     * times are two different keys.
     */
    private Date data;

    /**
     * JPA builds the id through this no-argument constructor.
     */
    public PontoFacultativoNominalPK() {
    }

    public PontoFacultativoNominalPK(String entidadeCodigo, String registro, Date data) {
        this.entidadeCodigo = entidadeCodigo;
        this.registro = registro;
        this.data = data;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoFacultativoNominalPK that = (PontoFacultativoNominalPK) o;
        // All three parts must match. The same worker on two dates gives two keys.
        return Objects.equals(entidadeCodigo, that.entidadeCodigo)
                && Objects.equals(registro, that.registro)
                && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal keys always hash alike.
        return Objects.hash(entidadeCodigo, registro, data);
    }

    @Override
    public String toString() {
        return "PontoFacultativoNominalPK{entidadeCodigo='" + entidadeCodigo + '\'' + ", registro='" + registro + '\'' + ", data=" + data + '}';
    }
}
