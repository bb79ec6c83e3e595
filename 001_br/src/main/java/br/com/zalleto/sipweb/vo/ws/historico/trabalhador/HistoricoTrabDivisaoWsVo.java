/*
 * Describes one divisao history entry for a worker: a document's type, number, date and note, plus
 * the divisao code and name. It marshals as an item element whose values are all attributes with
 * hyphenated names, read from the annotated getters rather than the private fields. Only
 * dataDocumento is a date, stored as a Date and written as dd-MM-yyyy text.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shares the item root name with the cargo and local-trabalho classes. Each propOrder entry names
 * a getter property and must match one.
 */
@XmlRootElement(name = "item")
@XmlType(propOrder = { "tipoDocumentoCodigo", "tipoDocumentoDescricao", "numeroDocumento", "dataDocumento", "observacao",
    "divisaoCodigo", "divisaoNome" })
public class HistoricoTrabDivisaoWsVo {

    private Integer tipoDocumentoCodigo;
    private String tipoDocumentoDescricao;
    private String numeroDocumento;
    private Date dataDocumento;
    private String observacao;
    private String divisaoCodigo;
    private String divisaoNome;
    
    public HistoricoTrabDivisaoWsVo() {
    }

    // Sets all seven fields at once, in propOrder sequence.
    public HistoricoTrabDivisaoWsVo(Integer tipoDocumentoCodigo, String tipoDocumentoDescricao, String numeroDocumento,
            Date dataDocumento, String observacao, String divisaoCodigo, String divisaoNome) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.observacao = observacao;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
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

    // SIPDateUtil formats the stored Date with dd-MM-yyyy, day first and a four-digit year.
    // Because the getter returns String and the setter takes Date, the XML attribute holds that
    // text.
    @XmlAttribute(name = "data-documento")
    public String getDataDocumento() {
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataDocumento);
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    // The attribute name defaults to observacao, the property name, because no name is given.
    @XmlAttribute
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @XmlAttribute(name = "divisao-codigo")
    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    @XmlAttribute(name = "divisao-nome")
    public String getDivisaoNome() {
        return divisaoNome;
    }

    public void setDivisaoNome(String divisaoNome) {
        this.divisaoNome = divisaoNome;
    }
}
