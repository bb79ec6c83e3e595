/*
 * Control record of a payroll-commitment export to the accounting system (SIPEMPENHOS_CTRL): the
 * company and payroll Referencia it covers, the accounting identifier, the committed flag and the
 * SiplogBlob with the exported data. Read by the accounting-integration web service.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * All three associations are writable. The Entidade, Referencia and SiplogBlob set on an instance
 * supply the EMPRESA, REFERENCIA and SIPLOG_ID values on save.
 */
@Entity
@Table(name = "SIPEMPENHOS_CTRL")
@Audited
public class SipempenhosCtrl implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The caller assigns the key; no generator is mapped, so id must be set before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Lazy and writable. The assigned Entidade's CODIGO becomes the stored EMPRESA value, and a
     * null entidade stores no company.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * The payroll reference this record covers, joined on its CODIGO and loaded only on first
     * access.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia referencia;

    /**
     * Accounting identifier, at most 20 characters under bean validation.
     */
    @Size(max = 20)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    /**
     * Single-character flag column whose values are not checked here. It is read and written as
     * plain text through getEmprenhado and setEmprenhado.
     */
    @Size(max = 1)
    @Column(name = "EMPENHADO")
    private String emprenhado;

    /**
     * Log blob joined through SIPLOG_ID, loaded lazily so the stored data is read only when
     * getSiplogBlob is used inside an open session.
     */
    @JoinColumn(name = "SIPLOG_ID", referencedColumnName = "ID")
    @ManyToOne(fetch = FetchType.LAZY)
    private SiplogBlob siplogBlob;

    public SipempenhosCtrl() {
    }

    public SipempenhosCtrl(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public Referencia getReferencia() {
        return referencia;
    }

    public void setReferencia(Referencia referencia) {
        this.referencia = referencia;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getEmprenhado() {
        return emprenhado;
    }

    public void setEmprenhado(String emprenhado) {
        this.emprenhado = emprenhado;
    }

    public SiplogBlob getSiplogBlob() {
        return siplogBlob;
    }

    public void setSiplogBlob(SiplogBlob siplogBlob) {
        this.siplogBlob = siplogBlob;
    }

    /**
     * Hash and equality use only id. Two records with the same id are equal even when their
     * company, reference or flag differ.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        // Uses an instanceof test. Two records with a null id also compare equal.
        if (!(object instanceof SipempenhosCtrl)) {
            return false;
        }
        return Objects.equals(this.id, ((SipempenhosCtrl) object).id);
    }

    /**
     * For example, id 42 prints as entity.SipempenhosCtrl[ id=42 ].
     */
    @Override
    public String toString() {
        return "entity.SipempenhosCtrl[ id=" + id + " ]";
    }
}
