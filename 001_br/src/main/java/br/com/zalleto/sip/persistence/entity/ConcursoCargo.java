/*
 * Maps one row of CONCURSO_CARGOS: one Cargo entry of a Concurso, with its vacancy count,
 * requirement, specialty and locality. It links to Cargo through the composite pair (EMPRESA,
 * CARGO) and to its Concurso through CONCURSO. As in Concurso, the code columns are written
 * through plain fields, while the associations over the same columns are read-only. It cascades
 * every operation to inscritos and atividades but only lists trabalhadores. Equality and hash code
 * rest on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.service.Filterable;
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CONCURSO_CARGOS")
@Audited
public class ConcursoCargo implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_CONCURSOCARGOS";

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Basic(optional = false)
    @Column(name = "NUMVAGAS")
    private Short numeroVagas;

    @Basic(optional = false)
    @Size(max = 150)
    @Column(name = "REQUISITO")
    private String requisito;

    @Basic(optional = false)
    @Size(max = 150)
    @Column(name = "ESPECIALIDADE")
    private String especialidade;

    @Basic(optional = false)
    @Size(max = 60)
    @Column(name = "LOCALIDADE")
    private String localidade;

    /**
     * EMPRESA is shared. entidadeCodigo writes it, and it is also the first half of the read-only
     * key to Cargo, so it must equal the cargo's company for that association to resolve.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Basic(optional = false)
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;

    /**
     * Read-only composite join: the Cargo is found by the pair (EMPRESA, CARGO). With the default
     * eager fetch of ManyToOne, it loads together with this entity.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false)
    private Cargo cargo;

    /**
     * Writable CONCURSO column. The concurso association below only reads it, which is why
     * Concurso.addCargo fills this field in.
     */
    @Column(name = "CONCURSO")
    private Integer concursoCodigo;

    @JoinColumn(name = "CONCURSO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Concurso concurso;

    /**
     * Cascades every operation to inscritos and atividades. trabalhadores has no cascade, so
     * persisting or removing this entity never propagates to its workers.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cargoConcurso", fetch = FetchType.LAZY)
    private List<ConcursoInscrito> inscritos = new ArrayList<>();

    /**
     * Converted by the custom Hibernate type BooleanTypeSip.
     */
    @Column(name = "ATRIBUICAO_PONTO_TITULO")
    @Type(type = "BooleanTypeSip")
    private Boolean atribuicaoPontoTitulo;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cargoConcurso", fetch = FetchType.LAZY)
    private List<ConcursoCargoAtividade> atividades = new ArrayList<>();

    @OneToMany(mappedBy = "cargoConcurso", fetch = FetchType.LAZY)
    private List<Trabalhador> trabalhadores = new ArrayList<>();

    public ConcursoCargo() {
    }

    public ConcursoCargo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Short getNumeroVagas() {
        return numeroVagas;
    }

    public void setNumeroVagas(Short numvagas) {
        this.numeroVagas = numvagas;
    }

    public String getRequisito() {
        return requisito;
    }

    public void setRequisito(String requisito) {
        this.requisito = requisito;
    }

    public String getEspecialidade() {
        return especialidade;
    }

    public void setEspecialidade(String especialidade) {
        this.especialidade = especialidade;
    }

    public String getLocalidade() {
        return localidade;
    }

    public void setLocalidade(String localidade) {
        this.localidade = localidade;
    }

    public Cargo getCargo() {
        return cargo;
    }

    /**
     * Copies the code part of the cargo's primary key into cargoCodigo. The company part is not
     * copied, and a null cargo leaves cargoCodigo unchanged.
     */
    public void setCargo(Cargo cargo) {
        if (cargo != null) {
            this.cargoCodigo = cargo.getCargoPK().getCodigo();
        }
        this.cargo = cargo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    public Concurso getConcurso() {
        return concurso;
    }

    /**
     * Sets only the reference. CONCURSO is written from concursoCodigo.
     */
    public void setConcurso(Concurso concurso) {
        this.concurso = concurso;
    }

    public Integer getConcursoCodigo() {
        return concursoCodigo;
    }

    public void setConcursoCodigo(Integer concursoCodigo) {
        this.concursoCodigo = concursoCodigo;
    }

    public List<ConcursoInscrito> getInscritos() {
        return inscritos;
    }

    public void setInscritos(List<ConcursoInscrito> inscritos) {
        this.inscritos = inscritos;
    }

    public Boolean getAtribuicaoPontoTitulo() {
        return atribuicaoPontoTitulo;
    }

    public void setAtribuicaoPontoTitulo(Boolean atribuicaoPontoTitulo) {
        this.atribuicaoPontoTitulo = atribuicaoPontoTitulo;
    }

    public List<ConcursoCargoAtividade> getAtividades() {
        return atividades;
    }

    public void setAtividades(List<ConcursoCargoAtividade> atividades) {
        this.atividades = atividades;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }

    /**
     * Replace-or-append like Concurso.addCargo, but only the back-reference is set; no code field
     * is copied to the inscrito.
     */
    public void addInscrito(ConcursoInscrito inscrito) {
        if (getInscritos().contains(inscrito)) {
            getInscritos().remove(inscrito);
            getInscritos().add(inscrito);
            inscrito.setCargoConcurso(this);
        } else {
            getInscritos().add(inscrito);
            inscrito.setCargoConcurso(this);
        }
    }

    /**
     * Drops the first equal entry and clears the given instance's back-reference.
     */
    public void removeInscrito(ConcursoInscrito inscrito) {
        getInscritos().remove(inscrito);
        inscrito.setCargoConcurso(null);
    }

    /**
     * Hash is the int value of codigo, or 0 when it is null. Since equals compares only codigo,
     * two unsaved entries without a codigo are equal, so contains and remove in Concurso's list
     * treat them as the same cargo.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ConcursoCargo)) {
            return false;
        }
        ConcursoCargo other = (ConcursoCargo) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ConcursoCargos[ codigo=" + codigo + " ]";
    }

    /**
     * The item id is the cargo code as text. A null cargoCodigo becomes the string "null" through
     * String.valueOf.
     */
    @Override
    public String getItemId() {
        return String.valueOf(this.cargoCodigo);
    }

    /**
     * Requires cargo to be non-null and loaded, because its name is read directly.
     */
    @Override
    public String getItemLabel() {
        return this.cargo.getNome();
    }

}
