/*
 * Backs the form that creates or edits a subdivision and sets its responsible worker. The mode
 * comes from the grid bean found in view scope under cadastroSubdivisaoGridMB, and the record
 * comes from the view-scope entry SUBDIVISAO. In edit mode, init fills in the responsible worker
 * from the service. On save, a new record first gets the session entity's code in its key. Worker
 * choices come from an autocomplete filtered by entity, situation and typed text.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.TrabalhadorConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * With no name given, JSF registers this bean as cadastroSubdivisaoEditMB, the name setReadState
 * removes from the view scope.
 */
@ManagedBean
@ViewScoped
public class CadastroSubdivisaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroLotacaoService lotacaoService;

    @EJB
    private CadastroTrabalhadorService trabService;

    private CadastroSubdivisaoGridMB cadastroSubdivisao;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    @ManagedProperty("#{viewScope['SUBDIVISAO']}")
    private Subdivisao selectedItem;
    private List<Trabalhador> trabalhadores;
    /**
     * One converter per bean, handed to the page through its getter.
     */
    private TrabalhadorConverter trabConverter = new TrabalhadorConverter();
    /**
     * Situation filter for the worker search, starting at "A"; the page can change it through the
     * setter.
     */
    private String trabalhadorSituacao = "A";

    @PostConstruct
    private void init() {
        // Null when the grid bean is absent, which makes isCreateState answer true.
        cadastroSubdivisao = UtilMB.getInstance().findViewManagedBean("cadastroSubdivisaoGridMB");
        // Skipped for new records and when nothing was injected, since the lookup needs an
        // existing key.
        if (!isCreateState() && selectedItem != null) {
            Trabalhador trab = lotacaoService.getSubdivisaoResponsavel(selectedItem.getSubdivisaoPK());
            selectedItem.setResponsavel(trab);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            if (isCreateState()) {
                // A new subdivision gets the session entity's code in its key before insert;
                // updates keep the key they already have.
                selectedItem.getSubdivisaoPK().setEntidade(entidadeCod);
                lotacaoService.createSubdivisao(selectedItem);
            } else {
                lotacaoService.updateSubdivisao(selectedItem);
            }
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            // On failure the form stays open, because setReadState above is not reached.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        // Uses the literal bean name, so renaming the bean means changing this string as well.
        ViewScopeUtils.removeAttribute("cadastroSubdivisaoEditMB");
        if (cadastroSubdivisao != null) {
            cadastroSubdivisao.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        if (cadastroSubdivisao != null) {
            // Reads the mode from the grid's Crud through getCrudMB; it is create only in CREATE.
            return CrudState.CREATE.equals(cadastroSubdivisao.getCrudMB().getCrudState());
        }
        return true;
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        // Passes the entity code, the situation filter and the typed text, and keeps the result
        // for getTrabalhadores.
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public void setTrabalhadores(List<Trabalhador> trabalhadores) {
        this.trabalhadores = trabalhadores;
    }

    public TrabalhadorConverter getTrabConverter() {
        return trabConverter;
    }

    public void setTrabConverter(TrabalhadorConverter trabConverter) {
        this.trabConverter = trabConverter;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public Subdivisao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Subdivisao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

}
