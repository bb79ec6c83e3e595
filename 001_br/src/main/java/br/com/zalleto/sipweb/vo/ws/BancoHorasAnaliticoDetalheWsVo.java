/*
 * Carries one hour-bank entry as XML attributes. The class has no @XmlRootElement, so it is
 * written inside an enclosing element rather than on its own. The Date is stored as given and
 * turned into text only when getData is read.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * One hour-bank balance entry: hours (decimal), date, event name and the reference month and
 * year it belongs to. The date goes out as dd-MM-yyyy text, like BancoHorasAnaliticoWsVo's.
 */
public class BancoHorasAnaliticoDetalheWsVo {

    /**
     * saldo is a BigDecimal, so fractional hours are kept exactly as given, with no binary
     * rounding.
     */
    private BigDecimal saldo;
    private Date data;
    private String evento;
    private String mes;
    private String ano;

    public BancoHorasAnaliticoDetalheWsVo() {
    }

    public BancoHorasAnaliticoDetalheWsVo(BigDecimal saldo, Date data, String evento, String mes, String ano) {
        this.saldo = saldo;
        this.data = data;
        this.evento = evento;
        this.mes = mes;
        this.ano = ano;
    }

    @XmlAttribute
    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    /**
     * The Date is formatted on every read with the pattern dd-MM-yyyy. For example, the fifth day
     * of March comes out as "05-03-" followed by the four-digit year.
     */
    @XmlAttribute
    public String getData() {
        return SIPDateUtil.toString("dd-MM-yyyy", data);
    }

    public void setData(Date data) {
        this.data = data;
    }

    @XmlAttribute
    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @XmlAttribute
    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @XmlAttribute
    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

}
