/*
 * Audited entity for one position inside a position plan, in PLANOCARGOSCARGO, carrying a class
 * code and owning its CargoSalario rows. Each relation has writable code columns (planoCargoId,
 * and entidade with cargoCodigo) beside a read-only lazy mapping over the same columns.
 * setPlanoCargo and setCargo copy the codes from the given object so the persisted columns match.
 * The query strings are run by callers with planoCargoId bound. Equality and hashing use the id
 * only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PLANOCARGOSCARGO")
@Audited
public class PlanoCargosCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_PLANOCARGOSCARGO";

    /**
     * DISTINCT drops the repeated parent rows that fetching the salary collection produces, and
     * the LEFT joins keep positions with no cargo or no salaries. Fetching cs.salario as well
     * avoids a separate lazy load for each salary later.
     */
    public static final String FIND_BY_PLANO = "SELECT DISTINCT p FROM PlanoCargosCargo p "
            + "LEFT JOIN FETCH p.cargo "
            + "LEFT JOIN FETCH p.cargoSalarioList cs "
            + "LEFT JOIN FETCH cs.salario "
            + "WHERE p.planoCargoId = :planoCargoId";

    /**
     * COALESCE keeps the result a number, giving 0 for a plan with no positions.
     */
    public static final String FIND_BY_PLANO_COUNT = "SELECT COALESCE(COUNT(DISTINCT p.id), 0) FROM PlanoCargosCargo p WHERE p.planoCargoId = :planoCargoId";
    /**
     * Needs planoCargoId and cargoPK bound; a count of 2 yields TRUE and a count of 0 yields
     * FALSE.
     */
    public static final String IS_THERE_BY_PLANO_AND_CARGO = "SELECT CASE WHEN  COALESCE(COUNT(DISTINCT p.id), 0) > 0 THEN TRUE ELSE FALSE END "
            + "FROM PlanoCargosCargo p "
            + "WHERE p.planoCargoId = :planoCargoId "
            + "AND p.cargo.cargoPK = :cargoPK";

    /**
     * Returns pairs of position id and salary count, largest count first, so the first row is the
     * position with the most salaries; the LEFT JOIN keeps positions with zero salaries.
     */
    public static final String GET_MAX_SALARIO_REFERENCIA = "SELECT p.id, COUNT(s.cargoSalarioId) AS qtd FROM PlanoCargosCargo p "
            + "LEFT JOIN p.cargoSalarioList s "
            + "WHERE p.planoCargoId = :planoCargoId GROUP BY p.id ORDER BY qtd DESC";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDPLANOCARGOSCARGO")
    private Integer id;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CLASSE")
    private String classe;

    /**
     * This is the written column for the plan link; the planoCargo relation below only reads
     * IDPLANOCARGOS.
     */
    @NotNull
    @Column(name = "IDPLANOCARGOS", nullable = false)
    private Integer planoCargoId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "IDPLANOCARGOS", referencedColumnName = "IDPLANOCARGOS", insertable = false, updatable = false)
    private PlanoCargo planoCargo;

    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;

    /**
     * Joins on both EMPRESA and CARGO to reach Cargo and writes neither column; entidade and
     * cargoCodigo hold the stored values.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Cargo cargo;

    /**
     * orphanRemoval deletes a CargoSalario row once it is removed from this list, and ALL cascades
     * saves and deletes from the position to its salaries.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "planoCargosCargo", fetch = FetchType.LAZY, orphanRemoval = true)
    private List<CargoSalario> cargoSalarioList;

    /**
     * Only this constructor starts with an empty salary list; the constructors that take an id
     * leave it null until it is set or loaded.
     */
    public PlanoCargosCargo() {
        this.cargoSalarioList = new ArrayList<>();
    }

    public PlanoCargosCargo(Integer id) {
        this.id = id;
    }

    public PlanoCargosCargo(Integer id, String classe) {
        this.id = id;
        this.classe = classe;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargos) {
        // keep the EMPRESA/CARGO columns in sync with the relation
        if (cargos != null) {
            // The cargo's key must be present, since both parts are read from it. Example: a cargo
            // keyed by entity "001" and code "0010" sets entidade to "001" and cargoCodigo to
            // "0010".
            this.cargoCodigo = cargos.getCargoPK().getCodigo();
            this.entidade = cargos.getCargoPK().getEntidade();
        } else {
            this.cargoCodigo = null;
            this.entidade = null;
        }
        this.cargo = cargos;
    }

    public List<CargoSalario> getCargoSalarioList() {
        return cargoSalarioList;
    }

    public void setCargoSalarioList(List<CargoSalario> cargosalList) {
        this.cargoSalarioList = cargosalList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PlanoCargosCargo)) {
            return false;
        }
        PlanoCargosCargo other = (PlanoCargosCargo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Planocargoscargo[ id=" + id + " ]";
    }

    public Integer getPlanoCargoId() {
        return planoCargoId;
    }

    public void setPlanoCargoId(Integer planoCargoId) {
        this.planoCargoId = planoCargoId;
    }

    public PlanoCargo getPlanoCargo() {
        return planoCargo;
    }

    public void setPlanoCargo(PlanoCargo planoCargo) {
        // The given plan's id becomes planoCargoId, the value written to IDPLANOCARGOS; null
        // clears it.
        if (planoCargo != null) {
            this.planoCargoId = planoCargo.getId();
        } else {
            this.planoCargoId = null;
        }
        this.planoCargo = planoCargo;
    }

    public String getEntidade() {
        return entidade;
    }

    /**
     * Setting entidade or cargoCodigo directly leaves the cargo field untouched, so in memory the
     * two can disagree.
     */
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

}
