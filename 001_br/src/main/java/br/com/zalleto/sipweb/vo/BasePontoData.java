/*
 * Holds, without setters, the per-vinculo settings that a time-card calculation reads: the DSR
 * base date and discount options, several feature flags, the admission date, an overtime limit
 * parsed once into a Joda Duration, and a list of dated journey periods. Callers ask for the
 * journey code or the free-journey flag of a given day, and both answers come from the same lookup
 * over jornadaPeriodos. The boxed flags and the list are stored exactly as passed in.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.vo.cartaoponto.JornadaPeriodoVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.exception.ContextedRuntimeException;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class BasePontoData {
	
	private String vinculoCodigo;
	private Date dataBaseDsr;
	private Boolean hasSobreaviso;
	/**
	 * Searched in list order; the first period that contains a date wins.
	 */
	private List<JornadaPeriodoVO> jornadaPeriodos;
	/**
	 * Parsed once in the constructor; hasLimitOfHorasExtras reports whether this ended up
	 * non-null.
	 */
	private Duration limiteDeHorasExtras;
	private String descontarDsrInjustificada;
	private String eventoDescontoDSRFaltaInjustificada;
	private Boolean hasCompensacoes;
	private Boolean hasFaltas;
	private Boolean hasTrocaDeTurno;
	private Boolean hasPontoFacultativo;
	private Boolean hasPontoFacultativoNominal;
	private Date dataAdmissao;
	

	public BasePontoData(String vinculoCodigo, String limiteHorasExtras,
			Date dataBaseDsr, String descontarDsrInjustificada, String eventoDescontoDSRFaltaInjustificada, 
			Boolean hasCompensacoes, Boolean hasFaltas, 
			Boolean hasSobreaviso, Boolean hasTrocaDeTurno, Boolean hasPontoFacultativo, 
			Boolean hasPontoFacultativoNominal, List<JornadaPeriodoVO> jornadaPeriodos,
			Date dataAdmissao
			) {
		super();
		this.vinculoCodigo = vinculoCodigo;
		this.dataBaseDsr = dataBaseDsr;
		this.descontarDsrInjustificada = descontarDsrInjustificada;
		this.eventoDescontoDSRFaltaInjustificada = eventoDescontoDSRFaltaInjustificada;
		this.hasSobreaviso = hasSobreaviso;
		this.hasTrocaDeTurno = hasTrocaDeTurno;
		this.hasPontoFacultativo = hasPontoFacultativo;
		this.hasPontoFacultativoNominal = hasPontoFacultativoNominal;
		this.jornadaPeriodos = jornadaPeriodos;
		this.dataAdmissao = dataAdmissao;
		// A value starting with two spaces and a colon has a blank hour part, so an empty string
		// is parsed instead of the raw text. Any other value, null included, goes to
		// TimeUtils.toDuration unchanged.
		if (limiteHorasExtras != null && limiteHorasExtras.startsWith("  :")) {
			limiteDeHorasExtras = TimeUtils.toDuration("");
		} else {
			this.limiteDeHorasExtras = TimeUtils.toDuration(limiteHorasExtras);
		}
		this.hasCompensacoes = hasCompensacoes;
		this.hasFaltas = hasFaltas;
	}
	
	public String getVinculoCodigo() {
		return vinculoCodigo;
	}
	
	public Date getDataBaseDsr() {
		return dataBaseDsr;
	}
	
	/**
	 * Throws ContextedRuntimeException when no period covers the date, just as isJornadaLivre
	 * does.
	 */
	public Short getJornada(Date dataPonto) {
		return getJornadaPeriodo(dataPonto).getJornadaCodigo();
	}

	public Boolean isJornadaLivre(Date dataPonto) {
		return getJornadaPeriodo(dataPonto).isJornadaLivre();
	}

	/**
	 * Linear scan over epoch millis with both bounds inclusive. For example, a punch exactly at a
	 * period's end time matches that period; if the next period starts at that same instant,
	 * whichever one is listed first is returned.
	 */
	private JornadaPeriodoVO getJornadaPeriodo(Date dataPonto) {
		DateTime dateTimeDoPonto = new DateTime(dataPonto);
		for (JornadaPeriodoVO jornadaPeriodo : jornadaPeriodos) {
			if (dateTimeDoPonto.getMillis() >= jornadaPeriodo.getPeriodo().getStartMillis() &&
					dateTimeDoPonto.getMillis() <= jornadaPeriodo.getPeriodo().getEndMillis()) {
				return jornadaPeriodo;
			}
		}
		// The failure carries the requested date and the full period list as context values for
		// diagnosis.
		throw new ContextedRuntimeException("Jornada não encontrada").addContextValue("DATA_PONTO", dataPonto).addContextValue("PERIODOS", jornadaPeriodos);
	}

	public List<JornadaPeriodoVO> getJornadaPeriodos() {
		return jornadaPeriodos;
	}

	public Duration getLimiteDeHorasExtras() {
		return limiteDeHorasExtras;
	}
	
	/**
	 * True only when the constructor produced a non-null Duration.
	 */
	public boolean hasLimitOfHorasExtras() {
		return (limiteDeHorasExtras != null);
	}

	public String getDescontarDsrInjustificada() {
		return descontarDsrInjustificada;
	}

	public String getEventoDescontoDSRFaltaInjustificada() {
		return eventoDescontoDSRFaltaInjustificada;
	}

	/**
	 * Boxed flags are returned as given and may be null; unboxing a null one in a condition throws
	 * NullPointerException.
	 */
	public Boolean hasCompensacoes() {
		return hasCompensacoes;
	}

	public Boolean hasFaltas() {
		return hasFaltas;
	}

	public Boolean hasSobreaviso() {
		return hasSobreaviso;
	}

	public Boolean hasTrocaDeTurno() {
		return hasTrocaDeTurno;
	}

	public Boolean hasPontoFacultativo() {
		return hasPontoFacultativo;
	}

	public Boolean hasPontoFacultativoNominal() {
		return hasPontoFacultativoNominal;
	}

	public Date getDataAdmissao() {
		return dataAdmissao;
	}
}
