/*
 * Schedules and runs automatic collection from REP time clocks, plus a daily switch of overtime
 * cards, all through one EJB timer callback. At startup addTimers clears this bean's prefixed
 * timers. It then creates a calendar timer for each enabled config, with info "COLETOR_REP" plus
 * the id. Configs with scheduled overtime also get start and end timers, with info HE_START or
 * HE_END plus the id. coletarImportarAutomaticamente reads the prefix from the timer info to
 * choose collection, card activation or card deactivation. coletar pulls a file from the device,
 * imports it and persists a ColetorRepHistorico in its finally block; that record's lastNsr and
 * dataColeta seed the next run's starting point.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores;

import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.ColetorRepTimerService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.ImportacaoArquivoPontoService;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistencia;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.business.util.builder.ImportacaoArquivoPontoBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.ColetorREPHistoricoIncosistencia;
import br.com.zalleto.sip.persistence.entity.ColetorRepHistorico;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoDePontoContexto;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepHoraextra;
import br.com.zalleto.sip.persistence.entity.RepModelo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import com.jacob.com.ComFailException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.AccessTimeout;
import javax.ejb.EJB;
import javax.ejb.ScheduleExpression;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.jboss.ejb3.annotation.TransactionTimeout;

/**
 * Eager singleton, so its timers exist from deployment. With the default container-managed write
 * lock, timer callbacks and calls to coletar run one at a time.
 */
@Startup
@Singleton
public class ColetorRepTimerServiceImpl implements ColetorRepTimerService {

    private Logger logger = Logger.getLogger(ColetorRepTimerServiceImpl.class.getName());
    /**
     * Timer info prefixes. Each timer's info is a prefix followed by the RepConfig id, which is
     * how the callback and the cancel methods tell timers apart.
     */
    private final static String IDENTIFICADOR = "COLETOR_REP";
    private final static String HORAEXTRASTART = "HE_START";
    private final static String HORAEXTRAEND = "HE_END";
    
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Resource
    private TimerService timerService;

    @EJB
    private ImportacaoArquivoPontoService importadorService;

    @EJB
    private CadastroRepConfigService cadastroService;

    @EJB
    private CadastroReferenciaService referenciaService;

    /**
     * Rebuilds the timers from the current configs. removeTimers runs first so that a config does
     * not get a second timer with the same prefix.
     */
    @PostConstruct
    public void addTimers() {
        removeTimers();

        for (RepConfig c : cadastroService.findHabilitados()) {
            habilitar(c);
        }

        for(RepConfig r : cadastroService.findHeAgendadas()) {
            habilitaHe(r);
        }
    }

    /**
     * Cancels only timers whose info starts with one of the three prefixes; any other timer of
     * this bean keeps running. It also runs when the bean is destroyed.
     */
    @PreDestroy
    private void removeTimers() {
        for (Timer timer : timerService.getTimers()) {
            if (timer.getInfo().toString().startsWith(IDENTIFICADOR)) {
                timer.cancel();
                continue;
            }
            
            if (timer.getInfo().toString().startsWith(HORAEXTRASTART)) {
                timer.cancel();
                continue;
            }

            if (timer.getInfo().toString().startsWith(HORAEXTRAEND)) {
                timer.cancel();
            }
            
        }
    }

