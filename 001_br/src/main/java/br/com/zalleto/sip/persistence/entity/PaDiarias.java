/*
 * Maps one row of PA_DIARIAS, identified by EMPRESA, REGISTRO and ITEM in PaDiariasPK, with
 * nullable columns for payment date, value, document and its date, reason, destination, and start
 * and end dates. The row also points to its Trabalhador through the same EMPRESA and REGISTRO
 * columns used by the key, so one worker can own several rows told apart by ITEM. Equality and
 * hashing use only the key and never the other columns.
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
import javax.validation.constraints.Size;

/**
 * Entidade modelada pela tabela "PA_DIARIAS".
 *
 */
@Entity
@Table(name = "PA_DIARIAS")
@Audited
public class PaDiarias implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected PaDiariasPK paDiariasPK;

    /**
     * TemporalType.DATE keeps only the calendar date, so the time of day on the Date is not
     * stored; the same holds for DTDOCUMENTO, DTINIC and DTFIM.
     */
    @Column(name = "DTPAGTO")
    @Temporal(TemporalType.DATE)
    private Date dtpagto;

    /**
     * Boxed Double, so a null VALOR column reads back as null rather than 0.0, and callers must
     * check for null before doing arithmetic.
     */
    @Column(name = "VALOR")
    private Double valor;

    @Size(max = 10)
    @Column(name = "DOCUMENTO")
    private String documento;

    @Column(name = "DTDOCUMENTO")
    @Temporal(TemporalType.DATE)
    private Date dtdocumento;

    @Size(max = 100)
    @Column(name = "MOTIVO")
    private String motivo;

    @Size(max = 50)
    @Column(name = "DESTINO")
    private String destino;

    @Column(name = "DTINIC")
    @Temporal(TemporalType.DATE)
    private Date dtinic;

    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dtfim;

    /**
     * Both join columns are neither insertable nor updatable because the embedded key already
     * writes EMPRESA and REGISTRO. The worker is therefore read from the key values, and
     * setTrabalhador alone does not change which worker a stored row refers to. optional = false
     * declares that a worker always exists, and LAZY defers loading it until first access.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public PaDiarias() {
    }

    public PaDiarias(PaDiariasPK paDiariasPK) {
        this.paDiariasPK = paDiariasPK;
    }

    /**
     * Argument order matches the PaDiariasPK constructor; item tells apart several rows with the
     * same entidade and registro.
     */
    public PaDiarias(String entidade, String registro, short item) {
        this.paDiariasPK = new PaDiariasPK(entidade, registro, item);
    }

    public PaDiariasPK getPaDiariasPK() {
        return paDiariasPK;
    }

    public void setPaDiariasPK(PaDiariasPK paDiariasPK) {
        this.paDiariasPK = paDiariasPK;
    }

    public Date getDtpagto() {
        return dtpagto;
    }

    public void setDtpagto(Date dtpagto) {
        this.dtpagto = dtpagto;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public Date getDtdocumento() {
        return dtdocumento;
    }

    public void setDtdocumento(Date dtdocumento) {
        this.dtdocumento = dtdocumento;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public Date getDtinic() {
        return dtinic;
    }

    public void setDtinic(Date dtinic) {
        this.dtinic = dtinic;
    }

    public Date getDtfim() {
        return dtfim;
    }

    public void setDtfim(Date dtfim) {
        this.dtfim = dtfim;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paDiariasPK != null ? paDiariasPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaDiarias)) {
            return false;
        }
        PaDiarias other = (PaDiarias) object;
        // Two instances that both lack a key compare equal here, and either key must be present
        // before instances go into hashed collections, because the hash changes from 0 when the
        // key is set.
        if ((this.paDiariasPK == null && other.paDiariasPK != null) || (this.paDiariasPK != null && !this.paDiariasPK.equals(other.paDiariasPK))) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "entity.PaDiarias[ paDiariasPK=" + paDiariasPK + " ]";
    }
    
}
