/*
 * Backs the committee (Comissao) edit form and its member tab. The committee comes from
 * viewScope['COMISSAO']. On construction the bean finds comissaoGridMB and, unless the grid is in
 * create state, reloads the committee by code through getComissaoFetched. Two autocomplete methods
 * search workers of the session's entity by registration or name, filtered by trabalhadorSituacao.
 * A member is staged in membro: onIncluirMembro starts a new one, onAddMembro appends it unless
 * the same worker is already present, and onSave persists the whole committee before returning the
 * grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroComissaoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Comissao;
import br.com.zalleto.sip.persistence.entity.ComissaoMembro;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroComissaoEditMB.MB_NAME)
public class CadastroComissaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private CadastroComissaoGridMB gridMB;
    public static final String MB_NAME = "comissaoEditMB";

    /**
     * Situation filter used by both worker searches; it starts as "A" and can be changed through
     * its setter.
     */
    private String trabalhadorSituacao = "A";

    private List<Trabalhador> responsavelList;
    //Aba Composição
    private ComissaoMembro membro;
    /**
     * Holds the last member-search suggestions, filled by onMembroCompleteMethod.
     */
    private List<Trabalhador> membroList;

    @ManagedProperty(value = "#{viewScope['COMISSAO']}")
    private Comissao comissao;
    @EJB
    private CadastroComissaoService comissaoService;
    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    /**
     * Code of the entity selected in the user session; both worker searches are limited to it.
     */
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("comissaoGridMB");

        // In create state the injected committee is kept as it is; otherwise it is replaced by the
        // copy the service loads by code, so the injected value must carry a code.
        if (!this.isCreateState()) {
            comissao = comissaoService.getComissaoFetched(comissao.getCodigo());
        }
    }

    public void onSave() {
        try {
            comissaoService.saveComissao(comissao);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();

        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public List<Trabalhador> onResponsavelCompleteMethod(String value) {
        // The entity code and situation must already be set, since both are passed through
        // unchanged with the typed text.
        responsavelList = trabalhadorService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCodigo, trabalhadorSituacao, value);
        return responsavelList;
    }

    public List<Trabalhador> onMembroCompleteMethod(String value) {
        membroList = trabalhadorService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCodigo, trabalhadorSituacao, value);
        return membroList;
    }

    public void onIncluirMembro() {
        membro = new ComissaoMembro();
    }

    public void onRemoveMembro() {
        // Removes the member currently held in membro, so that field must point at the chosen
        // member before this runs.
        comissao.removeMembro(this.membro);
    }

    public void onAddMembro() {
        // A null member list skips the duplicate check and goes straight to addMembro.
        if (comissao.getMembros() != null) {
            for (ComissaoMembro cm : comissao.getMembros()) {
                // Duplicates are found by comparing workers with equals, so every existing member
                // needs a non-null worker. For example, a second entry for a worker already in the
                // list posts the error and returns without adding anything.
                if (cm.getTrabalhador().equals(this.membro.getTrabalhador())) {
                    UtilMB.getInstance().addMessageError("Atenção", "Este trabalhador já foi adicionado nesta comissão");
                    return;
                }
            }
        }

        // membro is not cleared after adding; onCancelMembro or onIncluirMembro replaces it.
        comissao.addMembro(this.membro);
    }

    public void onCancelMembro() {
        membro = null;
    }

    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        ViewScopeUtils.removeAttribute(CadastroComissaoEditMB.MB_NAME);

    }

    public void onCancel() {
        setReadState();
    }

    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        } else {
            // Without a grid bean, the form counts as a new record, and init then skips the
            // reload.
            return true;
        }
    }

    public Comissao getComissao() {
        return comissao;
    }

    public void setComissao(Comissao comissao) {
        this.comissao = comissao;
    }

    public List<Trabalhador> getResponsavelList() {
        return responsavelList;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public ComissaoMembro getMembro() {
        return membro;
    }

    public void setMembro(ComissaoMembro membro) {
        this.membro = membro;
    }

    public List<Trabalhador> getMembroList() {
        return membroList;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacaoFiltro) {
        this.trabalhadorSituacao = trabalhadorSituacaoFiltro;
    }

}
