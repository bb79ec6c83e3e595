/*
 * Persists the LAYOUTBANRISUL configuration, one row per entity code. It holds the compensation
 * chamber, the notice message and flag, the sequence number, the layout version and a registroB
 * switch. It follows the same shape as LayoutBancoReal but names the notice flag avisaFavo, and it
 * implements LayoutBancario for entity access.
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
@Table(name = "LAYOUTBANRISUL")
@Audited
public class LayoutBanrisul implements Serializable, LayoutBancario {

    /**
     * EMPRESA is the three-character primary key, so saving another instance with an existing code
     * targets the same row.
     */
    @Id
    @Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
    private String entidade;

    /**
     * Both Boolean columns here, AVISAFAVO and REGISTROB, go through the BooleanTypeSip Hibernate
     * type and may be null.
     */
    @Column(name = "AVISAFAVO")
	@Type(type = "BooleanTypeSip")
	private Boolean avisaFavo;

    @Column(name = "CAMARACOMP", length = 3)
    private String camaraCompensacao;

    /**
     * The column definition caps the message at 40 characters.
     */
    @Column(name = "MSGAVISO", length = 40)
    private String msgAviso;

    @Column(name = "NUMSEQ", length = 6)
    private String numeroSequencia;
    
    /**
     * Version held as text of up to three characters.
     */
    @Column(name = "VERSAOLAYOUT", length = 3)
    private String versaoLayout;

	@Column(name = "REGISTROB")
	@Type(type = "BooleanTypeSip")
	private Boolean registroB;
	
    private static final long serialVersionUID = 1L;

    public Boolean getRegistroB() {
        return registroB;
    }

    public void setRegistroB(Boolean registrob) {
        this.registroB = registrob;
    }

    @Override
    public String getEntidade() {
        return entidade;
    }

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
