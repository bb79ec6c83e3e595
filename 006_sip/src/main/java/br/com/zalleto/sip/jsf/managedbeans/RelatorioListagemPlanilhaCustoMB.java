/*
 * Backs the cost-sheet listing page, which works in two steps: onGerarRelatorio asks the service
 * for a zipped file, and onDownloadArquivos sends that file to the browser. init builds a filter
 * controller over RelatorioListagemPlanilhaCustoDetalheVo and presets the main period from the
 * entity's latest FOLHA_MENSAL reference, with a fixed comparison period. The generated File is
 * owned by this bean and deleted after download, before each new generation, and when the view is
 * destroyed. changeInputs mirrors the parameters' periodo flag into ativar for the page.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioListagemPlanilhaCustoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoDetalheVo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoParameters;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class RelatorioListagemPlanilhaCustoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelatorioListagemPlanilhaCustoParameters parameters = new RelatorioListagemPlanilhaCustoParameters();
    private FilterController<RelatorioListagemPlanilhaCustoDetalheVo> controller;
    /**
     * Stays null until changeInputs first runs, then holds true or false following
     * parameters.getPeriodo().
     */
    private Boolean ativar = null;
    /**
     * Temporary zip returned by the service. Only this bean deletes it, and null means nothing is
     * ready to download.
     */
    private File arquivosZipado;

    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private FilterService filterService;
    @EJB
    private RelatorioListagemPlanilhaCustoService listagemPlanilhaCustoService;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(RelatorioListagemPlanilhaCustoDetalheVo.class, filterService);
            // The main period defaults to the latest monthly payroll reference of the entity in
            // the session.
            ReferenciaMinVo referencia = referenciaService.getUltimaReferencia(
                    userSession.getEntidadeSelecionada().getCodigo(),
                    ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAno(referencia.getAno());
            parameters.setMes(MesNomeEnum.of(referencia.getMesCodigo()));
            // The comparison period is fixed to JANEIRO of year "2008" (held as a String) and does
            // not follow the reference.
            parameters.setMesComparar(MesNomeEnum.JANEIRO);
            parameters.setAnoComparar("2008");
        } catch (Exception e) {
            // If any step fails, the error becomes a page message, and the defaults after that
            // step stay unset.
            messages.addError(e);
        }
    }

    @PreDestroy
    private void destroy() {
        // Removes a zip that was generated but never downloaded. FileUtils.deleteQuietly does
        // nothing for null and ignores delete errors.
        FileUtils.deleteQuietly(arquivosZipado);
    }

    /**
     * Only BusinessException is caught; IOException and JRException from the service call are
     * declared and pass to the caller.
     */
    public void onGerarRelatorio() throws IOException, JRException {
        FilterEntity filterEntity = controller.getFilterEntity();
        this.parameters.setFilterEntity(filterEntity);
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        // The previous zip is deleted and the field cleared first, so a failed generation leaves
        // no stale file to be downloaded.
        FileUtils.deleteQuietly(arquivosZipado);
        arquivosZipado = null;
        try {
            arquivosZipado = listagemPlanilhaCustoService.getArquivoZipado(parameters);
        } catch (BusinessException e) {
            // On failure arquivosZipado stays null, and onDownloadArquivos then does nothing.
            messages.addError(e);
        }
    }

    public void onDownloadArquivos() throws IOException {
        if (arquivosZipado != null) {
            try {
                // Sends the zip to the response; passing true asks OmniFaces to send it as an
                // attachment.
                Faces.sendFile(arquivosZipado, true);
            } finally {
                // The finally block deletes the file and clears the field even if sending fails,
                // so each zip can be downloaded at most once.
                FileUtils.deleteQuietly(arquivosZipado);
                arquivosZipado = null;
            }
        }
    }

    public void changeInputs() {
        // Unboxes the Boolean returned by getPeriodo and copies its value into ativar.
        if (parameters.getPeriodo()) {
            setAtivar(true);
        } else {
            setAtivar(false);
        }
    }

    public RelatorioListagemPlanilhaCustoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioListagemPlanilhaCustoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<RelatorioListagemPlanilhaCustoDetalheVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getAtivar() {
        return ativar;
    }

    public void setAtivar(Boolean ativar) {
        this.ativar = ativar;
    }

    /**
     * Lets the page check whether a zip is ready before offering the download.
     */
    public File getArquivosZipado() {
        return arquivosZipado;
    }

}
