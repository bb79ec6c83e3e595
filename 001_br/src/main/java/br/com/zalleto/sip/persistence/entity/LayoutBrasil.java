/*
 * Maps each row of table LAYOUTBRASIL to a JPA entity holding one entity's settings for this
 * layout, with one row per three-character EMPRESA value. That key is exposed as
 * getEntidade/setEntidade to satisfy LayoutBancario, so code written against that interface can
 * find the row for any layout type the same way. Five flags are converted through the custom
 * Hibernate type BooleanTypeSip. Everything else is a string whose column length only shapes the
 * database schema, because no setter checks it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "LAYOUTBRASIL")
@Audited
public class LayoutBrasil implements Serializable, LayoutBancario {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes; it must be
     * changed if a change breaks that compatibility.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Assigned identifier with no generator, so entidade must be set before persisting; the
     * unique, non-null three-character column allows at most one settings row per value.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    /**
     * A Boolean wrapper rather than a primitive, so the field can hold null, for example before
     * any setter runs; unboxing it directly in an if test then throws NullPointerException.
     */
    @Column(name = "AVISAFAVO")
    @Type(type = "BooleanTypeSip")
    private Boolean avisaFavo;
    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;
    @Column(name = "GERA_TERMINAL")
    @Type(type = "BooleanTypeSip")
    private Boolean geraTerminal;
    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;
    /**
     * Stored as a String, so no numeric range or format is enforced here; the six-character limit
     * exists only in the column definition.
     */
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;
    @Column(name = "CONVENIO_DEB", length = 6)
    private String convenioDeb;
    @Column(name = "COD_OPERACAO", length = 2)
    private String codOperacao;
    @Column(name = "NOME_COM_SEQUENCIAL")
    @Type(type = "BooleanTypeSip")
    private Boolean nomeComSequencial;
    /**
     * These three columns have separate widths of 7, 3 and 11 characters, but their setters store
     * whatever string they are given.
     */
    @Column(name = "NUMSEQ_OB", length = 7)
    private String numseqOb;
    @Column(name = "NUMRE_OB", length = 3)
    private String numreOb;
    @Column(name = "UNIDGESTORA_OB", length = 11)
    private String unidgestoraOb;
    /**
     * Uses the same BooleanTypeSip mapping as the other flags; changing the type name here would
     * change how this column's values are read and written.
     */
    @Column(name = "REGISTROB")
    @Type(type = "BooleanTypeSip")
    private Boolean registroB;

    public String getCodOperacao() {
        return codOperacao;
    }

    public void setCodOperacao(String codOperacao) {
        this.codOperacao = codOperacao;
    }

    public String getConvenioDeb() {
        return convenioDeb;
    }

    public void setConvenioDeb(String convenioDeb) {
        this.convenioDeb = convenioDeb;
    }

    public Boolean getNomeComSequencial() {
        return nomeComSequencial;
    }

    public void setNomeComSequencial(Boolean nomeComSequencial) {
        this.nomeComSequencial = nomeComSequencial;
    }

    public String getNumreOb() {
        return numreOb;
    }

    public void setNumreOb(String numreOb) {
        this.numreOb = numreOb;
    }

    public String getNumseqOb() {
        return numseqOb;
    }

    public void setNumseqOb(String numseqOb) {
        this.numseqOb = numseqOb;
    }

    public String getUnidgestoraOb() {
        return unidgestoraOb;
    }

    public void setUnidgestoraOb(String unidgestoraOb) {
        this.unidgestoraOb = unidgestoraOb;
    }

    /**
     * Implements the LayoutBancario key accessor by returning the field mapped as the EMPRESA
     * primary key.
     */
    @Override
    public String getEntidade() {
        return entidade;
    }

    /**
     * Changing the identifier of an instance Hibernate already manages is rejected at flush, so
     * call this only on new instances.
     */
    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Boolean getAvisaFavo() {
        return avisaFavo;
    }

    public void setAvisaFavo(Boolean avisaFavo) {
        this.avisaFavo = avisaFavo;
    }

    public String getCamaraCompensacao() {
        return camaraCompensacao;
    }

    public void setCamaraCompensacao(String camaraCompensacao) {
        this.camaraCompensacao = camaraCompensacao;
    }

    public Boolean getGeraTerminal() {
        return geraTerminal;
    }

    public void setGeraTerminal(Boolean geraTerminal) {
        this.geraTerminal = geraTerminal;
    }

    public String getMsgAviso() {
        return msgAviso;
    }

    public void setMsgAviso(String msgAviso) {
        this.msgAviso = msgAviso;
    }

    public String getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(String numeroSequencia) {
        this.numeroSequencia = numeroSequencia;
    }

    public Boolean getRegistroB() {
        return registroB;
    }

    public void setRegistroB(Boolean registroB) {
        this.registroB = registroB;
    }

    public String getVersaoLayout() {
        return versaoLayout;
    }

    public void setVersaoLayout(String versaoLayout) {
        this.versaoLayout = versaoLayout;
    }

}
