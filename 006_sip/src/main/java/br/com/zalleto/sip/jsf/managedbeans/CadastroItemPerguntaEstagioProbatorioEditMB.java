/*
 * Edit form for an EstagioProbatorioPerguntaItem. The item is injected from a view-scope
 * attribute, and init finds the grid bean by name. When the form is not creating, init loads the
 * item's pergunta from the service by its perguntaCodigo so the form holds the full object.
 * onPerguntaCompleteMethod returns perguntas matching typed text, limited to the session's entity,
 * and onSave persists the item. Save and cancel both remove this bean from the view and put the
 * grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEstagioProbatorioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPergunta;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioPerguntaItem;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroItemPerguntaEstagioProbatorioEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEstagioProbatorioService estagioProbatorioService;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    /**
     * Injected before init from a view-scope attribute and may be null, which init checks before
     * loading the pergunta.
     */
    @ManagedProperty(value = "#{viewScope['ITEMPERGUNTAESTAGIOPROBATORIO']}")
    private EstagioProbatorioPerguntaItem selectedItem;

    private List<EstagioProbatorioPergunta> perguntas;

    private CadastroItemPerguntaEstagioProbatorioGridMB cadastroItemPerguntaEstagioProbatorio;

    @PostConstruct
    private void init() {

        // Uses the grid's default managed-bean name, which JSF derives from the class name with a
        // lowercase first letter, so renaming that class breaks this lookup.
        cadastroItemPerguntaEstagioProbatorio = UtilMB.getInstance().findViewManagedBean(
                "cadastroItemPerguntaEstagioProbatorioGridMB");

        // isCreateState also returns true when no grid was found, so in both that case and create
        // state the lookup is skipped. Only an existing, non-null item gets its pergunta reloaded.
        if (!this.isCreateState()) {
            if (selectedItem != null) {
                EstagioProbatorioPergunta p = this.estagioProbatorioService.getEstagioProbatorioPerguntaByCodigo(selectedItem.getPerguntaCodigo());
                selectedItem.setPergunta(p);
            }
        }

    }

    public List<EstagioProbatorioPergunta> onPerguntaCompleteMethod(String arg) {
        // The result is kept in perguntas so getPerguntas returns the last search. The search is
        // filtered by entidadeCod.
        this.perguntas = this.estagioProbatorioService.getPerguntasByCodigoNome(entidadeCod, arg);
        return this.perguntas;
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            this.estagioProbatorioService.saveEstagioProbatorioPerguntaItem(this.selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception ex) {
            // On failure setReadState is skipped, so the bean stays in the view and the form keeps
            // the user's input.
            UtilMB.getInstance().addErrorCommitMsg(ex);
        }
    }

    public void setReadState() {
        // Removes this bean from view scope under its default name, so the next edit creates a
        // fresh instance and init runs again.
        ViewScopeUtils.removeAttribute("cadastroItemPerguntaEstagioProbatorioEditMB");

        if (cadastroItemPerguntaEstagioProbatorio != null) {
            cadastroItemPerguntaEstagioProbatorio.getCrudMB().setReadState();
        }
    }

    /**
     * Returns true when no grid bean is held, which also makes init skip the pergunta lookup.
     */
    public boolean isCreateState() {

        if (cadastroItemPerguntaEstagioProbatorio != null) {
            return CrudState.CREATE.equals(cadastroItemPerguntaEstagioProbatorio.getCrudMB().getCrudState());
        }

        return true;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public EstagioProbatorioPerguntaItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EstagioProbatorioPerguntaItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<EstagioProbatorioPergunta> getPerguntas() {
        return perguntas;
    }
}
