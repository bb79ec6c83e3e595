/*
 * Places a day's clock punches into the slots of a Ponto, trying the PontoMovimento values in
 * their declared order. encaixar first gives each punch a slot, then writes automatic punches for
 * the slots the Jornada marks automatic. A punch takes the first configured, still-empty slot
 * whose window contains its time. If no such slot exists, it takes the first configured empty slot
 * at any time. Instances are built only through of and change the given Ponto in place. The punch
 * list is read in the order given, so an earlier punch claims a slot before a later one.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.JornadaDiaSemana;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;

import java.util.List;

import org.joda.time.LocalTime;

/**
 *
 * Classe utilizada para encaixar as batidas em uma entidade ponto aplicando a
 * ordem dos registros da entidade PontoMovimentos, ou seja, se a config da
 * empresa for: Hora_C1 -> Hora_B1 -> Hora_C2 -> Hora_B2
 *
 * Esta classe garantirá que as batidas sejam inseridas nessa ordem
 *
 *
 */
public class EncaixadorComOrdem {

    /**
     * Read once per instance. The enum's declaration order is the order in which slots are tried,
     * so reordering PontoMovimento changes which slot a punch lands in.
     */
    private final PontoMovimento[] movimentos = PontoMovimento.values();
    private Ponto ponto;
    private List<PontoAfdBatidas> batidas;

    private EncaixadorComOrdem(Ponto ponto, List<PontoAfdBatidas> batidas) {
        this.ponto = ponto;
        this.batidas = batidas;
    }

    /**
     * Real punches are placed before automatic ones, so the isEmpty checks during placement see
     * only slots filled by real punches.
     */
    public void encaixar() throws Exception {
        setBatidas();
        addBatidasAutomaticas();
    }

    /**
     * A Ponto without a JornadaDia takes the normal path. Only a day whose JornadaDiaSemana
     * reports isTurno goes to setBatidasTurno.
     */
    private void setBatidas() throws Exception {
    	
    	JornadaDiaSemana dia = null;
    	
    	if(ponto.getJornadaDia() != null){
    		dia =	ponto.getJornadaDia().getJornadaDiasPK().getDia();
    	}
    	
        if (dia != null && dia.isTurno()) {
            setBatidasTurno();
        } else {
            setBatidasNormal();
        }

    }

    /**
     * Each punch is placed on its own, and a filled slot is skipped by later punches through
     * isEmpty. Extra punches are therefore dropped with no error. Example: with only C1 and B1
     * configured and punches at 08:00, 12:00 and 13:00, the first two fill C1 and B1 and 13:00
     * finds no empty slot, so movimento stays null and nothing is set.
     */
    private void setBatidasNormal() throws Exception {
        for (PontoAfdBatidas batida : batidas) {

            boolean automatica = false;

            PontoMovimento movimento = null;
            for (PontoMovimento m : movimentos) {

                if (m.isPeriodoConfigurado(ponto.getJornadaDia())) {

                    // Shora is parsed with LocalTime.parse, so a value in a format it rejects
                    // throws and ends the whole encaixar call.
                    if (m.isBetweenAAndB(ponto.getJornadaDia(), LocalTime.parse(batida.getShora()))) {

                        if (m.isEmpty(ponto)) {
                            movimento = m;
                            break;
                        }
                    }
                }
            }

            if (!automatica) {

                //se nao inseriu na faixa de horario
                //agora vai inserir em qualquer horario
                if (movimento == null) {

                    // The fallback ignores the time window, so an out-of-window punch can take a
                    // slot that belongs to a later period, if that slot comes first in enum order.
                    for (PontoMovimento m : movimentos) {

                        if (m.isPeriodoConfigurado(ponto.getJornadaDia())) {

                            if (m.isEmpty(ponto)) {
                                movimento = m;
                                break;
                            }

                        }
                    }
                }

                if (movimento != null) {
                    // The slot receives both the time string and the full date-time of the punch.
                    movimento.set(ponto, batida.getShora(), batida.getDataHora());
                }

            }
        }
    }

    /**
     * Uses the same two-step matching as setBatidasNormal: a window match first, then the first
     * configured empty slot.
     */
    private void setBatidasTurno() throws Exception {
        for (PontoAfdBatidas batida : batidas) {

            boolean automatica = false;

            PontoMovimento movimento = null;
            for (PontoMovimento m : movimentos) {

                if (m.isPeriodoConfigurado(ponto.getJornadaDia())) {

                    if (m.isBetweenAAndB(ponto.getJornadaDia(), LocalTime.parse(batida.getShora()))) {

                        if (m.isEmpty(ponto)) {
                            movimento = m;
                            break;
                        }
                    }
                }
            }

            if (!automatica) {

                //se nao inseriu na faixa de horario
                //agora vai inserir em qualquer horario
                if (movimento == null) {

                    for (PontoMovimento m : movimentos) {

                        if (m.isPeriodoConfigurado(ponto.getJornadaDia())) {

                            if (m.isEmpty(ponto)) {
                                movimento = m;
                                break;
                            }

                        }
                    }
                }

                if (movimento != null) {
                    movimento.set(ponto, batida.getShora(), batida.getDataHora());
                }

            }
        }
    }

    /**
     * Does nothing when the Ponto has no JornadaDia, and a slot is considered only when the day's
     * Jornada is non-null. The value written comes from getAutomatic for the day, not from any
     * punch.
     */
    private void addBatidasAutomaticas() throws Exception {
        JornadaDia jornadaDia = ponto.getJornadaDia();
        if (jornadaDia != null) {
            for (PontoMovimento movimento : movimentos) {
                Jornada jornada = jornadaDia.getJornada();
                if (jornada != null && movimento.isAutomatic(jornada,
                        jornadaDia)) {
                    String batidaAutomatica = movimento.getAutomatic(jornadaDia);
                    movimento.set(ponto, batidaAutomatica);
                }
            }
        }
    }

    /**
     * The only way to create an instance, since the constructor is private. Each instance binds
     * one Ponto and its punch list.
     */
    public static EncaixadorComOrdem of(Ponto ponto, List<PontoAfdBatidas> batidas) {
        return new EncaixadorComOrdem(ponto, batidas);
    }

}
