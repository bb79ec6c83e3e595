/*
 * Fingerprint record in PESSOA_BIOMETRIA holding a CPF, a finger number and a template string of
 * up to 6144 characters. It has no setters, so instances are meant to come from queries. The
 * owning person is reached through the CPF column, and the worker through the inverse side of
 * Trabalhador's biometria mapping, which is loaded eagerly with every record. Identity, equality
 * and hashing rest on the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.GenericEntity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PESSOA_BIOMETRIA")
public class PessoaBiometria implements Serializable, GenericEntity {

    @Id
    @NotNull
    private Integer id;

    @Column(name = "CPF")
    @NotNull
    @Basic(optional = false)
    @Size(max = 11)
    private String cpf;

    @Column(name = "DEDO")
    @NotNull
    private Integer dedo;

    @Column(name = "DIGITAL")
    @Size(max = 6144)
    private String digital;

    /**
     * CPF is mapped both as the cpf string and by this join; the join is read-only, so cpf is the
     * mapping that carries the column value.
     */
    @ManyToOne
    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    private Pessoa pessoa;
    
    @OneToOne(mappedBy = "biometria", fetch = FetchType.EAGER)
    private Trabalhador trabalhador;

    @Override
    public String getHashId() {
        // String.valueOf yields the text "null" for a missing id instead of throwing.
        return String.valueOf(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PessoaBiometria biometria = (PessoaBiometria) o;
        return id.equals(biometria.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public Integer getId() {
        return id;
    }

    public String getCpf() {
        return cpf;
    }

    public Integer getDedo() {
        return dedo;
    }

    public String getDigital() {
        return digital;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

}
