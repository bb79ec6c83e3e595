/*
 * Performance-evaluation form (AVA_DES_FORM) that an AvaliacaoDesempenho is filled against. Its
 * questions are AvaliacaoDesempenhoPergunta rows.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "AVA_DES_FORM")
@Audited
public class AvaliacaoDesempenhoFormulario implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an unsaved form has id 0 rather than null; with no generator the id must
     * be assigned before persist, and the column name defaults to the field name.
     */
    @Id
    @Column(unique = true)
    private int id;

    /**
     * length = 150 only shapes a generated schema; no Size constraint checks the name before a
     * save.
     */
    @Column(length = 150)
    private String nome;

    public AvaliacaoDesempenhoFormulario() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Both ids are boxed before comparing, so two new forms still at id 0 compare equal; hashCode
     * returns the id value itself, 7 for id 7.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoDesempenhoFormulario)) {
            return false;
        }
        return Objects.equals(id, ((AvaliacaoDesempenhoFormulario) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "AvaliacaoDesempenhoFormulario[ id=" + id + " ]";
    }
}
