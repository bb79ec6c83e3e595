/*
 * Turns externally submitted events into payroll entries. A reviewer lists and filters the pending
 * items, then approves some of them, which turns each into either an absence (Falta) or an
 * occasional entry (Eventuais) handed to CadastroEventuaisService, or rejects them, which only
 * changes their status. filtro builds the shared WHERE clause and fills the parameter map for both
 * the count and buscar, so the paged list and its total apply the same filters. The service also
 * saves, deletes and checks single entries for duplicates, offers lookups for the filter screen,
 * and renders reports through JasperReportService.
 */
package br.com.zalleto.sipweb.impl;

import br.com.zalleto.sip.business.api.CadastroEventuaisService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.business.util.report.JasperReportService;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.Eventuais;
import br.com.zalleto.sip.persistence.entity.EventuaisExterno;
import br.com.zalleto.sip.persistence.entity.EventuaisObs;
import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoEventuaisExternos;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TipoControleEventuaisDiversos;
import br.com.zalleto.sip.persistence.entity.TipoLancamentoEventuaisExterno;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.enums.geral.OrdemConsulta;
import br.com.zalleto.sipweb.api.EventuaisExternoService;
import br.com.zalleto.sipweb.vo.EventualExternoVo;
import br.com.zalleto.sipweb.vo.ReferenciaSelecionada;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.time.DateUtils;

@Stateless
public class EventuaisExternoServiceImpl implements EventuaisExternoService {

    /**
     * Name of the id sequence that salvarEventual asks GenIdService for when an entry has no id
     * yet.
     */
    private static final String GENERATOR = "GEN_EVENTUAIS_EXTERNO";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroEventuaisService eventuaisService;

    @EJB
    private GenIdService genIdService;

    @EJB
    private JasperReportService jasperReportService;

    /**
     * Builds an unsaved Falta for the given month and year; the month becomes a two-digit string,
     * so 3 is stored as "03". In the day case, 2 days for a worker with 6 effective hours gives
     * 12.0 hours. Without effective hours the hours stay null and horasLancamento is not computed.
     */
    @Override
    public Falta createFalta(EventuaisExterno eventualExterno, Integer mes, Integer ano) throws BusinessException {
        Trabalhador trabalhador = eventualExterno.getTrabalhador();
        Falta falta = new Falta.Builder()
                .comEntidadeCodigo(eventualExterno.getTrabalhadorEntidadeCodigo())
                .comRegistro(eventualExterno.getRegistro())
                .comEventoCodigo(eventualExterno.getEvento().getEventoPK().getCodigo())
                .comData(eventualExterno.getData())
                .comAno(String.valueOf(ano))
                .comMes(String.format("%02d", mes))
                .comUnidadeCodigo(trabalhador.getUnidadeCodigo())
                .comMotivo(eventualExterno.getObservacao())
                .comApenasControleFrequencia(false)
                .comTrabalhador(trabalhador)
                .comEvento(eventualExterno.getEvento())
                .build();
        // An absence is sent either in days or in hours; the other measure follows from the
        // worker's daily hours.
        if (eventualExterno.getTipoLancamento() == TipoLancamentoEventuaisExterno.DIA) {
            falta.setDias(eventualExterno.getValor());
            falta.setQuantidadeHoras(trabalhador.getHorasEfetivas() != null ? eventualExterno.getValor() * trabalhador.getHorasEfetivas().doubleValue() : null);
        } else {
            falta.setQuantidadeHoras(eventualExterno.getValor());
            // In the hour case the days come from calculaDiasWS, which reads the hours set just
            // above, so these two lines must stay in this order.
            falta.setDias(eventuaisService.calculaDiasWS(falta));
        }
        // horasLancamento is derived from the hours, so it is skipped when the day case had no
        // effective hours.
        if (falta.getQuantidadeHoras() != null) {
            falta.setHorasLancamento(eventuaisService.calculaHorasLancamento(falta));
        }
        return falta;
    }

