/*
 * Fits one worker's time-clock punches into the daily Ponto records of a reference period and
 * saves the results. The main encaixar(entidade, registro, referencia) call scopes the shared
 * EncaixadorContextSma, resets each unfrozen Ponto, fills its slots from the day's PontoWeb
 * punches, marks holidays and optional days, and collects warnings from the context's
 * FrequenciaBusinessExceptions. It then persists the Pontos and warnings and relinks the raw
 * PontoAfdBatidas rows to the Pontos that now hold their times. Because the context lives in a
 * field of this stateful bean, init must run before encaixar. Other methods count or list eligible
 * workers, delete PontoMes rows, and move a single punch between two contracts.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.encaixe;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.encaixe.EncaixadorOfBatidasSmaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.FrequenciaBusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CalculoPontoFase;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.JornadaDia;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.entity.PontoSituacao;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateful;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Duration;

/**
 * Stateful so that the contextSma built in init and scoped in encaixar stays with the same client
 * between calls.
 */
@Stateful
@EJB(beanInterface=EncaixadorOfBatidasSmaService.class, beanName="EncaixadorOfBatidasSmaServiceImpl", name="EncaixadorOfBatidasSmaServiceImpl")
public class EncaixadorOfBatidasSmaServiceImpl implements EncaixadorOfBatidasSmaService {

    /**
     * Used for every query and for persisting, merging and removing entities; it is also the
     * EntityManager handed to the context in init.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    
    @EJB
    private GenIdService genIdService;
    
    /**
     * Handles the work done outside this class: listing registros, deleting events, warnings and
     * motivos, and saving PontoAviso lists.
     */
    @EJB
    private CalculatorService calculatorService;
    
    /**
     * Holds the data scoped to one worker and period: PontoMes, Pontos, jornadas, holidays,
     * optional days and frequency exceptions. It stays null until init runs, so encaixar must not
     * be called before init.
     */
    private EncaixadorContextSma contextSma;

    /**
     * Builds a fresh context on the current EntityManager; any scope set by an earlier encaixar is
     * lost.
     */
    @Override
    public void init() {
        this.contextSma = new EncaixadorContextSma(em);
    }
    
