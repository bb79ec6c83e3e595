/*
 * One gate visit (CADPORTARIAVISITA) of a PessoaPortaria, with entry and exit times. The time
 * clock turns each visit of a worker into an entry and an exit punch. The reason text lives in
 * MotivoVisitaPortaria under the same IDREGISTROVISITA.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CADPORTARIAVISITA")
@Audited
public class VisitaPortaria implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "IDREGISTROVISITA")
    private Integer id;

    /**
     * optional = false: every visit must point to a PessoaPortaria, which lets the provider load
     * it with an inner join.
     */
    @JoinColumn(name = "IDCADPORTARIA", referencedColumnName = "IDCADPORTARIA")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PessoaPortaria pessoaPortaria;

    /**
     * Keeps the time as well as the date, so a visit entering at 08:00 and leaving at 17:30 the
     * same day yields two distinct punches.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ENTRADA")
    private Date entrada;

    /**
     * Nothing here requires an exit time to be set or to come after entrada; callers must check
     * the order themselves.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SAIDA")
    private Date saida;

    public VisitaPortaria() {
    }

    public VisitaPortaria(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PessoaPortaria getPessoaPortaria() {
        return pessoaPortaria;
    }

    public void setPessoaPortaria(PessoaPortaria pessoaPortaria) {
        this.pessoaPortaria = pessoaPortaria;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date entrada) {
        this.entrada = entrada;
    }

    public Date getSaida() {
        return saida;
    }

    public void setSaida(Date saida) {
        this.saida = saida;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisitaPortaria)) {
            return false;
        }
        // Two visits are equal only when their ids match; two visits with no id yet are also
        // equal.
        return Objects.equals(id, ((VisitaPortaria) o).id);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the id in an array, so an id of 5 gives 31 + 5 = 36, not 5. Equal ids
        // still give equal hashes, which keeps this consistent with equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "entity.VisitaPortaria[ id=" + id + " ]";
    }
}
