/*
 * JPA entity for the TICKET table, keyed by the company code in EMPRESA. It holds a contract,
 * order and release dates, a fixed value, an order number and two integer options, plus lazy links
 * to an Evento and an Entidade. Both relations reuse EMPRESA and are mapped read-only, so the
 * scalar entidade field is the one that writes that column. Identity in equals and hashCode
 * depends only on entidade.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TICKET")
@Audited
public class Ticket implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key. Bean validation requires it to be non-null and between 1 and 3 characters long.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Size(max = 10)
    @Column(name = "CONTRATO")
    private String contrato;

    /**
     * TemporalType.DATE keeps only the calendar day, so the time part of the Date is dropped when
     * stored.
     */
    @Column(name = "DTPEDIDO")
    @Temporal(TemporalType.DATE)
    private Date dtpedido;

    @Column(name = "DTLIBERACAO")
    @Temporal(TemporalType.DATE)
    private Date dtliberacao;

    @Column(name = "VALORFIXO")
    private Double valorfixo;

    @Size(max = 6)
    @Column(name = "NUM_PEDIDO")
    private String numPedido;

    @Column(name = "OPCAO_VALOR")
    private Integer opcaoValor;

    @Column(name = "TIPO_TICKET")
    private Integer tipoTicket;

    /**
     * Composite join: EMPRESA matches the Evento's EMPRESA and EVENTO matches its CODIGO. Both
     * columns are read-only here, so the association is read from the existing row values, and
     * assigning eventos writes nothing on save.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    /**
     * Points to the Entidade whose CODIGO equals this row's EMPRESA. It is read-only because the
     * id field already writes EMPRESA.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public Ticket() {
    }

    /**
     * Sets only the key. Every other column stays null until its setter is called.
     */
    public Ticket(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getContrato() {
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
    }

    public Date getDtpedido() {
        return dtpedido;
    }

    public void setDtpedido(Date dtpedido) {
        this.dtpedido = dtpedido;
    }

    public Date getDtliberacao() {
        return dtliberacao;
    }

    public void setDtliberacao(Date dtliberacao) {
        this.dtliberacao = dtliberacao;
    }

    public Double getValorfixo() {
        return valorfixo;
    }

    public void setValorfixo(Double valorfixo) {
        this.valorfixo = valorfixo;
    }

    public String getNumPedido() {
        return numPedido;
    }

    public void setNumPedido(String numPedido) {
        this.numPedido = numPedido;
    }

    public Integer getOpcaoValor() {
        return opcaoValor;
    }

    public void setOpcaoValor(Integer opcaoValor) {
        this.opcaoValor = opcaoValor;
    }

    public Integer getTipoTicket() {
        return tipoTicket;
    }

    public void setTipoTicket(Integer tipoTicket) {
        this.tipoTicket = tipoTicket;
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
        // Starts at 0 and adds the key's hash, so a ticket with no entidade hashes to 0.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are
        // not set
        if (!(object instanceof Ticket)) {
            return false;
        }
        Ticket other = (Ticket) object;
        // Two tickets are equal when both keys are null or the keys are equal. Dates, values and
        // relations are ignored.
        if ((this.entidade == null && other.entidade != null)
                || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Ticket[ entidade=" + entidade + " ]";
    }

}
