/*
 * Maps a CARGOSAL row that links a plan-cargo entry (PlanoCargosCargo) to a salary reference
 * (Salario), with an order and a level. Both links are stored as plain columns and exposed as
 * read-only lazy associations. The object setters copy the keys from the object they are given.
 * The JPQL constants read rows by cargo and plan, by a list of entries, or by one entry id, always
 * sorted by ordem. Equality and hashing rest on the primary key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CARGOSAL")
@Audited
public class CargoSalario implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Uses a constructor expression to return CargoReferenciaSalarialVo objects built from the
     * salary code, name and value plus this row's level. It selects rows for the cargo key
     * :cargoPK within the plan :planoCargoId.
     */
    public static final String FIND_REFERENCIA_SALARIAL_BY_CARGO = "SELECT NEW br.com.zalleto.sipweb.vo.CargoReferenciaSalarialVo(sa.salarioPK.codigo, sa.nome, sa.valor, cs.nivel) "
            + "FROM CargoSalario cs JOIN cs.planoCargosCargo pcc JOIN cs.salario sa "
            + "WHERE pcc.cargo.cargoPK = :cargoPK AND pcc.planoCargo.id = :planoCargoId "
            + "ORDER BY cs.ordem";

    /**
     * The fetch join loads each row's Salario in the same query, so reading it later does not
     * trigger a lazy load. :planoCargosCargoList must be a collection of PlanoCargosCargo.
     */
    public static final String FIND_BY_PLANO_CARGOS_CARGO = "SELECT cs FROM CargoSalario cs LEFT JOIN FETCH cs.salario WHERE cs.planoCargosCargo in (:planoCargosCargoList) ORDER BY cs.ordem";

    public static final String FIND_BY_PLANO_CARGOS_CARGO_ID = "SELECT cs FROM CargoSalario cs LEFT JOIN FETCH cs.salario WHERE cs.planoCargosCargoId = :planoCargosCargoID ORDER BY cs.ordem";

    public static final String GENERATOR = "GEN_CARGOSAL";

    /**
     * The field carries no generation annotation, so the id must hold a value before the entity is
     * persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDCARGOSAL")
    private Integer cargoSalarioId;

    @Column(name = "ORDEM")
    private Short ordem;

    @Size(max = 3)
    @Column(name = "NIVEL")
    private String nivel;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Size(min = 1, max = 10)
    @Column(name = "REFSAL")
    private String salarioCodigo;

    /**
     * Composite join on the entity and salary-code columns. Both columns are written only through
     * entidadeCodigo and salarioCodigo.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REFSAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Salario salario;

    @Column(name = "IDPLANOCARGOSCARGO")
    private Integer planoCargosCargoId;

    @JoinColumn(name = "IDPLANOCARGOSCARGO", referencedColumnName = "IDPLANOCARGOSCARGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PlanoCargosCargo planoCargosCargo;

    public CargoSalario() {
    }

    public CargoSalario(Integer idcargosal) {
        this.cargoSalarioId = idcargosal;
    }

    public Short getOrdem() {
        return ordem;
    }

    public void setOrdem(Short ordem) {
        this.ordem = ordem;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public Integer getCargoSalarioId() {
        return cargoSalarioId;
    }

    public void setCargoSalarioId(Integer idcargosal) {
        this.cargoSalarioId = idcargosal;
    }

    public Salario getSalario() {
        return salario;
    }

    /**
     * Takes both key parts from the salary's composite key, so the stored columns point at the
     * same row the object represents. Null clears both.
     */
    public void setSalario(Salario salarios) {
        if (salarios != null) {
            this.salarioCodigo = salarios.getSalarioPK().getCodigo();
            this.entidadeCodigo = salarios.getSalarioPK().getEntidade();
        } else {
            this.salarioCodigo = null;
            this.entidadeCodigo = null;
        }
        this.salario = salarios;
    }

    public PlanoCargosCargo getPlanoCargosCargo() {
        return planoCargosCargo;
    }

    /**
     * Copies the entry's id into planoCargosCargoId. That is the column actually written and the
     * one FIND_BY_PLANO_CARGOS_CARGO_ID filters on.
     */
    public void setPlanoCargosCargo(PlanoCargosCargo idplanocargoscargo) {
        if (idplanocargoscargo != null) {
            this.planoCargosCargoId = idplanocargoscargo.getId();
        } else {
            this.planoCargosCargoId = null;
        }
        this.planoCargosCargo = idplanocargoscargo;
    }

    public Integer getPlanoCargosCargoId() {
        return planoCargosCargoId;
    }

    public void setPlanoCargosCargoId(Integer planoCargosCargoCodigo) {
        this.planoCargosCargoId = planoCargosCargoCodigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getSalarioCodigo() {
        return salarioCodigo;
    }

    public void setSalarioCodigo(String salarioCodigo) {
        this.salarioCodigo = salarioCodigo;
    }

    /**
     * Returns the persisted id as text. An unsaved row falls back to its Salario's hashCode as
     * text, and with neither it returns null. Unsaved rows whose Salario objects hash alike
     * therefore share a hash id.
     */
    @Override
    public String getHashId() {
        if (getCargoSalarioId() == null) {
            if (salario != null) {
                return Integer.toString(salario.hashCode());
            }
            return null;
        }
        return getCargoSalarioId().toString();
    }

    /**
     * Only the id feeds the hash. Every unsaved instance hashes to 31 (31 * 1 + 0).
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoSalarioId == null) ? 0 : cargoSalarioId.hashCode());
        return result;
    }

    /**
     * Requires the same runtime class and compares only cargoSalarioId. Two instances whose ids
     * are both null count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CargoSalario other = (CargoSalario) obj;
        if (cargoSalarioId == null) {
            if (other.cargoSalarioId != null) {
                return false;
            }
        } else if (!cargoSalarioId.equals(other.cargoSalarioId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CargoSalario [cargoSalarioId=" + cargoSalarioId + "]";
    }

}
