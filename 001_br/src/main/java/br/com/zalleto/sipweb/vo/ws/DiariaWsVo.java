/*
 * Gives the XML view of one daily allowance record. It covers the start and end of the trip, its
 * type, destination, reason, payment date and amount. The constructor takes the type as a numeric
 * code and turns it into a descriptive text once. All three dates go through DateJaxbAdapter when
 * marshalled, while the two times stay as plain strings. Every property is written as an
 * attribute, in the order given by propOrder.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.commons.jaxb.adapter.DateJaxbAdapter;
import br.com.zalleto.sip.persistence.entity.TipoDiaria;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "diaria")
@XmlType(propOrder = {"dataInicio", "horaInicio", "dataTermino", "horaTermino",
        "tipo", "destino", "motivo", "dataPagamento", "valor"})
public class DiariaWsVo {

    private Date dataInicio;
    private String horaInicio;
    private Date dataTermino;
    private String horaTermino;
    private String tipo;
    private String destino;
    private String motivo;
    private Date dataPagamento;
    private Double valor;

    public DiariaWsVo() {
    }

    // tipo comes in as an Integer code but is stored as its description. The other arguments are
    // stored as they are.
    public DiariaWsVo(Date dataInicio, String horaInicio, Date dataTermino, String horaTermino,
            Integer tipo, String destino, String motivo, Date dataPagamento, Double valor) {
        this.dataInicio = dataInicio;
        this.horaInicio = horaInicio;
        this.dataTermino = dataTermino;
        this.horaTermino = horaTermino;
        // The null check covers a code that TipoDiaria.of does not resolve. In that case the tipo
        // attribute is left null rather than failing.
        TipoDiaria tipoDiaria = TipoDiaria.of(tipo);
        this.tipo = tipoDiaria != null ? tipoDiaria.getDescricao() : null;
        this.destino = destino;
        this.motivo = motivo;
        this.dataPagamento = dataPagamento;
        this.valor = valor;
    }

    @XmlAttribute(name = "data-inicio")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    // Times are kept as the caller's strings, with no parsing or checking. Any format is passed
    // through unchanged.
    @XmlAttribute(name = "hora-inicio")
    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    @XmlAttribute(name = "data-termino")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataTermino() {
        return dataTermino;
    }

    public void setDataTermino(Date dataTermino) {
        this.dataTermino = dataTermino;
    }

    @XmlAttribute(name = "hora-termino")
    public String getHoraTermino() {
        return horaTermino;
    }

    public void setHoraTermino(String horaTermino) {
        this.horaTermino = horaTermino;
    }

    @XmlAttribute
    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @XmlAttribute
    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    @XmlAttribute
    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    @XmlAttribute(name = "data-pagamento")
    @XmlJavaTypeAdapter(DateJaxbAdapter.class)
    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    // A null Double leaves the valor attribute out of the XML.
    @XmlAttribute
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

}
