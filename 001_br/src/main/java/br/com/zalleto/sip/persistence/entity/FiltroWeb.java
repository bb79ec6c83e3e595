/*
 * JPA entity mapped to SIPWEB_FILTRO that holds a named saved filter: a composite key, a name of
 * up to 50 characters, a field string of up to 500 and an object name of up to 50. equals,
 * hashCode and toString all cover these four fields, not just the key, so two instances with the
 * same key but different names are unequal.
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
@Table(name = "SIPWEB_FILTRO")
@Audited
public class FiltroWeb implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Composite key. equals and hashCode below delegate to its own equals and hashCode, and both
     * accept a null key.
     */
    @EmbeddedId
    protected FiltroWebPK filtroWebPK;

    @Size(max = 50)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 500)
    @Column(name = "CAMPOS")
    private String campos;

    @Size(max = 50)
    @Column(name = "OBJETO")
    private String Objeto;

    public FiltroWebPK getFiltroWebPK() {
        return this.filtroWebPK;
    }

    public String getNome() {
        return this.nome;
    }

    public String getCampos() {
        return this.campos;
    }

    public String getObjeto() {
        return this.Objeto;
    }

    public void setFiltroWebPK(FiltroWebPK filtroWebPK) {
        this.filtroWebPK = filtroWebPK;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCampos(String campos) {
        this.campos = campos;
    }

    public void setObjeto(String Objeto) {
        this.Objeto = Objeto;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FiltroWeb)) {
            return false;
        }
        FiltroWeb other = (FiltroWeb) o;
        // Keeps equality symmetric: if a subclass overrides canEqual to reject plain FiltroWeb,
        // the comparison returns false in both directions.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        Object this$filtroWebPK = this.getFiltroWebPK();
        Object other$filtroWebPK = other.getFiltroWebPK();
        // Null-safe comparison, used the same way for every field below: two nulls count as equal,
        // but one null against a non-null value does not.
        if (this$filtroWebPK == null ? other$filtroWebPK != null : !this$filtroWebPK.equals(other$filtroWebPK)) {
            return false;
        }
        Object this$nome = this.getNome();
        Object other$nome = other.getNome();
        if (this$nome == null ? other$nome != null : !this$nome.equals(other$nome)) {
            return false;
        }
        Object this$campos = this.getCampos();
        Object other$campos = other.getCampos();
        if (this$campos == null ? other$campos != null : !this$campos.equals(other$campos)) {
            return false;
        }
        Object this$Objeto = this.getObjeto();
        Object other$Objeto = other.getObjeto();
        if (this$Objeto == null ? other$Objeto != null : !this$Objeto.equals(other$Objeto)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof FiltroWeb;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result times 59 plus its hash, or plus 43 when the field is
        // null. With all four fields null, the result goes 1, 102, 6061, 357642, 21100921. Because
        // mutable fields are hashed, changing nome or campos after the object is put in a HashSet
        // puts it under a different hash.
        int PRIME = 59;
        int result = 1;
        Object $filtroWebPK = this.getFiltroWebPK();
        result = result * 59 + ($filtroWebPK == null ? 43 : $filtroWebPK.hashCode());
        Object $nome = this.getNome();
        result = result * 59 + ($nome == null ? 43 : $nome.hashCode());
        Object $campos = this.getCampos();
        result = result * 59 + ($campos == null ? 43 : $campos.hashCode());
        Object $Objeto = this.getObjeto();
        result = result * 59 + ($Objeto == null ? 43 : $Objeto.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FiltroWeb(filtroWebPK=" + this.getFiltroWebPK() + ", nome=" + this.getNome() + ", campos=" + this.getCampos() + ", Objeto=" + this.getObjeto() + ")";
    }
}
