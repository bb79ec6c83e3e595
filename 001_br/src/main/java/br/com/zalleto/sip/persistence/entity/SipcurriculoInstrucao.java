/*
 * Maps the SIPCURRICULO_INSTRUCAO table as an audited JPA entity holding four code and name pairs,
 * of which only CODIGO_4 is the primary key. The other three pairs are plain optional columns, so
 * identity, hashing and the text form all rest on codigo4 alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPCURRICULO_INSTRUCAO")
@Audited
public class SipcurriculoInstrucao implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Codes 1 to 3 are nullable Integer columns with no key role; each is paired with the name
     * field that follows it.
     */
    @Column(name = "CODIGO_1")
    private Integer codigo1;
    @Size(max = 30)
    @Column(name = "NOME_1")
    private String nome1;
    @Column(name = "CODIGO_2")
    private Integer codigo2;
    @Size(max = 30)
    @Column(name = "NOME_2")
    private String nome2;
    @Column(name = "CODIGO_3")
    private Integer codigo3;
    @Size(max = 30)
    @Column(name = "NOME_3")
    private String nome3;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO_4")
    private Integer codigo4;
    @Size(max = 30)
    @Column(name = "NOME_4")
    private String nome4;

    public SipcurriculoInstrucao() {
    }

    public SipcurriculoInstrucao(Integer codigo4) {
        this.codigo4 = codigo4;
    }

    public Integer getCodigo1() {
        return codigo1;
    }

    public void setCodigo1(Integer codigo1) {
        this.codigo1 = codigo1;
    }

    public String getNome1() {
        return nome1;
    }

    public void setNome1(String nome1) {
        this.nome1 = nome1;
    }

    public Integer getCodigo2() {
        return codigo2;
    }

    public void setCodigo2(Integer codigo2) {
        this.codigo2 = codigo2;
    }

    public String getNome2() {
        return nome2;
    }

    public void setNome2(String nome2) {
        this.nome2 = nome2;
    }

    public Integer getCodigo3() {
        return codigo3;
    }

    public void setCodigo3(Integer codigo3) {
        this.codigo3 = codigo3;
    }

    public String getNome3() {
        return nome3;
    }

    public void setNome3(String nome3) {
        this.nome3 = nome3;
    }

    public Integer getCodigo4() {
        return codigo4;
    }

    public void setCodigo4(Integer codigo4) {
        this.codigo4 = codigo4;
    }

    public String getNome4() {
        return nome4;
    }

    public void setNome4(String nome4) {
        this.nome4 = nome4;
    }

    /**
     * Integer.hashCode returns the value itself, so codigo4 = 7 hashes to 7 and a null codigo4 to
     * 0, matching equals, which also compares only codigo4.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo4 != null ? codigo4.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipcurriculoInstrucao)) {
            return false;
        }
        SipcurriculoInstrucao other = (SipcurriculoInstrucao) object;
        // Two instances are equal only when both codigo4 values are null or both are equal
        // Integers; names and the other codes are not compared.
        if ((this.codigo4 == null && other.codigo4 != null) || (this.codigo4 != null && !this.codigo4.equals(other.codigo4))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipcurriculoInstrucao[ codigo4=" + codigo4 + " ]";
    }
}
