/*
 * Maps a CATEDESPESA row: an expense category with a required name, identified by the six-part
 * composite key in CatedespesaPK. Identity, hashing and toString all go through that key. Two
 * instances with equal keys are therefore interchangeable in sets and maps, whatever their other
 * fields hold.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CATEDESPESA")
@Audited
public class Catedespesa implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected CatedespesaPK catedespesaPK;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 60)
    @Column(name = "NOME")
    private String nome;
    @Size(max = 0)
    @Column(name = "CATEDESP")
    private String catedesp;

    /**
     * Inverse side of the relation owned by ContabilProvento.categoriaDespesa. JPA does not write
     * changes made to this list; the provento's own reference has to change instead. It is loaded
     * lazily, so reading it after the persistence context closes may fail.
     */
    @OneToMany(mappedBy = "categoriaDespesa", fetch = FetchType.LAZY)
    private List<ContabilProvento> contabilProvList;

    public Catedespesa() {
    }

    public Catedespesa(CatedespesaPK catedespesaPK) {
        this.catedespesaPK = catedespesaPK;
    }

    public Catedespesa(CatedespesaPK catedespesaPK, String nome) {
        this.catedespesaPK = catedespesaPK;
        this.nome = nome;
    }

    /**
     * Builds the key from its parts but sets no name. The required name must be set before the
     * entity is validated or saved.
     */
    public Catedespesa(char categoria, char grupo, String modalidade, String elemento, String desdobro, String subdesdobro) {
        this.catedespesaPK = new CatedespesaPK(categoria, grupo, modalidade, elemento, desdobro, subdesdobro);
    }

    public CatedespesaPK getCatedespesaPK() {
        return catedespesaPK;
    }

    public void setCatedespesaPK(CatedespesaPK catedespesaPK) {
        this.catedespesaPK = catedespesaPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCatedesp() {
        return catedesp;
    }

    public void setCatedesp(String catedesp) {
        this.catedesp = catedesp;
    }

    public List<ContabilProvento> getContabilProvList() {
        return contabilProvList;
    }

    public void setContabilProvList(List<ContabilProvento> contabilProvList) {
        this.contabilProvList = contabilProvList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (catedespesaPK != null ? catedespesaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Catedespesa)) {
            return false;
        }
        Catedespesa other = (Catedespesa) object;
        // Two instances whose keys are both null compare equal, which matches hashCode returning 0
        // for a null key.
        if ((this.catedespesaPK == null && other.catedespesaPK != null) || (this.catedespesaPK != null && !this.catedespesaPK.equals(other.catedespesaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Catedespesa[ catedespesaPK=" + catedespesaPK + " ]";
    }

}
