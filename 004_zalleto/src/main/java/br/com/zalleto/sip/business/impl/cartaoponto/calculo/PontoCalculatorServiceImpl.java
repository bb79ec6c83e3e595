/*
 * Computes a worker's time-card results for a period and writes them back through JPA: day hours
 * and steps, month totals and fase, an overtime-limit trim and DSR discounts. Both calculate
 * methods follow one flow. They retarget the stateful calculeData, load the PontoMes, delete
 * earlier eventos, avisos and banco de horas entries, and build a CalculePontoContext. They then
 * run the day calculators on each calculable Ponto and the month-level steps, save, merge and
 * flush, apply the vinculo's DSR rule and save eventos again. init must run first, since
 * calculeData is only created there, and recalcular repeats the day steps for a single Ponto and
 * freezes it. The DSR helpers scan pontos in date order, carrying weekly totals or flags, and
 * several of them move the context's current ponto, so the code sets it again right before posting
 * an evento.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.PontoCalculatorService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoOcorrenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.CalculoPontoFase;
import br.com.zalleto.sip.persistence.entity.DescontarDsrInjustificadaVinculo;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.ParametroHoraExtraDiaSemanaDSR;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoDiaSemana;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.entity.PontoFacultativo;
import br.com.zalleto.sip.persistence.entity.PontoMes;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.vo.BasePontoData;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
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
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;

/**
 * Stateful session bean: each client gets its own instance, so the calculeData created by init and
 * retargeted by every calculation stays with that client's calls.
 */
@Stateful
public class PontoCalculatorServiceImpl implements PontoCalculatorService {

    /**
     * Calculation target (entity, registro, period, user) that every CalculePontoContext is built
     * from; it is null until init runs, so calculate, calculateComoDSR or calculateComoNaoDSR
     * called before init fail when they dereference it.
     */
    private CalculePontoData calculeData;

    /**
     * Container-injected EntityManager for the sipwebPU unit; used directly here and also handed
     * to CalculePontoData and FilterQueryBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CalculatorService calculatorService;

    @EJB
    private PontoOcorrenciaService pontoOcorrenciaService;

    /**
     * Runs outside any transaction (NOT_SUPPORTED) and only reads. It counts the distinct workers
     * the filter selects for the reference: the query builder turns the JPQL into a count, and the
     * single result is cast to Long.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Long countRegistros(FilterEntity filter, String entidadeCodigo, ReferenciaMinVo referencia) {
        // Every date test switches on the vinculo's periodoPonto: 0 (or null, through COALESCE)
        // uses the frequency dates, and 1 uses the reference's own first and last day. A worker is
        // kept if in one of the listed situations, dismissed on or after the period start, or
        // never dismissed, and admitted by the period end. The $R, $P and $E blocks are handed to
        // FilterQueryBuilder together with the filter, and the final OR looks for a PontoEvento or
        // a Falta in the period for that worker.
        String jpql = "SELECT \t"
                + "$R{"
                + "\t\t[DISTINCT tr.trabalhadorPK.registro], "
                + "\t\t[DISTINCT tr.trabalhadorPK.registro, CONCAT(tr.matricula, '-', tr.contrato, ' ', tr.nome)]"
                + "\t} "
                + "FROM Trabalhador tr "
                + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND ("
                + "(tr.situacao IN ('1', '5')) "
                + "   OR ((tr.dataDemissao >= :dataInicialFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "   OR ((tr.dataDemissao >= :dataInicial) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1)) "
                + "   OR (tr.dataDemissao is null)"
                + ") "
                + "AND "
                + "("
                + "((tr.dataAdmissao <= :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "   OR ((tr.dataAdmissao <= :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))"
                + ") "
                + "AND tr.ponto.tipo = '1' and tr.jornadaCodigo is not null and tr.cargoAtualCodigo is not null "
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
                + "AND ( "
                + "       ($E{"
                + "(SELECT 'S' FROM PontoEvento pe "
                + "WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade "
                + "AND pe.registro = tr.trabalhadorPK.registro "
                + "AND $P{[evento],[pe.evento],[(:evento)]}"
                + ")"
                + "})"
                + " \t    OR ($E{"
                + "(SELECT 'S' FROM Falta f "
                + "WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade "
                + "                   AND f.registro = tr.trabalhadorPK.registro "
                + "                   AND (((f.data BETWEEN :dataInicialFreq AND :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
                + "                       OR ((f.data BETWEEN :dataInicial AND :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "
                + "                  AND $P{[evento],[f.evento],[(:evento)]}"
                + ")"
                + "})"
                + "    ) "
                + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";
        // All four date parameters are bound even though each row uses only one pair, because the
        // query names both pairs and JPA rejects execution while a named parameter is unset.
        return (Long) new FilterQueryBuilder(filter, em)
                .query(jpql)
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
     * Joins the caller's transaction or starts one, and delegates the worker lookup to
     * CalculatorService with the same arguments countRegistros takes.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Map<String, String> findRegistros(FilterEntity filter, String entidadeCodigo, ReferenciaMinVo referencia) {
        return calculatorService.getRegistrosDoPonto(filter, entidadeCodigo, referencia);
    }

    /**
     * Creates the shared CalculePontoData over this bean's EntityManager; it must run before any
     * calculation on this instance.
     */
    @Override
    public void init() {
        calculeData = new CalculePontoData(em);
    }

    /**
     * The order of steps matters: target the data, load PontoMes, clear earlier output, run the
     * day steps, then the month steps, save and flush, trim overtime to its limit, discount DSR
     * and save eventos again. With isOnlySummarize true nothing is deleted and each day only gets
     * its hours recomputed, while the month steps, saves and DSR discount still run.
     */
    @Override
    public void calculate(final String entidadeCodigo, final String registro, final ReferenciaMinVo referencia, final Boolean isOnlySummarize, final Usuario usuarioLogado) throws BusinessException {
        // Retargets the shared calculeData first; the context built below and the DSR window both
        // take the period dates from it.
        calculeData.setTarget(entidadeCodigo, registro, referencia, usuarioLogado);
        // The reference code is a String parsed with Integer.valueOf, so a non-numeric code throws
        // NumberFormatException before anything is changed.
        final PontoMes pontoMes = getPontoMes(entidadeCodigo, registro, Integer.valueOf(referencia.getCodigo()));

        // getPontoMes already excludes rows whose incorporarCalculoFolha is true and returns null
        // when none matches, so a missing or already-incorporated month skips the whole
        // calculation.
        if (null != pontoMes && !pontoMes.getIncorporarCalculoFolha()) {
    		// Limpamos os dados
    		if (!isOnlySummarize) {
    		    // Deletes avisos and eventos of the reference, eventos matched by the period's
    		    // start date, and the banco de horas entries of the calculated period, so the
    		    // steps below start from empty output.
    		    cleanupEventosAndAvisos();
                cleanupBancoHorasLancamentos();
            }
            
            // Built only after the cleanup and setTarget; the steps and DSR helpers read its
            // pontos, eventos, avisos and current ponto.
            CalculePontoContext contexto = new CalculePontoContext(calculeData);

            /**
             * Se o periodo calculado nao termina no fim da referencia, limpa
             * tambem os eventos e avisos pela data inicial do calculo
             */
            if (!isOnlySummarize && ((calculeData.getVinculoPeriodoPonto().isFrequencia() && !referencia.getUltimoDiaFrequencia().equals(calculeData.getDataFinal()))
                    || (!calculeData.getVinculoPeriodoPonto().isFrequencia() && !referencia.getUltimoDia().equals(calculeData.getDataFinal())))) {
                // Runs when the calculated period ends before the reference's last day (the
                // frequency or the calendar one, by the vinculo's period type) and clears avisos
                // and eventos again by the period's start date.
                cleanupEventosAndAvisos(entidadeCodigo, registro, calculeData.getDataInicial());
            }

            for (final Ponto ponto : contexto.getPontos()) {
                ponto.setManuallyAction(false);
                contexto.setPonto(ponto);

                // Days that are not calculable keep whatever fase they had and get no new eventos.
                if (contexto.isPontoCalculable()) {
                    new CalculatorOfHorasOnPonto(contexto).execute();

                    if (!isOnlySummarize) {
                        final Boolean jornadaLivre = contexto.getInformacoes().isJornadaLivre(ponto.getData());
                        // jornadaLivre is resolved per day from the context's informacoes, so one
                        // month can mix free and fixed journey days; the four steps then run in
                        // this fixed order.
                        final CalculatorStepFactory factory = new CalculatorStepFactory(jornadaLivre, contexto);
                        factory.stepOfHorasNoturnas().execute();
                        factory.stepOfHorasExtras().execute();
                        factory.stepOfFaltas().execute();
                        factory.stepOfValeAlimentacao().execute();
                        // Only in the full run: may attach an automatic ocorrência to the day, as
                        // decided in verifyAutomaticOcorrencia.
                        verifyAutomaticOcorrencia(contexto, ponto);
                    }
                    // Only calculable days move to CALCULADO; updatePontoMesFase later reads each
                    // day's fase.
                    ponto.setFase(CalculoPontoFase.CALCULADO);
                }
            }

            // Month-level steps run after the day loop, once every calculable day has its hours.
            new CalculatorOfSobreAviso(contexto).execute();
            new CalcularDescontos(contexto).execute();

            // Hours and fase are set on the PontoMes before the merge below, so one merge writes
            // both.
            updatePontoMesHoras(pontoMes, contexto);
            updatePontoMesFase(pontoMes, contexto);

            // Avisos are saved through CalculatorService and eventos through persistEventos, which
            // merges the ones whose key already exists.
            calculatorService.save(contexto.getAvisos());
            persistEventos(contexto.getEventos());

            //this is need for does have the pontoMes updated inside methods future
            em.merge(pontoMes);
            // The flush pushes pending inserts and updates to the database, so the queries run
            // later in this call, the bulk delete in removeBlankEventos and the ponto reload in
            // the DSR helpers, see them.
            em.flush();
            
            // Runs after the eventos are saved because it edits their quantities in place and then
            // deletes the zeroed rows with a bulk query.
            updateHorasExtrasByLimite(pontoMes, contexto);

            /**
             * Apos realizar todo o calculo, devemos recalcular o DSR
             */
            final Date primeiroDiaFrequencia = calculeData.getDataInicial();
            // The DSR window is the calculated period held by calculeData, not the reference's
            // bounds.
            final Date ultimoDiaFrequencia = calculeData.getDataFinal();

            // This entity identifier uses the descontarDSRTupa variant, which adds holiday and
            // Friday/Monday handling. contexto.getPonto() is the last ponto set during the loop,
            // so the default variant runs if the period has no pontos.
            if (contexto.getPonto() != null && contexto.getPonto().getTrabalhador().getEntidade().getIdentificador().equalsIgnoreCase("44.573.087/0001-61")) { // evento de 1 dia de falta descontar o dsr da semana
                descontarDSRTupa(entidadeCodigo, registro, primeiroDiaFrequencia, ultimoDiaFrequencia, contexto);
            } else {
                descontarDSR(entidadeCodigo, registro, primeiroDiaFrequencia, ultimoDiaFrequencia, contexto);
            }
            
            /**
             * Depois de tudo calculado, devemos persistir todos os eventos.
             */
            persistEventos(contexto.getEventos());
        }
    }

