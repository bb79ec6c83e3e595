/*
 * Lists the Falta entries of the worker open in the trabalhadorEditMB view bean for the current
 * month and year, and lets the user add, edit and remove them. A new entry is started only when
 * the worker has horasEfetivas, because the hour fields are derived from it. As fields change, the
 * service fills in month and year, days and hours. onSave runs the service check, then places the
 * entry both in the month list and in the worker's full faltaList, which is handed to the worker
 * with setFaltaList. The worker and both lists are cached until clearState.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorFaltasMB")
@ViewScoped
public class CadastroTrabalhadorFaltasMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService service;

    @EJB
    private CadastroEventuaisService eventuaisService;

    @EJB
    private EventoService eventoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Falta selectedItem;

    private Crud crud = new Crud();
    private Trabalhador trabalhador;
    private List<Falta> list;
    private List<Falta> faltaList;
    private List<Evento> eventoList = new ArrayList<>();

    /**
     * Without horasEfetivas only a warning is shown: no entry is created and crud keeps its
     * current state. Otherwise the entry starts in the current month and year.
     */
    public void onInsert() {
        if(getTrabalhador().getHorasEfetivas() == null){
            messages.addWarning("Atenção: ", "O campo Horas Efetivas do cadastro do trabalhador não está preenchido.");
        }else{
            selectedItem = new Falta();
            selectedItem.setTrabalhador(getTrabalhador());
            selectedItem.setAno(SIPDateUtil.getYearString(new Date()));
            selectedItem.setMes(SIPDateUtil.getMonth(new Date()));
            crud.setCreateState();
        }
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onSave() {
        try {

            // Passes whether the form is in create state; a failed check throws, the catch shows
            // it, and the lists and crud state are left unchanged.
            eventuaisService.validateFaltaBeforeSave(selectedItem, isCreateState(), Boolean.TRUE, Boolean.FALSE);

            // Removing and then adding leaves an edited entry, matched by equals, once at the end
            // of the list; a new entry is simply appended.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            // remove on an absent entry does nothing, so the full list needs no contains check.
            getFaltaList().remove(selectedItem);
            getFaltaList().add(selectedItem);

            getTrabalhador().setFaltaList(getFaltaList());
            onCancel();
        } catch(BusinessException | BusinessExceptionList e){
            messages.addError(e);
        }
    }

    /**
     * Takes the selected entry out of both lists, detaches the worker from it and hands the full
     * list back to the worker; crud state is left unchanged.
     */
    public void onRemove() {
        getList().remove(getSelectedItem());
        getFaltaList().remove(getSelectedItem());
        getSelectedItem().setTrabalhador(null);
        getTrabalhador().setFaltaList(getFaltaList());
    }

    public void onCancel() {
        crud.setReadState();
    }

    /**
     * A missing crud counts as create state.
     */
    public boolean isCreateState() {
        if (crud != null) {
            return CrudState.CREATE.equals(crud.getCrudState());
        }
        return true;
    }

    public void onLoadMesAndAno(){
        eventuaisService.setMesAnoFrequencia(selectedItem);
    }

    /**
     * Both values come from the entry's dias and the worker's horasEfetivas, which onInsert
     * requires to be set: quantidadeHoras is computed by the service, horasLancamento by
     * SIPUtil.diasToHoras.
     */
    public void setQuantidadeAndLancamentoHoras(){
        getSelectedItem().setQuantidadeHoras(calculaQuantidadeHoras());
        getSelectedItem().setHorasLancamento(SIPUtil.diasToHoras(getSelectedItem().getDias(),
                                                                 getTrabalhador().getHorasEfetivas().doubleValue()));
    }

    /**
     * Sets only dias, from the service; on BusinessException the error is shown and dias keeps its
     * old value.
     */
    public void setDiasAndQuantidadeHoras(){
        try {
            selectedItem.setDias(eventuaisService.calculaDias(selectedItem));
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Uses the service's getEventoByCodigoNomeForFalta search within the worker's entidade and
     * keeps the result as the options list.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNomeForFalta(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    private Double calculaQuantidadeHoras(){
        return eventuaisService.getQuantidadeHorasFromDiaAndHorasEfetivas(getSelectedItem().getDias(), getTrabalhador().getHorasEfetivas().doubleValue());
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (Falta) eventSelected.getObject();
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().
                    findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Drops the worker and both lists, so they reload from the edit bean and the service on next
     * access; crud goes back to read state.
     */
    @Override
    public void clearState() {
        this.trabalhador = null;
        this.selectedItem = null;
        list = null;
        faltaList = null;
        crud.setReadState();
    }

    //GETTERS AND SETTERS
    public Falta getSelectedItem() {
        return selectedItem;
    }

    /**
     * When an entry is selected, the event options are narrowed to its own event so the search
     * field can show it; Arrays.asList gives a fixed-size list.
     */
    public void setSelectedItem(Falta selectedItem) {
        this.selectedItem = selectedItem;

        if (selectedItem != null) {
            eventoList = Arrays.asList(selectedItem.getEvento());
        }
    }

    /**
     * Loaded once for today's month and year, and stays on that month until clearState.
     */
    public List<Falta> getList() {
        if (list == null) {
            list = service.getFaltasByTrabalhadorPkAndMesAno(getTrabalhador().getTrabalhadorPK(), SIPDateUtil.getMonth(new Date()), SIPDateUtil.getYearString(new Date()));
        }
        return list;
    }

    public void setList(List<Falta> list) {
        this.list = list;
    }

    /**
     * All the worker's absences, loaded once; the worker is handed this as his whole faltaList, so
     * the absences of other months than the one listed stay his.
     */
    private List<Falta> getFaltaList() {
        if (faltaList == null) {
            faltaList = service.getFaltasByTrabalhadorPk(getTrabalhador().getTrabalhadorPK());
        }
        return faltaList;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

}
