/*
 * JPA entity for AMB_TRABALHO_FR_EPI, one row per EPI tied to a work-environment and risk-factor
 * pair and identified by a plain integer ID. Both associations are mapped writable. They drive
 * the stored columns.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "AMB_TRABALHO_FR_EPI")
public class AmbienteTrabalhoFrEpi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller must assign ID before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * The three join columns match the composite key of AmbienteTrabalhoFatorRisco; that class
     * names this field in mappedBy for its epis list.
     */
    @ManyToOne
    @JoinColumns ({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "CODIGO_AT", referencedColumnName = "CODIGO_AT"),
        @JoinColumn(name = "FATOR_RISCO", referencedColumnName = "FATOR_RISCO")
    })
    private AmbienteTrabalhoFatorRisco ambienteTrabalhoFatorRisco;

    /**
     * EPI is matched against Epi.CODIGO alone.
     */
    @ManyToOne
    @JoinColumn(name = "EPI", referencedColumnName = "CODIGO")
    private Epi epi;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public AmbienteTrabalhoFatorRisco getAmbienteTrabalhoFatorRisco() {
        return ambienteTrabalhoFatorRisco;
    }

    public void setAmbienteTrabalhoFatorRisco(AmbienteTrabalhoFatorRisco ambienteTrabalhoFatorRisco) {
        this.ambienteTrabalhoFatorRisco = ambienteTrabalhoFatorRisco;
    }

    public Epi getEpi() {
        return epi;
    }

    public void setEpi(Epi epi) {
        this.epi = epi;
    }
}
