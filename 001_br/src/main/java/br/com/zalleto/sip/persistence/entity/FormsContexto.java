/*
 * Maps a menu context of FORMS_CONTEXTO, arranged as a tree through CONTEXTO_PAI, with the forms
 * assigned to it. Two transient strings are derived from the tree on first request and then cached
 * in the instance: a dotted position and a slash-separated name path. The queries return every
 * context ordered by parent then position, only root contexts, or the direct children of a given
 * parent. Equality and hashing rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "FORMS_CONTEXTO")
@Audited
public class FormsContexto implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String QUERY_FIND_ALL = "SELECT c FROM FormsContexto c order by c.contextoPai, c.ordem, c.codigo";
	public static final String QUERY_FIND_PRINCIPALS = "SELECT c FROM FormsContexto c where c.contextoPai is null order by c.ordem";
	public static final String QUERY_FIND_SUBCONTEXTOS = "SELECT c FROM FormsContexto c where c.contextoPai = :contextoPai";

	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
	private Integer codigo;

	@Size(max = 60)
	@Column(name = "NOME_CONTEXTO")
	private String nome;

	@Column(name = "ORDEM_CONTEXTO")
	private Short ordem;

	@OneToMany(mappedBy = "contexto", fetch = FetchType.LAZY)
	private List<Form> formsList;

	@OneToMany(mappedBy = "contextoPai", fetch = FetchType.LAZY)
	private List<FormsContexto> formsContextoList;

	@JoinColumn(name = "CONTEXTO_PAI", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private FormsContexto contextoPai;

	/**
	 * Filled by getIndent and kept for the life of this object. It is never reset, so later
	 * changes to ordem or contextoPai are not reflected.
	 */
	@Transient
	private String indent;

	/**
	 * Filled by getArvore and, like indent, never recomputed once set.
	 */
	@Transient
	private String arvore;

	public FormsContexto() {
	}

	public FormsContexto(Integer codigo) {
		this.codigo = codigo;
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

	public Short getOrdem() {
		return ordem;
	}

	public void setOrdem(Short ordem) {
		this.ordem = ordem;
	}

	public List<Form> getFormsList() {
		return formsList;
	}

	public void setFormsList(List<Form> formsList) {
		this.formsList = formsList;
	}

	public List<FormsContexto> getFormsContextoList() {
		return formsContextoList;
	}

	public void setFormsContextoList(List<FormsContexto> formsContextoList) {
		this.formsContextoList = formsContextoList;
	}

	public FormsContexto getContextoPai() {
		return contextoPai;
	}

	public void setContextoPai(FormsContexto contextoPai) {
		this.contextoPai = contextoPai;
	}

	/**
	 * Builds the position by prefixing the parent's own indent, which recurses up to the root. A
	 * root with ordem 1, a child with ordem 3 and a grandchild with ordem 2 give the grandchild
	 * "1.3.2". ordem must be set on every context in the chain, or getOrdem().toString() throws
	 * NullPointerException.
	 */
	public String getIndent() {
		if (indent == null) {
			List<String> result = new ArrayList<>();
			result.add(getOrdem().toString());
			FormsContexto pai = getContextoPai();
			if (pai != null) {
				// The list holds one element, so size()-1 is 0 and the parent part is placed
				// before this context's ordem.
				result.add(result.size() - 1, pai.getIndent() + ".");
			}
			StringBuilder sb = new StringBuilder();
			for (String s : result) {
				sb.append(s);
			}
			indent = sb.toString();
		}

		return indent;
	}

	/**
	 * Unlike getIndent, uses only the direct parent's name and does not recurse. Context "C" under
	 * "B" under "A" yields "B/C". A null nome appears as "null".
	 */
	public String getArvore() {
		if (arvore == null) {
			List<String> result = new ArrayList<>();
			result.add(getNome());
			FormsContexto pai = getContextoPai();
			if (pai != null) {
				result.add(result.size() - 1, pai.getNome() + "/");
			}
			StringBuilder sb = new StringBuilder();
			for (String s : result) {
				sb.append(s);
			}
			arvore = sb.toString();
		}

		return arvore;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (codigo != null ? codigo.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not
		// set
		if (!(object instanceof FormsContexto)) {
			return false;
		}
		FormsContexto other = (FormsContexto) object;
		// Two contexts with a null codigo compare equal, matching hashCode, which returns 0 for
		// both.
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Calls getIndent, so the first call walks and caches the whole parent chain, loading lazy
		// parents if needed.
		return getIndent() + " - " + getNome();
	}

}
