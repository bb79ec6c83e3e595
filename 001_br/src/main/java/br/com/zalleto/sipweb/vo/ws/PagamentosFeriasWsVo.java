/*
 * Holds a gozo start and end date pair, marshalled as the gozo-inicio and gozo-fim attributes and
 * converted through DateJaxbAdapter. PeriodoAquisitivoWsVo lists these as its pagamento elements.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlType(propOrder = {"gozoInicio", "gozoFim"})
public class PagamentosFeriasWsVo {

    private Date gozoInicio;
    private Date gozoFim;

    public PagamentosFeriasWsVo() {
    }

    public PagamentosFeriasWsVo(Date gozoInicio, Date gozoFim) {
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
    }

    // There are no setters, so in Java code both dates can be set only through the two-argument
    // constructor.
    @XmlAttribute(name = "gozo-inicio")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getGozoInicio() {
        return gozoInicio;
    }

    @XmlAttribute(name = "gozo-fim")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getGozoFim() {
        return gozoFim;
    }
}
