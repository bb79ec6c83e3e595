/*
 * Maps one row of the RPPS_GRCP table to a JPA entity whose amounts, rates, deductions and totals
 * are stored and returned exactly as set, with no arithmetic in the class. Each row belongs to one
 * Mes, reached through the composite key EMPRESA/ANO/MES, and to one Divisao, reached through
 * EMPRESADIVISAO/CODIGODIVISAO. Both links are loaded lazily. Identity in equals and hashCode
 * depends only on idgrcp, and @Audited marks the entity for the project's auditing.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "RPPS_GRCP")
@Audited
public class RppsGrcp implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "IDGRCP")
	private Integer idgrcp;
	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is lost when
	 * the entity is stored and read back.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "VENCIMENTO")
	@Temporal(TemporalType.DATE)
	private Date vencimento;
	/**
	 * This field and the numeric fields below are nullable wrappers, so an empty column reads back
	 * as null rather than 0. Callers that add these values together must check for null first.
	 */
	@Column(name = "CODIGOPAGAMENTO")
	private Integer codigopagamento;
	@Column(name = "TOTALBRUTO")
	private Double totalbruto;
	@Column(name = "TOTALBASE")
	private Double totalbase;
	@Column(name = "ALIQUOTASEGURADOS")
	private Double aliquotasegurados;
	@Column(name = "ALIQUOTAENTEPUBLICO")
	private Double aliquotaentepublico;
	@Column(name = "ALIQUOTACOMPLEMENTAR")
	private Double aliquotacomplementar;
	@Column(name = "VALORSEGURADOS")
	private Double valorsegurados;
	@Column(name = "VALORENTEPUBLICO")
	private Double valorentepublico;
	@Column(name = "VALORCOMPLEMENTAR")
	private Double valorcomplementar;
	@Column(name = "VALORTOTAL")
	private Double valortotal;
	@Column(name = "DEDUCAOMATERNIDADE")
	private Double deducaomaternidade;
	@Column(name = "DEDUCAOSALARIOFAMILIA")
	private Double deducaosalariofamilia;
	@Column(name = "DEDUCAOOUTRAS")
	private Double deducaooutras;
	@Column(name = "TOTALDEDUCAO")
	private Double totaldeducao;
	@Column(name = "SUBTOTALRECOLHER")
	private Double subtotalrecolher;
	@Column(name = "ALIQUOTACORRECAOMONETARIA")
	private Double aliquotacorrecaomonetaria;
	@Column(name = "ALIQUOTAJUROSMORA")
	private Double aliquotajurosmora;
	@Column(name = "ALIQUOTAMULTA")
	private Double aliquotamulta;
	@Column(name = "VALORCORRECAOMONETARIA")
	private Double valorcorrecaomonetaria;
	@Column(name = "VALORJUROSMORA")
	private Double valorjurosmora;
	@Column(name = "VALORMULTA")
	private Double valormulta;
	@Column(name = "TOTALATRASO")
	private Double totalatraso;
	@Column(name = "TOTALRECOLHER")
	private Double totalrecolher;

	/**
	 * All three columns together form the key of the referenced Mes. Because optional is false, a
	 * row cannot be saved without a Mes, and the Mes is loaded only on first access, while a
	 * persistence context is open.
	 */
	@JoinColumns({ @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
			@JoinColumn(name = "ANO", referencedColumnName = "ANO"),
			@JoinColumn(name = "MES", referencedColumnName = "MES") })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Mes mes;

	/**
	 * The link to Divisao uses its own columns, EMPRESADIVISAO and CODIGODIVISAO, which are
	 * separate from the EMPRESA column used for Mes. The two company values are not checked
	 * against each other here.
	 */
	@JoinColumns({ @JoinColumn(name = "EMPRESADIVISAO", referencedColumnName = "EMPRESA"),
			@JoinColumn(name = "CODIGODIVISAO", referencedColumnName = "CODIGO") })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Divisao divisao;

	/**
	 * The persistence provider needs this public no-argument constructor to create instances when
	 * it loads rows.
	 */
	public RppsGrcp() {
	}

	/**
	 * This constructor sets only the key. It gives a value that can be compared by equals, or used
	 * as a reference, without any other field filled.
	 */
	public RppsGrcp(Integer idgrcp) {
		this.idgrcp = idgrcp;
	}

	public RppsGrcp(Integer idgrcp, Date vencimento) {
		this.idgrcp = idgrcp;
		this.vencimento = vencimento;
	}

	public Integer getIdgrcp() {
		return idgrcp;
	}

	public void setIdgrcp(Integer idgrcp) {
		this.idgrcp = idgrcp;
	}

	public Date getVencimento() {
		return vencimento;
	}

	public void setVencimento(Date vencimento) {
		this.vencimento = vencimento;
	}

	public Integer getCodigopagamento() {
		return codigopagamento;
	}

	public void setCodigopagamento(Integer codigopagamento) {
		this.codigopagamento = codigopagamento;
	}

	public Double getTotalbruto() {
		return totalbruto;
	}

	public void setTotalbruto(Double totalbruto) {
		this.totalbruto = totalbruto;
	}

	public Double getTotalbase() {
		return totalbase;
	}

	public void setTotalbase(Double totalbase) {
		this.totalbase = totalbase;
	}

	public Double getAliquotasegurados() {
		return aliquotasegurados;
	}

	public void setAliquotasegurados(Double aliquotasegurados) {
		this.aliquotasegurados = aliquotasegurados;
	}

	public Double getAliquotaentepublico() {
		return aliquotaentepublico;
	}

	public void setAliquotaentepublico(Double aliquotaentepublico) {
		this.aliquotaentepublico = aliquotaentepublico;
	}

	public Double getAliquotacomplementar() {
		return aliquotacomplementar;
	}

	public void setAliquotacomplementar(Double aliquotacomplementar) {
		this.aliquotacomplementar = aliquotacomplementar;
	}

	public Double getValorsegurados() {
		return valorsegurados;
	}

	public void setValorsegurados(Double valorsegurados) {
		this.valorsegurados = valorsegurados;
	}

	public Double getValorentepublico() {
		return valorentepublico;
	}

	public void setValorentepublico(Double valorentepublico) {
		this.valorentepublico = valorentepublico;
	}

	public Double getValorcomplementar() {
		return valorcomplementar;
	}

	public void setValorcomplementar(Double valorcomplementar) {
		this.valorcomplementar = valorcomplementar;
	}

	public Double getValortotal() {
		return valortotal;
	}

	public void setValortotal(Double valortotal) {
		this.valortotal = valortotal;
	}

	public Double getDeducaomaternidade() {
		return deducaomaternidade;
	}

	public void setDeducaomaternidade(Double deducaomaternidade) {
		this.deducaomaternidade = deducaomaternidade;
	}

	public Double getDeducaosalariofamilia() {
		return deducaosalariofamilia;
	}

	public void setDeducaosalariofamilia(Double deducaosalariofamilia) {
		this.deducaosalariofamilia = deducaosalariofamilia;
	}

	public Double getDeducaooutras() {
		return deducaooutras;
	}

	public void setDeducaooutras(Double deducaooutras) {
		this.deducaooutras = deducaooutras;
	}

	public Double getTotaldeducao() {
		return totaldeducao;
	}

	public void setTotaldeducao(Double totaldeducao) {
		this.totaldeducao = totaldeducao;
	}

	public Double getSubtotalrecolher() {
		return subtotalrecolher;
	}

	public void setSubtotalrecolher(Double subtotalrecolher) {
		this.subtotalrecolher = subtotalrecolher;
	}

	public Double getAliquotacorrecaomonetaria() {
		return aliquotacorrecaomonetaria;
	}

	public void setAliquotacorrecaomonetaria(Double aliquotacorrecaomonetaria) {
		this.aliquotacorrecaomonetaria = aliquotacorrecaomonetaria;
	}

	public Double getAliquotajurosmora() {
		return aliquotajurosmora;
	}

	public void setAliquotajurosmora(Double aliquotajurosmora) {
		this.aliquotajurosmora = aliquotajurosmora;
	}

	public Double getAliquotamulta() {
		return aliquotamulta;
	}

	public void setAliquotamulta(Double aliquotamulta) {
		this.aliquotamulta = aliquotamulta;
	}

	public Double getValorcorrecaomonetaria() {
		return valorcorrecaomonetaria;
	}

	public void setValorcorrecaomonetaria(Double valorcorrecaomonetaria) {
		this.valorcorrecaomonetaria = valorcorrecaomonetaria;
	}

	public Double getValorjurosmora() {
		return valorjurosmora;
	}

	public void setValorjurosmora(Double valorjurosmora) {
		this.valorjurosmora = valorjurosmora;
	}

	public Double getValormulta() {
		return valormulta;
	}

	public void setValormulta(Double valormulta) {
		this.valormulta = valormulta;
	}

	public Double getTotalatraso() {
		return totalatraso;
	}

	public void setTotalatraso(Double totalatraso) {
		this.totalatraso = totalatraso;
	}

	public Double getTotalrecolher() {
		return totalrecolher;
	}

	public void setTotalrecolher(Double totalrecolher) {
		this.totalrecolher = totalrecolher;
	}

	public Mes getMes() {
		return mes;
	}

	public void setMes(Mes mes) {
		this.mes = mes;
	}

	public Divisao getDivisao() {
		return divisao;
	}

	public void setDivisao(Divisao divisao) {
		this.divisao = divisao;
	}

	@Override
	public int hashCode() {
		// The result is the hash of idgrcp, or 0 when it is null. For idgrcp 42 the result is 42,
		// since Integer.hashCode returns the value itself.
		int hash = 0;
		hash += (idgrcp != null ? idgrcp.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof RppsGrcp)) {
			return false;
		}
		RppsGrcp other = (RppsGrcp) object;
		// This returns false only when exactly one id is null or the two ids differ. Two null ids
		// compare as equal.
		if ((this.idgrcp == null && other.idgrcp != null)
				|| (this.idgrcp != null && !this.idgrcp.equals(other.idgrcp))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Only the key is printed, so calling this method never touches the lazy Mes or Divisao
		// links.
		return "entity.RppsGrcp[ idgrcp=" + idgrcp + " ]";
	}
}
