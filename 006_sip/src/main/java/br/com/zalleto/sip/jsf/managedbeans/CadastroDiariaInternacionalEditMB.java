/*
 * Edits one year of international per diems (DiariaInternacionalAno) and its per-country,
 * per-position items in view scope, paired with the grid bean diariaInternacionalGridMB. Items
 * change only in memory. onIncluirItem or onAlterarItem opens the item form by clearing showItems.
 * onAddItem rejects duplicates and merges the item into the year's list, while onCancelarItem
 * discards it and onExcluirItem removes it. Only onSave sends the whole year to the service; on
 * success the grid's Crud returns to read state and this bean leaves the view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DiariaCargo;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalAno;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalMoeda;
import br.com.zalleto.sip.persistence.entity.DiariaInternacionalPais;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaInternacionalEditMB.MB_NAME)

public class CadastroDiariaInternacionalEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "diariaInternacionalEditMB";

    /**
     * True while the item list is shown; false while one item is being included or altered.
     */
    private boolean showItems = true;

    private CadastroDiariaInternacionalGridMB gridMB;
    private DiariaInternacional diariaInternacionalItem;
    private DiariaInternacionalMoeda[] diariaInternacionalMoedas = DiariaInternacionalMoeda.values();

    private List<DiariaInternacionalPais> paisList;

    private List<DiariaCargo> cargoList;

    /**
     * Injected from the view-scope attribute DIARIA_INTERNACIONAL. When editing, init overwrites
     * it with the grid's selected year.
     */
    @ManagedProperty("#{viewScope['DIARIA_INTERNACIONAL']}")
    private DiariaInternacionalAno diariaInternacionalAno;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroDiariaService service;

    @PostConstruct
    private void init() {
        // When the grid bean is missing, the gridMB != null check skips the block, so nothing here
        // is called on a null grid.
        gridMB = UtilMB.getInstance().findViewManagedBean("diariaInternacionalGridMB");
        if (gridMB != null && !isCreateState()) {
            // When editing, the year comes from the grid and its items are reloaded from the
            // service by the year's id, replacing the list that object held.
            diariaInternacionalAno = gridMB.getDiariaInternacionalAno();
            int id = diariaInternacionalAno.getId();
            List<DiariaInternacional> resultList = service.getDiariasInternacionaisById(id);
            diariaInternacionalAno.setDiariaInternacionalList(resultList);
        }
    }

    public void onSave() {
        try {
            // On success the read state is set before the message is added. A BusinessException
            // leaves the Crud state and the view-scope entry untouched and adds an error message.
            service.saveDiariaInternacionalAno(diariaInternacionalAno);
            setReadState();
            UtilMB.getInstance().addSuccessCommitMsg();
        } catch (BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onIncluirItem() {
        diariaInternacionalItem = new DiariaInternacional();
        // The new item is linked to its year here but joins the year's list only in onAddItem.
        diariaInternacionalItem.setDiariaInternacionalAno(diariaInternacionalAno);
        showItems = false;
    }

    public void onAlterarItem() {
        // Alters the item already set through setDiariaInternacionalItem; onAddItem recognises it
        // by identity if it is already in the year's list.
        showItems = false;
    }

    public void onExcluirItem() {
        // Removes the chosen item from the in-memory year only; nothing is saved until onSave.
        diariaInternacionalAno.removeDiariaInternacional(diariaInternacionalItem);
        diariaInternacionalItem = null;
    }

    public void onAddItem() {
        // Unsaved items all have id 0, so items are told apart by country and position: another
        // item with both is rejected with a message and the item form stays open; the item being
        // edited is already in the list.
        boolean listado = false;
        // For example, if an item for country 3 and position 5 is listed, a new item with country
        // 3 and position 5 is rejected, while country 3 with position 6 is appended.
        for (DiariaInternacional item : diariaInternacionalAno.getDiariaInternacionalList()) {
            if (item == diariaInternacionalItem) {
                listado = true;
            } else if (Objects.equals(item.getDiariaInternacionalPaisId(), diariaInternacionalItem.getDiariaInternacionalPaisId())
                    && Objects.equals(item.getDiariaCargoId(), diariaInternacionalItem.getDiariaCargoId())) {
                UtilMB.getInstance().addMessageError("Erro", "Registro duplicado");
                return;
            }
        }
        // Only an item not found by identity in the list is appended.
        if (!listado) {
            diariaInternacionalAno.addDiariaInternacional(diariaInternacionalItem);
        }
        showItems = true;
        diariaInternacionalItem = null;
    }

    public void onCancelarItem() {
        diariaInternacionalItem = null;
        showItems = true;
    }

    /**
     * Country and position searches filter by the session entity code and keep their results for
     * getPaisList and getCargoList.
     */
    public List<DiariaInternacionalPais> onPaisCompleteMethod(String value) {
        paisList = service.getDiariaInternacionaisPaises(entidadeCodigo, value);
        return paisList;
    }

    public List<DiariaCargo> onCargoCompleteMethod(String value) {
        cargoList = service.getDiariasCargos(entidadeCodigo, value);
        return cargoList;
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }

        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    /**
     * Unlike the create check in CadastroDiariaEditMB, this one answers false when the grid bean
     * is missing.
     */
    private boolean isCreateState() {
        if (gridMB != null) {
            return gridMB.getCrud().getCrudState().isCreate();
        }

        return false;
    }

    /**
     * Each call returns a new country that carries only the session entity code; getNewDiariaCargo
     * does the same for positions.
     */
    public DiariaInternacionalPais getNewDiariaInternacionalPais() {
        DiariaInternacionalPais diariaInternacionalPais = new DiariaInternacionalPais();
        diariaInternacionalPais.setEntidade(entidadeCodigo);
        return diariaInternacionalPais;
    }

    public DiariaCargo getNewDiariaCargo() {
        DiariaCargo cargo = new DiariaCargo();
        cargo.setEntidade(entidadeCodigo);
        return cargo;
    }

    public DiariaInternacionalAno getDiariaInternacionalAno() {
        return diariaInternacionalAno;
    }

    public void setDiariaInternacionalAno(DiariaInternacionalAno diariaInternacionalAno) {
        this.diariaInternacionalAno = diariaInternacionalAno;
    }

    public DiariaInternacionalMoeda[] getDiariaInternacionalMoedas() {
        return diariaInternacionalMoedas;
    }

    public boolean isShowItems() {
        return showItems;
    }

    public DiariaInternacional getDiariaInternacionalItem() {
        return diariaInternacionalItem;
    }

    public void setDiariaInternacionalItem(DiariaInternacional diariaInternacionalItem) {
        this.diariaInternacionalItem = diariaInternacionalItem;
    }

    public List<DiariaInternacionalPais> getPaisList() {
        return paisList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public List<DiariaCargo> getCargoList() {
        return cargoList;
    }

}
