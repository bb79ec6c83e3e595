/*
 * Backs the per diem classification list in view scope: it holds the Crud state, the selected
 * classification and a FilterControllerEntity built for DiariaClassificacao after injection.
 * onInsert switches the Crud to create and prepares a new classification keyed to the session's
 * selected entity code. onEdit switches to update, and onRemove deletes the selected
 * classification by its key. The edit bean reaches this Crud through MB_NAME to go back to read
 * state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDiariaService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaClassificacao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDiariaClassificacaoGridMB.MB_NAME)
public class CadastroDiariaClassificacaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "diariaClassificacaoGridMB";

    private Crud crud = new Crud();

    private DiariaClassificacao classificacao;

    private FilterControllerEntity<DiariaClassificacao> filterController;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroDiariaService service;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(DiariaClassificacao.class, filterService);
        } catch (Exception e) {
            // A failure to build the filter controller only adds an error message, and
            // filterController stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crud.setCreateState();
        classificacao = new DiariaClassificacao();
        // The new key's entity comes from the session entity code injected into entidadeCodigo.
        classificacao.getDiariaClassificacaoPK().setEntidade(entidadeCodigo);
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Whether the delete succeeds or fails, the Crud state is left as it was; only a
            // success or error message is added.
            service.deleteDiariaClassificacao(classificacao.getDiariaClassificacaoPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        classificacao = null;
    }

    public DiariaClassificacao getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(DiariaClassificacao classificacao) {
        this.classificacao = classificacao;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<DiariaClassificacao> getFilterController() {
        return filterController;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
