/*
 * Maps PASEP_EXPORTA with one row per entity code, holding an agreement number, a file name, two
 * branch numbers with check digits, an account with its check digit, a remittance number, a
 * payment date and two Short values. The key is the EMPRESA string itself. The same column is also
 * joined read-only to Entidade by its CODIGO, so the key field decides which Entidade the row
 * belongs to. Equality and hashing use only that key.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PASEP_EXPORTA")
@Audited
public class PasepExporta implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Required key of one to three characters under bean validation; it is both the id and the
     * column behind entidade1.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Column(name = "REPASSE")
    private Short repasse;
    @Size(max = 6)
    @Column(name = "NUMCONVENIO")
    private String numconvenio;
    @Size(max = 10)
    @Column(name = "NOMEARQ")
    private String nomearq;
    /**
     * Branch numbers and check digits are kept as text of at most 4 and 1 characters, so leading
     * zeros are stored as given.
     */
    @Size(max = 4)
    @Column(name = "AGENCIACTRL")
    private String agenciactrl;
    @Size(max = 1)
    @Column(name = "DVAGENCIACTRL")
    private String dvagenciactrl;
    @Size(max = 4)
    @Column(name = "AGENCIALANCTO")
    private String agencialancto;
    @Size(max = 1)
    @Column(name = "DVAGENCIALANCTO")
    private String dvagencialancto;
    /**
     * Account text of up to 11 characters; its check digit lives separately in dvconta.
     */
    @Size(max = 11)
    @Column(name = "CONTA")
    private String conta;
    @Size(max = 1)
    @Column(name = "DVCONTA")
    private String dvconta;
    @Column(name = "NUMREMESSA")
    private Integer numremessa;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is dropped
     * when stored.
     */
    @Column(name = "DTPAGTO")
    @Temporal(TemporalType.DATE)
    private Date dtpagto;
    @Column(name = "FILTRO")
    private Short filtro;
    /**
     * Read-only mapping over EMPRESA: setEntidade1 never changes the stored key, only setEntidade
     * does. optional = false declares that every row has a matching Entidade.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    /**
     * No-argument constructor that JPA needs to instantiate rows; all fields start null.
     */
    public PasepExporta() {
    }

    /**
     * Sets only the key; every other column stays null until set.
     */
    public PasepExporta(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Short getRepasse() {
        return repasse;
    }

    public void setRepasse(Short repasse) {
        this.repasse = repasse;
    }

    public String getNumconvenio() {
        return numconvenio;
    }

    public void setNumconvenio(String numconvenio) {
        this.numconvenio = numconvenio;
    }

    public String getNomearq() {
        return nomearq;
    }

    public void setNomearq(String nomearq) {
        this.nomearq = nomearq;
    }

    public String getAgenciactrl() {
        return agenciactrl;
    }

    public void setAgenciactrl(String agenciactrl) {
        this.agenciactrl = agenciactrl;
    }

    public String getDvagenciactrl() {
        return dvagenciactrl;
    }

    public void setDvagenciactrl(String dvagenciactrl) {
        this.dvagenciactrl = dvagenciactrl;
    }

    public String getAgencialancto() {
        return agencialancto;
    }

    public void setAgencialancto(String agencialancto) {
        this.agencialancto = agencialancto;
    }

    public String getDvagencialancto() {
        return dvagencialancto;
    }

    public void setDvagencialancto(String dvagencialancto) {
        this.dvagencialancto = dvagencialancto;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public void setDvconta(String dvconta) {
        this.dvconta = dvconta;
    }

    public Integer getNumremessa() {
        return numremessa;
    }

    public void setNumremessa(Integer numremessa) {
        this.numremessa = numremessa;
    }

    public Date getDtpagto() {
        return dtpagto;
    }

    public void setDtpagto(Date dtpagto) {
        this.dtpagto = dtpagto;
    }

    public Short getFiltro() {
        return filtro;
    }

    public void setFiltro(Short filtro) {
        this.filtro = filtro;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    /**
     * Derived from the key alone, with 0 for a null key; for example, key "001" gives
     * "001".hashCode().
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    /**
     * Instances are equal when their keys are equal strings or both null; a null or
     * non-PasepExporta argument fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PasepExporta)) {
            return false;
        }
        PasepExporta other = (PasepExporta) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so the lazy entidade1 is never loaded.
        return "entity.PasepExporta[ entidade=" + entidade + " ]";
    }
    
}
