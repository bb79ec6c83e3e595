/*
 * Describes one localTrabalho history entry for a worker: a document's type, number, date and
 * note, plus the localTrabalho code and name. It marshals as an item element whose values are all
 * attributes with hyphenated names, read from the annotated getters rather than the private
 * fields. The single date, dataDocumento, is stored as a Date and exposed only as dd-MM-yyyy text.
 */
package br.com.zalleto.sipweb.vo.ws.historico.trabalhador;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root name item is the same as in the cargo and divisao classes. Every propOrder entry must
 * name an existing getter property, or binding fails.
 */
@XmlRootElement(name = "item")
@XmlType(propOrder = { "tipoDocumentoCodigo", "tipoDocumentoDescricao", "numeroDocumento", "dataDocumento", "observacao",
    "localTrabalhoCodigo", "localTrabalhoNome" })
public class HistoricoTrabLocalTrabalhoWsVo {
    
    private Integer tipoDocumentoCodigo;
    private String tipoDocumentoDescricao;
    private String numeroDocumento;
    private Date dataDocumento;
    private String observacao;
    private String localTrabalhoCodigo;
    private String localTrabalhoNome;
    
    public HistoricoTrabLocalTrabalhoWsVo() {
    }

    // Fills all seven fields in one call, following the propOrder sequence.
    public HistoricoTrabLocalTrabalhoWsVo(Integer tipoDocumentoCodigo, String tipoDocumentoDescricao,
            String numeroDocumento, Date dataDocumento, String observacao, String localTrabalhoCodigo,
            String localTrabalhoNome) {
        this.tipoDocumentoCodigo = tipoDocumentoCodigo;
        this.tipoDocumentoDescricao = tipoDocumentoDescricao;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.observacao = observacao;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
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

    // The pattern dd-MM-yyyy gives a two-digit day, a two-digit month and a four-digit year joined
    // by hyphens. The String getter and the Date setter mean the attribute carries text, not a
    // JAXB date.
    @XmlAttribute(name = "data-documento")
    public String getDataDocumento() {
        return SIPDateUtil.toString("dd-MM-yyyy", this.dataDocumento);
    }

    public void setDataDocumento(Date dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    // No name is given, so the attribute takes the property name observacao.
    @XmlAttribute
    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    // local-trabalho-codigo is a String, unlike the Integer tipo-documento-codigo.
    @XmlAttribute(name = "local-trabalho-codigo")
    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    @XmlAttribute(name = "local-trabalho-nome")
    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public void setLocalTrabalhoNome(String localTrabalhoNome) {
        this.localTrabalhoNome = localTrabalhoNome;
    }
}
