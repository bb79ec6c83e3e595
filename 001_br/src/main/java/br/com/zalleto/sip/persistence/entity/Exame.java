/*
 * Medical exam that a pericia may request, referenced by PericiaExame.EXAME.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "EXAME")
@Audited
public class Exame implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Java name differs from its column: this field maps CODIGO. No generation strategy is
     * declared, so the value must be assigned before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Long id;

    /**
     * It may be null. Bean Validation only caps it at 100 characters.
     */
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public Exame() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Exame)) {
            return false;
        }
        // Equality uses only the code, so two exams with the same code and different names are
        // equal, and two with a null code are equal.
        return Objects.equals(id, ((Exame) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "Exame[ id=" + id + " ]";
    }
}
