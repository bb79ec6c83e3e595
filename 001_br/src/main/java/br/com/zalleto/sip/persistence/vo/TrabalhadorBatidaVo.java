/*
 * Carries the worker data needed to import time-clock punches: key, PIS, punch type, schedule
 * code, badge, admission and dismissal dates, CPF and a daily import window. The richer
 * constructors normalise a missing window to 00:00 through 23:59. isBatidaOnPeriodoDeImportacao
 * tests a punch's time of day against that window, and isBatidaOnPeriodoAtivo tests its date
 * against the employment dates. empty() and isEmpty act as a sentinel pair, and identity is the
 * key alone.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class TrabalhadorBatidaVo {

	private TrabalhadorPK pk;
	private String pis;
	private TipoPonto pontoTipo;
	private Short jornadaCodigo;
	private String cracha;
	private Date dataDemissao;
	private String periodoInicio;
	private String periodoFim;
	private Date dataAdmissao;
	private String cpf;

	public TrabalhadorBatidaVo() {

	}

	/**
	 * This constructor leaves periodoInicio, periodoFim, dataAdmissao and cpf null. The punch type
	 * code is converted through TipoPonto.getEntity.
	 */
	public TrabalhadorBatidaVo(TrabalhadorPK pk, String pis, Character pontoTipo, Short jornadaCodigo, String cracha, Date dataDemissao) {
		this.pk = pk;
		this.pis = pis;
		this.dataDemissao = dataDemissao;
		this.pontoTipo = TipoPonto.getEntity(pontoTipo);
		this.jornadaCodigo = jornadaCodigo;
		this.cracha = cracha;
	}

	public TrabalhadorBatidaVo(TrabalhadorPK pk, String pis, Character pontoTipo, Short jornadaCodigo, String cracha,
			Date dataDemissao, String periodoInicio, String periodoFim) {
		this.pk = pk;
		this.pis = pis;
		this.pontoTipo = TipoPonto.getEntity(pontoTipo);
		this.jornadaCodigo = jornadaCodigo;
		this.cracha = cracha;
		this.dataDemissao = dataDemissao;
		// A blank start, or one that trims to a lone ":" (for example " : "), becomes "00:00".
		if (StringUtils.isBlank(periodoInicio) || StringUtils.trim(periodoInicio).equals(":")) {
			this.periodoInicio = "00:00";
		} else {
			this.periodoInicio = periodoInicio;
		}
		// An end of the same shape becomes "23:59", so the default window covers the day up to
		// the end of 23:59 inclusive.
		if (StringUtils.isBlank(periodoFim) || StringUtils.trim(periodoFim).equals(":")) {
			this.periodoFim = "23:59";
		} else {
			this.periodoFim = periodoFim;
		}
	}
	
	public TrabalhadorBatidaVo(TrabalhadorPK pk, String pis, Character pontoTipo, Short jornadaCodigo, String cracha,
			Date dataDemissao, String periodoInicio, String periodoFim, Date dataAdmissao, String cpf) {
		this.pk = pk;
		this.pis = pis;
		this.pontoTipo = TipoPonto.getEntity(pontoTipo);
		this.jornadaCodigo = jornadaCodigo;
		this.cracha = cracha;
		this.dataDemissao = dataDemissao;
		if (StringUtils.isBlank(periodoInicio) || StringUtils.trim(periodoInicio).equals(":")) {
			this.periodoInicio = "00:00";
		} else {
			this.periodoInicio = periodoInicio;
		}
		if (StringUtils.isBlank(periodoFim) || StringUtils.trim(periodoFim).equals(":")) {
			this.periodoFim = "23:59";
		} else {
			this.periodoFim = periodoFim;
		}
		this.dataAdmissao = dataAdmissao;
		this.cpf = cpf;
	}

	public String getPis() {
		return pis;
	}

	public TrabalhadorPK getPk() {
		return pk;
	}

	/**
	 * Delegates to the punch type, so pontoTipo must be set. The no-argument constructor and
	 * empty() leave it null.
	 */
	public boolean isAutorizadoUsarCartaoPonto() {
		return pontoTipo.isUtilizaCartao();
	}

	public Short getJornadaCodigo() {
		return jornadaCodigo;
	}

	public String getCracha() {
		return cracha;
	}

	public String getPeriodoInicio() {
		return periodoInicio;
	}

	public String getPeriodoFim() {
		return periodoFim;
	}

	public Date getDataDemissao() {
		return dataDemissao;
	}

	public Date getDataAdmissao() {
		return dataAdmissao;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	
	/**
	 * Builds a sentinel with a freshly constructed key and an empty PIS. Every other field stays
	 * null.
	 */
	public static TrabalhadorBatidaVo empty() {
		TrabalhadorBatidaVo trabalhadorBatidaVo = new TrabalhadorBatidaVo();
		trabalhadorBatidaVo.pk = new TrabalhadorPK();
		trabalhadorBatidaVo.pis = "";
		return trabalhadorBatidaVo;
	}

	/**
	 * Returns true when PIS is the empty string and the key has no entidade. pk must be non-null,
	 * which the no-argument constructor alone does not ensure.
	 */
	public boolean isEmpty() {
		return "".equals(pis) && pk.getEntidade() == null;
	}

	/**
	 * The hash comes from pk only, consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TrabalhadorBatidaVo other = (TrabalhadorBatidaVo) obj;
		if (pk == null) {
			if (other.pk != null) {
				return false;
			}
		} else if (!pk.equals(other.pk)) {
			return false;
		}
		return true;
	}

	/**
	 * Places both window bounds on the punch's own day and compares inclusively. When the end is
	 * earlier than the start, the window crosses midnight: the punch matches between yesterday's
	 * start and today's end, or between today's start and tomorrow's end. With a 22:00–06:00
	 * window, a 03:00 punch matches the first case, 23:00 matches the second, and 12:00 matches
	 * neither. A null punch returns false. An unparsable window string is printed and also returns
	 * false.
	 */
	public boolean isBatidaOnPeriodoDeImportacao(Date dataHora) {
		if (dataHora != null) {
			try {
				DateTime batida = new DateTime(dataHora);
				DateTime inicio = batida.withTime(new LocalTime(periodoInicio));
				DateTime fim = batida.withTime(new LocalTime(periodoFim));
				if (fim.toLocalTime().equals(new LocalTime(23, 59))) {
					fim = fim.withSecondOfMinute(59).withMillisOfSecond(999);
				}
				if (fim.isBefore(inicio)) {
					return ((batida.isAfter(inicio.minusDays(1)) || batida.isEqual(inicio.minusDays(1)))
							&& (batida.isBefore(fim) || batida.isEqual(fim)))
							|| (batida.isAfter(inicio) || batida.isEqual(inicio))
									&& (batida.isBefore(fim.plusDays(1)) || batida.isEqual(fim.plusDays(1)));
				} else {
					return (batida.isAfter(inicio) || batida.isEqual(inicio))
							&& (batida.isBefore(fim) || batida.isEqual(fim));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Truncates the punch to its date by formatting and re-parsing it, then checks inclusively
	 * that it falls between admission and dismissal. A null dismissal leaves the end open.
	 * dataAdmissao must be set, which only the ten-argument constructor does.
	 */
	public boolean isBatidaOnPeriodoAtivo(Date dataHoraBatida) {
		Date dataBatida = SIPDateUtil.toDate(SIPDateUtil.toString("dd/MM/yyy", dataHoraBatida));
		return dataBatida.compareTo(dataAdmissao) >= 0
				&& (dataDemissao == null || dataBatida.compareTo(dataDemissao) <= 0);
	}

	@Override
	public String toString() {
		return "TrabalhadorBatidaVo(pk=" + this.getPk() + ", pis=" + this.getPis() + ", pontoTipo=" + pontoTipo + ", jornadaCodigo=" + this.getJornadaCodigo() + ", cracha=" + this.getCracha() + ", dataDemissao=" + this.getDataDemissao() + ", periodoInicio=" + this.getPeriodoInicio() + ", periodoFim=" + this.getPeriodoFim() + ", dataAdmissao=" + this.getDataAdmissao() + ", cpf=" + this.getCpf() + ")";
	}

}
