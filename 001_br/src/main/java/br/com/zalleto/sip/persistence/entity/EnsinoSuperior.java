/*
 * Higher-education course of a person (Pessoa), keyed by an id from GEN_TRABCURRICULO_ENS_SUPERIOR,
 * where 0 marks a new row. CPF is written through cpf; setPessoa copies the person's CPF into it.
 * The degree (Instrucao) and the country (Pais) are plain associations.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

/**
 * Identity rests only on id, so rows that share a person, area and dates are still distinct when
 * their ids differ.
 */
@Entity
@Table(name = "TRABCURRICULO_ENS_SUPERIOR")
@Audited
public class EnsinoSuperior implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an instance never has a null id.
     */
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    @Size(max = 150)
    @Column(name = "AREA")
    private String area;

    /**
     * Mapped in the default ordinal form, so the stored number is the constant's position;
     * inserting or reordering SituacaoEnsinoSuperior constants changes what stored rows mean.
     */
    @Enumerated
    @Column(name = "SITUACAO")
    private SituacaoEnsinoSuperior situacao;

    /**
     * Kept at DATE precision, so any time of day on the Date is dropped.
     */
    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    @JoinColumn(name = "INSTRUCAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Instrucao grauInstrucao;

    @JoinColumn(name = "PAIS", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Pais pais;

    /**
     * Required and read-only; after the row is written or reloaded, it follows whatever cpf holds.
     */
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pessoa pessoa;

    public EnsinoSuperior() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public SituacaoEnsinoSuperior getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoEnsinoSuperior situacao) {
        this.situacao = situacao;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public Instrucao getGrauInstrucao() {
        return grauInstrucao;
    }

    public void setGrauInstrucao(Instrucao grauInstrucao) {
        this.grauInstrucao = grauInstrucao;
    }

    public Pais getPais() {
        return pais;
    }

    public void setPais(Pais pais) {
        this.pais = pais;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * Passing null clears the link but leaves cpf as it was, so on save the row still refers to
     * the previous person's CPF.
     */
    public void setPessoa(Pessoa pessoa) {
        if (pessoa != null) {
            this.cpf = pessoa.getCpf();
        }
        this.pessoa = pessoa;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EnsinoSuperior)) {
            return false;
        }
        // Boxes both ints, so two unsaved rows that both still carry id 0 compare equal.
        return Objects.equals(id, ((EnsinoSuperior) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "EnsinoSuperior[ id=" + id + " ]";
    }
}
