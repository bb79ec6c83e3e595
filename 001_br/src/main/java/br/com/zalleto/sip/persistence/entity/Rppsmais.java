/*
 * Entity for RPPSMAIS rows, keyed by an embedded RppsmaisPK made of EMPRESA, CPF and DTINI. Each
 * row holds an end timestamp, a count of years, months and days, and text fields for a
 * description, a position, and an outside entity's name, id and id type. A read-only link to
 * Entidade runs over the key's EMPRESA column. Equality, hash and text form all delegate to the
 * key, so two rows match exactly when their keys do.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RPPSMAIS")
@Audited
public class Rppsmais implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must be set before persisting, because it is the only source of the EMPRESA, CPF and DTINI
     * values.
     */
    @EmbeddedId
    protected RppsmaisPK rppsmaisPK;

    /**
     * TIMESTAMP keeps both date and time, unlike a date-only column.
     */
    @Column(name = "DTFIM")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtfim;

    /**
     * Three separate nullable Short columns. Nothing here computes them from dtfim or the key's
     * dtini, so callers must keep them consistent.
     */
    @Column(name = "ANOS")
    private Short anos;
    @Column(name = "MESES")
    private Short meses;
    @Column(name = "DIAS")
    private Short dias;

    @Size(max = 60)
    @Column(name = "DESCRICAO")
    private String descricao;

    @Size(max = 60)
    @Column(name = "CARGO")
    private String cargo;

    @Size(max = 60)
    @Column(name = "NOME_EMPRESA")
    private String nomeEntidade;

    @Size(max = 18)
    @Column(name = "ID_EMPRESA")
    private String idEntidade;

    @Size(max = 4)
    @Column(name = "TIPOID_EMPRESA")
    private String tipoidEntidade;

    /**
     * EMPRESA is also part of the key, so this mapping is read-only. Changing entidade1 does not
     * change the stored EMPRESA, which always comes from rppsmaisPK.entidade.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public Rppsmais() {
    }

    public Rppsmais(RppsmaisPK rppsmaisPK) {
        this.rppsmaisPK = rppsmaisPK;
    }

    /**
     * Builds a new key from the three values; for example, ("1", cpf, date) gives a key whose
     * entidade is "1". All other columns stay null.
     */
    public Rppsmais(String entidade, String cpf, Date dtini) {
        this.rppsmaisPK = new RppsmaisPK(entidade, cpf, dtini);
    }

    public RppsmaisPK getRppsmaisPK() {
        return rppsmaisPK;
    }

    public void setRppsmaisPK(RppsmaisPK rppsmaisPK) {
        this.rppsmaisPK = rppsmaisPK;
    }

    public Date getDtfim() {
        return dtfim;
    }

    public void setDtfim(Date dtfim) {
        this.dtfim = dtfim;
    }

    public Short getAnos() {
        return anos;
    }

    public void setAnos(Short anos) {
        this.anos = anos;
    }

    public Short getMeses() {
        return meses;
    }

    public void setMeses(Short meses) {
        this.meses = meses;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public String getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(String idEntidade) {
        this.idEntidade = idEntidade;
    }

    public String getTipoidEntidade() {
        return tipoidEntidade;
    }

    public void setTipoidEntidade(String tipoidEntidade) {
        this.tipoidEntidade = tipoidEntidade;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Zero when no key is set; otherwise the key's summed hash.
        hash += (rppsmaisPK != null ? rppsmaisPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rppsmais)) {
            return false;
        }
        Rppsmais other = (Rppsmais) object;
        // Two null keys compare equal. Otherwise RppsmaisPK.equals decides, comparing all three
        // key parts.
        if ((this.rppsmaisPK == null && other.rppsmaisPK != null) || (this.rppsmaisPK != null && !this.rppsmaisPK.equals(other.rppsmaisPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Relies on RppsmaisPK.toString to show the three key parts.
        return "entity.Rppsmais[ rppsmaisPK=" + rppsmaisPK + " ]";
    }

}
