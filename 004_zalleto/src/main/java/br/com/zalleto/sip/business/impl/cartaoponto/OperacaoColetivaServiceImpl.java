/*
 * Applies one collective operation (add, remove or replace a time-card event) to many workers at
 * once, and lists the candidate workers for it. listarOperacoesFiltrada builds the
 * OperacaoColetivaFiltro rows. processarOperacao then sends each row to the add, remove or replace
 * routine that matches the configured type. Each routine loads the worker's Ponto days in the
 * selected date range, keys them by date text and reloads each day's events. It then changes the
 * source event, and for replace also the target event. It ends by freezing the day so its totals
 * are not recalculated.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.cartaoponto.OperacaoColetivaService;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoEventoTipo;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.Duration;

/**
 * Calls to this bean run with any caller transaction suspended, so the changes are persisted
 * through the injected services rather than under one transaction opened here.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class OperacaoColetivaServiceImpl implements Serializable, OperacaoColetivaService {

	private static final long serialVersionUID = 8913298055630198885L;

	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	@EJB
	private PontoEventoServiceImpl pontoEventoService;
	@EJB
	private PontoServiceImpl pontoService;

	/**
	 * Rows are handled one at a time in list order; an exception on one row stops the loop, and
	 * the rows already handled stay processed.
	 */
	@Override
	public void processarOperacao(OperacaoColetivaConfiguracao configuracao, List<OperacaoColetivaFiltro> filtrados) {

		for (OperacaoColetivaFiltro filtrado : filtrados) {
			process(configuracao, filtrado);
		}

	}

	/**
	 * The workers are the rows the configuration's filter lists at the moment of the call.
	 */
	@Override
	public void process(OperacaoColetivaConfiguracao configuracao) {
		processarOperacao(configuracao, listarOperacoesFiltrada(configuracao.getFilterEntity()));
	}

	@Override
	public List<OperacaoColetivaFiltro> listarOperacoesFiltrada(FilterEntity entity) {
		// Builds one OperacaoColetivaFiltro per PontoMes of the given entity and reference. The
		// left joins keep a row even when a related worker, shift, job or location is missing, in
		// which case the matching names come back null. The $P clauses are filled from the
		// FilterEntity by FilterQueryBuilder.
		return new FilterQueryBuilder(entity, em)
				.query("select $R{ "
						+ "  [pm.pontoMesPK.registro], "
						+ "  [new br.com.zalleto.sip.persistence.vo.cartaoponto.OperacaoColetivaFiltro("
						+ "       pm.pontoMesPK.entidade, "
						+ "       pm.pontoMesPK.registro, "
						+ "       tr.matricula, "
						+ "       tr.contrato, "
						+ "       tr.nome, "
						+ "       pm.jornadaCodigo, "
						+ "       jo.nome, "
						+ "       pm.cargoCodigo,"
						+ "       ca.nome,"
						+ "       pm.divisaoCodigo,"
						+ "       di.nome,"
						+ "       pm.subdivisaoCodigo,"
						+ "       su.nome,"
						+ "       pm.localTrabalhoCodigo,"
						+ "       lo.nome,"
						+ "       pm.vinculoCodigo,"
						+ "       vi.nome"
						+ "   )]"
						+ "}"
						+ "from PontoMes pm "
						+ "left join pm.referencia re "
						+ "left join pm.trabalhador tr "
						+ "left join pm.jornada jo "
						+ "left join pm.cargo ca "
						+ "left join pm.divisao di "
						+ "left join pm.subdivisao su "
						+ "left join pm.localTrabalho lo "
						+ "left join pm.vinculo vi "
						+ "where pm.pontoMesPK.entidade = :entidadeCodigo "
						+ "and pm.pontoMesPK.referencia = :referenciaCodigo "
						+ "and $P{[registro],[pm.pontoMesPK.registro],[:registro]} "
						+ "and $P{[matricula],[tr.matricula],[:matricula]} "
						+ "and $P{[nome],[tr.nome],[:nome]} "
						+ "and $P{[cargo],[pm.cargo],[:cargo]} "
						+ "and $P{[jornada],[pm.jornada],[:jornada]} "
						+ "and $P{[divisao],[pm.divisao],[:divisao]} "
						+ "and $P{[subdivisao],[pm.subdivisao],[:subdivisao]} "
						+ "and $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} "
						+ "and $P{[vinculo],[pm.vinculo],[:vinculo]} "
				)
				.build()
				.getResultList();
	}

	private void process(OperacaoColetivaConfiguracao configuracao, OperacaoColetivaFiltro filtrado) {
		// A null type throws NullPointerException here, because switching on an enum dereferences
		// it.
		switch (configuracao.getTipo()) {
			case ADICIONAR:
				processAdicionar(configuracao, filtrado);
				break;
			case REMOVER:
				processRemover(configuracao, filtrado);
				break;
			case SUBSTITUIR:
				processSubstituir(configuracao, filtrado);
				break;
		}
	}

	private void processAdicionar(OperacaoColetivaConfiguracao configuracao, OperacaoColetivaFiltro filtro) {
		// One builder serves every date of this worker. Before each build, ponto and quantidade
		// are set again, so a new event never keeps the previous day's Ponto.
		final PontoEvento.Builder builder = new PontoEvento.Builder()
				.entidade(filtro.getEntidade())
				.registro(filtro.getRegistro())
				.evento(configuracao.getEventoSourceCodigo())
				.quantidade(TimeUtils.toDuration(configuracao.getQuantidade()))
				.tipo(PontoEventoTipo.of(configuracao.getEventoSource().getClassificacao()))
				.referencia(configuracao.getReferencia().getCodigo())
				.isInseridoManualmente()
				.status(StatusEventosPonto.APROVADO);
		
		final Map<String, Ponto> pontoMap = getPontoMap(configuracao, filtro);		
		
		for (Date dataSelecionada : configuracao.getDatas()) {
			final String dataSelecionadaLiteral = SIPDateUtil.toString(dataSelecionada);
			if (pontoMap.containsKey(dataSelecionadaLiteral)) {
				final Ponto ponto = pontoMap.get(dataSelecionadaLiteral);

				// Events are reloaded from storage so the lookup below sees what is already saved
				// for this day.
				ponto.setEventos(pontoEventoService.findListBy(ponto.getCodigo()));
				final PontoEvento pontoEvento = ponto.getPontoEventoIfExists(configuracao.getEventoSourceCodigo());
				// With no event of this code yet, a new one is created. Otherwise the configured
				// amount is added to the existing one; for example, 2h on file plus 1h configured
				// gives 3h.
				if (pontoEvento == null) {
					builder.ponto(ponto);
					final PontoEvento novoPontoEvento = builder
							.quantidade(TimeUtils.toDuration(configuracao.getQuantidade()))
							.build();
					final boolean isNew = true;
					pontoEventoService.save(novoPontoEvento, isNew);
					ponto.getEventos().add(novoPontoEvento);
				} else {
					pontoEvento.addQuantidade(TimeUtils.toDuration(configuracao.getQuantidade()));
					pontoEvento.setInseridoManual(Boolean.TRUE);
					final boolean isNew = false;
					pontoEventoService.save(pontoEvento, isNew);
					ponto.getEventos().add(pontoEvento);
				}

				// Every day that has a Ponto is frozen after the event changes, whichever branch
				// ran.
				congelarPonto(ponto);
			}
		}
	}

	/**
	 * Keeps only the Ponto whose date falls on the same day as a selected date, keyed by the same
	 * date text the callers build. If two Ponto share a date text, the later one in the query
	 * result replaces the earlier.
	 */
	private Map<String, Ponto> getPontoMap(OperacaoColetivaConfiguracao configuracao,  OperacaoColetivaFiltro filtro) {
		final Map<String, Ponto> pontoMap = new HashMap<>();
		for (Ponto ponto : getPontos(configuracao, filtro)) {
			if (containsDate(configuracao.getDatas(), ponto.getData())) {
				pontoMap.put(SIPDateUtil.toString(ponto.getData()), ponto);
			}
		}
		return pontoMap;
	}

	/**
	 * The match uses the calendar day and ignores the time; commons-lang3 throws
	 * IllegalArgumentException if either date is null.
	 */
	private boolean containsDate(List<Date> dateList, Date date) {
		for (Date dateItem : dateList) {
			if (DateUtils.isSameDay(dateItem, date)) {
				return true;
			}
		}
		return false;
	}

	private List<Ponto> getPontos(OperacaoColetivaConfiguracao configuracao, OperacaoColetivaFiltro filtro) {
		final String ql = "select p from Ponto p "
				+ "where p.entidadeCodigo = :entidade "
				+ "and p.registro = :registro "
				+ "and p.data between :inicio and :fim ";
		// The range runs from the first to the last element of getDatas, so the list must be in
		// ascending order, or days will be missed.
		return em.createQuery(ql, Ponto.class)
				.setParameter("entidade", filtro.getEntidade())
				.setParameter("registro", filtro.getRegistro())
				.setParameter("inicio", SIPUtil.getFirstItem(configuracao.getDatas()))
				.setParameter("fim", SIPUtil.getLastItem(configuracao.getDatas()))
				.getResultList();
	}

	private void processRemover(OperacaoColetivaConfiguracao configuracao, OperacaoColetivaFiltro filtro) {
		final Map<String, Ponto> pontoMap = getPontoMap(configuracao, filtro);		
		
		for (Date dataSelecionada : configuracao.getDatas()) {
			final String dataSelecionadaLiteral = SIPDateUtil.toString(dataSelecionada);
			if (pontoMap.containsKey(dataSelecionadaLiteral)) {
				final Ponto ponto = pontoMap.get(dataSelecionadaLiteral);

				ponto.setEventos(pontoEventoService.findListBy(ponto.getCodigo()));
				final PontoEvento pontoEvento = ponto.getPontoEventoIfExists(configuracao.getEventoSourceCodigo());
				// When the worker has no source event that day, nothing is changed and the day is
				// not frozen.
				if (pontoEvento != null) {
					final boolean isNew = false;
					switch (configuracao.getTipoQuantidade()) {
						// TUDO deletes the event. NO_MAXIMO removes the configured amount from it.
						// OQUE_EXCEDE calls setMaxQuantidade with the configured amount.
						case TUDO:
							pontoEventoService.delete(pontoEvento.getPontoEventoPK());
							ponto.getEventos().remove(pontoEvento);
							break;
						case NO_MAXIMO:
							pontoEvento.removeQuantidade(TimeUtils.toDuration(configuracao.getQuantidade()));
							pontoEvento.setInseridoManual(Boolean.TRUE);
							pontoEventoService.save(pontoEvento, isNew);
							ponto.getEventos().add(pontoEvento);							
							break;
						case OQUE_EXCEDE:
							pontoEvento.setMaxQuantidade(TimeUtils.toDuration(configuracao.getQuantidade()));
							pontoEvento.setInseridoManual(Boolean.TRUE);
							pontoEventoService.save(pontoEvento, isNew);
							ponto.getEventos().add(pontoEvento);														
							break;
					}
					
					congelarPonto(ponto);
				}

			}
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	private void processSubstituir(OperacaoColetivaConfiguracao configuracao, OperacaoColetivaFiltro filtro) {
		// The builder targets the target event code. The tipo is null when no target event is
		// configured.
		final PontoEvento.Builder builder = new PontoEvento.Builder()
				.entidade(filtro.getEntidade())
				.registro(filtro.getRegistro())
				.evento(configuracao.getEventoTargetCodigo())
				.tipo(configuracao.getEventoTarget() != null ? PontoEventoTipo.of(configuracao.getEventoTarget().getClassificacao()) : null)
				.referencia(configuracao.getReferencia().getCodigo())
				.isInseridoManualmente()
				.status(StatusEventosPonto.APROVADO);
		
		final Map<String, Ponto> pontoMap = getPontoMap(configuracao, filtro);		
		
		for (Date dataSelecionada : configuracao.getDatas()) {
			final String dataSelecionadaLiteral = SIPDateUtil.toString(dataSelecionada);
			if (pontoMap.containsKey(dataSelecionadaLiteral)) {
				final Ponto ponto = pontoMap.get(dataSelecionadaLiteral);

				ponto.setEventos(pontoEventoService.findListBy(ponto.getCodigo()));
				final PontoEvento pontoEvento = ponto.getPontoEventoIfExists(configuracao.getEventoSourceCodigo());
				if (pontoEvento != null) {
					builder.ponto(ponto);
					// The target event may be absent (null); createOrUpdate then builds a new one
					// from the builder.
					final PontoEvento novoPontoEvento = ponto.getPontoEventoIfExists(configuracao.getEventoTargetCodigo());
					final Duration quantidadeAtual = pontoEvento.getQuantidade();
					Duration quantidadeConf = TimeUtils.toDuration(configuracao.getQuantidade());
					final boolean isNew = false;
					
					switch (configuracao.getTipoQuantidade()) {
						case TUDO:
							// The source event is deleted and its whole amount is moved to the
							// target; for example, 4h on the source creates 4h on the target, or
							// adds 4h to it. Each call commits on its own, so the target is saved
							// first: a failure there leaves the source with its hours.
							createOrUpdate(builder, novoPontoEvento, pontoEvento.getQuantidade());
							pontoEventoService.delete(pontoEvento.getPontoEventoPK());
							ponto.getEventos().remove(pontoEvento);
							break;
						case NO_MAXIMO:
							// At most the configured amount is moved: 5h current with 3h configured
							// removes 3h from the source and gives 3h to the target; 2h current
							// moves the whole 2h.
							final Duration quantidadeMovida = quantidadeAtual.isLongerThan(quantidadeConf) ? quantidadeConf : quantidadeAtual;
							createOrUpdate(builder, novoPontoEvento, quantidadeMovida);
							pontoEvento.removeQuantidade(quantidadeMovida);
							pontoEvento.setInseridoManual(Boolean.TRUE);
							pontoEventoService.save(pontoEvento, isNew);
							ponto.getEventos().add(pontoEvento);
							break;
						case OQUE_EXCEDE:
							// Moves only the excess. For example, 5h current with 3h configured
							// gives quantidadeConf = 2h: 2h is removed from the source and 2h is
							// given to the target.
							if (quantidadeAtual.isLongerThan(quantidadeConf)) {		
								quantidadeConf = quantidadeAtual.minus(quantidadeConf);
								createOrUpdate(builder, novoPontoEvento, quantidadeConf);
								
								pontoEvento.removeQuantidade(quantidadeConf);
								pontoEvento.setInseridoManual(Boolean.TRUE);
								pontoEventoService.save(pontoEvento, isNew);
							} 
							break;						
					}

					congelarPonto(ponto);
				}
			}
		}
	}
	
	/**
	 * A null event means a new one is built with the given amount and saved as new. An existing
	 * one gets the amount added and is saved as an update.
	 */
	private void createOrUpdate(PontoEvento.Builder builder, PontoEvento pontoEvento, Duration quantidade) {
		if (pontoEvento == null) {
			final boolean isNew = true;
			pontoEvento = builder
					.quantidade(quantidade)
					.build();
			pontoEventoService.save(pontoEvento, isNew);
		} else {
			final boolean isNew = false;
			pontoEvento.addQuantidade(quantidade);
			pontoEventoService.save(pontoEvento, isNew);
		}
	}
	
	/**
	 * Same as the three-argument form, and also writes qtdeDia to the new or existing event.
	 */
	private void createOrUpdate(PontoEvento.Builder builder, PontoEvento pontoEvento, Duration quantidade, Double qtdeDia) {
		if (pontoEvento == null) {
			final boolean isNew = true;
			pontoEvento = builder
					.quantidade(quantidade)
					.quantidadeDia(qtdeDia)
					.build();
			pontoEventoService.save(pontoEvento, isNew);
		} else {
			final boolean isNew = false;
			pontoEvento.addQuantidade(quantidade);
			pontoEvento.setQuantidadeDia(qtdeDia);
			pontoEventoService.save(pontoEvento, isNew);
		}
	}

	/**
	 * Sets both freeze flags and then persists the day.
	 */
	private void congelarPonto(Ponto ponto) {
		ponto.setCongelar(Boolean.TRUE);
		ponto.setCongelarCalculo(Boolean.TRUE);
		pontoService.save(ponto);
	}

}
