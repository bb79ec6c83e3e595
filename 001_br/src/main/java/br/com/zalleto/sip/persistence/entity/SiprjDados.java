/*
 * Stores a name of up to 60 characters in SIPRJ_DADOS for the entidade and unidGestora pair held
 * in SiprjDadosPK. The key is the only input to hashCode and equals, so two instances with the
 * same pair are the same entity whatever their names.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRJ_DADOS")
@Audited
public class SiprjDados implements Serializable {
    private static final long serialVersionUID = 1L;
    
    @EmbeddedId
    protected SiprjDadosPK siprjDadosPK;
    
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public SiprjDados() {
    }

    public SiprjDados(SiprjDadosPK siprjDadosPK) {
        this.siprjDadosPK = siprjDadosPK;
    }

    /**
     * Builds the key by passing entidade and unidGestora to SiprjDadosPK in that order.
     */
    public SiprjDados(String entidade, String unidGestora) {
        this.siprjDadosPK = new SiprjDadosPK(entidade, unidGestora);
    }

    /**
     * Returns null when the no-argument constructor was used, since this getter does not create
     * the key on demand.
     */
    public SiprjDadosPK getSiprjDadosPK() {
        return siprjDadosPK;
    }

    public void setSiprjDadosPK(SiprjDadosPK siprjDadosPK) {
        this.siprjDadosPK = siprjDadosPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siprjDadosPK != null ? siprjDadosPK.hashCode() : 0);
        return hash;
    }

    /**
     * An instance with a null key equals any other instance whose key is null.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjDados)) {
            return false;
        }
        SiprjDados other = (SiprjDados) object;
        if ((this.siprjDadosPK == null && other.siprjDadosPK != null) || (this.siprjDadosPK != null && !this.siprjDadosPK.equals(other.siprjDadosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprjDados[ siprjDadosPK=" + siprjDadosPK + " ]";
    }
    
}