    /**
     * Single callback for every timer of the bean. The length checks require at least one
     * character after the prefix (11 for COLETOR_REP, 8 for HE_START, 6 for HE_END) before the
     * rest is parsed as the config id; a non-numeric rest throws NumberFormatException. The
     * 30-minute access timeout lets a call wait for the singleton lock held by a long collection.
     */
    @Timeout
    @TransactionTimeout(value = 35, unit = TimeUnit.MINUTES)
    @AccessTimeout(value = 30, unit = TimeUnit.MINUTES)
    public void coletarImportarAutomaticamente(Timer timer) {
        if (timer.getInfo().toString().length() > 11 && timer.getInfo().toString().substring(0, 11).equals(IDENTIFICADOR)) {
            // Example: info "COLETOR_REP42" becomes "42". The lookup only finds enabled configs,
            // so a config disabled after it was scheduled is skipped.
            String idStr = timer.getInfo().toString().replace(IDENTIFICADOR, "");
            RepConfig config = cadastroService.findHabilitadoById(Integer.valueOf(idStr));
            if (config != null) {
                coletar(config);
            }
        } else if(timer.getInfo().toString().length() > 8 && timer.getInfo().toString().substring(0, 8).equals(HORAEXTRASTART)) {
            String idStr = timer.getInfo().toString().replace(HORAEXTRASTART, "");
            // Returns only a config with a scheduled overtime start; null means there is nothing
            // to activate.
            RepConfig config = cadastroService.findAgendadoIniById(Integer.valueOf(idStr));
            if(config != null) {
                sendHeStart(config);
            }
        } else if (timer.getInfo().toString().length() > 6 && timer.getInfo().toString().substring(0, 6).equals(HORAEXTRAEND)) {
            String idStr = timer.getInfo().toString().replace(HORAEXTRAEND, "");
            // The end handler loads the config whether or not it is enabled; the workers whose
            // overtime ends today are picked in sendHeEnd.
            RepConfig config = em.find(RepConfig.class, Integer.valueOf(idStr));
            if(config != null) {
                sendHeEnd(config);
            }
        }
    }

