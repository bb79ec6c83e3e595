/*
 * Builds a PDF report of one worker's movement rows, one per reference month and event, and also
 * offers four lookups: the worker's exercise years, Ferias rows, LicencaPremio rows and SEFIP
 * maternity movements. The report method picks one of thirty JPQL strings from two choices: the
 * date window comes from opcaoAba and the event condition from filtro. It then binds only the
 * parameters that this window and filter need, runs the query into RelacaoMediasTrabalhadorVO rows
 * and hands them to ReportBuilder. The lookup methods query by the worker's registro and entity,
 * and return an empty list for situação "6". The only state the methods share is the injected
 * EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.RelacaoMediasTrabalhadorService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.LicencaPremio;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;
import br.com.zalleto.sip.persistence.entity.OpcoesEventoMediasTrabalhador;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorParameters;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Stateless session bean: the container pools instances and may give any call to any of them, so
 * nothing about a request is kept in fields and everything arrives in the
 * RelacaoMediasTrabalhadorParameters argument. Under the EJB defaults each business method runs
 * inside a container-managed transaction, and every query here is a SELECT.
 */
@Stateless
public class RelacaoMediasTrabalhadorServiceImpl implements RelacaoMediasTrabalhadorService {

    /**
     * Container-injected EntityManager for the sipwebPU persistence unit; it is the class's only
     * field. Every method creates its queries from it, and the report method also passes it to
     * ReportBuilder.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Produces the report as PDF bytes, in a fixed order of steps. It picks the JPQL text from
     * opcaoAba and filtro, creates the query, and binds registro and entidadeCodigo. It then binds
     * the window parameters for that opcaoAba, binds eventoCodigo only for the EVENTO filter, and
     * finally executes the query and exports. Text and bindings must agree. Setting a name the
     * text lacks makes setParameter throw IllegalArgumentException, and a name left unbound fails
     * at execution. Any new window or filter therefore needs matching changes in the switch and in
     * the binding code below.
     */
    @Override
    public byte[] getRelacaoMediasTrabalhadorParameters(RelacaoMediasTrabalhadorParameters parameters) throws BusinessException {
        // Registro comes from the worker's composite key; it is bound to :registro and compared
        // with m.registro, the movement's own column, not with the joined worker. A null anywhere
        // along trabalhador and trabalhadorPK throws NullPointerException here, before any query
        // exists.
        String registro = parameters.getTrabalhador().getTrabalhadorPK().getRegistro();
        // Entity code from the separately chosen entidade object, bound to :entidadeCodigo and
        // matched against r.entidadeCodigo on the reference. The lookup methods further down take
        // the entity from trabalhadorPK instead.
        String entidade = parameters.getEntidade().getCodigo();

        // Created only after the switch, once the text is final; a JPA Query's text is fixed at
        // createQuery and only its parameters can change afterwards.
        Query query;
        // Starts null, but every case of the switch, default included, ends its filtro chain with
        // a plain else, so by the time the switch exits it always holds one of the thirty strings.
        String consulta = null;

        // opcaoAba picks the date window. 1 is a caller-given range, 2 a whole exercise year, 3 a
        // Ferias acquisition period, 4 a LicencaPremio acquisition period, and any other value the
        // maternity window. Inside each case the same filtro chain picks the event condition. The
        // thirty strings share their SELECT, joins and first WHERE line word for word. Only the
        // two date parameter names, the last condition and the extra ee join for MATERNIDADE
        // differ. A change to a selected value or a shared condition must be repeated in every
        // string.
        switch (parameters.getOpcaoAba()) {
            // Range given directly by the caller, bound later as dataInicial and dataFinal. A
            // reference counts only if it lies wholly inside: its primeiroDia on or after the
            // start and its ultimoDia on or before the end. A month that only overlaps an end of
            // the range is left out.
            case 1: {
                // filtro is compared with equals on the returned value, so a null filtro throws
                // NullPointerException here. VANTAGENS_FIXAS keeps movements whose event has
                // vantagem 'F' and drops event codes '915' and '945', with no incidence check.
                if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS)) {
                
                    // The constructor expression passes sixteen values by position: ano, mes,
                    // eventoCodigo, nomeEvento, matricula, contrato, nomeTrabalhador,
                    // dataAdmissao, tipoMedia, diasAvos, horaSalAtual, horaSalario, valorHora,
                    // total, formaAcumulacao and valorTotal. RelacaoMediasTrabalhadorVO needs a
                    // constructor whose parameters match this order and these types. Adding,
                    // removing or moving a value means changing that constructor and all thirty
                    // strings together.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND e.vantagem = 'F' AND m.eventoCodigo NOT IN ('915','945') "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO)){
                    // DECIMO_TERCEIRO keeps events whose incidencia.salario13 has both incide and
                    // media set to 'S'. Shared by every string: tipoMedia folds the codes '2' to
                    // '6' into 'S' and passes any other code through unchanged. diasAvos is the
                    // base's diasAvos plus diasMaternidade, but only for reference tipo '1' or
                    // '7'; any other tipo gives 0, and the sum is cast to integer. Example: a tipo
                    // '1' base with 20 and 10 gives 30, while the same base on a tipo '9'
                    // reference gives 0.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND e.incidencia.salario13.incide = 'S' AND e.incidencia.salario13.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.FERIAS)){
                    // FERIAS keeps events whose incidencia.ferias has incide and media both 'S'.
                    // In every string the hourly rates come from two salaries. horaSalAtual is the
                    // worker's current salary s.valor over t.horasMes. horaSalario is the base's
                    // valorsalario over b.horasmes, with a valorsalario not above zero replaced by
                    // 1.00. valorHora is m.valor divided by horaSalario. Example: valorsalario
                    // 2200 and horasmes 220 give horaSalario 10, and a movement of 150 gives
                    // valorHora 15. With valorsalario 0 the rate becomes 1.00/220 and valorHora
                    // becomes 150 × 220 = 33000.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND e.incidencia.ferias.incide = 'S' AND e.incidencia.ferias.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO)){
                    // LICENCA_PREMIO keeps events whose incidencia.licencaPremio has incide and
                    // media both 'S'. total is m.valor, negated when natureza is 'D'. For
                    // formaAcumulacao 1, valorTotal rescales the movement to the current salary:
                    // valorHora times s.valor/t.horasMes, or valorHora times s.valor itself when
                    // tipoSalario is 5. For any other formaAcumulacao it keeps m.valor, and
                    // natureza 'D' negates the result. Example with valorHora 15, s.valor 3300 and
                    // horasMes 220: 15 × 15 = 225, or −225 for 'D', while tipoSalario 5 gives 15 ×
                    // 3300 = 49500. The formaAcumulacao label is '(Hora Atual)' for 1, '(Valor
                    // Acumulado)' for 2 and empty otherwise.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND e.incidencia.licencaPremio.incide = 'S' AND e.incidencia.licencaPremio.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.MATERNIDADE)){
                    // MATERNIDADE adds a second join, ee, over the same m.evento association, so
                    // ee is the movement's own event. The condition ee.eventoPK.codigo = '978'
                    // therefore limits rows to movements of event code '978'. Those movements must
                    // also have incidencia.mediaMaternidade 'S'. The strings for this filter in
                    // the other cases carry the same extra join.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " LEFT JOIN m.evento ee"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND e.incidencia.mediaMaternidade = 'S' AND ee.eventoPK.codigo = '978' "
                    + " ORDER BY 3,1,2 ";
                }
                else{
                    // Any filtro not matched above, EVENTO included, lands in this else, whose
                    // text needs :eventoCodigo, compared with m.eventoCodigo; it is bound further
                    // down only when filtro equals EVENTO. The WHERE tests columns of m and e, so
                    // rows where those left joins found nothing drop out, and the two joins act as
                    // inner joins. t and s are read only in the SELECT. A worker with no current
                    // salary row yields null horaSalAtual, and null valorTotal when
                    // formaAcumulacao is 1.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :dataInicial AND r.ultimoDia <= :dataFinal AND m.eventoCodigo = :eventoCodigo "
                    + " ORDER BY 3,1,2 ";
                }
                // Each case ends with break. Without it, control would run on into the next case
                // and overwrite consulta with that case's window.
                break;
            }
            // Exercise-year window. The text uses :primeiroDiaExercicio and :ultimoDiaExercicio,
            // which are bound from itemExercicio as that year's first and last days, so only
            // references lying wholly inside the calendar year are returned.
            case 2: {
                // Same filtro chain as case 1. Every string here must use primeiroDiaExercicio and
                // ultimoDiaExercicio, because those are the only window names bound when opcaoAba
                // is 2.
                if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS)) {
                    // The shared first WHERE line, repeated in every string, keeps references of
                    // tipo '1', '6', '7' or '9' and movements of the requested registro. It also
                    // drops movements whose refhollerit is the text 'Média'. References of tipo
                    // '6' or '9' pass this filter but contribute 0 to diasAvos.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND e.vantagem = 'F' AND m.eventoCodigo NOT IN ('915','945') "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO)){
                    // A movement whose refhollerit is null also fails the <> 'Média' test, because
                    // SQL comparisons with null are never true, so such movements drop out in
                    // every string.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND e.incidencia.salario13.incide = 'S' AND e.incidencia.salario13.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.FERIAS)){
                    // ORDER BY 3,1,2, used by every string, sorts by the third selected value,
                    // eventoCodigo, then by ano and then by mes. Each event's months therefore
                    // reach the report together and in time order.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND e.incidencia.ferias.incide = 'S' AND e.incidencia.ferias.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO)){
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND e.incidencia.licencaPremio.incide = 'S' AND e.incidencia.licencaPremio.media = 'S' "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.MATERNIDADE)){
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " LEFT JOIN m.evento ee"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND e.incidencia.mediaMaternidade = 'S' AND ee.eventoPK.codigo = '978' "
                    + " ORDER BY 3,1,2 ";
                }
                else{
                    // The only case-2 string with :eventoCodigo. With filtro EVENTO it returns
                    // just that event's movements within the exercise year.
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaExercicio AND r.ultimoDia <= :ultimoDiaExercicio AND m.eventoCodigo = :eventoCodigo "
                    + " ORDER BY 3,1,2 ";
                
                }
                break;
            }
            // Ferias acquisition window. The text uses :diaAquisitivoInicioFerias and
            // :diaAquisitivoFimFerias, which are bound from itemPeriodoFerias after moving each
            // end one day outward. The strings here differ from case 2 only in those two names.
            case 3: {
                if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS)) {
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND e.vantagem = 'F' AND m.eventoCodigo NOT IN ('915','945') "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO)){
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND e.incidencia.salario13.incide = 'S' AND e.incidencia.salario13.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.FERIAS)){
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND e.incidencia.ferias.incide = 'S' AND e.incidencia.ferias.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO)){
                        consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND e.incidencia.licencaPremio.incide = 'S' AND e.incidencia.licencaPremio.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.MATERNIDADE)){
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " LEFT JOIN m.evento ee"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND e.incidencia.mediaMaternidade = 'S' AND ee.eventoPK.codigo = '978' "
                        + " ORDER BY 3,1,2 ";
                }
                else{
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :diaAquisitivoInicioFerias AND r.ultimoDia <= :diaAquisitivoFimFerias AND m.eventoCodigo = :eventoCodigo "
                    + " ORDER BY 3,1,2 ";
                }
                break;
            }
            // LicencaPremio acquisition window. The text uses :diaAquisitivoInicioLicencaPremio
            // and :diaAquisitivoFimLicencaPremio, bound from itemPeriodoLicencaPremio with the
            // same one-day widening as case 3.
            case 4: {
                if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS)) {
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND e.vantagem = 'F' AND m.eventoCodigo NOT IN ('915','945') "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND e.incidencia.salario13.incide = 'S' AND e.incidencia.salario13.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.FERIAS)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND e.incidencia.ferias.incide = 'S' AND e.incidencia.ferias.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND e.incidencia.licencaPremio.incide = 'S' AND e.incidencia.licencaPremio.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.MATERNIDADE)){
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " LEFT JOIN m.evento ee"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND e.incidencia.mediaMaternidade = 'S' AND ee.eventoPK.codigo = '978' "
                        + " ORDER BY 3,1,2 ";
                }
                else{
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :diaAquisitivoInicioLicencaPremio AND r.ultimoDia <= :diaAquisitivoFimLicencaPremio AND m.eventoCodigo = :eventoCodigo "
                    + " ORDER BY 3,1,2 ";
                }
                break;
            }
            // Reached for every opcaoAba other than 1 to 4, not only 5. Its strings need
            // :primeiroDiaMesInicioMaternidade and :ultimoDiaMesRetornoMaternidade, which the code
            // below binds only when opcaoAba equals 5.
            default: {
                if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.VANTAGENS_FIXAS)) {
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND e.vantagem = 'F' AND m.eventoCodigo NOT IN ('915','945') "
                    + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.DECIMO_TERCEIRO)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND e.incidencia.salario13.incide = 'S' AND e.incidencia.salario13.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.FERIAS)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND e.incidencia.ferias.incide = 'S' AND e.incidencia.ferias.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.LICENCA_PREMIO)){
                                consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND e.incidencia.licencaPremio.incide = 'S' AND e.incidencia.licencaPremio.media = 'S' "
                        + " ORDER BY 3,1,2 ";
                }
                else if(parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.MATERNIDADE)){
                            consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                        + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                        + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                        + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                        + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                        + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                        + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                        + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                        + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                        + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                        + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                        + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                        + " LEFT JOIN r.basesList b "
                        + " LEFT JOIN b.movimentoList m"
                        + " LEFT JOIN m.evento e"
                        + " LEFT JOIN m.trabalhador t"
                        + " LEFT JOIN t.salarioAtual s"
                        + " LEFT JOIN m.evento ee"
                        + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                        + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND e.incidencia.mediaMaternidade = 'S' AND ee.eventoPK.codigo = '978' "
                        + " ORDER BY 3,1,2 ";
                }
                else{
                    consulta = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoMediasTrabalhadorVO("
                    + " r.ano as ano, r.mesCodigo as mes, m.eventoCodigo as eventoCodigo, e.nome as nomeEvento, t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
                    + " CASE WHEN e.tipoMedia IN ('6','5','4','3','2') THEN 'S' ELSE e.tipoMedia END AS tipoMedia, CAST(CASE (r.tipo) WHEN '1' THEN (b.diasAvos+b.diasMaternidade) WHEN '7' THEN (b.diasAvos+b.diasMaternidade) ELSE 0 END AS integer) AS diasAvos, "
                    + " s.valor/t.horasMes AS horaSalAtual, CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes AS horaSalario, "
                    + " m.valor/(CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes) AS valorHora, "
                    + " case (m.natureza) when 'D' then (m.valor*-1) else m.valor end AS total, "
                    + " case (e.formaAcumulacao) when 1 then '(Hora Atual)' when 2 then '(Valor Acumulado)' else '' end as formaAcumulacao, "
                    + " case (m.natureza) when 'D' then (case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then "
                    + " (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*"
                    + " (s.valor)) when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) "
                    + " else m.valor end*-1) else case when ((t.tipoSalario = 5) and (e.formaAcumulacao = 1)) then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor)) "
                    + " when e.formaAcumulacao = 1 then (m.valor / ((CASE WHEN b.valorsalario > 0.00 THEN b.valorsalario ELSE 1.00 END/b.horasmes))*(s.valor/t.horasMes)) else m.valor end end as valorTotal) FROM Referencia r "
                    + " LEFT JOIN r.basesList b "
                    + " LEFT JOIN b.movimentoList m"
                    + " LEFT JOIN m.evento e"
                    + " LEFT JOIN m.trabalhador t"
                    + " LEFT JOIN t.salarioAtual s"
                    + " WHERE r.entidadeCodigo  = :entidadeCodigo AND r.tipo IN('1','6','7','9') AND m.registro = :registro AND m.refhollerit <> 'Média' AND "
                    + " r.primeiroDia >= :primeiroDiaMesInicioMaternidade AND r.ultimoDia <= :ultimoDiaMesRetornoMaternidade AND m.eventoCodigo = :eventoCodigo "
                    + " ORDER BY 3,1,2 ";
                }
                break;
            }
        }

        // The StringBuilder only copies consulta. createQuery parses the text and throws
        // IllegalArgumentException on invalid JPQL, so an error in any one of the thirty strings
        // shows up only when that window and filter are chosen.
        StringBuilder s = new StringBuilder(consulta);
        query = em.createQuery(s.toString());

        // Both names appear in all thirty strings, so these two bindings are made whatever window
        // and filter were chosen.
        query.setParameter("registro", registro);
        query.setParameter("entidadeCodigo", entidade);

        // opcaoAba is read again here and must pair with the text picked above. Values 1 to 4
        // match their cases, and 5 matches default. dataInicial and dataFinal are bound as given,
        // with no widening, unlike the acquisition periods below.
        if (parameters.getOpcaoAba() == 1) {
            query.setParameter("dataInicial", parameters.getDataInicial());
            query.setParameter("dataFinal", parameters.getDataFinal());
        }
        else if (parameters.getOpcaoAba() == 2) {
            // The year's first and last days are built as text and parsed through SIPDateUtil with
            // the pattern yyyy-MM-dd. For an itemExercicio value Y the two strings are Y-01-01 and
            // Y-12-31. A null itemExercicio gives the text null-01-01, because string
            // concatenation prints null.
            String pDiaExercicio = parameters.getItemExercicio() + "-01-01";
            Date primeiroDiaExercicio = SIPDateUtil.toDate("yyyy-MM-dd", pDiaExercicio);
            query.setParameter("primeiroDiaExercicio", primeiroDiaExercicio);
            String uDiaExercicio = parameters.getItemExercicio() + "-12-31";
            Date ultimoDiaExercicio = SIPDateUtil.toDate("yyyy-MM-dd", uDiaExercicio);
            query.setParameter("ultimoDiaExercicio", ultimoDiaExercicio);
        }
        else if (parameters.getOpcaoAba() == 3) {
            // widen the acquisition period by one day on each side
            Date data1 = parameters.getItemPeriodoFerias().getAquisitivoInicio();
            // DateUtils.toCalendar puts the Date into a new Calendar in the default time zone, so
            // the add below changes that Calendar and leaves the Date held by the period object
            // untouched.
            Calendar diaAquisitivoInicioFerias = DateUtils.toCalendar(data1);
            // Calendar.add carries into larger fields, so a start on the first day of a year
            // becomes the last day of the year before, and references of that earlier month still
            // need to start on or after it.
            diaAquisitivoInicioFerias.add(Calendar.DAY_OF_YEAR, -1);
            query.setParameter("diaAquisitivoInicioFerias", diaAquisitivoInicioFerias.getTime());
            Date data2 = parameters.getItemPeriodoFerias().getAquisitivoFim();
            Calendar diaAquisitivoFimFerias = DateUtils.toCalendar(data2);
            // Because the end is compared with r.ultimoDia <= bound, adding a day can admit one
            // more month. For example, an acquisition end on the 30th of a 31-day month admits
            // that month's reference, whose ultimoDia is the 31st, which the unwidened bound would
            // exclude.
            diaAquisitivoFimFerias.add(Calendar.DAY_OF_YEAR, 1);
            query.setParameter("diaAquisitivoFimFerias", diaAquisitivoFimFerias.getTime());
        }
        else if (parameters.getOpcaoAba() == 4) {
            // Same widening as in the Ferias branch, applied to the LicencaPremio period.
            // itemPeriodoLicencaPremio must be non-null; it is read once for each end.
            Date data1 = parameters.getItemPeriodoLicencaPremio().getAquisitivoInicio();
            Calendar diaAquisitivoInicioLicenca = DateUtils.toCalendar(data1);
            diaAquisitivoInicioLicenca.add(Calendar.DAY_OF_YEAR, -1);
            query.setParameter("diaAquisitivoInicioLicencaPremio", diaAquisitivoInicioLicenca.getTime());
            Date data2 = parameters.getItemPeriodoLicencaPremio().getAquisitivoFim();
            Calendar diaAquisitivoFimLicenca = DateUtils.toCalendar(data2);
            diaAquisitivoFimLicenca.add(Calendar.DAY_OF_YEAR, 1);
            query.setParameter("diaAquisitivoFimLicencaPremio", diaAquisitivoFimLicenca.getTime());
        }
        else if (parameters.getOpcaoAba() == 5) {
            // Maternity window. Both bounds come from SIPDateUtil applied to itemMaternidade: the
            // start bound from dataInicio and the end bound from dataFim. Only the opcaoAba value
            // 5 reaches this binding.
            query.setParameter("primeiroDiaMesInicioMaternidade", SIPDateUtil.getFirstDateOfMonth(parameters.getItemMaternidade().getDataInicio()));
            query.setParameter("ultimoDiaMesRetornoMaternidade", SIPDateUtil.getLastDateOfMonth(parameters.getItemMaternidade().getDataFim()));
        }
        // Bound only for the EVENTO filter, because only the final-else strings contain
        // :eventoCodigo; setting it for another filter would name a parameter absent from the
        // text. The chosen evento and its eventoPK must then be non-null.
        if (parameters.getFiltro().equals(OpcoesEventoMediasTrabalhador.EVENTO)) {
                // The code comes from the event's composite key and is compared with
                // m.eventoCodigo, the movement's own column.
                String evento = parameters.getEvento().getEventoPK().getCodigo();
                query.setParameter("eventoCodigo", evento);
        }

        // getResultList runs the query and yields the VO rows, possibly none. ReportBuilder
        // receives them as beans, together with the EntityManager and two named parameters for the
        // template at reports/relacao-medias-trabalhador. ENTIDADE holds the entity object and
        // PARAMETERS the whole request. The built report is then exported, and those PDF bytes are
        // the method's result.
        return new ReportBuilder("reports/relacao-medias-trabalhador")
            .beans(query.getResultList())
            .entityManager(em)
            .addParameter("ENTIDADE", parameters.getEntidade())
            .addParameter("PARAMETERS", parameters)
            .build()
            .exportToPdf();
        }

    /**
     * Lists the years from the worker's admission year up to a final year, as strings in ascending
     * order. For situação "1" or "0" the final year is parameters.getAnoAtual(). For any other
     * situação except "6" it is the demission year, and "6" returns an empty list without
     * querying. Example: an admission three years before the final year gives four strings, both
     * ends included. An admission year after the final year gives an empty list, because the loop
     * body never runs.
     */
    @Override
    public List<String> getExercicio(RelacaoMediasTrabalhadorParameters parameters) {
        // Returned unchanged for situação "6" or an empty range, so callers always receive a list,
        // never null.
        List<String> resultadoAnos = new ArrayList<>();
        // equals is called on the value getSituacao() returns, so a null situação throws
        // NullPointerException before any query.
        if(!parameters.getTrabalhador().getSituacao().equals("6")){
            // The lookup filters on the chosen worker's registro and entity (the selected one), so
            // the same registro in another entity is not matched. getSingleResult throws
            // NoResultException when no worker matches.
            String consultaExercicio = "SELECT extract(year from t.dataAdmissao) as anoExercicio FROM Trabalhador t WHERE t.trabalhadorPK.registro=:registro AND t.trabalhadorPK.entidade=:entidade ";
            Query query = em.createQuery(consultaExercicio);
            query.setParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
            query.setParameter("entidade", parameters.getTrabalhador().getTrabalhadorPK().getEntidade());
            // The admission year becomes the first entry. A null dataAdmissao makes this null, and
            // unboxing it in the loop start throws NullPointerException.
            Integer anoConsulta = (Integer)query.getSingleResult();
            Integer anoAtual;
            // Situações "1" and "0" end the range at the year the caller supplies.
            // Integer.parseInt throws NumberFormatException when getAnoAtual() is not a plain
            // integer string, including when it is null.
            if(parameters.getTrabalhador().getSituacao().equals("1") || parameters.getTrabalhador().getSituacao().equals("0")) {
                String ano = parameters.getAnoAtual();
                anoAtual = Integer.parseInt(ano);
            }
            else{
                // Every other situação ends at the demission year, again looked up by the worker's
                // registro and entity. A null dataDemissao makes this null, and the loop
                // comparison then unboxes it and throws NullPointerException.
                String consultaDataDemissao = "SELECT extract(year from t.dataDemissao) as anoDemissao FROM Trabalhador t WHERE t.trabalhadorPK.registro=:registro AND t.trabalhadorPK.entidade=:entidade ";
                Query query2 = em.createQuery(consultaDataDemissao);
                query2.setParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
                query2.setParameter("entidade", parameters.getTrabalhador().getTrabalhadorPK().getEntidade());
                anoAtual = (Integer)query2.getSingleResult();
            }
            // The Integer loop variable is unboxed at each comparison and reboxed by i++. Both
            // ends are inclusive, so equal admission and final years yield exactly one entry.
            for(Integer i = anoConsulta; i <= anoAtual; i++) {
                resultadoAnos.add(i.toString());
            }
        }
        return resultadoAnos;
    }

    /**
     * Returns every Ferias row of the worker (registro and entity), with no ORDER BY, so the order
     * is whatever the database returns. Situação "6" yields an empty list.
     */
    @Override
    public List<Ferias> getFerias(RelacaoMediasTrabalhadorParameters parameters) {
        // getSituacao() must be non-null here too; situação "6" skips the query.
        if(!parameters.getTrabalhador().getSituacao().equals("6")){
            // The path f.trabalhador.trabalhadorPK is an implicit inner join to the worker, so a
            // Ferias row without a worker is never returned. Binding both key parts keeps the same
            // registro in another entity from matching.
            String consultaFerias = "SELECT f FROM Ferias f WHERE f.trabalhador.trabalhadorPK.registro = :registro AND f.trabalhador.trabalhadorPK.entidade = :entidade ";
            Query query = em.createQuery(consultaFerias);
            query.setParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
            query.setParameter("entidade", parameters.getTrabalhador().getTrabalhadorPK().getEntidade());
            // getResultList gives an empty list, not null, when the worker has no vacation rows;
            // the raw Query returns an unchecked List that is handed back as List<Ferias>.
            return query.getResultList();
        }
        return new ArrayList<>();
    }

    /**
     * Returns every LicencaPremio row of the worker (registro and entity), in unspecified order.
     * Situação "6" yields an empty list.
     */
    @Override
    public List<LicencaPremio> getLicencaPremio(RelacaoMediasTrabalhadorParameters parameters) {
        if(!parameters.getTrabalhador().getSituacao().equals("6")){
        // Same two-part key match as getFerias, through l.trabalhador, so LicencaPremio rows
        // without a worker cannot appear and other entities' workers with the same registro do not
        // match.
        String consultaLicencaPremio = "SELECT l FROM LicencaPremio l where l.trabalhador.trabalhadorPK.registro = :registro AND l.trabalhador.trabalhadorPK.entidade = :entidade ";
        Query query = em.createQuery(consultaLicencaPremio);
        query.setParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
        query.setParameter("entidade", parameters.getTrabalhador().getTrabalhadorPK().getEntidade());
        return query.getResultList();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the MovimentoSefip rows of the worker (registro and entity) whose causaCodigo is '95', with
     * unspecified order. Situação "6" yields an empty list.
     */
    @Override
    public List<MovimentoSefip> getMaternidade(RelacaoMediasTrabalhadorParameters parameters) {
        if(!parameters.getTrabalhador().getSituacao().equals("6")){
            // Unlike the other lookups, this query filters on MovimentoSefip's own registro and
            // entidadeCodigo columns rather than going through a worker relation. It keeps only
            // rows whose causaCodigo is the string '95', which must match the stored text exactly.
            String consultaMaternidade = "SELECT m FROM MovimentoSefip m WHERE m.causaCodigo = '95' and m.registro = :registro AND m.entidadeCodigo = :entidade ";
            Query query = em.createQuery(consultaMaternidade);
            query.setParameter("registro", parameters.getTrabalhador().getTrabalhadorPK().getRegistro());
            query.setParameter("entidade", parameters.getTrabalhador().getTrabalhadorPK().getEntidade());
            // Returns an empty list when the worker has no movement with that cause code.
            return query.getResultList();
        }
        return new ArrayList<>();
    }
}
