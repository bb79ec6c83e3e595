/*
 * A view-scoped JSF bean that collects the parameters of a bulk salary change and applies them to
 * the salaries held by the salary grid bean of the same view. init seeds one
 * HistoricoAlteracaoSalarial with defaults and loads the publication places. The autocomplete
 * methods fill the document-type and digital-document lists. Choosing a digital document copies
 * its legal data into the same parameters object. processarAlteracao sends all grid rows plus
 * those parameters to the salary service and reports the outcome through the messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterLazyDataModel;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.HistoricoAlteracaoSalarial;
import br.com.zalleto.sip.persistence.entity.HistsalPK;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.OperacaoAlteracaoSalarial;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.TipoAtoAlteracaoSalarial;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.TipoOperacaoAlteracaoSalarial;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class alteracaoSalarialMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroDocumentoDigitalService docDigitalService;
    @EJB
    private CadastroPublicacaoService localPublicacaoService;
    @EJB
    private CadastroDocumentoService tipodocService;
    @EJB
    private CadastroSalarioService service;

    /**
     * JSF injects this through setMessages, so that setter must stay public.
     */
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB connectedUser;

    /**
     * The single form-backing object: every input writes into it, and processarAlteracao passes it
     * unchanged to the service.
     */
    private HistoricoAlteracaoSalarial parametros;

    private DocumentoDigital documentoDigitalSelecionado;
    private List<DocumentoDigital> documentoDigitalList;
    private List<LocalPublicacao> localPublicacaoList;

    /**
     * Copied once from the enum so the view can list every act type.
     */
    private TipoAtoAlteracaoSalarial[] tiposAto = TipoAtoAlteracaoSalarial.values();
    private List<TipoDocumentoLegal> tipodocList;

    /**
     * Runs after the EJB and managed-property injection, so both connectedUser and the services
     * are usable. It sets: percentage mode, upward operation, 2 decimal places, value zero, act
     * type NENHUM, current month and year, the connected user, and a key made from the selected
     * entity.
     */
    @PostConstruct
    private void init() {
        this.parametros = new HistoricoAlteracaoSalarial();
        this.parametros.setTipoOperacao(TipoOperacaoAlteracaoSalarial.PORCENTAGEM.getCodigo());
        this.parametros.setOperacao(OperacaoAlteracaoSalarial.PARA_MAIS.getLabel());
        this.parametros.setCasasDecimais((short) 2);
        this.parametros.setValor(BigDecimal.ZERO);
        this.parametros.setTipoAto(TipoAtoAlteracaoSalarial.NENHUM);
        this.parametros.setMes(SIPDateUtil.getCurrentMonth());
        this.parametros.setAno(SIPDateUtil.getCurrentYear().toString());
        this.parametros.setUsuario(connectedUser.getUsuarioSip());
        // The key pairs the selected entity's code with 0.
        this.parametros.setHistsalPK(new HistsalPK(connectedUser.getEntidadeSelecionada().getCodigo(), 0));

        // Starts with every publication place; onSelectDocDigital may later narrow it to one
        // entry.
        this.setLocalPublicacaoList(localPublicacaoService.getAllLocalPublicacao());
    }

    /**
     * Looks up the grid bean by its view name, so this only works on a page that also holds
     * cadastroSalarioGridMB.
     */
    public void processarAlteracao() {
        final CadastroSalarioGridMB gridMB = UtilMB.getInstance().findViewManagedBean("cadastroSalarioGridMB");

        final FilterLazyDataModel<Salario> lazyList = gridMB.getFilterController().getLazyList();
        try {
            // All rows come from the grid's lazy model via loadAll and go to the service in one
            // call, together with the shared parametros.
            final List<Salario> salarios = lazyList.loadAll();
            service.alterarValor(salarios, parametros);
            messages.addInfo("Alteração salarial", "realizada com Sucesso");
            // Reached only when the service call succeeded. On a BusinessExceptionRollbackEJB the
            // error message is shown and the grid is not switched to read state; any other
            // exception propagates.
            gridMB.getCrudMB().setReadState();
        } catch (BusinessExceptionRollbackEJB e) {
            messages.addError(e);
        }
    }

    public HistoricoAlteracaoSalarial getParametros() {
        return parametros;
    }

    /**
     * Keeps the result in tipodocList as well, so getTipodocList returns the latest suggestions.
     */
    public List<TipoDocumentoLegal> tipoDocumentoCompleteMethod(String value) {
        tipodocList = tipodocService.getTipoDocumentosLegais(value);
        return tipodocList;
    }

    public void setParametros(HistoricoAlteracaoSalarial parametros) {
        this.parametros = parametros;
    }

    /**
     * True while the operation type is PORCENTAGEM, which is the case with init's defaults until
     * the user changes it.
     */
    public boolean renderOperacaoPorcentagem() {
        return this.parametros.getTipoOperacaoType().equals(TipoOperacaoAlteracaoSalarial.PORCENTAGEM);
    }

    public DocumentoDigital getDocumentoDigitalSelecionado() {
        return documentoDigitalSelecionado;
    }

    public void setDocumentoDigitalSelecionado(DocumentoDigital documentoDigitalSelecionado) {
        this.documentoDigitalSelecionado = documentoDigitalSelecionado;
    }

    /**
     * With no selection nothing changes. Otherwise the document's type, number, date, publication
     * place and validity start overwrite whatever the form held.
     */
    public void onSelectDocDigital() {
        if (documentoDigitalSelecionado != null) {
            parametros.setTipoLegal(documentoDigitalSelecionado.getTipoLegal());
            parametros.setNumeroDocumento(documentoDigitalSelecionado.getNumeroDocumento());
            parametros.setDataDocumento(documentoDigitalSelecionado.getDataDocumento());
            parametros.setLocalPublicacao(documentoDigitalSelecionado.getLocalPublicacao());
            parametros.setDtvigenciadoc(documentoDigitalSelecionado.getDataInicioVigencia());

            // Arrays.asList makes a fixed-size one-element list, so each dropdown then offers only
            // the document's own value. A null value leaves the previous list in place.
            if (parametros.getTipoLegal() != null) {
                tipodocList = Arrays.asList(parametros.getTipoLegal());
            }
            if (parametros.getLocalPublicacao() != null) {
                localPublicacaoList = Arrays.asList(parametros.getLocalPublicacao());
            }
        }
    }

    /**
     * Searches digital documents by the typed number and caches the matches in
     * documentoDigitalList.
     */
    public List<DocumentoDigital> documentoDigitalCompleteMethod(String value) {
        documentoDigitalList = docDigitalService.getDocumentosDigitaisByNumero(value);
        return documentoDigitalList;
    }

    public List<DocumentoDigital> getDocumentoDigitalList() {
        return documentoDigitalList;
    }

    public List<LocalPublicacao> getLocalPublicacaoList() {
        return localPublicacaoList;
    }

    public void setLocalPublicacaoList(List<LocalPublicacao> localPublicacaoList) {
        this.localPublicacaoList = localPublicacaoList;
    }

    public TipoAtoAlteracaoSalarial[] getTiposAto() {
        return tiposAto;
    }

    public List<TipoDocumentoLegal> getTipodocList() {
        return tipodocList;
    }

    public void setTipodocList(List<TipoDocumentoLegal> tipodocList) {
        this.tipodocList = tipodocList;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setConnectedUser(SipUserSessionMB connectedUser) {
        this.connectedUser = connectedUser;
    }
}
