/*
 * Batch of eventuais launched together, joined to its entries through EVENTUAIS_MASSA_EVENTUAIS
 * and to complementary-payroll events by CODMASSA.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "EVENTUAIS_MASSA")
@Audited
public class EventuaisMassa implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is assigned, not generated, so it must be set before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    public EventuaisMassa() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventuaisMassa)) {
            return false;
        }
        // Two instances whose codigo is still null compare equal and share a hash, so only one
        // survives in a set.
        return Objects.equals(codigo, ((EventuaisMassa) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "EventuaisMassa[ codigo=" + codigo + " ]";
    }
}
