/*
 * Maps HISTTRAB_DTTERMINO, a log of changes to a worker's termination date, holding the previous
 * and new dates, the transfer timestamp, the user and the supporting legal document. The embedded
 * key, built from entidade, registro and item, also supplies the EMPRESA and REGISTRO columns
 * because the Trabalhador relation over them is read-only. Unlike HistoricoTrabalhadorUnidade,
 * setTrabalhador here leaves the key alone, so the caller must fill the key to match the worker.
 * Identity rests only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_DTTERMINO")
@Audited
public class HisttrabDttermino implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected HisttrabDtterminoPK histtrabDtterminoPK;
    /**
     * dhtransf and both termination dates are required. The four-argument constructor fills
     * exactly these plus the key, leaving user and legal document to their setters.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhtransf;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTTERMINO_ANTERIOR")
    @Temporal(TemporalType.DATE)
    private Date dtterminoAnterior;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DTTERMINO_NOVO")
    @Temporal(TemporalType.DATE)
    private Date dtterminoNovo;
    /**
     * Capped at 1024 characters, unlike the unbounded LOB observation in the unit history.
     */
    @Size(max = 1024)
    @Column(name = "OBS")
    private String obs;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date datadoc;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numdoc;
    /**
     * Required and writable: USUARIO is stored from this relation, so it must be set before
     * persisting.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Usuario usuario;
    /**
     * Read-only join: the worker's columns come from the key's entidade and registro, and this
     * field only loads the matching Trabalhador.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Required here, while the unit history allows a missing legal document type.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegal;

    public HisttrabDttermino() {
    }

    public HisttrabDttermino(HisttrabDtterminoPK histtrabDtterminoPK) {
        this.histtrabDtterminoPK = histtrabDtterminoPK;
    }

    public HisttrabDttermino(HisttrabDtterminoPK histtrabDtterminoPK, Date dhtransf, Date dtterminoAnterior, Date dtterminoNovo) {
        this.histtrabDtterminoPK = histtrabDtterminoPK;
        this.dhtransf = dhtransf;
        this.dtterminoAnterior = dtterminoAnterior;
        this.dtterminoNovo = dtterminoNovo;
    }

    /**
     * Builds the key from its three parts. Everything else, including the required dates and
     * relations, stays null until set.
     */
    public HisttrabDttermino(String entidade, String registro, short item) {
        this.histtrabDtterminoPK = new HisttrabDtterminoPK(entidade, registro, item);
    }

    public HisttrabDtterminoPK getHisttrabDtterminoPK() {
        return histtrabDtterminoPK;
    }

    public void setHisttrabDtterminoPK(HisttrabDtterminoPK histtrabDtterminoPK) {
        this.histtrabDtterminoPK = histtrabDtterminoPK;
    }

    public Date getDhtransf() {
        return dhtransf;
    }

    public void setDhtransf(Date dhtransf) {
        this.dhtransf = dhtransf;
    }

    public Date getDtterminoAnterior() {
        return dtterminoAnterior;
    }

    public void setDtterminoAnterior(Date dtterminoAnterior) {
        this.dtterminoAnterior = dtterminoAnterior;
    }

    public Date getDtterminoNovo() {
        return dtterminoNovo;
    }

    public void setDtterminoNovo(Date dtterminoNovo) {
        this.dtterminoNovo = dtterminoNovo;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Date getDatadoc() {
        return datadoc;
    }

    public void setDatadoc(Date datadoc) {
        this.datadoc = datadoc;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Only replaces the relation. The stored EMPRESA and REGISTRO follow the key, so a worker that
     * differs from the key is not written.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public TipoDocumentoLegal getTipolegal() {
        return tipolegal;
    }

    public void setTipolegal(TipoDocumentoLegal tipolegal) {
        this.tipolegal = tipolegal;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (histtrabDtterminoPK != null ? histtrabDtterminoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HisttrabDttermino)) {
            return false;
        }
        HisttrabDttermino other = (HisttrabDttermino) object;
        if ((this.histtrabDtterminoPK == null && other.histtrabDtterminoPK != null) || (this.histtrabDtterminoPK != null && !this.histtrabDtterminoPK.equals(other.histtrabDtterminoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.HisttrabDttermino[ histtrabDtterminoPK=" + histtrabDtterminoPK + " ]";
    }
    
}
