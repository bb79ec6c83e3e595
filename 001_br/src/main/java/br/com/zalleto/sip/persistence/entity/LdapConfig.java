/*
 * LDAP server setting that workers can authenticate against, referenced by
 * Trabalhador.LDAP_CONFIG_ID. Ids come from GEN_LDAPCONFIG.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "LDAP_CONFIG")
@Audited
public class LdapConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so the caller must set the id through setId before the
     * entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    @Size(max = 100)
    @Column(name = "DESCRICAO")
    private String descricao;

    public LdapConfig() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Uses instanceof, so a subclass instance with the same id compares equal. Two instances whose
     * ids are both null are also equal, since Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LdapConfig)) {
            return false;
        }
        return Objects.equals(id, ((LdapConfig) o).getId());
    }

    /**
     * Hashes only the id, consistent with equals. A null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "LdapConfig[ id=" + id + " ]";
    }
}
