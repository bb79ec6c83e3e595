/*
 * Setting of one field (coluna) of a register-change form (ALTERACAO_CADASTRAL_CONFIG): its label
 * and whether the worker may ask to change it through the portal. The form is kept as the numeric
 * id of DadoAlteravelFormulario.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "ALTERACAO_CADASTRAL_CONFIG")
@SequenceGenerator(name = "GEN_ALTERACAO_CADASTRAL_CONFIG", sequenceName = "GEN_ALTERACAO_CADASTRAL_CONFIG", allocationSize = 1)
@Audited
public class AlteracaoCadastralConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Rows are sorted by the numeric form id and then by label, so settings of one form stay
     * together.
     */
    public static final String FIND_ALL = "SELECT c FROM AlteracaoCadastralConfig c ORDER BY c.formulario, c.label";

    /**
     * Bind :formulario to the int id, for example form.getId(), not to a DadoAlteravelFormulario,
     * because the mapped field is an int.
     */
    public static final String FIND_BY_FORMULARIO = "SELECT c FROM AlteracaoCadastralConfig c WHERE c.formulario = :formulario";

    /**
     * The sequence has an allocation size of 1, so each insert takes the next sequence value. The
     * id stays null until the entity is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_ALTERACAO_CADASTRAL_CONFIG", strategy = GenerationType.SEQUENCE)
    private Integer id;

    /**
     * The id of DadoAlteravelFormulario.
     */
    @Column(name = "FORMULARIO", nullable = false)
    private int formulario;

    /**
     * The form field this setting applies to. It is required and holds up to 60 characters.
     */
    @Column(name = "COLUNA", length = 60, nullable = false)
    private String coluna;

    @Column(name = "LABEL", length = 100)
    private String label;

    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip instead of the
     * default Boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PERMITIR_ALTERACAO")
    private Boolean permitirAlteracao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Converts the stored int back through DadoAlteravelFormulario.getEntity. A new instance holds
     * 0 until setForm is called, because the field is a primitive.
     */
    public DadoAlteravelFormulario getForm() {
        return DadoAlteravelFormulario.getEntity(formulario);
    }

    /**
     * Stores only the form's id. Passing null throws NullPointerException on form.getId().
     */
    public void setForm(DadoAlteravelFormulario form) {
        this.formulario = form.getId();
    }

    public String getColuna() {
        return coluna;
    }

    public void setColuna(String coluna) {
        this.coluna = coluna;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getPermitirAlteracao() {
        return permitirAlteracao;
    }

    public void setPermitirAlteracao(Boolean permitirAlteracao) {
        this.permitirAlteracao = permitirAlteracao;
    }

    /**
     * Hashes only id. Objects.hashCode gives 0 for a null id, so every unsaved config hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Compares ids only, and instanceof also accepts subclasses. Two unsaved configs with null ids
     * compare equal because Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlteracaoCadastralConfig)) {
            return false;
        }
        return Objects.equals(id, ((AlteracaoCadastralConfig) obj).id);
    }
}
