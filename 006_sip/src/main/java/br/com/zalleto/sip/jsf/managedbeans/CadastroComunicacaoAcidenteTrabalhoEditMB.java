/*
 * Backs the edit form for a single Cat (accident communication) record. On creation it locates the
 * grid bean of the same view, because the grid's Crud state decides whether the form is creating
 * or updating. In update state it refetches the record through the service. onSave writes the
 * chosen accident location into the record and, for new records, copies the worker's registro into
 * its key. It then saves through the service and returns the grid to read state. Autocomplete
 * methods search workers, doctors and CIDs, and keep the last result for their getters.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCatService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.converter.CidConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Cat;
import br.com.zalleto.sip.persistence.entity.CatAreaAcidente;
import br.com.zalleto.sip.persistence.entity.CatFiliacaoINSS;
import br.com.zalleto.sip.persistence.entity.CatLocalAcidente;
import br.com.zalleto.sip.persistence.entity.CatTipo;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sipweb.api.PericiaMedicaService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroComunicacaoAcidenteTrabalhoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroCatService service;

    @EJB
    private CadastroTrabalhadorService trabService;

    @EJB
    private PericiaMedicaService medService;

    /**
     * Injected from the named view-scope attribute. init and onSave dereference it without a null
     * check, so it must be present before this bean is built.
     */
    @ManagedProperty(value = "#{viewScope['COMUNICACAOACIDENTETRABALHO']}")
    private Cat selectedItem;

    /**
     * Code of the entity selected in the user's session. It limits the worker search to that
     * entity.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    private CidConverter cidConverter = new CidConverter();
    /**
     * Situation filter passed with every worker search. It starts as "A" and the page can change
     * it through the setter.
     */
    private String trabalhadorSituacao = "A";
    private List<Trabalhador> trabalhadorList;
    /**
     * Enum value arrays built once per bean, to feed the form's selection components.
     */
    private final CatTipo[] tipo = CatTipo.values();
    private final CatAreaAcidente[] areaAcidente = CatAreaAcidente.values();
    private final CatAreaAcidente[] tipoAcidente = CatAreaAcidente.values();
    private final CatFiliacaoINSS[] filiacaoInss = CatFiliacaoINSS.values();
    private final CatLocalAcidente[] localAcidente = CatLocalAcidente.values();
    /**
     * Held apart from selectedItem and copied into it only in onSave. The default applies to new
     * records, and init overwrites it with the loaded record's value otherwise.
     */
    private CatLocalAcidente acidenteLocal = CatLocalAcidente.EMPREGADORA;
    private List<Medico> medicoList;
    private List<Cid> cidList;

    /**
     * Null when no grid bean exists in the view. In that case isCreateState reports create and
     * setReadState only drops the view-scope attribute.
     */
    private CadastroComunicacaoAcidenteTrabalhoGridMB gridMB;

    @PostConstruct
    private void init() {
        // Must run before isCreateState, which reads the grid's Crud state.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroComunicacaoAcidenteTrabalhoGridMB");
        if (!isCreateState()) {
            // Read from the injected instance before that instance is replaced by the copy loaded
            // by its key through getCatFetched.
            setAcidenteLocal(selectedItem.getAcidenteLocal());
            selectedItem = service.getCatFetched(selectedItem.getCatPK());
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The chosen location is kept on create and on update. Only a new record copies the
            // worker's registro into its key; an update keeps the key it was loaded with.
            selectedItem.setAcidenteLocal(acidenteLocal);
            if (isCreateState()) {
                selectedItem.getCatPK().setRegistro(selectedItem.getTrabalhador().getTrabalhadorPK().getRegistro());
            }
            service.saveCat(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            // On any exception setReadState is skipped, so the form stays open with its current
            // values.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }

    }

    /**
     * Removes the view-scope attribute under this bean's name, then returns the grid's shared Crud
     * to read state.
     */
    public void setReadState() {
        ViewScopeUtils.removeAttribute("cadastroComunicacaoAcidenteTrabalhoEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    /**
     * Mirrors the grid's state. With no grid found, the form counts as creating.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    /**
     * Searches by registro or name within entidadeCod and trabalhadorSituacao. For example, typing
     * "12" returns matching workers of the session's entity, and the result is also stored for
     * getTrabalhadorList.
     */
    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        trabalhadorList = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadorList;
    }

    /**
     * The doctor list comes from the medical service and is kept for getMedicoList.
     */
    public List<Medico> onMedicoCompleteMethod(String arg) {
        medicoList = medService.getMedicos(arg);
        return medicoList;
    }

    /**
     * The CID list comes from the same service and is kept for getCidList.
     */
    public List<Cid> onCidCompleteMethod(String arg) {
        cidList = medService.getCids(arg);
        return cidList;
    }

    //GETS E SETS NORMAIS
    public Cat getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Cat selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Medico> getMedicoList() {
        return medicoList;
    }

    public List<Cid> getCidList() {
        return cidList;
    }

    public CatTipo[] getTipo() {
        return tipo;
    }

    public CatAreaAcidente[] getTipoAcidente() {
        return tipoAcidente;
    }

    public CatAreaAcidente[] getAreaAcidente() {
        return areaAcidente;
    }

    public CatFiliacaoINSS[] getFiliacaoInss() {
        return filiacaoInss;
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

    public CidConverter getCidConverter() {
        return cidConverter;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    /**
     * @return the localAcidente
     */
    public CatLocalAcidente[] getLocalAcidente() {
        return localAcidente;
    }

    /**
     * @return the acidenteLocal
     */
    public CatLocalAcidente getAcidenteLocal() {
        return acidenteLocal;
    }

    /**
     * @param acidenteLocal the acidenteLocal to set
     */
    public void setAcidenteLocal(CatLocalAcidente acidenteLocal) {
        this.acidenteLocal = acidenteLocal;
    }

}
