/*
 * Maps PENSIONISTAS rows, each linking the worker in REGISTROPENSIONISTA to the worker in
 * REGISTROMORTO within one entity through the composite key PensionistaPK. The two Trabalhador
 * associations reuse those key columns read-only. Their setters therefore copy the related
 * worker's key parts into pensionistaPK, which is what actually gets written. Kinship is stored as
 * a code string and exposed as the Parentesco enum. Two JPQL strings are kept as constants for
 * callers to run.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PENSIONISTAS")
@Audited
public class Pensionista implements Serializable {
    
    /**
     * Loads every row whose trabalhadorRegistroMorto has the given TrabalhadorPK. Both workers are
     * fetched with JOIN FETCH, so reading them afterwards does not go through the lazy proxies.
     */
    public static final String FIND_BY_REGISTRO_MORTO = "SELECT p FROM Pensionista p JOIN FETCH p.trabalhadorPensionista JOIN FETCH p.trabalhadorRegistroMorto WHERE p.trabalhadorRegistroMorto.trabalhadorPK = :trabalhadorPK";

    private static final long serialVersionUID = 1L;

    /**
     * Must be non-null before either Trabalhador setter is called, since both write into it; the
     * no-argument constructor leaves it null.
     */
    @EmbeddedId
    protected PensionistaPK pensionistaPK;

    @Type(type = "BooleanTypeSip")
    @Column(name = "PRINCIPAL")
    private Boolean principal;

    /**
     * Configures an autocomplete that matches the typed text, case-insensitively, against
     * matricula, registro and name concatenated. Candidates are limited to workers with situacao
     * '1' in the current entity.
     */
    @FilterConfig(label = "Pensionista", inputType = FilterInputType.AUTO_COMPLETE)
    @FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTROPENSIONISTA", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorPensionista;
    
    /**
     * ManyToOne because several rows can share one REGISTROMORTO worker; it shares EMPRESA with
     * trabalhadorPensionista, so both workers are looked up in the same entity.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTROMORTO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhadorRegistroMorto;

    /**
     * Raw code string; it is read and written only through the Parentesco enum.
     */
    @Column(name = "PARENTESCO")
    private String parentesco;

    /**
     * Separate free text; setParentesco does not fill it.
     */
    @Column(name = "DESCRICAO_PARENTESCO")
    private String descricaoParentesco;

    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dtFim;

    public Pensionista() {
    }

    public Pensionista(PensionistaPK pensionistasPK) {
        this.pensionistaPK = pensionistasPK;
    }

    public Pensionista(String entidade, String registromorto, String registropensionista) {
        this.pensionistaPK = new PensionistaPK(entidade, registromorto, registropensionista);
    }

    public PensionistaPK getPensionistaPK() {
        return pensionistaPK;
    }

    public void setPensionistaPK(PensionistaPK pensionistaPK) {
        this.pensionistaPK = pensionistaPK;
    }

    public Boolean getPrincipal() {
        return principal;
    }

    public void setPrincipal(Boolean principal) {
        this.principal = principal;
    }

    public Trabalhador getTrabalhadorPensionista() {
        return trabalhadorPensionista;
    }

    /**
     * Keeps the key in step with the association: a worker whose key has registro "000123" sets
     * registropensionista to "000123", and null clears it. EMPRESA is not copied here;
     * setTrabalhadorRegistroMorto sets it.
     */
    public void setTrabalhadorPensionista(Trabalhador trabalhadorPensionista) {
        this.trabalhadorPensionista = trabalhadorPensionista;
        if (trabalhadorPensionista != null) {
            pensionistaPK.setRegistropensionista(trabalhadorPensionista.getTrabalhadorPK().getRegistro());
        } else {
            pensionistaPK.setRegistropensionista(null);
        }
    }

    public Trabalhador getTrabalhadorRegistroMorto() {
        return trabalhadorRegistroMorto;
    }

    /**
     * Copies both entidade and registro into the key, so this setter fixes the entity for the
     * whole row; null clears both parts.
     */
    public void setTrabalhadorRegistroMorto(Trabalhador trabalhadorRegistroMorto) {
        this.trabalhadorRegistroMorto = trabalhadorRegistroMorto;

        if (trabalhadorRegistroMorto != null) {
            this.pensionistaPK.setEntidade(trabalhadorRegistroMorto.getTrabalhadorPK().getEntidade());
            this.pensionistaPK.setRegistromorto(trabalhadorRegistroMorto.getTrabalhadorPK().getRegistro());
        } else {
            this.pensionistaPK.setEntidade(null);
            this.pensionistaPK.setRegistromorto(null);
        }
    }

    /**
     * Converts on every call; a null or unknown stored code returns OUTROS, never null.
     */
    public Parentesco getParentesco() {
        return Parentesco.of(parentesco);
    }

    /**
     * Stores only the code, so a null argument throws NullPointerException.
     */
    public void setParentesco(Parentesco parentesco) {
        this.parentesco = parentesco.getCodigo();
    }

    public Date getDtFim() {
        return dtFim;
    }

    public void setDtFim(Date dtFim) {
        this.dtFim = dtFim;
    }

    /**
     * Delegates to PensionistaPK.hashCode and uses 0 when there is no key.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pensionistaPK != null ? pensionistaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Pensionista)) {
            return false;
        }
        Pensionista other = (Pensionista) object;
        if ((this.pensionistaPK == null && other.pensionistaPK != null) || (this.pensionistaPK != null && !this.pensionistaPK.equals(other.pensionistaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Pensionistas[ pensionistasPK=" + pensionistaPK + " ]";
    }

    public String getDescricaoParentesco() {
        return descricaoParentesco;
    }

    public void setDescricaoParentesco(String descricaoParentesco) {
        this.descricaoParentesco = descricaoParentesco;
    }
    
    /**
     * Counts the rows in an entity where the given worker is on the REGISTROPENSIONISTA side; a
     * result above zero means the worker already appears there.
     */
    public static final String COUNT_BY_ENTIDADE_REGISTRO_PENSIONISTA = 
            "  SELECT "
            + "          COUNT(p.pensionistaPK.entidade) "
            + "  FROM "
            + "          Pensionista p "
            + "  WHERE "
            + "          p.pensionistaPK.entidade            = :entidade "  
            + "  AND     p.pensionistaPK.registropensionista = :registroPensionista";
    
}
