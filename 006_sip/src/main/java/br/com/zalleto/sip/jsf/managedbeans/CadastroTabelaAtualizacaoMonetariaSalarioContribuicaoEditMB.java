/*
 * Request-scoped form bean for a single AtualizacaoMonetariaDeSalarioContribuicao. On every
 * request it looks up the grid bean in view scope and takes that bean's current record. Create
 * versus update is read from the grid's Crud state, and saving goes through the aliquotas service.
 * Both a successful save and a cancel put the grid back into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AtualizacaoMonetariaDeSalarioContribuicao;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@RequestScoped
@ManagedBean(name = "tabelaAtualizacaoMonetariaSalarioContribuicaoEditMB")
public class CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoEditMB implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB;

    /**
     * Holds the same reference returned by the grid's getAtualizacao, so form edits are visible
     * through the grid bean as well.
     */
    private AtualizacaoMonetariaDeSalarioContribuicao atualizacao;

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    /**
     * Runs again on each request, since the bean is request-scoped, so it always starts from the
     * grid's record at that moment.
     */
    @PostConstruct
    private void init() {
        this.cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB = (CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB) UtilMB
                .getInstance().findViewManagedBean(CadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB.MB_NAME);
        this.setAtualizacao(cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB.getAtualizacao());
    }

    public void setReadState() {
        if (this.cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB != null) {
            this.cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB.getCrud().setReadState();
        }
    }

    public void onCancel() {
        this.setReadState();
    }

    /**
     * Read state is set only after the save succeeds; on failure the form stays in its mode and
     * shows the error.
     */
    public void onSave() {
        try {
            tabelaPrevidenciaService
                    .saveAtualizacaoMonetariaDeSalarioContribuicao(this.atualizacao,
                            this.isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            this.setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * True when the grid bean cannot be found, so the save is then treated as an insert.
     */
    public boolean isCreateState() {
        if (this.cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB != null) {
            return CrudState.CREATE.equals(this.cadastroTabelaAtualizacaoMonetariaSalarioContribuicaoGridMB
                    .getCrud().getCrudState());
        }
        return true;
    }

    public AtualizacaoMonetariaDeSalarioContribuicao getAtualizacao() {
        return atualizacao;
    }

    public void setAtualizacao(AtualizacaoMonetariaDeSalarioContribuicao selectedItem) {
        this.atualizacao = selectedItem;
    }

}
