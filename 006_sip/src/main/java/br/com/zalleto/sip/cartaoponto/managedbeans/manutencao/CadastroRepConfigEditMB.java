/*
 * Backs a view-scoped JSF screen for editing one REP time-clock configuration. The record comes
 * from the grid bean in init, and save and cancel both return that bean's CRUD to read state.
 * Action methods pass the configuration, selected workers or built strings to
 * CadastroRepConfigService, ColetorRepTimerService and the history and import services, and turn
 * any BusinessException into a screen message. Workers come from direct JPA queries filtered by
 * the optional GrupoPonto. The journey upload needs getHoras to number the hour ranges before
 * atualizaJornadas refers to them by number. The history list must be filled before an
 * inconsistency report can be prepared and downloaded.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.manutencao;

import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.ColetorRepTimerService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.ImportacaoArquivoPontoService;
import br.com.zalleto.sip.business.impl.cartaoponto.ColetorRepHistoricoServiceImpl;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistencia;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.GrupoPontoConverter;
import br.com.zalleto.sip.persistence.entity.ColetorREPHistoricoIncosistencia;
import br.com.zalleto.sip.persistence.entity.ColetorRepHistorico;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaPK;
import br.com.zalleto.sip.persistence.entity.PeriodoRep;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepHoraextra;
import br.com.zalleto.sip.persistence.entity.RepMarca;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import net.sf.jasperreports.engine.JRException;

import org.omnifaces.util.Faces;

@ViewScoped
@ManagedBean(name = "cadRepConfigEditMB")
public class CadastroRepConfigEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Configuration being edited, taken from the grid bean in init; every device action and query
     * here reads its id, entity code or address.
     */
    private RepConfig configuracao;

    // Frequencia
    private Periodicidade periodicidadeMes = Periodicidade.TODOS_OS_DIAS;
    private Periodicidade periodicidadeSemana = Periodicidade.TODOS_OS_DIAS;
    /**
     * True while the day-of-month mode is chosen; onSelectDiaDoMesOption clears the weekday when
     * it is true, or the day of month when it is false.
     */
    private boolean diaDoMes = true;

    @ManagedProperty(value = "#{cadRepConfigGridMB}")
    private CadastroRepConfigGridMB gridMB;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada}")
    private EntidadeMinVo entidade;

    @EJB
    private CadastroRepConfigService service;

    @EJB
    private ImportacaoArquivoPontoService importacaoService;

    @EJB
    private ColetorRepTimerService coletorRepTimerService;

    @EJB
    private ColetorRepHistoricoServiceImpl coletorRepHistoricoService;
    /**
     * Latest collection runs for this REP, filled by updateHistorico;
     * prepararRelatorioDeInconsistencias can only find ids that are in this list.
     */
    private List<ColetorRepHistorico> historicos;
    /**
     * Report built by prepararRelatorioDeInconsistencias and sent by downloadRelatorio; null when
     * no report is ready.
     */
    private File relatorioDeInconsistencias;

    /**
     * Period applied to every worker scheduled by agendaHoraExtra; init sets both ends to now for
     * an existing configuration.
     */
    private Date dataHeInicio;
    private Date dataHeFim;
    private Date dataAtual;

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    private List<GrupoPonto> grupoPontoList;
    private GrupoPonto grupoPonto;

    private GrupoPontoConverter grupoPontoConverter = new GrupoPontoConverter();
    /**
     * Candidates filled by getListaTrabalhador; the two selected lists feed setCard and
     * agendaHoraExtra, and each is cleared after a successful send.
     */
    private List<Trabalhador> trabalhadorList;
    private List<Trabalhador> trabalhadorSelecionadoList;
    private List<Trabalhador> trabalhadorHeSelecionadoList;

    public Date getDataAtual() {
        // Builds a new Date on every call, so the value is the current time of each render.
        return new Date(System.currentTimeMillis());
    }

    public List<GrupoPonto> getGrupoPontoListAll() {
        // All point groups of the session's entity, ordered by name; used when no single group is
        // chosen.
        TypedQuery<GrupoPonto> q = em.createQuery("SELECT g FROM GrupoPonto g WHERE g.grupoPontoPK.entidade = :entidadeCodigo ORDER BY g.nome ", GrupoPonto.class);
        q.setParameter("entidadeCodigo", entidade.getCodigo());

        return q.getResultList();
    }

    public void setTrabalhadorSelecionadoList(List<Trabalhador> trabalhadorSelecionadoList) {
        this.trabalhadorSelecionadoList = trabalhadorSelecionadoList;
    }

    public List<Trabalhador> getTrabalhadorSelecionadoList() {
        return trabalhadorSelecionadoList;
    }

    public void setTrabalhadorHeSelecionadoList(List<Trabalhador> trabalhadorHeSelecionadoList) {
        this.trabalhadorHeSelecionadoList = trabalhadorHeSelecionadoList;
    }

    public List<Trabalhador> getTrabalhadorHeSelecionadoList() {
        return trabalhadorHeSelecionadoList;
    }

    public List<GrupoPonto> getGrupoPontoSelectList() {
        // With no group chosen, all groups of the entity are returned; otherwise a one-element
        // list holding the group reloaded by its key, so the IN filter in getListaTrabalhador
        // works both ways.
        if (grupoPonto == null) {
            return getGrupoPontoListAll();
        } else {
            return Arrays.asList(em.find(GrupoPonto.class, grupoPonto.getGrupoPontoPK()));
        }
    }

    /**
     * Despite the getter name this returns nothing: it refills trabalhadorList with workers of the
     * selected groups whose situacao and ponto.tipo are '1' and whose card number is neither null
     * nor empty, ordered by name. The inner fetch of entidade leaves out workers with no entity.
     */
    public void getListaTrabalhador() {
        TypedQuery<Trabalhador> query = em.createQuery("select t FROM Trabalhador t JOIN FETCH t.entidade LEFT JOIN FETCH t.jornada "
                + "WHERE t.grupoPonto IN (:grupoponto) AND t.ponto.tipo = '1' AND t.ponto.numeroCartao is not null AND t.ponto.numeroCartao <> '' AND t.situacao = '1' ORDER BY t.nome", Trabalhador.class);

        query.setParameter("grupoponto", getGrupoPontoSelectList());

        trabalhadorList = query.getResultList();
    }

    public void cleanTrabalhador() {
        // Empties the list loaded by getListaTrabalhador, so it must have been loaded first.
        trabalhadorList.clear();
    }

    public List<Trabalhador> getTrabalhadorList() {
        return trabalhadorList;
    }

    public List<RepHoraextra> getListRepHoraExtra() {
        // Only overtime schedules of this REP that end today or later, ordered by start, end and
        // worker name.
        return em.createQuery("SELECT r FROM RepHoraextra r WHERE r.repConfigId = :repId AND r.dataFim >= current_date "
                + "ORDER BY r.dataInicio, r.dataFim, r.trabalhador.nome ", RepHoraextra.class)
                .setParameter("repId", configuracao.getId())
                .getResultList();
    }

    //Biblioteca de consultas Jornada---------------------------------------------------------------
    private static final String FIND_JORNADA_DIA_ALL = "SELECT distinct d FROM JornadaDia d ";
    /**
     * The ":entidadeId = '000'" branch makes the entity filter true for every row when the code
     * passed is '000'; the PeriodoRep queries below use the same rule.
     */
    private static final String FIND_JORNADA_DIA = "SELECT distinct d from JornadaDia d "
            + "LEFT JOIN FETCH d.jornada "
            + "WHERE (d.jornadaDiaPK.entidade = :entidadeId OR :entidadeId = '000') "
            + "AND d.jornadaDiaPK.jornada = :jornadaId ";

    public List<String> getHoras(Boolean todosDias) {
        TypedQuery<PeriodoRep> q = em.createQuery("SELECT p FROM PeriodoRep p WHERE (p.empresa = :entidadeId OR :entidadeId = '000') ", PeriodoRep.class);
        q.setParameter("entidadeId", configuracao.getEntidadeCodigo());

        List<PeriodoRep> jornadaDiasList = q.getResultList();
        SortedSet<String> horas = new TreeSet<>();
        for (PeriodoRep entrada : jornadaDiasList) {
            // Periods missing either hour are skipped and get no number.
            if (entrada.getHoraa() == null || entrada.getHoraa().isEmpty() || entrada.getHorab() == null || entrada.getHorab().isEmpty()) {
                continue;
            }
            horas.add(entrada.getHoraa() + ":00" + "[" + entrada.getHorab() + ":00" + "[" + entrada.getDias());
        }
        //START ORDEM
        List<String> periodoRep = new ArrayList<>();
        Integer i = 0;
        //aqui farei a ordenação do horário de agrupamento proposto no REP
        for (String hora : horas) {
            i++;
            if (todosDias) {
                String[] hh = hora.split("\\[");
                periodoRep.add(i.toString() + "[" + hh[0] + "[" + hh[1] + "[12345678");
            } else {
                periodoRep.add(i.toString() + "[" + hora);
            }
        }
        //END ORDEM
        return periodoRep;
    }

    /**
     * Builds one string per journey code, "j[name[count[n1}n2...", where each n is the number
     * getHoras gave to a range of that journey. For example, a journey whose ranges are numbers 1
     * and 3 becomes "1[NAME[2[1}3". Each Jornada row gets j as its codHorRep, and then the ranges
     * and journeys are sent to the REP.
     */
    public void atualizaJornadas(Boolean diasTodos) throws BusinessException {
        TypedQuery<PeriodoRep> qr = em.createQuery("SELECT p FROM PeriodoRep p WHERE (p.empresa = :entidadeId OR :entidadeId = '000') ", PeriodoRep.class);
        qr.setParameter("entidadeId", configuracao.getEntidadeCodigo());

        List<PeriodoRep> jd = qr.getResultList();

        // The TreeSet gives each distinct journey code once in ascending order, and that order
        // decides the j number written to Jornada and sent to the device.
        SortedSet<Integer> jornadaCod = new TreeSet<>();
        List<String> horas = getHoras(false);
        // Both lists come from the same sorted set, so a number means the same range in either
        // list; matching below uses horas, which keeps the days part.
        List<String> horasTodas = getHoras(true);

        for (PeriodoRep h : jd) {
            jornadaCod.add(h.getJornada());
        }

        //START ORDEM
        List<String> jornadas = new ArrayList<>();
        Integer j = 0;
        for (Integer jnd : jornadaCod) {

            TypedQuery<PeriodoRep> q = em.createQuery("SELECT p FROM PeriodoRep p WHERE (p.empresa = :entidadeId OR :entidadeId = '000') AND p.jornada = :jornadaId ", PeriodoRep.class);
            q.setParameter("entidadeId", configuracao.getEntidadeCodigo());
            q.setParameter("jornadaId", jnd);

            List<PeriodoRep> jornadaDiaList = q.getResultList();
            SortedSet<String> horasJornada = new TreeSet<>();
            String jornadaNome = "";
            for (PeriodoRep entrada : jornadaDiaList) {
                if (entrada.getHoraa() == null || entrada.getHoraa().isEmpty() || entrada.getHorab() == null || entrada.getHorab().isEmpty()) {
                    continue;
                }
                horasJornada.add(entrada.getHoraa() + ":00" + "[" + entrada.getHorab() + ":00" + "[" + entrada.getDias());
                // The name is cut to at most 16 characters, and the last valid period of the
                // journey decides it.
                if (entrada.getNome().length() > 16) {
                    jornadaNome = entrada.getNome().substring(0, 16);
                } else {
                    jornadaNome = entrada.getNome();
                }
            }

            String horaDia = "";
            Integer i = 0;
            for (String horaJorn : horasJornada) {
                for (String hora : horas) {
                    // Entries in horas are "n[" followed by a journey range string, so the part
                    // after the first '[' is compared to find the numbered range that matches
                    // this journey's range exactly.
                    if (hora.substring(hora.indexOf("[") + 1).equals(horaJorn)) {
                        i++;
                        // Splits on '[' so element 0 is the range number, which is joined into
                        // horaDia with '}'.
                        String[] horaDiaOrd = hora.split("[" + Pattern.quote("[") + "]");
                        horaDia = horaDia + horaDiaOrd[0] + "}";
                    }
                }
            }
            j++;
            // The trailing '}' is dropped; a journey whose periods were all skipped gets a count
            // of 0 and an empty list.
            jornadas.add(j.toString() + "[" + jornadaNome + "[" + i.toString() + "[" + (horaDia.isEmpty() ? "" : horaDia.substring(0, horaDia.length() - 1)));
            //Update na tabela jornada
            Jornada jornCodHorRep = em.find(Jornada.class, new JornadaPK(configuracao.getEntidadeCodigo(), jnd.shortValue()));
            // Jornada rows are saved inside this loop, before the device call, so they stay
            // updated even if setPeriodHour fails. A BusinessException from saveJornada is not
            // caught here and leaves the method.
            jornCodHorRep.setCodHorRep(j);
            service.saveJornada(jornCodHorRep);
        }

        //END ORDEM
        try {
            // diasTodos chooses the range list whose days part is "12345678" instead of each
            // period's own days.
            if (diasTodos) {
                service.setPeriodHour(configuracao, horasTodas, jornadas);
            } else {
                service.setPeriodHour(configuracao, horas, jornadas);
            }

            messages.addInfo("Enviado", "Jornadas enviadas com sucesso!");
        } catch (BusinessException e) {
            messages.addError(e.getMessage());
        }

    }

    /**
     * The three clear actions send a delete for one kind of record (cards, periods, hours) to the
     * REP and report the service's error message on failure.
     */
    public void clearCards() {
        try {
            service.clearCard(configuracao);
            messages.addInfo("Excluidos", "Registos de Cartões Excluidos com sucesso!");

        } catch (BusinessException e) {
            messages.addError(e.getMessage());

        }
    }

    public void clearPeriods() {
        try {
            service.clearPeriod(configuracao);
            messages.addInfo("Excluidos", "Registos de Períodos Excluidos com sucesso!");

        } catch (BusinessException e) {
            messages.addError(e.getMessage());

        }
    }

    public void clearHours() {
        try {
            service.clearHour(configuracao);
            messages.addInfo("Excluidos", "Registos de Horários Excluidos com sucesso!");

        } catch (BusinessException e) {
            messages.addError(e.getMessage());

        }
    }

    /**
     * Saves one RepHoraextra per selected worker with the shared start and end dates. A null list
     * only shows an error. An exception from saveRepHoraExtra leaves the method, and the records
     * saved before it stay saved.
     */
    public void agendaHoraExtra() throws BusinessException {

        if (trabalhadorHeSelecionadoList != null) {
            for (Trabalhador tHe : trabalhadorHeSelecionadoList) {
                RepHoraextra repHoraextra = new RepHoraextra();
                repHoraextra.setRepConfigId(configuracao.getId());
                repHoraextra.setEntidadeCodigo(configuracao.getEntidadeCodigo());
                repHoraextra.setRegistro(tHe.getTrabalhadorPK().getRegistro());
                repHoraextra.setDataInicio(dataHeInicio);
                repHoraextra.setDataFim(dataHeFim);

                service.saveRepHoraExtra(repHoraextra);
            }
            messages.addInfo("Trabalhadores enviados para HE!");
            // Cleared only after all saves, so a failed run keeps the selection for a retry.
            trabalhadorHeSelecionadoList.clear();
        } else {
            messages.addError("Deve haver pelo menos um trabalhador selecionado!");
        }
    }

    /**
     * Needs gridMB and entidade to be injected first. A new configuration (no id) only gets the
     * session entity's code, so its dates stay null. An existing one has its periodicity restored
     * from the saved flags.
     */
    @PostConstruct
    private void init() {
        configuracao = gridMB.getConfiguracao();

        if (configuracao.getId() == null) {
            configuracao.setEntidadeCodigo(entidade.getCodigo());
        } else {

            // Frequencia; a flag never saved counts as not set
            if (Boolean.TRUE.equals(configuracao.getCadaDiaDaSemana())) {
                // The cada flag wins over a stored weekday. Both modes choose the weekday option
                // and set diaDoMes to false; with neither, diaDoMes stays true.
                periodicidadeSemana = Periodicidade.A_CADA;
                diaDoMes = false;
            } else if (configuracao.getDiaDaSemana() != null) {
                periodicidadeSemana = Periodicidade.SEMPRE_NO;
                diaDoMes = false;
            } else {
                periodicidadeSemana = Periodicidade.TODOS_OS_DIAS;
            }

            if (Boolean.TRUE.equals(configuracao.getCadaDiaDoMes())) {
                periodicidadeMes = Periodicidade.A_CADA;
            } else if (configuracao.getDiaDoMes() != null) {
                periodicidadeMes = Periodicidade.SEMPRE_NO;
            } else {
                periodicidadeMes = Periodicidade.TODOS_OS_DIAS;
            }

            if (dataHeInicio == null) {
                dataHeInicio = new Date(System.currentTimeMillis());
            }
            if (dataHeFim == null) {
                dataHeFim = new Date(System.currentTimeMillis());
            }
        }
    }

    /**
     * On success the grid returns to read state. Every BusinessException from save is shown as the
     * duplicate clock-number message rather than its own text.
     */
    public void onSave() {
        try {
            service.save(configuracao);

            gridMB.getCrud().setReadState();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError("O sistema já possui um REP cadastrado com este número de relógio");
        }
    }

    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    /**
     * Keeps only one of the two day choices in the configuration, the one matching the selected
     * mode.
     */
    public void onSelectDiaDoMesOption() {
        if (diaDoMes) {
            configuracao.setDiaDaSemana(null);
        } else {
            configuracao.setDiaDoMes(null);
        }
    }

    private void onSetTodosOsDiasDaSemana(Periodicidade periodicidadeSemana) {
        if (periodicidadeSemana != null) {
            if (periodicidadeSemana.isTodosOsDias()) {
                configuracao.setDiaDaSemana(null);
            }
            configuracao.setCadaDiaDaSemana(periodicidadeSemana.valor);
        }
    }

    /**
     * Rebuilds historicos from the service list in its given order. A list of up to 4 is copied
     * whole; a longer list gives its first five entries (indices 0 to 4).
     */
    public void updateHistorico() {
        List<ColetorRepHistorico> lista = coletorRepHistoricoService.getHistoricoDasColetasNovo(configuracao.getId());
        historicos = new ArrayList<>();
        if (!lista.isEmpty() && lista.size() <= 4) {
            for (int i = 0; i < lista.size(); i++) {
                ColetorRepHistorico coletor = lista.get(i);
                historicos.add(coletor);
            }
        } else if (!lista.isEmpty()) {
            for (int i = 0; i <= 4; i++) {
                ColetorRepHistorico coletor = lista.get(i);
                historicos.add(coletor);
            }
        }
    }

    /**
     * Runs a collection right away and then reloads the history so the new run can appear.
     */
    public void coletarAgora() {
        coletorRepTimerService.coletar(configuracao);
        updateHistorico();
    }

    /**
     * historicos must already be filled by updateHistorico or coletarAgora. The report is reset
     * first, so an unknown id leaves nothing to download. The chosen run's inconsistencies are
     * turned into import-style entries, with the collection date used as both the start and the
     * end of the period.
     */
    public void prepararRelatorioDeInconsistencias(Integer historicoId) throws BusinessException, JRException, IOException {
        relatorioDeInconsistencias = null;

        for (ColetorRepHistorico h : historicos) {
            if (h.getId().equals(historicoId)) {
                List<ArquivoDePontoInconsistencia> inconsistencias = new ArrayList<>();

                for (ColetorREPHistoricoIncosistencia chi : h.getInconsistencia()) {
                    inconsistencias.add(new ArquivoDePontoInconsistencia(chi.getMensagem(), chi.getTipo(), chi.getLinha()));
                }
                ArquivoDePontoInconsistenciaList.Builder builder = new ArquivoDePontoInconsistenciaList.Builder(inconsistencias)
                        .arquivo("COLETA AUTOMATICA")
                        .entidadeCodigo(entidade.getCodigo())
                        .frequenciaInicio(h.getDataColeta())
                        .frequenciaFim(h.getDataColeta());

                relatorioDeInconsistencias = importacaoService.getRelatorioInconsistencias(entidade, builder.build());
            }
        }
    }

    public void downloadRelatorio() throws IOException {
        if (relatorioDeInconsistencias != null) {
            // Sends the file as an attachment; with no report prepared nothing is sent.
            Faces.sendFile(relatorioDeInconsistencias, true);
        }
    }

    public void ping() {
        try {
            // Tests reachability using the address and port currently on the form, which may not
            // be saved yet.
            service.ping(configuracao.getEndereco(), configuracao.getPorta());
            messages.addInfo("Ping", "Ping efetuado com sucesso");
        } catch (BusinessException e) {
            messages.addError(e.getMessage());
        }
    }

    public void loadNumeroDoRelogio() {
        try {
            // The number read from the device is written only into the edited configuration; it is
            // stored when onSave runs.
            String numeroDoRep = service.getNumeroDoRep(configuracao);
            configuracao.setNumeroDoRep(numeroDoRep);
        } catch (Exception e) {
            messages.addError(e.getMessage());
        }
    }

    public void getDateTime() {
        try {
            service.getDateTime(configuracao);
        } catch (Exception e) {
            // falha na leitura da data/hora é informada
            messages.addError(e.getMessage());
        }
    }

    public void setDateTime() {
        try {
            service.setDateTime(configuracao);
        } catch (Exception e) {
            messages.addError(e.getMessage());
        }
    }

    /**
     * With an empty selection the error message is queued and a RuntimeException is thrown, which
     * the BusinessException handler below does not catch. The selection is cleared only after a
     * successful send.
     */
    public void setCard() {
        try {
            if (trabalhadorSelecionadoList.size() == 0) {
                messages.addError("Selecione pelo menos um Trabalhador!");
                throw new RuntimeException();
            }
            service.setCard(configuracao, trabalhadorSelecionadoList);

            messages.addInfo("Enviado", "Sucesso no envio dos registros!");
            trabalhadorSelecionadoList.clear();
        } catch (BusinessException e) {
            messages.addError(e.getMessage());

        }
    }

    public void setGridMB(CadastroRepConfigGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public RepMarca[] getMarcas() {
        return RepMarca.values();
    }

    public RepConfig getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(RepConfig configuracao) {
        this.configuracao = configuracao;
    }

    public Periodicidade getPeriodicidadeMes() {
        return periodicidadeMes;
    }

    public void setPeriodicidadeMes(Periodicidade periodicidadeMes) {
        this.periodicidadeMes = periodicidadeMes;

        if (periodicidadeMes != null) {
            if (periodicidadeMes.isTodosOsDias()) {
                configuracao.setDiaDoMes(null);
            }
            configuracao.setCadaDiaDoMes(periodicidadeMes.valor);
        }
    }

    public Periodicidade getPeriodicidadeSemana() {
        return periodicidadeSemana;
    }

    public void setPeriodicidadeSemana(Periodicidade periodicidadeSemana) {
        this.periodicidadeSemana = periodicidadeSemana;
        onSetTodosOsDiasDaSemana(periodicidadeSemana);
    }

    public boolean isDiaDoMes() {
        return diaDoMes;
    }

    public void setDiaDoMes(boolean diaDoMes) {
        this.diaDoMes = diaDoMes;
    }

    public Periodicidade[] getDiaOptions() {
        return Periodicidade.values();
    }

    public DiaSemana[] getDiasDaSemana() {
        return DiaSemana.values();
    }

    public boolean isCatanduva() {
        // True only for a saved configuration whose model reports isPrimmeAcesso and whose entity
        // identifier equals one of the two fixed values.
        return configuracao.getId() != null && configuracao.getModelo().isPrimmeAcesso()
                && (entidade.getIdentificador().equals("45.122.603/0001-02") || entidade.getIdentificador().equals("10.559.279/0001-00"));
    }

    public List<ColetorRepHistorico> getHistoricos() {
        return historicos;
    }

    /**
     * Constant names are English abbreviations; nome holds the Portuguese label shown on screen.
     */
    public static enum DiaSemana {
        Sun("Domingo"), Mon("Segunda-feira"), Tue("Terça-feira"), Wed("Quarta-feira"), Thu("Quinta-feira"), Fri("Sexta-feira"), Sat("Sábado");

        private final String nome;

        private DiaSemana(String nome) {
            this.nome = nome;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * valor is the boolean written into the cadaDiaDoMes and cadaDiaDaSemana flags, and only
     * A_CADA carries true; descricao is the screen label.
     */
    public static enum Periodicidade {
        TODOS_OS_DIAS(false, "Todos os dias"), SEMPRE_NO(false, "Sempre no(a)"), A_CADA(true, "A cada");

        private final boolean valor;
        private final String descricao;

        private Periodicidade(boolean valor, String descricao) {
            this.valor = valor;
            this.descricao = descricao;
        }

        public boolean isValor() {
            return valor;
        }

        public String getDescricao() {
            return descricao;
        }

        public boolean isTodosOsDias() {
            return this == TODOS_OS_DIAS;
        }

        public boolean isAcadaDia() {
            return this == A_CADA;
        }
    }

    public void setEntidade(EntidadeMinVo entidade) {
        this.entidade = entidade;
    }

    public Date getDataHeInicio() {
        return dataHeInicio;
    }

    public void setDataHeInicio(Date dataHeInicio) {
        this.dataHeInicio = dataHeInicio;
    }

    public Date getDataHeFim() {
        return dataHeFim;
    }

    public void setDataHeFim(Date dataHeFim) {
        this.dataHeFim = dataHeFim;
    }

    public GrupoPonto getGrupoPonto() {
        return grupoPonto;
    }

    public void setGrupoPonto(GrupoPonto grupoPonto) {
        this.grupoPonto = grupoPonto;
    }

    public GrupoPontoConverter getGrupoPontoConverter() {
        return grupoPontoConverter;
    }

}
