/*
 * Holds one exported clock punch and renders it as fixed-layout text lines. toString gives a
 * record starting with 2 that carries every field, and toStringAFD gives a shorter record starting
 * with 3 with only date, time and PIS. compareTo orders punches by date, then time, then tipo, so
 * a sorted collection lists them chronologically.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class BatidaExpotadaVo implements Comparable<BatidaExpotadaVo> {

    private Date data;
    private String hora;
    private String pis;
    private String numeroDeFabricacaoREP;
    private String tipo;
    private String movimentoDoPeriodo;
    private String motivo;

    public BatidaExpotadaVo(Date data, String hora, String pis, String numeroDeFabricacaoREP, String tipo, String movimentoDoPeriodo, String motivo) {
        this.data = data;
        this.hora = hora;
        this.pis = pis;
        this.numeroDeFabricacaoREP = numeroDeFabricacaoREP;
        this.tipo = tipo;
        this.movimentoDoPeriodo = movimentoDoPeriodo;
        this.motivo = motivo;
    }

    public Date getData() {
        return data;
    }

    public String getHora() {
        return hora;
    }

    public String getPis() {
        return pis;
    }

    public String getNumeroDeFabricacaoREP() {
        return numeroDeFabricacaoREP;
    }

    public String getTipo() {
        return tipo;
    }

    public String getMovimentoDoPeriodo() {
        return movimentoDoPeriodo;
    }

    public String getMotivo() {
        return motivo;
    }

    @Override
    public String toString() {
        // The date becomes ddMMyyyy, 08:30 becomes 0830, and pis 123 becomes 000000000123. leftPad
        // and rightPad never cut longer values, so the line grows if pis exceeds 12 or motivo 100
        // characters.
        return 2 + SIPDateUtil.toString("ddMMyyyy", data)
                + hora.replace(":", "")
                + StringUtils.leftPad(pis, 12, '0')
                + numeroDeFabricacaoREP
                + movimentoDoPeriodo
                + tipo
                + StringUtils.rightPad(motivo, 100, " ");
    }

    public String toStringAFD() {
        return 3 + SIPDateUtil.toString("ddMMyyyy", data)
                + hora.replace(":", "")
                + StringUtils.leftPad(pis, 12, '0');
    }

    @Override
    public int compareTo(BatidaExpotadaVo o) {
        // yyyyMMdd keeps the lexical order of the key chronological
        String o1Key = SIPDateUtil.toString("yyyyMMdd", data) + hora + tipo;
        String o2Key = SIPDateUtil.toString("yyyyMMdd", o.data) + o.hora + o.tipo;

        // hora keeps its colons here, so it must have a fixed width such as HH:mm for string order
        // to match time order. Equal date and hora fall back to tipo, and pis or REP are never
        // compared.
        return o1Key.compareTo(o2Key);
    }
}
