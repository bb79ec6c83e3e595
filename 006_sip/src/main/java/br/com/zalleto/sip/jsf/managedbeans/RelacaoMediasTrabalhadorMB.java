/*
 * Drives a tabbed view for a worker's averages report, with every step reading and writing the
 * same parameters instance. init fixes the selected entity and current year into the parameters
 * and fetches the entity's latest FOLHA_MENSAL reference. changeDataTable fills the exercise,
 * ferias, licenca premio and maternity lists for the chosen worker, and onTabChange switches
 * filtro and opcaoAba to match the open tab. onGerarRelatorio sends the whole parameters object to
 * the service and stores the returned bytes in the HTTP session. The report therefore uses
 * whatever filter the last tab change or list load left in place.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.RelacaoMediasTrabalhadorService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.OpcoesEventoMediasTrabalhador;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorParameters;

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
import org.primefaces.event.TabChangeEvent;

@ViewScoped
@ManagedBean(name = "relacaoMediasTrabalhadorMB")
public class RelacaoMediasTrabalhadorMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private RelacaoMediasTrabalhadorParameters parameters = new RelacaoMediasTrabalhadorParameters();

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @EJB
    private RelacaoMediasTrabalhadorService service;
    @EJB
    private EventoService eventoService;
    
    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * The latest FOLHA_MENSAL reference for the entity selected at view creation, exposed only
     * through its getter.
     */
    private ReferenciaMinVo referencia;
    /**
     * Starts empty, while listaFerias, listaLicencaPremio and listaMaternidade stay null until
     * changeDataTable runs with a worker chosen.
     */
    List<String> listaExercicios = new ArrayList<>();
    List<Ferias> listaFerias;
    List<LicencaPremio> listaLicencaPremio;
    List<MovimentoSefip> listaMaternidade;

    /**
     * Set to true in init and to false once changeDataTable has loaded the lists; apart from its
     * setter, nothing else here changes it.
     */
    private Boolean btn;

    private List<Evento> eventoList = new ArrayList<>();

    @PostConstruct
    private void init() {
        // opcaoAba starts at 1, the value the other methods pair with VANTAGENS_FIXAS; the filter
        // itself is not set here.
        btn = true;
        parameters.setTrabalhador(null);
        parameters.setOpcaoAba(1);
        try {

            // The reference lookup runs first, so if it throws, anoAtual and entidade stay unset
            // and only the error message is shown.
            referencia = referenciaService.getUltimaReferencia(userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL);
            parameters.setAnoAtual(SIPDateUtil.getCurrentYear().toString());
            // The entity is fixed once at view creation; onGerarRelatorio does not read it again
            // from the session bean.
            parameters.setEntidade(userSession.getEntidadeSelecionada());

        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     */
    public void onGerarRelatorio() {

        // No worker check is made here, unlike in changeDataTable and onTabChange. Only
        // BusinessException is turned into a message; any other exception leaves the action.
        try {
            byte[] bytes = service.getRelacaoMediasTrabalhadorParameters(parameters);
            HttpSession session = Faces.getSession();
            session.setAttribute("downloadReport", bytes);
            session.setAttribute("downloadReportName", "relacao-medias-trabalhador");

        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Requires a worker. It resets the filter to VANTAGENS_FIXAS before querying, so the four
     * lists are loaded with that filter in place, then enables the button. The opcaoAba value is
     * reset to 1 so it matches the filter.
     */
    public void changeDataTable() {
        if (parameters.getTrabalhador() != null) {
            btn = false;
            parameters.setFiltro(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS);
            parameters.setOpcaoAba(1);
            listaExercicios = service.getExercicio(parameters);
            listaFerias = service.getFerias(parameters);
            listaLicencaPremio = service.getLicencaPremio(parameters);
            listaMaternidade = service.getMaternidade(parameters);
        } else {
            messages.addError("Preencha com um trabalhador");
        }
    }

    /**
     * Compares the tab title exactly against four titles, and any other title resets to
     * VANTAGENS_FIXAS with opcaoAba 1. For example, "Período Férias" gives FERIAS and 3, and
     * "Maternidade" gives MATERNIDADE and 5. Without a worker, nothing changes and an error is
     * shown.
     */
    public void onTabChange(TabChangeEvent event) {
        if (parameters.getTrabalhador() != null) {
            if (event.getTab().getTitle().equals("Maternidade")) {
                parameters.setFiltro(OpcoesEventoMediasTrabalhador.MATERNIDADE);
                parameters.setOpcaoAba(5);
            } else if (event.getTab().getTitle().equals("Exercícios")) {
                parameters.setFiltro(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO);
                parameters.setOpcaoAba(2);
            } else if (event.getTab().getTitle().equals("Período Férias")) {
                parameters.setFiltro(OpcoesEventoMediasTrabalhador.FERIAS);
                parameters.setOpcaoAba(3);
            } else if (event.getTab().getTitle().equals("Período de Licença Prêmio")) {
                parameters.setFiltro(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO);
                parameters.setOpcaoAba(4);
            } else {
                parameters.setFiltro(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS);
                parameters.setOpcaoAba(1);
            }
        } else {
            messages.addError("Preencha com um trabalhador");
        }
    }

    /**
     * Passes null as the first criterion and the typed text as the second, keeps the result in
     * eventoList and returns that same list.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(null, codigoOrNome);
        return eventoList;
    }

    public RelacaoMediasTrabalhadorParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoMediasTrabalhadorParameters parameters) {
        this.parameters = parameters;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public RelacaoMediasTrabalhadorService getService() {
        return service;
    }

    public List<String> getListaExercicios() {
        return listaExercicios;
    }

    public void setListaExercicios(List<String> listaExercicios) {
        this.listaExercicios = listaExercicios;
    }

    public List<Ferias> getListaFerias() {
        return listaFerias;
    }

    public void setListaFerias(List<Ferias> listaFerias) {
        this.listaFerias = listaFerias;
    }

    public List<LicencaPremio> getListaLicencaPremio() {
        return listaLicencaPremio;
    }

    public void setListaLicencaPremio(List<LicencaPremio> listaLicencaPremio) {
        this.listaLicencaPremio = listaLicencaPremio;
    }

    public List<MovimentoSefip> getListaMaternidade() {
        return listaMaternidade;
    }

    public void setListaMaternidade(List<MovimentoSefip> listaMaternidade) {
        this.listaMaternidade = listaMaternidade;
    }

    public Boolean getBtn() {
        return btn;
    }

    public void setBtn(Boolean btn) {
        this.btn = btn;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

}
