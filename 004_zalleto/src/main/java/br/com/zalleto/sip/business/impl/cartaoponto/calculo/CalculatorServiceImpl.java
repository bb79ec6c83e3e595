/*
 * Reads and rewrites the time-card data of one worker, identified by entidade plus registro, for a
 * reference period. The data covers daily Ponto rows, their events, warnings, occurrence links,
 * extra columns and hour-bank movements. Read methods suspend any transaction and fetch-join the
 * associations they return. Write methods join the caller's transaction and mostly use JPQL bulk
 * deletes and updates. Those statements skip rows protected by a frozen flag, a manual-entry flag
 * or a month already released to payroll. Ids for new motivos and warnings come from GenIdService
 * sequences before the entities are persisted or merged.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.calculo;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CalculatorService;
import br.com.zalleto.sip.business.impl.cartaoponto.PontoOcorrenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.BancoHoraMovimento;
import br.com.zalleto.sip.persistence.entity.Ponto;
import br.com.zalleto.sip.persistence.entity.PontoAviso;
import br.com.zalleto.sip.persistence.entity.PontoAvisoFase;
import br.com.zalleto.sip.persistence.entity.PontoColunaExtra;
import br.com.zalleto.sip.persistence.entity.PontoEvento;
import br.com.zalleto.sip.persistence.entity.PontoMesPK;
import br.com.zalleto.sip.persistence.entity.PontoMotivo;
import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.StatusEventosPonto;
import br.com.zalleto.sip.persistence.vo.PontoColunaExtraDecorator;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;

/**
 * Stateless session bean. Methods without a TransactionAttribute use the container default
 * REQUIRED, so their bulk statements join the caller's transaction and roll back with it.
 */
@Stateless
public class CalculatorServiceImpl implements CalculatorService {

	/**
	 * Container-managed entity manager for the sipwebPU unit. Bulk JPQL statements sent through it
	 * go straight to the database and do not refresh entities already loaded in the persistence
	 * context.
	 */
	@PersistenceContext(unitName = "sipwebPU")
	private EntityManager em;

	/**
	 * Supplies numeric ids from named sequences (GEN_PONTOMOTIVO, GEN_PONTO_AVISOS) for entities
	 * that need an id before persist or merge.
	 */
	@EJB
	private GenIdService genIdService;
	
	/**
	 * Records each change of the payroll-release flag made by the single-worker
	 * disponibilizarParaFolhaPagamento.
	 */
	@EJB
	private PontoMesLogService pontoMesLogService;
	
	/**
	 * Occurrence saves and deletes are delegated here instead of going through em directly.
	 */
	@EJB
	private PontoOcorrenciaService pontoOcorrenciaService;

	/**
	 * Loads every daily Ponto of one worker in one reference, ordered by date. distinct is needed
	 * because fetching the motivos collection repeats a Ponto once per motivo in the joined rows.
	 * NOT_SUPPORTED suspends any caller transaction during the read.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<Ponto> getPontos(String entidadeCodigo, Integer referenciaCodigo, String registro) {
		String ql = "select distinct pt "
				+ "from Ponto pt "
				+ "left join fetch pt.jornadaDia left join fetch pt.jornada "
				+ "left join fetch pt.motivos "
				+ "where pt.entidadeCodigo = :entidadeCodigo "
				+ "and pt.referencia.codigo = :referenciaCodigo "
				+ "and pt.registro = :registro "
				+ "order by pt.data";
		return em.createQuery(ql, Ponto.class)
				.setParameter("referenciaCodigo", referenciaCodigo)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("registro", registro)
				.getResultList();
	}
	
	/**
	 * Returns the single Ponto whose data falls on the calendar day of data, with jornada, motivos
	 * and pontoMes fetched. getSingleResult throws NoResultException when the worker has no row
	 * that day, and NonUniqueResultException when distinct still yields more than one.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Ponto getPontoByData(String entidadeCodigo, Integer referenciaCodigo, String registro, Date data) {
		
		StringBuilder ql = new StringBuilder();
		ql.append("select distinct pt ");
		ql.append("from Ponto pt ");
		ql.append("left join fetch pt.jornadaDia ");
		ql.append("left join fetch pt.jornada ");
		ql.append("left join fetch pt.motivos ");
		ql.append("left join fetch pt.pontoMes ");
		ql.append("where pt.entidadeCodigo = :entidadeCodigo ");
		ql.append("and pt.referencia.codigo = :referenciaCodigo ");
		ql.append("and pt.registro = :registro ");
		ql.append("and pt.data >= :dataInicio and pt.data < :dataFim ");
		ql.append("order by pt.data");
		TypedQuery<Ponto> query = em.createQuery(ql.toString(), Ponto.class)
				 .setParameter("entidadeCodigo", entidadeCodigo)
				 .setParameter("referenciaCodigo", referenciaCodigo)
				 .setParameter("registro", registro);
		
		// The window is midnight of the day inclusive to midnight of the next day exclusive. For
		// data at 14:30 on some day, dataInicio is 00:00 that day and dataFim is 00:00 the next
		// day, so any time of day stored in pt.data matches.
		query.setParameter("dataInicio", DateUtils.truncate(data, Calendar.DATE));
		query.setParameter("dataFim", DateUtils.addDays(DateUtils.truncate(data, Calendar.DATE), 1));
		return query.getSingleResult();
	}

	/**
	 * Saves the pontos and then relinks their clock punches. The motivos get their ids inside
	 * updatePontoMotivos before the merge writes them.
	 */
	@Override
	public void updatePontos(List<Ponto> pontos) {
		updatePontoMotivos(pontos);
		updatePontoAfdBatidas(pontos);
	}
	
	/**
	 * Runs the same two steps as updatePontos. It also returns the motivos that received a new id
	 * in this call, so the caller can tell inserted motivos from existing ones.
	 */
	@Override
	public List<PontoMotivo> updatePontosAndPontoMotivo(List<Ponto> pontos) {
		List<PontoMotivo> pontoMotivosNovos = updatePontoMotivos(pontos);
		updatePontoAfdBatidas(pontos);
		
		return pontoMotivosNovos;
	}
	
