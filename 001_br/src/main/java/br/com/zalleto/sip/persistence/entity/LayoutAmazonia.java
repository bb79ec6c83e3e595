/*
 * Per-entity settings for a bank file layout, stored as one row per EMPRESA and audited. The
 * entity code is exposed through the LayoutBancario interface, so code working with that interface
 * can handle this layout's row by entity. The remaining fields hold a notice flag, a
 * clearing-house code, a notice message, a sequence number and a layout version, as length-limited
 * strings plus one boolean.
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
@Table(name = "LAYOUTAMAZONIA")
@Audited
public class LayoutAmazonia implements Serializable, LayoutBancario {

    private static final long serialVersionUID = 1L;

    /**
     * The entity code itself is the primary key, so each entity has at most one row.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;

    /**
     * Stored through the custom Hibernate type BooleanTypeSip rather than as a plain boolean
     * column. A null value means the flag was never set.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "AVISAFAVO")
    private Boolean avisaFavorecido;

    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;

    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;

    /**
     * Kept as a string of up to 6 characters. Any counting or padding of this value happens
     * outside this class.
     */
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;

    /**
     * Limited to 3 characters, the same width as camaraCompensacao and the entity code.
     */
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;

    @Override
    public String getEntidade() {
        return entidade;
    }

    @Override
    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public Boolean getAvisaFavorecido() {
        return avisaFavorecido;
    }

    public void setAvisaFavorecido(Boolean avisafavo) {
        this.avisaFavorecido = avisafavo;
    }

    public String getCamaraCompensacao() {
        return camaraCompensacao;
    }

    public void setCamaraCompensacao(String camaracomp) {
        this.camaraCompensacao = camaracomp;
    }

    public String getMsgAviso() {
        return msgAviso;
    }

    public void setMsgAviso(String msgaviso) {
        this.msgAviso = msgaviso;
    }

    public String getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(String numseq) {
        this.numeroSequencia = numseq;
    }

    public String getVersaoLayout() {
        return versaoLayout;
    }

    public void setVersaoLayout(String versaolayout) {
        this.versaoLayout = versaolayout;
    }

}
