/*
 * Maps a row of SCPI_PLANOCONTAS, keyed by a required code of one to eighteen characters, with an
 * optional name of up to 90 characters and a single-character type. Two lazily loaded inverse
 * lists reach the Sipempenhos and ContabilProvento rows whose conta field refers to this row.
 * Equality and hashing rely only on the code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SCPI_PLANOCONTAS")
@Audited
public class ScpiPlanocontas implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 18)
    @Column(name = "CODIGO")
    private String codigo;
    @Size(max = 90)
    @Column(name = "NOMEPLANOCONTAS")
    private String nomeplanocontas;
    /**
     * A boxed Character, so a null column value reads back as null; no allowed values are declared
     * here.
     */
    @Column(name = "TIPO")
    private Character tipo;
    /**
     * Inverse side: the foreign key belongs to the conta field of Sipempenhos, so adding to this
     * list alone does not link a row.
     */
    @OneToMany(mappedBy = "conta", fetch = FetchType.LAZY)
    private List<Sipempenhos> sipempenhosList;
    /**
     * Loaded on first access inside a persistence context; null on instances created through the
     * constructors until set.
     */
    @OneToMany(mappedBy = "conta", fetch = FetchType.LAZY)
    private List<ContabilProvento> contabilProvList;

    public ScpiPlanocontas() {
    }

    public ScpiPlanocontas(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNomeplanocontas() {
        return nomeplanocontas;
    }

    public void setNomeplanocontas(String nomeplanocontas) {
        this.nomeplanocontas = nomeplanocontas;
    }

    public Character getTipo() {
        return tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    public List<Sipempenhos> getSipempenhosList() {
        return sipempenhosList;
    }

    public void setSipempenhosList(List<Sipempenhos> sipempenhosList) {
        this.sipempenhosList = sipempenhosList;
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
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ScpiPlanocontas)) {
            return false;
        }
        ScpiPlanocontas other = (ScpiPlanocontas) object;
        // Comparison is by exact string, so codes that differ in letter case or padding count as
        // different accounts.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ScpiPlanocontas[ codigo=" + codigo + " ]";
    }
    
}
