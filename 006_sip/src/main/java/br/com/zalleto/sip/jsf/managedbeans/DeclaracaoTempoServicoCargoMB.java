/*
 * Backs the page that builds the service-time-by-position declaration report. parameters is bound
 * to the form, preset with the session's selected entity and filled with a cargo list on demand.
 * onGerarRelatorio checks the required period, asks the cargo service for the report bytes, and
 * places them in the HTTP session together with a report name, for retrieval under those keys.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelacaoCargosService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoCargoParameters;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean
public class DeclaracaoTempoServicoCargoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private DeclaracaoTempoServicoCargoParameters parameters = new DeclaracaoTempoServicoCargoParameters();

    @EJB
    private FilterService filterService;

    @EJB
    private RelacaoCargosService cargosService;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Any failure reading the selected entity is reported as a page message instead of aborting
     * bean creation. In that case parameters has no entity set.
     */
    @PostConstruct
    private void init() {
        try {
            parameters.setEntidade(userSession.getEntidadeSelecionada());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        try {
            // Both ends of the period are required. If either is missing, only the message is
            // added and nothing is generated.
            if (parameters.getPeriodoInicial() == null || parameters.getPeriodoFinal() == null) {
                messages.addError("Data Inicial e Final são de preenchimento obrigatório.");
            } else {
                final byte[] bytes = cargosService.getDeclaracaoTempoServicoCargo(parameters);
                final HttpSession session = Faces.getSession();
                session.setAttribute("downloadReport", bytes);
                session.setAttribute("downloadReportName", "reports/declaracao-tempo-servico-cargo");
            }
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Fetches the cargos for the current parameters and stores them on the same object, so report
     * generation works from that list.
     */
    public void carregarListaCargos() {
        parameters.setListCargos(cargosService.getListaCargos(parameters));
    }

    public DeclaracaoTempoServicoCargoParameters getParameters() {
        return parameters;
    }

    public void setParameters(DeclaracaoTempoServicoCargoParameters parameters) {
        this.parameters = parameters;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
