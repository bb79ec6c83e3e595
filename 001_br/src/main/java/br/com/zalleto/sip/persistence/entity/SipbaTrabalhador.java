/*
 * Maps an extra per-worker row keyed by the same TrabalhadorPK as Trabalhador, holding a function
 * code of up to two characters and a flag stored through the custom BooleanTypeSip type. The link
 * to Trabalhador reuses the key's EMPRESA and REGISTRO columns read-only and loads lazily.
 * Equality, hashing and toString use the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Table
@Entity(name = "SIPBA_TRABALHADOR")
@Audited
public class SipbaTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected TrabalhadorPK sipbaTrabalhadorPK;

    /**
     * Read-only over the key columns, so setTrabalhador never changes which worker a row belongs
     * to; only the key does.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    @Size(max = 2)
    @Column(name = "FUNCAO_SERVIDOR")
    private String funcaoServidor;

    @Type(type = "BooleanTypeSip")
    @Column(name = "FUNCAO_GRATIFICADA")
    private Boolean funcaoGratificada;

    public SipbaTrabalhador() {
    }

    public SipbaTrabalhador(TrabalhadorPK sipbaTrabalhadorPK) {
        this.sipbaTrabalhadorPK = sipbaTrabalhadorPK;
    }

    public TrabalhadorPK getSipbaTrabalhadorPK() {
        return sipbaTrabalhadorPK;
    }

    public void setSipbaTrabalhadorPK(TrabalhadorPK sipbaTrabalhadorPK) {
        this.sipbaTrabalhadorPK = sipbaTrabalhadorPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public String getFuncaoServidor() {
        return funcaoServidor;
    }

    public void setFuncaoServidor(String funcaoServidor) {
        this.funcaoServidor = funcaoServidor;
    }

    public Boolean getFuncaoGratificada() {
        return funcaoGratificada;
    }

    public void setFuncaoGratificada(Boolean funcaoGratificada) {
        this.funcaoGratificada = funcaoGratificada;
    }

    /**
     * A null key equals only another null key, and the hash is then 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SipbaTrabalhador that = (SipbaTrabalhador) o;

        return sipbaTrabalhadorPK != null ? sipbaTrabalhadorPK.equals(that.sipbaTrabalhadorPK) : that.sipbaTrabalhadorPK == null;
    }

    @Override
    public int hashCode() {
        return sipbaTrabalhadorPK != null ? sipbaTrabalhadorPK.hashCode() : 0;
    }

    /**
     * Prints only the key, so logging an instance does not touch the lazy trabalhador association.
     */
    @Override
    public String toString() {
        return "SipbaTrabalhador{" +
                "sipbaTrabalhadorPK=" + sipbaTrabalhadorPK +
                '}';
    }
}
