/*
 * Holds one worker's row in the hour-balance-by-event report: identity fields plus the ponto
 * events that add to the balance and those that subtract from it. getSaldo nets the two lists into
 * a formatted duration, and getEventos merges them into one date-ordered list. Equality depends on
 * registro alone.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.joda.time.Duration;

public class RelacaoSaldoHoraPorEventoVO {

    private String registro;
    private Integer matricula;
    private Short contrato;
    private String nome;
    /**
     * Both lists start empty, so the totals and getEventos work before any setter runs. The
     * setters replace the whole list rather than its contents.
     */
    private List<PontoEventoVO> eventosSoma = new ArrayList<>();
    private List<PontoEventoVO> eventosDesconto = new ArrayList<>();

    public RelacaoSaldoHoraPorEventoVO(String registro, Integer matricula, Short contrato, String nome) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public List<PontoEventoVO> getEventosSoma() {
        return eventosSoma;
    }

    public List<PontoEventoVO> getEventosDesconto() {
        return eventosDesconto;
    }

    /**
     * Stores the quantity of each discount event as negative in place; repeated calls keep it
     * negative, and getSaldo still subtracts discounts. Result is sorted by date ascending.
     */
    public List<PontoEventoVO> getEventos() {
        final List<PontoEventoVO> eventosVO = new ArrayList<>();
        if (!eventosSoma.isEmpty()) {
            eventosVO.addAll(eventosSoma);
        }
        if (!eventosDesconto.isEmpty()) {
            // Eventos de desconto entram com a quantidade negativa
            for (PontoEventoVO vo : eventosDesconto) {
                vo.setQuantidadeMillis(-Math.abs(vo.getQuantidadeMillis()));
                eventosVO.add(vo);
            }
        }
        // Collections.sort is stable, so events with equal dates keep the summed events before the
        // discounts, each in its original list order.
        Collections.sort(eventosVO, new Comparator<PontoEventoVO>() {
            @Override
            public int compare(final PontoEventoVO o1, final PontoEventoVO o2) {
                return o1.getData().compareTo(o2.getData());
            }
        });
        return eventosVO;
    }

    public void setEventosSoma(List<PontoEventoVO> eventosSoma) {
        this.eventosSoma = eventosSoma;
    }

    public void setEventosDesconto(List<PontoEventoVO> eventosDesconto) {
        this.eventosDesconto = eventosDesconto;
    }
    
    /**
     * Adds the raw millisecond quantities and keeps their signs; an empty list gives
     * Duration.ZERO.
     */
    public Duration getTotalOfList(List<PontoEventoVO> listaEventos) {
        Duration duration = Duration.ZERO;
        for (PontoEventoVO pontoEvento : listaEventos) {
            duration = duration.plus(pontoEvento.getQuantidadeMillis());
        }
        return duration;
    }

    public String getSaldo() {
        Duration duration = Duration.ZERO;
        duration = duration.plus(this.getTotalOfList(eventosSoma));
        // Because this takes the absolute value of the discount total, the result is the same
        // whether or not getEventos has already made the discount quantities negative. For
        // example, summed events of 2h and 1h30 with a 45min discount, stored as 45min or as
        // -45min, give 3h30 minus 45min, a balance of 2h45.
        duration = duration.minus(Math.abs(this.getTotalOfList(eventosDesconto).getMillis()));
        return TimeUtils.durationToString(duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RelacaoSaldoHoraPorEventoVO that = (RelacaoSaldoHoraPorEventoVO) o;
        // Only registro decides equality, and hashCode uses the same field. A set or map therefore
        // keeps a single row per registro, even when matricula, contrato or nome differ.
        return registro.equals(that.registro);                

    }

    @Override
    public int hashCode() {
        return Objects.hash(registro);
    }
}
