/*
 * Turns a list of dates into one week of seven DiaSelecionavel slots, domingo through sabado. Each
 * date goes to a slot chosen by the weekday number from SIPDateUtil.getWeekDay, 1 for domingo up
 * to 7 for sabado. All slots are created up front, so every getter returns a non-null day even in
 * a partial week. Days that get no date report isVazio.
 */
package br.com.zalleto.sip.commmons.utils;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;
import java.util.List;

public class SemanaSelecionavel {

    private DiaSelecionavel domingo = new DiaSelecionavel();
    private DiaSelecionavel segunda = new DiaSelecionavel();
    private DiaSelecionavel terca = new DiaSelecionavel();
    private DiaSelecionavel quarta = new DiaSelecionavel();
    private DiaSelecionavel quinta = new DiaSelecionavel();
    private DiaSelecionavel sexta = new DiaSelecionavel();
    private DiaSelecionavel sabado = new DiaSelecionavel();

    /**
     * If two dates share a weekday, the later one overwrites the earlier, and a number outside 1
     * to 7 is ignored. Given Thursday, Friday and Saturday, only quinta, sexta and sabado get
     * data. The list is read here but not kept.
     */
    public SemanaSelecionavel(List<Date> datas) {
        for (Date data : datas) {
            int dayOfWeek = SIPDateUtil.getWeekDay(data);
            switch (dayOfWeek) {
                case 1:
                    domingo.setData(data);
                    break;
                case 2:
                    segunda.setData(data);
                    break;
                case 3:
                    terca.setData(data);
                    break;
                case 4:
                    quarta.setData(data);
                    break;
                case 5:
                    quinta.setData(data);
                    break;
                case 6:
                    sexta.setData(data);
                    break;
                case 7:
                    sabado.setData(data);
                    break;
            }
        }
    }

    public DiaSelecionavel getDomingo() {
        return domingo;
    }

    public DiaSelecionavel getSegunda() {
        return segunda;
    }

    public DiaSelecionavel getTerca() {
        return terca;
    }

    public DiaSelecionavel getQuarta() {
        return quarta;
    }

    public DiaSelecionavel getQuinta() {
        return quinta;
    }

    public DiaSelecionavel getSexta() {
        return sexta;
    }

    public DiaSelecionavel getSabado() {
        return sabado;
    }

}