	/**
	 * Gives every motivo with a null id a fresh GEN_PONTOMOTIVO value, then merges its Ponto. The
	 * ids are set before em.merge so the merged copy carries them. Motivos that already have an id
	 * are merged unchanged and are not returned. An empty list returns an empty list.
	 */
	private List<PontoMotivo> updatePontoMotivos(List<Ponto> pontos){
		List<PontoMotivo> pontoMotivosNovos = new ArrayList<>();
		
		for (Ponto ponto : pontos) {
			for (PontoMotivo motivo : ponto.getMotivos()) {
				if (motivo.getId() == null) {
					motivo.setId(genIdService.getNext("GEN_PONTOMOTIVO").intValue());
					
					pontoMotivosNovos.add(motivo);
				}
			}
			em.merge(ponto);
		}
		
		return pontoMotivosNovos;
	}
	
	/**
	 * For every non-null entry and exit time of each ponto, sets pontoCodigo on the matching
	 * PontoAfdBatidas row (same entidade, registro, data and HH:mm time). The not exists clause
	 * limits the update to the row with the highest cabecalhoId among duplicates of that punch. So
	 * when one punch appears under several headers, only the one with the highest cabecalhoId is
	 * linked.
	 */
	private void updatePontoAfdBatidas(List<Ponto> pontos){
			String ql = "update PontoAfdBatidas ba "
				+ "   set ba.pontoCodigo = (:pontoCodigo) "
				+ "where   ba.entidadeCodigo = :entidadeCodigo "
				+ "  and ba.registro = :registro "
				+ "  and ba.data = :data "
				+ "  and ba.shora = :hora "
				+ "  and not exists ( "
				+ "  select 1 from PontoAfdBatidas b2 "
				+ "  where b2.entidadeCodigo = ba.entidadeCodigo "
				+ "  and b2.registro = ba.registro "
				+ "  and b2.data = ba.data "
				+ "  and b2.shora = ba.shora "
				+ "  and b2.cabecalhoId > ba.cabecalhoId "
				+ "  )";

		// The query is built once and reused. Parameters bound for a ponto stay bound while each
		// of its punches sets data and hora and executes.
		Query query = em.createQuery(ql);
		
		for (Ponto ponto : pontos) {
			query.setParameter("pontoCodigo", ponto.getCodigo())
				 .setParameter("entidadeCodigo", ponto.getEntidadeCodigo())
				 .setParameter("registro", ponto.getRegistro());
			
			for (DateTime dateTime : getPontoBatidas(ponto)) {
				query.setParameter("data", dateTime.toDate())
					 .setParameter("hora", SIPDateUtil.toString("HH:mm", dateTime.toDate()))
					 .executeUpdate();
			}			
		}
	}
	
	/**
	 * Collects entries first, then exits, into one list and skips null slots. The order only
	 * changes the order of the updates, not their result.
	 */
	private List<DateTime> getPontoBatidas(Ponto ponto){
		List<DateTime> dateTimes = new LinkedList<>();
		for (DateTime dateTime : ponto.getEntradas()) {
			if (dateTime != null)
				dateTimes.add(dateTime);
		}
		for (DateTime dateTime : ponto.getSaidas()) {
			if (dateTime != null)
				dateTimes.add(dateTime);
		}
		return dateTimes;
	}

