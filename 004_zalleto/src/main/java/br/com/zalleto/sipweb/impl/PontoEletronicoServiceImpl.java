/*
 * Records web time-clock punches and reads them back for lists and a report. registrarPontoWeb
 * resolves a card number to one active, authorized worker and hands the new PontoWeb to
 * PontoWebService for saving. The read methods query punches through the EntityManager in three
 * ways: by worker and reference period, by worker or subdivisions over recent days, or by entity
 * code and registration over a period. buildReportHistoricoOfBatida does not query punches itself;
 * it takes the list the caller already loaded.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.PontoWebService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.persistence.entity.PontoWeb;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.PontoWebTipo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sipweb.api.PontoEletronicoService;
import br.com.zalleto.sipweb.vo.PontoOfTrabalhadorVo;
import br.com.zalleto.sipweb.vo.PontosOfTrabalhadorVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.time.DateUtils;

@Stateless
public class PontoEletronicoServiceImpl implements PontoEletronicoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private PontoWebService pontoWebService;

    @EJB
    private JasperReportService jasperReportService;

    /**
     * Each check that fails throws a BusinessException before anything is saved.
     */
    @Override
    public void registrarPontoWeb(Date dataHora, String numeroCartao, Double latitude, Double longitude, String ip, Integer tipo) throws BusinessException {
        if (PontoWebTipo.getBy(tipo) == null) {
            throw new BusinessException("Tipo de batida inválido.");
        }
        // A card can belong to several worker rows. Active ones have situacao '1', no dismissal
        // date, or a dismissal on or after the punch time, and only the one with the latest
        // admission is kept.
        List<Trabalhador> trabalhadores = em.createQuery("SELECT t FROM Trabalhador t WHERE t.ponto.numeroCartao = :numeroCartao "
                + "AND (t.situacao = '1' OR t.dataDemissao IS NULL OR t.dataDemissao >= :data) ORDER BY t.dataAdmissao DESC", Trabalhador.class)
                .setParameter("numeroCartao", numeroCartao)
                .setParameter("data", dataHora)
                .setMaxResults(1)
                .getResultList();
        if (trabalhadores.isEmpty()) {
            throw new BusinessException("Nenhum trabalhador ativo encontrado com o cartão de ponto " + numeroCartao + ".");
        }
        Trabalhador trabalhador = trabalhadores.get(0);
        // A worker with no ponto record, or whose web-punch flag is false or null, is refused.
        if (trabalhador.getPonto() == null || !Boolean.TRUE.equals(trabalhador.getPonto().getPontoWebAutorizado())) {
            throw new BusinessException("Trabalhador não autorizado a registrar o ponto eletrônico.");
        }
        PontoWeb pontoWeb = new PontoWeb();
        pontoWeb.setTrabalhador(trabalhador);
        pontoWeb.setDataHora(dataHora);
        // The reference date is the punch day at midnight, so punches at 08:00 and 14:35 on one
        // day share the same reference.
        pontoWeb.setDataReferencia(DateUtils.truncate(dataHora, Calendar.DAY_OF_MONTH));
        pontoWeb.setLatitude(latitude);
        pontoWeb.setLongitude(longitude);
        pontoWeb.setIp(ip);
        pontoWeb.setTipo(tipo);
        pontoWebService.save(pontoWeb);
    }

    @Override
    public List<PontoWeb> getRegistrosPontoWeb(TrabalhadorPK trabalhadorPK, ReferenciaMinVo referencia) {
        // When the reference has no frequency period of its own, its first and last days are used
        // instead, so all four dates are bound.
        Date inicioFrequencia = referencia.getPrimeiroDiaFrequencia() != null ? referencia.getPrimeiroDiaFrequencia() : referencia.getPrimeiroDia();
        Date fimFrequencia = referencia.getUltimoDiaFrequencia() != null ? referencia.getUltimoDiaFrequencia() : referencia.getUltimoDia();
        return em.createQuery(PontoWeb.FIND_BY_TRABALHADOR_AND_PERIOD_REFERENCIA, PontoWeb.class)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("dataInicial", referencia.getPrimeiroDia())
                .setParameter("dataFinal", referencia.getUltimoDia())
                .setParameter("dataInicialFreq", inicioFrequencia)
                .setParameter("dataFinalFreq", fimFrequencia)
                .getResultList();
    }

    @Override
    public List<PontosOfTrabalhadorVo> findBatidasWithPontoEletronico(List<Subdivisao> subdivisoes, Trabalhador trabalhador, int dias) {
        // With neither a worker nor subdivisions there is nothing to filter by, so an empty list
        // comes back without a query.
        if (trabalhador == null && (subdivisoes == null || subdivisoes.isEmpty())) {
            return new ArrayList<>();
        }
        // A given worker takes precedence over the subdivisions. The start is today at midnight
        // minus dias days; with dias 7 on a Friday it is the previous Friday at 00:00.
        TypedQuery<Object[]> query = em.createQuery("SELECT t.trabalhadorPK, t.nome, pw.nsr, pw.dataHora FROM PontoWeb pw JOIN pw.trabalhador t "
                + "WHERE " + (trabalhador != null ? "t = :trabalhador " : "t.subdivisao IN (:subdivisoes) ")
                + "AND pw.dataHora >= :inicio ORDER BY t.nome, pw.dataHora", Object[].class)
                .setParameter("inicio", DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), -dias));
        // Only the parameter named in the chosen WHERE clause may be bound.
        if (trabalhador != null) {
            query.setParameter("trabalhador", trabalhador);
        } else {
            query.setParameter("subdivisoes", subdivisoes);
        }
        // The key is the list [primary key, name], compared element by element, so two workers
        // sharing a name stay in separate groups. The linked map keeps the query's order by name
        // and time.
        Map<List<Object>, List<PontoOfTrabalhadorVo>> pontosPorNome = new LinkedHashMap<>();
        for (Object[] linha : query.getResultList()) {
            pontosPorNome.computeIfAbsent(Arrays.asList(linha[0], linha[1]), chave -> new ArrayList<>())
                    .add(new PontoOfTrabalhadorVo((Integer) linha[2], (Date) linha[3]));
        }
        List<PontosOfTrabalhadorVo> result = new ArrayList<>();
        // Only the name goes into each result; the key serves just for grouping.
        pontosPorNome.forEach((chave, pontos) -> result.add(new PontosOfTrabalhadorVo((String) chave.get(1), pontos)));
        return result;
    }

    @Override
    public List<PontoOfTrabalhadorVo> findBatidasOfTrabalhadorWithPontoEletronico(String entidadeCodigo, String registro, Date periodoInicio, Date periodoFim) {
        // The query is typed to the result class, so rows come back as PontoOfTrabalhadorVo rather
        // than PontoWeb.
        return em.createQuery(PontoWeb.FIND_BY_REGISTRO_AND_PERIODO, PontoOfTrabalhadorVo.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("periodoInicio", periodoInicio)
                .setParameter("periodoFim", periodoFim)
                .getResultList();
    }

    @Override
    public byte[] buildReportHistoricoOfBatida(String entidadeCodigo, String registro, Date periodoInicio, Date periodoFim, List<PontoOfTrabalhadorVo> batidas) throws BusinessException {
        // The worker is looked up by its composite key and handed to the template as TRABALHADOR
        // beside the period bounds, with the punch list passed along.
        Trabalhador trabalhador = em.find(Trabalhador.class, new TrabalhadorPK(entidadeCodigo, registro));
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("TRABALHADOR", trabalhador);
        parametros.put("PERIODO_INICIO", periodoInicio);
        parametros.put("PERIODO_FIM", periodoFim);
        return jasperReportService.getByteRelatorio("reports/sipweb/historico-ponto-web", parametros, batidas);
    }
}
