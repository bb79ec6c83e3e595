/*
 * Composite key of Catedespesa: a category character, a group character and four string segments,
 * all required by the column mapping and by validation. equals compares every segment, and
 * hashCode sums the same segments. This keeps equal keys hashing alike, which JPA relies on when
 * it tracks entities by key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CatedespesaPK implements Serializable {

    private static final long serialVersionUID = 5258741558640307210L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CATEGORIA")
    private char categoria;
    @Basic(optional = false)
    @NotNull
    @Column(name = "GRUPO")
    private char grupo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MODALIDADE")
    private String modalidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "ELEMENTO")
    private String elemento;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "DESDOBRO")
    private String desdobro;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    @Column(name = "SUBDESDOBRO")
    private String subdesdobro;

    public CatedespesaPK() {
    }

    /**
     * Takes the segments in the same order as the key columns. It checks no lengths or nulls; bean
     * validation handles those.
     */
    public CatedespesaPK(char categoria, char grupo, String modalidade, String elemento, String desdobro, String subdesdobro) {
        this.categoria = categoria;
        this.grupo = grupo;
        this.modalidade = modalidade;
        this.elemento = elemento;
        this.desdobro = desdobro;
        this.subdesdobro = subdesdobro;
    }

    public char getCategoria() {
        return categoria;
    }

    public void setCategoria(char categoria) {
        this.categoria = categoria;
    }

    public char getGrupo() {
        return grupo;
    }

    public void setGrupo(char grupo) {
        this.grupo = grupo;
    }

    public String getModalidade() {
        return modalidade;
    }

    public void setModalidade(String modalidade) {
        this.modalidade = modalidade;
    }

    public String getElemento() {
        return elemento;
    }

    public void setElemento(String elemento) {
        this.elemento = elemento;
    }

    public String getDesdobro() {
        return desdobro;
    }

    public void setDesdobro(String desdobro) {
        this.desdobro = desdobro;
    }

    public String getSubdesdobro() {
        return subdesdobro;
    }

    public void setSubdesdobro(String subdesdobro) {
        this.subdesdobro = subdesdobro;
    }

    /**
     * Adds the two char codes to the four string hashes, counting a null string as 0. For example,
     * categoria '3' and grupo '1' with all four strings null give 51 + 49 = 100. Overflow during
     * the sum wraps as usual for int.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (int) categoria;
        hash += (int) grupo;
        hash += (modalidade != null ? modalidade.hashCode() : 0);
        hash += (elemento != null ? elemento.hashCode() : 0);
        hash += (desdobro != null ? desdobro.hashCode() : 0);
        hash += (subdesdobro != null ? subdesdobro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CatedespesaPK)) {
            return false;
        }
        CatedespesaPK other = (CatedespesaPK) object;
        if (this.categoria != other.categoria) {
            return false;
        }
        if (this.grupo != other.grupo) {
            return false;
        }
        if ((this.modalidade == null && other.modalidade != null) || (this.modalidade != null && !this.modalidade.equals(other.modalidade))) {
            return false;
        }
        if ((this.elemento == null && other.elemento != null) || (this.elemento != null && !this.elemento.equals(other.elemento))) {
            return false;
        }
        if ((this.desdobro == null && other.desdobro != null) || (this.desdobro != null && !this.desdobro.equals(other.desdobro))) {
            return false;
        }
        if ((this.subdesdobro == null && other.subdesdobro != null) || (this.subdesdobro != null && !this.subdesdobro.equals(other.subdesdobro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CatedespesaPK{" + "categoria=" + categoria + ", grupo=" + grupo + ", modalidade='" + modalidade + '\'' + ", elemento='" + elemento + '\'' + ", desdobro='" + desdobro + '\'' + ", subdesdobro='" + subdesdobro + '\'' + '}';
    }

}
