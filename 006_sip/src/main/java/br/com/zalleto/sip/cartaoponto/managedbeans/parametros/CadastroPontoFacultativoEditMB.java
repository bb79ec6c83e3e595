/*
 * Edit form for a PontoFacultativo, opened from CadastroPontoFacultativoGridMB. On creation it
 * reads the grid's entity and Crud mode. In update mode it reloads the record by its composite key
 * through the service. In create mode it stamps the session's entity code into the key. Save
 * passes the create flag along to the service, and changing the legal document type resolves the
 * associated entity again.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.documentacao.TipoDocumentoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoPK;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadPontoFacultativoEditMB")
public class CadastroPontoFacultativoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> classificacoes;
    @EJB
    private CadastroDocumentoService documentoService;
    @EJB
    private CartaoDePontoService service;
    @EJB
    private TipoDocumentoService tipoDocumentoService;
    @ManagedProperty(value = "#{cadPontoFacultativoGridMB}")
    private CadastroPontoFacultativoGridMB gridMB;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    private PontoFacultativo pontoFacultativo;

    @PostConstruct
    private void init() {
        pontoFacultativo = gridMB.getPontoFacultativo();
        // The key is taken from the grid's object before the branch because both paths need it:
        // one loads by it, and the other fills in its entity.
        PontoFacultativoPK pk = pontoFacultativo.getPontofacultativoPK();
        if (!isCreateState()) {
            // In update mode the form works on the fetched object, so edits are not made on the
            // grid's selected instance.
            pontoFacultativo = service.getFetched(pk);
        } else {
            // In create mode the grid's new object is kept, and the entity code goes into its key
            // instead of onto the entity.
            pk.setEntidade(entidadeCodigo);
        }

        classificacoes = Arrays.asList(EventoClassificacao.HORA_EXTRA.getId());
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    public void onSave() {
        try {
            // The create flag is read again at save time from the grid's Crud. On a
            // BusinessException the mode is left as it is, so the form stays open while the error
            // message is shown.
            service.save(pontoFacultativo, isCreateState());
            messages.addSuccessSave();
            gridMB.getCrud().setReadState();
        } catch (BusinessException ex) {
            messages.addError(ex);
        }
    }

    public void onChangeTipoDocumento() {
        // The legal type entity is loaded again from the code chosen on screen, so the association
        // matches that code; a cleared code clears it.
        Integer codigo = pontoFacultativo.getTipoLegalCodigo();
        TipoDocumentoLegal tipoDocumento = codigo != null ? tipoDocumentoService.getBy(codigo) : null;
        pontoFacultativo.setTipoLegal(tipoDocumento);
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public PontoFacultativo getPontoFacultativo() {
        return pontoFacultativo;
    }

    public void setPontoFacultativo(PontoFacultativo pontoFacultativo) {
        this.pontoFacultativo = pontoFacultativo;
    }

    public void setGridMB(CadastroPontoFacultativoGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<String> getClassificacoes() {
        return classificacoes;
    }
}