	/**
	 * Runs the filter query to find the PontoMes rows that match the screen filter. It then sets
	 * the payroll flag for each registro through the single-worker overload, which means one
	 * update and one log entry per row.
	 */
	@Override
	public void disponibilizarParaFolhaPagamento(
			String entidadeCodigo, 
			FilterEntity filterEntity, 
			int referencia, 
			boolean disponibilizar, 
			Integer usuarioLogado) throws BusinessException{
		
		// FilterUtils.buildQuery expands the $R, $P and $E placeholders using
		// filterEntity.getModels(); each $P clause pairs a filter key with a path and a named
		// parameter. The correlated subqueries compute per-row hour totals from PontoEvento and
		// BancoHoraMovimento inside the PontoMesVo constructor, so the argument order must match
		// that constructor.
		String jqpl = FilterUtils.buildQuery("SELECT $R{[pm.pontoMesPK.registro], "
				+ "[NEW br.com.zalleto.sip.persistence.vo.PontoMesVo("
				+ "pm.pontoMesPK.entidade, "
				+ "pm.pontoMesPK.registro, "
				+ "tr.dadosEstadoSaoPaulo.registroServidor, "
				+ "pm.pontoMesPK.referencia, "
				+ "tr.matricula, "
				+ "tr.contrato, "
				+ "tr.nome, "
				+ "tr.documentosPessoais.cpf, "
				+ "tr.documentosPessoais.pis, "
				+ "tr.documentosPessoais.rg.numero, "
				+ "tr.dataAdmissao, "
				+ "coalesce(tr.ponto.numeroCartao, ''), "
				+ "tr.ponto.dataImplantacaoCartao, "
				+ "tr.horasMes, "
				+ "pm.jornadaCodigo, "
				+ "jo.nome, "
				+ "pm.cargoCodigo, "
				+ "ca.nome, "
				+ "pm.vinculoCodigo, "
				+ "vi.nome, "
				+ "pm.divisaoCodigo, "
				+ "di.nome, "
				+ "pm.subdivisaoCodigo, "
				+ "su.nome, "
				+ "si.codigo, "
				+ "si.nome, "
				+ "pm.localTrabalhoCodigo, "
				+ "lo.nome,"
				+ "pm.horasNormais, "
				+ "pm.horasNoturnas, "
				+ "pm.horasTrabalhadas, "
				+ "pm.horasAulas, "
				+ "pm.incorporarCalculoFolha,"
				+ "coalesce((	select sum(coalesce(pe.quantidadeMillis, 0)) from PontoEvento pe "
				+ "	where pe.pontoMes = pm and pe.tipo = 'A' and pe.evento.classificacao = '24' ), 0), "
				+ "	(select coalesce(sum(s.horas), 0.0) "
				+ "   from BancoHoraMovimento s "
				+ "	left join s.sipbhParametros p "
				+ "	where s.trabalhador = tr "
				+ "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
				+ "   and s.pk.data <= re.ultimoDiaFreq "
				+ ")," 
				+ "(	"
				+ "	select coalesce(sum(s.horas), 0.0) "
				+ "   from BancoHoraMovimento s "
				+ "	left join s.sipbhParametros p "
				+ "	where s.trabalhador = tr "
				+ "	and re.codigo = s.pk.referencia "
				+ "),"
				+ "un.departamentoDespesa, "
				+ "un.nome, "
				+ "	(select coalesce(sum(s.horas), 0.0) "
				+ "   from BancoHoraMovimento s "
				+ "	left join s.sipbhParametros p "
				+ "	where s.trabalhador = tr "
				+ "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
				+ "   and s.pk.data < re.primeiroDiaFreq "
				+ ") "
				+ ")]} " 
				+ "FROM Referencia re " 
				+ "INNER JOIN re.pontoMesList pm " 
				+ "LEFT JOIN pm.trabalhador tr "
				+ "LEFT JOIN pm.jornada jo "
				+ "LEFT JOIN pm.cargo ca "
				+ "LEFT JOIN pm.vinculo vi "
				+ "LEFT JOIN pm.divisao di "
				+ "LEFT JOIN pm.subdivisao su "
				+ "LEFT JOIN pm.localTrabalho lo "
				+ "LEFT JOIN pm.grupoPonto gp "
				+ "LEFT JOIN pm.unidade un "
				+ "LEFT JOIN tr.subdivisaoItem si "
				+ "WHERE re.codigo = :referenciaCodigo "
				+ "AND $P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} "
				+ "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]} "
				+ "AND $P{[matricula],[tr.matricula],[:matricula]} "
				+ "AND $P{[contrato],[tr.contrato],[:contrato]} "
				+ "AND $P{[nome],[tr.nome],[:nome]} "
				+ "AND $P{[pis],[tr.documentosPessoais.pis],[:pis]} "
				+ "AND $P{[cpf],[tr.documentosPessoais.cpf],[:cpf]} "
				+ "AND $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} "
				+ "AND $P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} "
				+ "AND $P{[cargo],[pm.cargo],[:cargo]} "
				+ "AND $P{[jornada],[pm.jornada],[:jornada]} "
				+ "AND $P{[divisao],[pm.divisao],[:divisao]}"
				+ "AND $P{[subdivisao],[pm.subdivisao],[:subdivisao]} "
				+ "AND $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} "
				+ "AND $P{[vinculo],[pm.vinculo],[:vinculo]} "
				+ "AND $P{[horasNormais],[pm.horasNormais],[:horasNormais]} "
				+ "AND $P{[horasNoturnas],[pm.horasNoturnas],[:horasNoturnas]} "
				+ "AND $P{[horasMes],[tr.horasMes],[:horasMes]} "
				+ "AND $P{[horasSemana],[tr.horasSemanal],[:horasSemana]} "
				+ "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
				+ "AND $P{[horasAulas],[pm.horasAulas],[:horasAulas]} "
				+ "AND $P{[horasTrabalhadas],[pm.horasTrabalhadas],[:horasTrabalhadas]} "
				+ "AND $P{[jornadaNome],[concat(jo.jornadaPK.codigo, ' - ', jo.nome)],[:jornadaNome]} "
				+ "AND $P{[cargoNome],[concat(ca.cargoPK.codigo, ' - ', ca.nome)],[:cargoNome]} "
				+ "AND $P{[vinculoNome],[concat(vi.vinculoPK.codigo, ' - ', vi.nome)],[:vinculoNome]} "
				+ "AND $P{[grupoPonto],[pm.grupoPonto],[:grupoPonto]} "
				+ "AND $P{[grupoPontoNome],[concat(gp.grupoPontoPK.codigo, ' - ', gp.nome)],[:grupoPontoNome]} "
				+ "AND ("
				+ "       ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.pontoMes = pm AND $P{[evento],[pe.evento],[(:evento)]})}) "
				+ "		OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = pm.pontoMesPK.entidade "
				+ "AND f.registro = pm.pontoMesPK.registro "
				+ "AND f.data BETWEEN re.primeiroDiaFreq AND re.ultimoDiaFreq "
				+ "AND $P{[evento],[f.evento],[(:evento)]})})" 
				+ "    ) "
				+ "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ",
				filterEntity.getModels(), false);
		
		// Binds the filter's values to the named parameters left in the built query.
		TypedQuery<PontoMesVo> filterQuery = em.createQuery(jqpl, PontoMesVo.class);
		FilterUtils.setParamenters(filterEntity, filterQuery);
		
		List<PontoMesVo> pontos = filterQuery.getResultList();
		List<String> trabalhadoresSemCalculo = new ArrayList<>();
		
		// Only getRegistro() of each result is used. The projected totals are not read here.
		if(pontos.size() > 0){
			for(PontoMesVo ponto : pontos){
				disponibilizarParaFolhaPagamento(
						entidadeCodigo, 
						ponto.getRegistro(), 
						referencia, 
						disponibilizar, 
						usuarioLogado);
			}
				
			if(!trabalhadoresSemCalculo.isEmpty()){
				String message = "Não é possível disponibilizar para cálculo trabalhadores que não foram calculados.";
				throw new BusinessException(message).addContextValue("trabalhadores", trabalhadoresSemCalculo);
			}
		}
	}
	
	/**
	 * Sets incorporarCalculoFolha to disponibilizar on one worker's PontoMes in the given
	 * reference, then writes the log entry in the same transaction. The bulk update bypasses the
	 * persistence context, so a PontoMes already loaded there keeps its old flag value. The in
	 * clause receives a single string and so acts as equality.
	 */
	@Override
	public void disponibilizarParaFolhaPagamento(
			String entidadeCodigo, 
			String registro, 
			int referencia, 
			boolean disponibilizar, 
			Integer usuarioLogado) {
		String ql = "update PontoMes pm set pm.incorporarCalculoFolha = :value "
				+ "where pm.pontoMesPK.entidade = :entidade "
				+ " and pm.pontoMesPK.registro in (:registro) "
				+ "and pm.pontoMesPK.referencia = :referencia ";

		em.createQuery(ql)
				.setParameter("value", disponibilizar)
				.setParameter("entidade", entidadeCodigo)
				.setParameter("referencia", referencia)
				.setParameter("registro", registro)
				.executeUpdate();
		
		this.pontoMesLogService.createLog(disponibilizar, entidadeCodigo, registro, usuarioLogado, referencia);
	}

