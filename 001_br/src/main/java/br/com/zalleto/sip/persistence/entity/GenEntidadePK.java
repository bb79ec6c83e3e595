/*
 * Composite key embedded by GenEntidade. It has four NOT NULL columns: three strings whose lengths
 * are checked by Bean Validation, and the int ULTIMO. equals compares every field and hashCode
 * sums them, so all four take part in identity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class GenEntidadePK implements Serializable {

    private static final long serialVersionUID = 5587162826260790996L;

    /**
     * Mapped to the EMPRESA column. When validated it must be 1 to 3 characters long.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 30)
    @Column(name = "TABELA")
    private String tabela;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 15)
    @Column(name = "CAMPO")
    private String campo;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ULTIMO")
    private int ultimo;

    /**
     * No-argument constructor used by JPA, which fills the fields afterwards. Until then the
     * strings are null and ultimo is 0.
     */
    public GenEntidadePK() {
    }

    public GenEntidadePK(String entidade, String tabela, String campo, int ultimo) {
        this.entidade = entidade;
        this.tabela = tabela;
        this.campo = campo;
        this.ultimo = ultimo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public int getUltimo() {
        return ultimo;
    }

    public void setUltimo(int ultimo) {
        this.ultimo = ultimo;
    }

    @Override
    public int hashCode() {
        // The hash is the plain sum of the three string hashes and ultimo, with int overflow
        // wrapping, and a null string adds 0. Example: with every string null and ultimo 7 the
        // hash is 7, and raising ultimo to 8 makes it 8. A key changed after it was put into a
        // hash set or map is therefore left under its old hash.
        int hash = 0;
        hash += (this.entidade != null ? this.entidade.hashCode() : 0);
        hash += (this.tabela != null ? this.tabela.hashCode() : 0);
        hash += (this.campo != null ? this.campo.hashCode() : 0);
        hash += ultimo;

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GenEntidadePK)) {
            return false;
        }
        GenEntidadePK other = (GenEntidadePK) object;
        // Each string is compared null-safely. Both null counts as a match, and exactly one null
        // is a mismatch. Otherwise String.equals decides, so case matters.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.tabela == null && other.tabela != null) || (this.tabela != null && !this.tabela.equals(other.tabela))) {
            return false;
        }
        if ((this.campo == null && other.campo != null) || (this.campo != null && !this.campo.equals(other.campo))) {
            return false;
        }
        // ultimo is compared by value, so keys that differ only in this counter are distinct.
        if (this.ultimo != other.ultimo) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "GenEntidadePK{"
                + "entidade='" + entidade + '\''
                + ", tabela='" + tabela + '\''
                + ", campo='" + campo + '\''
                + ", ultimo=" + ultimo
                + '}';
    }

}
