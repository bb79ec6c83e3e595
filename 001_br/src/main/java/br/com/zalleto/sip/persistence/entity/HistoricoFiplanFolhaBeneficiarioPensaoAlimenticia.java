/*
 * Stores one FIPLAN submission history row for an alimony beneficiary's payroll, keyed by an id
 * the caller assigns. The scalar fields for EMPRESA, REGISTRO, REFERENCIA and BENEFPENSAOALIM are
 * the only writable copies of those columns. The Bases and BeneficiarioPensaoAlimenticia
 * associations read the same columns but never write them. Their setters therefore copy the
 * related keys into the scalar fields, and they reject null so that a row cannot be built without
 * its parents.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.vo.mt.fiplan.AmbienteFiplan;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HIST_FIPLAN_FOLHA_BENEFPENALIM")
@Audited
public class HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String GENERATOR = "GEN_HISTFIPLANFOLHA";

	/**
	 * No generated-value mapping is declared, so the id must be set through setId before the row
	 * is persisted.
	 */
	@Id
	private Integer id;

	/**
	 * This is the EMPRESA value actually written, and it is the first join column of both
	 * associations, so it must match the linked Bases and beneficiary. Validation allows 1 to 3
	 * characters.
	 */
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidadeCodigo;

	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;

	/**
	 * Written to BENEFPENSAOALIM, which the beneficiary association matches against ITEM;
	 * setBeneficiarioPensaoAlimenticia fills it from that key's item.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "BENEFPENSAOALIM")
	private short beneficiarioPensaoAlimenticiaCodigo;

	@NotNull
	@Column(name = "REFERENCIA")
	private int referenciaCodigo;

	@Column(name = "SITUACAO")
	private Integer situacao;

	@Column(name = "DH_ENVIO")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraEnvio;

	/**
	 * With no EnumType given, JPA stores the ordinal, so reordering the AmbienteFiplan constants
	 * changes how stored rows are read.
	 */
	@Enumerated
	@Column(name = "AMBIENTE_FIPLAN")
	private AmbienteFiplan ambienteFiplan;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
			@JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Bases bases;

	/**
	 * EMPRESA and REGISTRO are shared with the bases join, so the beneficiary is always looked up
	 * for the same worker as the Bases row; only the item column is its own.
	 */
	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
			@JoinColumn(name = "BENEFPENSAOALIM", referencedColumnName = "ITEM", insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private BeneficiarioPensaoAlimenticia beneficiarioPensaoAlimenticia;

	@Column(name = "USUARIO")
	private Integer usuarioId;

	public HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia() {
		
	}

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

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public short getBeneficiarioPensaoAlimenticiaCodigo() {
		return beneficiarioPensaoAlimenticiaCodigo;
	}

	public void setBeneficiarioPensaoAlimenticiaCodigo(short beneficiarioPensaoAlimenticiaCodigo) {
		this.beneficiarioPensaoAlimenticiaCodigo = beneficiarioPensaoAlimenticiaCodigo;
	}

	public int getReferenciaCodigo() {
		return referenciaCodigo;
	}

	public void setReferenciaCodigo(int referenciaCodigo) {
		this.referenciaCodigo = referenciaCodigo;
	}

	public Integer getSituacao() {
		return situacao;
	}

	public void setSituacao(Integer situacao) {
		this.situacao = situacao;
	}

	public Date getDataHoraEnvio() {
		return dataHoraEnvio;
	}

	public void setDataHoraEnvio(Date dataHoraEnvio) {
		this.dataHoraEnvio = dataHoraEnvio;
	}

	public Bases getBases() {
		return bases;
	}

	/**
	 * Copies entidade, registro and referencia from the Bases key so that the written columns
	 * match the association. Null throws IllegalArgumentException and leaves every field as it
	 * was.
	 */
	public void setBases(Bases bases) {
		if (bases != null) {
			this.bases = bases;
			this.entidadeCodigo = bases.getBasesPK().getEntidade();
			this.registro = bases.getBasesPK().getRegistro();
			this.referenciaCodigo = bases.getBasesPK().getReferencia();
		} else {
			throw new IllegalArgumentException("Bases inválido para ser registrado no histórico da FIPLAN");
		}
	}

	public Integer getUsuarioId() {
		return usuarioId;
	}

	public void setUsuarioId(Integer usuarioId) {
		this.usuarioId = usuarioId;
	}

	public AmbienteFiplan getAmbienteFiplan() {
		return ambienteFiplan;
	}

	public void setAmbienteFiplan(AmbienteFiplan ambienteFiplan) {
		this.ambienteFiplan = ambienteFiplan;
	}

	public BeneficiarioPensaoAlimenticia getBeneficiarioPensaoAlimenticia() {
		return beneficiarioPensaoAlimenticia;
	}

	/**
	 * Both the beneficiary and its key must be non-null, or IllegalArgumentException is thrown
	 * with nothing changed. Only the item is copied; EMPRESA and REGISTRO still come from the
	 * fields that setBases fills.
	 */
	public void setBeneficiarioPensaoAlimenticia(BeneficiarioPensaoAlimenticia beneficiarioPensaoAlimenticia) {
		if (beneficiarioPensaoAlimenticia != null
				&& beneficiarioPensaoAlimenticia.getBeneficiarioPensaoAlimenticiaPK() != null) {
			this.beneficiarioPensaoAlimenticia = beneficiarioPensaoAlimenticia;
			this.beneficiarioPensaoAlimenticiaCodigo = beneficiarioPensaoAlimenticia.getBeneficiarioPensaoAlimenticiaPK().getItem();
		} else {
			throw new IllegalArgumentException(
					"Beneficiário de pensão alimentícia inválido para ser registrado no histórico da FIPLAN");
		}
	}

	/**
	 * Uses id alone: a null id hashes to 31, and id 5 gives 31 + 5 = 36, so setting id after the
	 * object is in a hash set leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Identity is the id alone with an exact class match, so two distinct unsaved rows with null
	 * ids compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia other = (HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * Prints only id, so it never touches the lazy associations.
	 */
	@Override
	public String toString() {
		return "HistoricoFiplanFolhaBeneficiarioPensaoAlimenticia [id=" + id + "]";
	}

}
