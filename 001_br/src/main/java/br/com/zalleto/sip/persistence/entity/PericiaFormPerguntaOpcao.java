/*
 * Maps one answer option of a form question in PERICIA_FORM_PERGUNTA_OPCAO. The PERGUNTA_ID foreign
 * key is owned here, through PericiaFormPergunta, the question it belongs to.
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
@Table(name = "PERICIA_FORM_PERGUNTA_OPCAO")
@Audited
public class PericiaFormPerguntaOpcao implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @Column(name = "DESCRICAO", length = 512)
    private String descricao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PERGUNTA_ID", nullable = false)
    private PericiaFormPergunta periciaFormPergunta;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public PericiaFormPergunta getPericiaFormPergunta() {
        return periciaFormPergunta;
    }

    public void setPericiaFormPergunta(PericiaFormPergunta periciaFormPergunta) {
        this.periciaFormPergunta = periciaFormPergunta;
    }

    /**
     * Compares ids; an option not saved yet (id 0) equals only itself, so the editor removes the
     * exact option it holds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PericiaFormPerguntaOpcao that = (PericiaFormPerguntaOpcao) o;
        return id != 0 && id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "PericiaFormPerguntaOpcao{" + "id=" + id + ", descricao='" + descricao + '\'' + '}';
    }
}
