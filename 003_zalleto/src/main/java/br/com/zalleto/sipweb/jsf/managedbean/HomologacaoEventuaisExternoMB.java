/*
 * Backs a screen that lists EventuaisExterno records filtered by period, Divisao, Subdivisao,
 * Unidade, Evento and situation, approves or rejects the selected rows, and prints the filtered
 * set as a PDF. The constructor sets defaults: the current period, the AGUARDANDO situation and 20
 * rows per page. init, which runs after injection, resolves the entity code, builds the Divisao
 * converter from the user's permissions and creates the lazy table model. The model reads the
 * bean's filter fields at every page load, so a changed filter takes effect on the next load
 * without rebuilding the model. onLimparFiltros discards the model and onFiltrar rebuilds it
 * through init, so the table only comes back after that pair has run in that order.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventuaisExterno;
import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.enums.geral.OrdemConsulta;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.jsf.converter.DivisaoConverter;
import br.com.zalleto.sipweb.jsf.converter.EventoConverter;
import br.com.zalleto.sipweb.jsf.converter.SubdivisaoConverter;
import br.com.zalleto.sipweb.jsf.converter.UnidadeConverter;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortOrder;

@ManagedBean(name = "homMB")
@ViewScoped
public class HomologacaoEventuaisExternoMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Initial page size only; the table's own page size replaces it once load has run.
     */
    private static final int REGISTRO_POR_PAGINA = 20;

    /**
     * Both dates default to the current period from SIPUtil, and onLimparFiltros resets them to
     * it.
     */
    private Date periodoInicio = SIPUtil.getPeriodoInicioAtual();
    private Date periodoFim = SIPUtil.getPeriodoFimAtual();
    private Evento evento;

    /**
     * These start as empty objects, but onLimparFiltros sets them to null. The service therefore
     * receives either an empty object or null, depending on whether the filters were cleared.
     */
    private Divisao divisao = new Divisao();
    private Subdivisao subdivisao = new Subdivisao();
    private Unidade unidade = new Unidade();

    private SituacaoEventuaisExternos situacao;
    private String entidadeId;
    private int registrosPorPaginas;
    private Boolean showReport;

    private EventoConverter eventoConverter;
    private DivisaoConverter divisaoConverter;
    private SubdivisaoConverter subdivisaoConverter;
    private UnidadeConverter unidadeConverter;
    private List<SituacaoEventuaisExternos> situacoes;

    /**
     * Filled by the table's row selection; it is replaced with an empty list after each filter or
     * clear, so approval acts only on rows chosen after the latest filtering.
     */
    private List<EventuaisExterno> eventuaisSelecionados;
    private LazyDataModel<EventuaisExterno> eventuaisModel;

    private List<OrdemConsulta> ordemConsultaList;
    private OrdemConsulta ordemConsultaSelecionada;

    @EJB
    private EventuaisExternoService eventuaisExternosEJB;

    @EJB
    private EventoService eventoEJB;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty(value = "#{sessionTrabalhadorMB}")
    private SessionTrabalhadorMB sessionTrabalhadorMB;

    /**
     * Application parameter passed to the permission lookup that builds divisaoConverter in init.
     */
    @ManagedProperty("#{appMB.params.permitirVisualizarTrabOutrasEntidadesLancEventuais}")
    private boolean filtrarTodasEntidades;

    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    /**
     * Runs before injection, so it sets only defaults that need no injected beans;
     * divisaoConverter waits for init because it needs trabalhadorService and the connected user.
     */
    public HomologacaoEventuaisExternoMB() {
        evento = new Evento();
        eventoConverter = new EventoConverter();
        subdivisaoConverter = new SubdivisaoConverter();
        unidadeConverter = new UnidadeConverter();
        eventuaisSelecionados = new ArrayList<>();
        situacoes = new ArrayList<>();
        // Copies the enum constants into a mutable list used as the situation options.
        for (SituacaoEventuaisExternos s : SituacaoEventuaisExternos.values()) {
            situacoes.add(s);
        }
        situacao = SituacaoEventuaisExternos.AGUARDANDO;
        registrosPorPaginas = REGISTRO_POR_PAGINA;

        ordemConsultaList = Arrays.asList(OrdemConsulta.values());
    }

    @PostConstruct
    private void init() {
        // Uses the entity from the worker's primary key, or the fixed code "000" when the worker
        // has no key; every autocomplete lookup below is scoped by this code.
        entidadeId = sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK() != null ? sessionTrabalhadorMB.getTrabalhadorLogado().getTrabalhadorPK().getEntidade() : "000";
        // Built once per init with the divisions the connected user may see; getDivisaoFiltrados
        // does not touch it.
        divisaoConverter = new DivisaoConverter(trabalhadorService.getDivisoesByPermissoes(sessionSipUserMB.getConnectedUser(), filtrarTodasEntidades));

        // Anonymous model that reads the bean's current fields at each load rather than copies
        // taken when it was built.
        eventuaisModel = new LazyDataModel<EventuaisExterno>() {
            private static final long serialVersionUID = 1L;
            private List<EventuaisExterno> items;

            @Override
            public List<EventuaisExterno> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                // Stores the page size chosen in the table so getRegistrosPorPaginas reports it
                // back.
                registrosPorPaginas = pageSize;
                // The count query uses the same filters as the page query so the paginator total
                // matches the rows. The table's sortField, sortOrder and filters are ignored, and
                // ordering comes from ordemConsultaSelecionada. With first 40 and pageSize 20, the
                // service is asked for rows 41 to 60.
                setRowCount(eventuaisExternosEJB.getEventuaisExternosCount(periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, ordemConsultaSelecionada));
                items = eventuaisExternosEJB.getEventuaisExternos(first, pageSize, periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, ordemConsultaSelecionada);
                return items;
            }

            @Override
            public EventuaisExterno getRowData(String rowKey) {
                // Searches only the rows of the last loaded page, comparing each id's string form
                // with the row key; returns null when the key is not on that page.
                for (EventuaisExterno item : items) {
                    if (item.getId().toString().equals(rowKey)) {
                        return item;
                    }
                }
                return null;
            }
        };
    }

    /**
     * Resets the filters, but evento and the three location filters become null rather than the
     * fresh objects the fields start with. Dropping the model leaves the table empty until
     * onFiltrar runs.
     */
    public void onLimparFiltros() {
        periodoInicio = SIPUtil.getPeriodoInicioAtual();
        periodoFim = SIPUtil.getPeriodoFimAtual();
        evento = null;
        divisao = null;
        subdivisao = null;
        unidade = null;
        situacao = SituacaoEventuaisExternos.AGUARDANDO;
        eventuaisSelecionados = new ArrayList<>();
        eventuaisModel = null;
    }

    /**
     * A model that still exists already sees the new filter values on its next load, so init runs
     * again only after onLimparFiltros has removed it; in both cases the selection is cleared.
     */
    public void onFiltrar() {
        if (eventuaisModel == null) {
            init();
        }
        eventuaisSelecionados = new ArrayList<>();
    }

    public void onAprovarEventuais() {
        try {
            // The message depends on selection size: exactly one row gets the singular text, and
            // any other count, including zero, gets the plural one.
            eventuaisExternosEJB.homologar(eventuaisSelecionados, sessionSipUserMB.getConnectedUser());
            if (eventuaisSelecionados.size() == 1) {
                UtilMB.getInstance().addMessageInfo("O registro foi aprovado com sucesso");
            } else {
                UtilMB.getInstance().addMessageInfo("Os registros foram aprovados com sucesso");
            }
        } catch (BusinessExceptionList el) {
            for (BusinessException e : el.getExceptions()) {
                UtilMB.getInstance().addMessageError(e.getMessage());
            }
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public void onRejeitarEventuais() {
        try {
            // Unlike approval, every failure here, a BusinessExceptionList included, is shown as
            // one message from getMessage.
            eventuaisExternosEJB.rejeitar(eventuaisSelecionados, sessionSipUserMB.getConnectedUser());
            if (eventuaisSelecionados.size() == 1) {
                UtilMB.getInstance().addMessageInfo("O registro foi rejeitado com sucesso");
            } else {
                UtilMB.getInstance().addMessageInfo("Os registros foram rejeitados com sucesso");
            }
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public List<Evento> getEventosFiltrados(String value) {
        // Autocomplete source: the results are stored in eventoConverter and the converter's list
        // is returned, so the suggestions and the converter hold the same entries for entidadeId.
        eventoConverter.setEventos(eventoEJB.getEventosByCodigoNome(entidadeId, value));
        return eventoConverter.getEventos();
    }

    public List<Divisao> getDivisaoFiltrados(String value) {
        // Unlike the other lookups, this result is not handed to a converter; divisaoConverter
        // keeps the list built in init.
        return eventuaisExternosEJB.getDivisoesByNomeOrCodigo(entidadeId, value);
    }

    public List<Subdivisao> getSubdivisaoFiltrados(String value) {
        subdivisaoConverter.setSubdivisoes(eventuaisExternosEJB.getSubdivisoesByNomeOrCodigo(entidadeId, value));
        return subdivisaoConverter.getSubdivisoes();
    }

    public List<Unidade> getUnidadeFiltrados(String value) {
        unidadeConverter.setUnidades(eventuaisExternosEJB.getUnidadesByEntidadeDepdespesaNome(entidadeId, value));
        return unidadeConverter.getUnidades();
    }

    public void print() {
        try {
            // The report is built only from the filter fields, not from the selection or the
            // current page. A failure becomes an error message and leaves showReport unchanged.
            OutputStream outputStream = eventuaisExternosEJB.getRelatorioEventuaisExternosHomologacao(sessionTrabalhadorMB.getTrabalhadorLogado(), periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, ordemConsultaSelecionada);
            UtilMB.getInstance().sendPDFToSession("eventuaisExternoHomologacao", outputStream);
            showReport = true;
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage());
        }
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoFim() {
        return periodoFim;
    }

    public void setPeriodoFim(Date periodoFim) {
        this.periodoFim = periodoFim;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public Unidade getUnidade() {
        return unidade;
    }

    public void setUnidade(Unidade unidade) {
        this.unidade = unidade;
    }

    public SituacaoEventuaisExternos getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoEventuaisExternos situacao) {
        this.situacao = situacao;
    }

    public int getRegistrosPorPaginas() {
        return registrosPorPaginas;
    }

    /**
     * A Boolean wrapper, so it starts as null rather than false until print or setShowReport sets
     * it.
     */
    public Boolean getShowReport() {
        return showReport;
    }

    public void setShowReport(Boolean showReport) {
        this.showReport = showReport;
    }

    public EventoConverter getEventoConverter() {
        return eventoConverter;
    }

    public DivisaoConverter getDivisaoConverter() {
        return divisaoConverter;
    }

    public SubdivisaoConverter getSubdivisaoConverter() {
        return subdivisaoConverter;
    }

    public UnidadeConverter getUnidadeConverter() {
        return unidadeConverter;
    }

    public List<SituacaoEventuaisExternos> getSituacoes() {
        return situacoes;
    }

    public List<EventuaisExterno> getEventuaisSelecionados() {
        return eventuaisSelecionados;
    }

    public void setEventuaisSelecionados(List<EventuaisExterno> eventuaisSelecionados) {
        this.eventuaisSelecionados = eventuaisSelecionados;
    }

    public LazyDataModel<EventuaisExterno> getEventuaisModel() {
        return eventuaisModel;
    }

    public List<OrdemConsulta> getOrdemConsultaList() {
        return ordemConsultaList;
    }

    public OrdemConsulta getOrdemConsultaSelecionada() {
        return ordemConsultaSelecionada;
    }

    public void setOrdemConsultaSelecionada(OrdemConsulta ordemConsultaSelecionada) {
        this.ordemConsultaSelecionada = ordemConsultaSelecionada;
    }

    /**
     * Setters like this one and the two below exist so JSF can inject the ManagedProperty fields.
     */
    public void setSessionTrabalhadorMB(SessionTrabalhadorMB sessionTrabalhadorMB) {
        this.sessionTrabalhadorMB = sessionTrabalhadorMB;
    }

    public void setFiltrarTodasEntidades(boolean filtrarTodasEntidades) {
        this.filtrarTodasEntidades = filtrarTodasEntidades;
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }
}
