/*
 * Backs the meal-ticket export page. It keeps one parameters object for the life of the view and
 * fills it from the entity's latest monthly-payroll reference when the bean starts. Two actions
 * send those parameters to the export service: one parks a report's bytes in the HTTP session, and
 * the other streams a generated file to the browser. Before each service call, both actions copy
 * the controller's current filter and the selected entity into the parameters. Service errors are
 * shown through the messages bean instead of being thrown to the page.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.ExportarTicketAlimentacaoModeloIService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "exportarTicketAlimentacaoModeloIMB")
public class ExportarTicketAlimentacaoModeloIMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created in init and read by both actions to build the FilterEntity from the view's filter
     * fields, so neither action works until init has built it.
     */
    private FilterController<ExportarTicketAlimentacaoModeloIVO> controller;

    /**
     * Bound to the page fields across the requests of this view, then completed with filter and
     * entity just before each service call.
     */
    private ExportarTicketAlimentacaoModeloIParameters parameters = new ExportarTicketAlimentacaoModeloIParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    /**
     * Supplies the selected entity, read in init for the reference lookup and again in each action
     * so the current selection is used.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private EventoService eventoService;
    /**
     * Holds the last result of onFindEvento.
     */
    private List<Evento> eventoList = new ArrayList<>();
    @EJB
    private ExportarTicketAlimentacaoModeloIService service;
    /**
     * Cleared at the start of onGerarArquivo, so a failed generation never leaves the previous
     * file here.
     */
    private File arquivoGerado;

    /**
     * Order-by and value-type defaults are set outside the try, so they survive a failed reference
     * lookup. Year, month (built by MesNomeEnum.of from the reference's month code) and type are
     * then copied from the latest monthly-payroll reference, and any exception is turned into an
     * error message.
     */
    @PostConstruct
    private void init() {
        parameters.setOrderBy("cpf");
        parameters.setTipoValor("fixo");
        try {
            controller = new FilterControllerEntity<>(ExportarTicketAlimentacaoModeloIVO.class, filterService);
            parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            parameters.setAno(parameters.getReferencia().getAno());
            parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            parameters.setTipo(parameters.getReferencia().getTipoReferencia());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Builds the report and leaves the bytes in the HTTP session under "downloadReport", with the
     * base name under "downloadReportName", for a later download request to pick up.
     */
    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();

        // The filter is read at click time, so the latest filter fields on the page apply.
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // Only BusinessException is caught here; any other exception leaves the method.
            byte[] bytes = service.getExportarTicketAlimentacaoModeloI(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "exportar-ticket-alimentacao-I");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Sends the generated file with the attachment flag set, so the browser downloads it rather
     * than opening it inline.
     */
    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;
        FilterEntity filterEntity = controller.getFilterEntity();

        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            arquivoGerado = service.getGerarTicketAlimentacaoModeloI(parameters);
            Faces.sendFile(arquivoGerado, true);
        } catch (BusinessException e) {
            messages.addError(e);
            // Marks the request as failed so the page can tell that no file was sent.
            Faces.validationFailed();
        }
    }

    /**
     * Passes null as the first argument and searches by code or name, keeping the result in
     * eventoList as well as returning it.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(null, codigoOrNome);
        return eventoList;
    }

    public FilterController<ExportarTicketAlimentacaoModeloIVO> getController() {
        return controller;
    }

    public void setController(FilterController<ExportarTicketAlimentacaoModeloIVO> controller) {
        this.controller = controller;
    }

    public ExportarTicketAlimentacaoModeloIParameters getParameters() {
        return parameters;
    }

    public void setParameters(ExportarTicketAlimentacaoModeloIParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    public File getArquivoGerado() {
        return arquivoGerado;
    }

    public void setArquivoGerado(File arquivoGerado) {
        this.arquivoGerado = arquivoGerado;
    }
}
