/*
 * Backs the contest (Concurso) edit form. When built, it finds concursoGridMB and reads its Crud
 * state. In update state it loads the grid's selected contest fully fetched from the service.
 * Otherwise it starts a new contest that takes its code from the service. onSave stamps the
 * session's selected entity on the contest and persists it with the create/update flag. It then
 * calls setReadState, which discards this bean and the contest's child-list beans from view scope
 * and returns the grid to read state. The edital and inscritos beans look this bean up by the name
 * "concursoEditMB" to reach the contest being edited.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Concurso;
import br.com.zalleto.sip.persistence.entity.ConcursoFase;
import br.com.zalleto.sip.persistence.entity.ConcursoModalidade;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "concursoEditMB")
@ViewScoped
public class CadastroConcursoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private CadastroConcursoGridMB gridMB;

    private CadastroConcursoDadosCadastraisController dadosCadastraisController;

    /**
     * Starts as an empty contest so create mode has an object to fill; init replaces it in update
     * mode.
     */
    private Concurso selectedItem = new Concurso();
    private RegimeJuridico[] regimeJuridico = RegimeJuridico.values();
    private ConcursoModalidade[] concursoModalidade = ConcursoModalidade.values();
    private ConcursoFase[] concursoFase = ConcursoFase.values();

    @PostConstruct
    private void init() {
        // The grid bean may be absent; isCreateState then returns true, so init takes the create
        // branch.
        gridMB = UtilMB.getInstance().findViewManagedBean("concursoGridMB");
        if (!isCreateState()) {
            // Update mode requires the grid to hold a selected contest, since its code is read
            // without a null check.
            selectedItem = concursoService.getConcursoFetched(gridMB.getSelectedItem().getCodigo());
        } else {
            // The code is assigned up front, so child beans that read this contest get a known
            // code before the first save.
            getSelectedItem().setCodigo(concursoService.getIdForConcurso());
        }
        dadosCadastraisController = new CadastroConcursoDadosCadastraisController();
    }

    public void setReadState() {
        // Drops this bean and its lists' beans from view scope, so the next Incluir or Alterar
        // builds them again for the contest it opens.
        ViewScopeUtils.removeAttribute("concursoEditMB", "concursoEditalMB", "concursoInscritosMB", "concursoConvocadoMB",
                "concursoCargoMB", "concursoComissaoMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Only a successful save closes the form; on any exception the message is shown and the bean
     * stays in view scope with the user's input.
     */
    public void onSave() {
        try {
            // The contest is tied to whichever entity the session has selected at save time, not
            // at load time.
            selectedItem.setEntidadeCodigo(userSession.getEntidadeSelecionada().getCodigo());
            concursoService.saveConcurso(selectedItem, isCreateState());
            messages.addSuccessSave();
            setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        // With no grid bean to consult, the form is treated as a new contest.
        return true;
    }

    public Concurso getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Concurso selectedItem) {
        this.selectedItem = selectedItem;
    }

    public RegimeJuridico[] getRegimeJuridico() {
        return regimeJuridico;
    }

    public void setRegimeJuridico(RegimeJuridico[] regimeJuridico) {
        this.regimeJuridico = regimeJuridico;
    }

    public ConcursoModalidade[] getConcursoModalidade() {
        return concursoModalidade;
    }

    public void setConcursoModalidade(ConcursoModalidade[] concursoModalidade) {
        this.concursoModalidade = concursoModalidade;
    }

    public ConcursoFase[] getConcursoFase() {
        return concursoFase;
    }

    public void setConcursoFase(ConcursoFase[] concursoFase) {
        this.concursoFase = concursoFase;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public CadastroConcursoDadosCadastraisController getDadosCadastraisController() {
        return dadosCadastraisController;
    }

    public void setDadosCadastraisController(CadastroConcursoDadosCadastraisController dadosCadastraisController) {
        this.dadosCadastraisController = dadosCadastraisController;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
