/*
 * Holds one row of a vacation report, made from a Ferias record joined to its worker and lookup
 * tables, together with the JPQL that builds such rows through a SELECT NEW constructor
 * expression. Each query selects exactly 31 values whose order and types must match the
 * constructor's parameters, so adding, removing or reordering a column means editing every query
 * string and the constructor together. The queries form two families. Summary queries keep
 * normally one row per worker, for the earliest qualifying acquisition-period end, and count that
 * worker's unpaid periods. Detail queries return every qualifying period with a count of 1. Every
 * id declared in the annotation block reappears as the first bracket of a $P{[id],[path],[:param]}
 * placeholder, which ties a filter field to an entity path and a named parameter.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;
import java.util.Date;

import org.hibernate.annotations.Type;

/**
 * Declares the report's filter fields. Each entry pairs an id with a label, an input widget type
 * and the Java class of the value the user enters. The twenty-seven ids here must stay spelled
 * exactly as in the placeholders' first bracket. The name fields use FilterCondition.COMECE and
 * the other entries set no condition. Code fields are declared as String, except matricula and
 * categoriaFuncionalCodigo, which are Integer, and contrato, which is Short, in line with the
 * paths they filter.
 */
@FilterConfigParameters({
        // vencido is the only BOOLEAN_RADIO entry. Together with registro, matricula and
        // nomeTrabalhador it is one of four entries with an explicit order, 1 to 4; the rest
        // declare none. Its placeholder compares f.vencido, the same flag the queries later pass
        // to the constructor.
        @FilterConfigParameter(fieldClass = Boolean.class, id = "vencido", label = "Vencido", inputType = FilterInputType.BOOLEAN_RADIO, order = 1),
        @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 2),
        @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 3),
        @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
        @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(fieldClass = BigDecimal.class, id = "valor", label = "Salario", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "nomeCategoriaFuncional", label = "Nome Cat. Funcional", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Cargo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
        @FilterConfigParameter(fieldClass = Date.class, id = "aquisitivoInicio", label = "Per. Aquis. Inicial", inputType = FilterInputType.CALENDAR),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasAfastamento", label = "Dias Afastamento", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "faltas", label = "Faltas", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasDireito", label = "Dias Direito", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diasgozados", label = "Dias Gozados", inputType = FilterInputType.NUMBER),
        @FilterConfigParameter(fieldClass = Short.class, id = "diaspagos", label = "Dias Pagos", inputType = FilterInputType.NUMBER)
})
public class RelacaoFeriasVencidasVencerVO {

    // Gives the first 19 constructor arguments, from f.item to l.nome, and ends with a comma
    // inside the open argument list, so it is not a query on its own. The full constants below
    // show what follows it: four more arguments (aquisitivoInicio, quantidade, dataVencimento,
    // dia), taken either from SELECT_PART_2 plus a closing period condition or from
    // SELECT_PART_2_DISCRIMINAR plus a date, and then FROM_WHERE. c is the cargo join and sb the
    // subdivision join. The categoria funcional join cf is only referenced by filters and is never
    // selected.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n";

    // Gives the last eight constructor arguments, the closing parenthesis, the joins and the base
    // WHERE. It ends with a dangling AND, so a period condition must always be appended. A row is
    // kept only for the :entidadeCodigo entity, only when pago is 'N' or pago is 'S' with
    // diasgozorestante above 0, and only when the worker's situacao is not '6'. A null cancelado
    // counts as 'N'. Because the WHERE reads t's columns, a Ferias with no trabalhador compares
    // against null and drops out despite the LEFT JOIN. The other joins stay optional and give
    // null names or salary when missing.
    public static final String FROM_WHERE = "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND ";

    // Supplies arguments 20 and 21 for the summary form: a null aquisitivoInicio and an open COUNT
    // subquery over the same worker's unpaid, uncancelled Ferias. It ends with AND inside the
    // subquery. The caller therefore appends the period condition, closes the parenthesis and adds
    // f.aquisitivoFim and the reference date before FROM_WHERE. The count looks only at pago 'N',
    // unlike the outer filter. A worker with three unpaid periods inside the window gets
    // quantidade 3 on the single row listed.
    public static final String SELECT_PART_2 = "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND ";

