/*
 * Maps one question of a pericia form in PERICIA_FORM_PERGUNTA, with its statement, option type,
 * position and default answer. The question owns its answer options: they load eagerly with it,
 * and persisting, merging or removing the question is passed on to them. Options taken out of the
 * list are deleted as orphans. FIND_BY_FORMULARIO returns a form's questions ordered by sequencia.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PERICIA_FORM_PERGUNTA")
@Audited
public class PericiaFormPergunta implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ordering by sequencia gives the display order of the questions on the form.
     */
    public static final String FIND_BY_FORMULARIO = "SELECT p FROM PericiaFormPergunta p WHERE p.periciaForm.id = :formularioId ORDER BY p.sequencia";

    @Id
    @Column(name = "IDPERGUNTA", unique = true, nullable = false)
    private Integer id;

    @Column
    private String enunciado;

    /**
     * Converted through the Hibernate type registered as BooleanTypeSip instead of the default
     * boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column
    private boolean texto;

    @Column(name = "TIPO_OPCAO", nullable = false)
    @Enumerated
    private PericiaFormularioTipoOpcao tipoOpcao;

    @Column(nullable = false)
    private Integer sequencia;

    /**
     * Read-only and with no matching id field in this class, so this entity never writes
     * FORMULARIO_ID.
     */
    @ManyToOne
    @JoinColumn(name = "FORMULARIO_ID", referencedColumnName = "ID", insertable = false, updatable = false)
    private PericiaForm periciaForm;

    /**
     * The periciaFormPergunta field on each option owns the foreign key. An option added to this
     * list is saved only if that field points back to this question.
     */
    @OneToMany(mappedBy = "periciaFormPergunta", fetch = FetchType.EAGER, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE}, orphanRemoval = true)
    private List<PericiaFormPerguntaOpcao> periciaFormPerguntaOpcoes;

    @Column(name = "RESPOSTA_PADRAO")
    private String respostaPadrao;

    /**
     * Unboxes the Integer id, so it throws NullPointerException while id is still null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PericiaForm getPericiaForm() {
        return periciaForm;
    }

    public void setPericiaForm(PericiaForm periciaForm) {
        this.periciaForm = periciaForm;
    }

    public String getEnunciado() {
        return enunciado;
    }

    public void setEnunciado(String enunciado) {
        this.enunciado = enunciado;
    }

    public PericiaFormularioTipoOpcao getTipoOpcao() {
        return tipoOpcao;
    }

    public void setTipoOpcao(PericiaFormularioTipoOpcao tipoOpcao) {
        this.tipoOpcao = tipoOpcao;
    }

    public boolean getTexto() {
        return texto;
    }

    public void setTexto(boolean texto) {
        this.texto = texto;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public List<PericiaFormPerguntaOpcao> getPericiaFormPerguntaOpcoes() {
        // Creates the list on first access, so callers can add to it directly and never get null.
        if (periciaFormPerguntaOpcoes == null) {
            periciaFormPerguntaOpcoes = new ArrayList<>();
        }
        return periciaFormPerguntaOpcoes;
    }

    public void setPericiaFormPerguntaOpcoes(List<PericiaFormPerguntaOpcao> periciaFormPerguntaOpcoes) {
        this.periciaFormPerguntaOpcoes = periciaFormPerguntaOpcoes;
    }

    public String getRespostaPadrao() {
        return respostaPadrao;
    }

    public void setRespostaPadrao(String respostaPadrao) {
        this.respostaPadrao = respostaPadrao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PericiaFormPergunta that = (PericiaFormPergunta) o;
        // Objects.equals treats two null ids as equal, so two unsaved questions compare equal.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        // Leaves out the options and respostaPadrao, so printing does not walk the option list.
        return "PericiaFormPergunta{"
                + "id=" + id
                + ", enunciado='" + enunciado + '\''
                + ", texto=" + texto
                + ", tipoOpcao=" + tipoOpcao
                + ", sequencia=" + sequencia
                + ", periciaForm=" + periciaForm
                + '}';
    }
}
