/*
 * Maps one environmental-exposure row of the PPP_REGISAMBI table. Each row records a risk-factor
 * period with dates, type, intensity, technique and a set of protective-equipment flags. It is
 * keyed by PppExposicaoFatorRiscoPK and linked many-to-one to its PppPrincipal through the key's
 * company and registration columns. The type is stored as a one-letter code but exposed only
 * through the PppExposicaoFatorRiscoTipo enum, whose lookup converts in both directions. Item
 * numbers for new rows come from GET_NEXT_ITEM, and equals and hashCode depend on the embedded key
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "PPP_REGISAMBI")
@Audited
public class PppExposicaoFatorRisco implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Same numbering as the exam rows: no rows for the parent give 1, and a highest item of 7
	 * gives 8. The value is read before the insert, so concurrent inserts for one parent can
	 * compute the same item.
	 */
	public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(p.pppExposicaoFatorRiscoPK.item), 0) + 1 FROM PppExposicaoFatorRisco p WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipalPK";
	
	@EmbeddedId
	protected PppExposicaoFatorRiscoPK pppExposicaoFatorRiscoPK;
	
	@Column(name = "DTINI")
	@Temporal(TemporalType.DATE)
	private Date dataInicio;
	
	@Column(name = "DTFIM")
	@Temporal(TemporalType.DATE)
	private Date dataFim;
	
	/**
	 * Raw code kept as a String. The accessors below translate it, so code outside this class only
	 * ever sees the enum.
	 */
	@Column(name = "TIPO")
	private String tipo;
	
	@Size(max = 40)
	@Column(name = "FATORISCO")
	private String fatorRisco;
	
	@Size(max = 15)
	@Column(name = "ITENSCONC")
	private String intensidadeConcentracao;
	
	@Size(max = 40)
	@Column(name = "TECNICA")
	private String tecnica;
	
	/**
	 * Each Boolean flag is converted to and from its column by the Hibernate type registered under
	 * the name BooleanTypeSip, not by the default boolean mapping.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "EPC")
	private Boolean epc;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "EPI")
	private Boolean epi;
	
	/**
	 * Holds at most 5 characters; longer input fails bean validation.
	 */
	@Size(max = 5)
	@Column(name = "CAEPI")
	private String caEpi;
	
    @Type(type = "BooleanTypeSip")
	@Column(name = "PROTECAO_COLETIVA")
	private Boolean protecaoColetiva;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "CONDICOES_FUNCIONAMENTO")
	private Boolean condicaoFuncionamento;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "PRAZO_VALIDADE")
	private Boolean prazoValidade;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "PERIODICIDADE_TROCA")
	private Boolean periodicidadeTroca;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "HIGIENIZACAO")
	private Boolean higienizacao;
	
	/**
	 * EMPRESA and REGISTRO are written only through the embedded key, and these join columns are
	 * read-only. The key must therefore name the same parent this field points to. The parent is
	 * loaded lazily.
	 */
	@JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
        })
    @ManyToOne(optional = false, fetch=FetchType.LAZY)
	private PppPrincipal pppPrincipal;
	
	public PppExposicaoFatorRisco() {
	}

	public PppExposicaoFatorRisco(PppExposicaoFatorRiscoPK pppExposicaoFatorRiscoPK) {
		this.pppExposicaoFatorRiscoPK = pppExposicaoFatorRiscoPK;
	}
	
	/**
	 * item should come from GET_NEXT_ITEM so that it is unique for the company and registration
	 * pair.
	 */
	public PppExposicaoFatorRisco(String entidade, String registro, short item) {
		this.pppExposicaoFatorRiscoPK = new PppExposicaoFatorRiscoPK(entidade, registro, item);
	}
	
	public PppExposicaoFatorRiscoPK getPppExposicaoFatorRiscoPK() {
		return pppExposicaoFatorRiscoPK;
	}

	public void setPppExposicaoFatorRiscoPK(PppExposicaoFatorRiscoPK pppExposicaoFatorRiscoPK) {
		this.pppExposicaoFatorRiscoPK = pppExposicaoFatorRiscoPK;
	}

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dtini) {
		this.dataInicio = dtini;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}

	/**
	 * Resolves the stored letter through the enum lookup. An unset (null) or unknown code yields
	 * FISICO, so a row with no type reads back as physical.
	 */
	public PppExposicaoFatorRiscoTipo getTipo() {
		return PppExposicaoFatorRiscoTipo.get(tipo);
	}

	/**
	 * Stores the enum's letter; for example, QUIMICO becomes Q. Passing null throws
	 * NullPointerException, so the type cannot be cleared through this setter.
	 */
	public void setTipo(PppExposicaoFatorRiscoTipo tipo) {
		this.tipo = tipo.getCodigo();
	}

	public String getFatorRisco() {
		return fatorRisco;
	}

	public void setFatorRisco(String fatorisco) {
		this.fatorRisco = fatorisco;
	}

	public String getIntensidadeConcentracao() {
		return intensidadeConcentracao;
	}

	public void setIntensidadeConcentracao(String itensconc) {
		this.intensidadeConcentracao = itensconc;
	}

	public String getTecnica() {
		return tecnica;
	}

	public void setTecnica(String tecnica) {
		this.tecnica = tecnica;
	}

	public Boolean getEpc() {
		return epc;
	}

	public void setEpc(Boolean epc) {
		this.epc = epc;
	}

	public Boolean getEpi() {
		return epi;
	}

	public void setEpi(Boolean epi) {
		this.epi = epi;
	}

	public String getCaEpi() {
		return caEpi;
	}

	public void setCaEpi(String caepi) {
		this.caEpi = caepi;
	}

	public Boolean getCondicaoFuncionamento() {
		return condicaoFuncionamento;
	}

	public void setCondicaoFuncionamento(Boolean condicoesFuncionamento) {
		this.condicaoFuncionamento = condicoesFuncionamento;
	}

	public Boolean getProtecaoColetiva() {
		return protecaoColetiva;
	}

	public void setProtecaoColetiva(Boolean protecaoColetiva) {
		this.protecaoColetiva = protecaoColetiva;
	}

	public Boolean getPrazoValidade() {
		return prazoValidade;
	}

	public void setPrazoValidade(Boolean prazoValidade) {
		this.prazoValidade = prazoValidade;
	}

	public Boolean getPeriodicidadeTroca() {
		return periodicidadeTroca;
	}

	public void setPeriodicidadeTroca(Boolean periodicidadeTroca) {
		this.periodicidadeTroca = periodicidadeTroca;
	}

	public Boolean getHigienizacao() {
		return higienizacao;
	}

	public void setHigienizacao(Boolean higienizacao) {
		this.higienizacao = higienizacao;
	}

	public PppPrincipal getPppPrincipal() {
		return pppPrincipal;
	}

	public void setPppPrincipal(PppPrincipal pppPrincipal) {
		this.pppPrincipal = pppPrincipal;
	}

	@Override
    public int hashCode() {
        int hash = 0;
        hash += (this.pppExposicaoFatorRiscoPK != null ? this.pppExposicaoFatorRiscoPK.hashCode() : 0);
        return hash;
    }

    @Override
	public boolean equals(final Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof PppExposicaoFatorRisco)) {
			return false;
		}
		PppExposicaoFatorRisco other = (PppExposicaoFatorRisco) object;
		if ((this.pppExposicaoFatorRiscoPK == null && other.pppExposicaoFatorRiscoPK != null)
				|| (this.pppExposicaoFatorRiscoPK != null && !this.pppExposicaoFatorRiscoPK
						.equals(other.pppExposicaoFatorRiscoPK))) {
			return false;
		}
		return true;
	}

    @Override
	public String toString() {
		// The label uses the table term instead of the class name, so search logs by that text.
		return "entity.PppRegisambi[ pppRegisambiPK=" + pppExposicaoFatorRiscoPK + " ]";
	}
}
