/*
 * Maps each row of LAYOUTSICREDI to a JPA entity, one per three-character EMPRESA value,
 * implementing LayoutBancario through the entidade accessors. Unlike the other layout entities it
 * uses no BooleanTypeSip conversion: every setting, including those the other entities map as
 * flags, is a plain String column. Four columns take their names from the field names, because
 * their @Column annotations give only a length.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "LAYOUTSICREDI")
@Audited
public class LayoutSicredi implements Serializable, LayoutBancario {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned identifier with no generator; a caller must set entidade before persisting.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    /**
     * No name attribute, so the column name comes from the field name, and renaming numseq would
     * remap it. Its counterpart numseq240 is a separate column, and nothing keeps the two in step.
     */
    @Column(length = 6)
    private String numseq;
    @Column(name = "NUMSEQ_240", length = 6)
    private String numseq240;
    @Column(name = "PREFIXO_CLIENTE", length = 3)
    private String prefixoCliente;
    /**
     * A one-character String here, not a BooleanTypeSip flag as REGISTROB is in LayoutBrasil, so
     * whatever character marks it is read and written unconverted.
     */
    @Column(length = 1)
    private String registrob;
    /**
     * Holds three characters, whereas the TIPO_ARQUIVO columns of other layout entities hold one.
     */
    @Column(length = 3)
    private String tipoarq;
    @Column(length = 1)
    private String tipolayout;
    @Column(name = "MSGAVISO_240", length = 40)
    private String msgaviso240;
    /**
     * Also a one-character String, whereas other layouts map AVISAFAVO as a Boolean; code that
     * treats layouts alike must compare characters here instead of testing a flag.
     */
    @Column(name = "AVISAFAVO_240", length = 1)
    private String avisafavo240;
    @Column(name = "CODIGO_COOPERATIVA", length = 3)
    private String codigoCooperativa;
    @Column(name = "VERSAOLAYOUT_240", length = 3)
    private String versaolayout240;
    @Column(name = "CAMARACOMP_240", length = 3)
    private String camaracomp240;

    public String getAvisafavo240() {
        return avisafavo240;
    }

    public void setAvisafavo240(String avisafavo240) {
        this.avisafavo240 = avisafavo240;
    }

    public String getCamaracomp240() {
        return camaracomp240;
    }

    public void setCamaracomp240(String camaracomp240) {
        this.camaracomp240 = camaracomp240;
    }

    public String getCodigoCooperativa() {
        return codigoCooperativa;
    }

    public void setCodigoCooperativa(String codigoCooperativa) {
        this.codigoCooperativa = codigoCooperativa;
    }

    public String getMsgaviso240() {
        return msgaviso240;
    }

    public void setMsgaviso240(String msgaviso240) {
        this.msgaviso240 = msgaviso240;
    }

    public String getNumseq() {
        return numseq;
    }

    public void setNumseq(String numseq) {
        this.numseq = numseq;
    }

    public String getNumseq240() {
        return numseq240;
    }

    public void setNumseq240(String numseq240) {
        this.numseq240 = numseq240;
    }

    public String getPrefixoCliente() {
        return prefixoCliente;
    }

    public void setPrefixoCliente(String prefixoCliente) {
        this.prefixoCliente = prefixoCliente;
    }

    public String getRegistrob() {
        return registrob;
    }

    public void setRegistrob(String registrob) {
        this.registrob = registrob;
    }

    public String getTipoarq() {
        return tipoarq;
    }

    public void setTipoarq(String tipoarq) {
        this.tipoarq = tipoarq;
    }

    public String getTipolayout() {
        return tipolayout;
    }

    public void setTipolayout(String tipolayout) {
        this.tipolayout = tipolayout;
    }

    public String getVersaolayout240() {
        return versaolayout240;
    }

    public void setVersaolayout240(String versaolayout240) {
        this.versaolayout240 = versaolayout240;
    }

    @Override
    public String getEntidade() {
        return entidade;
    }

    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }
}
