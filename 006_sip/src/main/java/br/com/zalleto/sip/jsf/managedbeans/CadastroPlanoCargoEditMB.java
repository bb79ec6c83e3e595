/*
 * View-scoped JSF bean that edits a job plan and the jobs inside it, each with an ordered list of
 * salary steps. In init, the plan comes from the view-scope entry 'PLANO_CARGO'. The Crud state of
 * "planoCargoGridMB" decides between create and edit, and in edit it also sets up a lazy job table
 * and one column per level. viewState switches between the job table (GRID) and editing one job
 * (EDIT). Step edits work on the selected job's list in memory and are saved with the job by
 * onAdicionarCargo, except paste, which saves copies at once. Leaving through save or cancel
 * resets the grid's Crud state and drops this bean from view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroPlanoCargoService;
import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.jsf.components.DynamicColumnModel;
import br.com.zalleto.sip.jsf.components.PlanoCargoViewState;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.CargoSalario;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.PlanoCargo;
import br.com.zalleto.sip.persistence.entity.PlanoCargoTipoSequencia;
import br.com.zalleto.sip.persistence.entity.PlanoCargosCargo;
import br.com.zalleto.sip.persistence.entity.Salario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

@ViewScoped
@ManagedBean(name = CadastroPlanoCargoEditMB.MB_NAME)
public class CadastroPlanoCargoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "planoCargoEditMB";

    /**
     * The grid bean is found in init. Its Crud state is read by isCreateState and set back to read
     * when this bean is left.
     */
    private CadastroPlanoCargoGridMB gridMB;

    /**
     * Holds one column per salary level, built by loadDynamicColumns.
     */
    private List<DynamicColumnModel> columns;

    private PlanoCargoTipoSequencia[] cargoTipoSequencias;

    private LazyDataModel<PlanoCargosCargo> lazyPlanoCargosCargo;

    private PlanoCargosCargo planoCargosCargoSelecionado;

    private Salario salarioSelecionado;

    private List<Salario> salarioList;

    private CargoSalario cargoSalarioSelecionado;

    /**
     * GRID shows the plan's job table, and EDIT shows the form for planoCargosCargoSelecionado.
     */
    private PlanoCargoViewState viewState = PlanoCargoViewState.GRID;

    /**
     * Holds the step list captured by onCopyReferenciaSalarial, for later pasting into another
     * job.
     */
    private List<CargoSalario> cargoSalarioCopyList;

    /**
     * init dereferences this value, so the view-scope entry must be set before the bean is
     * created.
     */
    @ManagedProperty(value = "#{viewScope['PLANO_CARGO']}")
    private PlanoCargo planoCargo;

    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroPlanoCargoService planoCargoService;

    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;

    @EJB
    private CadastroCargoService cargoService;

    @EJB
    private CadastroSalarioService salarioService;

    public CadastroPlanoCargoEditMB() {
        this.cargoTipoSequencias = PlanoCargoTipoSequencia.values();
    }

    @PostConstruct
    private void init() {
        // The entity code goes on the injected plan before the state check. In edit state,
        // planoCargo is then replaced by the grid's plan on the next lines.
        planoCargo.setEntidadeCodigo(entidadeCodigo);
        gridMB = UtilMB.getInstance().findViewManagedBean("planoCargoGridMB");
        // isCreateState returns true when no grid bean was found, so in that case nothing is
        // loaded.
        if (!isCreateState()) {
            planoCargo = gridMB.getPlanoCargo();
            final Integer planoCargoID = planoCargo.getId();

            loadLazyPlanoCargosCargo(planoCargoID);
            loadDynamicColumns(planoCargoID);
        }
    }

    private void loadLazyPlanoCargosCargo(final Integer id) {
        this.lazyPlanoCargosCargo = new LazyDataModel<PlanoCargosCargo>() {

            private static final long serialVersionUID = 1L;

            // The row count is set first so the paginator knows the total. DESCENDING maps to
            // "DESC", and every other order, UNSORTED included, maps to "ASC". The filters map is
            // not passed to the service.
            public List<PlanoCargosCargo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                final int count = planoCargoService.getPlanoCargosCargoCount(id);

                this.setRowCount(count);

                final String sortOrderStr;
                if (sortOrder.equals(SortOrder.DESCENDING)) {
                    sortOrderStr = "DESC";
                } else {
                    sortOrderStr = "ASC";
                }
                return planoCargoService.getPlanoCargosCargo(first, pageSize, sortField, sortOrderStr, id);
            }

            @Override
            public List<PlanoCargosCargo> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
                return super.load(first, pageSize, multiSortMeta, filters);
            }

            @Override
            public Object getRowKey(PlanoCargosCargo object) {
                return object.getId();
            }
        };
    }

    /**
     * For example, if getMaxNiveis returns 3, the columns are "Nível 1" to "Nível 3" with indexes
     * 0 to 2. These are the indexes later passed to getValorByIndex.
     */
    private void loadDynamicColumns(final int planoCargoID) {
        columns = new ArrayList<>();
        final int max = planoCargoService.getMaxNiveis(planoCargoID);
        for (int i = 0; i < max; i++) {
            columns.add(new DynamicColumnModel("Nível " + (i + 1), i));
        }
    }

    public void onSave() {
        try {
            // Only NullEntityException is caught here, so other failures propagate to the caller.
            this.planoCargoService.savePlanoCargo(planoCargo);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (final NullEntityException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Removing the view-scope entry under this bean's name means the next lookup creates a fresh
     * instance, which runs init again.
     */
    private void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        ViewScopeUtils.removeAttribute(CadastroPlanoCargoEditMB.MB_NAME);
    }

    /**
     * Defaults to create when there is no grid bean, which matches init skipping the load.
     */
    public boolean isCreateState() {
        if (this.gridMB != null) {
            return this.gridMB.getCrud().getCrudState().isCreate();
        }

        return true;
    }

    public List<DocumentoDigital> onDocumentoDigitalCompleteMethod(final String numero) {
        return documentoDigitalService.getDocumentosDigitaisByNumero(numero);
    }

    public void onIncluirCargo() {
        // A new job has no id yet and is linked to the current entity and plan. onAdicionarCargo
        // saves it.
        planoCargosCargoSelecionado = new PlanoCargosCargo();
        planoCargosCargoSelecionado.setEntidade(entidadeCodigo);
        planoCargosCargoSelecionado.setPlanoCargo(planoCargo);
        this.viewState = PlanoCargoViewState.EDIT;
    }

    public void onAlterarCargo() {
        this.viewState = PlanoCargoViewState.EDIT;

        final Integer id = planoCargosCargoSelecionado.getId();
        // The step list is reloaded from the service, replacing whatever list the selected job
        // held before.
        final List<CargoSalario> cargoSalarioList = planoCargoService.getCargosSalariosByPlanoCargosCargoID(id);
        planoCargosCargoSelecionado.setCargoSalarioList(cargoSalarioList);
    }

    public void onCancelarCargo() {
        this.viewState = PlanoCargoViewState.GRID;
        planoCargosCargoSelecionado = null;
    }

    /**
     * This deletes by id only. The selection and viewState are left unchanged.
     */
    public void onRemove() {
        try {
            final Integer id = planoCargosCargoSelecionado.getId();
            this.planoCargoService.deletePlanoCargosCargo(id);
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (final BusinessException fe) {
            UtilMB.getInstance().addErrorDeleteMsg(fe);
        }
    }

    public void onAdicionarCargo() {
        try {
            planoCargoService.savePlanoCargosCargo(planoCargosCargoSelecionado);
            this.viewState = PlanoCargoViewState.GRID;
            planoCargosCargoSelecionado = null;
            UtilMB.getInstance().addSuccessCommitMsg();
            // init runs again to rebuild the lazy table and level columns, since the saved job may
            // change the maximum number of levels.
            init();
        } catch (final BusinessException e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Returns the salary value for one level column, or null when the job has fewer steps. For
     * example, with two steps, index 1 gives the second step's value and index 2 gives null.
     */
    public Double getValorByIndex(final List<CargoSalario> cargoSalarioList, final int index) {
        if (cargoSalarioList != null && cargoSalarioList.size() > index) {
            return cargoSalarioList.get(index).getSalario().getValor().doubleValue();
        }
        return null;
    }

    public void onAdicionarSalario() {
        if (salarioSelecionado != null) {
            final List<CargoSalario> cargoSalarioList = planoCargosCargoSelecionado.getCargoSalarioList();
            for (CargoSalario cs : cargoSalarioList) {
                // Steps are compared by salary key, so the same salary cannot appear twice in one
                // job.
                if (cs.getSalario().getSalarioPK().equals(salarioSelecionado.getSalarioPK())) {
                    UtilMB.getInstance().addMessageError("Erro", "Esta Referência Salarial já está cadastrada");
                    return;
                }
            }

            final CargoSalario cs = new CargoSalario();
            cs.setSalario(salarioSelecionado);
            // For a job created by onIncluirCargo, this id is still null until the job is saved.
            final Integer planoCargosCargoID = planoCargosCargoSelecionado.getId();
            cs.setPlanoCargosCargoId(planoCargosCargoID);
            // The new level continues from the last step. A numeric level goes from "3" to "4",
            // and a single letter goes from "B" to "C". If the last level is non-numeric in
            // numeric mode, or not one character long in letter mode, the new step gets no level.
            if (cargoSalarioList.size() > 0) {
                final int lastIndex = cargoSalarioList.size() - 1;
                final CargoSalario last = cargoSalarioList.get(lastIndex);

                if (planoCargo.getTipoSequencia().isClasseAlfabeticaAndNivelNumerico()) {
                    if (StringUtils.isNumeric(last.getNivel())) {
                        int newNivel = Integer.parseInt(last.getNivel());
                        newNivel++;
                        cs.setNivel(String.valueOf(newNivel));
                    }
                } else {
                    if (StringUtils.isNotBlank(last.getNivel()) && last.getNivel().length() == 1) {
                        char newNivel = last.getNivel().charAt(0);
                        newNivel++;
                        cs.setNivel(String.valueOf(newNivel));
                    }
                }
            } else {
                // The first step of a job starts at "1" for numeric levels or "A" for letter
                // levels.
                if (planoCargo.getTipoSequencia().isClasseAlfabeticaAndNivelNumerico()) {
                    cs.setNivel("1");
                } else {
                    cs.setNivel("A");
                }
            }
            cargoSalarioList.add(cs);
            // Clearing the selection empties the salary picker for the next addition.
            salarioSelecionado = null;
        }
    }

    public List<Salario> onSalarioAutoComplete(final String str) {
        // Results are also kept in salarioList, which getSalarioList exposes.
        this.salarioList = this.salarioService.getSalariosByCodigoOrNome(entidadeCodigo, str);
        return salarioList;
    }

    public void onMoveUpCargoSalario() {
        final List<CargoSalario> cargoSalarioList = planoCargosCargoSelecionado.getCargoSalarioList();
        // Example: in [a, b, c] with c selected, c is found at index 2 and swapped with b, giving
        // [a, c, b]. If the selected step is first or not in the list, nothing changes.
        for (int index = 0; index < cargoSalarioList.size(); index++) {
            final CargoSalario csMoveUp = cargoSalarioList.get(index);
            // Swapping upward is safe to continue looping, since the moved item lands on an index
            // already passed. Compared by instance: unsaved steps have no id and are all equal.
            if (csMoveUp == cargoSalarioSelecionado) {
                if (index != 0) {
                    final CargoSalario csMoveDown = cargoSalarioList.get(index - 1);
                    cargoSalarioList.set(index, csMoveDown);
                    cargoSalarioList.set(index - 1, csMoveUp);
                }
            }
        }
    }

    /**
     * Example: in [a, b, c] with a selected, the result is [b, a, c]. The last step, or a step not
     * in the list, stays where it is.
     */
    public void onMoveDownCargoSalario() {
        final List<CargoSalario> cargoSalarioList = planoCargosCargoSelecionado.getCargoSalarioList();
        for (int index = 0; index < cargoSalarioList.size(); index++) {
            final CargoSalario csMoveDown = cargoSalarioList.get(index);
            if (csMoveDown == cargoSalarioSelecionado) {
                if (index + 1 != cargoSalarioList.size()) {
                    final CargoSalario csMoveUp = cargoSalarioList.get(index + 1);
                    cargoSalarioList.set(index, csMoveUp);
                    cargoSalarioList.set(index + 1, csMoveDown);
                    // stop here, otherwise the moved item is found again and pushed to the end
                    break;
                }
            }
        }
    }

    /**
     * The remaining steps keep their old levels, which onOrderCargoSalario can renumber.
     */
    public void onRemoveCargoSalario() {
        final List<CargoSalario> cargoSalarioList = planoCargosCargoSelecionado.getCargoSalarioList();
        // Removes the selected instance: unsaved steps have no id and are all equal.
        cargoSalarioList.removeIf(cs -> cs == cargoSalarioSelecionado);
    }

    /**
     * Levels are reassigned in list order, for example "1", "2", "3" for numeric levels or "A",
     * "B", "C" for letter levels. This makes the labels match the order after moves or removals.
     */
    public void onOrderCargoSalario() {
        final List<CargoSalario> cargoSalarioList = planoCargosCargoSelecionado.getCargoSalarioList();

        if (planoCargo.getTipoSequencia().isClasseAlfabeticaAndNivelNumerico()) {
            int index = 1;
            for (CargoSalario cs : cargoSalarioList) {
                cs.setNivel(Integer.toString(index));
                index++;
            }
        } else {
            char c = 'A';
            for (CargoSalario cs : cargoSalarioList) {
                cs.setNivel(String.valueOf(c));
                c++;
            }
        }
    }

    public void onCopyReferenciaSalarial() {
        // If no job is selected, any earlier copy is kept.
        if (planoCargosCargoSelecionado != null) {
            this.cargoSalarioCopyList = planoCargosCargoSelecionado.getCargoSalarioList();
        }
    }

    /**
     * Each copy takes the source step's salary and level and points at the job selected at paste
     * time. The copies are saved immediately rather than with the job, and the selected job's
     * in-memory list is not updated here.
     */
    public void onPasteReferenciaSalarial() {
        if (this.cargoSalarioCopyList != null) {
            final List<CargoSalario> copias = new ArrayList<>();
            for (CargoSalario cs : this.cargoSalarioCopyList) {
                // New instances without an id make the save create new rows for the target position.
                final CargoSalario copia = new CargoSalario();
                copia.setSalario(cs.getSalario());
                copia.setNivel(cs.getNivel());
                copia.setPlanoCargosCargo(planoCargosCargoSelecionado);
                copias.add(copia);
            }
            this.planoCargoService.saveCargosSalarios(copias);
        }
    }

    public void setPlanoCargo(PlanoCargo planoCargo) {
        this.planoCargo = planoCargo;
    }

    public PlanoCargo getPlanoCargo() {
        return planoCargo;
    }

    public PlanoCargoTipoSequencia[] getCargoTipoSequencias() {
        return cargoTipoSequencias;
    }

    public List<DynamicColumnModel> getColumns() {
        return columns;
    }

    public LazyDataModel<PlanoCargosCargo> getLazyPlanoCargosCargo() {
        return lazyPlanoCargosCargo;
    }

    public PlanoCargosCargo getPlanoCargosCargoSelecionado() {
        return planoCargosCargoSelecionado;
    }

    public void setPlanoCargosCargoSelecionado(PlanoCargosCargo planoCargosCargoSelecionado) {
        this.planoCargosCargoSelecionado = planoCargosCargoSelecionado;
    }

    public void setEntidadeCodigo(final String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public PlanoCargoViewState getViewState() {
        return viewState;
    }

    public Salario getSalarioSelecionado() {
        return salarioSelecionado;
    }

    public void setSalarioSelecionado(Salario salarioSelecionado) {
        this.salarioSelecionado = salarioSelecionado;
    }

    public List<Salario> getSalarioList() {
        return salarioList;
    }

    public CargoSalario getCargoSalarioSelecionado() {
        return cargoSalarioSelecionado;
    }

    public void setCargoSalarioSelecionado(CargoSalario cargoSalarioSelecionado) {
        this.cargoSalarioSelecionado = cargoSalarioSelecionado;
    }

    public List<CargoSalario> getCargoSalarioCopyList() {
        return cargoSalarioCopyList;
    }

}
