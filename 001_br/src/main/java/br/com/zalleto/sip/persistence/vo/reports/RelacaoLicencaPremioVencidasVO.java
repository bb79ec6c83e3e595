/*
 * Holds the JPQL text and the row type for a report of each worker's LicencaPremio periods that
 * have pago 'N' and are not cancelled, with the worker's salary, codes and the names of the linked
 * divisao, subdivisao, unidade, vinculo, cargo and local de trabalho. Every full query builds rows
 * with a constructor expression, so the select list of each query must match the constructor's
 * argument order. The class-level filter declarations supply the ids used by the $P placeholders
 * inside the WHERE clauses. Eight complete queries differ in the period condition, which is a
 * month cutoff, a month, a day cutoff or an exact day. They also differ in whether they list every
 * matching period with item 1 or one earliest period per worker with a count. Four constants hold
 * only fragments, which other code must complete by concatenation.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import static br.com.zalleto.filter.model.FilterInputType.AUTO_COMPLETE;
import static br.com.zalleto.filter.model.FilterInputType.BOOLEAN_RADIO;
import static br.com.zalleto.filter.model.FilterInputType.CALENDAR;
import static br.com.zalleto.filter.model.FilterInputType.NUMBER;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

import org.hibernate.annotations.Type;

/**
 * Declares the report's filter inputs, and each id here reappears as the first part of a $P
 * placeholder in the query texts. Every AUTO_COMPLETE entry carries a lookup query that takes the
 * typed text as :param and limits results to :entidadeCodigo. Most lookups match on the code
 * concatenated with the name, ignoring case through UPPER or lower. The Vinculo lookup has no case
 * folding, so its match is case-sensitive. The worker lookup returns only rows with situacao '1',
 * and the Unidade lookup returns only rows whose ano equals the current year. Only vencido,
 * registro, matricula, nomeTrabalhador and valor set an order attribute.
 */
@FilterConfigParameters({
    // The vencido filter is a boolean radio, and its placeholder compares it against f.vencido,
    // the flag of each joined period row.
    @FilterConfigParameter(fieldClass = Boolean.class, id = "vencido", label = "Vencido", inputType = BOOLEAN_RADIO, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = Trabalhador.class, id = "nomeTrabalhador", label = "Nome", inputType = AUTO_COMPLETE, order = 4, query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = CALENDAR),
    @FilterConfigParameter(fieldClass = Salario.class, id = "valor", label = "Salario", inputType = AUTO_COMPLETE, query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo"
            + " ORDER BY s.nome", order = 5),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisaoNome", label = "Nome Divisão", inputType = AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "nomeUnidade", label = "Nome Unidade", inputType = AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", inputType = AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = NUMBER),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargoNome", label = "Cargo Nome", inputType = AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo"
            + " ORDER BY c.nome"
    )
})
public class RelacaoLicencaPremioVencidasVO {

    // Holds a select prefix with only the first 17 constructor arguments, ending in a comma and a
    // newline. The code that concatenates it must add item, dataVencimento, dia and vencido in
    // that order, then the closing parenthesis, then a FROM clause such as FROM_WHERE.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n";

    // Holds the shared FROM and WHERE text without any period condition. Because the WHERE clause
    // tests columns of f, a worker with no LicencaPremio row gets null f columns, fails the
    // entidade equality and is dropped, so the join on f keeps only workers with periods. COALESCE
    // treats a null cancelado as 'N', so those periods stay in. The $P{[id],[path],[:param]}
    // markers are not JPQL, so this text has to be rewritten before it can run. The text ends
    // after the last marker with a space and no AND, so any period condition appended to it must
    // start with AND.
    public static final String FROM_WHERE
            = "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} ";

