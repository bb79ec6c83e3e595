package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioArquivoAberturaContaItauService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaItauVO;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

/**
 * View-scoped bean for the account-opening report and file, with a filter controller and an
 * agreement list loaded once per view.
 */
@ViewScoped
@ManagedBean(name = "relatorioArquivoAberturaContaItauMB")
public class RelatorioArquivoAberturaContaItauMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatorioArquivoAberturaContaItauParameters parameters = new RelatorioArquivoAberturaContaItauParameters();

    private FilterController<RelatorioArquivoAberturaContaItauVO> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Package-private and only filled in init; it stays null if loading the reference fails before
     * this point.
     */
    List<Convenio> listaConvenios;

    @EJB
    private RelatorioArquivoAberturaContaItauService service;

    private File arquivoGerado;

    private Boolean mostrarCadastro = true;

    private Boolean mostrarMovimento = false;

    private Boolean mostrarLerImportar = false;

    /**
     * Order matters: the entity and reference must be set on parameters before getConvenios, which
     * receives those parameters.
     */
    @PostConstruct
    private void init() {
        try {
            this.parameters.setEntidade(userSession.getEntidadeSelecionada());
            controller = new FilterControllerEntity(RelatorioArquivoAberturaContaItauVO.class, filterService);
            this.parameters.setReferencia(referenciaService.getUltimaReferencia(this.userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            this.parameters.setAno(parameters.getReferencia().getAno());
            this.parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            this.parameters.setTipo(parameters.getReferencia().getTipoReferencia());
            this.listaConvenios = service.getConvenios(this.parameters);
        } catch (Exception e) {
            this.messages.addError(e);
        }

    }

    /**
     * Any data source other than exactly "cadastro" shows the movement block; the two flags are
     * always set to opposite values.
     */
    public void verificar() {
        if (this.parameters.getFonteDados().equals("cadastro")) {
            mostrarCadastro = true;
            mostrarMovimento = false;
        } else {
            mostrarMovimento = true;
            mostrarCadastro = false;
        }
    }

    /**
     * Only the exact option "lerImportar" shows the read/import block; a null option throws
     * NullPointerException.
     */
    public void verificar2() {
        if (this.parameters.getOpcao().equals("lerImportar")) {
            this.mostrarLerImportar = true;
        } else {
            this.mostrarLerImportar = false;
        }
    }

    /**
     * Unlike the file action, this does not refresh the entity; it uses the one set in init.
     */
    public void onGerarRelatorio() {
        final FilterEntity filterEntity = this.controller.getFilterEntity();

        this.parameters.setFilterEntity(filterEntity);

        try {
            final byte[] bytes = this.service.getRelatorioArquivoAberturaContaItau(this.parameters);
            if (bytes != null) {
                HttpSession session = Faces.getSession();
                session.setAttribute("downloadReport", bytes);
                session.setAttribute("downloadReportName", "relatorio-arquivo-abertura-conta-itau");
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
            }
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * arquivoGerado is cleared before the call so it never keeps a file from an earlier request
     * when this one fails or returns nothing.
     */
    public void onGerarArquivo() throws IOException {
        final FilterEntity filterEntity = this.controller.getFilterEntity();

        this.parameters.setFilterEntity(filterEntity);
        arquivoGerado = null;

        try {
            arquivoGerado = service.getGerarArquivoAberturaContaItau(parameters);
            if (arquivoGerado != null) {
                // Sends the file as an attachment and completes the response, so no page
                // navigation follows a successful send.
                Faces.sendFile(arquivoGerado, true);
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do arquivo.");
            }
        } catch (BusinessException e) {
            this.messages.addError(e);
            // Flags the request as failed so the page can react to the business error.
            Faces.validationFailed();
        }
    }

    public RelatorioArquivoAberturaContaItauParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioArquivoAberturaContaItauParameters parameters) {
        this.parameters = parameters;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getMostrarCadastro() {
        return mostrarCadastro;
    }

    public void setMostrarCadastro(Boolean mostrarCadastro) {
        this.mostrarCadastro = mostrarCadastro;
    }

    public Boolean getMostrarMovimento() {
        return mostrarMovimento;
    }

    public void setMostrarMovimento(Boolean mostrarMovimento) {
        this.mostrarMovimento = mostrarMovimento;
    }

    public FilterController<RelatorioArquivoAberturaContaItauVO> getController() {
        return controller;
    }

    public void setController(FilterController<RelatorioArquivoAberturaContaItauVO> controller) {
        this.controller = controller;
    }

    public List<Convenio> getListaConvenios() {
        return listaConvenios;
    }

    public void setListaConvenios(List<Convenio> listaConvenios) {
        this.listaConvenios = listaConvenios;
    }

    public Boolean getMostrarLerImportar() {
        return mostrarLerImportar;
    }

    public void setMostrarLerImportar(Boolean mostrarLerImportar) {
        this.mostrarLerImportar = mostrarLerImportar;
    }
}
