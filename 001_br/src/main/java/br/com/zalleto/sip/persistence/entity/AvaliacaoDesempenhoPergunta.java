/*
 * Question of an AvaliacaoDesempenhoFormulario (AVA_DES_FORM_PERG), shown in sequencia order.
 * FORMULARIO_ID is written through formularioId; the formulario association reads it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "AVA_DES_FORM_PERG")
@Audited
public class AvaliacaoDesempenhoPergunta implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int defaulting to 0 and assigned by the caller, since no generator is declared.
     */
    @Id
    @Column(unique = true)
    private int id;

    /**
     * The writable side of FORMULARIO_ID: setting this field is what moves a question to another
     * form when the row is saved.
     */
    @Column(name = "FORMULARIO_ID")
    private Integer formularioId;

    /**
     * insertable and updatable are false, so setFormulario never changes the column; after
     * setFormularioId the loaded formulario keeps pointing at the old form until the entity is
     * read again.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "FORMULARIO_ID", insertable = false, updatable = false)
    private AvaliacaoDesempenhoFormulario formulario;

    /**
     * An Integer, so it may be null, and nothing here keeps sequence numbers unique within one
     * form.
     */
    @Column(name = "SEQUENCIA")
    private Integer sequencia;

    /**
     * The length of 512 affects only a generated schema, not validation before a save.
     */
    @Column(length = 512)
    private String pergunta;

    public AvaliacaoDesempenhoPergunta() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getFormularioId() {
        return formularioId;
    }

    public void setFormularioId(Integer formularioId) {
        this.formularioId = formularioId;
    }

    public AvaliacaoDesempenhoFormulario getFormulario() {
        return formulario;
    }

    public void setFormulario(AvaliacaoDesempenhoFormulario formulario) {
        this.formulario = formulario;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public String getPergunta() {
        return pergunta;
    }

    public void setPergunta(String pergunta) {
        this.pergunta = pergunta;
    }

    /**
     * Compares boxed ids, so two unsaved questions both at id 0 are equal, and hashCode returns
     * the id value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoDesempenhoPergunta)) {
            return false;
        }
        return Objects.equals(id, ((AvaliacaoDesempenhoPergunta) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "AvaliacaoDesempenhoPergunta[ id=" + id + " ]";
    }
}
