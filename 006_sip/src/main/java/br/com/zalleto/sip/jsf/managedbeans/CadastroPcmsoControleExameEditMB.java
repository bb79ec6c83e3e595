/*
 * Backs the form for one Pcmso exam record, opened from the exam-control grid bean found by its
 * view-scope name. In update mode init loads the selected record in full through the service and
 * seeds the worker and doctor lists with that record's worker and doctor. In create mode it starts
 * a record dated now with situation REALIZADO and empty lists. The autocomplete methods refill
 * those lists, getDadosCadastrais caches the worker's registration data per registro, and onSave
 * persists the record before returning the grid to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPcmsoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.Pcmso;
import br.com.zalleto.sip.persistence.entity.PcmsoSituacaoExame;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.DadosCadastraisPcmsoVo;
import br.com.zalleto.sipweb.api.PericiaMedicaService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroPcmsoControleExameEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroPcmsoService pcmsoService;
    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private PericiaMedicaService medService;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sipUserSessionMB;
    private Pcmso selectedItem;
    private CadastroPcmsoControleExameGridMB gridMB;
    /**
     * Situation filter for the worker autocomplete, starting at "A". The view can change it
     * through its setter.
     */
    private String trabalhadorSituacao = "A";
    private List<Trabalhador> trabalhadorList;
    private List<Medico> medicoList;
    private DadosCadastraisPcmsoVo dadosCadastrais;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroPcmsoControleExameGridMB");
        if (!isCreateState()) {
            // Loads by the grid row's id instead of using the row object, so the form edits the
            // record as getPcmsoFetched returns it.
            this.selectedItem = pcmsoService.getPcmsoFetched(gridMB.getSelectedItem().getId());
            // Single-element lists let the autocomplete fields show the saved worker and doctor
            // before any search.
            this.trabalhadorList = Arrays.asList(selectedItem.getTrabalhador());
            this.medicoList = Arrays.asList(selectedItem.getMedico());
        } else {
            selectedItem = new Pcmso();
            // A new exam defaults to the current date and time and to the REALIZADO situation
            // code.
            selectedItem.setDataExame(new Date());
            selectedItem.setSituacaoExame(PcmsoSituacaoExame.REALIZADO.getCodigo());
            this.trabalhadorList = new ArrayList<Trabalhador>();
            this.medicoList = new ArrayList<Medico>();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            if (isCreateState()) {
                // In create mode, entidade and registro are copied from the chosen worker's key,
                // so a worker must be chosen before saving. Without one, the resulting exception
                // is caught below and shown as a commit error.
                selectedItem.setEntidade(selectedItem.getTrabalhador().getTrabalhadorPK().getEntidade());
                selectedItem.setRegistro(selectedItem.getTrabalhador().getTrabalhadorPK().getRegistro());
            }

            pcmsoService.savePcmso(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setReadState() {
        ViewScopeUtils.removeAttribute("cadastroPcmsoControleExameEditMB");
        // gridMB is used without a null check here and in isCreateState, so this bean needs the
        // grid bean to be present in the same view.
        gridMB.getCrudMB().setReadState();
    }

    public boolean isCreateState() {
        return gridMB.getCrudMB().isCreate();
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        // Searches workers of the session entity whose registro or name matches arg, limited to
        // the current trabalhadorSituacao.
        this.trabalhadorList = trabService.getTrabalhadoresCargoDivisaoLocalTrabalhoSubdivisaoByRegistroOrNomeAndSituacao(sipUserSessionMB.getEntidadeSelecionada().getCodigo(), trabalhadorSituacao, arg);
        return this.trabalhadorList;
    }

    public List<Medico> onMedicoCompleteMethod(String arg) {
        // Doctor search by the typed text; the result replaces medicoList, including the single
        // entry seeded in init.
        this.medicoList = medService.getMedicos(arg);
        return this.medicoList;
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

    public List<Medico> getMedicoList() {
        return medicoList;
    }

    public Pcmso getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Pcmso selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSipUserSessionMB(SipUserSessionMB sipUserSessionMB) {
        this.sipUserSessionMB = sipUserSessionMB;
    }

    public DadosCadastraisPcmsoVo getDadosCadastrais() {
        // While no worker is set, the cached value is returned unchanged; it may be null or belong
        // to a worker chosen earlier.
        if (selectedItem == null || selectedItem.getTrabalhador() == null){
            return dadosCadastrais;
        }
        // Data is fetched again only when the cache is empty or belongs to another registro. For
        // example, moving from a worker with registro R1 to one with R2 causes one service call,
        // and later getter calls during rendering for R2 reuse that result.
        if (dadosCadastrais == null || !dadosCadastrais.getRegistro().equals(selectedItem.getTrabalhador().getTrabalhadorPK().getRegistro())){
            System.out.println(selectedItem.getTrabalhador().getTrabalhadorPK().toString());
            this.dadosCadastrais = pcmsoService.getDadosCadastrais(selectedItem.getTrabalhador());
        }
        return dadosCadastrais;
    }

    public void setDadosCadastrais(DadosCadastraisPcmsoVo dadosCadastrais) {
        this.dadosCadastrais = dadosCadastrais;
    }

}
