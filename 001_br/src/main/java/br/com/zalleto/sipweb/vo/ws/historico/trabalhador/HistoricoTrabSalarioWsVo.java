/*
 * Holds one salary history entry for a worker as a JAXB-bound value object marshalled as an item
 * element whose eight properties all appear as XML attributes. It is filled either by the
 * eight-argument constructor or by the no-argument constructor plus setters. The date is stored as
 * a Date but read out as formatted text, and the salary comes in as BigDecimal but is kept as
 * Double.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalled on its own, an instance becomes the root element item; propOrder names all eight
 * properties, matching the getter names below.
 */
@XmlRootElement(name = "item")
@XmlType(propOrder = { "tipoDocumentoCodigo", "tipoDocumentoDescricao", "numeroDocumento", "dataDocumento", "observacao",
        "salarioCodigo", "salarioDescricao", "salarioValor" })
public class HistoricoTrabSalarioWsVo {

    private Integer tipoDocumentoCodigo;
    private String tipoDocumentoDescricao;
    private String numeroDocumento;
    private Date dataDocumento;
    private String observacao;
    private String salarioCodigo;
    private String salarioDescricao;
    // Kept as Double rather than BigDecimal, so the constructor converts its BigDecimal argument
    // while the setter and getter work directly in Double.
    private Double salarioValor;

    // JAXB creates instances through a no-argument constructor when unmarshalling; every field
    // starts as null.
    public HistoricoTrabSalarioWsVo() {
    }

    public HistoricoTrabSalarioWsVo(Integer tipoDocumentoCodigo, String tipoDocumentoDescricao, String numeroDocumento,
                                    Date dataDocumento, String observacao, String salarioCodigo,
                                    String salarioDescricao, BigDecimal salarioValor) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.observacao = observacao;
        this.salarioCodigo = salarioCodigo;
        this.salarioDescricao = salarioDescricao;
        // doubleValue converts the BigDecimal, so a null salarioValor throws NullPointerException
        // here, and fractional digits survive only as far as a double can hold them.
        this.salarioValor = salarioValor.doubleValue();
    }

    @XmlAttribute(name = "tipo-documento-codigo")
    public Integer getTipoDocumentoCodigo() {
        return tipoDocumentoCodigo;
    }

    public void setTipoDocumentoCodigo(Integer tipoDocumentoCodigo) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
    }

    @XmlAttribute(name = "tipo-documento-descricao")
    public String getTipoDocumentoDescricao() {
        return tipoDocumentoDescricao;
    }

    public void setTipoDocumentoDescricao(String tipoDocumentoDescricao) {
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
    }

    @XmlAttribute(name = "numero-documento")
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    @XmlAttribute(name = "data-documento")
    public String getDataDocumento() {
        // Formats the stored Date through SIPDateUtil with the day-month-year dashed pattern, so
        // the attribute carries text even though the setter takes a Date.
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataDocumento);
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    // With no name given, JAXB derives the attribute name from the property, observacao, unlike
    // the hyphenated names on the other attributes.
    @XmlAttribute
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @XmlAttribute(name = "salario-codigo")
    public String getSalarioCodigo() {
        return salarioCodigo;
    }

    public void setSalarioCodigo(String salarioCodigo) {
        this.salarioCodigo = salarioCodigo;
    }

    @XmlAttribute(name = "salario-descricao")
    public String getSalarioDescricao() {
        return salarioDescricao;
    }

    public void setSalarioDescricao(String salarioDescricao) {
        this.salarioDescricao = salarioDescricao;
    }

    @XmlAttribute(name = "salario-valor")
    public Double getSalarioValor() {
        return salarioValor;
    }

    public void setSalarioValor(Double salarioValor) {
        this.salarioValor = salarioValor;
    }
}
