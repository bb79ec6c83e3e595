/*
 * Edit form for a ParametroHoraExtra, opened from the grid bean that is injected into it. On
 * creation it takes the grid's current entity as its own, so changes on the form act on that same
 * object. It also builds the list of week days the form may offer. Save stamps the session's
 * entity code, persists through the service and returns the grid's shared Crud to read state.
 * Cancel only returns to read state.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtra;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemana;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemanaDSR;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadParametroHoraExtraEditMB")
public class CadastroParametroHoraExtraEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private ParametroHoraExtra parametroHoraExtra;
    private ParametroHoraExtraDiaSemanaDSR[] diasSemanaDSR = ParametroHoraExtraDiaSemanaDSR.values();
    private List<ParametroHoraExtraDiaSemana> diasSemana;

    @ManagedProperty(value = "#{cadParametroHoraExtraGridMB}")
    private CadastroParametroHoraExtraGridMB gridMB;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @EJB
    private CartaoDePontoService service;

    @PostConstruct
    private void init() {
        // Expects the grid to already hold a selected or newly created entity, as its onInsert or
        // a row selection leaves it. The getter returns the grid's own reference, not a copy.
        parametroHoraExtra = gridMB.getParametroHoraExtra();
        if (parametroHoraExtra.getJornada() != null) {
            // all week days except the DSR day of the selected jornada
            diasSemana = new ArrayList<>();
            for (ParametroHoraExtraDiaSemana diaSemana : ParametroHoraExtraDiaSemana.values()) {
                // The DSR day is matched through its code, mapped by
                // ParametroHoraExtraDiaSemana.of. If a jornada's DSR code maps to one constant,
                // the list keeps every other constant in declaration order.
                if (!diaSemana.equals(ParametroHoraExtraDiaSemana.of(this.parametroHoraExtra.getJornada().getDiaSemanaDSR().getCodigo()))) {
                    diasSemana.add(diaSemana);
                }
            }
        } else {
            // With no jornada there is no DSR day to leave out, so all values are offered. This
            // list is fixed-size.
            diasSemana = Arrays.asList(ParametroHoraExtraDiaSemana.values());
        }
    }

    public void onSave() {
        try {
            // The entity code is set on every save, so an edited record is written under the
            // session's currently selected entity. A BusinessException skips the state change,
            // which keeps the form open while the error message is shown.
            this.parametroHoraExtra.setEntidadeCodigo(entidadeCodigo);
            service.save(parametroHoraExtra);
            this.setReadState();
            this.messages.addSuccessSave();
        } catch (BusinessException ex) {
            this.messages.addError(ex);
        }
    }

    public void onCancel() {
        this.setReadState();
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    public List<String> getEventoClassificacaoSearch() {
        return Arrays.asList(EventoClassificacao.HORA_EXTRA.getId(), EventoClassificacao.ADICIONAL_NOTURNO.getId());
    }

    public ParametroHoraExtra getParametroHoraExtra() {
        return parametroHoraExtra;
    }

    public void setParametroHoraExtra(ParametroHoraExtra parametro) {
        this.parametroHoraExtra = parametro;
    }

    public ParametroHoraExtraDiaSemanaDSR[] getDiasSemanaDSR() {
        return diasSemanaDSR;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setGridMB(CadastroParametroHoraExtraGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public List<ParametroHoraExtraDiaSemana> getDiasSemana() {
        return diasSemana;
    }
}
