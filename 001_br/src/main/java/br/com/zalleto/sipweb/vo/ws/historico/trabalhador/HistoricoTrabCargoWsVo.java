/*
 * Describes one cargo history entry for a worker: a document's type, number, date and note, plus
 * the cargo code, name, and posse and exercicio dates. It marshals as an item element whose values
 * are all attributes with hyphenated names, taken from the annotated getters. The dates are stored
 * as Date and handed out only as formatted text.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root name item is shared with the divisao and local-trabalho classes, so the element name
 * alone does not tell the entries apart. Each propOrder entry names a getter property and must
 * keep matching one when getters are renamed.
 */
@XmlRootElement(name = "item")
@XmlType(propOrder = { "tipoDocumentoCodigo", "tipoDocumentoDescricao", "numeroDocumento", "dataDocumento", "observacao",
    "cargoCodigo", "cargoNome", "dataPosse", "dataExercicio" })
public class HistoricoTrabCargoWsVo {
    
    private Integer tipoDocumentoCodigo;
    private String tipoDocumentoDescricao;
    private String numeroDocumento;
    private Date dataDocumento;
    private String observacao;
    private String cargoCodigo;
    private String cargoNome;
    private Date dataPosse;
    private Date dataExercicio;
    
    public HistoricoTrabCargoWsVo() {
    }

    // Fills every field in one call, in the same order as propOrder.
    public HistoricoTrabCargoWsVo(Integer tipoDocumentoCodigo, String tipoDocumentoDescricao,
        String numeroDocumento, Date dataDocumento, String observacao,
        String cargoCodigo, String cargoNome, Date dataPosse, Date dataExercicio) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.observacao = observacao;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.dataPosse = dataPosse;
        this.dataExercicio = dataExercicio;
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

    // SIPDateUtil formats with the pattern dd-MM-yyyy: a two-digit day, a two-digit month and a
    // four-digit year joined by hyphens. The getter returns String while the setter takes Date, so
    // the XML value is this text rather than a JAXB date.
    @XmlAttribute(name = "data-documento")
    public String getDataDocumento() {
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataDocumento);
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    // With no name given, the attribute is named observacao after the property.
    @XmlAttribute
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @XmlAttribute(name = "cargo-codigo")
    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    @XmlAttribute(name = "cargo-nome")
    public String getCargoNome() {
        return cargoNome;
    }

    public void setCargoNome(String cargoNome) {
        this.cargoNome = cargoNome;
    }

    // Same dd-MM-yyyy text as data-documento, built from the stored posse Date.
    @XmlAttribute(name = "data-posse")
    public String getDataPosse() {
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataPosse);
    }

    public void setDataPosse(Date dataPosse) {
        this.dataPosse = dataPosse;
    }

    @XmlAttribute(name = "data-exercicio")
    public String getDataExercicio() {
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataExercicio);
    }

    public void setDataExercicio(Date dataExercicio) {
        this.dataExercicio = dataExercicio;
    }
}
