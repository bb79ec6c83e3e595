/*
 * Maps a screen entry of the FORMS table: its name, caption, page file and display flags. Each
 * entry sits in two hierarchies: a parent form through FORM_PAI and a grouping context through
 * CONTEXTO. The query constants are JPQL strings for callers to execute. They select screens by
 * name prefix, by page name, by free text across several columns, or by the permissions of a given
 * user's profiles. All collections load lazily. Four of them cascade every operation, so
 * persisting, merging or removing a form carries its recent-use, keyword, report-default and
 * permission rows along. Equality and hashing rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "FORMS")
public class Form implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String QUERY_FIND_ALL = "SELECT f FROM Form f";
	/**
	 * The joins go form to permission, permission to profile, and profile to its users, keeping
	 * only names that begin with "sipweb.". There is no DISTINCT, so a form can be returned more
	 * than once when several permission rows link it to the same user.
	 */
	public static final String QUERY_FIND_USERID = "SELECT f FROM Form f join f.permissoesPerfilList pp join pp.perfil pu join pu.usuarios u where u.codigo = :id"
			+ " AND f.nome LIKE 'sipweb.%'";
	public static final String FIND_FORM_SIPWEB = "SELECT f FROM Form f WHERE f.nome LIKE 'sipweb.%' ";
	/**
	 * Compares by exact equality, so a stored name without ".xhtml" does not match a parameter
	 * that includes it.
	 */
	public static final String QUERY_FIND_PAGENAME = "select f from Form f where f.pageName = :pageName";
	/**
	 * The inner join on the context drops forms that have no context. The left join on the parent
	 * keeps forms whose context is a root. The query adds no wildcards, so the caller must supply
	 * them in queryText, e.g. "%folha%".
	 */
	public static final String FIND_BY_ANY = "select f from Form f "
			+ "inner join fetch f.contexto c "
			+ "left join fetch c.contextoPai p "
			+ "where f.nome like :queryText "
			+ "or f.caption like :queryText "
			+ "or f.nomeAbreviado like :queryText "
			+ "or f.indent like :queryText";

	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
	private Integer codigo;

	@Size(max = 60)
	@Column(name = "NOME")
	private String nome;

	@Size(max = 150)
	@Column(name = "CAPTION")
	private String caption;

	@Column(name = "TIPOTELA")
	private Character tipotela;

	@Size(max = 60)
	@Column(name = "NOME_ABREVIADO")
	private String nomeAbreviado;

	@Type(type = "BooleanTypeSip")
	@Column(name = "VISIVEL")
	private Boolean visivel;

	@Type(type = "BooleanTypeSip")
	@Column(name = "PAINEL")
	private Boolean painel;

	@Size(max = 100)
	@Column(name = "PALAVRA_CHAVE")
	private String palavraChave;

	@Column(name = "ORDEM")
	private Short ordem;

	@Size(max = 2)
	@Column(name = "UF")
	private String uf;

	/**
	 * Holds the code of another form as a plain Integer, with no mapped relation, so nothing here
	 * checks that the code exists.
	 */
	@Column(name = "OUTRO_FORM_PERMISSAO")
	private Integer outroFormPermissao;

	@Column(name = "PAGE_NAME")
	private String pageName;

	@JoinTable(name = "FORMS_ATALHOS", joinColumns = {
		@JoinColumn(name = "FORM", referencedColumnName = "CODIGO")}, inverseJoinColumns = {
		@JoinColumn(name = "USUARIO", referencedColumnName = "CODIGO")})
	@ManyToMany(fetch = FetchType.LAZY)
	private List<Usuario> atalhosUsuario;

	/**
	 * With CascadeType.ALL, persist, merge, remove and refresh on a form reach these children. The
	 * same holds for the keyword, report-default and permission lists, while sipwebParams cascades
	 * only merge.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "forms", fetch = FetchType.LAZY)
	private List<FormsRecentes> formsRecentesList;

	@OneToMany(cascade = CascadeType.ALL, mappedBy = "forms", fetch = FetchType.LAZY)
	private List<FormsPalavrachave> formsPalavrachaveList;

	@JoinColumn(name = "CONTEXTO", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private FormsContexto contexto;

	/**
	 * Inverse side of formPai. Children are read through this list, but the FORM_PAI column is
	 * written only by setting formPai on each child.
	 */
	@OneToMany(mappedBy = "formPai", fetch = FetchType.LAZY)
	private List<Form> formsList;

	@JoinColumn(name = "FORM_PAI", referencedColumnName = "CODIGO")
	@ManyToOne(fetch = FetchType.LAZY)
	private Form formPai;

	@OneToMany(cascade = CascadeType.ALL, mappedBy = "forms", fetch = FetchType.LAZY)
	private List<SipusuariosRelpadraoManut> sipusuariosRelpadraoManutList;

	/**
	 * This is the collection QUERY_FIND_USERID walks to reach profiles and users. Because it
	 * cascades ALL, removing a form also removes its permission rows.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "form", fetch = FetchType.LAZY)
	private List<PerfilPermissao> permissoesPerfilList;

	@OneToMany(cascade = CascadeType.MERGE, mappedBy = "form", fetch = FetchType.LAZY)
	private List<SipwebParam> sipwebParams;

	/**
	 * There is no setter, so this value only comes from the database. toString prints it before
	 * the caption.
	 */
	@Column(name = "INDENT")
	private String indent;

	public Form() {
	}

	public Form(Integer codigo) {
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Character getTipotela() {
		return tipotela;
	}

	public void setTipotela(Character tipotela) {
		this.tipotela = tipotela;
	}

	public String getNomeAbreviado() {
		return nomeAbreviado;
	}

	public void setNomeAbreviado(String nomeAbreviado) {
		this.nomeAbreviado = nomeAbreviado;
	}

	public Boolean getVisivel() {
		return visivel;
	}

	public void setVisivel(Boolean visivel) {
		this.visivel = visivel;
	}

	public Boolean getPainel() {
		return painel;
	}

	public void setPainel(Boolean painel) {
		this.painel = painel;
	}

	public String getPalavraChave() {
		return palavraChave;
	}

	public void setPalavraChave(String palavraChave) {
		this.palavraChave = palavraChave;
	}

	public Short getOrdem() {
		return ordem;
	}

	public void setOrdem(Short ordem) {
		this.ordem = ordem;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public Integer getOutroFormPermissao() {
		return outroFormPermissao;
	}

	public void setOutroFormPermissao(Integer outroFormPermissao) {
		this.outroFormPermissao = outroFormPermissao;
	}

	public List<Usuario> getAtalhosUsuario() {
		return atalhosUsuario;
	}

	public void setAtalhosUsuario(List<Usuario> atalhosUsuario) {
		this.atalhosUsuario = atalhosUsuario;
	}

	public List<FormsRecentes> getFormsRecentesList() {
		return formsRecentesList;
	}

	public void setFormsRecentesList(List<FormsRecentes> formsRecentesList) {
		this.formsRecentesList = formsRecentesList;
	}

	public List<FormsPalavrachave> getFormsPalavrachaveList() {
		return formsPalavrachaveList;
	}

	public void setFormsPalavrachaveList(List<FormsPalavrachave> formsPalavrachaveList) {
		this.formsPalavrachaveList = formsPalavrachaveList;
	}

	public FormsContexto getContexto() {
		return contexto;
	}

	public void setContexto(FormsContexto contexto) {
		this.contexto = contexto;
	}

	public List<Form> getFormsList() {
		return formsList;
	}

	public void setFormsList(List<Form> formsList) {
		this.formsList = formsList;
	}

	public Form getFormPai() {
		return formPai;
	}

	public void setFormPai(Form formPai) {
		this.formPai = formPai;
	}

	public List<SipusuariosRelpadraoManut> getSipusuariosRelpadraoManutList() {
		return sipusuariosRelpadraoManutList;
	}

	public void setSipusuariosRelpadraoManutList(List<SipusuariosRelpadraoManut> sipusuariosRelpadraoManutList) {
		this.sipusuariosRelpadraoManutList = sipusuariosRelpadraoManutList;
	}

	public List<PerfilPermissao> getPermissoesPerfilList() {
		return permissoesPerfilList;
	}

	public void setPermissoesPerfilList(List<PerfilPermissao> permissoesPerfilList) {
		this.permissoesPerfilList = permissoesPerfilList;
	}

	public String getPageName() {
		return pageName;
	}

	/**
	 * Appends ".xhtml" only when it is missing. For example, "folha/ferias" becomes
	 * "folha/ferias.xhtml", while "ferias.xhtml" is returned unchanged. A null pageName yields
	 * null rather than ".xhtml".
	 */
	public String getPageNameWithExtension() {
		if (pageName != null) {
			if (!pageName.endsWith(".xhtml")) {
				return pageName + ".xhtml";
			} else {
				return pageName;
			}
		}

		return null;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getIndent() {
		return indent;
	}

	public List<SipwebParam> getSipwebParams() {
		return sipwebParams;
	}

	public void setSipwebParams(List<SipwebParam> sipwebParams) {
		this.sipwebParams = sipwebParams;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Hashes only the key, consistent with equals; a form without codigo hashes to 0.
		hash += (codigo != null ? codigo.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not
		// set
		if (!(object instanceof Form)) {
			return false;
		}
		Form other = (Form) object;
		// Two forms with a null codigo compare equal, so several unsaved forms placed in a set
		// collapse into one.
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Built from the indent column and the caption, each printed as "null" when unset, e.g.
		// "null - null".
		return getIndent() + " - " + getCaption();
	}

}
