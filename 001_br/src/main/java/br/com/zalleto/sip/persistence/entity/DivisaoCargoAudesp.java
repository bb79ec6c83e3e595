/*
 * JPA entity for table DIVISAO_CARGOS_SMA_AUDESP, keyed by a single integer ID. Each row pairs a
 * company code, a division code and a job code with four optional vacancy counts. The three code
 * fields are the only writable mappings of columns EMPRESA, DIVISAO and CARGO. The Cargo and
 * Divisao associations read those same columns and load lazily. Equality and hashing rest on id
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "DIVISAO_CARGOS_SMA_AUDESP")
@Audited
public class DivisaoCargoAudesp {
	
	/**
	 * No generation strategy is declared, so the caller must assign the id through setId before
	 * persisting.
	 */
	@Id
	@NotNull
	@Column(name="ID",nullable = false)
	private Integer id;
	
	/**
	 * Holds one to three characters, and its column EMPRESA is the first half of both the cargo
	 * and the divisao join.
	 */
	@NotNull
	@Size(min=1, max = 3)
	@Column(name="EMPRESA")
	private String entidadeCodigo;
	
	@NotNull
	@Size(min=1, max = 6)
	@Column(name="DIVISAO")
	private String divisaoCodigo;
	
	@NotNull
	@Size(min=1, max = 4)
	@Column(name="CARGO")
	private String cargoCodigo;
	
	/**
	 * Because both join columns are insertable = false and updatable = false, assigning cargo
	 * never changes CARGO or EMPRESA. To repoint the row, set cargoCodigo and entidadeCodigo
	 * instead. With lazy fetch the value may be an unloaded reference until it is first used
	 * inside a persistence context.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
	@ManyToOne(fetch = FetchType.LAZY)
	private Cargo cargo;
	
	/**
	 * Read-only in the same way as cargo: the link is changed through divisaoCodigo and
	 * entidadeCodigo, never through this field.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
	@ManyToOne(fetch = FetchType.LAZY)
	private Divisao divisao;
	
	/**
	 * The four vacancy counts are nullable Shorts, so a missing value reads as null rather than 0,
	 * and each is limited to -32768..32767.
	 */
	@Column(name = "VAGACARGO")
	private Short vagaCargo;
	
	@Column(name = "VAGAFUNCAO")
	private Short vagaFuncao;
	
	@Column(name = "VAGAEMPREGO")
	private Short vagaEmprego;
	
	@Column(name = "VAGACONTRATO")
	private Short vagaContrato;
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEntidadeCodigo() {
		return entidadeCodigo;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public String getDivisaoCodigo() {
		return divisaoCodigo;
	}

	public void setDivisaoCodigo(String divisaoCodigo) {
		this.divisaoCodigo = divisaoCodigo;
	}

	public String getCargoCodigo() {
		return cargoCodigo;
	}

	public void setCargoCodigo(String cargoCodigo) {
		this.cargoCodigo = cargoCodigo;
	}
	
	public Cargo getCargo() {
		return cargo;
	}

	/**
	 * Only the in-memory reference changes; the stored CARGO column still follows cargoCodigo.
	 */
	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	public Divisao getDivisao() {
		return divisao;
	}

	public void setDivisao(Divisao divisao) {
		this.divisao = divisao;
	}

	public Short getVagaCargo() {
		return vagaCargo;
	}

	public void setVagaCargo(Short vagaCargo) {
		this.vagaCargo = vagaCargo;
	}

	public Short getVagaFuncao() {
		return vagaFuncao;
	}

	public void setVagaFuncao(Short vagaFuncao) {
		this.vagaFuncao = vagaFuncao;
	}

	public Short getVagaEmprego() {
		return vagaEmprego;
	}

	public void setVagaEmprego(Short vagaEmprego) {
		this.vagaEmprego = vagaEmprego;
	}

	public Short getVagaContrato() {
		return vagaContrato;
	}

	public void setVagaContrato(Short vagaContrato) {
		this.vagaContrato = vagaContrato;
	}

	@Override
	public int hashCode() {
		// Only id feeds the hash, so an entity whose id is null hashes to 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DivisaoCargoAudesp other = (DivisaoCargoAudesp) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Concatenating cargo and divisao calls their toString, which may force the lazy
		// associations to load.
		return "DivisaoCargoAudesp [id=" + id + ", entidadeCodigo=" + entidadeCodigo + ", divisaoCodigo="
				+ divisaoCodigo + ", cargoCodigo=" + cargoCodigo + ", cargo="
				+ cargo + ", divisao=" + divisao + ", vagaCargo=" + vagaCargo + ", vagaFuncao=" + vagaFuncao
				+ ", vagaEmprego=" + vagaEmprego + ", vagaContrato=" + vagaContrato + "]";
	}
}
