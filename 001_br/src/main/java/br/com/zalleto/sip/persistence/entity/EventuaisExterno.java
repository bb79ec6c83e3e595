/*
 * Maps one row of EVENTUAIS_EXTERNO: an event entered for a worker on a given date, with a value,
 * a launch type, a status and a note, recorded by a user. The nested class holds the JPQL used to
 * list and check these rows. The evento, trabalhador and usuario associations are read-only over
 * their join columns, so the setters also copy the key parts into the plain string or integer
 * fields that actually write those columns. validaTipoLancamento checks the launch type against
 * the loaded event, and getMes and getAno derive period strings from data.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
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
@Table(name = "EVENTUAIS_EXTERNO")
@Audited
public class EventuaisExterno implements Serializable {

	public static class EventuaisExternoSql {

		/**
		 * Null entidadeCodigo or registro falls back to the row's own value through coalesce, so
		 * that filter matches every worker; the date range is always applied and includes both
		 * ends.
		 */
		public static final String FIND_BY_TRABALHADOR_REF =
				"SELECT NEW br.com.zalleto.sipweb.vo.EventualExternoVo(e.id, ev.nome, t.nome, c.nome, e.data, e.valor, e.tipoLancamento, e.situacao, e.observacao, t.dataAdmissao) "
						+ "FROM EventuaisExterno e "
						+ "JOIN e.trabalhador t "
						+ "JOIN e.evento ev "
						+ "JOIN t.cargoAtual c "
						+ "WHERE t.trabalhadorPK.entidade = coalesce(:entidadeCodigo, t.trabalhadorPK.entidade) "
						+ "and t.trabalhadorPK.registro = coalesce(:registro, t.trabalhadorPK.registro) "
						+ "and e.data BETWEEN :dataInicio AND :dataFim "
						+ "ORDER BY e.data, t.nome";

		/**
		 * The inner join on trabalhador drops entries that have no matching worker row, even
		 * though no worker field is selected; the event is fetched in the same query.
		 */
		public static final String FIND_BY_REFERENCIA = "SELECT e FROM EventuaisExterno e "
				+ "JOIN e.trabalhador t "
				+ "JOIN FETCH e.evento "
				+ "WHERE e.data BETWEEN :dataInicio AND :dataFim "
				+ "ORDER BY e.data";

		/**
		 * Returns true if the worker already has an entry for this event on exactly this date.
		 */
		public static final String FIND_FALTA_DUPLICADA = "SELECT "
				+ "CASE WHEN (COUNT(ee) > 0) THEN true ELSE false END FROM EventuaisExterno ee "
				+ "WHERE ee.trabalhador.trabalhadorPK = :trabalhadorPK "
				+ "AND ee.evento.eventoPK = :eventoPK "
				+ "AND ee.data = :data";

		/**
		 * Checks the same worker and event within a month and year; when eventualExternoId is null
		 * or 0 every row counts, otherwise the row with that id is excluded, so an entry being
		 * edited is not reported as its own duplicate.
		 */
		public static final String IS_EVENTO_DUPLICADO = "SELECT "
				+ "CASE WHEN (COUNT(ee) > 0) THEN true ELSE false END FROM EventuaisExterno ee "
				+ "WHERE (COALESCE(:eventualExternoId, 0) = 0 OR NOT ee.id = :eventualExternoId) AND "
				+ "ee.trabalhador.trabalhadorPK = :trabalhadorPK "
				+ "AND ee.evento.eventoPK = :eventoPK "
				+ "AND MONTH(ee.data) = :mes "
				+ "AND YEAR(ee.data) = :ano";

		/**
		 * An entidadeId of '000' switches off the entity filter; a null departamentoDespesa
		 * matches any department, and rows are limited to those entered by the given user or by
		 * the 'SIP' login.
		 */
		public static final String FIND_BY_PERIODO =
				"SELECT NEW br.com.zalleto.sipweb.vo.EventualExternoVo(e.id, ev.nome, t.nome, c.nome, e.data, e.valor, e.tipoLancamento, e.situacao, e.observacao, t.dataAdmissao) "
						+ "FROM EventuaisExterno e "
						+ "JOIN e.trabalhador t "
						+ "JOIN t.cargoAtual c "
						+ "JOIN e.evento ev "
						+ "WHERE t.divisao IN (:divisoes) "
						+ "AND t.unidade.departamentoDespesa = COALESCE(:departamentoDespesa, t.unidade.departamentoDespesa) "
						+ "AND (t.trabalhadorPK.entidade = :entidadeId OR :entidadeId = '000') "
						+ "AND e.data BETWEEN :periodoInicio AND :periodoFim "
						+ "AND (e.usuario.codigo = :usuarioId OR e.usuario.login = 'SIP') "
						+ "ORDER BY e.data, t.nome";
		
		/**
		 * Uses the same filters and order as FIND_BY_PERIODO, but also passes the event code and
		 * the worker's matricula to the value object's constructor.
		 */
		public static final String FIND_BY_PERIODO_FOR_HOMOLOGACAO =
				"SELECT NEW br.com.zalleto.sipweb.vo.EventualExternoVo(e.id, ev.nome, t.nome, c.nome, e.data, e.valor, e.tipoLancamento, e.situacao, e.observacao, t.dataAdmissao, ev.eventoPK.codigo, t.matricula) "
						+ "FROM EventuaisExterno e "
						+ "JOIN e.trabalhador t "
						+ "JOIN t.cargoAtual c "
						+ "JOIN e.evento ev "
						+ "WHERE t.divisao IN (:divisoes) "
						+ "AND t.unidade.departamentoDespesa = COALESCE(:departamentoDespesa, t.unidade.departamentoDespesa) "
						+ "AND (t.trabalhadorPK.entidade = :entidadeId OR :entidadeId = '000') "
						+ "AND e.data BETWEEN :periodoInicio AND :periodoFim "
						+ "AND (e.usuario.codigo = :usuarioId OR e.usuario.login = 'SIP') "
						+ "ORDER BY e.data, t.nome";

	}

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;

	private String observacao;

	/**
	 * With no EnumType given, JPA stores the ordinal, so reordering or inserting constants in the
	 * enum changes the meaning of stored rows; the same holds for situacao.
	 */
	@Enumerated
	@Column(name = "TIPO_LANCAMENTO")
	private TipoLancamentoEventuaisExterno tipoLancamento;

	private Double valor;

	@Enumerated
	private SituacaoEventuaisExternos situacao;

	/**
	 * Together with eventoCodigo, this is the writable copy of the event key; the evento
	 * association reads these same columns but never writes them.
	 */
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESAEVENTO")
	private String eventoEntidadeCodigo;

	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "EVENTO")
	private String eventoCodigo;

	@ManyToOne
	@JoinColumns(
			{
			@JoinColumn(name = "EMPRESAEVENTO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false),})
	private Evento evento;

	/**
	 * Stored as a date only, so any time of day is dropped on save.
	 */
	@FilterConfig(label = "Data")
	@Temporal(javax.persistence.TemporalType.DATE)
	private Date data;

	/**
	 * With registro, this is the writable copy of the worker key behind the read-only trabalhador
	 * association.
	 */
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESATRABALHADOR")
	private String trabalhadorEntidadeCodigo;

	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;

	@ManyToOne
	@JoinColumns(
			{
			@JoinColumn(name = "EMPRESATRABALHADOR", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
	private Trabalhador trabalhador;
	
        /**
         * Writable column for the user; the usuario association below maps the same column
         * read-only.
         */
        @Column(name = "USUARIO")
        private Integer usuarioCodigo;
        
        @ManyToOne
	@JoinColumn(name = "USUARIO", insertable = false, updatable = false)
	private Usuario usuario;
        
        @Column(name = "REFERENCIA_TIPO")
        private String referenciaTipo;

	/**
	 * Requires evento to be set. Absences (isFalta) must be entered as HORA or DIA, and any other
	 * event must not be; a null type therefore fails for an absence but passes for any other
	 * event.
	 */
	public void validaTipoLancamento() throws Exception {
		if (evento.isFalta() && (this.getTipoLancamento() != TipoLancamentoEventuaisExterno.HORA
                    && this.getTipoLancamento() != TipoLancamentoEventuaisExterno.DIA)) {
			throw new Exception("Tipo de Lançamento Incompatível com a Classificassão do Evento. Faltas podem ser em dias ou em horas");
		} else if (!evento.isFalta() && (this.getTipoLancamento() == TipoLancamentoEventuaisExterno.HORA
                    || this.getTipoLancamento() == TipoLancamentoEventuaisExterno.DIA)) {
			throw new Exception("Tipo de Lançamento Incompatível com a Classificassão do Evento. Eventos diferentes de Faltas não podem ser em dias nem em horas");
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		this.valor = valor;
	}

	public Evento getEvento() {
		return evento;
	}

	public void setEvento(Evento evento) {
		// Copying the key parts here is what makes the association persist, since its join columns
		// are not insertable or updatable; null clears both columns.
		if (evento != null) {
			this.eventoEntidadeCodigo = evento.getEventoPK().getEntidade();
			this.eventoCodigo = evento.getEventoPK().getCodigo();
		} else {
			this.eventoEntidadeCodigo = null;
			this.eventoCodigo = null;
		}
		this.evento = evento;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		// Same pattern as setEvento: the entity and registro columns are written only through
		// these copied fields.
		if (trabalhador != null) {
			this.trabalhadorEntidadeCodigo = trabalhador.getTrabalhadorPK().getEntidade();
			this.registro = trabalhador.getTrabalhadorPK().getRegistro();
		} else {
			this.trabalhadorEntidadeCodigo = null;
			this.registro = null;
		}
		this.trabalhador = trabalhador;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		// Keeps the USUARIO column in step with the association, which cannot write it itself.
		if (usuario != null) {
			this.usuarioCodigo = usuario.getCodigo();                        
                } else {
			this.usuarioCodigo = null;
		}
		this.usuario = usuario;
	}

	/**
	 * Requires data to be set. Calendar months start at 0, hence the +1; March gives 2 + 1 = 3,
	 * padded to "03", while December gives "12" unchanged.
	 */
	public String getMes() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		String mes = Integer.valueOf(cal.get(Calendar.MONTH) + 1).toString();
		if (mes.length() == 1) {
			mes = "0" + mes;
		}
		return mes;
	}

	/**
	 * Requires data to be set; returns the four-digit year as text, for example "2023".
	 */
	public String getAno() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return Integer.valueOf(cal.get(Calendar.YEAR)).toString();
	}

	public String getDias() {
		return null;
	}

	public TipoLancamentoEventuaisExterno getTipoLancamento() {
		return tipoLancamento;
	}

	public void setTipoLancamento(TipoLancamentoEventuaisExterno tipoLancamento) {
		this.tipoLancamento = tipoLancamento;
	}

	public SituacaoEventuaisExternos getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoEventuaisExternos situacao) {
		this.situacao = situacao;
	}

	/**
	 * The column holds the type's code, and ReferenciaTipo.get turns it back into the enum value.
	 */
	public ReferenciaTipo getReferenciaTipo() {
		return ReferenciaTipo.get(referenciaTipo);
	}

	/**
	 * Stores only the code string; null clears the column.
	 */
	public void setReferenciaTipo(ReferenciaTipo referenciaTipo) {
		if (referenciaTipo != null) {
			this.referenciaTipo = referenciaTipo.getCodigo();
		} else {
			this.referenciaTipo = null;
		}
	}

	public String getEventoEntidadeCodigo() {
		return eventoEntidadeCodigo;
	}

	/**
	 * Changes the key column directly without touching evento, so the loaded association can
	 * disagree with this value until the entity is reloaded.
	 */
	public void setEventoEntidadeCodigo(String eventoEntidadeCodigo) {
		this.eventoEntidadeCodigo = eventoEntidadeCodigo;
	}

	public String getTrabalhadorEntidadeCodigo() {
		return trabalhadorEntidadeCodigo;
	}

	/**
	 * Like setEventoEntidadeCodigo, this does not update the loaded trabalhador.
	 */
	public void setTrabalhadorEntidadeCodigo(String trabalhadorEntidadeCodigo) {
		this.trabalhadorEntidadeCodigo = trabalhadorEntidadeCodigo;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}
}