    // Opens the condition that keeps only the earliest acquisition-period end per worker:
    // f.aquisitivoFim must equal the minimum over that entity and registro's unpaid, uncancelled
    // rows. It ends with AND inside the subquery, so the caller appends the same period condition
    // used in the outer WHERE and closes the parenthesis. The minimum then falls inside the
    // window. Because the subquery reads pago 'N' only, a pago 'S' row with remaining days is
    // listed only when its end equals the earliest unpaid one. Two periods sharing that end both
    // produce rows.
    public static final String SELECT_PART_3 = " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n";

    // Summary form for a chosen month, counting everything overdue up to its end. It is SELECT,
    // SELECT_PART_2, FROM_WHERE and SELECT_PART_3, with f.aquisitivoFim <= :ultimoDiaMes
    // completing the count, the outer WHERE and the minimum. It binds :entidadeCodigo and
    // :ultimoDiaMes, plus any active filter parameters, and echoes :ultimoDiaMes as the dia
    // column. Example: unpaid periods ending in months 1, 4 and 9, with :ultimoDiaMes at the end
    // of month 6, let months 1 and 4 through. The result is one row with dataVencimento in month 1
    // and quantidade 2.
    public static final String REFERENCIA_SELECIONADA_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim <= :ultimoDiaMes), \n"
            + "f.aquisitivoFim, cast(:ultimoDiaMes as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim <= :ultimoDiaMes \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "f3.aquisitivoFim <= :ultimoDiaMes) ";

    // Summary form for periods ending inside the chosen month. All three places test EXTRACT(YEAR)
    // = :ano and EXTRACT(MONTH) = :mes instead of a <= bound, so overdue periods from earlier
    // months are neither counted nor listed. It needs :ano and :mes, and also :ultimoDiaMes, which
    // only feeds the dia column. In the example above, :mes 4 leaves only the month-4 period:
    // quantidade 1 and dataVencimento in month 4. EXTRACT(MONTH) yields 1 to 12, so :mes must use
    // that numbering.
    public static final String REFERENCIA_SELECIONADA_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f1.aquisitivoFim) = :mes), \n"
            + "f.aquisitivoFim, cast(:ultimoDiaMes as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f3.aquisitivoFim) = :mes) \n";

    // Summary form bounded by a single date, :diaPeriodo, instead of a month end. It applies
    // f.aquisitivoFim <= :diaPeriodo in the count, the outer WHERE and the minimum, and echoes
    // :diaPeriodo as dia. Apart from the parameter name, the text is identical to
    // REFERENCIA_SELECIONADA_VENCIDAS_ATE, so a change to the shared columns or base WHERE has to
    // be repeated here.
    public static final String DIA_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim <= :diaPeriodo), \n"
            + "f.aquisitivoFim, cast(:diaPeriodo as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim <= :diaPeriodo \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "f3.aquisitivoFim <= :diaPeriodo) ";

    // Summary form for periods ending exactly on :diaPeriodo. The equality is applied in the
    // count, the outer WHERE and the minimum. As a result, dataVencimento on every row equals
    // :diaPeriodo, and quantidade is the number of the worker's unpaid periods ending that day.
    public static final String DIA_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND f1.aquisitivoFim = :diaPeriodo), \n"
            + "f.aquisitivoFim, cast(:diaPeriodo as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim = :diaPeriodo \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "f3.aquisitivoFim = :diaPeriodo) ";

    // Summary form for a year and everything overdue before it. The window is EXTRACT(YEAR FROM
    // aquisitivoFim) <= :ano, so all earlier years are included. :ano drives the filtering and
    // :ultimoDiaAno only fills the dia column; nothing in the query ties the two together.
    // Example: periods ending in years :ano-2, :ano-1 and :ano+1 give quantidade 2 and a
    // dataVencimento in :ano-2.
    public static final String EXERCICIO_SELECIONADO_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) <= :ano), \n"
            + "f.aquisitivoFim, cast(:ultimoDiaAno as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) <= :ano \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "EXTRACT(YEAR FROM f3.aquisitivoFim) <= :ano) \n";

    // Summary form for periods ending within year :ano only, using = instead of <=. In the
    // previous example only a period ending in :ano itself could match, so that worker would get
    // no row at all. quantidade counts the unpaid periods ending in that year.
    public static final String EXERCICIO_SELECIONADO_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "cast(null as date), (SELECT COUNT(f1.item) FROM Ferias f1 \n"
            + "WHERE f1.entidade = t.trabalhadorPK.entidade AND \n"
            + "f1.registro = t.trabalhadorPK.registro AND \n"
            + "f1.pago = 'N' AND \n"
            + "COALESCE(f1.cancelado, 'N') = 'N' AND EXTRACT(YEAR FROM f1.aquisitivoFim) = :ano), \n"
            + "f.aquisitivoFim, cast(:ultimoDiaAno as date), \n"
            + "f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano \n"
            + " AND f.aquisitivoFim = \n"
            + "(SELECT MIN (f3.aquisitivoFim) FROM Ferias f3 \n"
            + "WHERE f3.entidade = f.entidade \n"
            + "AND f3.registro = f.registro \n"
            + "AND f3.pago = 'N' AND \n"
            + "COALESCE (f3.cancelado, 'N') = 'N' AND \n"
            + "EXTRACT(YEAR FROM f3.aquisitivoFim) = :ano) \n";

    //    Discriminar por período aquisitivo
    public static final String SELECT_PART_2_DISCRIMINAR = "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n";

    // Detail form of the month-end window, built from SELECT, SELECT_PART_2_DISCRIMINAR, the
    // :ultimoDiaMes date and FROM_WHERE, closed by f.aquisitivoFim <= :ultimoDiaMes. There is no
    // MIN subquery, so each qualifying Ferias row becomes its own VO with its real
    // aquisitivoInicio. quantidade is fixed at 1 through cast(1 as long), which yields the Long
    // the constructor expects. In the month-1/4/9 example the worker gets two rows, months 1 and
    // 4. Pago 'S' rows with remaining days appear here even when no unpaid period shares their
    // end. The string has no trailing space, so anything appended must begin with one.
    public static final String DISCRIMINAR_PERIODO_REFERENCIA_SELECIONADA_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:ultimoDiaMes as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim <= :ultimoDiaMes";

    // Detail form for periods ending in month :mes of :ano. It binds :ano, :mes and :ultimoDiaMes,
    // the last only for dia. Unlike the month-end detail form, overdue periods from earlier months
    // are left out.
    public static final String DISCRIMINAR_PERIODO_REFERENCIA_SELECIONADA_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:ultimoDiaMes as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano AND \n"
            + "EXTRACT(MONTH FROM f.aquisitivoFim) = :mes \n";

    // Detail form bounded by :diaPeriodo. Each qualifying period ending on or before that date is
    // its own row, and :diaPeriodo is echoed as dia.
    public static final String DISCRIMINAR_PERIODO_DIA_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:diaPeriodo as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim <= :diaPeriodo \n";

    // Detail form for periods ending exactly on :diaPeriodo. Compared with DIA_A_VENCER it also
    // lists pago 'S' rows with remaining days that have no unpaid period ending the same day. It
    // shows the real aquisitivoInicio and quantidade 1 instead of null and a count.
    public static final String DISCRIMINAR_PERIODO_DIA_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:diaPeriodo as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND f.aquisitivoFim = :diaPeriodo \n";

    // Detail form listing each qualifying period that ends in year :ano or earlier; :ultimoDiaAno
    // only fills dia.
    public static final String DISCRIMINAR_PERIODO_EXERCICIO_SELECIONADO_VENCIDAS_ATE = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:ultimoDiaAno as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) <= :ano \n";

    // Detail form restricted to periods ending in year :ano. It binds :ano and :ultimoDiaAno.
    public static final String DISCRIMINAR_PERIODO_EXERCICIO_SELECIONADO_A_VENCER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFeriasVencidasVencerVO( \n"
            + "f.item, t.dataAdmissao, t.nome, s.valor, t.trabalhadorPK.registro, t.matricula, t.contrato, \n"
            + "t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, t.cargoAtualCodigo, t.localTrabalhoCodigo, \n"
            + "d.nome, sb.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "f.aquisitivoInicio, cast(1 as long), \n"
            + "f.aquisitivoFim, \n"
            + "cast(:ultimoDiaAno as date),f.vencido, f.diasAfastamento, f.faltas, f.diasDireito, f.diasgozados, f.diaspagos, \n"
            + "f.diaspagtorestante, f.diasgozorestante) \n"
            + "FROM Ferias f \n"
            + "LEFT JOIN f.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao sb \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual s \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.categoriaFuncional cf \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND ((f.pago = 'N') OR ((f.pago = 'S') AND (f.diasgozorestante > 0))) \n"
            + "AND COALESCE (f.cancelado, 'N') = 'N' \n"
            + "AND t.situacao <> '6' AND \n"
            + "$P{[vencido],[f.vencido],[:vencido]} AND "
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[sb.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[categoriaFuncionalCodigo],[cf.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[cf.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[cargoAtualCodigo],[c.cargoPK.codigo],[:cargoAtualCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[aquisitivoInicio],[f.aquisitivoInicio],[:aquisitivoInicio]} AND "
            + "$P{[diasAfastamento],[f.diasAfastamento],[:diasAfastamento]} AND "
            + "$P{[faltas],[f.faltas],[:faltas]} AND "
            + "$P{[diasDireito],[f.diasDireito],[:diasDireito]} AND "
            + "$P{[diasgozados],[f.diasgozados],[:diasgozados]} AND "
            + "$P{[diaspagos],[f.diaspagos],[:diaspagos]} AND "
            + "$P{[diaspagtorestante],[f.diaspagtorestante],[:diaspagtorestante]} AND "
            + "$P{[diasgozorestante],[f.diasgozorestante],[:diasgozorestante]} AND EXTRACT(YEAR FROM f.aquisitivoFim) = :ano \n";

    // Integer here although the queries hand f.item to a Short constructor parameter; the
    // constructor widens it.
    private final Integer item;
    // Worker's admission date from t.dataAdmissao, also filterable through the CALENDAR entry.
    private final Date dataAdmissao;
    private final String nomeTrabalhador;
    // Current salary, s.valor through t.salarioAtual. It is null when the worker has no
    // salarioAtual, because that join is a LEFT JOIN.
    private final BigDecimal valor;
    // Worker registration from t.trabalhadorPK.registro. The summary subqueries match on this
    // value together with the entity.
    private final String registro;
    private final Integer matricula;
    // Contract number from t.contrato, a Short both here and in its filter entry.
    private final Short contrato;
    // The six code fields from here to localTrabalhoCodigo are read from the worker's own columns,
    // or from u for departamentoDespesa, not from the lookup keys. A code can therefore be present
    // while its name field is null.
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String vinculoCodigo;
    private final String departamentoDespesa;
    private final String cargoAtualCodigo;
    private final String localTrabalhoCodigo;
    // The six name fields come from the LEFT JOINed lookups d, sb, u, v, c and l in declaration
    // order, and each is null when the worker's link is missing.
    private final String divisaoNome;
    private final String subdivisaoNome;
    private final String nomeUnidade;
    private final String nomeVinculo;
    private final String cargoNome;
    private final String nomeLocalTrabalho;
    // Period start, filled only by detail queries. Summary queries pass cast(null as date).
    private final Date aquisitivoInicio;
    // In summary queries this is the COUNT of the worker's unpaid periods in the window. In detail
    // queries it is the constant 1, so summing it over either result gives a period total.
    private final Long quantidade;
    // The listed period's f.aquisitivoFim, which in summary queries is the earliest end inside the
    // window.
    private final Date dataVencimento;
    // The reference date the query ran for (:ultimoDiaMes, :diaPeriodo or :ultimoDiaAno), the same
    // on every row of one result.
    private final Date dia;

    // Hibernate @Type naming BooleanTypeSip. The matching constructor parameter is a Boolean, so
    // f.vencido must be selectable as a Boolean for the constructor expression to resolve.
    @Type(type = "BooleanTypeSip")
    private final Boolean vencido;
    // Days of absence copied from the Ferias row. This field and faltas, diasDireito, diasgozados
    // and diaspagos are each also a filter id.
    private final Short diasAfastamento;
    private final Short faltas;
    private final Short diasDireito;
    private final Short diasgozados;
    private final Short diaspagos;
    // Remaining-day counts. diasgozorestante above 0 is what admits a pago 'S' row into any of
    // these queries.
    private final Short diaspagtorestante;
    private final Short diasgozorestante;

    // Target of every SELECT NEW in this class. JPQL matches constructor arguments by position and
    // type, so these 31 parameters must keep this order and these types. quantidade is Long
    // because JPQL COUNT returns Long and the detail form casts 1 to long. item is received as
    // Short, matching f.item.
    public RelacaoFeriasVencidasVencerVO(Short item, Date dataAdmissao, String nomeTrabalhador, BigDecimal valor, String registro, Integer matricula, Short contrato, String divisaoCodigo, String subdivisaoCodigo, String vinculoCodigo, String departamentoDespesa, String cargoAtualCodigo, String localTrabalhoCodigo, String divisaoNome, String subdivisaoNome, String nomeUnidade, String nomeVinculo, String cargoNome, String nomeLocalTrabalho, Date aquisitivoInicio, Long quantidade, Date dataVencimento, Date dia, Boolean vencido, Short diasAfastamento, Short faltas, Short diasDireito, Short diasgozados, Short diaspagos, Short diaspagtorestante, Short diasgozorestante) {
        // Widens the Short to Integer and keeps null as null, so a missing item does not unbox and
        // throw.
        this.item = item == null ? null : item.intValue();
        this.dataAdmissao = dataAdmissao;
        this.nomeTrabalhador = nomeTrabalhador;
        this.valor = valor;
        this.registro = registro;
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
        // Position 20: null in summary queries, f.aquisitivoInicio in detail ones.
        this.aquisitivoInicio = aquisitivoInicio;
        this.quantidade = quantidade;
        // Position 22, always f.aquisitivoFim.
        this.dataVencimento = dataVencimento;
        // Position 23, the cast reference-date parameter.
        this.dia = dia;
        // Position 24, the first argument supplied by FROM_WHERE's opening.
        this.vencido = vencido;
        this.diasAfastamento = diasAfastamento;
        this.faltas = faltas;
        this.diasDireito = diasDireito;
        this.diasgozados = diasgozados;
        this.diaspagos = diaspagos;
        this.diaspagtorestante = diaspagtorestante;
        this.diasgozorestante = diasgozorestante;
    }

    // Returns the Integer form of f.item produced by the constructor.
    public Integer getItem() {
        return item;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    // Worker's name, t.nome; its filter uses FilterCondition.COMECE.
    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // May be null when the worker has no current salary row.
    public BigDecimal getValor() {
        return valor;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    // Contract number as selected, with no conversion.
    public Short getContrato() {
        return contrato;
    }

    // Code taken from t.divisaoCodigo, while its filter compares d.divisaoPK.codigo.
    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    // Comes from the joined unit u, unlike the other codes, so it is null when the worker has no
    // unidade.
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

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    // Name of the joined cargoAtual, c.nome.
    public String getCargoNome() {
        return cargoNome;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    // Always null for summary queries.
    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    // A count above 1 appears only in summary queries, where the other periods are not listed as
    // rows.
    public Long getQuantidade() {
        return quantidade;
    }

    // Earliest qualifying period end for summary rows, or this row's own end for detail rows.
    public Date getDataVencimento() {
        return dataVencimento;
    }

    // Same value on every row of a result, echoing the query's date parameter.
    public Date getDia() {
        return dia;
    }

    // Flag read from f.vencido and also the first filter in the declared order.
    public Boolean getVencido() {
        return vencido;
    }

    public Short getDiasAfastamento() {
        return diasAfastamento;
    }

    public Short getFaltas() {
        return faltas;
    }

    public Short getDiasDireito() {
        return diasDireito;
    }

    public Short getDiasgozados() {
        return diasgozados;
    }

    public Short getDiaspagos() {
        return diaspagos;
    }

    // Remaining paid days, selected but declared in no filter entry, although its placeholder
    // appears in the queries.
    public Short getDiaspagtorestante() {
        return diaspagtorestante;
    }

    // Remaining days; any pago 'S' row in the result has this above 0.
    public Short getDiasgozorestante() {
        return diasgozorestante;
    }
}