	/**
	 * Returns the worker's events for the reference with evento fetched. They are ordered by the
	 * ponto code from the key, so events of the same day come together.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<PontoEvento> getPontoEventos(Integer referenciaCodigo, String entidadeCodigo, String registro) {
		String ql = "select pe from PontoEvento pe join fetch pe.evento "
				+ "where pe.entidadeCodigo = :entidadeCodigo "
				+ "and pe.referenciaCodigo = :referenciaCodigo "
				+ "and pe.registro = :registro "
				+ "order by pe.pontoEventoPK.ponto ";

		return em.createQuery(ql, PontoEvento.class)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("referenciaCodigo", referenciaCodigo)
				.setParameter("registro", registro)
				.getResultList();
	}
	
	/**
	 * Works like the reference-based overload but selects by a list of ponto codes, and also
	 * fetches ponto.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<PontoEvento> getPontoEventos(String entidadeCodigo, String registro,  List<Integer> idsPonto) {
		String ql = "select pe from PontoEvento pe join fetch pe.evento join fetch pe.ponto "
				+ "where pe.entidadeCodigo = :entidadeCodigo "
				+ "and pe.pontoEventoPK.ponto in (:idsPonto) "
				+ "and pe.registro = :registro "
				+ "order by pe.pontoEventoPK.ponto ";

		return em.createQuery(ql, PontoEvento.class)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("idsPonto", idsPonto)
				.setParameter("registro", registro)
				.getResultList();
	}

	/**
	 * Marks the event as manual and sets its status before saving, which keeps it out of
	 * deleteEventos, whose filter skips inseridoManual rows. A new event is persisted with the
	 * inclusion user. For an existing event whose key was edited, the row under the original key
	 * is removed first, because merging an entity with a different primary key writes a new row
	 * rather than changing the key. The edited event is then merged with the alteration user.
	 */
	@Override
	public void savePontoEvento(
			PontoEvento pontoEvento, 
			boolean isNovoPontoEvento,
			Usuario usuarioLogado, 
			StatusEventosPonto status) {
		
		pontoEvento.setInseridoManual(true);
		pontoEvento.setStatusEnum(status);
		
		if(isNovoPontoEvento){
			pontoEvento.setUsuarioInclusao(usuarioLogado);
			em.persist(pontoEvento);
		}else{
			if(pontoEvento.getPontoEventoPK().isChanged()){
				em.remove(em.find(PontoEvento.class, pontoEvento.getChaveOriginal()));
			}
			pontoEvento.setUsuarioAlteracao(usuarioLogado);
			em.merge(pontoEvento);
		}
	}

	/**
	 * Lists the occurrence links of the worker's pontos in the reference, with tipoOcorrencia
	 * fetched. The conditions on pt in the where clause drop links without a ponto, so the left
	 * join acts as an inner join.
	 */
	@Override
	public List<PontoTipoOcorrencia> getPontoTipoOcorrencias(Integer referenciaCodigo, String entidadeCodigo,
			String registro) {
		String ql = "select po from PontoTipoOcorrencia po "
				+ "left join po.ponto pt "
				+ "left join fetch po.tipoOcorrencia "
				+ "where   pt.referenciaCodigo = :referenciaCodigo "
				+ "  and pt.entidadeCodigo = :entidadeCodigo "
				+ "  and pt.registro = :registro ";

		return em.createQuery(ql, PontoTipoOcorrencia.class)
				.setParameter("referenciaCodigo", referenciaCodigo)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("registro", registro)
				.getResultList();
	}

	/**
	 * Case-insensitive substring search over the id text joined to the name. Id 12 with nome
	 * "Falta" gives "12falta", which matches "12" and "falta" but also "2fa".
	 */
	@Override
	public List<TipoOcorrencia> getTipoOcorrenciaByCodigoOrNome(String codigoOrNome) {
		String ql = "select to from TipoOcorrencia to "
				+ "where lower(concat(cast(to.id as string), to.nome)) like lower(concat('%', :codigoOrNome, '%'))";
		return em.createQuery(ql, TipoOcorrencia.class)
				.setParameter("codigoOrNome", codigoOrNome)
				.getResultList();
	}
	
	/**
	 * Same substring search as getTipoOcorrenciaByCodigoOrNome, over the motivo id and its text.
	 */
	@Override
	public List<PontoMotivo> getPontoMotivoByCodigoOrNome(String codigoOrMotivo){
		String ql = "select to from PontoMotivo to " + 
					 "where lower(concat(cast(to.id as string), to.motivo)) like lower(concat('%', :codigoOrMotivo, '%'))";
		return em.createQuery(ql, PontoMotivo.class)
				 .setParameter("codigoOrMotivo", codigoOrMotivo)
				 .getResultList();
		
	}

	/**
	 * Exact, case-insensitive name match. Returns null when no row matches; more than one match
	 * still throws NonUniqueResultException.
	 */
	@Override
	public TipoOcorrencia getTipoOcorrenciaByNome(String nome) {
		try {
			String ql = "select to from TipoOcorrencia to where lower(to.nome) = lower(:nome)";
			return em.createQuery(ql, TipoOcorrencia.class)
					.setParameter("nome", nome)
					.getSingleResult();
		} catch (NoResultException nre) {
			return null;
		}
	}

