/*
 * Composite primary key embedded by HistoricoTrabalhadorSubdivisao, identifying a row by EMPRESA,
 * REGISTRO, SUBDIVISAO and ITEM. The entity's setTrabalhador and setSubdivisao write entidade,
 * registro and subdivisao here, because its relationships over those columns are read-only. equals
 * and hashCode compare all four fields by value, and the entity's own equality delegates to this
 * key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorSubdivisaoPK implements Serializable {

    private static final long serialVersionUID = -1189856460111640109L;
    /**
     * Bean Validation rejects null and any length outside 1 to 3 characters; registro and
     * subdivisao below allow 1 to 6.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "SUBDIVISAO")
    private String subdivisao;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public HistoricoTrabalhadorSubdivisaoPK() {
    }

    public HistoricoTrabalhadorSubdivisaoPK(String entidade, String registro, String subdivisao, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.subdivisao = subdivisao;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(String subdivisao) {
        this.subdivisao = subdivisao;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // Adds each component's hash, with a null string adding 0 and item added as its int value;
        // for example, item 7 adds 7. int addition wraps on overflow rather than failing.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (subdivisao != null ? subdivisao.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also false for null; keys are equal only when all four fields match, with the strings
        // compared null-safely so that two nulls count as equal.
        if (!(object instanceof HistoricoTrabalhadorSubdivisaoPK)) {
            return false;
        }
        HistoricoTrabalhadorSubdivisaoPK other = (HistoricoTrabalhadorSubdivisaoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.subdivisao == null && other.subdivisao != null) || (this.subdivisao != null && !this.subdivisao.equals(other.subdivisao))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorSubdivisaoPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", subdivisao='" + subdivisao + '\'' + ", item=" + item + '}';
    }
}
