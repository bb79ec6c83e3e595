/*
 * Persists one LAYOUTBANESPA row per entity code. It holds the main file settings plus a parallel
 * group of terminal settings, stored beside the geraTerminal flag: agreement code, extension, file
 * name and the terminal's own sequence. Unlike the other layouts, the layout type is typed. The
 * column stores a one-character code, and the accessors translate it to and from
 * LayoutBancarioTipo, so callers never handle the raw text. Entity access is shared through
 * LayoutBancario.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.LayoutBancario;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "LAYOUTBANESPA")
@Audited
public class LayoutBanespa implements Serializable, LayoutBancario {

	/**
	 * Three-character EMPRESA primary key, allowing one configuration per entity.
	 */
	@Id
	@Column(name = "EMPRESA", unique = true, nullable = false, length = 3)
	private String entidade;

	/**
	 * Named avisaFavo here while LayoutBancoReal names its field avisaFavorecido, though both map
	 * a column called AVISAFAVO in their own tables.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "AVISAFAVO")
	private Boolean avisaFavo;

	@Column(name = "CAMARACOMP", length = 3)
	private String camaraCompensacao;

	@Column(name = "CODCONVENIO_TERMINAL", length = 30)
	private String codConvenioTerminal;

	@Column(name = "EXTENSAO_TERMINAL", length = 3)
	private String extensaoTerminal;

	/**
	 * Converted by BooleanTypeSip, like every Boolean column in this class; all are wrappers and
	 * may be null.
	 */
	@Column(name = "GERA_TERMINAL")
	@Type(type = "BooleanTypeSip")
	private Boolean geraTerminal;

	@Column(name = "IDEXTENSOTS", length = 15)
	private String identificacaoExtensaoTS;

	@Column(name = "MSGAVISO", length = 40)
	private String msgAviso;
	
	@Column(name = "NOME_COM_SEQUENCIAL")
	@Type(type = "BooleanTypeSip")
	private Boolean nomeComSequencial;

	@Column(name = "NOMEARQ_TERMINAL", length = 12)
	private String nomeArquivoTerminal;

	@Column(name = "NUMSEQ", length = 6)
	private String numeroSequencia;

	/**
	 * A text column separate from numeroSequencia, so the terminal sequence and the main sequence
	 * are stored independently.
	 */
	@Column(name = "NUMSEQ_TERMINAL", length = 6)
	private String numeroSequenciaTerminal;

	@Column(name = "REGISTRO_TIPO_B")
	@Type(type = "BooleanTypeSip")
	private Boolean registroTipoB;

	/**
	 * Raw code column read and written only through the LayoutBancarioTipo accessors below; at
	 * length 1, a code longer than one character would not fit the declared column.
	 */
	@Column(name = "TIPO_LAYOUT", length = 1)
	private String tipoLayout;

	/**
	 * Declared two characters long here, where LayoutBancoReal and LayoutBanrisul use three and
	 * LayoutBradesco uses one.
	 */
	@Column(name = "VERSAOLAYOUT", length = 2)
	private String versaoLayout;

	private static final long serialVersionUID = 1L;

	public String getCodConvenioTerminal() {
		return codConvenioTerminal;
	}

	public void setCodConvenioTerminal(String codconvenioTerminal) {
		this.codConvenioTerminal = codconvenioTerminal;
	}

	public String getExtensaoTerminal() {
		return extensaoTerminal;
	}

	public void setExtensaoTerminal(String extensaoTerminal) {
		this.extensaoTerminal = extensaoTerminal;
	}

	public String getIdentificacaoExtensaoTS() {
		return identificacaoExtensaoTS;
	}

	public void setIdentificacaoExtensaoTS(String idextensots) {
		this.identificacaoExtensaoTS = idextensots;
	}

	public String getNomeArquivoTerminal() {
		return nomeArquivoTerminal;
	}

	public void setNomeArquivoTerminal(String nomearqTerminal) {
		this.nomeArquivoTerminal = nomearqTerminal;
	}

	public String getNumeroSequenciaTerminal() {
		return numeroSequenciaTerminal;
	}

	public void setNumeroSequenciaTerminal(String numseqTerminal) {
		this.numeroSequenciaTerminal = numseqTerminal;
	}

	public Boolean getRegistroTipoB() {
		return registroTipoB;
	}

	public void setRegistroTipoB(Boolean registroTipoB) {
		this.registroTipoB = registroTipoB;
	}

	/**
	 * Looks the stored code up with LayoutBancarioTipo.get on every call; the result for a null or
	 * unknown code is whatever that method returns.
	 */
	public LayoutBancarioTipo getTipoLayout() {
		return LayoutBancarioTipo.get(tipoLayout);
	}

	/**
	 * Stores the constant's code, and null clears the column; after setTipoLayout(t) the getter
	 * returns LayoutBancarioTipo.get(t.getCodigo()).
	 */
	public void setTipoLayout(LayoutBancarioTipo tipoLayout) {
        if (tipoLayout != null) {
            this.tipoLayout = tipoLayout.getCodigo();
        } else {
            this.tipoLayout = null;
        }
	}

	@Override
	public String getEntidade() {
		return entidade;
	}

	@Override
	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public Boolean getAvisaFavo() {
		return avisaFavo;
	}

	public void setAvisaFavo(Boolean avisaFavo) {
		this.avisaFavo = avisaFavo;
	}

	public String getCamaraCompensacao() {
		return camaraCompensacao;
	}

	public void setCamaraCompensacao(String camaraCompensacao) {
		this.camaraCompensacao = camaraCompensacao;
	}

	public String getMsgAviso() {
		return msgAviso;
	}

	public void setMsgAviso(String msgAviso) {
		this.msgAviso = msgAviso;
	}

	public String getNumeroSequencia() {
		return numeroSequencia;
	}

	public void setNumeroSequencia(String numeroSequencia) {
		this.numeroSequencia = numeroSequencia;
	}

	public String getVersaoLayout() {
		return versaoLayout;
	}

	public void setVersaoLayout(String versaoLayout) {
		this.versaoLayout = versaoLayout;
	}

	public Boolean getGeraTerminal() {
		return geraTerminal;
	}

	public void setGeraTerminal(Boolean geraTerminal) {
		this.geraTerminal = geraTerminal;
	}

	public Boolean getNomeComSequencial() {
		return nomeComSequencial;
	}

	public void setNomeComSequencial(Boolean nomeComSequencial) {
		this.nomeComSequencial = nomeComSequencial;
	}

}
