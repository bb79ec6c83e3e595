/*
 * Backs the form for creating or editing a PagamentoBancoHoras record and for listing worker
 * balances tied to it. Initialization fills a new record with the session's entity code and the
 * year, month and reference type of the reference that findFirstNormalAberta returns for that
 * entity and ReferenciaTipo.FOLHA_MENSAL. It then fetches the grid bean from the view scope, and
 * outside create state that prefilled record is replaced by the grid's selection. onSave passes
 * the record and the create flag to the service and, on success, puts the grid's Crud back in read
 * state. changeDataTable reloads the balance list for the current record.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPagamentoBancoHorasService;
import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.ViewScopeUtils;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.PagamentoBancoHoras;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoHorasTrabalhadorVo;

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
@ManagedBean(name = CadastroBancoHorasPagamentoEditMB.MB_NAME)
public class CadastroBancoHorasPagamentoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "cadastroBancoHorasPagamentoEditMB";

    private PagamentoBancoHoras pagamentoBancoHoras = new PagamentoBancoHoras();

    /**
     * Starts empty and is refilled only by changeDataTable or setLista.
     */
    List<SaldoBancoHorasTrabalhadorVo> lista = new ArrayList<SaldoBancoHorasTrabalhadorVo>();
    
    private CadastroBancoHorasPagamentoGridMB gridMB;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private CadastroPagamentoBancoHorasService service;
    @EJB
    private ReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        // Relies on userSession being injected by JSF, which happens before @PostConstruct runs.
        pagamentoBancoHoras.setEntidadeCodigo(userSession.getEntidadeSelecionada().getCodigo());

        ReferenciaMinVo referencia = referenciaService.findFirstNormalAberta(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
        pagamentoBancoHoras.setAno(referencia.getAno());
        pagamentoBancoHoras.setMes(referencia.getMes().getCodigo());
        pagamentoBancoHoras.setTiporeferencia(referencia.getTipoReferencia().getCodigo());

        // Must run before isCreateState below, which reads the grid's Crud.
        gridMB = (CadastroBancoHorasPagamentoGridMB) ViewScopeUtils.getAttribute(CadastroBancoHorasPagamentoGridMB.MB_NAME);

        if (!isCreateState()) {
            pagamentoBancoHoras = gridMB.getPagamentoBancoHoras();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The create flag is read from the grid at save time, so the service can tell an
            // insert from an update.
            service.savePagamentoBancoHoras(pagamentoBancoHoras, isCreateState());
            setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            // The grid stays in its current state and only an error message is added.
            messages.addError(e);
        }
    }

    public void changeDataTable() {
        // Replaces the whole list, discarding the previous rows.
        lista = service.getSaldoBancoHorasTrabalhador(pagamentoBancoHoras);
    }

    public void setReadState() {
        gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    public List<String> getEventoClassificacaoSearch() {
        // Returns a fixed-size list of five classification ids, built anew on each call.
        return Arrays.asList(
        		EventoClassificacao.HORA_EXTRA.getId(),
                EventoClassificacao.FALTA_ABONADA.getId(),
                EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
                EventoClassificacao.FALTA_INJUSTIFICADA.getId(),
                EventoClassificacao.FALTA_JUSTIFICADA.getId());
    }

    public PagamentoBancoHoras getPagamentoBancoHoras() {
        return pagamentoBancoHoras;
    }

    public void setPagamentoBancoHoras(PagamentoBancoHoras pagamentoBancoHoras) {
        this.pagamentoBancoHoras = pagamentoBancoHoras;
    }

    public List<SaldoBancoHorasTrabalhadorVo> getLista() {
        return lista;
    }

    public void setLista(List<SaldoBancoHorasTrabalhadorVo> lista) {
        this.lista = lista;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
