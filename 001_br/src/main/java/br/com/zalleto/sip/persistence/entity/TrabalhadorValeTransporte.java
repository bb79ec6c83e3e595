/*
 * JPA entity for VTTRABALHADOR, linking a worker to a transport line with a number of passes. Its
 * identity is the embedded composite key (EMPRESA, REGISTRO, VTLINHA). The worker and line
 * associations are read-only views over those same columns, so the values written come from the
 * key. setTrabalhador copies the worker's key parts into this key, while setValeTransporteLinha
 * leaves the line code alone, so that code has to be set on the key directly. equals and hashCode
 * use only the key.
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

@Entity
@Table(name = "VTTRABALHADOR")
@Audited
public class TrabalhadorValeTransporte implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected TrabalhadorValeTransportePK trabalhadorValeTransportePK;
    @Column(name = "QTDPASSES")
    private Short quantidadePasses;
    /**
     * Read-only; VTLINHA is written from the key's valeTransporteLinhaCodigo, so setting this
     * field alone does not change the stored line.
     */
    @JoinColumn(name = "VTLINHA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private ValeTransporteLinha valeTransporteLinha;
    /**
     * Also read-only over EMPRESA and REGISTRO, which is why setTrabalhador has to copy those
     * values into the key.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public TrabalhadorValeTransporte() {
    }

    public TrabalhadorValeTransporte(TrabalhadorValeTransportePK vttrabalhadorPK) {
        this.trabalhadorValeTransportePK = vttrabalhadorPK;
    }

    /**
     * The int line code is boxed, so a key built here always has a non-null line code.
     */
    public TrabalhadorValeTransporte(String entidade, String registro, int vtlinha) {
        this.trabalhadorValeTransportePK = new TrabalhadorValeTransportePK(entidade, registro, vtlinha);
    }

    /**
     * Creates an empty key on first access, so that setTrabalhador can always write into it; the
     * fields of a newly created key start as null.
     */
    public TrabalhadorValeTransportePK getTrabalhadorValeTransportePK() {
        if (trabalhadorValeTransportePK == null) {
            trabalhadorValeTransportePK = new TrabalhadorValeTransportePK();
        }
        return trabalhadorValeTransportePK;
    }

    public void setTrabalhadorValeTransportePK(TrabalhadorValeTransportePK vttrabalhadorPK) {
        this.trabalhadorValeTransportePK = vttrabalhadorPK;
    }

    public Short getQuantidadePasses() {
        return quantidadePasses;
    }

    public void setQuantidadePasses(Short qtdpasses) {
        this.quantidadePasses = qtdpasses;
    }

    public ValeTransporteLinha getValeTransporteLinha() {
        return valeTransporteLinha;
    }

    public void setValeTransporteLinha(ValeTransporteLinha vtlinhas) {
        this.valeTransporteLinha = vtlinhas;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Clearing the worker nulls entidade and registro in the key but keeps the line code.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if(trabalhador != null){
            getTrabalhadorValeTransportePK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            getTrabalhadorValeTransportePK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        }else {
            getTrabalhadorValeTransportePK().setEntidade(null);
            getTrabalhadorValeTransportePK().setRegistro(null);
        }

    }

    /**
     * Returns 0 when no key is set; otherwise it equals the key's own hash.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (trabalhadorValeTransportePK != null ? trabalhadorValeTransportePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TrabalhadorValeTransporte)) {
            return false;
        }
        TrabalhadorValeTransporte other = (TrabalhadorValeTransporte) object;
        // Two instances with null keys compare equal to each other; a null key never equals a
        // non-null one.
        if ((this.trabalhadorValeTransportePK == null && other.trabalhadorValeTransportePK != null) || (this.trabalhadorValeTransportePK != null && !this.trabalhadorValeTransportePK.equals(other.trabalhadorValeTransportePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Vttrabalhador[ vttrabalhadorPK=" + trabalhadorValeTransportePK + " ]";
    }

}
