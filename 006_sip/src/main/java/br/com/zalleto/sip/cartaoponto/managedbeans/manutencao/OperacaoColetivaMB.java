/*
 * Drives a two-step JSF screen for collective time-card operations: in the FILTRO step the user
 * filters records through a FilterController, and in the CONFIGURACAO step sets dates and
 * source/target event codes. The bean then runs the operation through OperacaoColetivaService.
 * proximaFase must run before executarOperacao, because only proximaFase creates configuracao and
 * loads referencia. Both methods read them without null checks. The fase, configuracao, referencia
 * and agenda fields carry state between the steps for the life of the view. A successful run is
 * logged, reported to the user and returns the screen to FILTRO. Any exception becomes an error
 * message and leaves the screen in CONFIGURACAO.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.cartaoponto.OperacaoColetivaService;
import br.com.zalleto.sip.business.impl.cartaoponto.OperacaoColetivaConfiguracao;
import br.com.zalleto.sip.business.impl.cartaoponto.OperacaoColetivaRemocaoTipo;
import br.com.zalleto.sip.business.impl.cartaoponto.OperacaoColetivaTipo;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.commmons.utils.Agenda;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.jsf.util.SipLogMB;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class OperacaoColetivaMB implements Serializable {

    private static final long serialVersionUID = 8846945883165595930L;

    /**
     * Current step of the screen. voltar sets it back to FILTRO and proximaFase moves it to
     * CONFIGURACAO.
     */
    private OperacaoColetivaFase fase = OperacaoColetivaFase.FILTRO;
    private FilterController<OperacaoColetivaFiltro> controller;
    /**
     * One Agenda serves the whole view. proximaFase sets its period, and both executarOperacao and
     * the log text read its selected dates.
     */
    private Agenda agenda = new Agenda();
    private ReferenciaMinVo referencia;
    /**
     * Null until the first proximaFase call. Each later proximaFase call replaces it with a fresh
     * instance.
     */
    private OperacaoColetivaConfiguracao configuracao;
    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messagesMB;
    @ManagedProperty("#{sipLogMB}")
    private SipLogMB logger;

    @EJB
    private FilterService filterService;
    @EJB
    private OperacaoColetivaService service;
    @EJB
    private EventoService eventoService;

    public OperacaoColetivaMB() {
    }

    @PostConstruct
    private void init() {
        // Injected managed properties and EJBs are set before @PostConstruct, so userSessionMB is
        // usable here but not in the constructor. The controller is keyed by the logged-in user's
        // code and the OPERACAO_COLETIVA identifier.
        controller = new FilterControllerEntity(OperacaoColetivaFiltro.class, filterService,
                userSessionMB.getUsuarioSip().getCodigo(), Integer.valueOf(FiltroWebSaveLoadEnum.OPERACAO_COLETIVA.getId()));
    }

    /**
     * Only the phase changes here. configuracao and referencia keep their values until the next
     * proximaFase replaces them.
     */
    public void voltar() {
        fase = OperacaoColetivaFase.FILTRO;
    }

    public void proximaFase() {
        // A new configuration on each entry keeps values from an earlier run from carrying over
        // into this one.
        configuracao = new OperacaoColetivaConfiguracao();
        referencia = sipExercicioMB.getReferencia(userSessionMB.getEntidadeSelecionada().getCodigo());
        configuracao.setReferencia(referencia);
        // The calendar is bounded by the reference's first and last frequency days, so only dates
        // inside that period can be offered.
        agenda.setPeriodo(referencia.getPrimeiroDiaFrequencia(), referencia.getUltimoDiaFrequencia());
        fase = OperacaoColetivaFase.CONFIGURACAO;
    }

    public void executarOperacao() {
        try {
            // Dates, the resolved events and the filter entity must all be set before
            // service.process. Logging and voltar run only when process returns normally, so a
            // failed run is not logged and the user stays on the configuration step.
            configuracao.setDatas(agenda.getDatasSelecionadas());
            // The page types only the event codes; the service reads each event's classification.
            final String entidade = userSessionMB.getEntidadeSelecionada().getCodigo();
            // Both event codes are resolved for the currently selected entity, not for the entity
            // in referencia.
            configuracao.setEventoSource(eventoService.getEventoByCodigo(entidade, configuracao.getEventoSourceCodigo()));
            configuracao.setEventoTarget(eventoService.getEventoByCodigo(entidade, configuracao.getEventoTargetCodigo()));
            configuracao.setFilterEntity(controller.getFilterEntity());
            service.process(configuracao);
            log();
            messagesMB.addInfo("Operação Coletiva realizada com Sucesso!");
            voltar();
        } catch (Exception e) {
            messagesMB.addError(e);
        }
    }

    private void log() {
        String message = "Operação Coletiva de Eventos do Ponto->" + getConfiguracaoLiteralForLog();
        logger.logAsExecutou(message, controller);
    }

    private String getConfiguracaoLiteralForLog() {
        // Built per call because SimpleDateFormat keeps mutable state and is not thread-safe.
        final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        final StringBuilder sb = new StringBuilder();
        // Every date is followed by a comma, so two dates give "d1,d2," and no selected dates give
        // an empty list.
        for (Date date : agenda.getDatasSelecionadas()) {
            sb.append(format.format(date)).append(",");
        }

        // Produces semicolon-separated Key:value pairs inside brackets, ending with ";] ". Event
        // codes are the typed codes, not the resolved events.
        return "[Entidade:" + referencia.getEntidade()
                + ";Ano:" + sipExercicioMB.getAno()
                + ";Mês:" + sipExercicioMB.getMes()
                + ";EventoSource:" + configuracao.getEventoSourceCodigo()
                + ";EventoTarget:" + configuracao.getEventoTargetCodigo()
                + ";TipoQuantidade:" + configuracao.getTipoQuantidade()
                + ";TipoOperacao:" + configuracao.getTipo()
                + ";Quantidade:" + configuracao.getQuantidade()
                + ";Datas:" + sb.toString()
                + ";] ";
    }

    public void filtrar() {
        // The exercise's year and month are attached as default parameters before every filter
        // run. onFiltrar then queries with them.
        addParametroAno();
        addParametroMes();
        controller.onFiltrar();
    }

    private void addParametroAno() {

        // The attribute "ano" on alias "re" is bound to the query parameter "ano".
        DefaultParam param = new DefaultParam.Builder("ano", sipExercicioMB.getAno())
                .aliasOfAttribute("re")
                .nameOfParameter("ano")
                .build();
        this.controller.getFilterEntity().addDefaultParam(param);
    }

    private void addParametroMes() {
        // Unlike the year, the attribute "mesCodigo" on alias "re" is bound to a parameter with a
        // different name, "mes".
        DefaultParam param = new DefaultParam.Builder("mesCodigo", sipExercicioMB.getMes())
                .aliasOfAttribute("re")
                .nameOfParameter("mes")
                .build();
        this.controller.getFilterEntity().addDefaultParam(param);
    }

    public OperacaoColetivaFase getFase() {
        return fase;
    }

    public void setFase(OperacaoColetivaFase fase) {
        this.fase = fase;
    }

    public FilterController<OperacaoColetivaFiltro> getController() {
        return controller;
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    /**
     * Every constant of the operation-type enum, offered to the page as choices.
     */
    public OperacaoColetivaTipo[] getTipos() {
        return OperacaoColetivaTipo.values();
    }

    public OperacaoColetivaRemocaoTipo[] getTiposDeRemocao() {
        return OperacaoColetivaRemocaoTipo.values();
    }

    public OperacaoColetivaConfiguracao getConfiguracao() {
        return configuracao;
    }

    public void setMessagesMB(MessagesMB messagesMB) {
        this.messagesMB = messagesMB;
    }

    public void setLogger(SipLogMB logger) {
        this.logger = logger;
    }

    /**
     * Restricts the event search to these seven classification ids: the absence, overtime,
     * class-hour and night-shift classifications.
     */
    public List<String> getEventoClassificacaoSearch() {
        return Arrays.asList(
                EventoClassificacao.FALTA_ABONADA.getId(),
                EventoClassificacao.FALTA_ABONADA_DEMONSTRACAO.getId(),
                EventoClassificacao.FALTA_JUSTIFICADA.getId(),
                EventoClassificacao.FALTA_INJUSTIFICADA.getId(),
                EventoClassificacao.HORA_EXTRA.getId(),
                EventoClassificacao.HORA_AULA.getId(),
                EventoClassificacao.ADICIONAL_NOTURNO.getId());
    }

    /**
     * Each phase carries the name of the page fragment for that step, read through getFragmento.
     */
    public static enum OperacaoColetivaFase {
        FILTRO("operacaoColetivaFiltro.xhtml"), CONFIGURACAO("operacaoColetivaConfiguracao.xhtml");

        private final String fragmento;

        private OperacaoColetivaFase(String fragmento) {
            this.fragmento = fragmento;
        }

        public String getFragmento() {
            return this.fragmento;
        }
    }

    public Agenda getAgenda() {
        return this.agenda;
    }

}
