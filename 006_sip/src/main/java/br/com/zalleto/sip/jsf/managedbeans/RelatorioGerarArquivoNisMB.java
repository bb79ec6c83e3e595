/*
 * Backs a report page that produces the relacao-gerar-arquivo-nis download for the entity
 * currently selected in the user session. On creation it defaults the admission-date range to the
 * current calendar year and builds a filter controller over RelatorioGerarArquivoNisVO.
 * onGerarRelatorio then copies the controller's filter and the selected entity into parameters,
 * asks the service for the report bytes, and leaves them in the HTTP session.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.RelatorioGerarArquivoNisService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioGerarArquivoNisVO;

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
@ManagedBean(name = "relatorioGerarArquivoNisMB")
public class RelatorioGerarArquivoNisMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<RelatorioGerarArquivoNisVO> controller;
    /**
     * Created eagerly so init can write the default dates into it. The page binds to it through
     * getParameters, so user edits land here.
     */
    private RelatorioGerarArquivoNisParameters parameters = new RelatorioGerarArquivoNisParameters();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    @EJB
    private RelatorioGerarArquivoNisService service;

    @PostConstruct
    private void init() {
        Integer anoAtual = SIPDateUtil.getYear(new Date());
        // The dates are parsed from text built on the current year. For year Y the range is
        // Y-01-01 through Y-12-31, which covers the whole year.
        Date dataAdmissaoInicial = SIPDateUtil.toDate("yyyy-MM-dd", anoAtual + "-01-01" );
        Date dataAdmissaoFinal = SIPDateUtil.toDate("yyyy-MM-dd", anoAtual + "-12-31");
        // These run before the try, so the date defaults are set even when the filter controller
        // cannot be built.
        parameters.setDataAdmissaoConteudoInicial(dataAdmissaoInicial);
        parameters.setDataAdmissaoConteudoFinal(dataAdmissaoFinal);

        try {
            controller = new FilterControllerEntity<>(RelatorioGerarArquivoNisVO.class, filterService);
        } catch (Exception e) {
            // If construction fails, the error becomes a page message and controller stays null.
            messages.addError(e);
        }        
    }

    public void onGerarRelatorio() {
        FilterEntity filterEntity = controller.getFilterEntity();
        // The filter and entity are read on each click, so changes made on the page since init are
        // included.
        this.parameters.setFilterEntity(filterEntity);
        this.parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            byte[] bytes = service.getRelacaoGerarArquivoNis(parameters);
            HttpSession session = Faces.getSession();
            // Each run overwrites the bytes and name stored by any earlier report in this session.
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-gerar-arquivo-nis");
        } catch (BusinessException e) {
            messages.addError(e);
        }

    }

    public FilterController<RelatorioGerarArquivoNisVO> getController() {
        return controller;
    }

    public RelatorioGerarArquivoNisParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelatorioGerarArquivoNisParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }
}
