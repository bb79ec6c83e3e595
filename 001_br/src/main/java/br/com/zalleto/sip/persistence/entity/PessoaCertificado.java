/*
 * Digital certificate of a person, stored in PESSOA_CERTIFICADO under the person's CPF. The
 * pessoa link shares that key and is read-only, so the CPF written is always cpf.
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

@Entity
@Table(name = "PESSOA_CERTIFICADO")
@Audited
public class PessoaCertificado implements Serializable {

    /**
     * The class is Serializable, which lets the entity, certificate bytes included, be stored in a
     * serialized session or passed between tiers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reads the certificate bytes of the person bound as :cpf.
     */
    public static final String GET_CERTIFICADO = "SELECT c.certificado FROM PessoaCertificado c WHERE c.cpf = :cpf";

    /**
     * The CPF is both key and join column, so it must be set, for example through the two-argument
     * constructor, before persisting.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CPF")
    private String cpf;

    /**
     * A lazy basic fetch is only a hint that providers may ignore, so the bytes can still arrive
     * with the row.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "CERTIFICADO")
    private byte[] certificado;

    /**
     * Read-only over CPF, so setting pessoa never changes the stored key.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    private Pessoa pessoa;

    public PessoaCertificado() {
    }

    public PessoaCertificado(String cpf, byte[] certificado) {
        this.cpf = cpf;
        this.certificado = certificado;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    /**
     * Returns the held array itself, so changing its bytes changes this entity's state.
     */
    public byte[] getCertificado() {
        return certificado;
    }

    public void setCertificado(byte[] certificado) {
        this.certificado = certificado;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * Only the reference changes. The key stays whatever setCpf or the constructor gave.
     */
    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(cpf, ((PessoaCertificado) o).cpf);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cpf);
    }

    @Override
    public String toString() {
        // Prints only the CPF and leaves out the certificate bytes.
        return "PessoaCertificado{" + "cpf='" + cpf + '\'' + '}';
    }
}
