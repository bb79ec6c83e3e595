/*
 * Persists the outcome recorded for a PericiaAgendaNova: an observation, days off, a return date,
 * and lists of PericiaCidPerito, PericiaFormResposta and PericiaSima rows that point back to it.
 * The agenda link is written through the plain periciaAgendaNovaId column. The PericiaAgendaNova
 * relation on the same column is read-only, so the id field is what must be set when saving. cids
 * and forms are transient lists filled by callers. getCidsString formats cids, and
 * getCidsPeritoString formats the Cid of each PericiaCidPerito; both go through cidListToString.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

@Entity
@FilterConfigType(autoFilter = true)
@Table(name = "PERICIA_RESPOSTA")
@Audited
public class PericiaResposta implements Serializable {

	/**
	 * Despite its name, this matches on the agenda id, not this row's id, and fetches the agenda
	 * in the same query; bind the PericiaAgendaNova id as :id.
	 */
	public static final String FIND_BY_ID = "SELECT re FROM PericiaResposta re JOIN FETCH re.periciaAgendaNova WHERE re.periciaAgendaNova.id = :id";

	private static final long serialVersionUID = 1L;
	@Id
	@Column(name = "IDPERICIARESPOSTA", unique = true, nullable = false)
	private Integer id;

	/**
	 * The writable column holding the agenda id; the periciaAgendaNova mapping below shares
	 * PERICIA_AGENDA with insertable and updatable off, so changing only the object leaves the
	 * stored value unchanged.
	 */
	@Column(name = "PERICIA_AGENDA", nullable = false)
	private Integer periciaAgendaNovaId;

	@OneToOne
	@JoinColumn(name = "PERICIA_AGENDA", referencedColumnName = "ID", insertable = false, updatable = false)
	private PericiaAgendaNova periciaAgendaNova;

	@Column(name = "OBS")
	private String observacao;

	@Column(name = "DIAS_AFASTAMENTO_PERICIA")
	private Integer diasAfastamento;

	@Column(name = "DATA_RETORNO")
	@Temporal(TemporalType.DATE)
	private Date dataRetorno;

	/**
	 * Like respostas and periciaSimas below, this is an inverse side: the child rows own the
	 * foreign key, so changing these lists alone persists nothing.
	 */
	@OneToMany(mappedBy = "periciaResposta", fetch = FetchType.LAZY)
	private List<PericiaCidPerito> periciaCidPeritoList;

	/**
	 * Not persisted; callers set it with setCids, and getCidsString reads it.
	 */
	@Transient
	private List<Cid> cids;

	@OneToMany(mappedBy = "periciaResposta", fetch = FetchType.LAZY)
	private List<PericiaFormResposta> respostas;

	@Transient
	private List<PericiaForm> forms;

	@OneToMany(mappedBy = "periciaResposta", fetch = FetchType.LAZY)
	private List<PericiaSima> periciaSimas;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPericiaAgendaNovaId() {
		return periciaAgendaNovaId;
	}

	public void setPericiaAgendaNovaId(Integer periciaAgendaNovaId) {
		this.periciaAgendaNovaId = periciaAgendaNovaId;
	}

	public PericiaAgendaNova getPericiaAgendaNova() {
		return periciaAgendaNova;
	}

	public void setPericiaAgendaNova(PericiaAgendaNova periciaAgendaNova) {
		this.periciaAgendaNova = periciaAgendaNova;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public Integer getDiasAfastamento() {
		return diasAfastamento;
	}

	public void setDiasAfastamento(Integer diasAfastamento) {
		this.diasAfastamento = diasAfastamento;
	}

	public Date getDataRetorno() {
		return dataRetorno;
	}

	public void setDataRetorno(Date dataRetorno) {
		this.dataRetorno = dataRetorno;
	}

	public List<PericiaCidPerito> getPericiaCidPeritoList() {
		return periciaCidPeritoList;
	}

	public void setPericiaCidPeritoList(List<PericiaCidPerito> periciaCidPeritoList) {
		this.periciaCidPeritoList = periciaCidPeritoList;
	}

	public List<Cid> getCids() {
		return cids;
	}

	public void setCids(List<Cid> cids) {
		this.cids = cids;
	}

	public List<PericiaFormResposta> getRespostas() {
		return respostas;
	}

	public void setRespostas(List<PericiaFormResposta> respostas) {
		this.respostas = respostas;
	}

	public List<PericiaSima> getPericiaSimas() {
		return periciaSimas;
	}

	public void setPericiaSimas(List<PericiaSima> periciaSimas) {
		this.periciaSimas = periciaSimas;
	}

	public List<PericiaForm> getForms() {
		return forms;
	}

	public void setForms(List<PericiaForm> forms) {
		this.forms = forms;
	}

	/**
	 * Always includes descriptions; a null periciaCidPeritoList yields an empty list and so an
	 * empty string.
	 */
	public String getCidsPeritoString(String separator) {
		List<Cid> cids = new ArrayList<>();
		if (this.periciaCidPeritoList != null) {
			for (PericiaCidPerito cidPerito : this.periciaCidPeritoList) {
				cids.add(cidPerito.getCid());
			}
		}
		return cidListToString(cids, separator, true);
	}

	/**
	 * Reads the transient cids list, so it returns an empty string until setCids has supplied
	 * entries.
	 */
	public String getCidsString(String separator, boolean withDescription) {
		return cidListToString(this.cids, separator, withDescription);
	}
	
	/**
	 * Each entry is the trimmed code, plus a space and the name when withDescription is true;
	 * codes "A00 " and "B01" with separator ", " and no descriptions give "A00, B01". Null or
	 * empty input gives "" from StringUtils.join.
	 */
	private String cidListToString(List<Cid> cids, String separator, boolean withDescription) {
		List<String> returnList = new ArrayList<>();
		if(cids != null && !cids.isEmpty()) {
			for (Cid cid : cids) {
				returnList.add(withDescription ? cid.getCodigo().trim().concat(" ").concat(cid.getNome()) : cid.getCodigo().trim());
			}
		}
		return StringUtils.join(returnList, separator);
	}

	/**
	 * Compares only id, so two distinct instances with the same id are equal; hashCode uses the
	 * same single field.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		PericiaResposta that = (PericiaResposta) o;
		return id != null && id.equals(that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	/**
	 * Prints the related agenda and the three lists through their own toString, so calling it
	 * reads lazy collections that may not be loaded yet.
	 */
	@Override
	public String toString() {
		return "PericiaResposta{" +
				"id=" + id +
				", periciaAgendaNovaId=" + periciaAgendaNovaId +
				", periciaAgendaNova=" + periciaAgendaNova +
				", observacao='" + observacao + '\'' +
				", diasAfastamento=" + diasAfastamento +
				", periciaCidPeritoList=" + periciaCidPeritoList +
				", cids=" + cids +
				", respostas=" + respostas +
				'}';
	}
}
