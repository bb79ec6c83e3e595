/*
 * Grid bean for CodigoAfastamento records that owns the Crud state the edit bean reads through
 * getCrud. init builds a filter controller from the injected FilterService, which JSF sets before
 * @PostConstruct; on failure only an error message is shown. onInsert prepares a new record whose
 * key carries the session entity. onEdit and onRemove work on the row held in sefipReduzido, and
 * remove always ends in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroAfastamentoReduzidoGridMB.MB_NAME)
public class CadastroAfastamentoReduzidoGridMB implements Serializable {

    private static final long serialVersionUID = 2755131761797014054L;

    public static final String MB_NAME = "afastamentoReduzidoGridMB";

    @PostConstruct
    private void init() {
        try {
            // Unlike the MovimentoSefip grid, no entity parameter is passed here.
            filterController = new FilterControllerEntity<>(CodigoAfastamento.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    private Crud crud = new Crud();

    private CodigoAfastamento sefipReduzido;
    private FilterControllerEntity<CodigoAfastamento> filterController;

    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroAfastamentoService afastamentoService;

    @EJB
    private FilterService filterService;

    public void onInsert() {
        // The edit bean reads its record from the view-scope attribute SEFIPREDUZIDO rather than
        // from this field.
        sefipReduzido = new CodigoAfastamento();
        sefipReduzido.getSefipReduzidoPK().setEntidade(entidadeCodigo);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the composite key of the selected row; any exception, including one from
            // having no selection, becomes a delete error message.
            afastamentoService.deleteSefipReduzido(sefipReduzido.getSefipReduzidoPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after success and failure alike.
        crud.setReadState();
    }

    public void onClear() {
        sefipReduzido = null;
    }

    public FilterControllerEntity<CodigoAfastamento> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public CodigoAfastamento getSefipReduzido() {
        return sefipReduzido;
    }

    public void setSefipReduzido(CodigoAfastamento selectedItem) {
        this.sefipReduzido = selectedItem;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
