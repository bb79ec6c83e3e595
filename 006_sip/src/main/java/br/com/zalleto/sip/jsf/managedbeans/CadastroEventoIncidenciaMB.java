/*
 * Controls whether the event form offers the accumulation method. init takes the Evento from the
 * view bean "eventoEditMB", and carregarFormaApuracao sets ativarFormaApuracao from the event's
 * average type.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoFormaAcumulada;
import br.com.zalleto.sip.persistence.entity.TipoMediaEvento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "eventoIncidenciaMB")
public class CadastroEventoIncidenciaMB implements Serializable {

	private static final long serialVersionUID = 1L;
	private TipoMediaEvento[] tipoMediaEvento = TipoMediaEvento.values();
	private EventoFormaAcumulada[] eventoFormaAcumulada = EventoFormaAcumulada.values();
	private CadastroEventoEditMB eventoEditMB;
	/**
	 * This new Evento is replaced in init by the edit bean's instance.
	 */
	private Evento evento = new Evento();
	/**
	 * Null until carregarFormaApuracao first runs.
	 */
	private Boolean ativarFormaApuracao;

	@PostConstruct
	private void init() {
		// The Evento is fetched only once, here, so a later change to the edit bean's Evento is
		// not seen unless setEvento is called.
		eventoEditMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
		evento = eventoEditMB.getEvento();
	}

	public void carregarFormaApuracao() {
		// True for MEDIA_12, MEDIA_MESES, MEDIA_HORA_SALARIO or MEDIA_AVOS and false for any other
		// type; the type and its id must be non-null.
		if (evento.getTipoMedia().getId().equals(TipoMediaEvento.MEDIA_12.getId())
				|| evento.getTipoMedia().getId().equals(TipoMediaEvento.MEDIA_MESES.getId())
				|| evento.getTipoMedia().getId().equals(TipoMediaEvento.MEDIA_HORA_SALARIO.getId())
				|| evento.getTipoMedia().getId().equals(TipoMediaEvento.MEDIA_AVOS.getId())) {
			setAtivarFormaApuracao(true);
		} else {
			setAtivarFormaApuracao(false);
		}
	}

	public TipoMediaEvento[] getTipoMediaEvento() {
		return tipoMediaEvento;
	}

	public void setTipoMediaEvento(TipoMediaEvento[] tipoMediaEvento) {
		this.tipoMediaEvento = tipoMediaEvento;
	}

	public EventoFormaAcumulada[] getEventoFormaAcumulada() {
		return eventoFormaAcumulada;
	}

	public void setEventoFormaAcumulada(EventoFormaAcumulada[] eventoFormaAcumulada) {
		this.eventoFormaAcumulada = eventoFormaAcumulada;
	}

	public Evento getEvento() {
		return evento;
	}

	public void setEvento(Evento evento) {
		this.evento = evento;
	}

	public Boolean getAtivarFormaApuracao() {
		return ativarFormaApuracao;
	}

	public void setAtivarFormaApuracao(Boolean ativarFormaApuracao) {
		this.ativarFormaApuracao = ativarFormaApuracao;
	}

}