    // Lists every qualifying period as its own row, with item fixed at 1 and dia a typed null.
    // cast(1 as long) makes the literal match the constructor's Long parameter. The cutoff
    // f.aquisitivoFim <= :ultimoDiaMes keeps periods that ended on or before that date. For
    // example, a worker with three unpaid periods, two ending before the cutoff, yields two rows,
    // each with item 1 and its own dataVencimento.
    public static final String DISCRIMINAR_PERIODOS_REFERENCIA_SELECIONADA_VENCIDAS_ATE
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(1 as long), f.aquisitivoFim,cast(null as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim <= :ultimoDiaMes \n";

    // Uses the same per-period listing as the cutoff version, but a period qualifies only when the
    // year and month of aquisitivoFim equal :ano and :mes, so both parameters must be bound. With
    // :mes 7, only periods whose end falls in July of :ano are listed, one row each.
    public static final String DISCRIMINAR_PERIODOS_REFERENCIA_SELECIONADA_A_VENCER
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(1 as long), f.aquisitivoFim,cast(null as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n";

    // Lists periods ending on or before :diaPeriodo. The same named parameter also feeds dia
    // through cast(:diaPeriodo as date), so every row reports the reference day the query was run
    // for, and a single binding serves both uses.
    public static final String DISCRIMINAR_PERIODOS_DIA_VENCIDAS_ATE
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(1 as long), f.aquisitivoFim,cast(:diaPeriodo as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim <= :diaPeriodo \n";

    // Keeps only periods whose aquisitivoFim equals :diaPeriodo exactly. Each such period becomes
    // a row with item 1 and dia set to that same day.
    public static final String DISCRIMINAR_PERIODOS_DIA_A_VENCER
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(1 as long), f.aquisitivoFim,cast(:diaPeriodo as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim = :diaPeriodo \n";

    // Opens a correlated subquery that counts the worker's periods with pago 'N', matched to t on
    // entidade and registro. It ends on AND, so the caller must append a date condition and a
    // closing parenthesis, as the four complete counting constants do with their own conditions.
    public static final String SELECT_PART_2
            = "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
            + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n";

    // Starts a condition that keeps the period row whose aquisitivoFim equals the earliest end
    // among the worker's unpaid periods. Like the count fragment, it ends on AND and needs a date
    // condition plus a closing parenthesis.
    public static final String SELECT_PART_3_CONDITION
            = "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
            + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f3.pago = 'N' AND \n";

    // Builds a consolidated row for the month cutoff. item is the count of the worker's pago 'N'
    // periods ending on or before :ultimoDiaMes, and the row kept is the period whose end equals
    // the earliest of those, so dataVencimento shows the oldest pending end. For example, with
    // ends A < B < C and the cutoff between B and C, the count is 2 and only the row for A
    // survives. Two periods sharing the earliest end would each give a row with the same count.
    public static final String REFERENCIA_SELECIONADA_VENCIDAS_ATE
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
            + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "f1.aquisitivoFim <= :ultimoDiaMes), \n"
            + "f.aquisitivoFim, \n"
            + "cast(null as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim <= :ultimoDiaMes AND \n"
            + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
            + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f3.pago = 'N' AND \n"
            + "f3.aquisitivoFim <= :ultimoDiaMes) ";

    // Applies the consolidated form to a month: both the count and the MIN look only at periods
    // ending in :ano and :mes. For example, with two unpaid periods ending on days 5 and 20 of
    // that month, one row results, showing the day-5 end and item 2.
    public static final String REFERENCIA_SELECIONADA_A_VENCER
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
            + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f1.aquisitivoFim) = :mes), \n"
            + "f.aquisitivoFim, \n"
            + "cast(null as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes AND \n"
            + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
            + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f3.pago = 'N' AND \n"
            + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f3.aquisitivoFim) = :mes) \n";

    // Applies the consolidated form to a day cutoff. The count and the earliest end both use
    // aquisitivoFim <= :diaPeriodo, and dia repeats :diaPeriodo in every row.
    public static final String DIA_VENCIDAS_ATE
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
            + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "f1.aquisitivoFim <= :diaPeriodo), f.aquisitivoFim,\n"
            + "cast(:diaPeriodo as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim <= :diaPeriodo AND \n"
            + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
            + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f3.pago = 'N' AND \n"
            + "f3.aquisitivoFim <= :diaPeriodo) \n";

