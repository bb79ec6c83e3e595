/*
 * Maps one row of table BENEFSIPREVTRAB, identified by a three-part embedded key of EMPRESA,
 * REGISTRO and EVENTO. The row holds two dates and two lazily loaded many-to-one links, to
 * Trabalhador and to Evento. Both links reuse the key's own columns, so the key alone decides what
 * is written for them. Equality and hashing use only the key, so an instance should get its key
 * before it is put into a hash-based collection.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "BENEFSIPREVTRAB")
@Audited
public class Benefsiprevtrab implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected BenefsiprevtrabPK benefsiprevtrabPK;
    @Column(name = "DTCONCESSAO")
    @Temporal(TemporalType.DATE)
    private Date dtconcessao;
    @Column(name = "DTCESSAECAO")
    @Temporal(TemporalType.DATE)
    private Date dtcessaecao;
    /**
     * EMPRESA and REGISTRO are also columns of the embedded key, so these join columns are marked
     * not insertable and not updatable to leave the key as their only writer; changing trabalhador
     * does not move the row to another worker, only changing the key does.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * EVENTO is matched against Evento's CODIGO column, and EMPRESA is shared a second time, so
     * the event is always looked up within the same company as the worker.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    public Benefsiprevtrab() {
    }

    public Benefsiprevtrab(BenefsiprevtrabPK benefsiprevtrabPK) {
        this.benefsiprevtrabPK = benefsiprevtrabPK;
    }

    /**
     * The parameter named entidade fills the key's EMPRESA column; the argument order is company,
     * register, event.
     */
    public Benefsiprevtrab(String entidade, String registro, String evento) {
        this.benefsiprevtrabPK = new BenefsiprevtrabPK(entidade, registro, evento);
    }

    public BenefsiprevtrabPK getBenefsiprevtrabPK() {
        return benefsiprevtrabPK;
    }

    public void setBenefsiprevtrabPK(BenefsiprevtrabPK benefsiprevtrabPK) {
        this.benefsiprevtrabPK = benefsiprevtrabPK;
    }

    public Date getDtconcessao() {
        return dtconcessao;
    }

    public void setDtconcessao(Date dtconcessao) {
        this.dtconcessao = dtconcessao;
    }

    public Date getDtcessaecao() {
        return dtcessaecao;
    }

    public void setDtcessaecao(Date dtcessaecao) {
        this.dtcessaecao = dtcessaecao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    /**
     * A null key hashes to 0, and the dates and relations never take part.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (benefsiprevtrabPK != null ? benefsiprevtrabPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances that both have a null key count as equal, and a null argument fails the
     * instanceof test and returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Benefsiprevtrab)) {
            return false;
        }
        Benefsiprevtrab other = (Benefsiprevtrab) object;
        if ((this.benefsiprevtrabPK == null && other.benefsiprevtrabPK != null) || (this.benefsiprevtrabPK != null && !this.benefsiprevtrabPK.equals(other.benefsiprevtrabPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Benefsiprevtrab[ benefsiprevtrabPK=" + benefsiprevtrabPK + " ]";
    }

}
