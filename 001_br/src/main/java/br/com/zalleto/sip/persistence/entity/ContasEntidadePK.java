/*
 * Composite key of entity code and bank code for ContasEntidade. Each part is a one-to-three
 * character string that validation limits to digits.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@Embeddable
public class ContasEntidadePK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Digits only, 1 to 3 characters; "12" passes, while "" and "A1" fail validation with the
     * sip.validation.numbers message.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    @Pattern(regexp = "\\d+", message = "{sip.validation.numbers}")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "BANCO")
    @Pattern(regexp = "\\d+", message = "{sip.validation.numbers}")
    private String bancoCodigo;

    public ContasEntidadePK() {
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getBancoCodigo() {
        return bancoCodigo;
    }

    public void setBancoCodigo(String banco) {
        this.bancoCodigo = banco;
    }

    /**
     * Compares both parts by value. Both fields are dereferenced directly, so they must be
     * non-null on this instance.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContasEntidadePK)) {
            return false;
        }
        final ContasEntidadePK castOther = (ContasEntidadePK) other;
        return (entidade.equals(castOther.entidade)) && (bancoCodigo.equals(castOther.bancoCodigo));
    }

    /**
     * Starts at 17 and folds each part in with 31, giving (17*31 + entidade.hashCode())*31 +
     * bancoCodigo.hashCode(); both fields must be non-null here too.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.entidade.hashCode();
        hash = hash * prime + this.bancoCodigo.hashCode();
        return hash;
    }

}
