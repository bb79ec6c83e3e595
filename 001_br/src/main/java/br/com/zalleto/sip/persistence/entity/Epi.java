/*
 * Describes a piece of personal protective equipment stored in EPI: its name, maker, approval
 * certificate number, protection type and expiry date. Atividade owns the many-to-many link to it
 * through its epis collection, and RegistroControleEpi owns the one-to-many, whose records follow
 * this entity through cascade. The filter annotations use alias e, the same alias as the query
 * constants. Identity rests only on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "EPI")
@FilterConfigType(rootEntityAlias = "e", autoFilter = true)
@Audited
public class Epi implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String QUERY_FIND_ALL = "SELECT e FROM Epi e";
	/**
	 * Matches the Epis linked to the activity whose composite key equals :atividadePK.
	 */
	public static final String FIND_BY_ATIVIDADE = "SELECT e FROM Epi e LEFT JOIN e.atividadeList a WHERE a.atividadePK = :atividadePK";

	public static final String GENERATOR = "GEN_EPI";

	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO")
	private Integer codigo;

	@Size(max = 150)
	@Column(name = "NOME")
	@FilterConfig(label = "Nome", condition = FilterCondition.COMECE, order = 1)
	private String nome;

	@Size(max = 60)
	@Column(name = "FABRICANTE")
	@FilterConfig(label = "Fabricante", condition = FilterCondition.COMECE, order = 2)
	private String fabricante;

	@Size(max = 20)
	@Column(name = "NUMERO_CERTIFICADO_APROVACAO")
	private String numeroCertificadoAprovacao;

	@Enumerated
	@Column(name = "TIPO_PROTECAO")
	@FilterConfig(label = "Tipo de Proteção", inputType = FilterInputType.SELECT_ONE_MENU, order = 3)
	@FilterConfigEnum(itemLabel = "label")
	private EpiTipoProtecao tipoProtecao;
	
	@Column(name = "DATA_VALIDADE")
	@Temporal(TemporalType.DATE)
	@FilterConfig(label = "Data de Validade", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO, order = 4)
	private Date dataValidade;

	/**
	 * This is the inverse side, so adding to this list alone never writes the link; Atividade.epis
	 * must change as well.
	 */
	@ManyToMany(mappedBy = "epis", fetch = FetchType.LAZY)
	private List<Atividade> atividadeList;

	/**
	 * Owned by RegistroControleEpi.epi. With cascade ALL, persisting, merging or removing an Epi
	 * does the same to every record in this list, so removing an Epi also removes its control
	 * records.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "epi", fetch = FetchType.LAZY)
	private List<RegistroControleEpi> controleEpiList;

	public Epi() {
	}

	public Epi(Integer codigo) {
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

	public String getFabricante() {
		return fabricante;
	}

	public void setFabricante(String fabricante) {
		this.fabricante = fabricante;
	}

	public String getNumeroCertificadoAprovacao() {
		return numeroCertificadoAprovacao;
	}

	public void setNumeroCertificadoAprovacao(String numeroCertificadoAprovacao) {
		this.numeroCertificadoAprovacao = numeroCertificadoAprovacao;
	}

	public EpiTipoProtecao getTipoProtecao() {
		return tipoProtecao;
	}

	public void setTipoProtecao(EpiTipoProtecao tipoProtecao) {
		this.tipoProtecao = tipoProtecao;
	}

	public Date getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(Date dataValidade) {
		this.dataValidade = dataValidade;
	}
	
	public List<Atividade> getAtividadeList() {
		return atividadeList;
	}

	public void setAtividadeList(List<Atividade> atividadeList) {
		this.atividadeList = atividadeList;
	}

	public List<RegistroControleEpi> getControleEpiList() {
		return controleEpiList;
	}

	public void setControleEpiList(List<RegistroControleEpi> controleEpiList) {
		this.controleEpiList = controleEpiList;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// A null codigo hashes to 0, which matches equals treating two Epis without codigo as
		// equal.
		hash += (codigo != null ? codigo.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof Epi)) {
			return false;
		}
		Epi other = (Epi) object;
		// Only codigo counts: codigo 5 against 5 is equal whatever the other fields hold, while
		// null against 5 is not.
		if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Epi[ codigo=" + codigo + " ]";
	}

}
