/*
 * Medical expense of one dependant inside a payroll movement (Movimento), keyed by the movement
 * code and the dependant (DespesaMedicaDependentePK).
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DESPMEDICA_DEPENDENTE")
@Audited
public class DespesaMedicaDependente implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private DespesaMedicaDependentePK despesaMedicaDependentePK;

    @JoinColumn(name = "CODMOVIMENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Movimento movimento;

    @Column(name = "VALOR")
    private Double valor;

    @Column(name = "IDADE")
    private Short idade;

    @JoinColumns({
        // The dependant is matched on three columns, and the DEPENDENTE column holds the
        // dependant's ITEM number. None of the three is written through this association.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "DEPENDENTE", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Dependente dependente;

    public DespesaMedicaDependente() {
    }

    public DespesaMedicaDependentePK getDespesaMedicaDependentePK() {
        return despesaMedicaDependentePK;
    }

    public void setDespesaMedicaDependentePK(DespesaMedicaDependentePK despesaMedicaDependentePK) {
        this.despesaMedicaDependentePK = despesaMedicaDependentePK;
    }

    public Movimento getMovimento() {
        return movimento;
    }

    public void setMovimento(Movimento movimento) {
        this.movimento = movimento;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DespesaMedicaDependente)) {
            return false;
        }
        // Entries are equal when their keys are equal, and two entries with null keys also compare
        // equal.
        return Objects.equals(despesaMedicaDependentePK, ((DespesaMedicaDependente) o).getDespesaMedicaDependentePK());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(despesaMedicaDependentePK);
    }

    @Override
    public String toString() {
        // Output depends on the key's toString, for example whatever DespesaMedicaDependentePK
        // prints for the movement and dependant.
        return "DespesaMedicaDependente[ despesaMedicaDependentePK=" + despesaMedicaDependentePK + " ]";
    }
}
