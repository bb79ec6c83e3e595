/*
 * Lists the current month's Eventuais entries of the worker open in the trabalhadorEditMB view
 * bean, and lets the user add, edit and remove them. onInsert and onEdit switch crud into create
 * or update state. The validation methods run service checks as fields change and only post
 * warnings. onSave runs the blocking checks, then places the entry both in the month list and in
 * the worker's full list, which is handed to the worker through setEventuaisList. The worker and
 * both lists are cached until clearState.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoControleEventuaisDiversos;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sipweb.vo.ReferenciaSelecionada;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;
import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorEventuaisDiversosMB")
@ViewScoped
public class CadastroTrabalhadorEventuaisDiversosMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEventuaisService eventuaisService;

    @EJB
    private EventoService eventoService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * Entry being edited; set by onInsert, or by row selection through getRowSelected or
     * setSelectedItem.
     */
    private Eventuais selectedItem;

    private Crud crud = new Crud();
    private Trabalhador trabalhador;
    private ReferenciaTipo[] tipoReferencia = ReferenciaTipo.values();
    /**
     * Entries of the current month shown in the table; eventuaisList holds all of the worker's
     * entries.
     */
    private List<Eventuais> list;
    private List<Eventuais> eventuaisList;
    /**
     * Options for the event search; replaced by each onFindEvento call and by setSelectedItem.
     */
    private List<Evento> eventoList = new ArrayList<>();
    private TipoControleEventuaisDiversos[] controleEventuaisDiversos = TipoControleEventuaisDiversos.values();

    /**
     * Starts a blank entry for the worker, signed with the session user's code, with zero amounts
     * and a start date on the first day of the current month, e.g. 1 March when today is 17 March.
     */
    public void onInsert() {
        selectedItem = new Eventuais();
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.setUsuarioCodigo(sessionSip.getUsuarioSip().getCodigo());
        selectedItem.setPercentual(0D);
        selectedItem.setQuantidadeHoras(0D);
        selectedItem.setQuantidade(0D);
        selectedItem.setValorUnitario(0D);
        selectedItem.setDataInicial(SIPDateUtil.getFirstDateOfMonth(new Date()));
        selectedItem.setReferenciaSelecionada(new ReferenciaSelecionada());
        crud.setCreateState();
    }

    /**
     * A fresh ReferenciaSelecionada is set on each edit, so the reference choice starts empty.
     */
    public void onEdit() {
        selectedItem.setReferenciaSelecionada(new ReferenciaSelecionada());
        crud.setUpdateState();
    }

    public void onSave() {
        try {
            // A new entry gets its code from the service before validation, so the checks see it
            // with that code.
            if(isCreateState()){
                getSelectedItem().setCodigo(eventuaisService.getIdEventuais());
            }
            // Throws BusinessException or BusinessExceptionList when a check fails; the catch then
            // shows it, the lists stay as they were and crud keeps its edit state.
            eventuaisService.getAllValidationForEventuais(selectedItem);

            eventuaisService.setObsEventuais(selectedItem);

            // Removing and then adding moves an edited entry, matched by equals, to the end so it
            // is held once; a new entry is simply appended.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            // remove on an absent entry does nothing, so this list reaches the same result without
            // a contains check.
            getEventuaisList().remove(selectedItem);
            getEventuaisList().add(selectedItem);
            getTrabalhador().setEventuaisList(getEventuaisList());
            onCancel();

        } catch (BusinessException | BusinessExceptionList e) {
            messages.addError(e);
        }
    }

    /**
     * Takes the selected entry out of both lists, detaches the worker from it and hands the full
     * list back to the worker; crud state is left unchanged.
     */
    public void onRemove() {
        getList().remove(getSelectedItem());
        getEventuaisList().remove(getSelectedItem());
        getSelectedItem().setTrabalhador(null);
        getTrabalhador().setEventuaisList(getEventuaisList());
    }

    public void onCancel() {
        crud.setReadState();
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return eventoList;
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

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (Eventuais) eventSelected.getObject();
    }

    @Override
    public void clearState() {
        this.trabalhador = null;
        this.selectedItem = null;
        list = null;
        eventuaisList = null;
        crud.setReadState();
    }

    /**
     * These checks only post warnings, so the user can keep editing; the duplicate check runs
     * whether or not the event check passed.
     */
    public void validationEvento() {
        try {
            eventuaisService.validationEventos(selectedItem);
        } catch (BusinessException e) {
            messages.addWarning("Usuário:", e.getMessage());
        }

        renderedLabelsFormula();
        validationDuplicidade();
    }

    /**
     * Sets the end date to the start date plus quantidade months, with the fraction dropped by
     * intValue: start 1 March and quantidade 2.7 give 1 May. DateUtils.addMonths clamps to the
     * last day of a shorter month, so 31 January plus 1 gives the end of February. The service
     * check runs only once an event is chosen.
     */
    public void validationQuantidade() {
        Date dataFim = DateUtils.addMonths(selectedItem.getDataInicial(), selectedItem.getQuantidade().intValue());
        selectedItem.setDataFinal(dataFim);

        if (selectedItem.getEvento() != null) {
            try {
                eventuaisService.validationQuantidade(selectedItem);
            } catch (BusinessException e) {
                messages.addWarning("Usuário:", e.getMessage());
            }
        }
    }

    public void validationDuplicidade() {
        try {
            eventuaisService.validationDuplicidade(selectedItem);
        } catch (BusinessException e) {
            messages.addWarning("Usuário:", e.getMessage());
        }
    }

    /**
     * True when the entry's event has an active formula or an active tempoServico, or when its
     * code read as an integer is above 900; e.g. code 905 gives true even with both flags
     * inactive, while 120 with neither flag active gives false.
     */
    public Boolean renderedLabelsFormula() {
        if (Boolean.TRUE.equals(selectedItem.getEvento().getFormula().getAtivo()) || Boolean.TRUE.equals(selectedItem.getEvento().getTempoServico().getAtivo()) ||
            Integer.valueOf(selectedItem.getEventoCodigo()) > 900) {
            return true;
        }
        return false;
    }

    //GETTERS AND SETTERS
    public Eventuais getSelectedItem() {
        return selectedItem;
    }

    /**
     * When an entry is selected, the event options are narrowed to its own event so the search
     * field can show it; Arrays.asList gives a fixed-size list.
     */
    public void setSelectedItem(Eventuais selectedItem) {
        this.selectedItem = selectedItem;

        if (selectedItem != null) {
            eventoList = Arrays.asList(selectedItem.getEvento());
        }
    }

    /**
     * Loaded once using today's date, so the table keeps the month of its first load until
     * clearState.
     */
    public List<Eventuais> getList() {
        if (list == null) {
            list = eventuaisService.getEventuaisByTrabalhadorAndMesAno(getTrabalhador().getTrabalhadorPK(), new Date());
        }
        return list;
    }

    public void setList(List<Eventuais> list) {
        this.list = list;
    }

    /**
     * All the worker's entries, loaded once; the worker is handed this as his whole eventuaisList,
     * so the entries starting in other months than the one listed stay his.
     */
    private List<Eventuais> getEventuaisList() {
        if (eventuaisList == null) {
            eventuaisList = eventuaisService.getEventuaisByTrabalhador(getTrabalhador().getTrabalhadorPK());
        }
        return eventuaisList;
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

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public TipoControleEventuaisDiversos[] getControleEventuaisDiversos() {
        return controleEventuaisDiversos;
    }

    public void setControleEventuaisDiversos(TipoControleEventuaisDiversos[] controleEventuaisDiversos) {
        this.controleEventuaisDiversos = controleEventuaisDiversos;
    }

    public ReferenciaTipo[] getTipoReferencia() {
        return tipoReferencia;
    }

    public void setTipoReferencia(ReferenciaTipo[] tipoReferencia) {
        this.tipoReferencia = tipoReferencia;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    /**
     * Returns the same Crud as getCrud, under a second name.
     */
    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    /**
     * Fetched once from the trabalhadorEditMB view bean and cached until clearState or
     * setTrabalhador.
     */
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
}
