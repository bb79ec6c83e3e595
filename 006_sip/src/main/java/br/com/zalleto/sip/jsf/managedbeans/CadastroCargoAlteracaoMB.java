/*
 * Maintains, in memory, the list of CargoAlteracao entries for a Cargo that is taken lazily from
 * the view bean "cargoEditMB". Insert, save and remove change the cached list and write it back to
 * the cargo with setAlteracoes. Only a new entry's id comes from the service here. The list itself
 * is loaded from the service on first access. clearState drops the cargo, the selection and the
 * list, so the next access reloads them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CargoAlteracao;
import br.com.zalleto.sip.persistence.entity.CargoAlteracaoTipo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = "cargoAlteracaoMB")
public class CadastroCargoAlteracaoMB implements Serializable, CadastroCargoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroCargoService cargoService;

    private Crud crudMB = new Crud();

    private Cargo cargo;

    private CargoAlteracao alteracao;

    /**
     * Drives whether the workload label is shown; set by carregarLabelAlteracaoCargaHoraria.
     */
    private Boolean ativarLabelCargaHoraria = false;

    private List<CargoAlteracao> alteracoes;

    /**
     * Every CargoAlteracaoTipo constant, offered as the type choices.
     */
    private List<CargoAlteracaoTipo> alteracaoTipo = Arrays.asList(CargoAlteracaoTipo.values());

    /**
     * The new entry is linked to the cargo at once, which may trigger the lazy lookup of the
     * cargo.
     */
    public void onInsert() {
        alteracao = new CargoAlteracao();
        alteracao.setCargo(getCargo());
        crudMB.setCreateState();
    }

    /**
     * In create state the entry gets an id from the service and is appended. Otherwise it is
     * removed by equality and appended again, so an edited entry moves to the end; if no element
     * equals it, it is simply appended.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            getAlteracao().setId(cargoService.getIdCargoAlteracao());
            getAlteracoes().add(alteracao);
        } else {
            getAlteracoes().remove(alteracao);
            getAlteracoes().add(alteracao);
        }
        getCargo().setAlteracoes(getAlteracoes());
        onCancel();
    }

    /**
     * Unlinks the selected entry from the cargo and writes the shortened list back; the Crud state
     * is not changed.
     */
    public void onRemove() {
        getAlteracoes().remove(alteracao);
        getAlteracao().setCargo(null);
        getCargo().setAlteracoes(getAlteracoes());
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Despite its getter-like name, it takes the table's select event and makes the chosen row the
     * current entry.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        alteracao = (CargoAlteracao) eventSelected.getObject();
    }

    public void carregarLabelAlteracaoCargaHoraria() {
        // The entry's type must already be set, since equals is called on it.
        if (alteracao.getTipo().equals(CargoAlteracaoTipo.CARGA_HORARIA)) {
            setAtivarLabelCargaHoraria(true);
        } else {
            setAtivarLabelCargaHoraria(false);
        }
    }

    /**
     * After this, getCargo and getAlteracoes fetch fresh data on their next call.
     */
    @Override
    public void clearState() {
        cargo = null;
        alteracao = null;
        alteracoes = null;
        crudMB.setReadState();
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public Cargo getCargo() {
        // Looked up once and cached until clearState or setCargo replaces it.
        if (this.cargo == null) {
            CadastroCargoEditMB editMB = UtilMB.getInstance().findViewManagedBean("cargoEditMB");
            cargo = editMB.getCargo();
        }
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    public CargoAlteracao getAlteracao() {
        return alteracao;
    }

    public void setAlteracao(CargoAlteracao alteracao) {
        this.alteracao = alteracao;
    }

    public List<CargoAlteracao> getAlteracoes() {
        // Loaded once per cargo and cached; every insert, save and remove works on this same list
        // instance.
        if (this.alteracoes == null) {
            this.alteracoes = cargoService.getCargoAlteracaoByCargoPk(getCargo());
        }
        return alteracoes;
    }

    public void setAlteracoes(List<CargoAlteracao> alteracoes) {
        this.alteracoes = alteracoes;
    }

    public Boolean getAtivarLabelCargaHoraria() {
        return ativarLabelCargaHoraria;
    }

    public void setAtivarLabelCargaHoraria(Boolean ativarLabelCargaHoraria) {
        this.ativarLabelCargaHoraria = ativarLabelCargaHoraria;
    }

    public List<CargoAlteracaoTipo> getAlteracaoTipo() {
        return alteracaoTipo;
    }

    public void setAlteracaoTipo(List<CargoAlteracaoTipo> alteracaoTipo) {
        this.alteracaoTipo = alteracaoTipo;
    }
    
}
