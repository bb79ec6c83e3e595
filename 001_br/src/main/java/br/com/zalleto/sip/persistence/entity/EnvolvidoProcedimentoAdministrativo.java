/*
 * Records a worker's involvement in an administrative procedure, with an optional note, in
 * ENVOLVIDO_PROC_ADM. The embedded key holds the company, the registration and the procedure id.
 * Both associations reuse those same columns read-only, so the key decides which procedure and
 * which worker are loaded, and the association setters change only the in-memory objects.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "ENVOLVIDO_PROC_ADM")
@Audited
public class EnvolvidoProcedimentoAdministrativo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Uses inner joins to the worker and its entidade, so rows without a matching worker drop out,
     * and results come sorted by worker name.
     */
    public static final String FIND_BY_PROC_ADM = "SELECT en FROM EnvolvidoProcedimentoAdministrativo en JOIN en.trabalhador tr JOIN tr.entidade et WHERE en.id.idProcAdm = :idProcAdm ORDER BY tr.nome";
    
    @EmbeddedId
    private EnvolvidoProcedimentoAdministrativoPK envolvidoProcedimentoAdministrativoPK;
    
    /**
     * The note is limited to 254 characters in the column definition.
     */
    @Column(length = 254)
    private String obs;

    @ManyToOne
    @JoinColumn(name = "ID_PROC_ADM", nullable = false, insertable = false, updatable = false)
    private ProcedimentoAdministrativo procedimentoAdministrativo;
    
    /**
     * The two columns pair with Trabalhador's composite EMPRESA and REGISTRO and are filled only
     * from the embedded key.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;
    
    public EnvolvidoProcedimentoAdministrativoPK getEnvolvidoProcedimentoAdministrativoPK() {
        return envolvidoProcedimentoAdministrativoPK;
    }

    /**
     * Must be set before persisting, because it supplies all three foreign key values.
     */
    public void setEnvolvidoProcedimentoAdministrativoPK(EnvolvidoProcedimentoAdministrativoPK id) {
        this.envolvidoProcedimentoAdministrativoPK = id;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public ProcedimentoAdministrativo getProcedimentoAdministrativo() {
        return procedimentoAdministrativo;
    }

    public void setProcedimentoAdministrativo(ProcedimentoAdministrativo procAdm) {
        this.procedimentoAdministrativo = procAdm;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

}
