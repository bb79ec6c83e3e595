/*
 * Builds the model II food-ticket export for the session's entity. init fixes the value type to
 * "fixo" and creates a filter controller. It then copies year, month and type from the latest
 * monthly payroll reference for the entity. Both actions first copy the controller's FilterEntity
 * and the session entity into the parameters. onGerarRelatorio then leaves report bytes in the
 * HTTP session, and onGerarArquivo streams a generated file. onFindEvento serves event lookups by
 * code or name and keeps the last result in eventoList.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.ExportarTicketAlimentacaoModeloIIService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIParameters;
import br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO;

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
@ManagedBean(name = "exportarTicketAlimentacaoModeloIIMB")
public class ExportarTicketAlimentacaoModeloIIMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<ExportarTicketAlimentacaoModeloIIVO> controller;
    /**
     * Form-bound parameters; init fills them from the latest reference, and the view may change
     * them before an action.
     */
    private ExportarTicketAlimentacaoModeloIIParameters parameters = new ExportarTicketAlimentacaoModeloIIParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroReferenciaService referenciaService;

    @EJB
    private EventoService eventoService;
    /**
     * Last lookup result from onFindEvento, starting empty rather than null.
     */
    private List<Evento> eventoList = new ArrayList<>();

    @EJB
    private ExportarTicketAlimentacaoModeloIIService service;

    /**
     * Held as a field, and reset to null at the start of each onGerarArquivo call.
     */
    private File arquivoGerado;

    @PostConstruct
    private void init() {
        //Inicializar como fixo
        parameters.setTipoValor("fixo");
        // Set before the try, so the value type is "fixo" even if the lookups below fail.
        try {
            controller = new FilterControllerEntity(ExportarTicketAlimentacaoModeloIIVO.class, filterService);

            // Each of the following fields comes from this reference. If it is null, the next line
            // throws and the exception is caught below, leaving year, month and type unset.
            parameters.setReferencia(referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL));
            parameters.setAno(parameters.getReferencia().getAno());
            // Converts the reference's month code to the month enum the form uses.
            parameters.setMes(MesNomeEnum.of(parameters.getReferencia().getMesCodigo()));
            parameters.setTipo(parameters.getReferencia().getTipoReferencia());

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = this.controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        // Only BusinessException is caught here; any other exception propagates out of the action.
        try {
            byte[] bytes = service.getExportarTicketAlimentacaoModeloII(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The bytes and name are stored under fixed session keys, so an earlier report left
            // there is replaced.
            session.setAttribute("downloadReportName", "exportar-ticket-alimentacao-II");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * IOException from Faces.sendFile is not caught and propagates to JSF. BusinessException from
     * the service is shown as a message instead.
     */
    public void onGerarArquivo() throws IOException {
        arquivoGerado = null;

        //Neste parâmetro deve ser setado o FilterEntity
        FilterEntity filterEntity = this.controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            arquivoGerado = service.getGerarTicketAlimentacaoModeloII(parameters);
            // The true flag sends the file as an attachment and completes the JSF response.
            Faces.sendFile(arquivoGerado, true);
        } catch (BusinessException e) {
            messages.addError(e);
            // Flags validation failure so the page can tell the file was not produced.
            Faces.validationFailed();
        }
    }

    /**
     * Lookup callback: the first argument passed is null and the typed text is the second. The
     * result is stored in eventoList before being returned.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(null, codigoOrNome);
        return eventoList;
    }

    public FilterController<ExportarTicketAlimentacaoModeloIIVO> getController() {
        return controller;
    }

    public void setController(FilterController<ExportarTicketAlimentacaoModeloIIVO> controller) {
        this.controller = controller;
    }

    public ExportarTicketAlimentacaoModeloIIParameters getParameters() {
        return parameters;
    }

    public void setParameters(ExportarTicketAlimentacaoModeloIIParameters parameters) {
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

    /**
     * Lets the view replace the stored lookup result; onFindEvento overwrites it on the next
     * search.
     */
    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

}
