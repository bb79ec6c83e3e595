/*
 * Form bean that edits the PermissaoLimiteAcesso selected in the grid bean
 * CadastroAutorizarAcessoAposJornadaGridMB. At creation it looks that grid bean up in the same
 * view. Saving and cancelling both put the grid's Crud back into read state, which is how the form
 * is closed. getSelectedItem reads the grid's current selection live, so the form always shows
 * what the grid holds.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAutorizarAcessoAposJornadaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.TipoDocumentoConverter;
import br.com.zalleto.sip.jsf.converter.UsuarioConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.PermissaoLimiteAcesso;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroAutorizarAcessoAposJornadaEditMB.MB_NAME)
@ViewScoped
public class CadastroAutorizarAcessoAposJornadaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "cadastroAutorizarAcessoAposJornadaEditMB";

    private CadastroAutorizarAcessoAposJornadaGridMB gridMB;

    private List<Usuario> usuarioList;

    private PermissaoLimiteAcesso selectedItem;

    /**
     * Converters are made per bean, and the page reaches them through the getters below.
     */
    private UsuarioConverter usuarioConverter = new UsuarioConverter();

    private TipoDocumentoConverter tipoDocumentoLegalConverter = new TipoDocumentoConverter();

    @EJB
    private CadastroAutorizarAcessoAposJornadaService service;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        // The grid bean must already exist in the view, since it is dereferenced right away.
        gridMB = UtilMB.getInstance().findViewManagedBean(CadastroAutorizarAcessoAposJornadaGridMB.MB_NAME);
        // This copy is used only if gridMB is null; while the grid is present, getSelectedItem
        // reads it directly.
        setSelectedItem(gridMB.getSelectedItem());
    }

    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    /**
     * The form leaves edit mode only when the save succeeds; on any exception it stays open with
     * the error shown.
     */
    public void onSave() {
        try {
            // The form edits the grid's selection, which changes with each Incluir or Alterar.
            service.save(gridMB.getSelectedItem());
            messages.addSuccessSave();
            gridMB.getCrud().setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }

    }

    /**
     * Autocomplete for users; the matches are also kept in usuarioList.
     */
    public List<Usuario> onUsuarioCompleteMethod(String codigoLogin) {
        usuarioList = service.getUsuariosByCodigoLogin(codigoLogin);
        return usuarioList;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public PermissaoLimiteAcesso getSelectedItem() {
        return gridMB != null ? gridMB.getSelectedItem() : selectedItem;
    }

    public void setSelectedItem(PermissaoLimiteAcesso selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Usuario> getUsuarioList() {
        return usuarioList;
    }

    public UsuarioConverter getUsuarioConverter() {
        return usuarioConverter;
    }

    public TipoDocumentoConverter getTipoDocumentoLegalConverter() {
        return tipoDocumentoLegalConverter;
    }

}
