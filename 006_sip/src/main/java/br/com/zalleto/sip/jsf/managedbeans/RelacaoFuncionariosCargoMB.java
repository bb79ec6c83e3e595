/*
 * Drives a report page over RelacaoFuncionariosCargoVO. On each request it copies the controller's
 * filter and the session's selected entity into the parameters. When the counting option is ATUAL,
 * it first resolves the base month's monthly payroll and dismissal reference codes through the
 * reference service, and stops with a BusinessException if either is missing. Otherwise, or once
 * both codes are found, the report service renders the bytes, which are stored in the HTTP session
 * under the shared download keys. Business errors are shown through the messages bean instead of
 * being thrown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelacaoCargosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.CargoOpcaoContagem;
import br.com.zalleto.sip.persistence.entity.MesAno;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoParameter;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoFuncionariosCargoVO;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "relacaoFuncionariosCargoMB")
public class RelacaoFuncionariosCargoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelacaoFuncionariosCargoVO> controller;

    private RelacaoFuncionariosCargoParameter parameters = new RelacaoFuncionariosCargoParameter();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private RelacaoCargosService service;
    @EJB
    private FilterService filterService;
    /**
     * Needed only by the ATUAL branch of onGerarRelatorio.
     */
    @EJB
    private CadastroReferenciaService referenciaService;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(RelacaoFuncionariosCargoVO.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        parameters.setFilterEntity(filterEntity);
        // Must run before the branch below, which reads the entity code back from the parameters
        // for both lookups.
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        
        try {
            // Reference codes are resolved whenever counting by current position, with or without
            // vacant positions. In every other case they keep whatever values they already
            // held. getCargoOpcoes() must not be null here.
            if (parameters.getCargoOpcoes().equals(CargoOpcaoContagem.ATUAL)) {
                // The base date is reduced to a year and month, whose string forms key both
                // lookups below.
                MesAno mesAno = new MesAno(parameters.getDataBase());
                parameters.setCodigoReferenciaFolhaMensalDataBase(referenciaService.getReferenciaMensalMin(parameters.getEntidade().getCodigo(), mesAno.getAnoStr(), mesAno.getMesStr()).getCodigo());
                // Same month and entity, but for the dismissal-type reference instead of the
                // monthly payroll one.
                parameters.setCodigoReferenciaRescisaoDataBase(referenciaService.getReferenciaMin(parameters.getEntidade().getCodigo(), mesAno.getAnoStr(), mesAno.getMesStr(), ReferenciaTipo.DESLIGAMENTO).getCodigo());

                // A code of 0 is read as not found. The check waits until both lookups have run,
                // so either one missing aborts before the report service is called. The zero code
                // stays in the parameters, and the error is shown by the catch below.
                if (parameters.getCodigoReferenciaFolhaMensalDataBase() == 0 || parameters.getCodigoReferenciaRescisaoDataBase() == 0) {
                    throw new BusinessException("Referência não encontrada!");
                }
            }

            // Reached when the option is not ATUAL, or when both reference codes are nonzero.
            byte[] bytes = service.getRelacaoFuncionariosCargo(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-funcionarios-cargo");
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public FilterController<RelacaoFuncionariosCargoVO> getController() {
        return controller;
    }

    /**
     * Lets the controller built in init be replaced; onGerarRelatorio reads its filter from
     * whichever controller is set.
     */
    public void setController(FilterController<RelacaoFuncionariosCargoVO> controller) {
        this.controller = controller;
    }

    public RelacaoFuncionariosCargoParameter getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoFuncionariosCargoParameter parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
