/*
 * Maps table LAYOUTBANESE with one row per entity code, holding a sequence number, a one-character
 * layout type kept as raw text, and a tipoB switch, with entity access through LayoutBancario.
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
@Table(name = "LAYOUTBANESE")
@Audited
public class LayoutBanese implements Serializable, LayoutBancario {

	@Id
	@Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
	private String entidade;
	
	/**
	 * Sequence kept as text of up to six characters; nothing in this class changes it except the
	 * setter.
	 */
	@Column(name = "NUMSEQ", length = 6)
	private String numeroSequencia;
	
	/**
	 * Read and written through the BooleanTypeSip Hibernate type; the wrapper allows null.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "TIPO_B")
	private Boolean tipoB;
	
	/**
	 * Stored and returned as the raw one-character code, unlike LayoutBanespa, which converts its
	 * TIPO_LAYOUT column to LayoutBancarioTipo.
	 */
	@Column(name = "TIPO_LAYOUT", length = 1)
	private String tipoLayout;
	
	private static final long serialVersionUID = 1L;

	public Boolean getTipoB() {
		return tipoB;
	}

	public void setTipoB(Boolean tipoB) {
		this.tipoB = tipoB;
	}

	public String getTipoLayout() {
		return tipoLayout;
	}

	public void setTipoLayout(String tipoLayout) {
		this.tipoLayout = tipoLayout;
	}

	@Override
	public String getEntidade() {
		return entidade;
	}

	@Override
	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getNumeroSequencia() {
		return numeroSequencia;
	}

	public void setNumeroSequencia(String numeroSequencia) {
		this.numeroSequencia = numeroSequencia;
	}

}
