/*
 * Maps a named group of questions inside an evaluation questionnaire. Groups form a tree through
 * pai and the inverse avaliacaoGrupoList, and each group owns its questions with full cascade. The
 * questionnaire setter never stores null, and equality rests only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "AVALIACAO_GRUPO")
@Audited
public class AvaliacaoGrupo implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String GENERATOR = "GEN_AVALIACAOGRUPO";
	
	/**
	 * Filters on the questionnaire codigo bound to :questionarioID and fetches the questionnaire
	 * with each group. It returns top-level and nested groups alike.
	 */
	public static final String FIND_BY_QUESTIONARIO = "SELECT g FROM AvaliacaoGrupo g LEFT JOIN FETCH g.avaliacaoQuestionario WHERE g.avaliacaoQuestionario.codigo = :questionarioID";
	
	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
	private Integer codigo;
	/**
	 * The name is required and limited to between 1 and 60 characters by validation.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 60)
	@Column(name = "NOME")
	private String nome;
	@JoinColumn(name = "AVALIACAO_QUESTIONARIO", referencedColumnName = "CODIGO")
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private AvaliacaoQuestionario avaliacaoQuestionario;
	/**
	 * Child groups, mapped by their pai field; no cascade is set, so children are saved and
	 * removed on their own.
	 */
	@OneToMany(mappedBy = "pai")
	private List<AvaliacaoGrupo> avaliacaoGrupoList;
	/**
	 * Parent group in the same table; the link is optional, so a group may have no parent.
	 */
	@JoinColumn(name = "PAI", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private AvaliacaoGrupo pai;
	/**
	 * Questions are owned through their grupo field and follow every operation performed on the
	 * group.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "grupo", fetch = FetchType.LAZY)
	private List<AvaliacaoQuestao> avaliacaoQuestaoList;

	public AvaliacaoGrupo() {
	}

	public AvaliacaoGrupo(Integer codigo) {
		this.codigo = codigo;
	}

	public AvaliacaoGrupo(Integer codigo, String nome) {
		this.codigo = codigo;
		this.nome = nome;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public AvaliacaoQuestionario getAvaliacaoQuestionario() {
		return avaliacaoQuestionario;
	}

	/**
	 * Null is replaced by a new empty AvaliacaoQuestionario, so this setter never stores null; the
	 * getter has no such guard.
	 */
	public void setAvaliacaoQuestionario(AvaliacaoQuestionario avaliacaoQuestionario) {
		if (avaliacaoQuestionario == null) {
			avaliacaoQuestionario = new AvaliacaoQuestionario();
		}
		this.avaliacaoQuestionario = avaliacaoQuestionario;
	}

	public List<AvaliacaoGrupo> getAvaliacaoGrupoList() {
		return avaliacaoGrupoList;
	}

	public void setAvaliacaoGrupoList(List<AvaliacaoGrupo> avaliacaoGrupoList) {
		this.avaliacaoGrupoList = avaliacaoGrupoList;
	}

	public AvaliacaoGrupo getPai() {
		return pai;
	}

	public void setPai(AvaliacaoGrupo pai) {
		this.pai = pai;
	}

	public List<AvaliacaoQuestao> getAvaliacaoQuestaoList() {
		return avaliacaoQuestaoList;
	}

	public void setAvaliacaoQuestaoList(List<AvaliacaoQuestao> avaliacaoQuestaoList) {
		this.avaliacaoQuestaoList = avaliacaoQuestaoList;
	}

	/**
	 * The hash is codigo's hash, or 0 when codigo is null, consistent with equals.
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
		if (!(object instanceof AvaliacaoGrupo)) {
			return false;
		}
		// Instances with null codigo on both sides are equal, so a HashSet of new, unsaved groups
		// keeps only one of them.
		AvaliacaoGrupo other = (AvaliacaoGrupo) object;
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.AvaliacaoGrupo[ codigo=" + codigo + " ]";
	}
	
}
