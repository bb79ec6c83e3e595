/*
 * Maps one row of HISTTRAB_CARGO, a dated entry in a worker's job-position history, and exposes it
 * through the Documento interface as a legal document with a number, date and type. Most relations
 * are read-only joins over columns that are also mapped as plain fields. Their setters copy the
 * related key into those fields, and only the plain fields reach the database. The EMPRESA column
 * is shared by the worker, position, previous position and entity joins. Three JPQL strings load a
 * worker's history, project it into web-service value objects, or pick each worker's latest
 * expired entry that still awaits automatic return.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "HISTTRAB_CARGO")
@Audited
public class HistoricoTrabalhadorCargo implements Serializable, Documento {

	private static final long serialVersionUID = 1L;

	/**
	 * Fetches the worker, position and legal type in one query, ordered by item. The legal type is
	 * left-joined, so entries without one are still returned.
	 */
	public static final String FIND_BY_TRABALHADOR = "SELECT h FROM HistoricoTrabalhadorCargo h "
			+ "JOIN FETCH h.trabalhador "
			+ "JOIN FETCH h.cargo "
			+ "LEFT JOIN FETCH h.tipoLegal "
			+ "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK order by h.item";

	/**
	 * Constructor expression that builds one value object per entry, so the argument order must
	 * match that constructor. The dotted paths through tipoLegal are implicit inner joins, so
	 * entries with no legal type are left out here, unlike in FIND_BY_TRABALHADOR.
	 */
	public static final String FIND_BY_TRABALHADOR_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo("
			+ "h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, h.observacao, "
			+ "h.cargo.cargoPK.codigo, h.cargo.nome, h.dataPosse, h.dataExercicio) "
			+ "FROM HistoricoTrabalhadorCargo h "
			+ "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
			+ "ORDER BY h.dataHoraInclusao, h.item";

	/**
	 * Considers only the entry with the highest id for each worker, and returns it when its end
	 * date is before :hoje and the automatic-return flag is false or null. Example: a worker with
	 * entries id 7 and id 9, where 9 ended yesterday with a null flag, yields only 9. Once 9 is
	 * flagged true, nothing is returned for that worker, because entry 7 is never considered.
	 */
	public static final String FIND_BY_DATA_TERMINO = "SELECT h FROM HistoricoTrabalhadorCargo h "
			+ "where h.dataTermino < :hoje and h.id = (select max(_h.id) from HistoricoTrabalhadorCargo _h where _h.trabalhador = h.trabalhador) "
			+ "and ((h.retornoAutomaticoExecutado = false) "
			+ "or (h.retornoAutomaticoExecutado is null))";


	public static final String GENERATOR = "GEN_HISTTRABCARGO";

	/**
	 * No generation strategy is declared, so id must be assigned before persisting. It is also the
	 * only field used by equals and hashCode.
	 */
	@Id
	private Integer id;

	/**
	 * Ordering key inside a worker's history for FIND_BY_TRABALHADOR; it must be non-null when
	 * validated.
	 */
	@Column(name = "ITEM")
	@NotNull
	private Short item;

	@Column(name = "DHTRANSF")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraTransferencia;

	@Column(name = "DATADOC")
	@Temporal(TemporalType.DATE)
	private Date dataDocumento;

	@Column(name = "DHINCLUSAO")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraInclusao;

	@Column(name = "DHALTERACAO")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataHoraAlteracao;

	@Column(name = "DTPOSSE")
	@Temporal(TemporalType.DATE)
	private Date dataPosse;

	@Column(name = "DTEXERCICIO")
	@Temporal(TemporalType.DATE)
	private Date dataExercicio;

	@Size(max = 512)
	@Column(name = "OBS")
	private String observacao;

	@Column(name = "TIPO")
	private Integer tipo;

	@Size(max = 16)
	@Column(name = "NUMDOC")
	private String numeroDocumento;

	@Column(name = "CARGO")
	private String cargoCodigo;

	/**
	 * Not optional, and 1 to 4 characters when validated. It holds the ANTERIOR column, which the
	 * cargoAnterior join reads.
	 */
	@Basic(optional = false)
	@Size(min = 1, max = 4)
	@Column(name = "ANTERIOR")
	private String cargoAnteriorCodigo;

	@Column(name = "DATA_TERMINO")
	@Temporal(TemporalType.DATE)
	private Date dataTermino;

	/**
	 * Tri-state flag: FIND_BY_DATA_TERMINO treats null like false, and true keeps the entry from
	 * being selected again.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "RETORNO_AUTOMATICO_EXECUTADO")
	private Boolean retornoAutomaticoExecutado;

	@Embedded
	private HistoricoTrabalhadorCargoAudesp audesp;

	/**
	 * Read-only view of USUARIO_INCLUSAO. The column is written through usuarioCodigo, which
	 * setUsuarioInclusao keeps in step.
	 */
	@JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario usuarioInclusao;

	@Column(name = "USUARIO_INCLUSAO")
	private Integer usuarioCodigo;

	@JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private Usuario usuarioAlteracao;

	/**
	 * With no name given, this maps to a column named registro, the same column the trabalhador
	 * join reads as REGISTRO.
	 */
	@Column
	private String registro;

	/**
	 * Read-only join. EMPRESA and REGISTRO are written through entidadeCodigo and registro, which
	 * setTrabalhador fills.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	@JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private TipoDocumentoLegal tipoLegal;

	@Column(name = "TIPOLEGAL")
	private Integer tipoLegalCodigo;

	/**
	 * Read-only over EMPRESA and CARGO, so a change of position is persisted only through
	 * cargoCodigo and entidadeCodigo.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Cargo cargo;

	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Cargo cargoAnterior;

	/**
	 * The only writable mapping of EMPRESA, the column shared by the trabalhador, cargo,
	 * cargoAnterior and entidade joins. Both setTrabalhador and setEntidade write it, so the last
	 * call wins.
	 */
	@Column(name = "EMPRESA")
	private String entidadeCodigo;

	@JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Entidade entidade;

	@Column(name = "ID_ANTERIOR")
	private Integer idAnterior;

	/**
	 * Read-only join to another history row by its id; the link is written only through
	 * idAnterior.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ID_ANTERIOR", referencedColumnName = "ID", insertable = false, updatable = false)
	private HistoricoTrabalhadorCargo historicoAnterior;
	
    /**
     * Ordinal mapping stores each constant's position. Reordering or inserting SituacaoFuncional
     * constants changes the meaning of existing rows.
     */
    @Enumerated
    @Column(name = "SITUACAO_FUNCIONAL")
    private SituacaoFuncional situacaoFuncional;

	public HistoricoTrabalhadorCargo() {
	}

	/**
	 * Assigns id directly, without the item reset that setId performs, so item stays null.
	 */
	public HistoricoTrabalhadorCargo(int id) {
		this.id = id;
	}

	public final Integer getId() {
		return this.id;
	}

	/**
	 * Also resets item to 0 whenever an id is assigned, so set item after this call if its value
	 * matters.
	 */
	public final void setId(Integer id) {
		this.id = id;
		this.item = 0;
	}

	public Date getDataHoraTransferencia() {
		return this.dataHoraTransferencia;
	}

	public void setDataHoraTransferencia(Date dhtransf) {
		this.dataHoraTransferencia = dhtransf;
	}

	public Date getDataDocumento() {
		return this.dataDocumento;
	}

	public void setDataDocumento(Date datadoc) {
		this.dataDocumento = datadoc;
	}

	@Override
	public String getNumeroDocumento() {
		return this.numeroDocumento;
	}

	@Override
	public void setNumeroDocumento(String numdoc) {
		this.numeroDocumento = numdoc;
	}

	public Date getDataHoraInclusao() {
		return this.dataHoraInclusao;
	}

	public void setDataHoraInclusao(Date dhinclusao) {
		this.dataHoraInclusao = dhinclusao;
	}

	public Date getDataHoraAlteracao() {
		return this.dataHoraAlteracao;
	}

	public void setDataHoraAlteracao(Date dhalteracao) {
		this.dataHoraAlteracao = dhalteracao;
	}

	public String getObservacao() {
		return this.observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Integer getTipo() {
		return this.tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public Date getDataPosse() {
		return dataPosse;
	}

	public void setDataPosse(Date dataPosse) {
		this.dataPosse = dataPosse;
	}

	public Date getDataExercicio() {
		return dataExercicio;
	}

	public void setDataExercicio(Date dataExercicio) {
		this.dataExercicio = dataExercicio;
	}

	public Usuario getUsuarioInclusao() {
		return usuarioInclusao;
	}

	/**
	 * Copies the user's code into usuarioCodigo because the usuarioInclusao join cannot write the
	 * column. A null user clears both.
	 */
	public void setUsuarioInclusao(Usuario usuarioInclusao) {
		if (usuarioInclusao != null) {
			usuarioCodigo = usuarioInclusao.getCodigo();
		} else {
			usuarioCodigo = null;
		}
		this.usuarioInclusao = usuarioInclusao;
	}

	public Usuario getUsuarioAlteracao() {
		return usuarioAlteracao;
	}

	public void setUsuarioAlteracao(Usuario usuarioAlteracao) {
		this.usuarioAlteracao = usuarioAlteracao;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	/**
	 * Copies the worker's key into entidadeCodigo and registro. A null worker or null key clears
	 * both, which also removes the EMPRESA value the position joins use.
	 */
	public void setTrabalhador(Trabalhador trabalhador) {
		if (trabalhador != null && trabalhador.getTrabalhadorPK() != null) {
			entidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
			registro = trabalhador.getTrabalhadorPK().getRegistro();
		} else {
			entidadeCodigo = null;
			registro = null;
		}
		this.trabalhador = trabalhador;
	}

	@Override
	public TipoDocumentoLegal getTipoLegal() {
		return tipoLegal;
	}

	@Override
	public void setTipoLegal(TipoDocumentoLegal tipoLegal) {
		// Keeps tipoLegalCodigo, the writable TIPOLEGAL column, matched with the relation; null
		// clears it.
		if (tipoLegal != null) {
			tipoLegalCodigo = tipoLegal.getCodigo();
		} else {
			tipoLegalCodigo = null;
		}
		this.tipoLegal = tipoLegal;
	}

	public Cargo getCargoAnterior() {
		return cargoAnterior;
	}

	/**
	 * Copies the code only when both the position and its key are present. A null argument leaves
	 * cargoAnteriorCodigo as it was.
	 */
	public void setCargoAnterior(Cargo cargoAnterior) {
		if (cargoAnterior != null && cargoAnterior.getCargoPK() != null) {
			cargoAnteriorCodigo = cargoAnterior.getCargoPK().getCodigo();
		}
		this.cargoAnterior = cargoAnterior;
	}

	public Cargo getCargo() {
		return cargo;
	}

	/**
	 * Keeps cargoCodigo, the writable CARGO column, matched with the relation. A null position or
	 * key clears it.
	 */
	public void setCargo(Cargo cargo) {
		if (cargo != null && cargo.getCargoPK() != null) {
			this.cargoCodigo = cargo.getCargoPK().getCodigo();
		} else {
			this.cargoCodigo = null;
		}
		this.cargo = cargo;
	}

	public String getCargoAnteriorCodigo() {
		return cargoAnteriorCodigo;
	}

	public void setCargoAnteriorCodigo(String cargoAnteriorCodigo) {
		this.cargoAnteriorCodigo = cargoAnteriorCodigo;
	}

	public Entidade getEntidade() {
		return entidade;
	}

	/**
	 * Sets the relation first, then writes the code through setEntidadeCodigo, which replaces any
	 * code setTrabalhador set.
	 */
	public void setEntidade(Entidade entidade) {
		this.entidade = entidade;
		if (entidade == null) {
			this.setEntidadeCodigo(null);
		} else {
			this.setEntidadeCodigo(entidade.getCodigo());
		}
	}

	/**
	 * Creates an empty embeddable on first access, so callers can set its fields without null
	 * checks. Hibernate loads an embeddable whose columns are all null as null.
	 */
	public HistoricoTrabalhadorCargoAudesp getAudesp() {
		if (audesp == null) {
			audesp = new HistoricoTrabalhadorCargoAudesp();
		}

		return audesp;
	}

	public void setAudesp(HistoricoTrabalhadorCargoAudesp audesp) {
		this.audesp = audesp;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Objects.hashCode(id);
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
		HistoricoTrabalhadorCargo other = (HistoricoTrabalhadorCargo) obj;
		// Compares ids only, so two instances that both have a null id count as equal.
		if (!Objects.equals(id, other.id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "HistoricoTrabalhadorCargo [id=" + id + "]";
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

	public String getCargoCodigo() {
		return cargoCodigo;
	}

	public void setCargoCodigo(String cargoCodigo) {
		this.cargoCodigo = cargoCodigo;
	}

	public Boolean getRetornoAutomaticoExecutado() {
		return retornoAutomaticoExecutado;
	}

	public void setRetornoAutomaticoExecutado(Boolean retornoAutomaticoExecutado) {
		this.retornoAutomaticoExecutado = retornoAutomaticoExecutado;
	}

	public Date getDataTermino() {
		return dataTermino;
	}

	public void setDataTermino(Date dataTermino) {
		this.dataTermino = dataTermino;
	}

	public Integer getUsuarioCodigo() {
		return this.usuarioCodigo;
	}

	public void setUsuarioCodigo(Integer usuarioCodigo) {
		this.usuarioCodigo = usuarioCodigo;
	}

	public SituacaoFuncional getSituacaoFuncional() {
		return situacaoFuncional;
	}

	public void setSituacaoFuncional(SituacaoFuncional situacaoFuncional) {
		this.situacaoFuncional = situacaoFuncional;
	}

	public Short getItem() {
		return item;
	}

	public void setItem(Short item) {
		this.item = item;
	}

	public Integer getIdAnterior() {
		return idAnterior;
	}

	public void setIdAnterior(Integer idAnterior) {
		this.idAnterior = idAnterior;
	}

	/**
	 * Reads the code from the lazily loaded relation, not from tipoLegalCodigo, so a code set only
	 * through setTipoLegalCodigo is not returned here. Calling it may trigger a load.
	 */
	@Override
	public Integer getTipoLegalCodigo() {
		return tipoLegal != null ? tipoLegal.getCodigo() : null;
	}

	@Override
	public Integer getAnoDocumento() {
		return SIPUtil.getAnoFromNumDoc(numeroDocumento);
	}

	@Override
	public String getNumDocSemAno() {
		return SIPUtil.getNumDocSemAno(numeroDocumento);
	}

	/**
	 * Documento's generic date maps to dataDocumento; getData and setData are aliases for it.
	 */
	@Override
	public Date getData() {
		return getDataDocumento();
	}

	@Override
	public void setData(Date value) {
		setDataDocumento(value);
	}

	public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
		this.tipoLegalCodigo = tipoLegalCodigo;
	}
}
