/*
 * Identity check of a retiree (VALIDACAO_EMPRESTIMO_INATIVO) that authorises payroll loans: the
 * photo taken and the face-match score, with the ControleEmprestimoInativo rows it validates.
 * The code comes from GEN_VALIDACAO_EMPRESTIMO.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "VALIDACAO_EMPRESTIMO_INATIVO")
@Audited
public class ValidacaoEmprestimoInativo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The LAZY fetch is only a hint to the provider, which may still read the photo bytes along
     * with the row.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "FOTO")
    private byte[] foto;

    /**
     * A wrapper Integer, so a validation with no recorded score holds null rather than zero.
     */
    @Column(name = "SCORE")
    private Integer score;

    /**
     * Starts as an empty list, so addEmprestimo works on a new validation. A loaded instance gets
     * the provider's collection in place of this list.
     */
    @OneToMany(mappedBy = "validacao", fetch = FetchType.LAZY)
    private List<ControleEmprestimoInativo> emprestimos = new ArrayList<>();

    public ValidacaoEmprestimoInativo() {
    }

    public ValidacaoEmprestimoInativo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public byte[] getFoto() {
        return foto;
    }

    public void setFoto(byte[] foto) {
        this.foto = foto;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public List<ControleEmprestimoInativo> getEmprestimos() {
        // Returns the live list. Adding to it directly skips setValidacao, so that loan never
        // records this validation.
        return emprestimos;
    }

    public void setEmprestimos(List<ControleEmprestimoInativo> emprestimos) {
        this.emprestimos = emprestimos;
    }

    /**
     * Sets the three stored fields at once; the loan list stays empty.
     */
    public ValidacaoEmprestimoInativo(Integer codigo, byte[] foto, Integer score) {
        this.codigo = codigo;
        this.foto = foto;
        this.score = score;
    }

    /**
     * Adds the loan and points it at this validation; the loan row owns the VALIDACAO column.
     */
    public void addEmprestimo(ControleEmprestimoInativo emprestimo) {
        // Both steps are needed: the list keeps the in-memory view, and setValidacao sets the
        // value that is stored. Calling this twice with the same loan adds it to the list twice.
        emprestimos.add(emprestimo);
        emprestimo.setValidacao(this);
    }

    @Override
    public int hashCode() {
        // Identity rests on codigo alone. Two validations without a code are equal, and so are two
        // with the same code whatever their photo or score.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ValidacaoEmprestimoInativo)) {
            return false;
        }
        return Objects.equals(this.codigo, ((ValidacaoEmprestimoInativo) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.ValidacaoEmprestimoInativo[ codigo=" + codigo + " ]";
    }
}
