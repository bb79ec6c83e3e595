/*
 * Persisted record mapped to holerite_qrcode and carrying an audit marker. It holds the entity and
 * registro codes, a reference number, a flag for printing the consignable margin and a generation
 * timestamp, all keyed by a string id. getTextHash builds text from those fields, while equals and
 * hashCode rest on the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "holerite_qrcode")
@Audited
public class HoleriteQrCode implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * The id has no generation annotation, so it must be assigned through setId before the entity
     * is persisted.
     */
    @Id
    private String id;

    @Column(name = "empresa")
    private String entidadeCodigo;

    @Column
    private String registro;

    @Column(name = "referencia")
    private int referenciaCodigo;

    @Column(name = "imprimir_margem_consignavel")
    @Type(type = "BooleanTypeSip")
    private Boolean imprimirMargemConsignavel;
    
    @Column(name = "timestamp_geracao")
    @Temporal(TemporalType.TIMESTAMP)
    private Date timestampGeracao;
    
    /**
     * Joins entidadeCodigo, registro, referenciaCodigo and the timestamp in milliseconds with no
     * separator, so for "001", "000123" and 5 the text starts "0010001235"; two prints of one
     * payslip in the same second differ. A null string field appears as "null", and a null
     * timestampGeracao throws NullPointerException.
     */
    public String getTextHash() {
    	return entidadeCodigo + registro + referenciaCodigo + timestampGeracao.getTime();
    }

    public String getId() {
        return id;
    }

    public void setId(String hash) {
        this.id = hash;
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

    public int getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(int referenciaCodigo) {
        this.referenciaCodigo = referenciaCodigo;
    }

    public Boolean getImprimirMargemConsignavel() {
        return imprimirMargemConsignavel;
    }

    public void setImprimirMargemConsignavel(Boolean imprimirMargemConsignavel) {
        this.imprimirMargemConsignavel = imprimirMargemConsignavel;
    }

    public Date getTimestampGeracao() {
        return timestampGeracao;
    }

    public void setTimestampGeracao(Date timestampGeracao) {
        this.timestampGeracao = timestampGeracao;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id contributes, matching equals, so two instances whose id is still null hash alike
        // and compare equal.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing with getClass rather than instanceof makes an instance of a subclass unequal
        // to an instance of this class.
        if (getClass() != obj.getClass())
            return false;
        HoleriteQrCode other = (HoleriteQrCode) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // timestampGeracao is left out of this text.
        return "HoleriteQrCode [id=" + id + ", entidadeCodigo=" + entidadeCodigo + ", registro=" + registro + ", referenciaCodigo=" + referenciaCodigo + ", imprimirMargemConsignavel=" + imprimirMargemConsignavel + "]";
    }
}
