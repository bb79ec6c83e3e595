/*
 * One payslip line: the event code and name, the reference shown on the payslip (refhollerit)
 * and the amount as a provento or a desconto. Written as attributes of an evento element.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB creates an instance through the no-argument constructor and then fills it through the
 * setters. Once propOrder is given, JAXB refuses a class that has a mapped property missing from
 * it, so a new getter and setter pair must also be added to that list.
 */
@XmlRootElement(name = "evento")
@XmlType(propOrder = {"codigo", "nome", "referencia", "provento", "desconto"})
public class EventoVo {

    private String codigo;
    private String nome;
    private String referencia;
    // provento and desconto are boxed Doubles, so either one can be null. JAXB writes no attribute
    // for a null value, so that amount is simply absent from the evento element.
    private Double provento;
    private Double desconto;

    public EventoVo() {
    }

    public EventoVo(String codigo, String nome, String referencia, Double provento, Double desconto) {
        this.codigo = codigo;
        this.nome = nome;
        this.referencia = referencia;
        this.provento = provento;
        this.desconto = desconto;
    }

    // Each getter carries @XmlAttribute, so the value becomes an attribute of evento and not a
    // child element. The matching setter is what lets JAXB read the value back when unmarshalling.
    @XmlAttribute
    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @XmlAttribute
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @XmlAttribute
    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    @XmlAttribute
    public Double getProvento() {
        return provento;
    }

    public void setProvento(Double provento) {
        this.provento = provento;
    }

    @XmlAttribute
    public Double getDesconto() {
        return desconto;
    }

    public void setDesconto(Double desconto) {
        this.desconto = desconto;
    }
}
