/*
 * Backs the page for the income statement report up to 2010, for the entity selected in the
 * session. init builds a filter controller over RelatorioInformeRendimentosAte2010VO. It presets
 * the reference year from the entity's latest FOLHA_MENSAL reference, an issue date of now, and a
 * minimum income value of zero. onGerarRelatorio copies the current filter and entity into
 * parameters, obtains the report bytes from the service, and puts them in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RelatorioInformeRendimentosAte2010Service;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010Parameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010VO;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "informeRendimentosAte2010MB")
public class RelatorioInformeRendimentosAte2010MB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioInformeRendimentosAte2010VO> controller;
    /**
     * Carries year, issue date, minimum value, filter and entity to the service. The page edits it
     * through getParameters.
     */
    private RelatorioInformeRendimentosAte2010Parameters parameters = new RelatorioInformeRendimentosAte2010Parameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;    
    @EJB
    private RelatorioInformeRendimentosAte2010Service service;

    @PostConstruct
    private void init() {
        try {
            // Built before the reference lookup, so a failed lookup still leaves the filter
            // usable.
            controller = new FilterControllerEntity<>(RelatorioInformeRendimentosAte2010VO.class, filterService);
            // Only the year of the latest monthly payroll reference is kept; month is not used by
            // this report.
            parameters.setAnoReferencia(referenciaService.getUltimaReferencia(
                        userSession.getEntidadeSelecionada().getCodigo(),
                        ReferenciaTipo.FOLHA_MENSAL).getAno());
            parameters.setDataEmissao(new Date());
            // Starts the minimum at zero; the form can change it before generating.
            parameters.setValorMinimoRendimento(0.00D);
           
        } catch (Exception e) {
            // Any failure in init, including a missing selected entity, becomes a page message,
            // and the remaining defaults are not set.
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // Read at click time, so the current filter choices are sent, not those present at init.
        this.parameters.setFilterEntity(filterEntity);
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = this.service.getRelatorioInformeRendimentosAte2010(this.parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "");
        } catch (Exception e) {
            // Catches all exceptions, so a failing service call shows a message rather than
            // breaking the request.
            messages.addError(e);
        }
    }

    public RelatorioInformeRendimentosAte2010Parameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioInformeRendimentosAte2010Parameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterController<RelatorioInformeRendimentosAte2010VO> getController() {
        return controller;
    }
}
