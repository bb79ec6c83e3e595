/*
 * Drives the edit form for an absence (Falta), sharing the selected item and Crud state with
 * cadastroEventualFaltaGridMB. init takes the grid's selected object itself, so edits here change
 * the instance the grid holds. Changing the days recomputes both hour fields from the worker's
 * effective hours, while changing the hours asks the service for the days. onSave passes the
 * grid's create flag to the service and, like onCancel, drops this bean from the view scope and
 * returns the grid to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.converter.EventoConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventualFaltaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private CadastroEventualFaltaGridMB gridMB;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private CadastroEventuaisService eventuaisService;
    @EJB
    private CadastroTrabalhadorService trabService;
    @EJB
    private EventoService eventoService;
    /**
     * Situation filter passed to the worker search; it starts as "A".
     */
    private String trabalhadorSituacao = "A";
    private List<Trabalhador> trabalhadores;
    private Falta selectedItem;
    private EventoConverter eventoConverter = new EventoConverter();
    private List<Evento> eventoList;

    @PostConstruct
    private void init() {
        // The grid bean must already be in the view, with its selection set by onInsert or by row
        // selection.
        gridMB = UtilMB.getInstance().findViewManagedBean("cadastroEventualFaltaGridMB");
        selectedItem = gridMB.getSelectedItem();
    }

    public void onDiasChange() {
        // A worker must be selected first, since both calculations dereference the worker's
        // effective hours. The days and those hours feed the service for quantidadeHoras and
        // SIPUtil for horasLancamento.
        selectedItem.setQuantidadeHoras(calculaQuantidadeHoras());
        selectedItem.setHorasLancamento(SIPUtil.diasToHoras(selectedItem.getDias(), selectedItem.getTrabalhador().getHorasEfetivas().doubleValue()));
    }

    private Double calculaQuantidadeHoras() {
        Double quantidadeHoras;
        quantidadeHoras = eventuaisService.getQuantidadeHorasFromDiaAndHorasEfetivas(selectedItem.getDias(), selectedItem.getTrabalhador().getHorasEfetivas().doubleValue());
        return quantidadeHoras;
    }

    /**
     * If the service rejects the hours, a warning is shown and the days keep their previous value;
     * cleared hours leave the days as they are.
     */
    public void onHorasChange() {
        try {
            if (selectedItem.getHorasLancamento() != null) {
                selectedItem.setDias(eventuaisService.calculaDias(selectedItem));
            }
        } catch (BusinessException e) {
            messages.addWarning("Validação", e.getMessage());
        }
    }

    public void onLoadMesAndAno() {
        eventuaisService.setMesAnoFrequencia(selectedItem);
    }

    public List<Evento> onEventoCompleteMethod(String value) {
        eventoList = eventoService.getEventosByCodigoNome(entidadeCodigo, value);
        return eventoList;
    }

    public List<Trabalhador> onTrabalhadorCompleteMethod(String arg) {
        trabalhadores = trabService.getTrabalhadoresByRegistroOrNomeAndSituacao(entidadeCodigo, trabalhadorSituacao, arg);
        return trabalhadores;
    }

    public void onCancel() {
        // Removing the view-scope entry means the next open builds a fresh bean that reads the
        // grid's selection again.
        ViewScopeUtils.removeAttribute("cadastroEventualFaltaEditMB");
        gridMB.getCrudMB().setReadState();
    }

    public void onSave() {
        try {
            // The create flag comes from the grid's Crud state, so the same call covers both
            // insert and update. The other arguments are a fixed TRUE, the logged user's code and
            // a fixed FALSE. On any exception an error message is shown and the form stays open.
            eventuaisService.saveFalta(selectedItem, gridMB.getCrudMB().isCreate(), Boolean.TRUE, codigoUsuarioLogado, Boolean.FALSE);
            UtilMB.getInstance().addSuccessCommitMsg();
            ViewScopeUtils.removeAttribute("cadastroEventualFaltaEditMB");
            gridMB.getCrudMB().setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void setEntidadeCodigo(String entidadeCod) {
        this.entidadeCodigo = entidadeCod;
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

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }
}
