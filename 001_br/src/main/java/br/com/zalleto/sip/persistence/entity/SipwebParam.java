/*
 * One setting of the worker portal and the system (SIPWEB_PARAM), read by its fixed integer id.
 * The value is kept as text in keyvalue; settings tied to a Form are the ones shown on pages.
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
 * Entity keyed by an integer id that the caller assigns, since there is no generator. It holds a
 * text value and an optional link to a Form.
 */
@Entity
@Table(name = "SIPWEB_PARAM")
@Audited
public class SipwebParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each setting is looked up by its fixed id, so ids must stay stable across installations.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * The value is always kept as text of up to 1000 characters, so any number or flag is
     * converted by the code that reads it.
     */
    @Size(max = 1000)
    @Column(name = "KEYVALUE")
    private String keyvalue;

    /**
     * FORM refers to Form.CODIGO. It is null when the setting belongs to no form, and it is loaded
     * lazily on first access.
     */
    @JoinColumn(name = "FORM", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Form form;

    public SipwebParam() {
    }

    /**
     * This constructor sets only the id, e.g. new SipwebParam(5) to look up or create setting 5.
     */
    public SipwebParam(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * May return null when the setting has no value stored.
     */
    public String getKeyvalue() {
        return keyvalue;
    }

    public void setKeyvalue(String keyvalue) {
        this.keyvalue = keyvalue;
    }

    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    @Override
    public int hashCode() {
        // Equality and hash rest on the id alone, so two instances with the same id but different
        // values are equal.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipwebParam)) {
            return false;
        }
        return Objects.equals(this.id, ((SipwebParam) object).id);
    }

    @Override
    public String toString() {
        return "entity.SipwebParam[ id=" + id + " ]";
    }
}