    /**
     * Sums each ponto's normal, worked and night Durations in milliseconds and stores the totals
     * on the PontoMes; two days of 8h and 7h30 normal give 15h30, and an empty list stores zero
     * for all three.
     */
    private void updatePontoMesHoras(final PontoMes pontoMes, final CalculePontoContext contexto) {
        long horasTrabalhadasMillis=0, horasNormaisMillis=0, horasNoturnasMillis=0;
        for (Ponto ponto : contexto.getPontos()) {
            horasNormaisMillis += ponto.getHorasNormais().getMillis();
            horasTrabalhadasMillis += ponto.getHorasTrabalhadas().getMillis();
            horasNoturnasMillis += ponto.getHorasNoturnas().getMillis();
        }
        pontoMes.setHorasNormais(Duration.millis(horasNormaisMillis));
        pontoMes.setHorasTrabalhadas(Duration.millis(horasTrabalhadasMillis));
        pontoMes.setHorasNoturnas(Duration.millis(horasNoturnasMillis));
    }
    
    /**
     * persist is only valid for a key not yet stored, so each evento is first looked up by its
     * PontoEventoPK and merged when found; this lets calculate pass the same growing list twice.
     */
    private void persistEventos(final List<PontoEvento> eventos) {
        for (PontoEvento evento : eventos) {
            if (em.find(PontoEvento.class, evento.getPontoEventoPK()) != null) {
                em.merge(evento);
            } else {
                em.persist(evento);
            }
        }
    }

    /**
     * All three deletes use the entity, registro, reference and start date that setTarget stored
     * on calculeData.
     */
    private void cleanupEventosAndAvisos() {
        calculatorService.deletePontoAvisosOfCalcule(calculeData.getEntidadeCodigo(), calculeData.getRegistro(), calculeData.getReferencia());
        calculatorService.deleteEventos(calculeData.getEntidadeCodigo(), calculeData.getRegistro(), calculeData.getReferencia());
        calculatorService.deleteEventos(calculeData.getEntidadeCodigo(), calculeData.getRegistro(), calculeData.getDataInicial());
    }
    
    /**
     * At its one call site the Date parameter receives the calculation's start date; both deletes
     * use it as their date bound.
     */
    private void cleanupEventosAndAvisos(final String entidadeCodigo, final String registro, final Date ultimoDiaFrequencia) {
    	calculatorService.deletePontoAvisosOfCalculeByDate(entidadeCodigo, registro, ultimoDiaFrequencia);
        calculatorService.deleteEventos(entidadeCodigo, registro, ultimoDiaFrequencia);
    }
    
    /**
     * Deletes the banco de horas entries across the whole period of calculeData; the overload
     * below takes explicit bounds for the single-day and parameter-based runs.
     */
    private void cleanupBancoHorasLancamentos() {
        calculatorService.deleteAllBancoHorasLancamento(calculeData.getEntidadeCodigo(), calculeData.getRegistro(), calculeData.getDataInicial(), calculeData.getDataFinal());
    }
    
    private void cleanupBancoHorasLancamentos(final String entidadeCodigo, final String registro, final Date dataInicial, final Date dataFinal) {
        calculatorService.deleteAllBancoHorasLancamento(entidadeCodigo, registro, dataInicial, dataFinal);
    }
    
    /**
     * Does nothing unless the context's informacoes define an overtime limit. It first sums every
     * overtime evento over all pontos, and if that total reaches the limit it takes the excess
     * from the eventos in ponto order until none is left. A total exactly equal to the limit gives
     * an excess of 0 and removes nothing.
     */
    private void updateHorasExtrasByLimite(final PontoMes pontoMes, final CalculePontoContext contexto) {
    	if (contexto.getInformacoes().hasLimitOfHorasExtras()) {
    		long totalOfHorasExtras = 0;
    		
    		for (Ponto ponto : contexto.getPontos()) {
				for (PontoEvento pontoEvento : ponto.getEventos()) {
					if (pontoEvento.isHoraExtra()) {
						totalOfHorasExtras += pontoEvento.getQuantidade().getMillis();
					}
				}
			}
    		
    		// Verificando se o total das horas extras atinge o limite de horas extras
    		if (totalOfHorasExtras >= contexto.getInformacoes().getLimiteDeHorasExtras().getMillis()) {
    			// Se atingir, percorrer as horas extras subtraindo o excedente dos eventos ate zera-lo.
    			// Exemplo: Se o limite é 5 horas e existem 2 eventos de horas extras de 4 horas cada, então o primeiro será reduzido para 1 e o segundo mantido. Depois disso, os eventos zerados são removidos.
    			long paraRemover = totalOfHorasExtras - contexto.getInformacoes().getLimiteDeHorasExtras().getMillis();
    			
    			// horasExtrasRemovidas is counted per ponto, so each aviso reports only what was
    			// cut from that day.
    			for (Ponto ponto : contexto.getPontos()) {
    				long horasExtrasRemovidas = 0L;
    				// percorrendo os eventos do ponto
    				for (PontoEvento pontoEvento : ponto.getEventos()) {
    					// verificando se o evento é hora extra
						if (pontoEvento.isHoraExtra()) {
							// quantidade presente no ponto
							final long quantidadeDeHorasExtras = pontoEvento.getQuantidade().getMillis();
							
							// Excess larger than this evento: the evento is zeroed and the rest
							// carries on; with 3h to remove and a 2h evento, 2h is removed and 1h
							// remains.
							if (paraRemover > quantidadeDeHorasExtras) {
								horasExtrasRemovidas += quantidadeDeHorasExtras; 
								// quantidade de horas extras para remover é maior que o total de horas no evento do ponto	
								paraRemover -= quantidadeDeHorasExtras;
								// zerando a quantidade de hora extra
								pontoEvento.setQuantidade(Duration.ZERO);
							} else if (paraRemover < quantidadeDeHorasExtras) {
								// Excess smaller than this evento: it is subtracted and
								// paraRemover drops to 0; with 1h to remove and a 4h evento the
								// evento becomes 3h, and later eventos subtract 0 and stay
								// unchanged.
								horasExtrasRemovidas += paraRemover; 
								// quantidade de horas extras para remover é menor que o total de horas no evento do ponto
								pontoEvento.setQuantidade(pontoEvento.getQuantidade().minus(paraRemover));
								paraRemover = 0;
								// ao finalizar, paraRemover sera igual a zero, assim as proximas remocoes sera ignorada
							} else {
								// Equal amounts zero the evento; the guard keeps a zero-quantity
								// evento from being counted once the excess is already 0.
								if (paraRemover > 0) {
									horasExtrasRemovidas += paraRemover;
									// quantidade de horas extras para remover é igual ao total de horas no evento do ponto
									paraRemover = 0;
									// zerando a quantidade de hora extra
									pontoEvento.setQuantidade(Duration.ZERO);
								}
							}
						}
					}
    				
    				// Only days that lost overtime get an obs and an aviso. The aviso is saved at
    				// once because the context's avisos were already saved earlier in calculate
    				// and are not saved again.
    				if (horasExtrasRemovidas > 0) {
    					final String msg = "Foi removido " + TimeUtils.millisToString(horasExtrasRemovidas) + " das Horas Extras. Motivo: Limite excedido.";
    					ponto.setObs(msg);
    					final PontoAviso aviso = new PontoAviso.Builder(ponto).msg(msg).fase(PontoAvisoFase.CALCULO).build();
    					contexto.add(aviso);
    					calculatorService.save(Collections.singletonList(aviso));
    				}
				}
    			
                // Removendo os eventos que ficaram zerados
    			removeBlankEventos(pontoMes);
    		}
    	}
    }

