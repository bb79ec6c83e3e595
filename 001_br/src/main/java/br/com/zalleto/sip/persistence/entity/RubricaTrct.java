/*
 * Maps SIPTRCT_RUBRICA rows as rubric entities identified by a single code of 1 to 6 characters,
 * each with a name, an enumerar flag, a nature character and the EventoTrct rows that point to it
 * through their rubrica field. The class also holds the JPQL constant FIND_ALL_VO, which starts
 * from EventoTrct and joins to both the event and the rubric to list code and name pairs. Equality
 * and hashing use only codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPTRCT_RUBRICA")
@Audited
public class RubricaTrct implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Projection query whose result rows are Object arrays of rubric code, rubric name, event code
     * and event name, one per EventoTrct link, ordered by rubric code; because the joins are
     * inner, rubrics without any EventoTrct do not appear.
     */
    public static final String FIND_ALL_VO = "SELECT ru.codigo, ru.nomeRubrica, ev.eventoPK.codigo, ev.nome "
            + "FROM EventoTrct et "
            + "JOIN et.evento ev "
            + "JOIN et.rubrica ru "
            + "ORDER BY ru.codigo";

    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "CODIGO")
    private String codigo;
    @Size(max = 150)
    @Column(name = "NOMERUBRICA")
    private String nomeRubrica;
    /**
     * Read and written through the Hibernate type named BooleanTypeSip instead of the default
     * boolean mapping, so that type decides how the column stores the flag.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "ENUMERAR")
    private Boolean enumerar;
    @Column(name = "NATUREZA")
    private Character natureza;
    /**
     * EventoTrct owns the foreign key (mappedBy = "rubrica"), so an event added to this list is
     * stored only if its rubrica field is set. CascadeType.ALL includes REMOVE, so removing a
     * rubric also removes its EventoTrct rows.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "rubrica", fetch = FetchType.LAZY)
    private List<EventoTrct> eventos;

    public RubricaTrct() {
    }

    public RubricaTrct(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNomeRubrica() {
        return nomeRubrica;
    }

    public void setNomeRubrica(String nomerubrica) {
        this.nomeRubrica = nomerubrica;
    }

    public Boolean getEnumerar() {
        return enumerar;
    }

    public void setEnumerar(Boolean enumerar) {
        this.enumerar = enumerar;
    }

    public Character getNatureza() {
        return natureza;
    }

    public void setNatureza(Character natureza) {
        this.natureza = natureza;
    }

    public List<EventoTrct> getEventos() {
        return eventos;
    }

    /**
     * Stores the given list reference as is and does not set rubrica on its elements.
     */
    public void setEventos(List<EventoTrct> siptrctEventoList) {
        this.eventos = siptrctEventoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes codigo alone, giving 0 when it is null, to match equals.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RubricaTrct)) {
            return false;
        }
        RubricaTrct other = (RubricaTrct) object;
        // A null codigo equals only another null codigo; otherwise the codes must match exactly
        // with String.equals.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RubricaTrct[ codigo=" + codigo + " ]";
    }
    
}
