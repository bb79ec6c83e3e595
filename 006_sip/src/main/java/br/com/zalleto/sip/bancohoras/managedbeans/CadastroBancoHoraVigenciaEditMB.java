/*
 * Backs the edit form for BancoHorasParametros records together with the grid bean of the same
 * view. On creation it finds the grid bean and, unless the grid's Crud is in create state, edits
 * the grid's selected record. onSave stamps the session's entity code on the record, persists it
 * and returns the grid to read state, while onCancel only returns to read state. The grid bean
 * must already exist in the view, since isCreateState reads its Crud.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;
import br.com.zalleto.sip.persistence.entity.TipoLimiteHoraExtra;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroBancoHoraVigenciaEditMB.MB_NAME)
public class CadastroBancoHoraVigenciaEditMB
        implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "cadastroBancoHoraVigenciaEditMB";

    /**
     * Filled once from TipoLimiteHoraExtra.values(), so the view gets every constant of that enum
     * as choices.
     */
    private TipoLimiteHoraExtra[] tipoLimite;

    private CadastroBancoHoraVigenciaGridMB gridMB;

    @EJB
    private CadastroBancoHorasService service;

    @ManagedProperty("#{viewScope['bancoHoras']}")
    private BancoHorasParametros bancoHoras;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        tipoLimite = TipoLimiteHoraExtra.values();

        gridMB = UtilMB.getInstance()
                .findViewManagedBean(CadastroBancoHoraVigenciaGridMB.MB_NAME);

        // In create state the grid's record is not read: bancoHoras keeps the injected view-scope
        // value, or getBancoHoras builds a new one if that was null.
        if (!isCreateState()) {
            bancoHoras = gridMB.getBancoHoras();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // Set just before saving, so the saved record carries the entity selected in the
            // session at save time.
            bancoHoras.setEntidadeCodigo(entidadeCodigo);
            service.saveParametros(bancoHoras);
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    private void setReadState() {
        // When no grid bean was found this does nothing.
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
    }

    public BancoHorasParametros getBancoHoras() {
        if (bancoHoras == null) {
            bancoHoras = new BancoHorasParametros();
        }
        return bancoHoras;
    }

    public void setBancoHoras(BancoHorasParametros bancoHoras) {
        this.bancoHoras = bancoHoras;
    }

    public TipoLimiteHoraExtra[] getTipoLimite() {
        return tipoLimite;
    }

    public void setEntidadeCodigo(String entidadeId) {
        this.entidadeCodigo = entidadeId;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
