/*
 * Audited entity for a position plan row in PLANOCARGOS, holding a name, an active flag, a
 * sequencing type and links to an entity and a digital document. Foreign keys are kept as plain
 * writable columns (entidadeCodigo, documentoDigitalID) next to read-only lazy relations over the
 * same columns. setDocumentoDigital copies the related id into its column so both stay aligned.
 * The plan's positions live in planoCargosCargoList, and equality and hashing use only the id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PLANOCARGOS")
@FilterConfigType(autoFilter = true)
@Audited
public class PlanoCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Lists the active plans of the entity bound to entidadeCodigo, newest id first; the flag is
     * compared with the literal 'S' in the query rather than with a Boolean.
     */
    public static final String FIND_ATIVOS = "SELECT p FROM PlanoCargo p where p.entidadeCodigo = :entidadeCodigo AND p.ativo = 'S' ORDER BY p.id DESC";

    /**
     * Name of the sequence for new ids; the id has no generation annotation, so it must be
     * assigned before persisting.
     */
    public static final String GENERATOR = "GEN_PLANOCARGOS";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDPLANOCARGOS")
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    private Integer id;

    @Size(max = 60)
    @Column(name = "NOME")
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    private String nome;

    /**
     * Read and written through the Hibernate type registered as BooleanTypeSip instead of the
     * default Boolean mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PLANOCARGOSATIVO")
    private Boolean ativo;

    @Enumerated
    @Column(name = "TipoSequencia")
    private PlanoCargoTipoSequencia tipoSequencia;

    /**
     * Read-only view of EMPRESA with no setter; the stored entity code changes only through
     * entidadeCodigo.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Column(name = "DOCID")
    private Integer documentoDigitalID;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DOCID", referencedColumnName = "IDDOCDIGITAL", insertable = false, updatable = false)
    private DocumentoDigital documentoDigital;

    /**
     * CascadeType.ALL carries persist, merge and remove from the plan to each position, so
     * deleting a plan deletes its positions. The link is stored in the child's IDPLANOCARGOS
     * column, so each child needs planoCargoId set, which setPlanoCargo does.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "planoCargo", fetch = FetchType.LAZY)
    private List<PlanoCargosCargo> planoCargosCargoList;

    public PlanoCargo() {
    }

    public PlanoCargo(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public PlanoCargoTipoSequencia getTipoSequencia() {
        return tipoSequencia;
    }

    public void setTipoSequencia(PlanoCargoTipoSequencia tipoSequencia) {
        this.tipoSequencia = tipoSequencia;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public Integer getDocumentoDigitalID() {
        return documentoDigitalID;
    }

    public void setDocumentoDigitalID(Integer docDigitalId) {
        this.documentoDigitalID = docDigitalId;
    }

    public List<PlanoCargosCargo> getPlanoCargosCargoList() {
        return planoCargosCargoList;
    }

    public void setPlanoCargosCargoList(List<PlanoCargosCargo> planoCargosCargoList) {
        this.planoCargosCargoList = planoCargosCargoList;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so every unsaved plan lands in the same bucket until an id is
        // assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlanoCargo)) {
            return false;
        }
        PlanoCargo other = (PlanoCargo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Planocargos[ id=" + id + " ]";
    }

    public DocumentoDigital getDocumentoDigital() {
        return documentoDigital;
    }

    public void setDocumentoDigital(DocumentoDigital documentoDigital) {
        // keep the DOCID column in sync with the relation
        if (documentoDigital != null) {
            // Example: a document with id 7 sets documentoDigitalID to 7, which is the value
            // written to DOCID, since the relation itself is read-only.
            this.documentoDigitalID = documentoDigital.getId();
        } else {
            this.documentoDigitalID = null;
        }
        this.documentoDigital = documentoDigital;
    }

}
