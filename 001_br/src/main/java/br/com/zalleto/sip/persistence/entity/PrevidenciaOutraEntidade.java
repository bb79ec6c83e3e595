/*
 * Social-security contribution a person makes through another employer (PREVIDENCIAOUTRAENTIDADE),
 * kept by CPF so that it applies to every contract of that person: the other entity's CNPJ and
 * name, the period and the remuneration on which it contributes there. Ids come from
 * GEN_PREVIDENCIAOUTRAENTIDADE.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Identity rests on id alone. equals and hashCode ignore every other column, so two records with
 * the same id are equal whatever their CPF, period or value. Changing the id of an instance
 * already held in a hash-based collection leaves it in the wrong bucket.
 */
@Entity
@Table(name = "PREVIDENCIAOUTRAENTIDADE")
@Audited
public class PrevidenciaOutraEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * The limit is at most 11 characters. The constraint checks only the length, not the content
     * or the check digits.
     */
    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    /**
     * Eighteen characters leave room for the punctuated form of a 14-digit CNPJ. Nothing here
     * enforces either form.
     */
    @Size(max = 18)
    @Column(name = "CNPJ")
    private String cnpj;

    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    /**
     * Both dates are optional and only the day is stored. No rule in this class requires dataFim
     * to fall on or after dataInicio.
     */
    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    /**
     * No precision or scale is declared, so the scale of the stored amount is whatever the VALOR
     * column keeps.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;

    public PrevidenciaOutraEntidade() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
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

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses and returns false for null. The other object's id is read
        // through getId().
        if (!(o instanceof PrevidenciaOutraEntidade)) {
            return false;
        }
        return Objects.equals(id, ((PrevidenciaOutraEntidade) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Only the id is printed, so log lines do not expose the CPF or the amount.
        return "PrevidenciaOutraEntidade[ id=" + id + " ]";
    }
}
