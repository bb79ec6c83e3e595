/*
 * Backs the selecionaAtoPessoal composite component. Its autocomplete methods query EJB services
 * for personnel acts and legal document types. Once an act is chosen, selectAtoPessoal copies the
 * act's legal type, number and date onto the Documento bound to the component's value attribute.
 * The setter has to run before selectAtoPessoal, because the copy reads only the field the setter
 * fills.
 */
package br.com.zalleto.sip.jsf.components;

import br.com.zalleto.sip.business.api.CadastroAtoPessoalService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.util.EjbUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.entity.AtoPessoal;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.List;

import javax.faces.component.FacesComponent;
import javax.faces.component.UINamingContainer;

@FacesComponent("selecionaAtoPessoal")
public class SelecionaAtoPessoalComponent extends UINamingContainer {

    private AtoPessoal atoPessoalSelecionado;

    public SelecionaAtoPessoalComponent() {
    }

    public List<AtoPessoal> atoPessoalOnComplete(String value) {
        return getAtoPessoalService().getAtosPessoalByNumero(value);
    }

    public List<TipoDocumentoLegal> tipoLegalOnComplete(String value) {
        return getTipoDocumentolegalService().getTipoDocumentosLegais(value);
    }

    /**
     * The service is looked up again on each call; the component keeps no reference to it.
     */
    private CadastroAtoPessoalService getAtoPessoalService() {
        return EjbUtil.lookupEar(CadastroAtoPessoalService.class);
    }

    public CadastroDocumentoService getTipoDocumentolegalService() {
        return EjbUtil.lookupEar(CadastroDocumentoService.class);
    }

    public void selectAtoPessoal() {
        // The value attribute must hold a Documento, and it must be non-null whenever an act is
        // selected; otherwise the cast or the setters throw.
        Documento value = (Documento) this.getAttributes().get("value");
        // With no act selected, the document keeps its current values.
        if (atoPessoalSelecionado != null) {
            value.setTipoLegal(atoPessoalSelecionado.getTipoLegal());
            value.setNumeroDocumento(atoPessoalSelecionado.getNumeroDocumento());
            value.setData(atoPessoalSelecionado.getData());
        }

    }

    public AtoPessoal getAtoPessoalSelecionado() {
        return atoPessoalSelecionado;
    }

    public void setAtoPessoalSelecionado(AtoPessoal atoPessoalSelecionado) {
        this.atoPessoalSelecionado = atoPessoalSelecionado;
    }

}
