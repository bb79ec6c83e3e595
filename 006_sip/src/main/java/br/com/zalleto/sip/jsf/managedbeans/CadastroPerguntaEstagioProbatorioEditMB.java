/*
 * Edit form for one probation-period question. It works as a pair with
 * CadastroPerguntaEstagioProbatorioGridMB, found in the same view, and reads that bean's Crud
 * state to tell a new question from an edit. The question to edit arrives from the view-scope key
 * PERGUNTAESTAGIOPROBATORIO. Outside create state it is reloaded from the service by its codigo.
 * Save and cancel both end in setReadState, which removes this bean's view-scope attribute and
 * sets the grid back to read, so the next open builds a fresh editor.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.jsf.converter.GenericEntityConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPergunta;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroPerguntaEstagioProbatorioEditMB.MB_NAME)
@ViewScoped
public class CadastroPerguntaEstagioProbatorioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroPerguntaEstagioProbatorioEditMB";
    @EJB
    private CadastroEstagioProbatorioService estagioProbatorioService;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    /**
     * This is null when nothing was put under that key. init then skips the reload.
     */
    @ManagedProperty(value = "#{viewScope['PERGUNTAESTAGIOPROBATORIO']}")
    private EstagioProbatorioPergunta selectedItem;
    private List<EstagioProbatorioProva> provas;
    private GenericEntityConverter provaConverter = new GenericEntityConverter();
    private CadastroPerguntaEstagioProbatorioGridMB cadastroPerguntaEstagioProbatorio;

    @PostConstruct
    private void init() {
        // The lookup must come before isCreateState. When the grid bean is missing, isCreateState
        // answers true, and init would take the create path and skip the reload.
        cadastroPerguntaEstagioProbatorio = UtilMB.getInstance().findViewManagedBean(CadastroPerguntaEstagioProbatorioGridMB.MB_NAME);
        // The question is reloaded only in update state with an item present. For example, if the
        // grid is in CREATE, the object placed in view scope is edited as it is.
        if (!this.isCreateState() && selectedItem != null) {
            selectedItem = estagioProbatorioService.getEstagioProbatorioPerguntaByCodigo(this.selectedItem.getCodigo());
        }
    }

    public List<EstagioProbatorioProva> onProvaCompleteMethod(String descricao) {
        // The result is kept in provas, as well as returned, so getProvas exposes the latest
        // autocomplete list. The search is scoped to the session's selected entity code.
        provas = estagioProbatorioService.getProvasByCodigoDescricao(entidadeCod, descricao);
        return provas;
    }

    public void onCancel() {
        this.setReadState();
    }

    public void onSave() {
        try {
            // On failure the catch shows the error and skips setReadState, so the form stays open
            // with the user's input.
            estagioProbatorioService.saveEstagioProbatorioPergunta(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            this.setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        // The attribute is removed before the grid is switched to read, so no stale editor
        // survives the return to the list.
        ViewScopeUtils.removeAttribute(CadastroPerguntaEstagioProbatorioEditMB.MB_NAME);
        if (cadastroPerguntaEstagioProbatorio != null) {
            cadastroPerguntaEstagioProbatorio.getCrudMB().setReadState();
        }
    }

    /**
     * With no grid bean in the view this returns true, so an orphan editor behaves as if it were
     * creating.
     */
    public boolean isCreateState() {
        if (cadastroPerguntaEstagioProbatorio != null) {
            return CrudState.CREATE.equals(cadastroPerguntaEstagioProbatorio.getCrudMB().getCrudState());
        }
        return true;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public EstagioProbatorioPergunta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EstagioProbatorioPergunta selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<EstagioProbatorioProva> getProvas() {
        return provas;
    }

    public GenericEntityConverter getProvaConverter() {
        return provaConverter;
    }

}
