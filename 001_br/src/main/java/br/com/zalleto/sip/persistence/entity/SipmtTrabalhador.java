/*
 * JPA entity for the audited table SIPMT_TRABALHADOR, keyed by the same TrabalhadorPK (EMPRESA,
 * REGISTRO) as SipmsTrabalhador. It holds a one-character code, a budget allocation code, a TCE
 * registration number and a group of EM_DISPOSICAO columns whose field names differ from the
 * column names. The onus flag is read and written through the Hibernate type BooleanTypeSip. The
 * lazy link to Trabalhador shares the key columns, so it is read-only, and equality uses the key
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPMT_TRABALHADOR")
@Audited
public class SipmtTrabalhador implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected TrabalhadorPK sipmtTrabalhadorPK;
	@Size(max = 1)
	@Column(name = "CODIGO")
	private String codigo;
	@Size(max = 51)
	@Column(name = "CODIGO_DOTACAO_ORCAMENTARIA")
	private String codigoDotacaoOrcamentaria;
	/**
	 * The field name does not follow the column EM_DISPOSICAO_LOCAL. JPQL queries must use
	 * empresaOrigem, while native SQL must use the column name.
	 */
	@Size(max = 50)
	@Column(name = "EM_DISPOSICAO_LOCAL")
	private String empresaOrigem;
	/**
	 * Integer rather than int, so a null column stays null instead of becoming 0.
	 */
	@Column(name = "EM_DISPOSICAO_ORIGEM")
	private Integer origem;
	/**
	 * Maps EM_DISPOSICAO_UG_ORIGEM and is limited to 7 characters.
	 */
	@Size(max = 7)
	@Column(name = "EM_DISPOSICAO_UG_ORIGEM")
	private String ugOrigem;
	/**
	 * How the Boolean is written to and read from the column is decided by the type registered as
	 * BooleanTypeSip, not by JPA's default boolean mapping.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "EM_DISPOSICAO_ONUS")
	private Boolean onus;
	@Size(max = 10)
	@Column(name = "REGISTRO_TCE")
	private String registroTce;
	/**
	 * EMPRESA and REGISTRO also make up sipmtTrabalhadorPK, so the association cannot write them.
	 * To change the worker, replace the key.
	 */
	@JoinColumns({@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	public SipmtTrabalhador() {
	}

	public SipmtTrabalhador(TrabalhadorPK sipmtTrabalhadorPK) {
		this.sipmtTrabalhadorPK = sipmtTrabalhadorPK;
	}

	public SipmtTrabalhador(String entidade, String registro) {
		this.sipmtTrabalhadorPK = new TrabalhadorPK(entidade, registro);
	}

	/**
	 * Unlike SipmtCargos and SipmtEvento, this getter returns null until a key is set; it never
	 * creates an empty one.
	 */
	public TrabalhadorPK getSipmtTrabalhadorPK() {
		return sipmtTrabalhadorPK;
	}

	public void setSipmtTrabalhadorPK(TrabalhadorPK sipmtTrabalhadorPK) {
		this.sipmtTrabalhadorPK = sipmtTrabalhadorPK;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoDotacaoOrcamentaria() {
		return codigoDotacaoOrcamentaria;
	}

	public void setCodigoDotacaoOrcamentaria(String codigoDotacaoOrcamentaria) {
		this.codigoDotacaoOrcamentaria = codigoDotacaoOrcamentaria;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash is the key's hash, or 0 without a key. It ignores all data fields, so editing
		// them keeps the entity in the same hash bucket.
		hash += (sipmtTrabalhadorPK != null ? sipmtTrabalhadorPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not
		// set
		if (!(object instanceof SipmtTrabalhador)) {
			return false;
		}
		SipmtTrabalhador other = (SipmtTrabalhador) object;
		// Compares by key only. Two keyless instances are equal, and a null argument returns false
		// through instanceof.
		if ((this.sipmtTrabalhadorPK == null && other.sipmtTrabalhadorPK != null)
				|| (this.sipmtTrabalhadorPK != null && !this.sipmtTrabalhadorPK.equals(other.sipmtTrabalhadorPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.SipmtTrabalhador[ sipmtTrabalhadorPK=" + sipmtTrabalhadorPK + " ]";
	}

	/**
	 * The accessors from here down cover the EM_DISPOSICAO columns and REGISTRO_TCE and pass
	 * values through unchanged.
	 */
	public String getEmpresaOrigem() {
		return empresaOrigem;
	}

	public void setEmpresaOrigem(String empresaOrigem) {
		this.empresaOrigem = empresaOrigem;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public String getUgOrigem() {
		return ugOrigem;
	}

	public void setUgOrigem(String ugOrigem) {
		this.ugOrigem = ugOrigem;
	}

	public Boolean getOnus() {
		return onus;
	}

	public void setOnus(Boolean onus) {
		this.onus = onus;
	}

	public String getRegistroTce() {
		return registroTce;
	}

	public void setRegistroTce(String registroTce) {
		this.registroTce = registroTce;
	}

}
