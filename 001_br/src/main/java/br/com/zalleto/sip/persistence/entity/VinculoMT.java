/*
 * Maps the SIPMT_VINCULO row that links an employment link to its TCE-MT hiring type, sharing the
 * Vinculo key and marked with the Audited annotation. The stored String code is exposed as a
 * TipoContratacaoTCEMT. setVinculo keeps the embedded key aligned with the joined Vinculo, because
 * the association itself is read-only. Identity rests on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPMT_VINCULO")
@Audited
public class VinculoMT implements Serializable, VinculoRegional {

    private static final long serialVersionUID = 1L;

    /**
     * The key's codigo attribute is stored in column VINCULO instead of its default column, which
     * is also the column the Vinculo join reads.
     */
    @EmbeddedId
    @AttributeOverride(name = "codigo", column = @Column(name = "VINCULO"))
    protected VinculoPK pk;

    @Column(name = "CODIGO")
    private String codigo;

    /**
     * Both join columns are neither insertable nor updatable, so the row's link to Vinculo is
     * written only through pk.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", nullable = false, insertable = false, updatable = false)
    })
    private Vinculo vinculo;

    public VinculoMT() {
    }

    public VinculoMT(VinculoPK pk) {
        this.pk = pk;
    }

    public TipoContratacaoTCEMT getCodigo() {
        return TipoContratacaoTCEMT.get(codigo);
    }

    /**
     * Stores the code string of the given type, or null for null. The String overload below writes
     * a raw value without this conversion.
     */
    public void setCodigo(TipoContratacaoTCEMT codigo) {
        if (codigo != null) {
            this.codigo = codigo.getCodigo();
        } else {
            this.codigo = null;
        }
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Updates the existing key in place, creating it if absent, so the key matches the
     * association, and passing null clears both parts of the key. Because hashCode depends on pk,
     * calling this while the object sits in a hash-based set or map breaks its lookup.
     */
    public void setVinculo(Vinculo vinculo) {
        if (pk == null) {
            pk = new VinculoPK();
        }
        if (vinculo != null) {
            pk.setEntidade(vinculo.getVinculoPK().getEntidade());
            pk.setCodigo(vinculo.getVinculoPK().getCodigo());
        } else {
            pk.setEntidade(null);
            pk.setCodigo(null);
        }
        this.vinculo = vinculo;
    }

    @Override
    public VinculoPK getPk() {
        return pk;
    }

    @Override
    public void setPk(VinculoPK pk) {
        this.pk = pk;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        VinculoMT other = (VinculoMT) obj;
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        } else if (!pk.equals(other.pk)) {
            return false;
        }
        return true;
    }

}
