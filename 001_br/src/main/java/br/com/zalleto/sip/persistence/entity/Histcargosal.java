/*
 * Records one change of a worker's salary reference: the previous and current reference text, the
 * previous and current Salario rows, the change date, and the start month and year stored as text.
 * Each row belongs to one required worker, joined on company plus registration, and the salary
 * links are lazy and optional. The integer key is assigned by callers, and equality and hashing
 * depend only on that key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTCARGOSAL")
@Audited
public class Histcargosal implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No generation annotation is present, so the code must be set before the row is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The previous and current references are free text of up to 10 characters, kept next to the
     * Salario links below.
     */
    @Size(max = 10)
    @Column(name = "REFSALANTERIOR")
    private String refsalanterior;
    @Size(max = 10)
    @Column(name = "REFSALATUAL")
    private String refsalatual;
    @Column(name = "DTALTERACAO")
    @Temporal(TemporalType.DATE)
    private Date dtalteracao;
    /**
     * The start month is text of 1 to 2 characters and the start year text of 1 to 4, both
     * required; the code does not check the formats.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MESINI")
    private String mesini;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANOINI")
    private String anoini;
    /**
     * A required link whose key joins on both the company and the registration, so both columns
     * must refer to an existing worker.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * The current and previous salaries are optional lazy links by ID, so either can be null and
     * loading them needs an open persistence context.
     */
    @JoinColumn(name = "IDSALARIOATUAL", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private Salario idsalarioatual;
    @JoinColumn(name = "IDSALARIOANTERIOR", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private Salario idsalarioanterior;

    public Histcargosal() {
    }

    public Histcargosal(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and the two required text columns, which is the smallest state that passes the
     * NotNull checks.
     */
    public Histcargosal(Integer codigo, String mesini, String anoini) {
        this.codigo = codigo;
        this.mesini = mesini;
        this.anoini = anoini;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getRefsalanterior() {
        return refsalanterior;
    }

    public void setRefsalanterior(String refsalanterior) {
        this.refsalanterior = refsalanterior;
    }

    public String getRefsalatual() {
        return refsalatual;
    }

    public void setRefsalatual(String refsalatual) {
        this.refsalatual = refsalatual;
    }

    public Date getDtalteracao() {
        return dtalteracao;
    }

    public void setDtalteracao(Date dtalteracao) {
        this.dtalteracao = dtalteracao;
    }

    public String getMesini() {
        return mesini;
    }

    public void setMesini(String mesini) {
        this.mesini = mesini;
    }

    public String getAnoini() {
        return anoini;
    }

    public void setAnoini(String anoini) {
        this.anoini = anoini;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Salario getIdsalarioatual() {
        return idsalarioatual;
    }

    public void setIdsalarioatual(Salario idsalarioatual) {
        this.idsalarioatual = idsalarioatual;
    }

    public Salario getIdsalarioanterior() {
        return idsalarioanterior;
    }

    public void setIdsalarioanterior(Salario idsalarioanterior) {
        this.idsalarioanterior = idsalarioanterior;
    }

    @Override
    public int hashCode() {
        // Integer hashes to its own value, so a row with codigo 42 hashes to 42 and one with no
        // code hashes to 0.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Histcargosal)) {
            return false;
        }
        Histcargosal other = (Histcargosal) object;
        // Two rows with a null code are equal, and rows with the same code are equal even when
        // their other columns differ.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the code, so rows that differ only in other columns print the same.
        return "entity.Histcargosal[ codigo=" + codigo + " ]";
    }

}
