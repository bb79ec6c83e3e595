/*
 * Holds one organizational unit history entry for a worker as a JAXB-bound value object marshalled
 * as an item element whose seven properties all appear as XML attributes. It is filled by the
 * seven-argument constructor or by the no-argument constructor plus setters. The document date is
 * stored as a Date but read out as formatted text.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalled on its own, an instance becomes the root element item; propOrder names all seven
 * properties, matching the getter names below.
 */
@XmlRootElement(name = "item")
@XmlType(propOrder = { "tipoDocumentoCodigo", "tipoDocumentoDescricao", "numeroDocumento", "dataDocumento",
        "observacao", "unidadeCodigo", "unidadeNome" })
public class HistoricoTrabUnidadeWsVo {

    private Integer tipoDocumentoCodigo;
    private String tipoDocumentoDescricao;
    private String numeroDocumento;
    private Date dataDocumento;
    private String observacao;
    private String unidadeCodigo;
    private String unidadeNome;

    // JAXB creates instances through a no-argument constructor when unmarshalling; every field
    // starts as null.
    public HistoricoTrabUnidadeWsVo() {
    }

    // Assigns each argument straight to its field with no checks, so null arguments are stored as
    // given.
    public HistoricoTrabUnidadeWsVo(Integer tipoDocumentoCodigo, String tipoDocumentoDescricao, String numeroDocumento,
                                    Date dataDocumento, String observacao, String unidadeCodigo, String unidadeNome) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.observacao = observacao;
        this.unidadeCodigo = unidadeCodigo;
        this.unidadeNome = unidadeNome;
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

    // With no name given, JAXB derives the attribute name from the property, observacao.
    @XmlAttribute
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    @XmlAttribute(name = "unidade-codigo")
    public String getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(String unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    @XmlAttribute(name = "unidade-nome")
    public String getUnidadeNome() {
        return unidadeNome;
    }

    public void setUnidadeNome(String unidadeNome) {
        this.unidadeNome = unidadeNome;
    }
}
