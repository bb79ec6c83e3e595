/*
 * Maps one row of AVALIACAO: an evaluation with a number, a total score and a date. It links an
 * evaluator and an evaluated worker (both Trabalhador, each joined on a company and a registration
 * column) to a questionnaire, and it owns its point and penalty lines. The two query constants
 * fetch evaluations by either worker's key. The getters for the three to-one links replace null
 * with a new empty object, so callers can navigate them without null checks. Identity for equals
 * and hashCode rests only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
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

@FilterConfigType(rootQueryType = Avaliacao.class)
@Entity
@Table(name = "AVALIACAO")
@Audited
public class Avaliacao implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Generator name kept as a constant; codigo carries no generation annotation in this class, so
	 * it has to be assigned before the entity is persisted.
	 */
	public static final String GENERATOR = "GEN_AVALIACAO";
	
	/**
	 * Loads evaluations made by one evaluator by matching trabalhador (the
	 * EMPRESA_AVALIADOR/REGISTRO_AVALIADOR link) on the :entidade and :registro parameters. The
	 * join fetches that worker, and DISTINCT keeps one result per evaluation.
	 */
	public static final String FIND_BY_AVALIADOR = "SELECT DISTINCT a FROM Avaliacao a JOIN FETCH a.trabalhador WHERE a.trabalhador.trabalhadorPK.entidade = :entidade AND a.trabalhador.trabalhadorPK.registro = :registro";
	/**
	 * Same shape as FIND_BY_AVALIADOR, but it filters on and fetches trabalhador1, the evaluated
	 * worker, so both parameters must name that worker's key.
	 */
	public static final String FIND_BY_AVALIADO = "SELECT DISTINCT a FROM Avaliacao a JOIN FETCH a.trabalhador1 WHERE a.trabalhador1.trabalhadorPK.entidade = :entidade AND a.trabalhador1.trabalhadorPK.registro = :registro";
	
	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
        @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
	private Integer codigo;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 16)
	@Column(name = "NUMERO")
	private String numero;
	@Basic(optional = false)
	@NotNull
	@Column(name = "PONTUACAO_TOTAL")
	private double pontuacaoTotal;
	@Basic(optional = false)
	@NotNull
	@Column(name = "DATA")
	@Temporal(TemporalType.DATE)
	@FilterConfig(label = "Data", inputType = FilterInputType.CALENDAR, order = 4)
	private Date data;
	/**
	 * Point lines are owned through their avaliacao field; CascadeType.ALL means persisting,
	 * merging or removing this evaluation does the same to every line in the list.
	 */
	@NotNull
	@Column(name = "REGISTRO")
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "avaliacao", fetch = FetchType.LAZY)
	private List<AvaliacaoPonto> avaliacaoPontoList;
	@NotNull
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "avaliacao", fetch = FetchType.LAZY)
	private List<AvaliacaoPenalidade> avaliacaoPenalidadeList;
	/**
	 * Evaluator link, joined on both key columns of Trabalhador; optional=false makes the relation
	 * mandatory in the mapping, in addition to the NotNull check.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA_AVALIADOR", referencedColumnName = "EMPRESA"),
		@JoinColumn(name = "REGISTRO_AVALIADOR", referencedColumnName = "REGISTRO")})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	
	@NotNull
	@FilterConfig(label = "Avaliador", inputType = FilterInputType.AUTO_COMPLETE, order = 2)
	@FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.trabalhadorPK.entidade = :entidadeCodigo")
	private Trabalhador trabalhador;
	/**
	 * Evaluated worker, labelled Servidor and given filter order 1; the name trabalhador1 refers
	 * to this worker, not to the evaluator.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA_AVALIADO", referencedColumnName = "EMPRESA"),
		@JoinColumn(name = "REGISTRO_AVALIADO", referencedColumnName = "REGISTRO")})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	
	@NotNull
	@FilterConfig(label = "Servidor", inputType = FilterInputType.AUTO_COMPLETE, order = 1)
	@FilterConfigSelect(query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.trabalhadorPK.entidade = :entidadeCodigo")
	private Trabalhador trabalhador1;
	@JoinColumn(name = "AVALIACAO_QUESTIONARIO", referencedColumnName = "CODIGO")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	
	@NotNull
	@FilterConfig(label = "Questionario", inputType = FilterInputType.AUTO_COMPLETE, order = 3)
	@FilterConfigSelect(query = "SELECT q FROM AvaliacaoQuestionario q WHERE UPPER(q.nome) LIKE UPPER('%'||:param||'%') ORDER BY q.nome")
	private AvaliacaoQuestionario avaliacaoQuestionario;

	public Avaliacao() {
	}

	public Avaliacao(Integer codigo) {
		this.codigo = codigo;
	}

	public Avaliacao(Integer codigo, String numero, double pontuacaoTotal, Date data) {
		this.codigo = codigo;
		this.numero = numero;
		this.pontuacaoTotal = pontuacaoTotal;
		this.data = data;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public double getPontuacaoTotal() {
		return pontuacaoTotal;
	}

	public void setPontuacaoTotal(double pontuacaoTotal) {
		this.pontuacaoTotal = pontuacaoTotal;
	}

	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	public List<AvaliacaoPonto> getAvaliacaoPontoList() {
		return avaliacaoPontoList;
	}

	public void setAvaliacaoPontoList(List<AvaliacaoPonto> avaliacaoPontoList) {
		this.avaliacaoPontoList = avaliacaoPontoList;
	}

	public List<AvaliacaoPenalidade> getAvaliacaoPenalidadeList() {
		return avaliacaoPenalidadeList;
	}

	public void setAvaliacaoPenalidadeList(List<AvaliacaoPenalidade> avaliacaoPenalidadeList) {
		this.avaliacaoPenalidadeList = avaliacaoPenalidadeList;
	}

	/**
	 * Never returns null: a missing evaluator is replaced by a new Trabalhador that is stored in
	 * the field, so the object keeps that empty instance until setTrabalhador replaces it.
	 */
	public Trabalhador getTrabalhador() {
		if (trabalhador == null) {
			trabalhador = new Trabalhador();
		}
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	/**
	 * Same null replacement as getTrabalhador, applied to the evaluated worker.
	 */
	public Trabalhador getTrabalhador1() {
		if (trabalhador1 == null) {
			trabalhador1 = new Trabalhador();
		}
		return trabalhador1;
	}

	public void setTrabalhador1(Trabalhador trabalhador1) {
		this.trabalhador1 = trabalhador1;
	}

	/**
	 * Same null replacement, applied to the questionnaire.
	 */
	public AvaliacaoQuestionario getAvaliacaoQuestionario() {
		if (avaliacaoQuestionario == null) {
			avaliacaoQuestionario = new AvaliacaoQuestionario();
		}
		return avaliacaoQuestionario;
	}

	public void setAvaliacaoQuestionario(AvaliacaoQuestionario avaliacaoQuestionario) {
		this.avaliacaoQuestionario = avaliacaoQuestionario;
	}

	/**
	 * The hash is codigo's hash, or 0 when codigo is null, which keeps it consistent with equals
	 * comparing only codigo.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (codigo != null ? codigo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Avaliacao)) {
			return false;
		}
		// Two instances whose codigo are both null pass this check and count as equal; with codigo
		// 7 on this side and null on the other, the second clause returns false.
		Avaliacao other = (Avaliacao) object;
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Avaliacao[ codigo=" + codigo + " ]";
	}
	
}
