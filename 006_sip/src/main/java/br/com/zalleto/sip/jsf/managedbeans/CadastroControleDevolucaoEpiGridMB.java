/*
 * Grid side of the RegistroControleEpi maintenance. Its filter controller works on
 * RegistroControleEpiFilterVo rows and receives, as a default parameter, the code of the entidade
 * selected in the session. The Crud state set by onInsert, onEdit and onRemove is what the edit
 * bean reads to decide between a blank record and a loaded one. A Trabalhador autocomplete
 * searches within the same entidade, filtered by trabalhadorSituacao and the typed text.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ControleEpiService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.RegistroControleEpi;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.RegistroControleEpiFilterVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroControleDevolucaoEpiGridMB implements Serializable {

    private static final long serialVersionUID = -4168834235528590700L;

    private List<RegistroControleEpi> items;
    @EJB
    private ControleEpiService service;
    @EJB
    private CadastroTrabalhadorService trabService;
    /**
     * Starts as A and is sent as it stands to every Trabalhador search; the page can change it
     * through the setter.
     */
    private String trabalhadorSituacao = "A";

    private RegistroControleEpiFilterVo selectedItem;
    /**
     * Injected from the same session bean as sipUserSessionMB below; init and the autocomplete
     * read sipUserSessionMB.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<RegistroControleEpiFilterVo> filterController;

    private Crud crudMB = new Crud();
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;

    private List<Trabalhador> trabalhadorList;

    /**
     * The DefaultParam binds entidade to the session's entidade code under the parameter name
     * entidadeCodigo. Example: with entidade code 10 selected, the controller is given entidade =
     * 10 named entidadeCodigo. If no entidade is selected, the exception is caught and shown, and
     * filterController stays null.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity(RegistroControleEpiFilterVo.class, filterService, null, null,
                    new DefaultParam.Builder("entidade", sipUserSessionMB.getEntidadeSelecionada().getCodigo()).nameOfParameter("entidadeCodigo").build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Uses the session's entidade code and the current trabalhadorSituacao, and stores the result
     * in trabalhadorList as well as returning it.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String texto) {
        trabalhadorList = trabService.getTrabalhadoresCargoDivisaoLocalTrabalhoSubdivisaoByRegistroOrNomeAndSituacao(sipUserSessionMB.getEntidadeSelecionada().getCodigo(), trabalhadorSituacao, texto);
        return trabalhadorList;
    }

    public void onClear() {
        selectedItem = null;
    }

    public FilterControllerEntity<RegistroControleEpiFilterVo> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<RegistroControleEpiFilterVo> filterController) {
        this.filterController = filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public List<RegistroControleEpi> getItems() {
        return items;
    }

    public RegistroControleEpiFilterVo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(RegistroControleEpiFilterVo selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Only the state changes here; the edit bean creates the blank record when it sees create
     * state.
     */
    public void onInsert() {
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Deletes by the selected row's codigo. A null selection is caught and reported, and the state
     * returns to read either way.
     */
    public void onRemove() {
        try {
            service.deleteControleEpi(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

    /**
     * Required so JSF can inject the session bean declared above.
     */
    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public void setTrabalhadorList(List<Trabalhador> trabalhadorList) {
        this.trabalhadorList = trabalhadorList;
    }

}
