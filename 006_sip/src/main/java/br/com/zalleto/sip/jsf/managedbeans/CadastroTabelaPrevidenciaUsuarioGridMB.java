/*
 * Backs the list side of the same screen. It holds a filter controller over
 * AliquotaPrevidenciaUsuario rows, the selected row and a Crud object that the edit bean reads to
 * tell create from update. onInsert and onEdit only switch that state. onRemove deletes the
 * selected row through the service, and onClear drops the selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAliquotasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "tabelaPrevidenciaUsuarioGridMB")
public class CadastroTabelaPrevidenciaUsuarioGridMB implements Serializable {

    private static final long serialVersionUID = -5211738693340481096L;
    public static final String MB_NAME = "tabelaPrevidenciaUsuarioGridMB";

    @EJB
    private CadastroAliquotasService tabelaPrevidenciaService;

    @EJB
    private FilterService filterService;

    private AliquotaPrevidenciaUsuario aliquota;
    private FilterControllerEntity<AliquotaPrevidenciaUsuario> filterController;
    /**
     * This object is shared with the edit bean through getCrud. Its state decides whether the edit
     * bean builds a new record, and the edit bean resets it when editing ends.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(AliquotaPrevidenciaUsuario.class, filterService);
        } catch (Exception e) {
            // A failed filter setup becomes a page message instead of failing bean creation, and
            // filterController stays null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        aliquota = new AliquotaPrevidenciaUsuario();
        crud.setCreateState();
    }

    public void onClear() {
        aliquota = null;
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Requires a selected row, which is deleted by its primary key object.
            tabelaPrevidenciaService.deleteAliquotaPrevidenciaUsuario(aliquota.getAliquotaPrevidenciaUsuarioPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Read state is set whether the delete succeeded or failed.
        crud.setReadState();
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<AliquotaPrevidenciaUsuario> getFilterController() {
        return filterController;
    }

    public AliquotaPrevidenciaUsuario getAliquota() {
        return aliquota;
    }

    public void setAliquota(AliquotaPrevidenciaUsuario selectedItem) {
        this.aliquota = selectedItem;
    }

}
