/*
 * Serves as the embeddable composite key of TrabalhadorConta, built from seven not-null columns:
 * entity, registration, bank, agency item, account item, convenio item and item. TrabalhadorConta
 * fills it piece by piece through setTrabalhador and setConvenio, so between those calls a key can
 * be partly null even though bean validation rejects nulls. equals and hashCode both cover all
 * seven fields and handle nulls, so keys compare by value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorContaPK implements Serializable {

    private static final long serialVersionUID = 134266918006341195L;

    /**
     * EMPRESA, REGISTRO and BANCO here are the insertable copies of columns that
     * TrabalhadorConta's relations map read-only.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "BANCO")
    private String bancoCodigo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMAGENCIA")
    private Short agenciaItem;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMCONTA")
    private Short contaItem;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMCONVENIO")
    private Short convenioItem;
    /**
     * Holds the sequence number within one worker and convenio; TrabalhadorConta.GET_NEXT_ITEM
     * computes the next value.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Short item;

    public TrabalhadorContaPK() {
    }

    /**
     * The arguments follow field order. TrabalhadorConta's seven-argument constructor passes
     * primitive shorts, which are boxed here.
     */
    public TrabalhadorContaPK(String entidade, String registro, String banco, Short itemagencia, Short itemconta, Short itemconvenio, Short item) {
        this.entidadeCodigo = entidade;
        this.registro = registro;
        this.bancoCodigo = banco;
        this.agenciaItem = itemagencia;
        this.contaItem = itemconta;
        this.convenioItem = itemconvenio;
        this.item = item;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    /**
     * TrabalhadorConta.setTrabalhador calls this with the worker's entity, or with null when the
     * worker is cleared.
     */
    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    /**
     * TrabalhadorConta.setConvenio sets this from the convenio's bank code.
     */
    public void setBancoCodigo(String banco) {
        this.bancoCodigo = banco;
    }

    public short getAgenciaItem() {
        return agenciaItem;
    }

    public void setAgenciaItem(Short itemagencia) {
        this.agenciaItem = itemagencia;
    }

    public Short getContaItem() {
        return contaItem;
    }

    public void setContaItem(Short itemconta) {
        this.contaItem = itemconta;
    }

    public Short getConvenioItem() {
        return convenioItem;
    }

    public void setConvenioItem(Short itemconvenio) {
        this.convenioItem = itemconvenio;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    /**
     * Combines all seven fields in alphabetical order with multiplier 31, counting a null as 0,
     * and these are the same fields that equals compares. An all-null key gives 31^7 =
     * 27512614111, which wraps to the int 1742810335.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((agenciaItem == null) ? 0 : agenciaItem.hashCode());
        result = prime * result + ((bancoCodigo == null) ? 0 : bancoCodigo.hashCode());
        result = prime * result + ((contaItem == null) ? 0 : contaItem.hashCode());
        result = prime * result + ((convenioItem == null) ? 0 : convenioItem.hashCode());
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((item == null) ? 0 : item.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a
        // TrabalhadorContaPK.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TrabalhadorContaPK other = (TrabalhadorContaPK) obj;
        // For each field, two nulls match, one null fails, and otherwise equals decides; the first
        // mismatch returns false.
        if (agenciaItem == null) {
            if (other.agenciaItem != null) {
                return false;
            }
        } else if (!agenciaItem.equals(other.agenciaItem)) {
            return false;
        }
        if (bancoCodigo == null) {
            if (other.bancoCodigo != null) {
                return false;
            }
        } else if (!bancoCodigo.equals(other.bancoCodigo)) {
            return false;
        }
        if (contaItem == null) {
            if (other.contaItem != null) {
                return false;
            }
        } else if (!contaItem.equals(other.contaItem)) {
            return false;
        }
        if (convenioItem == null) {
            if (other.convenioItem != null) {
                return false;
            }
        } else if (!convenioItem.equals(other.convenioItem)) {
            return false;
        }
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (item == null) {
            if (other.item != null) {
                return false;
            }
        } else if (!item.equals(other.item)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        return true;
    }

    /**
     * Lists all seven fields; TrabalhadorConta.toString embeds this text.
     */
    @Override
    public String toString() {
        return "TrabalhadorContaPK [entidadeCodigo=" + entidadeCodigo + ", registro="
                + registro + ", bancoCodigo=" + bancoCodigo + ", agenciaItem="
                + agenciaItem + ", contaItem=" + contaItem
                + ", convenioItem=" + convenioItem + ", item="
                + item + "]";
    }
    

}