    /**
     * Runs outside any transaction and only reads data.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Long countRegistros(FilterEntity filter, String entidadeCodigo, ReferenciaMinVo referencia) {
        // Counts workers of the entity who are in situacao '1' or '5', have no dismissal date, or
        // were dismissed on or after the period start. Their admission must fall on or before the
        // period end, their ponto.tipo must be '1', and they need a jornada and a current cargo.
        // The period is the frequency range when vinculo.periodoPonto is null or 0, and the
        // calendar reference range when it is 1. For any other periodoPonto value neither
        // admission branch can match, so that worker is never counted. The $R, $P and $E
        // placeholders are expanded by FilterQueryBuilder from the filter.
        return (Long) new FilterQueryBuilder(filter, em)
                .query("SELECT \t$R{"
                        + "\t\t[DISTINCT tr.trabalhadorPK.registro], "
                        + "\t\t[DISTINCT tr.trabalhadorPK.registro, CONCAT(tr.matricula, '-', tr.contrato, ' ', tr.nome)]"
                        + "\t} FROM Trabalhador tr WHERE tr.trabalhadorPK.entidade = :entidadeCodigo AND ("
                        + "(tr.situacao IN ('1', '5'))"
                        + "    OR ((tr.dataDemissao >= :dataInicialFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0))"
                        + "    OR ((tr.dataDemissao >= :dataInicial) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))"
                        + "    OR (tr.dataDemissao is null)"
                        + ") AND ("
                        + "((tr.dataAdmissao <= :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0))"
                        + "    OR ((tr.dataAdmissao <= :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))"
                        + ") AND tr.ponto.tipo = '1' and tr.jornadaCodigo is not null and tr.cargoAtualCodigo is not null "
                        + "AND $P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} "
                        + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
                        + "AND $P{[matricula],[tr.matricula],[:matricula]} "
                        + "AND $P{[contrato],[tr.contrato],[:contrato]} "
                        + "AND $P{[nome],[tr.nome],[:nome]} "
                        + "AND $P{[pis],[tr.documentosPessoais.pis],[:pis]} "
                        + "AND $P{[cpf],[tr.documentosPessoais.cpf],[:cpf]} "
                        + "AND $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} "
                        + "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
                        + "AND $P{[cargo],[tr.cargoAtual],[:cargo]} "
                        + "AND $P{[jornada],[tr.jornada],[:jornada]} "
                        + "AND $P{[divisao],[tr.divisao],[:divisao]} "
                        + "AND $P{[vinculo],[tr.vinculo],[:vinculo]} "
                        + "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} "
                        + "AND $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} "
                        + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}  "
                        + "AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
                        + "AND ("
                        + "        ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade AND pe.registro = tr.trabalhadorPK.registro AND $P{[evento],[pe.evento],[(:evento)]})}) "
                        + "\t    OR ($E{"
                        + "(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade"
                        + "                    AND f.registro = tr.trabalhadorPK.registro"
                        + "                    AND ("
                        + "((f.data BETWEEN :dataInicialFreq AND :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0))"
                        + "                        OR ((f.data BETWEEN :dataInicial AND :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1)))"
                        + "                   AND $P{[evento],[f.evento],[(:evento)]})})"
                        + "     ) "
                        + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ")
                .addParameter("entidadeCodigo", entidadeCodigo)
                .addParameter("dataInicial", referencia.getPrimeiroDia())
                .addParameter("dataFinal", referencia.getUltimoDia())
                .addParameter("dataInicialFreq", referencia.getPrimeiroDiaFrequencia())
                .addParameter("dataFinalFreq", referencia.getUltimoDiaFrequencia())
                .count()
                .build()
                .getSingleResult();
    }
    
    /**
     * Delegates the listing to CalculatorService, so its filter rules are defined there and not in
     * the count query above.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Map<String, String> findRegistros(FilterEntity filter, String entidadeCodigo, ReferenciaMinVo referencia) {
        return calculatorService.getRegistrosDoPonto(filter, entidadeCodigo, referencia);
    }
    
    /**
     * Recalculates the Pontos of one worker for one reference period, unless the month is already
     * marked as incorporated into payroll. In that case only the PontoMes is persisted or merged
     * and nothing else changes.
     */
    @Override
    public void encaixar(String entidadeCodigo, String registro, ReferenciaMinVo referencia) throws BusinessException {
        // Must come first, because every contextSma getter used below reads the worker and period
        // set here.
        contextSma.scope(entidadeCodigo, registro, referencia);

        final PontoMes pontoMes = getPontoMes();
        if(!pontoMes.getIncorporarCalculoFolha()){
            
            // Deletes the period's events, warnings and motivos through CalculatorService before
            // the Pontos are rebuilt.
            cleanupPontos(entidadeCodigo, registro, referencia);
            
            // Every Ponto without a codigo gets a new one here, before anything is saved.
            final List<Ponto> pontos = getPontosWithCodigo();
            for (Ponto ponto : pontos) {
            	// Null entries and frozen (congelar) Pontos are left exactly as stored.
            	if (ponto == null || ponto.getCongelar()) {
            		continue;
            	}
            	
                // Reset runs before getAvisos, which only fills a situacao that is still null or
                // NENHUM. Resetting afterwards would wipe the situacao taken from the exceptions.
                cleanupPontos(ponto);
            }
            // Warnings are built from the context's exception list, matched against the Pontos by
            // day.
            final List<PontoAviso> avisos = getAvisos(contextSma.getPontos());
            
            for (Ponto ponto : pontos) {
                
            	if (ponto == null || ponto.getCongelar()) {
            		continue;
            	}
                    
            	final Jornada jornada = contextSma.getJornada(ponto.getData());
            	final JornadaDia jornadaDia = contextSma.getJornadaDia(ponto.getData());

                ponto.setJornadaDia(jornadaDia);
                ponto.setJornada(jornada);
                
                // The feriado and pontoFacultativo flags must be FALSE here for the checks inside
                // to set them, which the reset above guarantees for unfrozen Pontos.
                updateIfFeriadoOrPontoFacultativo(ponto);
                
                encaixarBatidas(ponto, jornada, jornadaDia, new TrabalhadorPK(entidadeCodigo, registro));
            }

            // New Pontos are persisted and the rest merged, based on the newPonto flag set in
            // getPontosWithCodigo.
            savePontos(pontos);
            
            // The flush writes the Pontos to the database before the native UPDATE in
            // updatePontoCodigoOnBatidas reads the PONTO table. The clear then detaches every
            // managed entity, so the bulk updates cannot leave stale copies in the persistence
            // context.
            em.flush();
            em.clear();
            
            savePontoAvisos(avisos);
            
            updatePontoCodigoOnBatidas(entidadeCodigo, registro, referencia);
        }
        
    }
    
