/*
 * Maps each row of LAYOUTHSBC to a JPA entity, one per three-character EMPRESA value, implementing
 * LayoutBancario through the entidade accessors. It holds only settings that the larger layout
 * entities also map in this form: a BooleanTypeSip flag for AVISAFAVO and text columns for
 * CAMARACOMP, MSGAVISO, VERSAOLAYOUT and NUMSEQ, each with plain getters and setters.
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
@Table(name = "LAYOUTHSBC")
@Audited
public class LayoutHSBC implements Serializable, LayoutBancario {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned identifier with no generator; set it before persisting and keep it unchanged
     * afterwards, since it identifies the row.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;
    /**
     * The annotation order differs from LayoutBrasil but has no effect; the column is still
     * converted through BooleanTypeSip into a nullable wrapper.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "AVISAFAVO")
    private Boolean avisaFavorecido;
    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;
    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;
    /**
     * Six-character text with no numeric check; the setter below accepts any string.
     */
    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;

    @Override
    public String getEntidade() {
        return entidade;
    }

    @Override
    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Boolean getAvisaFavorecido() {
        return avisaFavorecido;
    }

    public void setAvisaFavorecido(Boolean avisaFavo) {
        this.avisaFavorecido = avisaFavo;
    }

    public String getCamaraCompensacao() {
        return camaraCompensacao;
    }

    public void setCamaraCompensacao(String camaraCompensacao) {
        this.camaraCompensacao = camaraCompensacao;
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

    public String getVersaoLayout() {
        return versaoLayout;
    }

    public void setVersaoLayout(String versaoLayout) {
        this.versaoLayout = versaoLayout;
    }
}