	/**
	 * Bulk JPQL delete of this PontoMes's eventos whose quantidade equals Duration.ZERO; bulk
	 * operations bypass the persistence context, so PontoEvento objects already loaded are not
	 * updated by it.
	 */
	private void removeBlankEventos(final PontoMes pontoMesOfTrabalhador) {
		final String ql = "delete from PontoEvento e where e.pontoMes = :pontoMes and e.quantidade = :quantidadeMinima";
		em.createQuery(ql).
			setParameter("pontoMes", pontoMesOfTrabalhador).
			setParameter("quantidadeMinima", Duration.ZERO).
		executeUpdate();
	}

    /**
     * Variant that runs over an explicit start and end date. Compared with the reference-based
     * run, it always calls the factory's executeAll, sums hours from a freshly queried PontoMes,
     * and has no CalcularDescontos step and no overtime-limit trim.
     */
    @Override
    public void calculate(CalculateUserParam param) throws BusinessException {
        // Never null: a missing PontoMes comes back as a blank one flagged incorporarCalculoFolha,
        // which the check below treats as already incorporated.
        PontoMes pontoMes = getPontoMes(param);

        if (!pontoMes.getIncorporarCalculoFolha()) {

            // setTarget takes the parameter's own start and end dates here instead of a reference.
            calculeData.setTarget(param.getEntidadeCodigo(), param.getRegistro(), param.getPeriodoInicio(), param.getPeriodoFim(), param.getUsuarioLogado());

            //cleanup the all eventos and avisos of pontos calculados
            cleanupToCalcule(param);
                        
            CalculePontoContext contexto = new CalculePontoContext(calculeData);

            List<Ponto> pontos = contexto.getPontos();
            for (Ponto ponto : pontos) {
                contexto.setPonto(ponto);

                if (contexto.isPontoCalculable()) {

                    new CalculatorOfHorasOnPonto(contexto).execute();

                    if (!param.getOnlySummarize()) {
                        // jornadaLivre is not passed to the factory here, and executeAll runs the
                        // whole step set.
                        new CalculatorStepFactory(contexto).executeAll();
                        verifyAutomaticOcorrencia(contexto, ponto);
                    }

                    ponto.setFase(CalculoPontoFase.CALCULADO);
                }
            }

            new CalculatorOfSobreAviso(contexto).execute();

            long horasTrabalhadasMillis=0, horasNormaisMillis=0, horasNoturnasMillis=0;
            // The totals come from getPontoMes(param).getPontos(), queried again, not from
            // contexto.getPontos(), so they cover the pontos attached to the PontoMes found for
            // the period.
            for (final Ponto ponto : getPontoMes(param).getPontos()) {
                horasNormaisMillis += ponto.getHorasNormais().getMillis();
                horasTrabalhadasMillis += ponto.getHorasTrabalhadas().getMillis();
                horasNoturnasMillis += ponto.getHorasNoturnas().getMillis();
            }

            pontoMes.setHorasNormais(Duration.millis(horasNormaisMillis));
            pontoMes.setHorasTrabalhadas(Duration.millis(horasTrabalhadasMillis));
            pontoMes.setHorasNoturnas(Duration.millis(horasNoturnasMillis));

            // Same save order as the reference-based run: avisos, eventos, fase, merge and flush,
            // then DSR and a second evento save.
            calculatorService.save(contexto.getAvisos());
            persistEventos(contexto.getEventos());

            //this is need for does have the pontoMes updated inside methods future
            updatePontoMesFase(pontoMes, contexto);
            em.merge(pontoMes);
            em.flush();

            /**
             * Apos realizar todo o calculo, devemos recalcular o DSR
             */
            if (contexto.getPonto() != null && contexto.getPonto().getTrabalhador().getEntidade().getIdentificador().equalsIgnoreCase("44.573.087/0001-61")) { // evento de 1 dia de falta descontar o dsr da semana
                descontarDSRTupa(param.getEntidadeCodigo(), param.getRegistro(), param.getPeriodoInicio(), param.getPeriodoFim(), contexto);
            } else {
                // Delegates to descontarDSR with the parameter's dates as the window.
                descontarDSR(param, contexto);
            }
            
            /**
             * Depois de tudo calculado, devemos persistir todos os eventos.
             */
            persistEventos(contexto.getEventos());
        }
    }

    /**
     * Recalculates one day as a DSR day and freezes it afterwards.
     */
    @Override
    public void calculateComoDSR(final Ponto ponto, final Usuario usuarioLogado) throws BusinessException {
    	recalcular(ponto, true, usuarioLogado);
    }
    
    /**
     * Recalculates one day as a non-DSR day, which also makes the context ignore holiday and DSR
     * handling for it.
     */
    @Override
    public void calculateComoNaoDSR(final Ponto ponto, final Usuario usuarioLogado) throws BusinessException {
    	recalcular(ponto, false, usuarioLogado);
    }
    
    /**
     * Reloads the ponto by codigo so the instance edited below is managed, wipes that day's
     * avisos, eventos and banco de horas entries, then runs a fixed step sequence for that day
     * alone.
     */
    private void recalcular(Ponto ponto, final boolean dsr, final Usuario usuarioLogado) throws BusinessException {
    	ponto = em.find(Ponto.class, ponto.getCodigo());
    	
    	// precisa limpar o ponto de eventos e avisos tambem
    	deletePontosAvisos(ponto);
    	// Both bulk deletes run before the context is built and the steps add new eventos for the
    	// day.
    	deletePontosEventos(ponto);
    	cleanupBancoHorasLancamentos(ponto.getEntidadeCodigo(), ponto.getRegistro(), ponto.getData(), ponto.getData());

    	// a condicao de manter ou nao o dsr está na variavel dsr
        calculeData.setTarget(ponto.getEntidadeCodigo(), ponto.getRegistro(), ponto.getData(), ponto.getData(), usuarioLogado, ponto.getReferenciaCodigo());
        // setTarget gets the same date as start and end plus the ponto's reference code, so the
        // target period is that single day; the context then uses only this ponto for DSR.
        CalculePontoContext contexto = new CalculePontoContext(calculeData);
        contexto.setUseOnlyPontoToDSR(true);
        
        contexto.setPonto(ponto);
        // As in calculate, a day that is not calculable (frozen for the calculation, odd punches)
        // is left alone; the removals above are rolled back with it.
        if (!contexto.isPontoCalculable()) {
            throw new BusinessExceptionRollbackEJB(String.format("O dia %s não pode ser recalculado: está congelado para o cálculo ou tem batidas ímpares.",
                    SIPDateUtil.toString(ponto.getData())));
        }
        
        // One flag drives two settings: the ponto's DSR marker and, inverted, ignoreFeriadoAndDsr;
        // calculateComoNaoDSR gives dsr false and ignoreFeriadoAndDsr true.
        ponto.setDsr(dsr);
        contexto.setIgnoreFeriadoAndDsr(!dsr);
        // Hours run first, then overtime, night premium and absences; the journey's jornadaLivre
        // flag picks the free or fixed overtime and absence calculators, so the ponto must have a
        // jornada.
        new CalculatorOfHorasOnPonto(contexto).execute();
        if (ponto.getJornada().getJornadaLivre()) {
            new CalculatorOfHorasExtrasOnJornadaLivre(contexto).execute();
        } else {
            new CalculatorOfHorasExtrasOnJornadaFixa(contexto).execute();
        }
        new CalculatorOfAdicionalNoturno(contexto).execute();
        if (ponto.getJornada().getJornadaLivre()) {
            new CalculatorOfFaltaOnJornadaLivre(contexto).execute();
        } else {
            new CalculatorOfFaltaOnJornadaFixa(contexto).execute();
        }
        
        // The day is marked congelar; the error message above names a frozen day as one that
        // cannot be recalculated.
        ponto.setCongelar(true);
        
        calculatorService.save(contexto.getAvisos());
        persistEventos(contexto.getEventos());
        
        // Merged without a flush; the changes are written when the container's transaction
        // commits.
        em.merge(ponto);
    }

