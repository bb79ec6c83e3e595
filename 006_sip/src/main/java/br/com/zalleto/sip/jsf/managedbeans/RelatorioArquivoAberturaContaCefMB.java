package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioArquivoAberturaContaCefService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioArquivoAberturaContaCefParameters;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

/**
 * View-scoped bean for the account-opening report and file; unlike the other screens it has no
 * filter controller and sends only the parameters.
 */
@ViewScoped
@ManagedBean(name = "relatorioArquivoAberturaContaCefMB")
public class RelatorioArquivoAberturaContaCefMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatorioArquivoAberturaContaCefParameters parameters = new RelatorioArquivoAberturaContaCefParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private RelatorioArquivoAberturaContaCefService service;

    private File arquivoGerado;

    /**
     * These two flags are kept mutually exclusive by verificar and choose which block of the page
     * is shown; the page starts with the cadastro block.
     */
    private Boolean mostrarCadastro = true;

    private Boolean mostrarMovimento = false;

    /**
     * Fills the reference, year, month and type from the latest monthly payroll reference; if none
     * exists the getReference calls throw and the error is reported through messages.
     */
    @PostConstruct
    private void init() {
        try {

            this.parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            this.parameters.setAno(parameters.getReferencia().getAno());
            this.parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            this.parameters.setTipo(parameters.getReferencia().getTipoReferencia());
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    /**
     * Any data source other than exactly "cadastro" selects the movement block; a null source
     * throws NullPointerException.
     */
    public void verificar() {
        if (parameters.getFonteDados().equals("cadastro")) {
            mostrarCadastro = true;
            mostrarMovimento = false;
        } else {
            mostrarMovimento = true;
            mostrarCadastro = false;
        }
    }

    /**
     * A null result means there was no data, which is reported as an info message and leaves the
     * session untouched.
     */
    public void onGerarRelatorio() {

        this.parameters.setEntidade(this.userSession.getEntidadeSelecionada());

        try {
            final byte[] bytes = this.service.getRelatorioArquivoAberturaContaCef(this.parameters);
            if (bytes != null) {
                HttpSession session = Faces.getSession();
                session.setAttribute("downloadReport", bytes);
                session.setAttribute("downloadReportName", "relatorio-arquivo-abertura-conta-cef");
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do relatorio.");
            }
        } catch (BusinessException e) {
            this.messages.addError(e);
        }
    }

    /**
     * Streams the generated file as an attachment in the same response; arquivoGerado is cleared
     * first so a failed call does not leave the previous file behind.
     */
    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;

        this.parameters.setEntidade(this.userSession.getEntidadeSelecionada());

        try {
            arquivoGerado = this.service.getGerarArquivoAberturaContaCef(this.parameters);
            if (arquivoGerado != null) {
                Faces.sendFile(arquivoGerado, true);
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do arquivo.");
            }
        } catch (BusinessException e) {
            this.messages.addError(e);
            // Marks validation as failed so the page treats this request as unsuccessful after a
            // business error.
            Faces.validationFailed();
        }
    }

    public RelatorioArquivoAberturaContaCefParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioArquivoAberturaContaCefParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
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

}
