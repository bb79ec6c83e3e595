/*
 * Splits a date range into weeks that run from domingo to sabado, then collects the days a user
 * marked as selected. setPeriodo fills the list of SemanaSelecionavel from
 * SIPDateUtil.getDatesBetween and closes a week at each day numbered 7. getDatasSelecionadas walks
 * that list and reads the selecionado flag of each DiaSelecionavel. setPeriodo or
 * setSemanaSelecionaveis must run before getDatasSelecionadas, which iterates the list directly.
 */
package br.com.zalleto.sip.commmons.utils;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Agenda {

    private List<SemanaSelecionavel> semanaSelecionaveis;

    /**
     * Replaces any earlier weeks. A range from a Wednesday to the next Tuesday yields two weeks:
     * Wednesday to Saturday, then Sunday to Tuesday, each with its other days left empty.
     */
    public void setPeriodo(Date inicio, Date end) {
        semanaSelecionaveis = new LinkedList<>();
        List<Date> datas = new LinkedList<>();
        for (Date date : SIPDateUtil.getDatesBetween(inicio, end)) {
            datas.add(date);
            // Day 7 is the slot SemanaSelecionavel fills as sabado, so each Saturday ends a week.
            if (SIPDateUtil.getWeekDay(date) == 7) {
                semanaSelecionaveis.add(new SemanaSelecionavel(datas));
                // The new week has already copied each date into its day slots in its constructor,
                // so clearing and reusing this buffer leaves that week unchanged.
                datas.clear();
            }
        }

        // Adds the last, partial week when the range ends before a Saturday; an empty range adds
        // no week.
        if (!datas.isEmpty()) {
            semanaSelecionaveis.add(new SemanaSelecionavel(datas));
        }
    }

    /**
     * Builds a new list on each call, ordered week by week and, within a week, from domingo to
     * sabado.
     */
    public List<Date> getDatasSelecionadas() {
        List<Date> datas = new LinkedList<>();
        for (SemanaSelecionavel semanaSelecionavel : semanaSelecionaveis) {
            if (semanaSelecionavel.getDomingo().getSelecionado()) {
                datas.add(semanaSelecionavel.getDomingo().getData());
            }
            if (semanaSelecionavel.getSegunda().getSelecionado()) {
                datas.add(semanaSelecionavel.getSegunda().getData());
            }
            if (semanaSelecionavel.getTerca().getSelecionado()) {
                datas.add(semanaSelecionavel.getTerca().getData());
            }
            if (semanaSelecionavel.getQuarta().getSelecionado()) {
                datas.add(semanaSelecionavel.getQuarta().getData());
            }
            if (semanaSelecionavel.getQuinta().getSelecionado()) {
                datas.add(semanaSelecionavel.getQuinta().getData());
            }
            if (semanaSelecionavel.getSexta().getSelecionado()) {
                datas.add(semanaSelecionavel.getSexta().getData());
            }
            if (semanaSelecionavel.getSabado().getSelecionado()) {
                datas.add(semanaSelecionavel.getSabado().getData());
            }
        }
        return datas;
    }

    public List<SemanaSelecionavel> getSemanaSelecionaveis() {
        return semanaSelecionaveis;
    }

    public void setSemanaSelecionaveis(List<SemanaSelecionavel> semanaSelecionaveis) {
        this.semanaSelecionaveis = semanaSelecionaveis;
    }

}