	@Override
	public void savePontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) {
		pontoOcorrenciaService.salvar(pontoTipoOcorrencia);
	}

	/**
	 * Only the id of the argument is passed on; the delegate may raise BusinessException.
	 */
	@Override
	public void deletePontoTipoOcorrencia(PontoTipoOcorrencia pontoTipoOcorrencia) throws BusinessException {
		pontoOcorrenciaService.delete(pontoTipoOcorrencia.getId());
	}

	/**
	 * Reloads the event by its key because em.remove needs a managed instance. The manual-action
	 * flag is set on that instance just before it is removed.
	 */
	@Override
	public void deletePontoEvento(PontoEvento pontoEvento) {
		pontoEvento = em.find(PontoEvento.class, pontoEvento.getPontoEventoPK());
		pontoEvento.setManuallyAction(true);
		em.remove(pontoEvento);
	}

	/**
	 * Returns the warnings of one ponto code, read without a transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<PontoAviso> findAvisosOfPonto(Integer ponto) {
		return em.createQuery("SELECT pa FROM PontoAviso pa WHERE pa.pontoCodigo = :ponto", PontoAviso.class)
				.setParameter("ponto", ponto)
				.getResultList();
	}

	/**
	 * Returns the worker's warnings in the reference. As in getPontoTipoOcorrencias, the filter on
	 * pt leaves out warnings without a ponto.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public List<PontoAviso> getPontoAvisos(Integer referenciaCodigo, String entidadeCodigo, String registro) {
		String ql = "select pa from PontoAviso pa "
				+ "left join pa.ponto pt "
				+ "where   pa.entidade = :entidadeCodigo "
				+ "  and pa.registro = :registro "
				+ "  and pt.referenciaCodigo = :referenciaCodigo ";

		return em.createQuery(ql, PontoAviso.class)
				.setParameter("entidadeCodigo", entidadeCodigo)
				.setParameter("referenciaCodigo", referenciaCodigo)
				.setParameter("registro", registro)
				.getResultList();
	}

	/**
	 * Bulk-deletes the worker's PontoMes for the reference by its embedded key. The PontoMesPK
	 * constructor takes entidade, registro, referencia, which differs from this method's parameter
	 * order.
	 */
	@Override
	public void deletePontoMes(String entidadeCodigo, Integer referenciaCodigo, String registro) {
		PontoMesPK pk = new PontoMesPK(entidadeCodigo, registro, referenciaCodigo);
		
		String jpql = "DELETE FROM PontoMes pm WHERE pm.pontoMesPK = :pk ";
		
		Query query = em.createQuery(jpql)
				.setParameter("pk", pk);
		
		query.executeUpdate();
	}

	/**
	 * Deletes every warning, of any fase, dated inside the reference's frequency window, except
	 * those of pontos with congelar set; a null congelar counts as not frozen.
	 * deletePontoAvisosOfCalcule differs: it removes only CALCULO warnings and checks
	 * congelarCalculo instead.
	 */
	@Override
	public void deleteAllPontoAvisos(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		String jpql = "DELETE FROM PontoAviso av "
				+ "WHERE av.entidade = :entidadeCodigo "
				+ "AND av.registro = :registro "
				+ "AND av.data BETWEEN :dataInicio AND :dataFim "
				+ "AND exists ( "
				+ "	select 1 from Ponto p "
				+ "	where p = av.ponto "
				+ "	and (p.congelar = false or p.congelar is null))";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("dataInicio", referencia.getPrimeiroDiaFrequencia())
			.setParameter("dataFim", referencia.getUltimoDiaFrequencia())
			.executeUpdate();
	}

	/**
	 * Deletes the worker's motivos dated inside the frequency window, with both end dates included
	 * by between. Motivos of pontos frozen by congelar are kept.
	 */
	@Override
	public void deleteAllPontoMotivos(String entidadeCodigo, String registro, ReferenciaMinVo referenciaMin) {

		String ql = "delete from PontoMotivo pm "
					+ "where pm.entidadeCodigo = :entidadeCodigo "
					+ "and pm.registro = :registro "
					+ "and pm.data between :dataInicio "
					+ "and :dataFim "
					+ "and exists (	select 1 from Ponto p "
					+ "	where p.codigo = pm.pontoCodigo "
					+ "	and (p.congelar = false or p.congelar is null) )";
		em.createQuery(ql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("dataInicio", referenciaMin.getPrimeiroDiaFrequencia())
			.setParameter("dataFim", referenciaMin.getUltimoDiaFrequencia())
			.executeUpdate();
	}

	/**
	 * Deletes the generated events of the reference. Three kinds are kept: events with
	 * inseridoManual true, events whose PontoMes has incorporarCalculoFolha true, and events whose
	 * ponto has congelarCalculo true. A null flag counts as false in each test.
	 */
	@Override
	public void deleteEventos(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		String jpql = "DELETE FROM PontoEvento ev "
				+ "WHERE ev.entidadeCodigo = :entidadeCodigo "
				+ "AND ev.registro = :registro "
				+ "AND ev.referenciaCodigo = :referenciaCodigo "
				+ "AND (ev.inseridoManual = false or ev.inseridoManual is null) "
				+ "AND exists ( "
				+ "	select 1 from PontoMes pm "
				+ "	where pm = ev.pontoMes "
				+ "	and (pm.incorporarCalculoFolha = false or pm.incorporarCalculoFolha is null)) "
				+ "and exists (" 
				+ "	select 1 from Ponto p where " 
				+ "p = ev.ponto and (p.congelarCalculo = false or p.congelarCalculo is null) )";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("referenciaCodigo", referencia.getCodigo())
			.executeUpdate();
	}
	
	/**
	 * Keeps the same protections as the reference-based overload, but only deletes events of the
	 * ponto dated exactly ultimoDiaFrequencia, in any reference.
	 */
	@Override
	public void deleteEventos(String entidadeCodigo, String registro, Date ultimoDiaFrequencia) {
		String jpql = "DELETE FROM PontoEvento ev "
				+ "WHERE ev.entidadeCodigo = :entidadeCodigo "
				+ "AND ev.registro = :registro "
				+ "AND (ev.inseridoManual = false or ev.inseridoManual is null) "
				+ "AND exists ( "
				+ "	select 1 from PontoMes pm "
				+ "	where pm = ev.pontoMes "
				+ "	and (pm.incorporarCalculoFolha = false or pm.incorporarCalculoFolha is null)) "
				+ "and exists (" 
				+ "	select 1 from Ponto p where " 
				+ "p = ev.ponto and p.data = :ultimoDiaFrequencia and (p.congelarCalculo = false or p.congelarCalculo is null) )";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("ultimoDiaFrequencia", ultimoDiaFrequencia)
			.executeUpdate();
	}
	
	/**
	 * Resolves the reference inside the query: the smallest code among the entidade's FOLHA_MENSAL
	 * references whose frequency window contains both ends of the period. If no reference
	 * qualifies, min yields null, the equality is never true and nothing is deleted. The last
	 * clause further limits deletion to events of pontos dated inside the period.
	 */
	@Override
	public void deleteEventos(CalculateUserParam param) {
		StringBuilder jpql = new StringBuilder("DELETE FROM PontoEvento ev "
				+ "WHERE ev.entidadeCodigo = :entidadeCodigo "
				+ "AND ev.registro = :registro "
				+ "AND ev.referenciaCodigo = ("
				+ "	select min(r.codigo) from Referencia r "
				+ "	where r.entidadeCodigo = :entidadeCodigo "
				+ "	and :dataInicio between r.primeiroDiaFreq and r.ultimoDiaFreq "
				+ "	and :dataFim between r.primeiroDiaFreq and r.ultimoDiaFreq "
				+ "    and r.tipo =  '").append(ReferenciaTipo.FOLHA_MENSAL.getCodigo()).append("' )")
				.append("AND (ev.inseridoManual = false or ev.inseridoManual is null) ")
				.append("AND exists ( ")
				.append("	select 1 from PontoMes pm ")
				.append("	where pm = ev.pontoMes ")
				.append("	and (pm.incorporarCalculoFolha = false or pm.incorporarCalculoFolha is null) ")
				.append(") ")
				.append("and exists (" )
				.append("	select 1 from Ponto p where " )
				.append("p = ev.ponto and (p.congelarCalculo = false or p.congelarCalculo is null) ")
				.append(") ")
				.append("AND ev.pontoEventoPK.ponto in (select p.codigo from Ponto p where p.entidadeCodigo = :entidadeCodigo and p.data between :dataInicio and :dataFim)");

		em.createQuery(jpql.toString())
			.setParameter("entidadeCodigo", param.getEntidadeCodigo())
			.setParameter("registro", param.getRegistro())
			.setParameter("dataInicio",	param.getPeriodoInicio())
			.setParameter("dataFim", param.getPeriodoFim())
			.executeUpdate();
		
		
	}
	
	/**
	 * Deletes all events of the reference, manual ones included. It keeps only events whose
	 * PontoMes is released to payroll or whose ponto has congelar set; unlike deleteEventos, it
	 * checks congelar and not congelarCalculo.
	 */
	@Override
	public void deleteAllPontoEvento(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		String jpql = "DELETE FROM PontoEvento ev "
				+ "WHERE ev.entidadeCodigo = :entidadeCodigo "
				+ "AND ev.registro = :registro "
				+ "AND ev.referenciaCodigo = :referenciaCodigo "
				+ "AND exists ( "
				+ "	select 1 from PontoMes pm "
				+ "	where pm = ev.pontoMes "
				+ "	and (pm.incorporarCalculoFolha = false or pm.incorporarCalculoFolha is null) ) "
				+ "AND exists ( "
				+ "	select 1 from Ponto p "
				+ " where p = ev.ponto "
				+ "	and (p.congelar = false or p.congelar is null) ) ";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("referenciaCodigo", referencia.getCodigo())
			.executeUpdate();
	}

	/**
	 * em.find returns null when no TipoOcorrencia has this code.
	 */
	@Override
	public TipoOcorrencia getTipoOcorrenciaByCodigo(Integer tipoOcorrenciaCodigo) {
		return em.find(TipoOcorrencia.class, tipoOcorrenciaCodigo);
	}

	/**
	 * Builds one decorator for each pair of a worker's ponto in the reference and a
	 * PontoManutencaoParam column of the entidade, ordered by the column's ordem. The case
	 * expression passes true when no PontoColunaExtra is stored for that ponto and event, and the
	 * coalesce then passes an empty quantity. The subquery picks the highest BancoHorasParametros
	 * code whose validity covers the day, or null when none does. The arguments are positional, so
	 * they must follow the PontoColunaExtraDecorator constructor; the as aliases have no effect
	 * there.
	 */
	@Override
	public List<PontoColunaExtraDecorator> getPontoColunasExtras(Integer referencia, String entidade, String registro) {
		
		String ql = new StringBuilder()
		.append( "select new " ).append( PontoColunaExtraDecorator.class.getName() ).append( "(" )
				.append( "p.codigo as ponto," )
				.append( "p.entidadeCodigo as entidade, " )
				.append( "pa.eventoCodigo as codigoEvento, " )
				.append( "pa.columnLabel as descricao, " )
				.append( "pa.tipo as tipo, " )
				.append( "pa.ordem as ordem, " )
				.append( "p.data, " )
				.append( "pm.pontoMesPK.referencia, " )
				.append( "pm.pontoMesPK.registro, " )
				.append( "(select max(b.codigo) from BancoHorasParametros b where p.data between b.dataVigenciaInicio and b.dataVigenciaTermino), " )
				.append( "e.formula.percentual, " )
				.append( "case when exists " )
				.append( "(select c.quantidade from PontoColunaExtra c where c.pontoId = p.codigo and c.entidadeCodigo = pa.entidadeCodigo and c.eventoCodigo = pa.eventoCodigo) " )
				.append( "then false else true end, " )
				.append( "coalesce(" )
				.append( "(select c.quantidade from PontoColunaExtra c where c.pontoId = p.codigo and c.entidadeCodigo = pa.entidadeCodigo and c.eventoCodigo = pa.eventoCodigo)" )
				.append( ",''), " )
				.append( "e) " )
				.append( "from Ponto p, PontoManutencaoParam pa " )
				.append( "inner join p.pontoMes pm  " )
				.append( "left join pa.evento e  " )
				.append( "where " )
				.append( "   p.entidadeCodigo = :entidadeCodigo " )
				.append( "   and p.registro = :registro " )
				.append( "   and p.referenciaCodigo = :referenciaCodigo " )
				.append( "   and pa.entidadeCodigo = :entidadeCodigo " )
				.append( "order by pa.ordem" )
				.toString();

		return em.createQuery( ql, PontoColunaExtraDecorator.class )
				.setParameter( "entidadeCodigo", entidade )
				.setParameter( "referenciaCodigo", referencia )
				.setParameter( "registro", registro )
				.getResultList();
	}

	/**
	 * Saves each edited extra column. A new column is skipped when its quantity is zero and it is
	 * not selected, so untouched cells create no rows; otherwise it is persisted. An existing
	 * column is merged, and if its quantity is zero its stored row is then removed by a bulk
	 * delete on ponto, entidade and event code.
	 */
	@Override
	public void saveColunasExtras(List<PontoColunaExtraDecorator> colunasExtrasUnsaved) {
		for (PontoColunaExtraDecorator pontoColunaExtraDecorator : colunasExtrasUnsaved) {
			PontoColunaExtra colunaExtra = pontoColunaExtraDecorator.toColunaExtra();
			if (pontoColunaExtraDecorator.isNew()) {
				// defaultIfBlank turns null, "" and whitespace into "00:00", so all of them count
				// as a zero quantity here and in the delete test below.
				if(StringUtils.defaultIfBlank(pontoColunaExtraDecorator.getQuantidade(), "00:00").equals("00:00")
						&& pontoColunaExtraDecorator.isSelected() == false){
					continue;
				}
				em.persist(colunaExtra);
			} else {
				em.merge(colunaExtra);
				
				if(StringUtils.defaultIfBlank(pontoColunaExtraDecorator.getQuantidade(), "00:00").equals("00:00")){
					em.createQuery("delete from PontoColunaExtra e "
							+ "where e.pontoId = :pontoId "
							+ "and e.entidadeCodigo = :entidadeCodigo "
							+ "and e.eventoCodigo = :eventoCodigo ")
						.setParameter("pontoId", colunaExtra.getPontoId())
						.setParameter("entidadeCodigo", colunaExtra.getEntidadeCodigo())
						.setParameter("eventoCodigo", colunaExtra.getEventoCodigo())
						.executeUpdate();
				}
			}
		}
	}

	/**
	 * Copies the extra columns into hour-bank movements, only for columns that fall under a
	 * validity period. A zero quantity deletes the movement with that key; any other quantity
	 * builds a movement and inserts or updates it.
	 */
	@Override
	public void saveBancoDeHorasByColunaLigadas(List<PontoColunaExtraDecorator> colunas) {
		for (PontoColunaExtraDecorator coluna : colunas) {
			if(coluna.isVingenciaNotNull()){
				if(coluna.isQuantidadeZerada()){
					deleteBancoDeHorasMovimento(coluna);
				} else {
					saveBancoDeHorasMovimento(createBancoHoraMovimento(coluna));
				}
			}
		}
	}
	
	/**
	 * Deletes by every key part (entidade, registro, referencia, data, vigencia, evento), so it
	 * removes exactly the movement that createBancoHoraMovimento would build for this column.
	 */
	private void deleteBancoDeHorasMovimento(PontoColunaExtraDecorator coluna){
		String ql = "delete from BancoHoraMovimento m "
				+ "where m.pk.entidade = :entidade "
				+ "and m.pk.registro = :registro "
				+ "and m.pk.referencia = :referencia "
				+ "and m.pk.data = :data "
				+ "and m.pk.vigencia = :vigencia "
				+ "and m.pk.evento = :evento";
		
		em.createQuery(ql)
			.setParameter("entidade", coluna.getEntidadeCodigo())
			.setParameter("registro", coluna.getRegistro())
			.setParameter("referencia", coluna.getReferencia())
			.setParameter("data", coluna.getData())
			.setParameter("vigencia", coluna.getVigenciaId())
			.setParameter("evento", coluna.getEventoCodigo())
			.executeUpdate();
	}
	
	/**
	 * persist is used only when no row has this key, and merge otherwise, so saving the same
	 * column twice updates the row instead of hitting a duplicate key.
	 */
	private void saveBancoDeHorasMovimento(BancoHoraMovimento movimento){
		if(isNewMovimento(movimento)){
			em.persist(movimento);
		} else {
			em.merge(movimento);
		}
	}
	
	/**
	 * Looks the movement up in the database by primary key. A hit also loads the existing row into
	 * the persistence context, where the following merge updates it.
	 */
	private boolean isNewMovimento(BancoHoraMovimento movimento){
		return em.find(BancoHoraMovimento.class, movimento.getPk()) == null;
	}
	
	/**
	 * Copies the column's key fields and percentage into a movement and converts the quantity text
	 * to decimal hours with TimeUtils. tipoByPorcentagem is called after porcentagem has been set
	 * on the builder.
	 */
	private BancoHoraMovimento createBancoHoraMovimento(PontoColunaExtraDecorator coluna){
		return new BancoHoraMovimento.Builder()
				.data(coluna.getData())
				.entidade(coluna.getEntidadeCodigo())
				.evento(coluna.getEventoCodigo())
				.referencia(coluna.getReferencia())
				.registro(coluna.getRegistro())
				.vigencia(coluna.getVigenciaId())
				.horas(TimeUtils.toDoubleTimeAsDecimal(coluna.getQuantidade()))
				.porcentagem(coluna.getPorcentagem())	
				.tipoByPorcentagem()
				.build();
	}

	/**
	 * Turns the reference's frequency window into a CalculateUserParam and delegates to the period
	 * overload.
	 */
	@Override
	public void deletePontoAvisosOfCalcule(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		deletePontoAvisosOfCalcule(new CalculateUserParam(entidadeCodigo, registro, referencia.getPrimeiroDiaFrequencia(), 
				referencia.getUltimoDiaFrequencia(), false, null));
	}
	
	/**
	 * Removes the CALCULO-phase warnings of a single day, keeping those of pontos with
	 * congelarCalculo set.
	 */
	@Override
	public void deletePontoAvisosOfCalculeByDate(String entidadeCodigo, String registro, Date dia) {
		String jpql = "DELETE FROM PontoAviso av "
				+ "WHERE av.entidade = :entidadeCodigo "
				+ "AND av.registro = :registro "
				+ "AND av.data = :dia "
				+ "AND av.fase = :fase "
				+ "and exists ("
				+ "	select 1 from Ponto p where p = av.ponto and (p.congelarCalculo = false or p.congelarCalculo is null) )";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("dia", dia)
			.setParameter("fase", PontoAvisoFase.CALCULO)
			.executeUpdate();
	}

	/**
	 * Removes CALCULO-phase warnings dated between the period ends, both ends included. Warnings
	 * of other phases and of pontos with congelarCalculo true are kept.
	 */
	@Override
	public void deletePontoAvisosOfCalcule(CalculateUserParam param) {
		String jpql = "DELETE FROM PontoAviso av "
				+ "WHERE av.entidade = :entidadeCodigo "
				+ "AND av.registro = :registro "
				+ "AND av.data BETWEEN :dataInicio AND :dataFim "
				+ "AND av.fase = :fase "
				+ "and exists ("
				+ "	select 1 from Ponto p where p = av.ponto and (p.congelarCalculo = false or p.congelarCalculo is null) )";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", param.getEntidadeCodigo())
			.setParameter("registro", param.getRegistro())
			.setParameter("dataInicio", param.getPeriodoInicio())
			.setParameter("dataFim", param.getPeriodoFim())
			.setParameter("fase", PontoAvisoFase.CALCULO)
			.executeUpdate();
	}
	
	/**
	 * Reserves a block of avisos.size() GEN_PONTO_AVISOS ids in one call and gives them to new
	 * warnings counting down from the returned value. With three new warnings and a returned 103,
	 * they get 103, 102 and 101. Warnings that already have an id are merged and use none of the
	 * block. An empty list makes no generator call.
	 */
	@Override
	public void save(List<PontoAviso> avisos){
		if(avisos.size() > 0){
			int lastPontoAvisoCodigo = genIdService.getNext("GEN_PONTO_AVISOS", avisos.size()).intValue();
			for(PontoAviso aviso : avisos){
				if(aviso.getId() == null){
					aviso.setId(lastPontoAvisoCodigo--);
					em.persist(aviso);
				}else {
					em.merge(aviso);
				}
			}
		}
	}

	/**
	 * Maps each registro to the second projected column for workers in the reference who match the
	 * filter. A worker qualifies by situação '1' or '5', by having no demission, or by a demission
	 * on or after the window start. periodoPonto 0 uses the frequency window and periodoPonto 1
	 * uses the reference's first and last day; a null periodoPonto counts as 0. The worker also
	 * needs ponto tipo '1', a jornada and a current cargo.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Map<String, String> getRegistrosDoPonto(FilterEntity filter, String entidadeCodigo, ReferenciaMinVo referencia) {
		Query query = new FilterQueryBuilder(filter, em)
				.query("SELECT "
				+ "	$R{"
				+ "		[DISTINCT tr.trabalhadorPK.registro], "
				+ "		[DISTINCT tr.trabalhadorPK.registro, CONCAT(tr.matricula, '-', tr.contrato, ' ', tr.nome)]"
				+ "	} "
				+ "FROM Trabalhador tr WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
				+ "AND ((tr.situacao IN ('1', '5')) "
				+ "   OR ((tr.dataDemissao >= :dataInicialFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
				+ "   OR ((tr.dataDemissao >= :dataInicial) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1)) "
				+ "   OR (tr.dataDemissao is null)) "
				+ "AND (((tr.dataAdmissao <= :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
				+ "   OR ((tr.dataAdmissao <= :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "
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
				+ "AND ("
					+ "       ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade "
						+ "AND pe.registro = tr.trabalhadorPK.registro "
						+ "AND $P{[evento],[pe.evento],[(:evento)]})}) "
					+ "    OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade "
						+ "                   AND f.registro = tr.trabalhadorPK.registro "
						+ "                   AND (((f.data BETWEEN :dataInicialFreq AND :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
						+ "                       OR ((f.data BETWEEN :dataInicial AND :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "
						+ "                  AND $P{[evento],[f.evento],[(:evento)]})})     ) "
				+ "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ")
				.addParameter("entidadeCodigo", entidadeCodigo)
				.addParameter("dataInicial", referencia.getPrimeiroDia())
				.addParameter("dataFinal", referencia.getUltimoDia())
				.addParameter("dataInicialFreq", referencia.getPrimeiroDiaFrequencia())
				.addParameter("dataFinalFreq", referencia.getUltimoDiaFrequencia())
				.tailQuery("ORDER BY tr.trabalhadorPK.registro")
				.build();
		
		// Each row is read as an Object[] with registro at index 0. The HashMap does not keep the
		// ORDER BY order of the query.
		List<Object[]> returnObjects = query.getResultList();
		Map<String, String> returnMap = new HashMap<String, String>();
		for(Object[] object : returnObjects){
			returnMap.put((String)object[0], (String)object[1]);
		}
		
		return returnMap;
	}

	/**
	 * Deletes the occurrence links of the worker's pontos in the reference. Links are kept when
	 * their ponto's PontoMes is released to payroll, when the ponto has congelar set, or when a
	 * LancamentoColetivoPontoItens row still points to the occurrence.
	 */
	@Override
	public void deleteAllOcorrencias(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		String jpql = "DELETE FROM PontoTipoOcorrencia o "
				+ "WHERE o.pontoId in ( "
				+ "  select p.codigo from Ponto p where p.entidadeCodigo = :entidadeCodigo "
				+ "  AND p.registro = :registro "
				+ "  AND p.referenciaCodigo = :referenciaCodigo "
				+ "  AND not exists( "
				+ "	    select 1 from PontoMes pm "
				+ "	    where pm = p.pontoMes "
				+ "	    and coalesce(pm.incorporarCalculoFolha, 'N') = true "
				+ "  ) "
				+ "  AND coalesce(p.congelar, 'N') = false) "
				+ "AND NOT EXISTS(select i.id from LancamentoColetivoPontoItens i where i.pontoTipoOcorrencia = o) ";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("referenciaCodigo", referencia.getCodigo())
			.executeUpdate();
	}

	/**
	 * Deletes generated hour-bank entries dated between the two dates, both included.
	 * coalesce(l.inseridoManual, true) = false treats a null flag as manual, so only rows
	 * explicitly marked false are removed.
	 */
	@Override
	public void deleteAllBancoHorasLancamento(String entidadeCodigo, String registro, Date dataInicial, Date dataFinal) {
		String jpql = "DELETE FROM BancoHorasLancamento l "
				+ "WHERE l.entidadeCodigo = :entidadeCodigo "
				+ "   AND l.registro = :registro "
				+ "   AND l.dataLancto between :dataInicial and :dataFinal "
				+ "   AND coalesce(l.inseridoManual, true) = false ";

		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("dataInicial", dataInicial)
			.setParameter("dataFinal", dataFinal)
			.executeUpdate();
	}

	/**
	 * Restores dataReferencia from dataReferenciaAnterior and clears the latter, for PontoWeb rows
	 * of the worker's unreleased, unfrozen pontos in the reference. The not-null condition makes a
	 * second call change nothing; without it, a repeat call would copy the cleared null into
	 * dataReferencia.
	 */
	@Override
	public void revertDataReferenciaPontoWeb(String entidadeCodigo, String registro, ReferenciaMinVo referencia) {
		String jpql = "UPDATE PontoWeb w "
				+ "SET w.dataReferencia = w.dataReferenciaAnterior, "
				+ "w.dataReferenciaAnterior = null "
				+ "WHERE w.pontoCodigo in ( "
				+ "  select p.codigo from Ponto p where p.entidadeCodigo = :entidadeCodigo "
				+ "  AND p.registro = :registro "
				+ "  AND p.referenciaCodigo = :referenciaCodigo "
				+ "  AND not exists( "
				+ "	    select 1 from PontoMes pm "
				+ "	    where pm = p.pontoMes "
				+ "	    and coalesce(pm.incorporarCalculoFolha, 'N') = true "
				+ "  ) "
				+ "  AND coalesce(p.congelar, 'N') = false) "
				+ "AND w.dataReferenciaAnterior is not null ";
		em.createQuery(jpql)
			.setParameter("entidadeCodigo", entidadeCodigo)
			.setParameter("registro", registro)
			.setParameter("referenciaCodigo", referencia.getCodigo())
			.executeUpdate();
	}
	
	
}
