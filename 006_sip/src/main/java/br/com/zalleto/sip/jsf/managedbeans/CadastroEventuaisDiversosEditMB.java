/*
 * Drives the edit form for a miscellaneous occasional entry (Eventuais) together with
 * cadastroEventuaisDiversosGridMB, which owns the Crud state and the grid selection. On
 * construction it looks up the grid bean and, outside create mode, reloads the entry injected from
 * the EVENTUALDIVERSO view-scope attribute through CadastroEventuaisService. Field listeners
 * recompute the end date and run service validations that only raise warnings, while onSave runs
 * the full validation before saving. Saving or cancelling drops this bean from the view scope and
 * returns the grid to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.TipoControleEventuaisDiversos;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.time.DateUtils;

@ManagedBean
@ViewScoped
public class CadastroEventuaisDiversosEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroEventuaisService eventuaisService;
    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private EventoService eventoService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    @ManagedProperty("#{viewScope['EVENTUALDIVERSO']}")
    private Eventuais selectedItem;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private CadastroEventuaisDiversosGridMB gridMB;
    /**
     * Situation filter passed to the worker search; it starts as "A".
     */
    private String trabalhadorSituacao = "A";
    private List<Trabalhador> trabalhadores;
    private List<Evento> eventoList;
    private EventoConverter eventoConverter = new EventoConverter();
    private final TipoControleEventuaisDiversos[] controlesEventualDiverso = TipoControleEventuaisDiversos.values();    

    @PostConstruct
    private void init() {
        // The grid bean must already exist in the view, because its Crud state decides below
        // whether the entry is reloaded. In create mode the injected item is kept as it is.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroEventuaisDiversosGridMB");
        if (!gridMB.getCrudMB().isCreate()) {
            selectedItem = eventuaisService.getEventuaisFetched(getSelectedItem().getCodigo());
        }
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCod, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public List<Evento> onEventoCompleteMethod(String value) {
        // Searches events using the selected entity code as the first argument.
        eventoList = eventoService.getEventosByCodigoNome(entidadeCod, value);
        return eventoList;
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        // Any exception from validation or saving becomes an error message and leaves the form
        // open in its current mode. Only success returns to read mode.
        try {
            eventuaisService.getAllValidationForEventuais(selectedItem);
            eventuaisService.saveEventual(selectedItem);
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void validationEvento() {
        // A rejected event only adds a warning, and the duplicate check still runs afterwards. The
        // boolean from renderedLabelsFormula is discarded here.
        try {
            eventuaisService.validationEventos(selectedItem);
        } catch (BusinessException e) {
            messages.addWarning("Usuário:", e.getMessage());
        }
        renderedLabelsFormula();
        validationDuplicidade();
    }

    public void validationQuantidade() {
        // The end date lies quantity minus one months after the start. A quantity of 3 from the
        // first of January gives the first of March, and a quantity of 1 keeps the start date. The
        // double is truncated, so 2.7 counts as 2, and the grid's default of 0 gives a date one
        // month before the start.
        Date dataFim = DateUtils.addMonths(selectedItem.getDataInicial(), selectedItem.getQuantidade().intValue() - 1);
        selectedItem.setDataFinal(dataFim);        
        // The end date is always recalculated, but the quantity is validated by the service only
        // once an event is chosen.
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

    public Boolean renderedLabelsFormula() {
        // Returns false only when neither the formula nor the service-time setting is active and
        // the event code is at most 900; a null flag counts as inactive. Example: code "850" with
        // both flags off gives false, and code "901" gives true. The code must parse as an
        // integer.
        if (!Boolean.TRUE.equals(selectedItem.getEvento().getFormula().getAtivo()) && !Boolean.TRUE.equals(selectedItem.getEvento().getTempoServico().getAtivo()) && Integer.valueOf(selectedItem.getEventoCodigo()) <= 900) {
            return false;
        }
        return true;
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        // Unlike onEventoCompleteMethod, this search uses the entity stored on the grid's selected
        // entry instead of the session entity.
        eventoList = eventoService.getEventoByCodigoNome(gridMB.getSelectedItem().getEntidade(), codigoOrNome);
        return eventoList;
    }

    public void setReadState() {
        // Removing this bean's view-scope entry makes the next reference build a fresh instance,
        // so init runs again for the next entry.
        ViewScopeUtils.removeAttribute("cadastroEventuaisDiversosEditMB");
        if (gridMB != null) {
            gridMB.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        // Without a grid bean the form is treated as being in create mode.
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }

    public Eventuais getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Eventuais selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Trabalhador> getTrabalhadores() {
        return trabalhadores;
    }

    public String getTrabalhadorSituacao() {
        return trabalhadorSituacao;
    }

    public void setTrabalhadorSituacao(String trabalhadorSituacao) {
        this.trabalhadorSituacao = trabalhadorSituacao;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public TipoControleEventuaisDiversos[] getControlesEventualDiverso() {
        return controlesEventualDiverso;
    }
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