    /**
     * Loads the day's PontoWeb punches for the worker, sorted by time and type, and writes them
     * into the Ponto's entry and exit slots in two passes.
     */
    public void encaixarBatidas(final Ponto ponto, final Jornada jornada, final JornadaDia jornadaDia, 
            final TrabalhadorPK pkTrabalhador) throws BusinessException {
    	final String jpql
        = "select pw from PontoWeb pw where pw.entidadeCodigo = :entidade "
        + " and pw.registro = :registroTrabalhador "
        + "and pw.dataReferencia = :data order by pw.dataHora, pw.tipo ";
        List<PontoWeb> batidas = em.createQuery(jpql)
                .setParameter("entidade", pkTrabalhador.getEntidade())
                .setParameter("registroTrabalhador", pkTrabalhador.getRegistro())
                .setParameter("data", ponto.getData())
                .getResultList();
        // First pass: a punch whose type is ENTRADA1 through SAIDA3 goes into that slot, with its
        // dataReferencia as the slot date. When several punches share a type, the later one
        // overwrites the earlier one. Other types are ignored.
        if(batidas != null && !batidas.isEmpty()){
           for (PontoWeb pontoWeb : batidas) {
                // HH:mm is formatted in the JVM default time zone, which is also the format the
                // later pass writes.
                final String shora = new SimpleDateFormat("HH:mm").format(pontoWeb.getDataHora());
                switch (pontoWeb.getTipoEnum()) {
                case ENTRADA1:
                    ponto.setEntrada1(shora);
                    ponto.setDataEntrada1(pontoWeb.getDataReferencia());
                    break;
                case SAIDA1:
                    ponto.setSaida1(shora);
                    ponto.setDataSaida1(pontoWeb.getDataReferencia());
                    break;
                case ENTRADA2:
                    ponto.setEntrada2(shora);
                    ponto.setDataEntrada2(pontoWeb.getDataReferencia());
                    break;
                case SAIDA2:
                    ponto.setSaida2(shora);
                    ponto.setDataSaida2(pontoWeb.getDataReferencia());
                    break;
                case ENTRADA3:
                    ponto.setEntrada3(shora);
                    ponto.setDataEntrada3(pontoWeb.getDataReferencia());
                    break;
                case SAIDA3:
                    ponto.setSaida3(shora);
                    ponto.setDataSaida3(pontoWeb.getDataReferencia());
                    break;
                default:
                    break;
                } 
            }
        }
        // Second pass: each PontoMovimento that is not automatic for this jornada and day takes
        // the earliest punch still left in the list, in PontoMovimento.values() order. This
        // overwrites what the first pass set for that slot. For example, with punches at 08:00,
        // 12:00 and 13:00 and four non-automatic movements, the first three get those times and
        // the fourth is set to null.
        for (PontoMovimento movimento : PontoMovimento.values()) {
            if(!movimento.isAutomatic(jornada, jornadaDia, ponto)){
                if(  batidas!=null && !batidas.isEmpty()){
                     PontoWeb batida = batidas.get(0);
                     final String shora = new SimpleDateFormat("HH:mm").format(batida.getDataHora());
                     movimento.set(ponto, shora, batida.getDataHora());
                     // Removing the consumed punch makes the next movement take the following one.
                     // The first pass never removes anything, so this pass starts again from the
                     // earliest punch.
                     batidas.remove(0);
                }else{
                     movimento.set(ponto, null);
                }
            }
        }
    }
    
