/*
 * Digital certificate of an entity, stored in EMPRESA_CERTIFICADO under the entity code. The
 * entidade link shares that key and is read-only, so the code written is always empresa.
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
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Keyed by the entity code rather than a generated id, so there is at most one certificate row per
 * entity.
 */
@Entity
@Table(name = "EMPRESA_CERTIFICADO")
@Audited
public class EntidadeCertificado implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Reads the certificate bytes of the entity bound as :entidadeCodigo.
     */
    public static final String GET_CERTIFICADO = "SELECT c.certificado FROM EntidadeCertificado c WHERE c.empresa = :entidadeCodigo";

    /**
     * Assigned by the caller; as the key, it must be set before persisting.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "EMPRESA")
    private String empresa;

    /**
     * A lazily fetched large object, so loading the entity may leave the bytes unread until
     * accessed. GET_CERTIFICADO selects only this column.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "CERTIFICADO")
    private byte[] certificado;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    public EntidadeCertificado() {
    }

    /**
     * Builds a row that is ready to persist without touching entidade; the link resolves from
     * empresa once the row is saved and reloaded.
     */
    public EntidadeCertificado(String empresa, byte[] certificado) {
        this.empresa = empresa;
        this.certificado = certificado;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public byte[] getCertificado() {
        return certificado;
    }

    public void setCertificado(byte[] certificado) {
        this.certificado = certificado;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    /**
     * Identity is the entity code, so two instances for the same entity are equal whatever
     * certificate bytes they hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntidadeCertificado)) {
            return false;
        }
        return Objects.equals(empresa, ((EntidadeCertificado) o).getEmpresa());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(empresa);
    }

    @Override
    public String toString() {
        return "EntidadeCertificado[ empresa=" + empresa + " ]";
    }
}
