/*
 * Carries a payroll reference's code, month, year and type description as attributes of a
 * referencia element. The constructor copies these out of a Referencia entity.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.Referencia;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A payroll reference reduced to code, month, year and the description of its type.
 */
@XmlRootElement(name = "referencia")
@XmlType(propOrder = {"codigo", "mes", "ano", "tipo"})
public class ReferenciaMinWsVo {

    private Integer codigo;
    private String mes;
    private String ano;
    private String tipo;

    public ReferenciaMinWsVo() {
    }

    // The referencia must not be null.
    public ReferenciaMinWsVo(Referencia referencia) {
        this.codigo = referencia.getCodigo();
        // mes takes the month code from the Referencia, not a month name.
        this.mes = referencia.getMesCodigo();
        this.ano = referencia.getAno();
        // getTipoReferencia is dereferenced directly, so a Referencia without a type throws
        // NullPointerException here, just as a null referencia does.
        this.tipo = referencia.getTipoReferencia().getDescricao();
    }

    @XmlAttribute
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    @XmlAttribute
    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
