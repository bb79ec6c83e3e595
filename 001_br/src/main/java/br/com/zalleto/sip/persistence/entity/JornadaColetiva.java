/*
 * Maps one row of JORNADA_EVENTUAL_COLETIVA, identified by codigo alone, that points to a Jornada
 * and the Usuario who recorded it, holds a date range and owns a list of JornadaEventual rows. As
 * in the other mapped associations, the scalar columns are the writable ones and the setters for
 * jornada and usuario copy keys into them. The helper methods at the end serve the filter and
 * generic-entity contracts, all derived from codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigJoin;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.model.FilterJoinType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Table(name = "JORNADA_EVENTUAL_COLETIVA")
@Entity
@FilterConfigType(autoFilter = true)
@Audited
public class JornadaColetiva implements Serializable, GenericEntity, Filterable {

	private static final long serialVersionUID = 1L;

	/**
	 * Computes the next codigo across all entidades, since codigo alone is the id: with codes 3 and
	 * 7 it returns 8, and with no rows COALESCE yields 0 + 1 = 1.
	 */
	public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(j.codigo), 0) + 1 FROM JornadaColetiva j";

	/**
	 * concat on the numeric codigo turns it into text for a substring match, so the param "2"
	 * matches codes 2, 12 and 20.
	 */
	public static final String FIND_FOR_FILTER = "SELECT j FROM JornadaColetiva j where (concat(j.codigo) LIKE concat('%', :param, '%')) AND j.entidadeCodigo = :entidadeCodigo";

	/**
	 * The id has no generation annotation; a value, for example from GET_NEXT_ITEM, must be set
	 * before persisting.
	 */
	@FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
	@Id
	@NotNull
	@Column(name = "CODIGO")
	private Integer codigo;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 512)
	@Column(name = "DESCRICAO")
	private String descricao;

	@FilterConfig(label = "Código da Jornada", inputType = FilterInputType.NUMBER)
	@NotNull
	@Column(name = "JORNADA")
	private Short jornadaCodigo;

	@NotNull
	@Column(name = "EMPRESA")
	@Size(min = 1, max = 3)
	private String entidadeCodigo;

	@Column(name = "DATA_INCLUSAO")
	@Temporal(TemporalType.DATE)
	private Date dataInclusao;
	
	@FilterConfig(label = "Data Inicio", inputType = FilterInputType.CALENDAR)
	@Column(name = "DATA_INICIAL")
	@Temporal(TemporalType.DATE)
	private Date dataInicial;
	
	@FilterConfig(label = "Data Final", inputType = FilterInputType.CALENDAR)
	@Column(name = "DATA_FINAL")
	@Temporal(TemporalType.DATE)
	private Date dataFinal;

	/**
	 * Uses the same autocomplete rule: up to 3 characters must equal the codigo exactly, while
	 * longer input is a substring of codigo + nome or a prefix of '#' + apelido.
	 */
	@FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
	@FilterConfig(label = "Nome da Jornada", inputType = FilterInputType.AUTO_COMPLETE)
	@FilterConfigSelect(query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
			+ "\tand (("
			+ "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
			+ "\t\tor ((length(cast(:param as text)) > 3) and "
			+ "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
			+ "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%'))"
			+ ")" + "\t\t))")
	@JoinColumns(value = {
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false) })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Jornada jornada;

	@Column(name = "USUARIO")
	private Integer usuarioCodigo;

	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "USUARIO", insertable = false, updatable = false)
	private Usuario usuario;

	/**
	 * The child side owns the link (mappedBy), so each JornadaEventual must have its
	 * jornadaColetiva set to be stored with this parent. Cascade ALL persists and removes children
	 * with the parent, and orphanRemoval deletes any child dropped from the list.
	 */
	@FilterConfigJoin(type = FilterJoinType.LEFT, fetch = true)
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "jornadaColetiva", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<JornadaEventual> jornadasEventuais = new ArrayList<>();

	public JornadaColetiva() {
	}

	public JornadaColetiva(Integer codigo) {
		this.codigo = codigo;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Short getJornadaCodigo() {
		return jornadaCodigo;
	}

	public void setJornadaCodigo(Short jornadaCodigo) {
		this.jornadaCodigo = jornadaCodigo;
	}

	public String getEntidadeCodigo() {
		return entidadeCodigo;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	public Jornada getJornada() {
		return jornada;
	}

	/**
	 * Unlike the equivalent setter in JornadaAlternada, this also takes entidadeCodigo from the
	 * Jornada key, and null clears both.
	 */
	public void setJornada(Jornada jornada) {
		if (jornada == null) {
			this.jornadaCodigo = null;
			this.entidadeCodigo = null;
		} else {
			this.jornadaCodigo = jornada.getJornadaPK().getCodigo();
			this.entidadeCodigo = jornada.getJornadaPK().getEntidade();
		}
		this.jornada = jornada;
	}

	public Integer getUsuarioCodigo() {
		return usuarioCodigo;
	}

	public void setUsuarioCodigo(Integer usuarioCodigo) {
		this.usuarioCodigo = usuarioCodigo;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	/**
	 * The association is assigned first because the code is then read back through this.usuario.
	 */
	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
		if (usuario == null) {
			this.usuarioCodigo = null;
		} else {
			this.usuarioCodigo = this.usuario.getCodigo();
		}
	}

	public List<JornadaEventual> getJornadasEventuais() {
		return jornadasEventuais;
	}

	public void setJornadasEventuais(List<JornadaEventual> jornadasEventuais) {
		this.jornadasEventuais = jornadasEventuais;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		JornadaColetiva that = (JornadaColetiva) o;

		// Identity rests on codigo only, so two unsaved instances with a null codigo compare
		// equal.
		return codigo != null ? codigo.equals(that.codigo) : that.codigo == null;
	}

	@Override
	public int hashCode() {
		// Matches equals by hashing codigo alone; null hashes to 0.
		return codigo != null ? codigo.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "JornadaColetiva{" +
				"codigo='" + codigo + '\'' +
				'}';
	}

	@Override
	public String getHashId() {
		// Since Integer hashes to its own value, this is the codigo as text, and "0" when codigo
		// is null.
		return String.valueOf(hashCode());
	}

	/**
	 * String.valueOf on a null codigo gives the text "null", not null.
	 */
	public String getItemId() {
		return String.valueOf(getCodigo());
	}

	public String getItemLabel() {
		return String.valueOf(getCodigo());
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

}
