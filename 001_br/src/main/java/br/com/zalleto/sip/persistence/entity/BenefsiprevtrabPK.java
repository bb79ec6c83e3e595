/*
 * Composite key for Benefsiprevtrab made of three required strings. Bean Validation limits their
 * lengths to 1–3, 1–6 and 1–4 characters. The key compares by value, so two separately built keys
 * with the same strings find the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class BenefsiprevtrabPK implements Serializable
{
    private static final long serialVersionUID = -8453637008411733989L;

    /**
     * The field is named entidade but stores the EMPRESA column, which the owning entity's joins
     * also read.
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
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    public BenefsiprevtrabPK()
    {
    }

    public BenefsiprevtrabPK(String entidade, String registro, String evento)
    {
        this.entidade = entidade;
        this.registro = registro;
        this.evento = evento;
    }

    public String getEntidade()
    {
        return entidade;
    }

    public void setEntidade(String entidade)
    {
        this.entidade = entidade;
    }

    public String getRegistro()
    {
        return registro;
    }

    public void setRegistro(String registro)
    {
        this.registro = registro;
    }

    public String getEvento()
    {
        return evento;
    }

    public void setEvento(String evento)
    {
        this.evento = evento;
    }

    /**
     * Summing the three string hashes makes the result independent of field order, so
     * ("1","2","3") and ("3","2","1") get the same hash; equals still tells them apart. Overflow
     * simply wraps around.
     */
    @Override
    public int hashCode()
    {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    /**
     * Each field matches only if both sides are null or the strings are equal, so a partly filled
     * key never equals a fully filled one.
     */
    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof BenefsiprevtrabPK))
        {
            return false;
        }
        BenefsiprevtrabPK other = (BenefsiprevtrabPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade)))
        {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro)))
        {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "BenefsiprevtrabPK{" +
            "entidade='" + entidade + '\'' +
            ", registro='" + registro + '\'' +
            ", evento='" + evento + '\'' +
            '}';
    }
}
