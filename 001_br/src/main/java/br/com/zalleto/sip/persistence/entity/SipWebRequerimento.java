/*
 * Maps a request template: a numeric id, a subject of up to 150 characters and a large text body
 * kept as a LOB. A transient textoFinal holds rendered text that is never stored. A caller can
 * fill it, for instance by replacing the SipWebRequerimentoOptions placeholder codes in
 * textoPadrao. Equality uses both id and subject.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPWEB_REQUERIMENTOS")
@FilterConfigType(autoFilter = true)
public class SipWebRequerimento implements Serializable {

    public final static String GENERATOR = "GEN_SIPWEB_REQUERIMENTOS";
    /**
     * JPQL that loads every template; it takes no parameters.
     */
    public final static String SQL_FIND_ALL = "SELECT r FROM SipWebRequerimento r";

    @Id
    @Column(name = "ID")
    @NotNull
    private Integer id;

    @Column(name = "ASSUNTO", length = 150)
    @NotNull
    @FilterConfig(label = "Assunto", condition = FilterCondition.CONTENHA, inputType = FilterInputType.TEXT)
    private String assunto;

    /**
     * The upper bound is Integer.MAX_VALUE, so in practice validation only limits the length to
     * the largest int.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "TEXTO_PADRAO")
    private String textoPadrao;

    /**
     * Not persisted, so it is null after every load until a caller sets it.
     */
    @Transient
    private String textoFinal;

    public SipWebRequerimento() {
    }

    public SipWebRequerimento(Integer id, String assunto, String textoPadrao) {
        this.id = id;
        this.assunto = assunto;
        this.textoPadrao = textoPadrao;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getTextoPadrao() {
        return textoPadrao;
    }

    public void setTextoPadrao(String textoPadrao) {
        this.textoPadrao = textoPadrao;
    }

    public String getTextoFinal() {
        return textoFinal;
    }

    public void setTextoFinal(String textoFinal) {
        this.textoFinal = textoFinal;
    }

    /**
     * Because the subject takes part in equals and hashCode, editing assunto on an instance held
     * in a HashSet or used as a HashMap key strands it under its old hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        SipWebRequerimento that = (SipWebRequerimento) o;
        return Objects.equals(id, that.id) && Objects.equals(assunto, that.assunto);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, assunto);
    }
}
