/*
 * Carries one absence of a worker as XML attributes: matricula, contrato, event code and name, day
 * count and date. The Date is stored as given and formatted only when getData is read.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One absence of a worker (matricula, contrato): the event, its day count and date. The date goes
 * out as dd-MM-yyyy text.
 */
@XmlRootElement(name = "falta")
@XmlType(propOrder = {"matricula", "contrato", "eventoCodigo", "evento", "dias", "data"})
public class FaltaWsVo {

    private Integer matricula;
    // contrato is a Short, so it holds whole numbers up to 32767.
    private Short contrato;
    private String eventoCodigo;
    private String evento;
    // dias is a Double, so a fractional count such as 0.5 for half a day is written as it is.
    private Double dias;
    private Date data;

    public FaltaWsVo() {
    }

    public FaltaWsVo(Integer matricula, Short contrato, String eventoCodigo, String evento, Double dias, Date data) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.eventoCodigo = eventoCodigo;
        this.evento = evento;
        this.dias = dias;
        this.data = data;
    }

    @XmlAttribute
    public Integer getMatricula() {
        return matricula;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    @XmlAttribute
    public Short getContrato() {
        return contrato;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    // The XML name is evento-codigo, but propOrder refers to the Java property eventoCodigo. A
    // rename must change the Java name in propOrder and the XML name here separately.
    @XmlAttribute(name = "evento-codigo")
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    @XmlAttribute
    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @XmlAttribute
    public Double getDias() {
        return dias;
    }

    public void setDias(Double dias) {
        this.dias = dias;
    }

    // The Date is formatted on every read with the pattern dd-MM-yyyy, so a date on day 9 of month
    // 11 is written as "09-11-" followed by the four-digit year.
    @XmlAttribute
    public String getData() {
        return SIPDateUtil.toString("dd-MM-yyyy", data);
    }

    public void setData(Date data) {
        this.data = data;
    }
}
