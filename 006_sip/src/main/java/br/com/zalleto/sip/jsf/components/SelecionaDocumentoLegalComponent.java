/*
 * Backs the selecionaDocumentoLegal composite component, the digital-document counterpart of the
 * personnel-act picker. Its autocomplete offers digital documents by number and legal document
 * types by the typed text. selectDocumentoDigital copies the chosen document's legal type, number
 * and date into the Documento held in the value attribute. A choice takes effect only after
 * setDocumentoDigitalSelecionado has stored it and selectDocumentoDigital then runs.
 */
package br.com.zalleto.sip.jsf.components;

import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.util.EjbUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.List;

import javax.faces.component.FacesComponent;
import javax.faces.component.UINamingContainer;

@FacesComponent("selecionaDocumentoLegal")
public class SelecionaDocumentoLegalComponent extends UINamingContainer {

    private DocumentoDigital documentoDigitalSelecionado;

    public SelecionaDocumentoLegalComponent() {
    }

    /**
     * Returns whatever digital documents the service matches against the typed number, with no
     * further filtering here.
     */
    public List<DocumentoDigital> documentoDigitalOnComplete(String value) {
        return getDocumentoDigitalService().getDocumentosDigitaisByNumero(value);
    }

    public List<TipoDocumentoLegal> tipoLegalOnComplete(String value) {
        return getTipoDocumentolegalService().getTipoDocumentosLegais(value);
    }

    /**
     * A fresh EJB lookup happens on every call; nothing is kept in the component.
     */
    private CadastroDocumentoDigitalService getDocumentoDigitalService() {
        return EjbUtil.lookupEar(CadastroDocumentoDigitalService.class);
    }

    public CadastroDocumentoService getTipoDocumentolegalService() {
        return EjbUtil.lookupEar(CadastroDocumentoService.class);
    }

    public void selectDocumentoDigital() {
        // Expects a Documento in the value attribute. Any other type fails the cast, and a null
        // value fails the setters when a document is selected.
        Documento value = (Documento) this.getAttributes().get("value");
        // With no selection, the bound document is left unchanged.
        if (documentoDigitalSelecionado != null) {
            value.setTipoLegal(documentoDigitalSelecionado.getTipoLegal());
            value.setNumeroDocumento(documentoDigitalSelecionado.getNumeroDocumento());
            value.setData(documentoDigitalSelecionado.getData());
        }

    }

    public DocumentoDigital getDocumentoDigitalSelecionado() {
        return documentoDigitalSelecionado;
    }

    public void setDocumentoDigitalSelecionado(DocumentoDigital documentoDigitalSelecionado) {
        this.documentoDigitalSelecionado = documentoDigitalSelecionado;
    }

}