    /**
     * Builds an unsaved single-occurrence monthly-payroll entry; the value goes into one field
     * chosen by the launch type.
     */
    @Override
    public Eventuais createEventual(EventuaisExterno eventualExterno, Usuario usuario) {
        Eventuais eventual = new Eventuais();
        eventual.setTrabalhador(eventualExterno.getTrabalhador());
        eventual.setEvento(eventualExterno.getEvento());
        eventual.setDataInicial(eventualExterno.getData());
        eventual.setControle(TipoControleEventuaisDiversos.UNICO);
        eventual.setReferenciaTipo(ReferenciaTipo.FOLHA_MENSAL);
        // The hour limits (CadastroEventuaisServiceImpl.getQuantidadeTotal) read the reference: the month of the event's date.
        eventual.setReferenciaSelecionada(new ReferenciaSelecionada(eventualExterno.getAno(), MesNomeEnum.of(eventualExterno.getMes()),
                new ReferenciaTipo[]{ReferenciaTipo.FOLHA_MENSAL}));
        eventual.setQuitado(false);
        eventual.setUsuario(usuario);
        // Quantity starts at zero so it is not null for the other types; the QUANTIDADE branch
        // overwrites it.
        eventual.setQuantidade(0d);
        TipoLancamentoEventuaisExterno tipo = eventualExterno.getTipoLancamento();
        if (tipo == TipoLancamentoEventuaisExterno.QUANTIDADE) {
            eventual.setQuantidade(eventualExterno.getValor());
        } else if (tipo == TipoLancamentoEventuaisExterno.PORCENTAGEM) {
            eventual.setPercentual(eventualExterno.getValor());
        } else if (tipo == TipoLancamentoEventuaisExterno.HORA || tipo == TipoLancamentoEventuaisExterno.DECIMAL) {
            eventual.setQuantidadeHoras(eventualExterno.getValor());
        } else {
            eventual.setValorUnitario(eventualExterno.getValor());
        }
        // The free-text observation goes in a separate EventuaisObs object attached to the entry.
        EventuaisObs obs = new EventuaisObs();
        obs.setObs(eventualExterno.getObservacao());
        eventual.setEventuaisObs(obs);
        return eventual;
    }

    /**
     * Uses the same filtro as buscar, so the total matches the pages that getEventuaisExternos
     * returns; filtro fills parametros before they are bound.
     */
    @Override
    public int getEventuaisExternosCount(Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao, Unidade unidade,
            SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem) {
        Map<String, Object> parametros = new HashMap<>();
        TypedQuery<Long> query = em.createQuery("SELECT COUNT(e) " + filtro(periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, parametros), Long.class);
        parametros.forEach(query::setParameter);
        return query.getSingleResult().intValue();
    }