    /**
     * Activates cards for workers whose overtime starts today; failures from the device or the
     * queries are logged.
     */
    private void sendHeStart(RepConfig config) {
        // The collector is created outside the try, so a failure in the factory propagates to the
        // timer callback instead of being logged here.
        RepCollector coletor = ColetorRepFactory.create(config);
        try {
            List<Trabalhador> trabalhadorList = findTrabalhadorExtraStart(config);
            if(trabalhadorList != null) {
                // Passing true activates the cards of the listed workers.
                coletor.setCard(trabalhadorList, true);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Não foi possível ativar cartões de hora extra: " + config.getNumeroDoRep(), e);
        }
    }

    /**
     * Mirror of sendHeStart for workers whose overtime ends today: their cards are set inactive.
     * Any failure from the query or the device is logged, not rethrown.
     */
    private void sendHeEnd(RepConfig config) {
        RepCollector coletor = ColetorRepFactory.create(config);
        try {
            List<Trabalhador> trabalhadorList = findTrabalhadorExtraEnd(config);
            coletor.setCard(trabalhadorList, false);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Não foi possível desativar cartões de hora extra: " + config.getNumeroDoRep(), e);
        }
    }

    /**
     * Collects from one REP and imports the result. findEntidade runs before the try, so a missing
     * entity throws NoResultException and no history is recorded. After that point, every failure
     * caught below ends up in the history persisted in finally, with coletado and importado
     * showing how far the run got.
     */
    @Override
    @TransactionTimeout(value = 35, unit = TimeUnit.MINUTES)
    @AccessTimeout(value = 30, unit = TimeUnit.MINUTES)
    public void coletar(RepConfig config) {
        // The history starts with the config id and the start time of this run.
        ColetorRepHistorico.Builder historicoBuilder = new ColetorRepHistorico.Builder(config.getId(), new Date());
        Entidade entidade = findEntidade(config);
        
        try {
            RepCollector coletor = ColetorRepFactory.create(config);
            Integer lastNsr = findLastNsr(config);
            Date lastDate = findLastColetagem(config);
            // The clock number and entity are set on the collector before any coletar call.
            coletor.setClockNumber(config.getNumeroDoRep());
            coletor.setEntidade(entidade);
            
            logger.log(Level.SEVERE, "Coletando: " + config.getNumeroDoRep());
            File arquivoColetado;
            
            // Picks the starting point. Date-based models resume from the last imported collection
            // date, or from the config's dataInicio. NSR-based models use nsrInicio when set, else
            // the last NSR in history, else 1. Example: nsrInicio null and a last history NSR of
            // 540 gives 540.
            switch(config.getModelo()) {
                case PRISMA_SF:
                case LUMEN_ADVANCE:
                    arquivoColetado = coletor.coletar(lastDate);
                    break;
                case PRIMME_ACESSO:
                    arquivoColetado = coletor.coletarPrimme(config.getNsrInicio() == null ? (lastNsr != null ? lastNsr : 1 ) : config.getNsrInicio(), entidade);
                    break;
                default:
                    arquivoColetado = coletor.coletar(config.getNsrInicio() == null ? (lastNsr != null ? lastNsr : 1 ) : config.getNsrInicio());
                    break;
            }
            
            logger.log(Level.SEVERE, "Importando: " + config.getNumeroDoRep());
            historicoBuilder.coletado(true);
            Date dataAtual = new Date();
            // The reference period is chosen by today's date, not by the dates of the collected
            // marks.
            ReferenciaMinVo referencia = referenciaService.findReferenciaByData(config.getEntidadeCodigo(), dataAtual);
            ImportacaoArquivoDePontoContexto contexto = new ImportacaoArquivoPontoBuilder(arquivoColetado, referencia).entidadeCodigo(config.getEntidadeCodigo()).build();
            contexto.setColetaAutomatica(true);
            // importar returns the context carrying the cabecalhoId of the imported file, which is
            // used below to find its highest NSR.
            contexto = importadorService.importar(contexto);

            // The device clock is set only for PRIMME_ACESSO devices of these two entity
            // identifiers, and only after a successful import.
            if (config.getModelo() == RepModelo.PRIMME_ACESSO && 
                    (entidade.getIdentificador().equals("11.111.111/0001-11") || 
                     entidade.getIdentificador().equals("22.222.222/0001-22"))){
                coletor.setDateTime();
            }
                    
            // Maximum NSR over the batches of this header. It is null when the file had no
            // batches, and then nsrInicio keeps its value.
            Integer lastNsrFile = findLastNsrImportado(contexto.getCabecalhoId());
            historicoBuilder.importado(true);
            historicoBuilder.lastNsr(lastNsrFile);

            if (lastNsrFile != null) {
                // Storing the highest imported NSR makes the next NSR-based run start from it,
                // because a non-null nsrInicio takes precedence over history.
                config.setNsrInicio(lastNsrFile);
                cadastroService.save(config);
            }
            logger.log(Level.SEVERE, "Importação finalizada: " + config.getNumeroDoRep());

        } catch (ArquivoDePontoInconsistenciaList inconsistencias) {
            logger.log(Level.SEVERE, "Não foi possível coletar: " + config.getNumeroDoRep());
            addInconsistencias(historicoBuilder, inconsistencias);

        } catch (ComFailException e) {
            logger.log(Level.SEVERE, "Não foi possível coletar: " + config.getNumeroDoRep());
            if (e.getMessage().contains("DefinirParametrosComunicacao")) {
                historicoBuilder.msgErro("Não foi possível definir os parâmetros de comunicação. Verifique os dados informados no cadastro do REP (Chave de acesso / CPF do responsável).");
            } else {
                historicoBuilder.msgErro("Não foi possível coletar através da DLL. Verifique a compatibilidade da mesma com a versão do Java em execução (32 ou 64 bits).");
            }
            e.printStackTrace();
        } catch (BusinessException b) {
            historicoBuilder.msgErro(b.getMessage());
            b.printStackTrace();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Arquivo não encontrado");
            historicoBuilder.msgErro("Arquivo não encontrado");
            e.printStackTrace();
        } finally {
            // Persisted both on success and on every caught failure.
            em.persist(historicoBuilder.build());
        }
    }
    
    /**
     * Finds the entity with the config's entidadeCodigo; getSingleResult throws NoResultException
     * when none exists.
     */
    public Entidade findEntidade(RepConfig repConfig) {
        final String jpql = "SELECT e FROM Entidade e WHERE e.codigo = :param";

        TypedQuery<Entidade> q = em.createQuery(jpql, Entidade.class).setParameter("param", repConfig.getEntidadeCodigo()).setMaxResults(1);
        return q.getSingleResult();
    }

    private Integer findLastNsrImportado(Integer cabecalhoId) {
        String ql = "select max(b.nsr) from PontoAfdBatidas b where b.cabecalhoId = :cabecalhoId";
        TypedQuery<Integer> query = em.createQuery(ql, Integer.class).setParameter("cabecalhoId", cabecalhoId);
        return query.getSingleResult();
    }

    /**
     * Returns the last NSR of the newest imported history. With no imported history, Topdata
     * devices fall back to nsrInicio and others return null, which coletar turns into 1 unless
     * nsrInicio is set.
     */
    private Integer findLastNsr(RepConfig config) {
        final String jpql = "SELECT h.lastNsr FROM ColetorRepHistorico h WHERE h.repConfigId = :repConfigId and h.importado = true ORDER BY h.dataColeta DESC ";
        try {
            TypedQuery<Integer> q = em.createQuery(jpql, Integer.class).setParameter("repConfigId", config.getId()).setMaxResults(1);
            return q.getSingleResult();
        } catch (NoResultException e) {
            if (config.getMarca().isTopdata()) {
                return config.getNsrInicio();
            }
            return null;
        }
    }

    /**
     * Copies each inconsistency into a history record. When there is exactly one, its message also
     * becomes the history's error message.
     */
    private void addInconsistencias(ColetorRepHistorico.Builder builder, ArquivoDePontoInconsistenciaList inconsistencias) {
        for (ArquivoDePontoInconsistencia a : inconsistencias.getExceptions()) {
            ColetorREPHistoricoIncosistencia incosistencia = new ColetorREPHistoricoIncosistencia.Builder().
                    mensagem(a.getMensagem()).
                    tipo(a.getTipo()).
                    linha(a.getLinha()).
                    build();

            builder.addInconsistencia(incosistencia);

            if (inconsistencias.getExceptions().size() == 1) {
                builder.msgErro(incosistencia.getMensagem());
            }
        }
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void habilitar(RepConfig coletor) {
        ScheduleExpression schedule = new ScheduleExpression();

        if(coletor.getCadaSegundo() && coletor.getCadaMinuto() && coletor.getCadaHora()) {
            if(coletor.getCadaSegundo() && coletor.getSegundo() > 0) {
                schedule.second(getExpression(coletor.getSegundo(), coletor.getCadaSegundo())).minute("*").hour("*");
            }
            if(coletor.getCadaMinuto() && coletor.getMinuto() > 0) {
                schedule.second(0).minute(getExpression(coletor.getMinuto(), coletor.getCadaMinuto())).hour("*");
            }
            if(coletor.getCadaHora() && coletor.getHora() > 0) {
                schedule.second(0).minute(0).hour(getExpression(coletor.getHora(), coletor.getCadaHora()));
            }
        } else {
            schedule.second(getExpression(coletor.getSegundo(), coletor.getCadaSegundo()));
            schedule.minute(getExpression(coletor.getMinuto(), coletor.getCadaMinuto()));
            schedule.hour(getExpression(coletor.getHora(), coletor.getCadaHora()));
        }
        schedule.dayOfWeek(getExpression(coletor.getDiaDaSemana(), coletor.getCadaDiaDaSemana()));
        schedule.dayOfMonth(getExpression(coletor.getDiaDoMes(), coletor.getCadaDiaDoMes()));

        TimerConfig config = new TimerConfig();
        config.setInfo(IDENTIFICADOR + coletor.getId());
        // Non-persistent, so the timer is lost on restart and recreated by addTimers.
        config.setPersistent(false);

        timerService.createCalendarTimer(schedule, config);
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void desabilitar(RepConfig coletor) {  
        for(Timer timer : timerService.getTimers()) {
            if(timer.getInfo().toString().equals(IDENTIFICADOR + coletor.getId())) {
                timer.cancel();
                continue;
            }
            
            if(timer.getInfo().toString().equals(HORAEXTRASTART + coletor.getId())) {
                timer.cancel();
                continue;
            }
            if(timer.getInfo().toString().equals(HORAEXTRAEND + coletor.getId())) {
                timer.cancel();
            }
        }
    }
    
    /**
     * Creates daily overtime timers, HE_START at 00:05:00 and HE_END at 23:05:00, only for configs
     * whose EMPRESA identificador is one of the two listed; other configs get none. The native
     * query must return at least one row, and its first value must be a String for the array copy.
     */
    @Override
    public void habilitaHe(RepConfig coletor) {
        Query q = em.createNativeQuery("SELECT identificador FROM EMPRESA WHERE codigo = ?1").setParameter(1, coletor.getEntidadeCodigo());
        List<Object[]> sp = q.getResultList();
        String[] stringArray = Arrays.copyOf(sp.toArray(), sp.size(), String[].class);
        String entidadeIdent =  stringArray[0];
        
        if (entidadeIdent.equals("11.111.111/0001-11") || entidadeIdent.equals("22.222.222/0001-22")) {
            ScheduleExpression scheduleHeStart = new ScheduleExpression();
            scheduleHeStart.second(0).minute(5).hour(0);

            TimerConfig configHeStart = new TimerConfig();
            configHeStart.setInfo(HORAEXTRASTART + coletor.getId());
            configHeStart.setPersistent(false);

            timerService.createCalendarTimer(scheduleHeStart, configHeStart);

            ScheduleExpression scheduleHeEnd = new ScheduleExpression();
            scheduleHeEnd.second(0).minute(5).hour(23);

            TimerConfig configHeEnd = new TimerConfig();
            configHeEnd.setInfo(HORAEXTRAEND + coletor.getId());
            configHeEnd.setPersistent(false);

            timerService.createCalendarTimer(scheduleHeEnd, configHeEnd);
        }
    }

    
    /**
     * Returns the date of the newest imported collection, or the config's dataInicio when nothing
     * has been imported yet.
     */
    private Date findLastColetagem(RepConfig repConfig) {
        final String jpql = "SELECT h.dataColeta FROM ColetorRepHistorico h WHERE h.repConfigId = :repConfigId and h.importado = true ORDER BY h.dataColeta DESC ";
        try {
            TypedQuery<Date> q = em.createQuery(jpql, Date.class).setParameter("repConfigId", repConfig.getId()).setMaxResults(1);
            return q.getSingleResult();
        } catch (NoResultException e) {
            return repConfig.getDataInicio();
        }
    }

    /**
     * Finds workers with an overtime entry for this config that starts today. Each entry loads its
     * worker by registro, with entidade and jornada fetched. A registro with no worker throws
     * NoResultException, which sendHeStart logs. A worker with two entries appears twice.
     */
    private List<Trabalhador> findTrabalhadorExtraStart(RepConfig repConfig) {
        Query q = em.createQuery("SELECT r FROM RepHoraextra r WHERE r.repConfigId = :repConfigId AND r.dataInicio = current_date ", RepHoraextra.class).setParameter("repConfigId", repConfig.getId());
        List<RepHoraextra> repHoraextraList = q.getResultList();
        if(repHoraextraList != null) {
            List<Trabalhador> trabalhadorList = new ArrayList<Trabalhador>();
            for(RepHoraextra rh : repHoraextraList) {
                TypedQuery<Trabalhador> tQ = em.createQuery("SELECT t FROM Trabalhador t JOIN FETCH t.entidade LEFT JOIN FETCH t.jornada  WHERE t.trabalhadorPK.registro = :registro", Trabalhador.class).setParameter("registro", rh.getRegistro()).setMaxResults(1);
                trabalhadorList.add(tQ.getSingleResult());
            }
            return trabalhadorList;
        }

        return null;
    }

    /**
     * Same lookup as findTrabalhadorExtraStart, but it matches entries whose dataFim is today.
     */
    private List<Trabalhador> findTrabalhadorExtraEnd(RepConfig repConfig) {
        Query q = em.createQuery("SELECT r FROM RepHoraextra r WHERE r.repConfigId = :repConfigId AND r.dataFim = current_date ", RepHoraextra.class).setParameter("repConfigId", repConfig.getId());
        List<RepHoraextra> repHoraextraList = q.getResultList();
        if(repHoraextraList != null) {
            List<Trabalhador> trabalhadorList = new ArrayList<Trabalhador>();
            for(RepHoraextra rh : repHoraextraList) {
                TypedQuery<Trabalhador> tQ = em.createQuery("SELECT t FROM Trabalhador t JOIN FETCH t.entidade LEFT JOIN FETCH t.jornada  WHERE t.trabalhadorPK.registro = :registro", Trabalhador.class).setParameter("registro", rh.getRegistro()).setMaxResults(1);
                trabalhadorList.add(tQ.getSingleResult());
            }
            return trabalhadorList;
        }
        return null;
    }

    private String getExpression(Integer value, Boolean each) {
        if (value == null || (each && value == 0)) {
            return "*";
        }
        return (each?"*/":"") + String.valueOf(value);
    }
}