    private void encaixarBaitadasAutomaticas(final Ponto ponto, final Jornada jornada, final JornadaDia jornadaDia, boolean empty) {
        if (ponto.getFeriado() && empty || ponto.getPontoFacultativo() && empty) {
            return;
        }
        
        List<PontoSituacao> situacaos = Arrays.asList(PontoSituacao.AFASTAMENTOS, PontoSituacao.AFASTAMENTO_APOS_FERIAS, 
                PontoSituacao.FERIAS, PontoSituacao.FERIAS_GOZO_ABONADA, PontoSituacao.LICENCA_PREMIO);
        if (situacaos.contains(ponto.getSituacao()) || empty) {
            return;
        }
        
        for (PontoMovimento movimento : PontoMovimento.values()) {
            if (movimento.isAutomatic(jornada, jornadaDia, ponto)) {
                String batidaAutomatica = movimento.getAutomatic(jornadaDia);
                movimento.set(ponto, batidaAutomatica, ponto.getData());
            }
        }
    }

    /**
     * Saving goes through CalculatorService rather than this bean's EntityManager.
     */
    private void savePontoAvisos(List<PontoAviso> avisos) {
        calculatorService.save(avisos);
    }

    /**
     * Persists the context's PontoMes when it is new and merges it otherwise, so it is stored
     * before encaixar decides whether to continue.
     */
    private PontoMes getPontoMes() {
        final PontoMes pontoMes = contextSma.getPontoMes();
        if (pontoMes.isNewPontoMes()) {
            em.persist(pontoMes);
        } else {
            em.merge(pontoMes);
        }
        return pontoMes;
    }

