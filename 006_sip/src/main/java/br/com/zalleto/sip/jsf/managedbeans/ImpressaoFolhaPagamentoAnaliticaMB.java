/*
 * Backs the analytic payroll printing page, which has two tabs: month/year (opcaoAba 1) and period
 * (opcaoAba 2). init reads the entity's rateio setting and defaults the month/year to the current
 * month. It defaults the period to January through the current month of the current year and loads
 * the references calculated for that month. onGerarRelatorio validates according to the active
 * tab, sends the parameters to the service, and stores the bytes in the session under a
 * tab-specific name. Changing the month/year is followed by onAtualizarReferenciasDisponiveis,
 * which reloads the references and their type codes; selectAllTiposReferenciasDisponiveis copies
 * those codes into the selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.ImpressaoFolhaPagamentoAnaliticaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaParameters;
import br.com.zalleto.sip.persistence.vo.reports.ImpressaoFolhaPagamentoAnaliticaVo;
import br.com.zalleto.sip.persistence.vo.reports.ReportOptions;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;
import org.primefaces.event.TabChangeEvent;

@ViewScoped
@ManagedBean(name = "impressaoFolhaPagamentoAnaliticaMB")
public class ImpressaoFolhaPagamentoAnaliticaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private FilterController<ImpressaoFolhaPagamentoAnaliticaVo> controller;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    private ImpressaoFolhaPagamentoAnaliticaParameters parameters = new ImpressaoFolhaPagamentoAnaliticaParameters();

    /**
     * Read from the entity's general options in init and exposed to the view.
     */
    private Boolean showRateio;
    /**
     * True while the month/year tab is active; onTabChange keeps it in step with opcaoAba.
     */
    private Boolean showGroupByAndNewPage = true;
    private Boolean allReferenciasMesAno = false;
    private Boolean disabledReferencias = false;
    /**
     * Created once in init, then cleared and refilled in place by each reference refresh rather
     * than replaced.
     */
    private List<String> allCodigosTiposReferenciasDisponiveis;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService cadastroReferenciaService;
    @EJB
    private ImpressaoFolhaPagamentoAnaliticaService service;
    @EJB
    private CadastroEntidadeService cadastroEntidadeService;

    /**
     * Null until the first refresh; onGerarRelatorio rejects the month/year tab when this list is
     * empty.
     */
    private List<ReferenciaMinVo> referenciasDisponiveis;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<>(ImpressaoFolhaPagamentoAnaliticaVo.class, filterService);
            showRateio = cadastroEntidadeService.getEntidadeByCodigo(userSession.getEntidadeSelecionada().getCodigo()).getOpcoesGerais().getRateio();
            // Year is kept as text here; onGerarRelatorio parses it with Integer.parseInt for the
            // period check.
            parameters.setAnoReferencia(SIPDateUtil.getCurrentYear().toString());
            parameters.setMesReferencia(MesNomeEnum.of(SIPDateUtil.getCurrentMonth()));
            parameters.setAnoInicial(parameters.getAnoReferencia());
            parameters.setAnoFinal(parameters.getAnoReferencia());
            // The default period therefore runs from the start of the current year to the current
            // month.
            parameters.setMesInicial(MesNomeEnum.JANEIRO);
            parameters.setMesFinal(parameters.getMesReferencia());
            allCodigosTiposReferenciasDisponiveis = new ArrayList<>();
            // Must run after the code list is created and the month/year are set, since the
            // refresh clears that list and reads both fields.
            onAtualizarReferenciasDisponiveis();
            parameters.setCodigoTipoReferenciaPeriodo("1");
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onGerarRelatorio() {

        // Validação das datas da aba - PERIODO
        if (parameters.getOpcaoAba() == 2) {
            // && binds tighter than ||, so the check rejects a later start year, or the same year
            // with a later start month. For example, year 5 to year 4 fails, and year 5 month 11
            // to year 5 month 3 fails. Year 5 month 11 to year 6 month 3 passes.
            if (Integer.parseInt(parameters.getAnoInicial()) > Integer.parseInt(parameters.getAnoFinal())
                    || (Integer.parseInt(parameters.getAnoInicial()) == Integer.parseInt(parameters.getAnoFinal())) && (parameters.getMesInicial().getCodigoInt() > parameters.getMesFinal().getCodigoInt())) {
                messages.addError("Mês/Ano inicial é maior que o Mês/Ano final");
                return;
            }
            // Validação dos parâmetros para geração da folha Analítica (aba MESANO - única opção de rateio)
        } else {
            // Copies the chosen grouping options into a list, which the checks below query with
            // contains.
            List<ReportOptions> groupBy = new ArrayList<>();
            for (ReportOptions ro : parameters.getGroupBy()) {
                groupBy.add(ro);
            }

            // With rateio, any grouping by division, subdivision, workplace or vinculo is rejected
            // first; otherwise UNIDADE must be present. So {UNIDADE} passes, {UNIDADE, VINCULO}
            // fails the first check, and an empty grouping fails the second.
            if (parameters.getRateio()) {
                if (groupBy.contains(ReportOptions.DIVISAO) || groupBy.contains(ReportOptions.SUBDIVISAO)
                        || groupBy.contains(ReportOptions.LOCAL_TRABALHO) || groupBy.contains(ReportOptions.VINCULO)) {
                    messages.addError("Folha Analítica de Rateio disponível apenas para Agrupamento de Unidades de Custeio");
                    return;
                } else if (!groupBy.contains(ReportOptions.UNIDADE)) {
                    messages.addError("Para Folha Analítica de Rateio, selecione a opção de Agrupamento 'Unidade Orçamentária'");
                    return;
                }
            }
            // No references for the chosen month/year means the month has not been calculated;
            // this is checked before the user's selection.
            if (referenciasDisponiveis.isEmpty()) {
                messages.addError("Referência não calculada");
                return;
            }
            if (parameters.getCodigosTiposReferencia().isEmpty()) {
                messages.addError("Selecione uma Referência");
                return;
            }
        }
        // Reached only when the active tab's validation passed.
        FilterEntity filterEntity = controller.getFilterEntity();

        parameters.setFilterEntity(filterEntity);
        parameters.setEntidade(userSession.getEntidadeSelecionada());

        try {
            // Unlike the other actions, this catches every Exception and shows it as a message.
            byte[] bytes = service.getImpressaoFolhaPagamentoAnalitica(parameters);

            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            // The download name follows the tab that produced the report.
            if (parameters.getOpcaoAba() == 2) {
                session.setAttribute("downloadReportName", "ImpressaoFolhaPagamentoAnaliticaPeriodo");
            } else {
                session.setAttribute("downloadReportName", "ImpressaoFolhaPagamentoAnaliticaMesAno");
            }
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onTabChange(TabChangeEvent event) {
        // Only the tab whose id is "tabPeriodo" selects option 2 and hides grouping and new-page;
        // any other tab selects option 1.
        if (event.getTab().getId().equals("tabPeriodo")) {
            parameters.setOpcaoAba((short) 2);
            showGroupByAndNewPage = false;
        } else {
            parameters.setOpcaoAba((short) 1);
            showGroupByAndNewPage = true;
        }
    }

    public void onAtualizarReferenciasDisponiveis() {
        try {
            // Uses the month and year currently in the parameters and passes null as the last
            // argument. If the service throws, both lists keep their previous contents, because
            // clear is not reached.
            referenciasDisponiveis = service.getReferenciasByMesAno(userSession.getEntidadeSelecionada().getCodigo(), parameters.getMesReferencia(), parameters.getAnoReferencia(), null);
            allCodigosTiposReferenciasDisponiveis.clear();
            for (ReferenciaMinVo r : referenciasDisponiveis) {
                // Type codes are stored as text so they can be assigned directly as the selected
                // codes.
                allCodigosTiposReferenciasDisponiveis.add(String.valueOf(r.getTipoReferencia().getCodigo()));
            }
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void selectAllTiposReferenciasDisponiveis() {
        // Turning the option on copies every available code into the selection and disables the
        // picker; turning it off only re-enables the picker and leaves the selection as it was.
        if (allReferenciasMesAno) {
            parameters.setCodigosTiposReferencia(allCodigosTiposReferenciasDisponiveis);
            disabledReferencias = true;
        } else {
            disabledReferencias = false;
        }
    }

    public String formatDate(Date date) {
        // A new formatter is built for each call, so no SimpleDateFormat instance is shared
        // between requests.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    public FilterController<ImpressaoFolhaPagamentoAnaliticaVo> getController() {
        return controller;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ImpressaoFolhaPagamentoAnaliticaParameters getParameters() {
        return parameters;
    }

    public void setParameters(ImpressaoFolhaPagamentoAnaliticaParameters parameters) {
        this.parameters = parameters;
    }

    public Boolean getShowRateio() {
        return showRateio;
    }

    public void setShowRateio(Boolean showRateio) {
        this.showRateio = showRateio;
    }

    public List<ReferenciaMinVo> getReferenciasDisponiveis() {
        return referenciasDisponiveis;
    }

    public List<String> getAllCodigosTiposReferenciasDisponiveis() {
        return allCodigosTiposReferenciasDisponiveis;
    }

    public void setAllCodigosTiposReferenciasDisponiveis(List<String> allCodigosTiposReferenciasDisponiveis) {
        this.allCodigosTiposReferenciasDisponiveis = allCodigosTiposReferenciasDisponiveis;
    }

    public Boolean getShowGroupByAndNewPage() {
        return showGroupByAndNewPage;
    }

    public void setShowGroupByAndNewPage(Boolean showGroupByAndNewPage) {
        this.showGroupByAndNewPage = showGroupByAndNewPage;
    }

    public Boolean getAllReferenciasMesAno() {
        return allReferenciasMesAno;
    }

    public void setAllReferenciasMesAno(Boolean allReferenciasMesAno) {
        this.allReferenciasMesAno = allReferenciasMesAno;
    }

    public Boolean getDisabledReferencias() {
        return disabledReferencias;
    }

    public void setDisabledReferencias(Boolean disabledReferencias) {
        this.disabledReferencias = disabledReferencias;
    }

}