    /**
     * Paging is done in the database through setFirstResult and setMaxResults, and first is
     * zero-based as JPA defines it.
     */
    @Override
    public List<EventuaisExterno> getEventuaisExternos(int first, int pageSize, Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao,
            Unidade unidade, SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem) {
        return buscar(periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, ordem)
                .setFirstResult(first)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Approves each selected entry that still exists and is awaiting review; the others are
     * skipped without error. Failures are collected per entry, prefixed with the worker and event
     * names, and thrown together after the loop, so one failure does not stop the rest.
     */
    @Override
    public void homologar(List<EventuaisExterno> eventuais, Usuario usuario) throws BusinessExceptionList {
        List<BusinessException> erros = new ArrayList<>();
        for (EventuaisExterno selecionado : eventuais) {
            // Reloads the entry so the status check and update act on the managed, current row and
            // not on the screen's copy.
            EventuaisExterno eventualExterno = em.find(EventuaisExterno.class, selecionado.getId());
            if (eventualExterno == null || !eventualExterno.getSituacao().isAguardando()) {
                continue;
            }
            try {
                // Absence events take the month and year from the entry's own date; Calendar.MONTH
                // is zero-based, hence the plus one.
                if (eventualExterno.getEvento().isFalta()) {
                    Calendar data = DateUtils.toCalendar(eventualExterno.getData());
                    Falta falta = createFalta(eventualExterno, data.get(Calendar.MONTH) + 1, data.get(Calendar.YEAR));
                    // An absence belongs to the reference whose frequency period holds its date, which saveFalta checks.
                    eventuaisService.setMesAnoFrequencia(falta);
                    eventuaisService.saveFalta(falta, true, true, usuario.getCodigo(), true);
                } else {
                    eventuaisService.saveEventual(createEventual(eventualExterno, usuario));
                }
                // The status changes only when saving succeeded. The entry is managed, so the
                // change is written when the persistence context flushes.
                eventualExterno.setSituacao(SituacaoEventuaisExternos.APROVADO);
            } catch (BusinessException e) {
                erros.add(new BusinessException(String.format("%s (%s): %s", eventualExterno.getTrabalhador().getNome(),
                        eventualExterno.getEvento().getNome(), e.getMessage()), e));
            } catch (BusinessExceptionList e) {
                for (BusinessException erro : e.getExceptions()) {
                    erros.add(new BusinessException(String.format("%s (%s): %s", eventualExterno.getTrabalhador().getNome(),
                            eventualExterno.getEvento().getNome(), erro.getMessage()), erro));
                }
            }
        }
        if (!erros.isEmpty()) {
            throw new BusinessExceptionList(erros);
        }
    }

    /**
     * Only entries still awaiting review become rejected; missing or already decided ones are left
     * as they are and no error is raised.
     */
    @Override
    public void rejeitar(List<EventuaisExterno> eventuais, Usuario usuario) {
        for (EventuaisExterno selecionado : eventuais) {
            EventuaisExterno eventualExterno = em.find(EventuaisExterno.class, selecionado.getId());
            if (eventualExterno != null && eventualExterno.getSituacao().isAguardando()) {
                eventualExterno.setSituacao(SituacaoEventuaisExternos.REJEITADO);
            }
        }
    }

    /**
     * Exact code matches come first, then name matches. The LinkedHashSet keeps that order and
     * drops a division found by both queries, as judged by its equals.
     */
    @Override
    public List<Divisao> getDivisoesByNomeOrCodigo(String entidadeCodigo, String value) {
        Set<Divisao> divisoes = new LinkedHashSet<>(em.createQuery(Divisao.FIND_BY_ENTIDADE_CODIGO, Divisao.class)
                .setParameter("entidadeId", entidadeCodigo).setParameter("codigo", value).getResultList());
        divisoes.addAll(getDivicoesByNome(entidadeCodigo, value));
        return new ArrayList<>(divisoes);
    }

    @Override
    public List<Divisao> getDivicoesByNome(String entidadeCodigo, String nome) {
        // The name is upper-cased and wrapped in % for a contains search, so nome must not be
        // null.
        return em.createQuery(Divisao.FIND_BY_ENTIDADE_NOME, Divisao.class)
                .setParameter("entidadeId", entidadeCodigo)
                .setParameter("nome", "%" + nome.toUpperCase() + "%")
                .getResultList();
    }

    /**
     * Same code-then-name merge as for divisions, with the name search written inline.
     */
    @Override
    public List<Subdivisao> getSubdivisoesByNomeOrCodigo(String entidadeCodigo, String value) {
        Set<Subdivisao> subdivisoes = new LinkedHashSet<>(em.createQuery(Subdivisao.FIND_BY_ENTIDADE_CODIGO, Subdivisao.class)
                .setParameter("entidadeId", entidadeCodigo).setParameter("codigo", value).getResultList());
        subdivisoes.addAll(em.createQuery(Subdivisao.FIND_BY_ENTIDADE_NOME, Subdivisao.class)
                .setParameter("entidadeId", entidadeCodigo).setParameter("nome", "%" + value.toUpperCase() + "%").getResultList());
        return new ArrayList<>(subdivisoes);
    }

    @Override
    public List<Unidade> getUnidadesByEntidadeDepdespesaNome(String entidadeCodigo, String value) {
        // Units match by expense department prefix (the value followed by %) or by a name
        // containing the upper-cased value.
        Set<Unidade> unidades = new LinkedHashSet<>(em.createQuery(Unidade.FIND_BY_ENITDADE_DEPDESP, Unidade.class)
                .setParameter("entidadeId", entidadeCodigo).setParameter("departamentoDespesa", value + "%").getResultList());
        unidades.addAll(em.createQuery(Unidade.FIND_BY_ENITDADE_NOME, Unidade.class)
                .setParameter("entidadeId", entidadeCodigo).setParameter("nome", "%" + value.toUpperCase() + "%").getResultList());
        return new ArrayList<>(unidades);
    }

    /**
     * The parameters hold only the header values; the rows come from buscar with the screen's
     * filters and no paging.
     */
    @Override
    public OutputStream getRelatorioEventuaisExternosHomologacao(Trabalhador trabalhador, Date periodoInicio, Date periodoFim, Divisao divisao,
            Subdivisao subdivisao, Unidade unidade, SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem) throws BusinessException {
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("TRABALHADOR", trabalhador);
        parametros.put("PERIODO_INICIO", periodoInicio);
        parametros.put("PERIODO_FIM", periodoFim);
        parametros.put("SITUACAO", situacao);
        return relatorio("reports/sipweb/eventuais-externo-homologacao", parametros,
                buscar(periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, ordem).getResultList());
    }

    @Override
    public OutputStream getRelatorioEventuaisExternos(Trabalhador trabalhador, List<Divisao> divisoes, Date periodoInicio, Date periodoFim,
            Integer usuarioCodigo, String departamentoDespesa) throws BusinessException {
        // With no divisions the query is not run, and the report is built with no rows.
        List<EventualExternoVo> eventuais = divisoes.isEmpty() ? new ArrayList<>()
                : em.createQuery(EventuaisExterno.EventuaisExternoSql.FIND_BY_PERIODO, EventualExternoVo.class)
                        .setParameter("divisoes", divisoes)
                        .setParameter("departamentoDespesa", departamentoDespesa)
                        .setParameter("entidadeId", trabalhador.getTrabalhadorPK().getEntidade())
                        .setParameter("periodoInicio", periodoInicio)
                        .setParameter("periodoFim", periodoFim)
                        .setParameter("usuarioId", usuarioCodigo)
                        .getResultList();
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("TRABALHADOR", trabalhador);
        parametros.put("PERIODO_INICIO", periodoInicio);
        parametros.put("PERIODO_FIM", periodoFim);
        return relatorio("reports/sipweb/eventuais-externo", parametros, eventuais);
    }

    @Override
    public List<EventualExternoVo> getEventuaisByTrabalhadorReferencia(TrabalhadorPK trabalhadorPK, String referenciaMesAno) {
        // The range runs from the date getDateByRef gives for the reference to one month later
        // minus one day. A null key binds null to both worker parameters.
        Date inicio = SIPUtil.getDateByRef(referenciaMesAno);
        return em.createQuery(EventuaisExterno.EventuaisExternoSql.FIND_BY_TRABALHADOR_REF, EventualExternoVo.class)
                .setParameter("entidadeCodigo", trabalhadorPK != null ? trabalhadorPK.getEntidade() : null)
                .setParameter("registro", trabalhadorPK != null ? trabalhadorPK.getRegistro() : null)
                .setParameter("dataInicio", inicio)
                .setParameter("dataFim", DateUtils.addDays(DateUtils.addMonths(inicio, 1), -1))
                .getResultList();
    }

    @Override
    public EventuaisExterno getEventualExternoByCodigo(Integer id) {
        return em.find(EventuaisExterno.class, id);
    }

    /**
     * Validation errors of any kind are rethrown as a BusinessException that keeps only the
     * message. An id of null or 0 marks a new entry, which gets the next GENERATOR value and is
     * persisted; any other id is merged over the stored row.
     */
    @Override
    public void salvarEventual(EventuaisExterno eventualExterno) throws BusinessException {
        try {
            eventualExterno.validaTipoLancamento();
        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        }
        if (eventualExterno.getId() == null || eventualExterno.getId() == 0) {
            eventualExterno.setId(genIdService.getNext(GENERATOR).intValue());
            em.persist(eventualExterno);
        } else {
            em.merge(eventualExterno);
        }
    }

    /**
     * Deleting an id that no longer exists does nothing.
     */
    @Override
    public void excluirEventual(Integer id) {
        EventuaisExterno eventualExterno = em.find(EventuaisExterno.class, id);
        if (eventualExterno != null) {
            em.remove(eventualExterno);
        }
    }

    /**
     * A null id is sent as 0 so the query always receives a number.
     */
    @Override
    public Boolean isEventoDuplicado(Integer eventualExternoId, TrabalhadorPK trabalhadorPK, EventoPK eventoPK, int mes, int ano) {
        return em.createQuery(EventuaisExterno.EventuaisExternoSql.IS_EVENTO_DUPLICADO, Boolean.class)
                .setParameter("eventualExternoId", eventualExternoId != null ? eventualExternoId : 0)
                .setParameter("trabalhadorPK", trabalhadorPK)
                .setParameter("eventoPK", eventoPK)
                .setParameter("mes", mes)
                .setParameter("ano", ano)
                .getSingleResult();
    }

    /**
     * Adds the ordering to filtro's clause: ALFABÉTICA sorts by worker name then date, and any
     * other value by date then name. filtro's trailing space keeps ORDER BY separate from the last
     * condition.
     */
    private TypedQuery<EventuaisExterno> buscar(Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao, Unidade unidade,
            SituacaoEventuaisExternos situacao, Evento evento, OrdemConsulta ordem) {
        Map<String, Object> parametros = new HashMap<>();
        String jpql = "SELECT e " + filtro(periodoInicio, periodoFim, divisao, subdivisao, unidade, situacao, evento, parametros)
                + (ordem == OrdemConsulta.ALFABÉTICA ? "ORDER BY t.nome, e.data" : "ORDER BY e.data, t.nome");
        TypedQuery<EventuaisExterno> query = em.createQuery(jpql, EventuaisExterno.class);
        parametros.forEach(query::setParameter);
        return query;
    }

    /**
     * A filter left empty on the screen (null, or an object without its key) is not applied.
     */
    private static String filtro(Date periodoInicio, Date periodoFim, Divisao divisao, Subdivisao subdivisao, Unidade unidade,
            SituacaoEventuaisExternos situacao, Evento evento, Map<String, Object> parametros) {
        // The period is always applied, so both dates must be given. Each optional condition adds
        // its clause and its parameter together, which keeps the string and the map in step for
        // the caller's setParameter loop.
        StringBuilder jpql = new StringBuilder("FROM EventuaisExterno e JOIN e.trabalhador t WHERE e.data BETWEEN :periodoInicio AND :periodoFim ");
        parametros.put("periodoInicio", periodoInicio);
        parametros.put("periodoFim", periodoFim);
        if (divisao != null && divisao.getDivisaoPK() != null && divisao.getDivisaoPK().getCodigo() != null) {
            jpql.append("AND t.divisao = :divisao ");
            parametros.put("divisao", divisao);
        }
        if (subdivisao != null && subdivisao.getSubdivisaoPK() != null && subdivisao.getSubdivisaoPK().getCodigo() != null) {
            jpql.append("AND t.subdivisao = :subdivisao ");
            parametros.put("subdivisao", subdivisao);
        }
        // The unit filter compares the expense department, not the unit itself, so every unit with
        // that department matches.
        if (unidade != null && unidade.getDepartamentoDespesa() != null) {
            jpql.append("AND t.unidade.departamentoDespesa = :departamentoDespesa ");
            parametros.put("departamentoDespesa", unidade.getDepartamentoDespesa());
        }
        if (situacao != null) {
            jpql.append("AND e.situacao = :situacao ");
            parametros.put("situacao", situacao);
        }
        if (evento != null && evento.getEventoPK() != null && evento.getEventoPK().getCodigo() != null) {
            jpql.append("AND e.evento = :evento ");
            parametros.put("evento", evento);
        }
        return jpql.toString();
    }

    /**
     * Copies the bytes from getByteRelatorio into a stream sized to hold them exactly.
     */
    private OutputStream relatorio(String nome, Map<String, Object> parametros, List<?> beans) throws BusinessException {
        byte[] pdf = jasperReportService.getByteRelatorio(nome, parametros, beans);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(pdf.length);
        outputStream.write(pdf, 0, pdf.length);
        return outputStream;
    }
}
