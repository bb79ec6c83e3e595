/*
 * Maps SIPIMPORTFILEFIELDS, child rows of a Sipimportfileparams keyed by the parent code and a
 * field number in SipimportfilefieldsPK. Each row holds two nullable Integer values, INI and FIM,
 * and an optional fixed text of up to 255 characters. The parent cascades all operations to its
 * sipimportfilefieldsList, which is mapped by this class's sipimportfileparams field, and equality
 * follows the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPIMPORTFILEFIELDS")
@Audited
public class Sipimportfilefields implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected SipimportfilefieldsPK sipimportfilefieldsPK;
    /**
     * Integer rather than int, so an absent value is kept and written as NULL instead of 0.
     */
    @Column(name = "INI")
    private Integer ini;
    @Column(name = "FIM")
    private Integer fim;
    @Size(max = 255)
    @Column(name = "TEXTO_FIXO")
    private String textoFixo;
    /**
     * Uses the same FILEPARAMS column as the key. Because it is neither insertable nor updatable,
     * the key's fileparams alone decides the stored parent, and changing this reference without
     * the key changes nothing in the table.
     */
    @JoinColumn(name = "FILEPARAMS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipimportfileparams sipimportfileparams;

    public Sipimportfilefields() {
    }

    public Sipimportfilefields(SipimportfilefieldsPK sipimportfilefieldsPK) {
        this.sipimportfilefieldsPK = sipimportfilefieldsPK;
    }

    /**
     * Shortcut that wraps both ints in a new key, so (7, 1) means field 1 of parent 7.
     */
    public Sipimportfilefields(int fileparams, int field) {
        this.sipimportfilefieldsPK = new SipimportfilefieldsPK(fileparams, field);
    }

    public SipimportfilefieldsPK getSipimportfilefieldsPK() {
        return sipimportfilefieldsPK;
    }

    public void setSipimportfilefieldsPK(SipimportfilefieldsPK sipimportfilefieldsPK) {
        this.sipimportfilefieldsPK = sipimportfilefieldsPK;
    }

    public Integer getIni() {
        return ini;
    }

    public void setIni(Integer ini) {
        this.ini = ini;
    }

    public Integer getFim() {
        return fim;
    }

    public void setFim(Integer fim) {
        this.fim = fim;
    }

    public String getTextoFixo() {
        return textoFixo;
    }

    public void setTextoFixo(String textoFixo) {
        this.textoFixo = textoFixo;
    }

    public Sipimportfileparams getSipimportfileparams() {
        return sipimportfileparams;
    }

    public void setSipimportfileparams(Sipimportfileparams sipimportfileparams) {
        this.sipimportfileparams = sipimportfileparams;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipimportfilefieldsPK != null ? sipimportfilefieldsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Rejects null and other types; two instances with null keys compare equal.
        if (!(object instanceof Sipimportfilefields)) {
            return false;
        }
        Sipimportfilefields other = (Sipimportfilefields) object;
        if ((this.sipimportfilefieldsPK == null && other.sipimportfilefieldsPK != null) || (this.sipimportfilefieldsPK != null && !this.sipimportfilefieldsPK.equals(other.sipimportfilefieldsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipimportfilefields[ sipimportfilefieldsPK=" + sipimportfilefieldsPK + " ]";
    }
    
}
