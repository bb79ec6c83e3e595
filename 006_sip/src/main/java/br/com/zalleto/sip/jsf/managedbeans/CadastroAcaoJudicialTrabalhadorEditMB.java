/*
 * View-scoped editor for one worker's judicial action, working with the grid bean
 * cadastroAcaoJudicialTrabalhadorGridMB. The item arrives through the view-scope key
 * "ACAOJUDICIALTRABALHADOR" and, unless the grid is in create state, init reloads it by id. Two
 * autocompletes search workers and attorneys by the session's entity code and a situation filter.
 * A successful save or a cancel removes this bean from view scope and sets the grid back to read
 * state, so the next edit starts from a new instance.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAcaoJudicialService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.TrabalhadorConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorAcaoJudicial;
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
public class CadastroAcaoJudicialTrabalhadorEditMB implements Serializable {

    private static final long serialVersionUID = 1l;

    @EJB
    private CadastroAcaoJudicialService acaoJudicialService;
    @EJB
    private CadastroTrabalhadorService trabService;

    @ManagedProperty(value = "#{viewScope['ACAOJUDICIALTRABALHADOR']}")
    private TrabalhadorAcaoJudicial selectedItem;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    /**
     * Separate converter instances serve the worker and attorney autocompletes.
     */
    private TrabalhadorConverter trabConverter = new TrabalhadorConverter();
    private TrabalhadorConverter procuradorConverter = new TrabalhadorConverter();
    /**
     * Both situation filters start at "A" and go unchanged to the search; the view can change
     * them.
     */
    private String trabalhadorSituacao = "A", procuradorSituacao = "A";
    private List<Trabalhador> trabalhadores, procuradorList;

    private CadastroAcaoJudicialTrabalhadorGridMB gridMB;

    @PostConstruct
    private void init() {
        // The grid bean must be found first, because isCreateState reads its crud state; without
        // it, create state is assumed and no reload happens.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroAcaoJudicialTrabalhadorGridMB");
        if (!isCreateState()) {
            // Replaces the injected instance with one loaded by id through getCatFetched, so edits
            // apply to the loaded copy.
            selectedItem = acaoJudicialService.getCatFetched(selectedItem.getId());
        }
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        // The latest suggestions are kept, so getTrabalhadores returns the list the autocomplete
        // showed.
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public List<Trabalhador> onProcuradorCompleteMethod(String arg) {
        procuradorList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, procuradorSituacao, arg);
        return procuradorList;
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {

        try {
            // Read state is set only after a successful save; on failure an error message is added
            // and the editor stays open.
            acaoJudicialService.saveAcaoJudicial(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }

    }

    //State Methods
    public void setReadState() {
        // Removing the bean from view scope makes the next reference build a new one and run init
        // again.
        ViewScopeUtils.removeAttribute("cadastroAcaoJudicialTrabalhadorEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        } else {
            return true;
        }
    }

    public TrabalhadorAcaoJudicial getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TrabalhadorAcaoJudicial selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public List<Trabalhador> getProcuradorList() {
        return procuradorList;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public String getProcuradorSituacao() {
        return procuradorSituacao;
    }

    public void setProcuradorSituacao(String procuradorSituacao) {
        this.procuradorSituacao = procuradorSituacao;
    }

    public TrabalhadorConverter getProcuradorConverter() {
        return procuradorConverter;
    }

    public TrabalhadorConverter getTrabConverter() {
        return trabConverter;
    }

}
