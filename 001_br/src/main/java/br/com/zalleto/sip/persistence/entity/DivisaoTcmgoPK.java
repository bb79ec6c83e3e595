/*
 * Composite key class for DivisaoTcmgo, used through @IdClass. Its two fields mirror that entity's
 * @Id fields by name and type. Value equality over both fields lets a persistence context match a
 * key built by a caller to the stored row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;

public class DivisaoTcmgoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "EMPRESA", nullable = false, length = 3)
    private String entidadeCodigo;

    @Id
    @Column(name = "DIVISAO", nullable = false, length = 6)
    private String divisaoCodigo;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    /**
     * JPA requires a public no-argument constructor on an id class.
     */
    public DivisaoTcmgoPK() {
    }

    /**
     * Builds a key for lookups, for example new DivisaoTcmgoPK("001", "000010") passed with
     * DivisaoTcmgo.class to EntityManager.find.
     */
    public DivisaoTcmgoPK(String entidadeCodigo, String divisaoCodigo) {
        this.entidadeCodigo = entidadeCodigo;
        this.divisaoCodigo = divisaoCodigo;
    }

    /**
     * Both fields must match, and two null codes count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DivisaoTcmgoPK)) return false;
        final DivisaoTcmgoPK other = (DivisaoTcmgoPK) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$entidadeCodigo = this.getEntidadeCodigo();
        final Object other$entidadeCodigo = other.getEntidadeCodigo();
        if (this$entidadeCodigo == null ? other$entidadeCodigo != null : !this$entidadeCodigo.equals(other$entidadeCodigo))
            return false;
        final Object this$divisaoCodigo = this.getDivisaoCodigo();
        final Object other$divisaoCodigo = other.getDivisaoCodigo();
        if (this$divisaoCodigo == null ? other$divisaoCodigo != null : !this$divisaoCodigo.equals(other$divisaoCodigo))
            return false;
        return true;
    }

    /**
     * Lets subclasses opt out of equality with a base key while keeping equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DivisaoTcmgoPK;
    }

    @Override
    public int hashCode() {
        // Same scheme as the entity's hash, but over two fields only. With both fields null: (1 *
        // 59 + 43) * 59 + 43 = 6061. The entity also folds in codigoTcmgo, so a key and its entity
        // do not share a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $entidadeCodigo = this.getEntidadeCodigo();
        result = result * PRIME + ($entidadeCodigo == null ? 43 : $entidadeCodigo.hashCode());
        final Object $divisaoCodigo = this.getDivisaoCodigo();
        result = result * PRIME + ($divisaoCodigo == null ? 43 : $divisaoCodigo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DivisaoTcmgoPK(entidadeCodigo=" + this.getEntidadeCodigo() + ", divisaoCodigo=" + this.getDivisaoCodigo() + ")";
    }
}
