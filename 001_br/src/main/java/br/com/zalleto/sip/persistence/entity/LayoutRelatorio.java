/*
 * Custom report layout (LAYOUT_RELATORIO) uploaded by a user: the jrxml bytes, the file name, the
 * screen (form) it belongs to, who sent it and when. The time-card printer keeps a copy of each
 * layout of its form on disk under the same name. A new row is persisted with codigo 0 and the
 * table's insert trigger gives it the next code from GEN_LAYOUT_RELATORIO.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

/**
 * Lazy link to the uploading user; the jrxml bytes are kept whole in the entity.
 */
@Entity
@Table(name = "LAYOUT_RELATORIO")
@Audited
public class LayoutRelatorio implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared and the value is replaced in the database, so the object keeps the
     * codigo it was given; every new layout that holds 0 is equal to every other one under equals.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Name of the screen the layout belongs to, at most 100 characters.
     */
    @Size(max = 100)
    @Column(name = "FORM")
    private String form;

    /**
     * File name of at most 255 characters.
     */
    @Size(max = 255)
    @Column(name = "NOME")
    private String nome;

    /**
     * The whole jrxml is held in memory as a byte array.
     */
    @Lob
    @Column(name = "LAYOUT")
    private byte[] layout;

    /**
     * Moment of the upload, with time of day.
     */
    @Column(name = "DATAHORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date datahora;

    /**
     * At most 30 characters.
     */
    @Size(max = 30)
    @Column(name = "OBJRELATORIO")
    private String objrelatorio;

    /**
     * Stored through the custom Hibernate type BooleanTypeSip.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "PADRAO")
    private Boolean padrao;

    /**
     * 'L' for a layout file.
     */
    @Column(name = "TIPO")
    private Character tipo;

    /**
     * Lazy link to the user who sent the layout.
     */
    @JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuario;

    public LayoutRelatorio() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public byte[] getLayout() {
        // Returns the array itself, so a caller that changes it changes the entity's content.
        return layout;
    }

    public void setLayout(byte[] layout) {
        // Keeps the caller's array without copying it.
        this.layout = layout;
    }

    public Date getDatahora() {
        return datahora;
    }

    public void setDatahora(Date datahora) {
        this.datahora = datahora;
    }

    public String getObjrelatorio() {
        return objrelatorio;
    }

    public void setObjrelatorio(String objrelatorio) {
        this.objrelatorio = objrelatorio;
    }

    public Boolean getPadrao() {
        return padrao;
    }

    public void setPadrao(Boolean padrao) {
        this.padrao = padrao;
    }

    public Character getTipo() {
        return tipo;
    }

    public void setTipo(Character tipo) {
        this.tipo = tipo;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so subclass instances are accepted; identity is by codigo only.
        if (!(o instanceof LayoutRelatorio)) {
            return false;
        }
        return Objects.equals(codigo, ((LayoutRelatorio) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // Hashes only codigo, so every unsaved layout holding 0 has the same hash.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "LayoutRelatorio[ codigo=" + codigo + " ]";
    }
}
