/*
 * Transport line (VTLINHAS) of a transport company, with its name and daily fare. The code comes
 * from GEN_VTLINHAS when the line is created on screen; VTEMPRESA is written through
 * valeTransporteEmpresaCodigo and the company association is read-only. removed marks a line the
 * screen dropped, which the save deletes.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "VTLINHAS")
@Audited
public class ValeTransporteLinha implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * A Double wrapper, so null (no fare recorded) stays distinct from a fare of zero.
     */
    @Column(name = "VALOR_DIA")
    private Double valorDia;

    /**
     * VTEMPRESA is written only through this code. A save that links a line to a company must set
     * this value, because setValeTransporteEmpresa alone leaves the column untouched.
     */
    @Column(name = "VTEMPRESA")
    private Integer valeTransporteEmpresaCodigo;

    /**
     * A read-only, lazily loaded view of the same VTEMPRESA column; it reflects a changed code
     * only after the line is reloaded.
     */
    @JoinColumn(name = "VTEMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ValeTransporteEmpresa valeTransporteEmpresa;

    /**
     * Not persisted and false on every load. The mark lives only as long as this instance, so it
     * must be read before the screen's list is rebuilt.
     */
    @Transient
    private boolean removed;

    public ValeTransporteLinha() {
    }

    public ValeTransporteLinha(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Double getValorDia() {
        return valorDia;
    }

    public void setValorDia(Double valorDia) {
        this.valorDia = valorDia;
    }

    public Integer getValeTransporteEmpresaCodigo() {
        return valeTransporteEmpresaCodigo;
    }

    public void setValeTransporteEmpresaCodigo(Integer valeTransporteEmpresaCodigo) {
        this.valeTransporteEmpresaCodigo = valeTransporteEmpresaCodigo;
    }

    public ValeTransporteEmpresa getValeTransporteEmpresa() {
        return valeTransporteEmpresa;
    }

    public void setValeTransporteEmpresa(ValeTransporteEmpresa valeTransporteEmpresa) {
        this.valeTransporteEmpresa = valeTransporteEmpresa;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    @Override
    public int hashCode() {
        // Hash and equality rest on codigo alone. Lines created on screen before they get a code
        // all compare equal, so a HashSet would keep just one of them.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ValeTransporteLinha)) {
            return false;
        }
        return Objects.equals(this.codigo, ((ValeTransporteLinha) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.ValeTransporteLinha[ codigo=" + codigo + " ]";
    }
}
