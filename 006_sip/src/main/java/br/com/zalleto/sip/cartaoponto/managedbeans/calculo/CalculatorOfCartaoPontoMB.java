package br.com.zalleto.sip.cartaoponto.managedbeans.calculo;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilDivisoesService;
import br.com.zalleto.sip.business.impl.PermissoesPerfilGrupoPontoService;
import br.com.zalleto.sip.business.impl.cartaoponto.GrupoPontoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.managedbeans.SipExercicioMB;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.LazyDataModel;

/**
 * Um Managed Bean agregador de estados e em conformidade para processar os
 * cartões de ponto.
 * <p/>
 * A classe funciona como um orquestrador dos estados de um processamento. Sendo
 * elas:
 * <p/>
 * <ul> <li>Inicial - Lista os cartões de ponto e possibilita filtros por grupo
 * de cartão, divisão e relacionados aos dados do referencia.</li> <li>Calculo -
 * Realiza o cálculo das batidas dos cartões de ponto em conformidade com os
 * estados:</li> <ul> <li>Encaixe</li> <li>Compensação</li> <li>Cálculo</li> <li>Somatórios</li>
 * </ul>
 *
 *
 */
@ViewScoped
@ManagedBean
public class CalculatorOfCartaoPontoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private State state = State.FILTER;
    private State previousState;
    private String entidadeCodigo;
    private ReferenciaMinVo referencia;
    private FilterController<PontoMesVo> controller;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSessionMB;
    @ManagedProperty("#{sipExercicioMB}")
    private SipExercicioMB sipExercicioMB;
    @EJB
    private FilterService filterService;
    @EJB
    private CadastroReferenciaService referenciaService;
    @EJB
    private PermissoesPerfilDivisoesService permissoesPerfilDivisoesService;
    @EJB
    private PermissoesPerfilGrupoPontoService permissoesPerfilGrupoPontoService;
    @EJB
    private GrupoPontoService grupoPontoService;
    private boolean referenciaEncerrada;
    private boolean acessoBloqueado;

    public Boolean GET_REFERENCIA = true;

    @PostConstruct
    private void init() {
        entidadeCodigo = userSessionMB.getEntidadeSelecionada().getCodigo();
        try {
            controller = new FilterControllerEntity(PontoMesVo.class,
                                                    filterService, userSessionMB.getUsuarioSip().getCodigo(),
                                                    FiltroWebSaveLoadEnum.CALCULO_CARTAO_PONTO.getId());

            // Super users keep an unrestricted filter, so neither the division model nor the
            // point-group model is filled in for them.
            if (userSessionMB.getUsuarioSip().isSuperUser()) {
                return;
            }

            List<DivisaoPK> divisaoPkList = permissoesPerfilDivisoesService.findDivisaoPkListBy(userSessionMB.
                    getUsuarioSip().getCodigo());

            // A user with no division configured gets a warning, and no time cards are listed or
            // filtered for them.
            if (divisaoPkList == null || divisaoPkList.size() == 0) {
                acessoBloqueado = true;
                messages.addWarning("Nenhuma divisão foi configurada no perfil do usuário logado.");
                return;
            }

            FilterModel model = controller.getModelByName("divisoesPerfil");
            model.setValue(divisaoPkList);

            List<GrupoPontoPK> grupoPontoPKList = permissoesPerfilGrupoPontoService.findGrupoPontoPkListBy(userSessionMB.
                    getUsuarioSip().getCodigo());

            List<GrupoPonto> grupoPontoList = grupoPontoService.getListGrupoPonto(userSessionMB.getEntidadeSelecionada().getCodigo());

            // A warning is shown, and no time cards are listed or filtered, only when the entity has
            // point groups but the user's profile has none. If the entity has no groups at all, the
            // point-group restriction is skipped without a warning.
            if (((grupoPontoPKList == null || grupoPontoPKList.isEmpty()) && (grupoPontoList != null && !grupoPontoList.
                    isEmpty()))) {
                acessoBloqueado = true;
                messages.addWarning("Nenhum grupo de ponto foi configurado no perfil do usuário logado.");
                return;
            }

            if(grupoPontoPKList != null && !grupoPontoPKList.isEmpty()) { 
                model = controller.getModelByName("gruposPontoPerfil");
                model.setValue(grupoPontoPKList);
            }
            
        } catch (Exception e) {
            acessoBloqueado = true;
            messages.addError(e);
            e.printStackTrace();
        }
    }

    /**
     * Método responsável para realizar a filtragem. Realiza a filtragem e envia
     * para estado de manutenção.
     */
    public void filter() {
        if (acessoBloqueado) {
            return;
        }
        try {

            // The reference month for the selected year and month is looked up first, because its
            // code becomes a default filter parameter bound to alias "re". If the lookup returns
            // null, the exception handler reports the error and the state stays unchanged.
            referencia = referenciaService.
                    getReferenciaMensalMin(entidadeCodigo,
                                           sipExercicioMB.getAno(),
                                           sipExercicioMB.getMes());
            referenciaEncerrada = referenciaService.isReferenciaEncerrada(entidadeCodigo,
                                                                          sipExercicioMB.getAno(),
                                                                          sipExercicioMB.getMes(),
                                                                          ReferenciaTipo.FOLHA_MENSAL);
            // This writes to a field of this view, so each user keeps the state of the reference
            // he filtered.
            GET_REFERENCIA = referenciaEncerrada;

            DefaultParam param
                    = new DefaultParam.Builder("codigo", referencia.getCodigo())
                    .aliasOfAttribute("re")
                    .nameOfParameter("referenciaCodigo")
                    .build();

            // The default parameter is added again on every call to filter().
            controller.getFilterEntity().addDefaultParam(param);
            controller.getFilterEntity().setOrderBy("tr.nome");
            controller.onFiltrarAll();
            // The state moves to maintenance only if the filtering completes; any exception keeps
            // the current state and shows the error.
            setStateAsMaintenance();
        } catch (Exception e) {
            messages.addError(e);
            e.printStackTrace();
        }

    }

    /**
     * Seta o estado atual.
     *
     * @param newState
     */
    private void setState(State newState) {
        // The outgoing state is recorded so the screen can return to it later.
        this.previousState = state;
        this.state = newState;
    }

    /**
     * Define o estado como filtro. Quando os cartões de ponto são filtrados
     * inicial da aplicação
     */
    public void setStateAsFilter() {
        setState(State.FILTER);
    }

    /**
     * Defineo estado como manutenção, ou seja, após a filtragem.
     */
    public void setStateAsMaintenance() {
        setState(State.MAINTENANCE);
    }

    /**
     * Define o estado como relatorio.
     */
    public void setStateAsReport() {
        setState(State.REPORT);
    }

    /**
     * Define o estado como mostrar relatório
     */
    public void setStateAsShowReport() {
        // Unlike the other setters, this leaves previousState untouched, so the previous state
        // still points at the screen that came before the report.
        this.state = State.SHOW_REPORT;
    }

    /**
     * Obtém o estado atual.
     *
     * @return
     */
    public State getState() {
        return state;
    }

    /**
     * Obtém o estado anterior.
     *
     * @return
     */
    public State getPreviousState() {
        return previousState;
    }

    /**
     * Obtém o controlador da filtragem dos dados.
     *
     * @return
     */
    public FilterController<PontoMesVo> getController() {
        return controller;
    }

    /**
     * Injeta o bean que conterá as mensages para a página.
     *
     * @param messages
     */
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    /**
     * Obtém o referencia calculada.
     *
     * @return
     */
    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    /**
     * Injeta o bean de sessão do usuário logado.
     *
     * @param userSessionMB
     */
    public void setUserSessionMB(SipUserSessionMB userSessionMB) {
        this.userSessionMB = userSessionMB;
    }

    /**
     * Representa os estados da tela.
     */
    public enum State {

        /**
         * Utilizado ao exibir os cartões de ponto filtráveis e os campos para
         * filtro.
         */
        FILTER,
        /**
         * Utilizado após a filtragem dos cartões de ponto. Opções:
         *
         * <ul> <li>Encaixar Batidas</li> <li>Compensar Somas</li> <li>Calcular
         * Batidas</li> <li>Calcular Somas</li> </ul>
         *
         */
        MAINTENANCE,
        /**
         * Utilizado para exibição dos filtros de relatórios.
         */
        REPORT,
        /**
         * Exibição do relatório emitido.
         */
        SHOW_REPORT;

        public boolean isFilter() {
            return this == FILTER;
        }

        public boolean isMaintenance() {
            return this == MAINTENANCE;
        }

        public boolean isReport() {
            return this == REPORT;
        }

        public boolean isShowReport() {
            return this == SHOW_REPORT;
        }
    }

    public void setSipExercicioMB(SipExercicioMB sipExercicioMB) {
        this.sipExercicioMB = sipExercicioMB;
    }

    public LazyDataModel<PontoMesVo> getLazyLoad() {
        if (acessoBloqueado) {
            return null;
        }
        return controller.getLazyList();
    }

    /**
     * The value received from the page is only printed and never stored; the list always comes
     * from the controller.
     */
    public void setLazyLoad(LazyDataModel<PontoMesVo> lazyLoad) {
        System.out.println(lazyLoad);
    }

    public boolean isReferenciaEncerrada() {
        return referenciaEncerrada;
    }

}
