/*
 * Maps one row of SIPSP_TRAB_LOTACAO, the AUDESP posting data of one worker, with municipality and
 * entity codes, position, and posting and start dates. The row is keyed by the worker's
 * TrabalhadorPK and also links lazily to the Trabalhador that owns that same key. Identity depends
 * only on the key, so two instances are equal whenever their keys match, whatever their other
 * fields hold.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPSP_TRAB_LOTACAO")
public class LotacaoTCESP implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Composite key shared with Trabalhador. The join columns below reuse the EMPRESA and REGISTRO
	 * columns, so the key is written only through this field.
	 */
	@EmbeddedId
	protected TrabalhadorPK trabalhadorPK;

	@Column(name = "MUNICIPIO_AUDESP")
	@Size(min = 4, max = 4, message = "Código do Município AUDESP Inválido")
	private String municipioAudesp;

	@Column(name = "ENTIDADE_AUDESP")
	private Integer entidadeAudesp;

	@Column
	private String cargo;

	@Column(name = "NOME_CARGO")
	private String nomeCargo;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is not
	 * stored.
	 */
	@Column(name = "DATA_LOTACAO")
	@Temporal(TemporalType.DATE)
	private Date dataLotacao;

	@Column(name = "DATA_EXERCICIO")
	@Temporal(TemporalType.DATE)
	private Date dataExercicio;

	/**
	 * Read-only view of the owning worker. Because both join columns are non-insertable and
	 * non-updatable, setTrabalhador never changes which worker this row belongs to; set
	 * trabalhadorPK for that.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
	})
	private Trabalhador trabalhador;

	public LotacaoTCESP() {
	}

	public TrabalhadorPK getTrabalhadorPK() {
		return trabalhadorPK;
	}

	public void setTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
		this.trabalhadorPK = trabalhadorPK;
	}

	public String getMunicipioAudesp() {
		return municipioAudesp;
	}

	public void setMunicipioAudesp(String municipioAudesp) {
		this.municipioAudesp = municipioAudesp;
	}

	public Integer getEntidadeAudesp() {
		return entidadeAudesp;
	}

	public void setEntidadeAudesp(Integer entidadeAudesp) {
		this.entidadeAudesp = entidadeAudesp;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getNomeCargo() {
		return nomeCargo;
	}

	public void setNomeCargo(String nomeCargo) {
		this.nomeCargo = nomeCargo;
	}

	public Date getDataLotacao() {
		return dataLotacao;
	}

	public void setDataLotacao(Date dataLotacao) {
		this.dataLotacao = dataLotacao;
	}

	public Date getDataExercicio() {
		return dataExercicio;
	}

	public void setDataExercicio(Date dataExercicio) {
		this.dataExercicio = dataExercicio;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	@Override
	public boolean equals(Object o) {
		// The exact class is compared, so a subclass instance never equals a LotacaoTCESP.
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		LotacaoTCESP that = (LotacaoTCESP) o;
		// Two instances whose keys are both null also compare equal here, since
		// Objects.equals(null, null) is true.
		return Objects.equals(trabalhadorPK, that.trabalhadorPK);
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals compares, which keeps hash-based collections
		// consistent.
		return Objects.hashCode(trabalhadorPK);
	}

}
