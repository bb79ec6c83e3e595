/*
 * Backs the page that generates a bank account-opening file. init fills the parameters from the
 * entity's latest monthly-payroll reference and the selected entity, then loads the agreement list
 * using those same parameters. onGerarArquivo adds the current filter and entity and asks the
 * service for the file. When a file comes back it is streamed as a download; when the service
 * returns null, an info message says there is no data. verificar switches two visibility flags
 * according to the chosen data source.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.GerarArquivoAberturaContaBradescoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Convenio;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoParameters;
import br.com.zalleto.sip.persistence.vo.reports.GerarArquivoAberturaContaBradescoVO;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "gerarArquivoAberturaContaBradescoMB")
public class GerarArquivoAberturaContaBradescoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<GerarArquivoAberturaContaBradescoVO> controller;

    private GerarArquivoAberturaContaBradescoParameters parameters = new GerarArquivoAberturaContaBradescoParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Loaded once in init and not refreshed when the parameters later change on the page.
     */
    List<Convenio> listaConvenios;
    @EJB
    private GerarArquivoAberturaContaBradescoService service;
    private File arquivoGerado;
    /**
     * Starts with the registration view shown; verificar always leaves exactly one of these two
     * flags true.
     */
    private Boolean mostrarCadastro = true;
    private Boolean mostrarMovimento = false;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(GerarArquivoAberturaContaBradescoVO.class, filterService);
            parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            // The entity must be set before getConvenios at the end of this block, because that
            // call receives these parameters.
            parameters.setEntidade(userSession.getEntidadeSelecionada());
            parameters.setAno(parameters.getReferencia().getAno());
            parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            parameters.setTipo(parameters.getReferencia().getTipoReferencia());
            // Runs last because it depends on the reference, entity, year, month and type set
            // above.
            listaConvenios = service.getConvenios(parameters);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;
        FilterEntity filterEntity = controller.getFilterEntity();

        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {

            arquivoGerado = service.getGerarArquivoAberturaContaBradesco(parameters);
            // A null return means there was nothing to export, so the page gets an info message
            // instead of a download.
            if (arquivoGerado != null) {
                Faces.sendFile(arquivoGerado, true);
            } else {
                UtilMB.getInstance().addMessageInfo("Atenção.", "Não existem dados para a geração do arquivo.");
            }
        } catch (BusinessException e) {
            messages.addError(e);
            // Marks the request as failed so the page can tell that no file was sent.
            Faces.validationFailed();
        }
    }

    public void verificar() {
        // Only the exact value "cadastro" selects the registration view; any other value selects
        // the movement view.
        if (parameters.getFonteDados().equals("cadastro")) {
            mostrarCadastro = true;
            mostrarMovimento = false;
        } else {
            mostrarMovimento = true;
            mostrarCadastro = false;
        }
    }

    public FilterController<GerarArquivoAberturaContaBradescoVO> getController() {
        return controller;
    }

    public void setController(FilterController<GerarArquivoAberturaContaBradescoVO> controller) {
        this.controller = controller;
    }

    public GerarArquivoAberturaContaBradescoParameters getParameters() {
        return parameters;
    }

    public void setParameters(GerarArquivoAberturaContaBradescoParameters parameters) {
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

    public List<Convenio> getListaConvenios() {
        return listaConvenios;
    }

    public void setListaConvenios(List<Convenio> listaConvenios) {
        this.listaConvenios = listaConvenios;
    }
}