    /**
     * The month fase is the lowest-ordinal fase among the context's pontos, starting from
     * DISPONIVEL_FOLHA, so an empty list leaves the month at DISPONIVEL_FOLHA.
     */
    private void updatePontoMesFase(final PontoMes pontoMes, final CalculePontoContext context) {
        CalculoPontoFase fase = CalculoPontoFase.DISPONIVEL_FOLHA;

        for (Ponto ponto : context.getPontos()) {
            final CalculoPontoFase faseAtual = ponto.getFase();
            if (faseAtual.ordinal() < fase.ordinal()) {
                fase = faseAtual;
            }

            // Scanning stops at the first NAO_CALCUALDO, after that fase has entered the minimum
            // if it is lower.
            if (faseAtual == CalculoPontoFase.NAO_CALCUALDO) {
                //don't need be analyst to others
                break;
            }
        }

        pontoMes.setFase(fase);
    }

    /**
     * With onlySummarize set nothing is deleted, so earlier eventos, avisos and banco de horas
     * entries stay and persistEventos later merges over matching keys.
     */
    private void cleanupToCalcule(CalculateUserParam param) {
        if (!param.getOnlySummarize()) {
            calculatorService.deletePontoAvisosOfCalcule(param);

            calculatorService.deleteEventos(param);
            
            cleanupBancoHorasLancamentos(param.getEntidadeCodigo(), param.getRegistro(), param.getPeriodoInicio(), param.getPeriodoFim()); 
        }
    }

    /**
     * Adapts the parameter object to the date-based overload.
     */
    private void descontarDSR(final CalculateUserParam param, final CalculePontoContext contexto) throws BusinessException {
        descontarDSR(param.getEntidadeCodigo(), param.getRegistro(), param.getPeriodoInicio(), param.getPeriodoFim(), contexto);
    }

