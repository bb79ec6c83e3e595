/*
 * Persists one bank-layout configuration row per entity code in table LAYOUTBANCOREAL and exposes
 * the entity code through the LayoutBancario contract via getEntidade and setEntidade. Every other
 * member is a plain property accessor. JPA loads and flushes the mapped fields, which are the only
 * state.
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
@Table(name = "LAYOUTBANCOREAL")
@Audited
public class LayoutBancoReal implements Serializable, LayoutBancario {

	/**
	 * Primary key is the three-character EMPRESA code, so the table holds at most one
	 * configuration per entity and a second row with the same code collides with the existing one.
	 */
	@Id
	@Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
	private String entidade;
	
	/**
	 * Mapped through the Hibernate type registered as BooleanTypeSip instead of the default
	 * boolean mapping; the Boolean wrapper lets the value be null.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "AVISAFAVO")
	private Boolean avisaFavorecido;
	
	@Column(name = "CAMARACOMP", length = 3)
	private String camaraCompensacao;
	
	@Column(length = 15)
	private String idextensots;
	
	private int layout;
	
	@Column(name = "MSGAVISO", length = 40)
	private String msgAviso;
	
	@Column(name = "NUMSEQ", length = 6)
	private String numeroSequencia;
	
	@Column(name = "VERSAOLAYOUT", length = 3)
	private String versaoLayout;
	
	private static final long serialVersionUID = 1L;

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

	public String getIdextensots() {
		return idextensots;
	}

	public void setIdextensots(String idextensots) {
		this.idextensots = idextensots;
	}

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	@Override
	public String getEntidade() {
		return entidade;
	}

	@Override
	public void setEntidade(String entidade) {
		this.entidade = entidade;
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
