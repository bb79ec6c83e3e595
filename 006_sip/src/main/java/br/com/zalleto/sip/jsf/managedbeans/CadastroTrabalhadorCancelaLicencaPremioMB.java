package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CancelaLicencaPremio;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.TipoGozo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.hibernate.Hibernate;
import org.primefaces.event.SelectEvent;

/**
 * View-scoped editor for the cancellations of the premium-leave movement currently selected in
 * "trabalhadorMovimentoLicencaPremioMB".
 */
@ManagedBean(name = "trabalhadorCancelaLicencaPremioMB")
@ViewScoped
public class CadastroTrabalhadorCancelaLicencaPremioMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private GenIdService genIdService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    private Date dataHora;

    private TipoGozo[] tipo = TipoGozo.values();

    private CancelaLicencaPremio selectedItem;

    private Crud crud = new Crud();
    
    private LicencaPremioMovimento movimentoLicencaPremio;

    private List<CancelaLicencaPremio> list;

    public void onInsert() {
        // A cancellation can only be started when the movement has both start and end dates of its
        // leave period, because the return date is later checked against them.
        if (getMovimentoLicencaPremio().getGozoInicio() != null && getMovimentoLicencaPremio().getGozoFim() != null) {
            selectedItem = new CancelaLicencaPremio();
            selectedItem.setMovtolicencapremio(getMovimentoLicencaPremio());
            // The code is drawn from a sequence when the form opens, so a cancelled insert still
            // uses up a number.
            selectedItem.setCodigo(genIdService.getNext("GEN_CANCELALICENCAPREMIO").intValue());
            selectedItem.setUsuarioCodigo(sessionSip.getUsuarioSip().getCodigo());
            dataHora = new Date();
            setListasNoTrabalhador();
            crud.setCreateState();
        } else {
            messages.addWarning("Usuário: ", "Período de Gozo deve estar preenchido para validação.");
        }
    }

    public void onEdit() {
        setListasNoTrabalhador();
        crud.setUpdateState();
    }

    public void onSave() {

        // Only movimentoLicencaPremio is read after the first getter call in this line; the getter
        // has set it by then (the movement the form was opened for). The return date must lie
        // within the leave period, with the bounds handled by SIPDateUtil.isBetween.
        if (SIPDateUtil.isBetween(selectedItem.getDtretorno(), getMovimentoLicencaPremio().getGozoInicio(), movimentoLicencaPremio.getGozoFim())) {
            // An edited item replaces its equal entry, and a new one is appended. Either way the
            // list is then set back on the movement, the movements on their period and the periods
            // on the worker, so that the worker's Salvar reaches it.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            movimentoLicencaPremio.setCancelaLicencaPremioList(getList());
            setListasNoTrabalhador();
            onCancel();
        } else {
            messages.addWarning("Usuário: ", "Data de Retorno tem que estar no período do Gozo.");
        }
    }

    public void onCancel() {
        crud.setReadState();
        selectedItem = null;
    }

    /**
     * Unlike onSave, this does not reset the selection or the CRUD state.
     */
    public void onRemove() {
        getList().remove(getSelectedItem());
        getMovimentoLicencaPremio().setCancelaLicencaPremioList(getList());
        setListasNoTrabalhador();
    }

    /**
     * Sets the movements on their period and the periods on the worker, so that the worker's
     * Salvar reaches the movement's cancellation list. The form's Incluir and Alterar call it too,
     * so the movement the form is open for stays hung on its period if another period is clicked.
     */
    private void setListasNoTrabalhador() {
        final CadastroTrabalhadorMovimentoLicencaPremioMB movimentoMB = UtilMB.getInstance().findViewManagedBean("trabalhadorMovimentoLicencaPremioMB");
        movimentoMB.getLicencaPremio().setMovimentoList(movimentoMB.getList());
        final CadastroTrabalhadorLicencaPremioMB licencaPremioMB = UtilMB.getInstance().findViewManagedBean("trabalhadorLicencaPremioMB");
        licencaPremioMB.getTrabalhador().setLicencaPremioList(licencaPremioMB.getList());
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (CancelaLicencaPremio) eventSelected.getObject();
    }

    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    @Override
    public void clearState() {
        // getList takes the list of the current movement again on its next call.
        list = null;
        selectedItem = null;
        crud.setReadState();
    }

    public CancelaLicencaPremio getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CancelaLicencaPremio selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The list of the current movement: the one set on it before in this view, else its stored
     * cancellations, then set on it (a movement from the service holds a lazy, unloaded one).
     */
    public List<CancelaLicencaPremio> getList() {
        if (getMovimentoLicencaPremio().getCancelaLicencaPremioList() == null || !Hibernate.isInitialized(movimentoLicencaPremio.getCancelaLicencaPremioList())) {
            movimentoLicencaPremio.setCancelaLicencaPremioList(service.getCancelaConvocaLicencaPremioByMovimento(movimentoLicencaPremio));
        }
        list = movimentoLicencaPremio.getCancelaLicencaPremioList();
        return list;
    }

    public void setList(List<CancelaLicencaPremio> list) {
        this.list = list;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    /**
     * Reads the selection from the other bean on every call while the form is closed, so the
     * movement follows that bean's current row. While the form is open it stays the movement the
     * form was opened for, so Confirmar checks and lists the cancellation under that one even if
     * another movement was clicked meanwhile.
     */
    public LicencaPremioMovimento getMovimentoLicencaPremio() {
        CadastroTrabalhadorMovimentoLicencaPremioMB movimentoMB = UtilMB.getInstance().findViewManagedBean("trabalhadorMovimentoLicencaPremioMB");
        if (crud.isRead()) {
            movimentoLicencaPremio = movimentoMB.getSelectedItem();
        }
        return movimentoLicencaPremio;
    }

    public void setMovimentoLicencaPremio(LicencaPremioMovimento movimentoLicencaPremio) {
        this.movimentoLicencaPremio = movimentoLicencaPremio;
    }

    public TipoGozo[] getTipo() {
        return tipo;
    }

    public void setTipo(TipoGozo[] tipo) {
        this.tipo = tipo;
    }

    public Date getDataHora() {
        return dataHora;
    }

    public void setDataHora(Date dataHora) {
        this.dataHora = dataHora;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public SipUserSessionMB getSessionSip() {
        return sessionSip;
    }


}