    // Applies the consolidated form to an exact day. item counts the worker's unpaid periods
    // ending exactly on :diaPeriodo. Since every qualifying period shares that end, each of them
    // passes the MIN test. For example, two periods ending that day give two rows, each with item
    // 2.
    public static final String DIA_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoLicencaPremioVencidasVO( \n"
            + "t.nome, t.dataAdmissao, t.salarioAtual.valor, t.matricula, \n"
            + "t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, \n"
            + "u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, d.nome, \n"
            + "s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "(SELECT COUNT(f1.licencaPremioPK.item) FROM LicencaPremio f1 \n"
            + "WHERE f1.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "f1.aquisitivoFim = :diaPeriodo), f.aquisitivoFim, \n"
            + "cast(:diaPeriodo as date), f.vencido) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.licencaPremioList f \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE f.licencaPremioPK.entidade = :entidadeCodigo AND \n"
            + "f.pago = 'N' AND \n"
            + "COALESCE(f.cancelado, 'N') = 'N' AND t.situacao != '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s],[:valor]} AND "
            + "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[t.divisao],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[t.subdivisao],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[t.unidade],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[t.localTrabalho],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[t.vinculo],[:nomeVinculo]} AND "
            + "$P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[t.cargoAtual],[:cargoNome]} "
            + " AND f.aquisitivoFim = :diaPeriodo AND \n"
            + "f.aquisitivoFim = (SELECT MIN (f3.aquisitivoFim) FROM LicencaPremio f3 \n"
            + "WHERE f3.licencaPremioPK.entidade = t.trabalhadorPK.entidade AND \n"
            + "f3.licencaPremioPK.registro = t.trabalhadorPK.registro AND \n"
            + "f3.pago = 'N' AND \n"
            + "f3.aquisitivoFim = :diaPeriodo) \n";

    // Receives t.nome, the worker's name.
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    // Stored as a Double even though the constructor receives a BigDecimal, see the conversion in
    // the constructor.
    private final Double valor;
    private final Integer matricula;
    private final Short contrato;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String vinculoCodigo;
    // Comes from the joined unidade (u.departamentoDespesa), not from a column of the worker
    // itself.
    private final String departamentoDespesa;
    private final String cargoAtualCodigo;
    private final String localTrabalhoCodigo;
    // From here to nomeLocalTrabalho, each name comes from a LEFT JOINed association, so it is
    // null when the worker has no such link.
    private final String divisaoNome;
    private final String subdivisaoNome;
    private final String nomeUnidade;
    private final String nomeVinculo;
    private final String cargoNome;
    private final String nomeLocalTrabalho;
    // Receives f.aquisitivoFim, the end of the period the row describes. In the consolidated
    // queries this is the earliest matching end.
    private final Date dataVencimento;
    // Names the Hibernate type BooleanTypeSip for this flag, while the value itself arrives
    // through the constructor from f.vencido.
    @Type(type = "BooleanTypeSip")
    private final Boolean vencido;
    // Is a null cast to date in the month-based queries and :diaPeriodo in the day-based ones.
    private final Date dia;
    // Is 1 in every DISCRIMINAR query and a COUNT subquery result in the consolidated ones.
    private final Long item;

    // The parameter order is the contract with every select list: the 17 worker and organisation
    // values, then item, dataVencimento, dia and vencido. Constructor expressions are matched when
    // a query runs, so reordering or retyping a parameter without changing every query string
    // still compiles but makes those queries fail.
    public RelacaoLicencaPremioVencidasVO(String nomeTrabalhador, Date dataAdmissao, java.math.BigDecimal valor, Integer matricula, Short contrato, String divisaoCodigo, String subdivisaoCodigo, String vinculoCodigo, String departamentoDespesa, String cargoAtualCodigo, String localTrabalhoCodigo, String divisaoNome, String subdivisaoNome, String nomeUnidade, String nomeVinculo, String cargoNome, String nomeLocalTrabalho, Long item, Date dataVencimento, Date dia, Boolean vencido) {
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        // Converts the BigDecimal to a double and keeps null as null, so a worker without a salary
        // value does not cause an exception. For example, 2500.75 becomes the double 2500.75, and
        // values with more digits than a double can hold get rounded.
        this.valor = valor == null ? null : valor.doubleValue();
        this.matricula = matricula;
        this.contrato = contrato;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.vinculoCodigo = vinculoCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoNome = subdivisaoNome;
        this.nomeUnidade = nomeUnidade;
        this.nomeVinculo = nomeVinculo;
        this.cargoNome = cargoNome;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        // item is assigned from the eighteenth argument, which the queries fill with cast(1 as
        // long) or the COUNT subquery.
        this.item = item;
        // Receives the nineteenth argument, f.aquisitivoFim in every complete query.
        this.dataVencimento = dataVencimento;
        // Receives the twentieth argument, which is either the typed null or :diaPeriodo cast to
        // date.
        this.dia = dia;
        this.vencido = vencido;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    // Returns the converted double value, or null when the query supplied no salary value.
    public Double getValor() {
        return valor;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    // Reports the unidade's value even though the filter with this id compares the placeholder
    // against t.unidadeCodigo.
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    // Is null when the worker has no linked unidade, because of the LEFT JOIN.
    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    // In consolidated rows, this returns the earliest qualifying end, not the end of every period
    // counted in item.
    public Date getDataVencimento() {
        return dataVencimento;
    }

    // Returns f.vencido as selected, and it is null if the column is null.
    public Boolean getVencido() {
        return vencido;
    }

    // Returns null for rows from the month-based queries and the reference day for rows from the
    // day-based queries.
    public Date getDia() {
        return dia;
    }

    // Returns 1 for per-period rows. For consolidated rows, it returns how many unpaid periods met
    // the query's date condition, for example 2 when two ends fall within the cutoff.
    public Long getItem() {
        return item;
    }

}