    /**
     * Recalcula o DSR baseado no vinculo do trabalhador.
     */
    private void descontarDSR(String entidadeCodigo, String registro, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, CalculePontoContext contexto) throws BusinessException {
        // Picks one of four rules from the vinculo's descontarDsrInjustificada setting: at least 2
        // hours of unjustified absence in a week, one full-day absence in a week, full absence
        // around rest days, or absence of half the expected hours. Any other setting adds nothing.
        // The first two scan pontos reloaded from the database, and the other two work on the
        // context's pontos.
        final BasePontoData informacoes = contexto.getInformacoes();
        
        final DescontarDsrInjustificadaVinculo descontarDsrInjustificadaVinculo = DescontarDsrInjustificadaVinculo.of(informacoes.getDescontarDsrInjustificada());
        if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaApartirDe2Horas() || descontarDsrInjustificadaVinculo.isCartaoPontoFaltaDe1Dia()) {
            // The window runs from the Monday on or before the period start to the Sunday on or
            // before the period end, so only whole Monday-to-Sunday weeks are scanned; a period
            // from a Wednesday to the Tuesday six days later scans the Monday before it up to the
            // Sunday inside it.
            final Date primeiraSegundaAntesDaData = getPrimeiraSegundaAntesDaData(primeiroDiaFrequencia);
            final Date primeiroDomingoAntesDaData = getPrimeiroDomingoAntesDaData(ultimoDiaFrequencia);
            // Pontos come back in date order with their eventos fetched, and they include what
            // calculate flushed.
            final List<Ponto> pontosDoTrabalhador = getPontoDoTrabalhador(entidadeCodigo, registro, primeiraSegundaAntesDaData, primeiroDomingoAntesDaData);
            
            if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaApartirDe2Horas()) {
                // Running total of unjustified absence since the last Sunday, reset at every
                // Sunday whether or not a discount is posted.
                Duration totalDeFaltas = Duration.ZERO;
                for (final Ponto ponto : pontosDoTrabalhador) {
                	final boolean isSunday = SIPDateUtil.isSunday(ponto.getData());

                    if (isSunday) {
                        // getStandardHours truncates, so 1h59m of absence counts as 1 and does not
                        // qualify, while 2h00m does.
                        if (totalDeFaltas.getStandardHours() >= 2L) {
                            boolean descontarDSR = false;
                            // Looks back seven days from this Sunday for a day with normal hours,
                            // none worked, no afastamento and no justified falta; that day's
                            // normal hours become the discount amount.
                            Ponto pontoFalta = getPontoWithFaltaInjustificadaInWeek(pontosDoTrabalhador, ponto.getData(), contexto);
                            Duration descontoFalta = Duration.ZERO;
                            if (pontoFalta != null) {
                                descontarDSR = true;
                                descontoFalta = pontoFalta.getHorasNormais();
                            }
                            // A FÉRIAS or FERIAS aviso on the Sunday itself, compared after
                            // toUpperCase, cancels the discount.
                            if (ponto.getAvisos() != null) {
                                for (PontoAviso aviso : ponto.getAvisos()) {
                                    if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            // A ponto facultativo on the absence day also cancels it; with no
                            // absence day the comparison is against null and never matches.
                            if (contexto.getPontosFacultativos() != null) {
                                for (PontoFacultativo pontoFacultativo : contexto.getPontosFacultativos()) {
                                    if (pontoFacultativo.getPontofacultativoPK().getData().equals((pontoFalta != null) ? pontoFalta.getData() : null)) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            // The evento is posted on the Sunday ponto, so the context's current
                            // ponto is moved to it first.
                            if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                        		contexto.setPonto(ponto);
                        		contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                            }
                        }
                        totalDeFaltas = Duration.ZERO;
                    } else {
                        // Weekday totals come from getTotalDeFaltas, which counts only FALTA-type
                        // eventos classed FALTA_INJUSTIFICADA.
                        totalDeFaltas = (getTotalDeFaltas(ponto.getEventos()).plus(totalDeFaltas));
                    }
                }
            } else {
                // faltouUmDia is set by any non-Sunday day with a full unjustified absence and
                // cleared at the Sunday that consumes it, so each week is judged on its own.
                boolean faltouUmDia = false;
                for (final Ponto ponto : pontosDoTrabalhador) {
                	final boolean isSunday = SIPDateUtil.isSunday(ponto.getData());

                    if (isSunday) {
                        if (faltouUmDia) {
                            boolean descontarDSR = false;
                            Ponto pontoFalta = getPontoWithFaltaInjustificadaInWeek(pontosDoTrabalhador, ponto.getData(), contexto);
                            Duration descontoFalta = Duration.ZERO;
                            if (pontoFalta != null) {
                                descontarDSR = true;
                                descontoFalta = pontoFalta.getHorasNormais();
                            }
                            if (ponto.getAvisos() != null) {
                                for (PontoAviso aviso : ponto.getAvisos()) {
                                    if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            if (contexto.getPontosFacultativos() != null) {
                                for (PontoFacultativo pontoFacultativo : contexto.getPontosFacultativos()) {
                                    if (pontoFacultativo.getPontofacultativoPK().getData().equals((pontoFalta != null) ? pontoFalta.getData() : null)) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                                                
                            if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                                // This rule requires an evento code on the vinculo and stops the
                                // calculation with a BusinessException when it is missing.
                                if (evento == null) {
                                    throw new BusinessException("Não foi definido um código de evento para DSR no cadastro do vinculo: Codigo do vinculo => " + informacoes.getVinculoCodigo());
                                }
                            	contexto.setPonto(ponto);
                            	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                            }
                            faltouUmDia = false;
                        }
                    } else if (existsFaltaIntegral(contexto, ponto)) {
                        // existsFaltaIntegral also moves the context's current ponto to this day.
                        faltouUmDia = true;
                    }
                    
                }
            }
        } else if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaAntesEDepois()) {
        	// Rule for full absences around rest days, applied over the context's pontos.
        	verifyFaltaInIntervalContinuos(contexto);
        } else if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaMetadeHorasPrevistasDia()) {
        	// Rule for absence of at least half the day's expected hours.
        	verifyFaltaInHalfOfExpectedHoursOfDay(contexto);
        }
    }
    
    /**
     * Walks the context's pontos in order, tracking for each block of days between DSR days the
     * largest normal hours seen and whether any day had unjustified absence of at least half its
     * normal hours. At each DSR day a flagged block gets a discount of that largest value, unless
     * the DSR day has an afastamento or already carries the evento. An 8h day with 4h of absence
     * qualifies, because 4h equals 8h divided by 2.
     */
    private void verifyFaltaInHalfOfExpectedHoursOfDay(final CalculePontoContext contexto) {
        boolean descontarDSR = false;
        // Falls back to the falta parameter's day evento when the vinculo defines none.
        Evento evento = calculeData.getEvento(contexto.getInformacoes().getEventoDescontoDSRFaltaInjustificada());
        if (evento == null && contexto.getParametroFalta() != null) {
        	evento = contexto.getParametroFalta().getEventoDias();
        }
        
        Duration horasNormais = Duration.ZERO;
        
    	for (final Ponto ponto : contexto.getPontos()) {
    		contexto.setPonto(ponto);
			// CalculatorOfDsr decides whether the day is DSR from the context's DSR base date and
			// the journey values the context returns after setPonto.
			final CalculatorOfDsr dsrCalc = new CalculatorOfDsr(contexto.getDataBaseDsr().toDate(), ponto.getData(), contexto.getJornada(), contexto.getJornadaDia());
    		
    		if (dsrCalc.isDsr()) {
    			if (descontarDSR) {
    				if (!hasAfastamento(contexto, ponto) && !existsDescontoDSR(contexto, ponto, evento)) {
            			// Replaces the context's unjustified faltas with a single DSR discount;
            			// the eventos it returns are also removed through the EntityManager, so
            			// they are deleted and not only dropped from the context.
            			for (PontoEvento pontoEvento : contexto.removeAllFaltasInjustificadas()) {
            				em.remove(pontoEvento);
            			}
            			contexto.addEventoAsFalta(evento, horasNormais, contexto.getUsuarioLogado());
    				}
    			}
    			descontarDSR = false;
    			horasNormais = Duration.ZERO;
    			// The flag and maximum reset at every DSR day, so each block is judged separately,
    			// and the DSR day itself is never checked for absence.
    			continue;

    		} else if (ponto.getHorasNormais().isLongerThan(horasNormais)) {
    			// The discount uses the longest normal-hours day of the block, not the absent
    			// day's hours.
    			horasNormais = ponto.getHorasNormais();
    		}
    		
    		final List<PontoEvento> eventos = ponto.getEventos();
			if (eventos != null && eventos.size() > 0) {
    			final Duration faltaOfDay = getTotalDeFaltas(ponto.getEventos());
    			
    			// Needs positive absence and positive normal hours; dividedBy(2) is
    			// whole-millisecond division, so 7h01m of normal hours gives a threshold of
    			// 3h30m30s.
    			if (faltaOfDay.isLongerThan(Duration.ZERO) 
    					&& ponto.getHorasNormais().isLongerThan(Duration.ZERO) 
    					&& (faltaOfDay.isEqual(ponto.getHorasNormais().dividedBy(2L)) 
    							|| faltaOfDay.isLongerThan(ponto.getHorasNormais().dividedBy(2L)))) {
    				descontarDSR = true;
    			}
			}
    	}
    	
    }
    
    /**
     * Variant chosen for one entity identifier in calculate. Under the 2-hour rule it behaves like
     * descontarDSR, and under the antes-e-depois rule it calls verifyFaltaInIntervalContinuos.
     * Past those checks it runs a Friday, Monday and holiday scan that can post discounts on
     * Saturdays, Sundays and holidays, and a setting outside the guard's three rules adds nothing.
     */
    private void descontarDSRTupa(String entidadeCodigo, String registro, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, CalculePontoContext contexto) throws BusinessException {
        final BasePontoData informacoes = contexto.getInformacoes();
        final DescontarDsrInjustificadaVinculo descontarDsrInjustificadaVinculo = DescontarDsrInjustificadaVinculo.of(informacoes.getDescontarDsrInjustificada());
        // The guard admits the antes-e-depois rule too, so it goes through the window set up below
        // before reaching its own branch.
        if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaApartirDe2Horas() || descontarDsrInjustificadaVinculo.isCartaoPontoFaltaDe1Dia()  || descontarDsrInjustificadaVinculo.isCartaoPontoFaltaAntesEDepois()) {        	        	
            final Date primeiraSegundaAntesDaData = getPrimeiraSegundaAntesDaData(primeiroDiaFrequencia);
            final Date primeiroDomingoAntesDaData = getPrimeiroDomingoAntesDaData(ultimoDiaFrequencia);
            final List<Ponto> pontosDoTrabalhador = getPontoDoTrabalhador(entidadeCodigo, registro, primeiraSegundaAntesDaData, primeiroDomingoAntesDaData);
            
            if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaApartirDe2Horas()) {
                Duration totalDeFaltas = Duration.ZERO;
                for (final Ponto ponto : pontosDoTrabalhador) {
                	final boolean isSunday = SIPDateUtil.isSunday(ponto.getData());

                    if (isSunday) {
                        if (totalDeFaltas.getStandardHours() >= 2L) {
                            boolean descontarDSR = false;
                            Ponto pontoFalta = getPontoWithFaltaInjustificadaInWeek(pontosDoTrabalhador, ponto.getData(), contexto);
                            Duration descontoFalta = Duration.ZERO;
                            if (pontoFalta != null) {
                                descontarDSR = true;
                                descontoFalta = pontoFalta.getHorasNormais();
                            }
                            if (ponto.getAvisos() != null) {
                                for (PontoAviso aviso : ponto.getAvisos()) {
                                    if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            if (contexto.getPontosFacultativos() != null) {
                                for (PontoFacultativo pontoFacultativo : contexto.getPontosFacultativos()) {
                                    if (pontoFacultativo.getPontofacultativoPK().getData().equals((pontoFalta != null) ? pontoFalta.getData() : null)) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                            	contexto.setPonto(ponto);
                            	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                            }
                        }
                        totalDeFaltas = Duration.ZERO;
                    } else {
                        totalDeFaltas = (getTotalDeFaltas(ponto.getEventos()).plus(totalDeFaltas));
                    }
                }	
            } else if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaAntesEDepois()) {
            	verifyFaltaInIntervalContinuos(contexto);
            } else if (descontarDsrInjustificadaVinculo.isCartaoPontoFaltaMetadeHorasPrevistasDia()) {
            	verifyFaltaInHalfOfExpectedHoursOfDay(contexto);
            } else {
                // A day counts as absent here when it has normal hours and none worked. A Friday
                // absence discounts the Saturday and Sunday that follow. A Monday absence
                // discounts the Saturday and Sunday before it, posted at the next Saturday, Sunday
                // or holiday reached. An absence next to a holiday discounts that holiday.
                boolean faltouSexta = false;
                boolean faltouSegunda = false;
                boolean faltaAntesDoFeriado = false;
                boolean faltaDepoisDoFeriado = false;
                // Placeholders until a Monday absence or a holiday neighbour replaces them; the
                // field checks further down keep a placeholder Saturday or Sunday from receiving
                // an evento.
                Ponto pontoSabado = new Ponto();
                Ponto pontoDomingo = new Ponto();
                Ponto pontoFeriado = new Ponto();
                // Index loop because neighbours are read by position, i-1 and i-2 for a Monday and
                // i+1 and i-1 for other weekdays; positions match days only when the list holds
                // one ponto per consecutive date.
                for (int i = 0; i <= pontosDoTrabalhador.size() - 1; i++) {
                    final Ponto ponto = pontosDoTrabalhador.get(i);
                    
                    final boolean isFriday = ponto.getDiaSemana().isEqual(ParametroHoraExtraDiaSemanaDSR.SEXTA_FEIRA);
                    final boolean isSaturday = ponto.getDiaSemana().isEqual(ParametroHoraExtraDiaSemanaDSR.SABADO);
                    final boolean isSunday = ponto.getDiaSemana().isEqual(ParametroHoraExtraDiaSemanaDSR.DOMINGO);
                    final boolean isMonday = ponto.getDiaSemana().isEqual(ParametroHoraExtraDiaSemanaDSR.SEGUNDA_FEIRA);
                    final boolean isHoliday = ponto.getFeriado();
                    
                    // Saturdays, Sundays and holidays are where the pending flags are settled.
                    if (isSunday || isSaturday || isHoliday) {
                        boolean descontarDSR = false;
                        // On a weekend day the absence search looks only at Mondays and Fridays of
                        // the past seven days; on a holiday the empty list lets any weekday match.
                        Ponto pontoFalta = getPontoWithFaltaInjustificadaInWeek(pontosDoTrabalhador, ponto.getData(), contexto, !isHoliday ? (Arrays.asList(PontoDiaSemana.SEGUNDA_FEIRA, PontoDiaSemana.SEXTA_FEIRA)) : (new ArrayList<PontoDiaSemana>()));
                        Duration descontoFalta = Duration.ZERO;
                        if (pontoFalta != null) {
                            descontarDSR = true;
                            descontoFalta = pontoFalta.getHorasNormais();
                        }
                        if (ponto.getAvisos() != null) {
                            for (PontoAviso aviso : ponto.getAvisos()) {
                                if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                    descontarDSR = false;
                                }
                            }
                        }
                        if (contexto.getPontosFacultativos() != null) {
                            for (PontoFacultativo pontoFacultativo : contexto.getPontosFacultativos()) {
                                if (pontoFacultativo.getPontofacultativoPK().getData().equals((pontoFalta != null) ? pontoFalta.getData() : null)) {
                                    descontarDSR = false;
                                }
                            }
                        }
                        // The Monday flag wins over the Friday and holiday flags, and FÉRIAS
                        // avisos on the remembered Saturday or Sunday also cancel its discount.
                        if (faltouSegunda) {
                                                        
                            if (pontoDomingo.getAvisos() != null) {
                                for (PontoAviso aviso : pontoDomingo.getAvisos()) {
                                    if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                        descontarDSR = false;
                                    }
                                }
                            }

                            if (pontoSabado.getAvisos() != null) {
                                for (PontoAviso aviso : pontoSabado.getAvisos()) {
                                    if (aviso.getAviso().toUpperCase().contains("FÉRIAS") || aviso.getAviso().toUpperCase().contains("FERIAS")) {
                                        descontarDSR = false;
                                    }
                                }
                            }
                            
                            if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                                if (evento == null) {
                                    throw new BusinessException("Não foi definido um código de evento para DSR no cadastro do vinculo: Codigo do vinculo => " + informacoes.getVinculoCodigo());
                                }

                                // An evento is posted only when the remembered Saturday has its
                                // key fields and lies in the calculated period; a period starting
                                // on a Sunday leaves the Saturday before it out, while that Sunday
                                // still qualifies.
                                if (pontoSabado.getCodigo() != null
                                        && pontoSabado.getData() != null
                                        && pontoSabado.getEntidadeCodigo() != null
                                        && pontoSabado.getReferenciaCodigo() != null
                                        && pontoSabado.getRegistro() != null
                                        && SIPDateUtil.isBetween(pontoSabado.getData(), primeiroDiaFrequencia, ultimoDiaFrequencia)) {
                                	contexto.setPonto(pontoSabado);
                                	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                                }

                                if (pontoDomingo.getCodigo() != null
                                        && pontoDomingo.getData() != null
                                        && pontoDomingo.getEntidadeCodigo() != null
                                        && pontoDomingo.getReferenciaCodigo() != null
                                        && pontoDomingo.getRegistro() != null
                                        && SIPDateUtil.isBetween(pontoDomingo.getData(), primeiroDiaFrequencia, ultimoDiaFrequencia)) {
                                	contexto.setPonto(pontoDomingo);
                                	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                                }

                            }
                            faltouSegunda = false;
                        } else if (faltouSexta) {                        	
                        	if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                                if (evento == null) {
                                    throw new BusinessException("Não foi definido um código de evento para DSR no cadastro do vinculo: Codigo do vinculo => " + informacoes.getVinculoCodigo());
                                }
                            	contexto.setPonto(ponto);
                            	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                            	
                                if (isSunday) {
                                    faltouSexta = false;
                                }
                        	} else {
                        		faltouSexta = false;
                        	}
                        } else if (faltaAntesDoFeriado || faltaDepoisDoFeriado) {
                        	// Holiday flags: each weekend day or holiday reached with a qualifying
                        	// absence posts again on pontoFeriado, and the flags clear only on a
                        	// Sunday that posts.
                        	if (descontarDSR) {
                                Evento evento = calculeData.getEvento(informacoes.getEventoDescontoDSRFaltaInjustificada());
                                if (evento == null) {
                                    throw new BusinessException("Não foi definido um código de evento para DSR no cadastro do vinculo: Codigo do vinculo => " + informacoes.getVinculoCodigo());
                                }
                            	contexto.setPonto(pontoFeriado);
                            	contexto.addEventoAsFalta(evento, descontoFalta, contexto.getUsuarioLogado());
                                
                                if (isSunday) {
                                    faltaAntesDoFeriado = false;
                                    faltaDepoisDoFeriado = false;
                                }
                            }
                        }
                    } else if ((ponto.getHorasNormais().getMillis() > 0) && (ponto.getHorasTrabalhadas().getMillis() == 0)) {
                        // Friday and Monday absences set their flags; any other weekday checks
                        // whether its neighbours are holidays.
                        if (isFriday) {
                            faltouSexta = true;
                        } else if (isMonday) {
                            faltouSegunda = true;
                            if (i > 0) {
                                // The two positions before the Monday are taken as its Sunday and
                                // Saturday.
                                pontoDomingo = pontosDoTrabalhador.get(i - 1);
                            }
                            if (i > 1) {
                                pontoSabado = pontosDoTrabalhador.get(i - 2);
                            }
                        } else {
                            // The next day being a holiday marks an absence before it, and the
                            // previous day being one marks an absence after it; when both hold,
                            // the previous day ends up as pontoFeriado.
                            if (pontosDoTrabalhador.get(i + 1).getFeriado()) {
                                pontoFeriado = pontosDoTrabalhador.get(i + 1);
                                faltaAntesDoFeriado = true;
                            }
                            if (i > 0 && pontosDoTrabalhador.get(i - 1).getFeriado()) {
                                pontoFeriado = pontosDoTrabalhador.get(i - 1);
                                faltaDepoisDoFeriado = true;
                            }
                        }
                    }                    
                }
            }
        }
    }

    /**
     * Scans in list order for the first day in the seven days back from dataReferencia with normal
     * hours, none worked, not both facultativo and feriado, no afastamento and no justified falta
     * on that date. A day with a justified falta is skipped and the search goes on, and a null
     * list gives null.
     */
    private Ponto getPontoWithFaltaInjustificadaInWeek(final List<Ponto> pontosDoTrabalhador, final Date dataReferencia, final CalculePontoContext contexto) {
        Ponto pontoInjustificado = null;

        if (pontosDoTrabalhador != null) {
            for (Ponto ponto : pontosDoTrabalhador) {
                // The lower bound depends only on dataReferencia (for a Sunday, the previous
                // Sunday); SIPDateUtil.isBetween decides how the bounds are treated.
                Date dataDomingoAnterior = DateUtils.addDays(dataReferencia, -7);
                if (SIPDateUtil.isBetween(ponto.getData(), dataDomingoAnterior, dataReferencia)) {
                    if (ponto.getHorasTrabalhadas().getMillis() == 0 && ponto.getHorasNormais().getMillis() != 0) {
                        if (!ponto.getPontoFacultativo() || !ponto.getFeriado()) {
                            if (!hasAfastamento(contexto, ponto)) {
                                pontoInjustificado = ponto;
                                for (Falta falta : contexto.getFaltasJustificadas()) {
                                    if (falta.getData().equals(ponto.getData())) {
                                        pontoInjustificado = null;
                                        break;
                                    }
                                }
                                if (pontoInjustificado != null) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }

        return pontoInjustificado;
    }
    
    /**
     * Same search limited to the given weekdays, where an empty list means any day. Unlike the
     * three-argument form, a justified falta on the first candidate ends the search with null
     * instead of moving on.
     */
    private Ponto getPontoWithFaltaInjustificadaInWeek(final List<Ponto> pontosDoTrabalhador, final Date dataReferencia, final CalculePontoContext contexto, final List<PontoDiaSemana> diasSemana) {
        if (pontosDoTrabalhador != null) {
            for (Ponto ponto : pontosDoTrabalhador) {
                Date dataDomingoAnterior = DateUtils.addDays(dataReferencia, -7);
                if (SIPDateUtil.isBetween(ponto.getData(), dataDomingoAnterior, dataReferencia)) {
                    if (ponto.getHorasTrabalhadas().getMillis() == 0 && ponto.getHorasNormais().getMillis() != 0) {
                        if (!ponto.getPontoFacultativo() || !ponto.getFeriado()) {
                        	if ((diasSemana.isEmpty() || diasSemana.contains(ponto.getDiaSemana())) && !hasAfastamento(contexto, ponto)) {
	                            for (Falta falta : contexto.getFaltasJustificadas()) {
	                                if (falta.getData().equals(ponto.getData())) {
	                                    return null;
	                                }
	                            }
	                                
	                            return ponto;
	                        }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Sums the quantidades of eventos whose tipo is FALTA's id and whose evento is classed
     * FALTA_INJUSTIFICADA; an empty list gives zero.
     */
    private Duration getTotalDeFaltas(List<PontoEvento> eventos) {        
        Duration duration = Duration.ZERO;

        for (PontoEvento pontoEvento : eventos) {
            if (pontoEvento.getTipo() == (PontoEventoTipo.FALTA.getId())) {
                if (pontoEvento.getEvento().getClassificacao() == EventoClassificacao.FALTA_INJUSTIFICADA) {
                    duration = duration.plus(pontoEvento.getQuantidade());
                }
            }
        }

        return duration;
    }

    /**
     * distinct removes the duplicate Ponto rows the fetch join yields, one per evento; ascending
     * date order is what the weekly totals and the positional neighbour checks rely on.
     */
    private List<Ponto> getPontoDoTrabalhador(String entidadeCodigo, String registro, Date inicio, Date fim) {
    	final String ql = "select distinct p from Ponto p left join fetch p.eventos pe where p.entidadeCodigo = :entidadeCodigo and p.registro = :registro and p.data between :inicio and :fim order by p.data asc ";
        return em.createQuery(ql, Ponto.class).setParameter("entidadeCodigo", entidadeCodigo).setParameter("registro", registro)
                .setParameter("inicio", inicio).setParameter("fim", fim)
                .getResultList();
    }

    /**
     * Steps back one day at a time until Sunday, so a Sunday comes back unchanged and a Saturday
     * goes back six days; the weekday is read in the JVM's default time zone. Its callers pass the
     * period's end date.
     */
    private Date getPrimeiroDomingoAntesDaData(final Date primeiroDiaFrequencia) {
        DateTime primeiroDomingoAntesDaData = new DateTime(primeiroDiaFrequencia);

        while (primeiroDomingoAntesDaData.dayOfWeek().get() != DateTimeConstants.SUNDAY) {
            primeiroDomingoAntesDaData = primeiroDomingoAntesDaData.minusDays(1);
        }

        return primeiroDomingoAntesDaData.toDate();
    }

    /**
     * Same walk back to a Monday: a Wednesday goes back two days, and a Monday stays as it is.
     */
    private Date getPrimeiraSegundaAntesDaData(final Date primeiroDiaFrequencia) {
        DateTime primeiroDomingoAntesDaData = new DateTime(primeiroDiaFrequencia);

        while (primeiroDomingoAntesDaData.dayOfWeek().get() != DateTimeConstants.MONDAY) {
            primeiroDomingoAntesDaData = primeiroDomingoAntesDaData.minusDays(1);
        }

        return primeiroDomingoAntesDaData.toDate();
    }

    /**
     * setMaxResults(1) keeps getSingleResult from failing on more than one row; with no row,
     * NoResultException becomes null, which calculate treats as nothing to calculate.
     */
    private PontoMes getPontoMes(final String entidadeCodigo, final String registro, final Integer referencia) {
        try {
        	final String sql = "select distinct pm from PontoMes pm where pm.pontoMesPK.entidade = :entidade and pm.pontoMesPK.registro = :registro and pm.pontoMesPK.referencia = :referencia and pm.incorporarCalculoFolha = false ";
            return em.createQuery(sql, PontoMes.class)
                    .setParameter("entidade", entidadeCodigo)
                    .setParameter("registro", registro)
                    .setParameter("referencia", referencia)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (NoResultException e) {
            return null;

        }
    }

    
    /**
     * Matches a PontoMes whose reference's frequency interval holds both the start and the end
     * date, so a range spanning two references finds none.
     */
    private PontoMes getPontoMes(CalculateUserParam param) {
        try {
        	final String ql = "select pm from PontoMes pm left join pm.referencia r where pm.pontoMesPK.entidade = :entidade and pm.pontoMesPK.registro = :registro and :inicio between r.primeiroDiaFreq and r.ultimoDiaFreq and :fim between  r.primeiroDiaFreq and r.ultimoDiaFreq ";

            return em.createQuery(ql, PontoMes.class)
                    .setParameter("entidade", param.getEntidadeCodigo())
                    .setParameter("registro", param.getRegistro())
                    .setParameter("inicio", param.getPeriodoInicio())
                    .setParameter("fim", param.getPeriodoFim())
                    .setMaxResults(1)
                    .getSingleResult();
            
        } catch (NoResultException e) {
            // Blank PontoMes flagged for incorporation, so the caller's check skips the
            // calculation.
            return PontoMes.createBlankWithIncorporar(true);
        }
    }
    
    /**
     * Bulk JPQL deletes by ponto; they bypass the persistence context, so PontoEvento and
     * PontoAviso instances already loaded are not updated.
     */
    private void deletePontosEventos(Ponto ponto) {
    	final String ql = "delete from PontoEvento pe where pe.ponto = :ponto";
        em.createQuery(ql)
        	.setParameter("ponto", ponto)
        .executeUpdate();
    }
    
    private void deletePontosAvisos(Ponto ponto) {
    	final String ql = "delete from PontoAviso pa where pa.ponto = :ponto";
        em.createQuery(ql)
        	.setParameter("ponto", ponto)
        .executeUpdate();
    }
    
    /*
    	Desconta o DSR dos dias sem jornada quando os dias com jornada ao redor deles tiverem falta integral
    */
    private void verifyFaltaInIntervalContinuos(final CalculePontoContext contexto) {
    	// Nothing to do unless some ponto of the context has a full-day unjustified absence.
    	if (existsFaltaIntegral(contexto)) {
	    	final Map<Ponto, List<Ponto>> mapPontosSemJornada = new HashMap<>();
	    	
	    	for (final Ponto ponto : contexto.getPontos()) {
				// Rest days here are days without a jornadaDia, holidays and pontos facultativos;
				// each one is mapped to its working neighbours.
				if (ponto.getJornadaDia() == null
						|| ponto.getFeriado()
						|| ponto.getPontoFacultativo()) {
		    		mapPontosSemJornada.put(ponto, getTwoPontosWithJornadaBetweenDescanso(ponto, contexto.getPontos()));
					}
			}
	    	
	    	// HashMap order is unspecified, so the rest days are sorted by date before any
	    	// discount is posted.
	    	final List<Ponto> keysPontosSemJornada = new ArrayList<>(mapPontosSemJornada.keySet());
	    	Collections.sort(keysPontosSemJornada, new Comparator<Ponto>() {
                @Override
                public int compare(final Ponto p1, final Ponto p2) {
                    return p1.getData().compareTo(p2.getData());
                }
            });
	    	
	    	for (final Ponto keyPonto : keysPontosSemJornada) {
	    		// allHasFaltaIntegral returns false for an empty neighbour list, so a rest day with
	    		// no working neighbours is skipped.
	    		if (allHasFaltaIntegral(contexto, mapPontosSemJornada.get(keyPonto))) {
	    			// Set here because allHasFaltaIntegral leaves the context on the last
	    			// neighbour it checked.
	    			contexto.setPonto(keyPonto);
	    			keyPonto.getFeriado().booleanValue();
	    			keyPonto.getPontoFacultativo().booleanValue();

	                Evento evento = calculeData.getEvento(contexto.getInformacoes().getEventoDescontoDSRFaltaInjustificada());
	                boolean isGeneric = false;
	                
	                // A generic journey blocks the discount further down.
	                if (contexto.getJornada() != null) {
	                	isGeneric = contexto.getJornada().getGenerica();
	                }
	                
	                // Evento fallback order: the vinculo's evento, then the falta parameter's day
	                // evento, then the evento of the first neighbour's full absence.
	                if (evento == null) {
	                	if (contexto.getParametroFalta() != null) {
	                		evento = contexto.getParametroFalta().getEventoDias();
	                	} else {
	                		// Reached only when neither the vinculo nor the falta parameter gives
	                		// an event. It takes the event from the first neighbour's full-day
	                		// unjustified absence. allHasFaltaIntegral guarantees the list is
	                		// not empty and that absence exists.
	                		evento = getEventoFaltaInjustificadaOfPonto(mapPontosSemJornada.get(keyPonto).listIterator().next());
	                	}
	                }
	                
	    			// existsDescontoDSR sets the current ponto to the rest day again, so the
	    			// removal and the new evento both apply to it.
	    			if (!hasAfastamento(contexto, keyPonto) && !existsDescontoDSR(contexto, keyPonto, evento) && !isGeneric) {
	            		for (final PontoEvento pontoEvento : contexto.removeAllFaltasInjustificadas()) {
	            			em.remove(pontoEvento);
	            		}
	    				// The amount is the first neighbour's normal hours: the last working day
	    				// before the rest day, or the first one after it when none comes before.
	    				contexto.addEventoAsFalta(evento, mapPontosSemJornada.get(keyPonto).listIterator().next().getHorasNormais(), contexto.getUsuarioLogado());
	    			}
	    		}
	    	}
    	}
    }

    /**
     * Returns true as soon as one ponto of the context qualifies; each check moves the context's
     * current ponto.
     */
    private boolean existsFaltaIntegral(final CalculePontoContext contexto) {
        for (final Ponto ponto : contexto.getPontos()) {
            if (existsFaltaIntegral(contexto, ponto)) {
                return true;
            }
        }
        return false;
    }

    // Falta injustificada que cobre todas as horas normais do dia, sem falta justificada no dia
    private boolean existsFaltaIntegral(final CalculePontoContext contexto, final Ponto ponto) {
        // The current ponto is replaced before the check and stays changed after return; the
        // justified-falta test reads the context's faltas for the day, not the ponto's own
        // eventos.
        contexto.setPonto(ponto);
        if (ponto.getEventos() != null) {
            for (final PontoEvento pontoEvento : ponto.getEventos()) {
                // Equal to or longer than the day's normal hours counts as full, so on a day with
                // zero normal hours any unjustified falta evento matches, even one of zero length.
                if (pontoEvento.getEvento() != null
                        && pontoEvento.getEvento().getClassificacao().isFaltaInjustificada()
                        && (pontoEvento.getQuantidade().isEqual(ponto.getHorasNormais())
                                || pontoEvento.getQuantidade().isLongerThan(ponto.getHorasNormais()))
                        && contexto.getFaltasJustificadasOfDay().size() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves the context's current ponto to this day, then returns true when any of its eventos
     * carries the given evento.
     */
    private boolean existsDescontoDSR(final CalculePontoContext contexto, final Ponto ponto, final Evento evento) {
        contexto.setPonto(ponto);
        if (ponto.getEventos() != null) {
            for (final PontoEvento pontoEvento : ponto.getEventos()) {
                if (pontoEvento.getEvento().equals(evento)) {
                    return true;
                }
            }
        }
        return false;
    }

    // False for an empty list: a rest day with no working neighbours has no absence to follow.
    private boolean allHasFaltaIntegral(final CalculePontoContext contexto, final List<Ponto> pontos) {
        if (pontos.isEmpty()) {
            return false;
        }
        for (final Ponto ponto : pontos) {
            if (!existsFaltaIntegral(contexto, ponto)) {
                return false;
            }
        }
        return true;
    }

    // Afastamento sem data final continua em aberto a partir da data inicial
    private boolean hasAfastamento(final CalculePontoContext contexto, final Ponto ponto) {
        // Both ends are inclusive: a day equal to the start or the end date counts as covered.
        for (final FrequenciaVO afastamento : contexto.getAfastamentos()) {
            if (afastamento.getDataInicial().compareTo(ponto.getData()) <= 0
                    && ponto.getData().compareTo(afastamento.getDataFinal() != null ? afastamento.getDataFinal() : ponto.getData()) <= 0) {
                return true;
            }
        }
        return false;
    }

    /*
    	Retorna o ultimo dia com jornada antes do descanso e o primeiro depois dele;
    	sem dia posterior, usa o penultimo dia com jornada anterior
    */
    private List<Ponto> getTwoPontosWithJornadaBetweenDescanso(final Ponto descanso, final List<Ponto> allPontos) {
        // Walks allPontos in their order: working days before the rest day slide through the last
        // and next-to-last slots, the last one is added when the rest day is reached, and working
        // days after it are appended until two are collected. Fri work, Sat rest, Sun rest, Mon
        // work gives [Fri, Mon] for Saturday; with nothing after the rest day the result is the
        // two working days before it, nearest first.
        final List<Ponto> intervalos = new ArrayList<>();
        Ponto penultimoComJornada = null;
        Ponto ultimoComJornada = null;

        for (final Ponto ponto : allPontos) {
            if (ponto.equals(descanso)) {
                if (ultimoComJornada != null) {
                    intervalos.add(ultimoComJornada);
                }
            } else if (ponto.getJornadaDia() != null && !ponto.getFeriado() && !ponto.getPontoFacultativo()) {
                // Once anything is collected, or when a working day is not before the rest day,
                // the day counts as a neighbour after it; with no working day before, the first
                // two after are returned.
                if (intervalos.size() == 0 && ponto.getData().before(descanso.getData())) {
                    penultimoComJornada = ultimoComJornada;
                    ultimoComJornada = ponto;
                } else {
                    intervalos.add(ponto);
                }
            }

            if (intervalos.size() == 2) {
                break;
            }
        }

        // Applied only when fewer than two neighbours were found; the list can still end with zero
        // or one entry.
        if (intervalos.size() < 2 && penultimoComJornada != null) {
            intervalos.add(penultimoComJornada);
        }

        return intervalos;
    }

    /**
     * Returns the evento of the first unjustified falta that covers the day's normal hours, or
     * null when there is none.
     */
    private Evento getEventoFaltaInjustificadaOfPonto(final Ponto ponto) {
        if (ponto.getEventos() != null) {
            for (final PontoEvento pontoEvento : ponto.getEventos()) {
                if (pontoEvento.getEvento().getClassificacao().isFaltaInjustificada()
                        && (pontoEvento.getQuantidade().isEqual(ponto.getHorasNormais())
                                || pontoEvento.getQuantidade().isLongerThan(ponto.getHorasNormais()))) {
                    return pontoEvento.getEvento();
                }
            }
        }
        return null;
    }

    /**
     * The ocorrência type is named after a generic journey, or "Hora Atividade" when the journey
     * day is flagged hora atividade, has no afastamento, and is not a holiday unless also
     * facultativo. The later rule overrides the earlier, and an empty name adds nothing.
     */
    private void verifyAutomaticOcorrencia(final CalculePontoContext contexto, final Ponto ponto) {
        String nome = "";

        if (ponto.getJornada() != null && ponto.getJornada().getGenerica()) {
            nome = ponto.getJornada().getNome();
        }

        if (ponto.getJornadaDia() != null
                && ponto.getJornadaDia().getHoraAtividade()
                && !hasAfastamento(contexto, ponto)
                && (!ponto.getFeriado() || ponto.getPontoFacultativo())) {
            nome = "Hora Atividade";
        }

        if (!nome.equals("")) {
            final TipoOcorrencia tipo = calculatorService.getTipoOcorrenciaByNome(nome);
            // The type is looked up by name; an unknown name, or one already recorded on this
            // ponto, adds nothing, so recalculating does not duplicate it.
            if (tipo != null && !pontoOcorrenciaService.doesExistBy(ponto.getCodigo(), tipo.getId())) {
                final PontoTipoOcorrencia ocorrencia = new PontoTipoOcorrencia.Builder()
                        .withPonto(ponto)
                        .withTipoOcorrencia(tipo)
                        .isInsertedAutomatilly()
                        .build();
                pontoOcorrenciaService.salvar(ocorrencia, true);
            }
        }
    }

}
