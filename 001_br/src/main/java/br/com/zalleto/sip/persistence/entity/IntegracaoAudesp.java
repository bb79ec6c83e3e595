/*
 * JPA entity recording one send to Audesp: an id, a timestamp, month and year strings, and the
 * user who sent it. Many-to-many join tables keyed by ID_ENVIO_AUDESP link the send to documents,
 * cargos, people, cargo histories and SEFIP movements. The list getters create an empty list on
 * first use, so the add methods can append without null checks and skip entries already present by
 * equals. usuarioId and usuario share the USUARIO_ID column; only the scalar is written, and
 * setUsuario keeps the two in step.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "INTEGRACAO_AUDESP")
@Audited
public class IntegracaoAudesp implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String GENARATOR = "GEN_INTEGRACAO_ENVIO";

	/**
	 * A primitive int that defaults to 0. equals and hashCode use only this value, so any two
	 * instances still at id 0 compare equal.
	 */
	@Id
	@Column(unique = true, nullable = false)
	private int id;

	@Column(name = "TIMESTAMP_ENVIO", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraEnvio;

	@Column(name = "MES", nullable = false, length = 2)
	private String mes;

	@Column(name = "ANO", nullable = false, length = 4)
	private String ano;

	/**
	 * The writable side of USUARIO_ID; this is the value that reaches the table.
	 */
	@Column(name = "USUARIO_ID", nullable = false, length = 2)
	private Integer usuarioId;

	/**
	 * A read-only view of the same USUARIO_ID column. Assigning this field alone changes nothing
	 * stored, which is why setUsuario also copies the code into usuarioId.
	 */
	@JoinColumn(name = "USUARIO_ID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario usuario;

	/**
	 * No cascade is declared on this or the other many-to-many lists, so saving this entity writes
	 * only join-table rows; the linked entities are not persisted through it.
	 */
	@ManyToMany
	@JoinTable(name = "AUDESP_ATO_NORMATIVO", joinColumns = { @JoinColumn(name = "ID_ENVIO_AUDESP") }, inverseJoinColumns = { @JoinColumn(name = "ID_DOCDIGITAL") })
	private List<DocumentoDigital> documentoDigitalList;

	@ManyToMany
	@JoinTable(name = "AUDESP_CARGO", joinColumns = { @JoinColumn(name = "ID_ENVIO_AUDESP") }, inverseJoinColumns = { @JoinColumn(name = "ID_CARGO", referencedColumnName = "ID") })
	private List<Cargo> cargoList;

	@ManyToMany
	@JoinTable(name = "AUDESP_PESSOA", joinColumns = { @JoinColumn(name = "ID_ENVIO_AUDESP") }, inverseJoinColumns = { @JoinColumn(name = "CPF") })
	private List<Pessoa> pessoaList;

	@ManyToMany
	@JoinTable(name = "AUDESP_HISTTRABCARGO", joinColumns = { @JoinColumn(name = "ID_ENVIO_AUDESP") }, inverseJoinColumns = { @JoinColumn(name = "ID_HISTTRABCARGO") })
	private List<HistoricoTrabalhadorCargo> historicoTrabalhadorCargoList;

	@ManyToMany
	@JoinTable(name = "AUDESP_MOVTOSEFIP", joinColumns = { @JoinColumn(name = "ID_ENVIO_AUDESP") }, inverseJoinColumns = { @JoinColumn(name = "ID_MOVTOSEFIP") })
	private List<MovimentoSefip> movimentoSefipList;

	public IntegracaoAudesp() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getDataHoraEnvio() {
		return dataHoraEnvio;
	}

	public void setDataHoraEnvio(Date timestampEnvio) {
		this.dataHoraEnvio = timestampEnvio;
	}

	public Integer getUsuarioId() {
		return usuarioId;
	}

	public void setUsuarioId(Integer usuarioId) {
		this.usuarioId = usuarioId;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	/**
	 * Copies usuario.getCodigo() into usuarioId before storing the reference, so the written
	 * column matches the object, and null clears both. Calling setUsuarioId alone leaves usuario
	 * unchanged until the entity is reloaded.
	 */
	public void setUsuario(Usuario usuario) {
		if (usuario != null) {
			this.usuarioId = usuario.getCodigo();
		} else {
			this.usuarioId = null;
		}
		this.usuario = usuario;
	}

	/**
	 * Standard 31-based hash on id only; for example, id 5 gives 31 * 1 + 5 = 36.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass is never equal to
		// one of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		IntegracaoAudesp other = (IntegracaoAudesp) obj;
		if (id != other.id) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "IntegracaoAudesp [id=" + id + "]";
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	/**
	 * Creates an empty list on first access and returns the live list, so changes a caller makes
	 * to the result go straight into this entity.
	 */
	public List<DocumentoDigital> getDocumentoDigitalList() {
		if (documentoDigitalList == null) {
			documentoDigitalList = new ArrayList<>();
		}
		return documentoDigitalList;
	}

	/**
	 * Checks duplicates with contains, which relies on DocumentoDigital.equals; the scan is linear
	 * in the list size.
	 */
	public void addDocumentoDigital(DocumentoDigital documento) {
		List<DocumentoDigital> list = getDocumentoDigitalList();

		if (!list.contains(documento)) {
			list.add(documento);
		}
	}

	public List<Cargo> getCargoList() {
		if (cargoList == null) {
			cargoList = new ArrayList<>();
		}
		return cargoList;
	}

	/**
	 * Replaces the list reference outright; passing null makes the next getCargoList call start a
	 * fresh empty list.
	 */
	public void setCargoList(List<Cargo> cargoList) {
		this.cargoList = cargoList;
	}

	public List<Pessoa> getPessoaList() {
		if (pessoaList == null) {
			pessoaList = new ArrayList<>();
		}
		return pessoaList;
	}

	/**
	 * Adds through getCargoList so the list is created if needed; a cargo already present by
	 * equals is skipped.
	 */
	public void addCargo(Cargo cargo) {
		List<Cargo> cargoList = this.getCargoList();
		if (!cargoList.contains(cargo)) {
			cargoList.add(cargo);
		}
	}

	/**
	 * Appends only when the person is not already present by equals, so calling it twice with the
	 * same Pessoa adds one entry.
	 */
	public void addPessoa(Pessoa pessoa) {
		List<Pessoa> pessoaList = this.getPessoaList();
		if (!pessoaList.contains(pessoa)) {
			pessoaList.add(pessoa);
		}
	}

	/**
	 * Replaces the whole list; a null value is turned into a new empty list by the next
	 * getPessoaList call.
	 */
	public void setPessoaList(List<Pessoa> pessoaList) {
		this.pessoaList = pessoaList;
	}

	public List<HistoricoTrabalhadorCargo> getHistoricoTrabalhadorCargoList() {
		if (historicoTrabalhadorCargoList == null) {
			historicoTrabalhadorCargoList = new ArrayList<>();
		}
		return historicoTrabalhadorCargoList;
	}

	public void setHistoricoTrabalhadorCargoList(List<HistoricoTrabalhadorCargo> historicoTrabalhadorCargoList) {
		this.historicoTrabalhadorCargoList = historicoTrabalhadorCargoList;
	}

	/**
	 * Created empty on first access, like the other list getters, so callers can add without a
	 * null check.
	 */
	public List<MovimentoSefip> getMovimentoSefipList() {
		if (movimentoSefipList == null) {
			movimentoSefipList = new ArrayList<>();
		}
		return movimentoSefipList;
	}

	public void setMovimentoSefipList(List<MovimentoSefip> movimentoSefipList) {
		this.movimentoSefipList = movimentoSefipList;
	}
}
