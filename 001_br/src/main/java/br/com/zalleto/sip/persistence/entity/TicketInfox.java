/*
 * JPA entity for the TICKET_INFOX table, keyed by the same EMPRESA code as Ticket. It stores a
 * file number, a one-character value option and a fixed value, with lazy read-only links to an
 * Evento and an Entidade. As in Ticket, equality and hashing use only the key.
 */
package br.com.zalleto.sip.persistence.entity;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TICKET_INFOX")
@Audited
public class TicketInfox implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key. It must be non-null and between 1 and 3 characters long.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Column(name = "NUMARQUIVO")
    private Integer numarquivo;

    /**
     * A single-character string, unlike the Integer used for OPCAO_VALOR in Ticket.
     */
    @Size(max = 1)
    @Column(name = "OPCAO_VALOR")
    private String opcaoValor;

    @Column(name = "VALORFIXO")
    private Double valorfixo;

    /**
     * Joins on EMPRESA plus EVENTO against the Evento's EMPRESA and CODIGO. Both columns are
     * read-only, so setEventos does not change what gets saved.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    /**
     * The Entidade is found by matching its CODIGO to this row's EMPRESA, which the id field
     * writes.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public TicketInfox() {
    }

    public TicketInfox(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getNumarquivo() {
        return numarquivo;
    }

    public void setNumarquivo(Integer numarquivo) {
        this.numarquivo = numarquivo;
    }

    public String getOpcaoValor() {
        return opcaoValor;
    }

    public void setOpcaoValor(String opcaoValor) {
        this.opcaoValor = opcaoValor;
    }

    public Double getValorfixo() {
        return valorfixo;
    }

    public void setValorfixo(Double valorfixo) {
        this.valorfixo = valorfixo;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    @Override
    public int hashCode() {
        // Returns 0 when entidade is null, otherwise the string's hash.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof TicketInfox)) {
            return false;
        }
        TicketInfox other = (TicketInfox) object;
        // Equal when both keys are null or the keys are equal. All other fields are ignored.
        if ((this.entidade == null && other.entidade != null)
                || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.TicketInfox[ entidade=" + entidade + " ]";
    }

}
