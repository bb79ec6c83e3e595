/*
 * Edit form for one Pessoa, paired with pessoaGridMB. In init it finds the grid bean. Unless the
 * grid is in create state, it loads the person from the service by the CPF of the grid's selected
 * row; in create state it keeps the new Pessoa. The language, higher-education, extracurricular
 * and previous-employment beans look this bean up as pessoaEditMB and change its selectedItem
 * directly. onSave then passes that same object, with their additions, to savePessoa. Save and
 * cancel both end in setReadState, which sets the grid back to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.DeficienciaRais;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.ForcaArmada;
import br.com.zalleto.sip.persistence.entity.Pessoa;
import br.com.zalleto.sip.persistence.entity.Raca;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.TipoSanguineo;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

/**
 * The list beans and setReadState use this name as a string. Renaming it breaks their lookups.
 */
@ManagedBean(name = "pessoaEditMB")
@ViewScoped
public class CadastroPessoaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroPessoaService service;

    /**
     * In create state this new Pessoa is what the form edits. In update state init replaces it.
     */
    private Pessoa selectedItem = new Pessoa();
    private CadastroPessoasDadosCadastraisController dadosCadastraisController;
    /**
     * These arrays hold every constant of each enum, read by the form through the getters below.
     */
    private final EstadoCivil[] estadoCivil = EstadoCivil.values();
    private final Raca[] raca = Raca.values();
    private final ForcaArmada[] arma = ForcaArmada.values();
    private final Sexo[] sexo = Sexo.values();
    private final DeficienciaRais[] deficienciRaisList = DeficienciaRais.values();
    private final TipoSanguineo[] tiposanguineoList = TipoSanguineo.values();
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private CadastroPessoaGridMB gridMB;

    @PostConstruct
    private void init() {
        // The lookup must happen before isCreateState. Without the grid bean, isCreateState
        // returns true and init keeps the empty Pessoa.
        gridMB = UtilMB.getInstance().findViewManagedBean("pessoaGridMB");
        if (!this.isCreateState()) {
            // Requires a selected row in the grid when not creating. getPessoaFilterVo returning
            // null would throw during construction.
            this.selectedItem = service.getPessoasFetched(this.gridMB.getPessoaFilterVo().getCpf());
        }
        dadosCadastraisController = new CadastroPessoasDadosCadastraisController();

    }

    public void onCancel() {
        this.setReadState();
    }

    public void onSave() {
        try {
            // The grid's create flag is passed with the person. When the grid bean is missing, the
            // flag is true.
            service.savePessoa(selectedItem, isCreateState());
            messages.addSuccessSave();

            this.setReadState();
        } catch (Exception e) {
            // On failure the error is shown and setReadState is skipped, so the form and the list
            // beans keep the user's changes.
            messages.addError(e);
        }
    }

    public void setReadState() {
        // Drops this bean and its lists' beans from view scope, so the next Incluir or Alterar
        // builds them again for the person it opens.
        ViewScopeUtils.removeAttribute("pessoaEditMB", CadastroPessoasIdiomaMB.MB_NAME, CadastroPessoaCursoSuperiorMB.MB_NAME,
                CadastroPessoaCursoExtraCurricularMB.MB_NAME, CadastroPessoasEmpregoAnteriorMB.MB_NAME);
        // Without a grid bean there is no Crud state to reset. Only the view-scope cleanup above
        // takes effect.
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    public Pessoa getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Pessoa selectedItem) {
        this.selectedItem = selectedItem;
    }

    public ForcaArmada[] getArma() {
        return arma;
    }

    public Sexo[] getSexo() {
        return sexo;
    }

    public DeficienciaRais[] getDeficienciRaisList() {
        return deficienciRaisList;
    }

    public TipoSanguineo[] getTiposanguineoList() {
        return tiposanguineoList;
    }

    public EstadoCivil[] getEstadoCivil() {
        return estadoCivil;
    }

    public Raca[] getRaca() {
        return raca;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public CadastroPessoasDadosCadastraisController getDadosCadastraisController() {
        return dadosCadastraisController;
    }

    public void setDadosCadastraisController(CadastroPessoasDadosCadastraisController dadosCadastraisController) {
        this.dadosCadastraisController = dadosCadastraisController;
    }

}
