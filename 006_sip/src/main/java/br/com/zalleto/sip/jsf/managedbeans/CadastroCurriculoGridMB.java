/*
 * Backs the curriculo list page. It holds a filter controller over Curriculo entities, the row the
 * user picked, and a Crud object whose create, update or read state drives the page. The edit bean
 * reads both the selection and the Crud. onInsert empties the child lists on the sub-beans and
 * starts a blank Curriculo. onEdit loads each child list of the selected curriculo from the
 * service into its sub-bean. onRemove deletes by CPF. The selection and state must be set here
 * before the edit bean is built, because its init copies selectedItem.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroCurriculoService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Curriculo;

import java.io.Serializable;
import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "cadastroCurriculoGridMB")
@ViewScoped
public class CadastroCurriculoGridMB implements Serializable {

    private static final long serialVersionUID = 6686288624107111469L;

    /**
     * cadastroCurriculoEditMB.setReadState passes this name to remove the grid bean from the view
     * scope.
     */
    public static final String MB_NAME = "cadastroCurriculoGridMB";

    @EJB
    private ParametrosService parametros;
    @EJB
    private CadastroCurriculoService service;

    @EJB
    private FilterService filterService;

    /**
     * This is the row the user picked, or the blank Curriculo made by onInsert. The edit bean
     * takes this reference in its init.
     */
    private Curriculo selectedItem;

    /**
     * The sub-beans are injected by JSF through the setters below; onInsert and onEdit fill their
     * lists.
     */
    @ManagedProperty("#{curriculoIdiomaMB}")
    private CurriculoIdiomaMB idiomaMB;
    @ManagedProperty("#{curriculoEnsinoBasicoMB}")
    private CurriculoEnsinoBasicoMB ensinoBasicoMB;
    @ManagedProperty("#{curriculoEnsinoProfissionalizanteMB}")
    private CurriculoEnsinoProfissionalizanteMB ensinoProfissionalizanteMB;
    @ManagedProperty("#{curriculoEnsinoSuperiorMB}")
    private CurriculoEnsinoSuperiorMB ensinoSuperiorMB;
    @ManagedProperty("#{curriculoExperienciaProfissionalMB}")
    private CurriculoExperienciaProfissionalMB experienciaProfissionalMB;
    @ManagedProperty("#{curriculoCursoExtraMB}")
    private CurriculoCursoExtraMB cursoExtraMB;

    /**
     * Stays null if the constructor in init throws.
     */
    private FilterControllerEntity<Curriculo> filterController;
    /**
     * Created with the bean. Its state is switched by onInsert, onEdit and onRemove, and the edit
     * bean sets it back to read.
     */
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // A failure is reported as a page error message instead of an exception, and
            // filterController is left null.
            this.filterController = new FilterControllerEntity<>(Curriculo.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Five child lists are replaced with new empty lists, so a new curriculo does not show rows
     * from a record edited before.
     */
    public void onInsert() {
        this.ensinoBasicoMB.setEnsinoBasicoList(new ArrayList<>());
        this.ensinoProfissionalizanteMB.setEnsinoProfissionalizanteList(new ArrayList<>());
        this.ensinoSuperiorMB.setEnsinoSuperiorList(new ArrayList<>());
        this.experienciaProfissionalMB.setExperienciaProfissionalList(new ArrayList<>());
        this.cursoExtraMB.setCursoExtraList(new ArrayList<>());
        // The new Curriculo has no CPF, which the edit bean's init reads as a new record (verifica
        // 1).
        this.setSelectedItem(new Curriculo());
        crudMB.setCreateState();
    }

    /**
     * selectedItem must already hold the row being edited. Each child list is fetched from the
     * service with that curriculo, then the state changes to update.
     */
    public void onEdit() {
        this.idiomaMB.setIdiomaList(service.getCurriculoIdioma(this.selectedItem));
        this.ensinoBasicoMB.setEnsinoBasicoList(service.getCurriculoEnsinoBasico(this.selectedItem));
        this.ensinoProfissionalizanteMB.setEnsinoProfissionalizanteList(service.
                getCurriculoEnsinoProfissionalizante(this.selectedItem));
        this.ensinoSuperiorMB.setEnsinoSuperiorList(service.getCurriculoEnsinoSuperior(this.selectedItem));
        this.experienciaProfissionalMB.setExperienciaProfissionalList(service.
                getCurriculoExperienciaProfissional(this.selectedItem));
        this.cursoExtraMB.setCursoExtraList(service.getCurriculoCursoExtra(this.selectedItem));
        // The update state is set only after every list has loaded; an exception from the service
        // leaves the state unchanged.
        crudMB.setUpdateState();

    }

    public void onRemove() {

        try {
            // The CPF is the key used for the delete, so the selected row must carry one.
            service.deleteCurriculo(selectedItem.getCpf());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // The state goes back to read whether the delete worked or failed.
        crudMB.setReadState();
    }

    /**
     * Only the selection is cleared; the Crud state and the sub-beans' lists are left as they are.
     */
    public void onClear() {
        selectedItem = null;
    }

    /**
     * @return the crudMB
     */
    public Crud getCrudMB() {
        // The edit beans call this to set the list page back to read state.
        return crudMB;
    }

    /**
     * @return the selectedItem
     */
    public Curriculo getSelectedItem() {
        return selectedItem;
    }

    /**
     * @param selectedItem the selectedItem to set
     */
    public void setSelectedItem(Curriculo selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * @return the filterController
     */
    public FilterControllerEntity<Curriculo> getFilterController() {
        return filterController;
    }

    /**
     * @param idiomaMB the idiomaMB to set
     */
    public void setIdiomaMB(CurriculoIdiomaMB idiomaMB) {
        this.idiomaMB = idiomaMB;
    }

    /**
     * @return the ensinoBasicoMB
     */
    public CurriculoEnsinoBasicoMB getEnsinoBasicoMB() {
        return ensinoBasicoMB;
    }

    /**
     * @param ensinoBasicoMB the ensinoBasicoMB to set
     */
    public void setEnsinoBasicoMB(CurriculoEnsinoBasicoMB ensinoBasicoMB) {
        this.ensinoBasicoMB = ensinoBasicoMB;
    }

    /**
     * @return the idiomaMB
     */
    public CurriculoIdiomaMB getIdiomaMB() {
        return idiomaMB;
    }

    /**
     * @return the ensinoProfissionalizanteMB
     */
    public CurriculoEnsinoProfissionalizanteMB getEnsinoProfissionalizanteMB() {
        return ensinoProfissionalizanteMB;
    }

    /**
     * @param ensinoProfissionalizanteMB the ensinoProfissionalizanteMB to set
     */
    public void setEnsinoProfissionalizanteMB(CurriculoEnsinoProfissionalizanteMB ensinoProfissionalizanteMB) {
        this.ensinoProfissionalizanteMB = ensinoProfissionalizanteMB;
    }

    /**
     * @return the ensinoSuperiorMB
     */
    public CurriculoEnsinoSuperiorMB getEnsinoSuperiorMB() {
        return ensinoSuperiorMB;
    }

    /**
     * @param ensinoSuperiorMB the ensinoSuperiorMB to set
     */
    public void setEnsinoSuperiorMB(CurriculoEnsinoSuperiorMB ensinoSuperiorMB) {
        this.ensinoSuperiorMB = ensinoSuperiorMB;
    }

    /**
     * @return the experienciaProfissionalMB
     */
    public CurriculoExperienciaProfissionalMB getExperienciaProfissionalMB() {
        return experienciaProfissionalMB;
    }

    /**
     * @param experienciaProfissionalMB the experienciaProfissionalMB to set
     */
    public void setExperienciaProfissionalMB(CurriculoExperienciaProfissionalMB experienciaProfissionalMB) {
        this.experienciaProfissionalMB = experienciaProfissionalMB;
    }

    public CurriculoCursoExtraMB getCursoExtraMB() {
        return cursoExtraMB;
    }

    public void setCursoExtraMB(CurriculoCursoExtraMB cursoExtraMB) {
        this.cursoExtraMB = cursoExtraMB;
    }
}
