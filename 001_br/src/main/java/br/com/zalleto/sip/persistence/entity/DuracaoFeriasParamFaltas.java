/*
 * Maps the DURACAO_FERIAS table: one row per rais code of up to two characters, with three Boolean
 * flags named after absence kinds and the DuracaoFeriasFaixa rows that point back to it.
 * FIND_BY_VINCULO fetches the row for a given code. Identity rests on rais alone: equals and
 * hashCode compare only that field, so two instances with the same code are equal whatever their
 * flags.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "DURACAO_FERIAS")
@Audited
public class DuracaoFeriasParamFaltas implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL with the named parameter vinculoRais, which the caller binds to the code. Because rais
     * is the primary key, at most one row matches.
     */
    public static final String FIND_BY_VINCULO = "SELECT d FROM DuracaoFeriasParamFaltas d WHERE d.rais = :vinculoRais";

    /**
     * Primary key, unique and at most two characters. hashCode and equals depend on it, so
     * changing it on an instance already held in a hash set or map leaves that instance
     * unreachable there.
     */
    @Id
    @Column(unique = true, nullable = false, length = 2)
    private String rais;

    /**
     * Boxed Boolean, so it may be null. Unboxing a null value into a boolean throws
     * NullPointerException.
     */
    @Column(name = "FALTA_ABONADA")
    @Type(type = "BooleanTypeSip")
    private Boolean faltaAbonada;

    @Column(name = "FALTA_INJUSTIFICADA")
    @Type(type = "BooleanTypeSip")
    private Boolean faltaInjustificada;

    @Column(name = "FALTA_JUSTIFICADA")
    @Type(type = "BooleanTypeSip")
    private Boolean faltaJustificada;

    /**
     * Inverse side of the relation. DuracaoFeriasFaixa owns the foreign key through its
     * duracaoFeriasParamFaltas field, so adding or removing items here alone is not written to the
     * database. The list is loaded on first access, which needs an open persistence context.
     */
    @OneToMany(mappedBy = "duracaoFeriasParamFaltas", fetch = FetchType.LAZY)
    private List<DuracaoFeriasFaixa> faixaList;

    public DuracaoFeriasParamFaltas() {
    }

    public String getRais() {
        return rais;
    }

    public void setRais(String pRais) {
        this.rais = pRais;
    }

    public Boolean getFaltaAbonada() {
        return faltaAbonada;
    }

    public void setFaltaAbonada(Boolean faltaAbonada) {
        this.faltaAbonada = faltaAbonada;
    }

    public Boolean getFaltaInjustificada() {
        return faltaInjustificada;
    }

    public void setFaltaInjustificada(Boolean faltaInjustificada) {
        this.faltaInjustificada = faltaInjustificada;
    }

    public Boolean getFaltaJustificada() {
        return faltaJustificada;
    }

    public void setFaltaJustificada(Boolean faltaJustificada) {
        this.faltaJustificada = faltaJustificada;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only rais feeds the hash, matching equals. A null rais gives 31 * 1 + 0 = 31.
        result = prime * result + ((rais == null) ? 0 : rais.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance is never equal to this one, even with the
        // same rais.
        if (getClass() != obj.getClass()) {
            return false;
        }
        DuracaoFeriasParamFaltas other = (DuracaoFeriasParamFaltas) obj;
        if (rais == null) {
            if (other.rais != null) {
                return false;
            }
        } else if (!rais.equals(other.rais)) {
            return false;
        }
        return true;
    }

    public List<DuracaoFeriasFaixa> getFaixaList() {
        return faixaList;
    }

    public void setFaixaList(List<DuracaoFeriasFaixa> faixaList) {
        this.faixaList = faixaList;
    }
}