    /**
     * Counts the Pontos without a codigo and, only if there is at least one, asks GenIdService for
     * that many ids from GEN_PONTO. It then gives the new Pontos codes counting down from the
     * returned value. For example, with three new Pontos and a returned value of 120, they get
     * 120, 119 and 118 in list order, and each is flagged new so savePontos persists it.
     */
    private List<Ponto> getPontosWithCodigo() {
        final List<Ponto> pontos = contextSma.getPontos();
        int totalDePontosNovos = pontos.size();

        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() != null) {
                totalDePontosNovos--;
            }
        }

        int lastPontoCodigo = 0;
        if (totalDePontosNovos > 0) {
            lastPontoCodigo = genIdService.getNext("GEN_PONTO", totalDePontosNovos).intValue();
        }

        for (Ponto ponto : pontos) {
            if (ponto.getCodigo() == null) {
                ponto.setCodigo(lastPontoCodigo--);
                ponto.setNewPonto(true);
            }
        }

        return pontos;
    }

    /**
     * The isNewPonto flag alone decides between persist and merge. A Ponto not flagged new is
     * merged even if it has no row yet.
     */
    public void savePontos(final List<Ponto> pontos) {
        for (Ponto ponto : pontos) {
            if (ponto.isNewPonto()) {
                em.persist(ponto);
            } else {
                em.merge(ponto);
            }
        }
    }
    
    /**
     * For each frequency exception in the context, creates one ENCAIXE-phase warning on every
     * Ponto whose day matches the exception. The match uses the exception's start date, or its end
     * date when the exception's situacao is ADMISSAO (&& binds tighter than ||). A Ponto with no
     * situacao yet takes the exception's situacao. When several exceptions match the same day, the
     * first one keeps the situacao.
     */
    private List<PontoAviso> getAvisos(List<Ponto> pontos) {
        List<PontoAviso> avisos = new LinkedList<>();
        for (FrequenciaBusinessException e : contextSma.getFrequenciaExceptions()) {
            for (Ponto ponto : pontos) {
                if (DateUtils.isSameDay(ponto.getData(), e.getDataInicio())
                        && e.getSituacao() != PontoSituacao.ADMISSAO
                        || DateUtils.isSameDay(ponto.getData(), e.getDataFim())
                        && e.getSituacao() == PontoSituacao.ADMISSAO) {
                    final PontoAviso aviso = new PontoAviso.Builder(ponto)
                            .msg(e.getMessage())
                            .fase(PontoAvisoFase.ENCAIXE)
                            .build();
                    avisos.add(aviso);

                    if (ponto.getSituacao() == null || ponto.getSituacao() == PontoSituacao.NENHUM) {
                        ponto.setSituacao(e.getSituacao());
                    }
                }
            }
        }
        return avisos;
    }
    
    /**
     * Returns a Ponto to its uncalculated state: slots, observation, hour totals, holiday flags,
     * phase and situacao are all cleared. The holiday flags are set to FALSE rather than null
     * because updateIfFeriadoOrPontoFacultativo only marks a day when the flag equals FALSE.
     */
    public void cleanupPontos(final Ponto ponto) {
        ponto.limparEntradasSaidas();
        ponto.setObs("");
        ponto.setHorasNormais(Duration.ZERO);
        ponto.setHorasAulas(Duration.ZERO);
        ponto.setHorasTrabalhadas(Duration.ZERO);
        ponto.setHorasNoturnas(Duration.ZERO);
        ponto.setFeriado(Boolean.FALSE);
        ponto.setPontoFacultativo(Boolean.FALSE);
        ponto.setFase(CalculoPontoFase.NAO_CALCUALDO);
        ponto.setSituacao(PontoSituacao.NENHUM);
    }
    
    /**
     * Fits a single Ponto from its raw PontoAfdBatidas rows through EncaixadorSemOrdem. Frozen
     * Pontos are skipped, and nothing is persisted here.
     */
    @Override
    public void encaixar(final Ponto ponto) throws Exception {
		if (ponto.getCongelar()) {
			return;
		}

		Map<Date, List<PontoAfdBatidas>> batidasMap = getBatidasOfPonto(ponto);
		// The map built by getBatidasOfPonto always has exactly the Ponto's date as its key, so
		// this lookup returns that day's list, which may be empty.
		EncaixadorSemOrdem.of(ponto, batidasMap.get(ponto.getData()))
				.encaixar();
	}

    /**
     * Loads only the rows whose date equals the Ponto's date, with no ordering, and wraps them in
     * a map with that single key.
     */
    private Map<Date, List<PontoAfdBatidas>> getBatidasOfPonto(Ponto ponto) {
		String query = "select b from PontoAfdBatidas b where "
		+ "b.entidadeCodigo = :entidadeCodigo "
		+ "and b.registro = :registro and b.data = :data";
		List<PontoAfdBatidas> resultList = em.createQuery(query, PontoAfdBatidas.class)
				.setParameter("entidadeCodigo", ponto.getEntidadeCodigo())
				.setParameter("registro", ponto.getRegistro())
				.setParameter("data", ponto.getData())
				.getResultList();
		Map<Date, List<PontoAfdBatidas>> resultMap = new HashMap<>();
		resultMap.put(ponto.getData(), resultList);
		return resultMap;
	}
    
    /**
     * Bulk-deletes the PontoMes rows of the reference whose worker's ponto.tipo is not '1', the
     * opposite of the tipo filter in countRegistros. A null reference deletes nothing. Being a
     * bulk statement, it bypasses entities already loaded in the persistence context.
     */
    @Override
    public void deletePontosOfNotUserOfCartaoDePonto(ReferenciaMinVo referenciaMin){
        if(referenciaMin!=null){
            final String ql = "delete from PontoMes p where p.pontoMesPK.referencia = :referencia and exists (select 'S' from Trabalhador t where t = p.trabalhador and t.ponto.tipo <> '1') ";
            em.createQuery(ql)
              .setParameter("referencia", Integer.valueOf(referenciaMin.getCodigo()))
              .executeUpdate();
        }
    }
    
    /**
     * Finds the target contract's registro from entidade, matricula and contrato, then moves the
     * punch using the overload below. getSingleResult throws NoResultException when no worker
     * matches and NonUniqueResultException when more than one does, so nothing moves in either
     * case.
     */
    @Override
    public void moverBatidaParaContrato(final String entidade, final String registro, final Integer novaMatricula,
    		final Short novoContrato, final Date data, final String shora) {
        final String novoRegistro = em.createQuery(" SELECT          t.trabalhadorPK.registro "
                                                 + " FROM          Trabalhador t "
                                                 + " WHERE          t.trabalhadorPK.entidade = :entidade "
                                                 + " AND     t.matricula              = :matricula "
                                                 + " AND     t.contrato               = :contrato", String.class)
                .setParameter("entidade", entidade)
                .setParameter("matricula", novaMatricula)
                .setParameter("contrato", novoContrato)
                .getSingleResult();

        moverBatidaParaContrato(entidade, registro, novoRegistro, data, shora);
    }
    
    @Override
    public void moverBatidaParaContrato(final String entidade, final String registro, final String novoRegistro,
    		final Date data, final String shora) {
        /*
        * Se houver um ponto no trabalhador de destino, a batida será colocada na saída 5 dele.
        */
        final String qlBatidas = "select b from PontoAfdBatidas b where "
                + "   b.entidadeCodigo = :entidade "
                + "   and b.registro = :registro "
                + "   and b.data = :data "
                + "   and b.shora = :shora";
        // Matches punches by exact day and by the HH:mm string, so every raw row with that time on
        // that day is reassigned, duplicates included.
        List<PontoAfdBatidas> batidas = em.createQuery(qlBatidas, PontoAfdBatidas.class)
        		.setParameter("entidade", entidade)
                .setParameter("registro", registro)
                .setParameter("data", data)
                .setParameter("shora", shora)
                .getResultList();

        for (PontoAfdBatidas batida : batidas) {
            batida.setRegistro(novoRegistro);
            em.merge(batida);
        }

        final String qlPonto = "select p from Ponto p where p.entidadeCodigo = :entidade and p.registro = :registro and p.data = :data";
        // If the target worker has no Ponto on that day, NoResultException is swallowed and only
        // the raw punch rows are moved.
        try {
            Ponto target = em.createQuery(qlPonto, Ponto.class)
            	.setParameter("entidade", entidade)
                .setParameter("registro", novoRegistro)
                .setParameter("data", data)
                .getSingleResult();
            target.setSaida5(shora);
            target.setDataSaida5(data);
            // Putting the time in slot 5 and then reordering lets the Ponto place it among its
            // other slots.
            target.ordernarEntradasSaidas();
            em.merge(target);
        } catch (NoResultException e) {
        }

        // The source Ponto loses the time from its slots the same way. If the source has no Ponto
        // that day, this step is skipped.
        try {
            Ponto source = em.createQuery(qlPonto, Ponto.class)
            		.setParameter("entidade", entidade)
                    .setParameter("registro", registro)
                    .setParameter("data", data)
                    .getSingleResult();
            source.removeBatida(shora, data);
            source.ordernarEntradasSaidas();
            em.merge(source);
        } catch (NoResultException e) {
        }
    }
    
    /**
     * em.find returns null for an unknown key, and em.remove then throws IllegalArgumentException,
     * so the key must exist.
     */
    @Override
    public void deletePontoMes(final PontoMesPK pkPontoMes) {
        final PontoMes pontoMes = em.find(PontoMes.class, pkPontoMes);
        em.remove(pontoMes);
    }
    
    /**
     * Relinks the worker's raw punches in the frequency period to the Ponto that now holds them,
     * in two steps. The JPQL step clears pontoCodigo on every linked punch in the period.
     */
    private void updatePontoCodigoOnBatidas(String entidadeCodigo, String registro, ReferenciaMinVo referenciaMin) {
        em
                .createQuery("update PontoAfdBatidas ba "
                + "set ba.pontoCodigo = null "
                + "where ba.entidadeCodigo = :entidadeCodigo "
                + "and ba.registro = :registro "
                + "and ba.data between :dataInicial and :dataFinal "
                + "and ba.pontoCodigo is not null")
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("dataInicial", referenciaMin.getPrimeiroDiaFrequencia())
                .setParameter("dataFinal", referenciaMin.getUltimoDiaFrequencia())
                .executeUpdate();
        
        // Sets ID_PONTO_AFDT to the codigo of one PONTO of the same worker, dated within one day
        // of the punch, that has the punch date in one of its ten slot dates and its SHORA in one
        // of its ten slot times. A day-crossing shift can therefore link a punch to the previous
        // or next day's Ponto. When no PONTO matches, the scalar subquery yields NULL. The NOT
        // EXISTS limits the update to the row with the highest CABECALHO among rows sharing
        // worker, date and time; the other duplicates keep their current value.
        em
                .createNativeQuery("UPDATE "
                        + "\tPONTO_AFD_BATIDAS "
                        + "SET "
                        + "\tID_PONTO_AFDT =( "
                        + "\t\tSELECT FIRST 1 "
                        + "\t\t\tponto1_.CODIGO "
                        + "\t\tFROM "
                        + "\t\t\tPONTO ponto1_ "
                        + "\t\tWHERE "
                        + "\t\t\tponto1_.EMPRESA = :entidadeCodigo "
                        + "\t\t\tAND ponto1_.REGISTRO = :registro "
                        + "\t\t\tAND( "
                        + "\t\t\t\tponto1_.DATA BETWEEN PONTO_AFD_BATIDAS.DATA - 1 AND PONTO_AFD_BATIDAS.DATA + 1 "
                        + "\t\t\t) "
                        + "\t\t\tAND( "
                        + "\t\t\t\tPONTO_AFD_BATIDAS.DATA IN( "
                        + "\t\t\t\t\tponto1_.DATA_ENTRADA1, "
                        + "\t\t\t\t\tponto1_.DATA_SAIDA1, "
                        + "\t\t\t\t\tponto1_.DATA_ENTRADA2, "
                        + "\t\t\t\t\tponto1_.DATA_SAIDA2, "
                        + "\t\t\t\t\tponto1_.DATA_ENTRADA3, "
                        + "\t\t\t\t\tponto1_.DATA_SAIDA3, "
                        + "\t\t\t\t\tponto1_.DATA_ENTRADA4, "
                        + "\t\t\t\t\tponto1_.DATA_SAIDA4, "
                        + "\t\t\t\t\tponto1_.DATA_ENTRADA5, "
                        + "\t\t\t\t\tponto1_.DATA_SAIDA5 "
                        + "\t\t\t\t) "
                        + "\t\t\t) "
                        + "\t\t\tAND( "
                        + "\t\t\t\tPONTO_AFD_BATIDAS.SHORA IN( "
                        + "\t\t\t\t\tponto1_.ENTRADA1, "
                        + "\t\t\t\t\tponto1_.SAIDA1, "
                        + "\t\t\t\t\tponto1_.ENTRADA2, "
                        + "\t\t\t\t\tponto1_.SAIDA2, "
                        + "\t\t\t\t\tponto1_.ENTRADA3, "
                        + "\t\t\t\t\tponto1_.SAIDA3, "
                        + "\t\t\t\t\tponto1_.ENTRADA4, "
                        + "\t\t\t\t\tponto1_.SAIDA4, "
                        + "\t\t\t\t\tponto1_.ENTRADA5, "
                        + "\t\t\t\t\tponto1_.SAIDA5 "
                        + "\t\t\t\t) "
                        + "\t\t\t) "
                        + "\t) "
                        + "WHERE "
                        + "\tEMPRESA = :entidadeCodigo "
                        + "\tAND REGISTRO = :registro "
                        + "\tAND( "
                        + "\t\tDATA BETWEEN :inicio AND :fim "
                        + "\t) "
                        + "\tAND NOT( "
                        + "\t\tEXISTS( "
                        + "\t\t\tSELECT "
                        + "\t\t\t\tFIRST 1 1 "
                        + "\t\t\tFROM "
                        + "\t\t\t\tPONTO_AFD_BATIDAS pontoafdba2_ "
                        + "\t\t\tWHERE "
                        + "\t\t\t\tpontoafdba2_.EMPRESA = PONTO_AFD_BATIDAS.EMPRESA "
                        + "\t\t\t\tAND pontoafdba2_.REGISTRO = PONTO_AFD_BATIDAS.REGISTRO "
                        + "\t\t\t\tAND pontoafdba2_.DATA = PONTO_AFD_BATIDAS.DATA "
                        + "\t\t\t\tAND pontoafdba2_.SHORA = PONTO_AFD_BATIDAS.SHORA "
                        + "\t\t\t\tAND pontoafdba2_.CABECALHO > PONTO_AFD_BATIDAS.CABECALHO "
                        + "\t\t) "
                        + "\t)")
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("inicio", referenciaMin.getPrimeiroDiaFrequencia())
                .setParameter("fim", referenciaMin.getUltimoDiaFrequencia())
                .executeUpdate();
    }

    /**
     * Deletes the period's events, warnings and motivos through CalculatorService before the
     * Pontos are rebuilt.
     */
    private void cleanupPontos(String entidadeCodigo, String registro, ReferenciaMinVo referenciaMin) {
        calculatorService.deleteAllPontoEvento(entidadeCodigo, registro, referenciaMin);
        calculatorService.deleteAllPontoAvisos(entidadeCodigo, registro, referenciaMin);
        calculatorService.deleteAllPontoMotivos(entidadeCodigo, registro, referenciaMin);
    }
    
    /**
     * Marks the Ponto as an optional day and as a holiday, in that order of precedence.
     */
    private void updateIfFeriadoOrPontoFacultativo(final Ponto ponto) throws BusinessException {
        final Date dataBatida = ponto.getData();
        final String dia = SIPDateUtil.toString("dd", dataBatida);
        final String mes = SIPDateUtil.toString("MM", dataBatida);

        // Only the first optional day falling on the same calendar day is used. It also sets
        // feriado to true, which stops the holiday loop below from overwriting its observation.
        for (PontoFacultativo pontoFacultativo : contextSma.getPontosFacultativos()) {
            final Date dataPontoFacultativo = pontoFacultativo.getPontofacultativoPK().getData();

            if (!DateUtils.isSameDay(dataPontoFacultativo, dataBatida)) {
                continue;
            }

            if (Boolean.FALSE.equals(ponto.getPontoFacultativo())) {
                ponto.setPontoFacultativo(true);
                ponto.setObs("Ponto Facultativo, motivo: " + pontoFacultativo.getMotivo());
                ponto.setFeriado(true);
            }

            break;
        }

        // Holidays match by two-digit day and month strings, regardless of year. A Feriado must
        // store dia as "05", not "5", to match the "dd" value. Any Feriado with a month above 12
        // that is reached before a match aborts the whole encaixe with a BusinessException.
        for (Feriado feriado : contextSma.getFeriados()) {
            if (feriado.getMesAsInteger() != null && feriado.getMesAsInteger() > 12) {
                throw new BusinessException("Feriado configurado incorretamente " + feriado.toString());
            }

            if (feriado.getDia().equals(dia) && feriado.getMes().getCodigo().equals(mes)
                    && Boolean.FALSE.equals(ponto.getFeriado())) {
                ponto.setFeriado(true);
                ponto.setObs("Feriado de " + feriado.getMotivo());
                break;
            }
        }
    }
}
