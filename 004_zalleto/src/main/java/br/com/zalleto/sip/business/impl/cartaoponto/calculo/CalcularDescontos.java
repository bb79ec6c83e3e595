/*
 * Adjusts the quantity of lateness or early-leave absence events on a worker's punch days
 * according to the jornada's discount flags. execute walks every Ponto in the context and makes it
 * current, so getParametroFalta, getJornada and getJornadaDia answer for that day. It may then
 * raise the event to the full day or to two thirds of the day, or set it aside for a one-third
 * pass across days. Changes are made directly on the PontoEvento objects held in the context's
 * event list.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.ParametroFalta;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Duration;

public class CalcularDescontos {

	private final CalculePontoContext contexto;
	/**
	 * Holds under-one-hour events keyed by punch date, so at most one per day. It is an instance
	 * field, so a second execute call on the same object still sees the earlier entries.
	 */
	private Map<Date, PontoEvento> pontoEventosParaDescontarUmTerco = new HashMap<>();

	public CalcularDescontos(CalculePontoContext contexto) {
		this.contexto = contexto;
	}

	public void execute() {
		for (Ponto ponto : contexto.getPontos()) {
			contexto.setPonto(ponto);

			// The check reads the current Ponto's day; a hour-activity day skips its discounts.
			if(contexto.getJornadaDia() != null &&contexto.getJornadaDia().getHoraAtividade()) {
				continue;
			}

			ParametroFalta parametroFalta = contexto.getParametroFalta();

			if (parametroFalta != null) {
				// When no matching event exists, a zero-quantity placeholder comes back. It fails
				// the 5-minute test below, so it is never changed.
				PontoEvento pontoEvento = findAtrasoOuSaidaAntecipada(parametroFalta.getEventoHorasCodigo(), ponto.getCodigo(), contexto.getEventos());

				// Only amounts strictly over 5 minutes are adjusted, and the three rules run in
				// order on the same event. Example with an 8h day and descontarODiaTodo: 4h30 late
				// is longer than 4h, so it becomes 8h and takes the day-count event code. The
				// two-thirds rule then sees 8h, which is above half the day, and leaves it alone.
				if (pontoEvento.getQuantidade().getMillis() > Duration.standardMinutes(5).getMillis()) {
					Jornada jornada = contexto.getJornada();
					if (jornada.getDescontarODiaTodo()) {
						JornadaDia jornadaDia = contexto.getJornadaDia();
						Duration cargaHorariaDiaria = TimeUtils.toDuration(jornadaDia.getHorasNormais());
						if (pontoEvento.getQuantidade().isLongerThan(cargaHorariaDiaria.dividedBy(2))) {
							pontoEvento.setQuantidade(cargaHorariaDiaria);
							pontoEvento.setEventoCodigo(parametroFalta.getEventoDiasCodigo());
						}
					}

					if (jornada.getDescontarDoisTerco()) {
						JornadaDia jornadaDia = contexto.getJornadaDia();
						Duration cargaHorariaDiaria = TimeUtils.toDuration(jornadaDia.getHorasNormais());
						
						// For amounts over 1 hour and up to half the day, the quantity becomes two
						// thirds of the day. Example with an 8h day: 8h divided by 3 is 2h40,
						// times 2 is 5h20, so 2h late is charged 5h20.
						if (pontoEvento.getQuantidade().getMillis() > Duration.standardHours(1).getMillis() && pontoEvento.getQuantidade().getMillis() <= cargaHorariaDiaria.dividedBy(2).getMillis()) {
							pontoEvento.setQuantidade(cargaHorariaDiaria.dividedBy(3).multipliedBy(2));
						}
					}

					if (jornada.getDescontarUmTerco()) {
						// Amounts from just over 5 minutes up to under 1 hour are only remembered
						// by date at this point.
						if (pontoEvento.getQuantidade().getMillis() < Duration.standardHours(1).getMillis()) {
							pontoEventosParaDescontarUmTerco.put(ponto.getData(), pontoEvento);
						}
					}
				}
			}
		}

		// One third applies only when at least two distinct days qualified; a single such day
		// keeps its real amount. The context is moved back to each date so the right jornadaDia is
		// read, e.g. an 8h day gives 2h40. Afterwards the context's current Ponto is whichever
		// date came last in HashMap order.
		if (pontoEventosParaDescontarUmTerco.size() > 1) {
			for (Map.Entry<Date, PontoEvento> entry : pontoEventosParaDescontarUmTerco.entrySet()) {
				contexto.setPonto(entry.getKey());
				JornadaDia jornadaDia = contexto.getJornadaDia();
				Duration cargaHorariaDiaria = TimeUtils.toDuration(jornadaDia.getHorasNormais());
				PontoEvento pontoEvento = entry.getValue();
				pontoEvento.setQuantidade(cargaHorariaDiaria.dividedBy(3));
			}
		}
	}

	/**
	 * Returns the first event for this ponto with the given event code whose isFalta is true.
	 */
	private PontoEvento findAtrasoOuSaidaAntecipada(String eventoDeAtrasoOuSaidasAntecipada, Integer ponto, List<PontoEvento> pontoEventos) {
		for (PontoEvento evento : pontoEventos) {
			if (evento.getPontoEventoPK().getPonto().equals(ponto) && evento.getEventoCodigo().equals(eventoDeAtrasoOuSaidasAntecipada) && evento.isFalta()) {
				return evento;
			}
		}

		return new PontoEvento.Builder().quantidade(Duration.ZERO).status(StatusEventosPonto.APROVADO).build();

	}
}
