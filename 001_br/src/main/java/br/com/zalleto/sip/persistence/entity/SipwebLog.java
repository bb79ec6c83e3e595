/*
 * One line of the worker portal's access log (SIPWEB_LOG): when, from which IP, which resource and
 * a free text built by SipwebLogMB. The worker, when known, is kept in ENTIDADE and REGISTRO; the
 * Trabalhador association over those columns is read-only.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entity whose id comes from a sequence. The worker link is kept twice: as writable text columns
 * and as a read-only association over the same columns.
 */
@Entity
@Table(name = "SIPWEB_LOG")
@SequenceGenerator(name = "GEN_SIPWEB_LOG", sequenceName = "GEN_SIPWEB_LOG", allocationSize = 1)
public class SipwebLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_SIPWEB_LOG", strategy = GenerationType.SEQUENCE)
    private Integer id;

    /**
     * Declared not nullable, so dataHora must be set before the row is persisted.
     */
    @Column(name = "DATA_HORA", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHora;

    /**
     * The IP is kept as text up to 50 characters, room for an IPv6 address in text form.
     */
    @Column(name = "IP", length = 50)
    private String ip;

    /**
     * Stored as the constant's name rather than its ordinal, in at most 40 characters. Renaming a
     * SipwebLogRecurso constant would therefore leave older rows with a name that no longer maps.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "RECURSO", length = 40)
    private SipwebLogRecurso recurso;

    /**
     * The writable half of the worker link. Setting entidade and registro is what stores the
     * worker on the row.
     */
    @Column(name = "ENTIDADE", length = 3)
    private String entidade;

    @Column(name = "REGISTRO", length = 6)
    private String registro;

    /**
     * Large-object text, so the free text has no length limit declared here.
     */
    @Lob
    @Column(name = "TEXTO")
    private String texto;

    /**
     * LAZY, so the Trabalhador is loaded only when first accessed, which needs an open persistence
     * context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // Neither join column is insertable or updatable, so the row's ENTIDADE and REGISTRO come
        // only from the entidade and registro fields.
        @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public SipwebLogRecurso getRecurso() {
        return recurso;
    }

    public void setRecurso(SipwebLogRecurso recurso) {
        this.recurso = recurso;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Reflects the row's ENTIDADE and REGISTRO once loaded. It may be null when no worker is
     * logged.
     */
    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Changes only the in-memory reference. To store a different worker, set entidade and registro
     * instead.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public int hashCode() {
        // Hash and equality use only the sequence id, which stays null until the entry is
        // persisted.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SipwebLog)) {
            return false;
        }
        return Objects.equals(id, ((SipwebLog) obj).id);
    }
}
