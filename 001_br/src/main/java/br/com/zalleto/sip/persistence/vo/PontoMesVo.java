/*
 * Carries one worker's monthly time-sheet row (a PontoMes with its Trabalhador, Referencia and
 * lookup entities) for listings and reports, together with the filter metadata and JPQL that load
 * it. The class annotations declare the filter fields a screen can offer. The $P blocks inside the
 * query strings name those same ids next to the path and parameter they apply to. QUERY,
 * QUERY_WITH_PERIOD and QUERY_WITH_PERIOD_NO_FILTER build instances through the 39-argument
 * constructor, so their NEW argument lists and that constructor's signature must change together.
 * The two QUERY_REGISTROS strings select worker registros instead, reusing the same filter ids
 * against the Trabalhador's own current attributes.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import br.com.zalleto.sip.persistence.enums.TipoFiltroRelatorio;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.swing.text.MaskFormatter;

import org.joda.time.Duration;

/**
 * Points the filter configuration at QUERY as its base query; displayField is passed through as
 * given. Each parameter id below reappears as the first element of a $P block in the query
 * strings, so renaming an id here means renaming it in every query string that refers to it.
 */
@FilterConfigType(
        displayField = 10,
        query = PontoMesVo.QUERY
)
@FilterConfigParameters({
    // Every AUTO_COMPLETE lookup limits candidates to :entidadeCodigo. LocalTrabalho, Divisao,
    // Cargo, Subdivisao and Evento compare in upper case, while Vinculo, GrupoPonto and Jornada
    // compare text as written. The Jornada lookup switches on the length of :param: with 3
    // characters or fewer the code as text must equal it, so '12' finds only code 12. With more,
    // it matches any code-plus-name containing it, or an apelido whose '#'-prefixed form starts
    // with it, so '#NOIT' finds apelido 'NOITE'. divisoesPerfil and gruposPontoPerfil take a
    // sequence of keys and are declared hidden and disabled.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, order = 6,
            query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo " +
            "	and ((" +
            "		((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))" +
            "		or ((length(cast(:param as text)) > 3) and " +
            "		   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) " +
            "		   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))" +
            "		))"
    ),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho",
            label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, order = 4,
    query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão",
            inputType = FilterInputType.AUTO_COMPLETE, order = 5,
    query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS", inputType = FilterInputType.TEXT, order = 7),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, order = 9,
    query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) "
            + "LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"
    ),
    @FilterConfigParameter(fieldClass = GrupoPonto.class, id = "grupoPonto", label = "Grupo", inputType = FilterInputType.AUTO_COMPLETE, order = 10,
    query = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo "
            + "AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') "
    ),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE,
			query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE,
			query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
	@FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = String.class, id = "numeroCartao", label = "Núm. Cartão Ponto"),
	@FilterConfigParameter(fieldClass = Double.class, id = "horasNormal", label = "Horas Normais", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = Double.class, id = "horasNoturna", label = "Horas Noturnas", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = Double.class, id = "horasAula", label = "Horas Aulas", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = Double.class, id = "horasTrabalhada", label = "Horas Trabahadas", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemana", label = "Horas Semana", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
	@FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Ref. Sal. Atual",
			enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
	@FilterConfigParameter(fieldClass = String.class, id = "jornadaNome", label = "Jornada Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA),
	@FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Vínculo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA),
	@FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Cargo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA),
	@FilterConfigParameter(fieldClass = String.class, id = "grupoPontoNome", label = "Grupo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA),
	@FilterConfigParameter(fieldClass = Evento.class, id = "evento", label = "Evento", inputType = FilterInputType.AUTO_COMPLETE,
			query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"
	),
	@FilterConfigParameter(fieldClass = DivisaoPK.class, id = "divisoesPerfil", label = "Divisões Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
	@FilterConfigParameter(fieldClass = GrupoPontoPK.class, id = "gruposPontoPerfil", label = "Grupo Ponto Perfil", condition = FilterCondition.SEQUENCIA, hide = true, disable = true),
	@FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF", inputType = FilterInputType.TEXT, order = 8)
})
public class PontoMesVo {

    // Lists the PontoMes rows of one Referencia, picked by :referenciaCodigo, by walking
    // Referencia's pontoMesList; the worker and every lookup are left-joined, so a row with no
    // cargo or unidade still appears with null codes and names. The $R block holds two select
    // forms: the bare registro, or a full PontoMesVo whose NEW arguments follow the constructor's
    // parameters one for one. Only the primeiroDiaFreq..ultimoDiaFreq window is used here, both in
    // the BancoHoraMovimento sums and in the evento test, which ORs a PontoEvento subquery on this
    // row with a Falta subquery limited to that window.
    public static final String QUERY = "SELECT $R{[pm.pontoMesPK.registro], "
            + "[NEW br.com.zalleto.sip.persistence.vo.PontoMesVo("
            + "pm.pontoMesPK.entidade, "
            + "pm.pontoMesPK.registro, "
            + "tr.dadosEstadoSaoPaulo.registroServidor, "
            + "pm.pontoMesPK.referencia, "
            + "tr.matricula, tr.contrato, tr.nome, tr.documentosPessoais.cpf, tr.documentosPessoais.pis, tr.documentosPessoais.rg.numero, tr.dataAdmissao, coalesce(tr.ponto.numeroCartao, ''), tr.ponto.dataImplantacaoCartao, "
            + "tr.horasMes, "
            + "pm.jornadaCodigo, jo.nome, pm.cargoCodigo, ca.nome, pm.vinculoCodigo, vi.nome, pm.divisaoCodigo, di.nome, pm.subdivisaoCodigo, su.nome, si.codigo, si.nome, pm.localTrabalhoCodigo, lo.nome,"
            + "pm.horasNormais, pm.horasNoturnas, pm.horasTrabalhadas, pm.horasAulas, pm.incorporarCalculoFolha,"
            + "coalesce(("
            + "	select sum(coalesce(pe.quantidadeMillis, 0)) from PontoEvento pe "
            + "	where pe.pontoMes = pm and pe.tipo = 'A' and pe.evento.classificacao = '24' ), 0), "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
            + "   and s.pk.data <= re.ultimoDiaFreq "
            + "),"
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.codigo = s.pk.referencia "
            + "),"
            + "un.departamentoDespesa, un.nome, "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
            + "   and s.pk.data < re.primeiroDiaFreq "
            + ") "
            + ")"
            + "]} "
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
            + "        ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.pontoMes = pm AND $P{[evento],[pe.evento],[(:evento)]})}) "
            + "		OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = pm.pontoMesPK.entidade AND f.registro = pm.pontoMesPK.registro AND f.data BETWEEN re.primeiroDiaFreq AND re.ultimoDiaFreq AND $P{[evento],[f.evento],[(:evento)]})}) "
            + "    ) "
            + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";

    // Selects distinct registros straight from Trabalhador for one entity, with no PontoMes
    // involved. A worker qualifies if situacao is '1' or '5', or dataDemissao is null, or the
    // dismissal falls on or after the period start, and if admission falls on or before the period
    // end. tr.vinculo.periodoPonto picks the dates: 0, or null coalesced to 0, uses the :...Freq
    // parameters; 1 uses :dataInicial/:dataFinal; any other value matches neither dated branch.
    // Filters hit the worker's cargoAtual, jornada and divisao, and the second $R form appends
    // matricula, '-', contrato, a space and nome, e.g. '10-1 ' then the nome.
    public static final String QUERY_REGISTROS_ON_AFD_BATIDAS
            = "SELECT "
            + "	$R{"
            + "		[DISTINCT tr.trabalhadorPK.registro], "
            + "		[DISTINCT tr.trabalhadorPK.registro, CONCAT(tr.matricula, '-', tr.contrato, ' ', tr.nome)]"
            + "	} "
            + "FROM Trabalhador tr "
            + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND ((tr.situacao IN ('1', '5')) "
            + "   OR ((tr.dataDemissao >= :dataInicialFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
            + "   OR ((tr.dataDemissao >= :dataInicial) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1)) "
            + "   OR (tr.dataDemissao is null)) "

            + "AND (((tr.dataAdmissao <= :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
            + "   OR ((tr.dataAdmissao <= :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "

            + "AND tr.ponto.tipo = '1' "
            + "and tr.jornadaCodigo is not null "
            + "and tr.cargoAtualCodigo is not null "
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
            + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
            + " AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
            + "AND ("
            + "        ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade AND pe.registro = tr.trabalhadorPK.registro AND $P{[evento],[pe.evento],[(:evento)]})}) "
            + "	    OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade "
            + "                   AND f.registro = tr.trabalhadorPK.registro "
            + "                   AND (((f.data BETWEEN :dataInicialFreq AND :dataFinalFreq) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 0)) "
            + "                       OR ((f.data BETWEEN :dataInicial AND :dataFinal) AND (COALESCE(tr.vinculo.periodoPonto, 0) = 1))) "
            + "                  AND $P{[evento],[f.evento],[(:evento)]})}) "
            + "    ) "
            + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";

    // Selects distinct registros like QUERY_REGISTROS_ON_AFD_BATIDAS but with one window for every
    // worker, ignoring periodoPonto. Admission must be on or before :dataFinal, a worker with
    // situacao outside '1' and '5' and a dataDemissao must be dismissed on or after :dataFinal,
    // and the Falta branch uses :dataInicial to :dataFinal. So a worker with situacao '2'
    // dismissed one day before :dataFinal is left out. ponto.tipo must be '1' and jornadaCodigo
    // and cargoAtualCodigo must be set. The full $R form builds a TrabalhadorVO from entity,
    // registro, matricula, contrato and nome.
    public static final String QUERY_REGISTROS_WITH_DATE_LIMIT
            = "SELECT "
            + "	$R{"
            + "		[DISTINCT tr.trabalhadorPK.registro], "
            + "		[DISTINCT new br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO(tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro, tr.matricula, tr.contrato, tr.nome)]"
            + "	} "
            + "FROM Trabalhador tr "
            + "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND ((tr.situacao IN ('1', '5')) "
            + "   OR (tr.dataDemissao >= :dataFinal) "
            + "   OR (tr.dataDemissao is null)) "
            + "and tr.dataAdmissao <= :dataFinal "
            + "AND tr.ponto.tipo = '1' "
            + "and tr.jornadaCodigo is not null "
            + "and tr.cargoAtualCodigo is not null "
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
            + "AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} "
            + " AND $P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} "
            + "AND ("
            + "        ($E{(SELECT 'S' FROM PontoEvento pe WHERE pe.entidadeCodigo = tr.trabalhadorPK.entidade AND pe.registro = tr.trabalhadorPK.registro AND $P{[evento],[pe.evento],[(:evento)]})}) "
            + "	    OR ($E{(SELECT 'S' FROM Falta f WHERE f.entidadeCodigo = tr.trabalhadorPK.entidade AND f.registro = tr.trabalhadorPK.registro AND f.data BETWEEN :dataInicial AND :dataFinal AND $P{[evento],[f.evento],[(:evento)]})}) "
            + "    ) "
            + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} ";
    // Like QUERY, but starts from PontoMes with inner joins to referencia and trabalhador, filters
    // by :entidadeCodigo, and lets :tipoFiltro choose how the month is picked. The numbers
    // compared with it are TipoFiltroRelatorio ordinals spliced in when the class loads, so
    // reordering that enum changes what a caller must bind. REFERENCIA needs re.codigo =
    // :codigoReferencia. PERIODO needs :dataInicio inside the Freq window when vi.periodoPonto is
    // 0 or null, or inside primeiroDia..ultimoDia when it is 1. Admission must be on or before
    // :dataFim, and the full $R form is distinct.
    public static final String QUERY_WITH_PERIOD
            = "SELECT $R{[pm.pontoMesPK.registro], distinct [NEW br.com.zalleto.sip.persistence.vo.PontoMesVo("
            + "pm.pontoMesPK.entidade, "
            + "pm.pontoMesPK.registro, "
            + "tr.dadosEstadoSaoPaulo.registroServidor, "
            + "pm.pontoMesPK.referencia, "
            + "tr.matricula, tr.contrato, tr.nome, tr.documentosPessoais.cpf, tr.documentosPessoais.pis, tr.documentosPessoais.rg.numero, tr.dataAdmissao, coalesce(tr.ponto.numeroCartao, ''), tr.ponto.dataImplantacaoCartao, "
            + "tr.horasMes, "
            + "pm.jornadaCodigo, jo.nome, pm.cargoCodigo, ca.nome, pm.vinculoCodigo, vi.nome, pm.divisaoCodigo, di.nome, pm.subdivisaoCodigo, su.nome, si.codigo, si.nome, pm.localTrabalhoCodigo, lo.nome,"
            + "pm.horasNormais, pm.horasNoturnas, pm.horasTrabalhadas, pm.horasAulas, pm.incorporarCalculoFolha,"
            + "coalesce(("
            + "	select sum(coalesce(pe.quantidadeMillis, 0)) from PontoEvento pe "
            + "	where pe.pontoMes = pm and pe.tipo = 'A' and pe.evento.classificacao = '24' ), 0), "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and (((re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino) and (coalesce(vi.periodoPonto, 0) = 0)) "
            + "       or ((re.ultimoDia between p.dataVigenciaInicio and p.dataVigenciaTermino) and (coalesce(vi.periodoPonto, 0) = 1))) "
            + "   and (((s.pk.data <= re.ultimoDiaFreq) and (coalesce(vi.periodoPonto, 0) = 0)) or ((s.pk.data <= re.ultimoDia) and (coalesce(vi.periodoPonto, 0) = 1))) "
            + "),"
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.codigo = s.pk.referencia "
            + "), "
            + "un.departamentoDespesa, un.nome, "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
            + "   and (((s.pk.data < re.primeiroDiaFreq) and (coalesce(vi.periodoPonto, 0) = 0)) or ((s.pk.data < re.primeiroDia) and (coalesce(vi.periodoPonto, 0) = 1))) "
            + ") "
            + ") "
            + "]} "
            + "FROM PontoMes pm JOIN pm.referencia re JOIN pm.trabalhador tr LEFT JOIN pm.jornada jo "
            + "LEFT JOIN pm.cargo ca "
            + "LEFT JOIN pm.vinculo vi "
            + "LEFT JOIN pm.divisao di "
            + "LEFT JOIN pm.subdivisao su "
            + "LEFT JOIN pm.localTrabalho lo "
            + "LEFT JOIN pm.grupoPonto gp "
            + "LEFT JOIN pm.unidade un "
            + "LEFT JOIN tr.subdivisaoItem si "
            + "WHERE pm.pontoMesPK.entidade = :entidadeCodigo "
            + "AND (   ((:tipoFiltro = " + TipoFiltroRelatorio.REFERENCIA.ordinal() + ") AND (re.codigo = :codigoReferencia)) "
            + "   OR ((:tipoFiltro = " + TipoFiltroRelatorio.PERIODO.ordinal() + ") AND (:dataInicio between re.primeiroDiaFreq and re.ultimoDiaFreq) AND (COALESCE(vi.periodoPonto, 0) = 0)) "
            + "   OR ((:tipoFiltro = " + TipoFiltroRelatorio.PERIODO.ordinal() + ") AND (:dataInicio between re.primeiroDia and re.ultimoDia) AND (COALESCE(vi.periodoPonto, 0) = 1)) "
            + ") "
            + "AND tr.dataAdmissao <= :dataFim "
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
            + "AND ( "
            + "       ($E{(SELECT 'S' "
            + "               FROM PontoEvento pe "
            + "               WHERE pe.pontoMes = pm AND $P{[evento],[pe.evento],[(:evento)]})}) "
            + "		OR ($E{(SELECT 'S' "
            + "                   FROM Falta f "
            + "                   WHERE f.entidadeCodigo = pm.pontoMesPK.entidade "
            + "                       AND f.registro = pm.pontoMesPK.registro "
            + "                       AND (((f.data BETWEEN re.primeiroDiaFreq AND re.ultimoDiaFreq) AND (COALESCE(vi.periodoPonto, 0) = 0))"
            + "                           OR ((f.data BETWEEN re.primeiroDia AND re.ultimoDia) AND (COALESCE(vi.periodoPonto, 0) = 1))) "
            + "                       AND $P{[evento],[f.evento],[(:evento)]})}) "
            + "    ) "
            + "AND $P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} "
            + "AND $P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} "
            + "";

    // Plain JPQL with no $R, $P or $E blocks: returns distinct PontoMesVo rows for a single
    // :registro whose Referencia frequency window contains :dataInicio, admitted on or before
    // :dataFim. Unlike QUERY_WITH_PERIOD it uses the Freq window and Freq-based sums whatever
    // periodoPonto holds, and has no grupoPonto join. Its NEW argument list must still match the
    // constructor's order.
    public static final String QUERY_WITH_PERIOD_NO_FILTER
            = "SELECT distinct NEW br.com.zalleto.sip.persistence.vo.PontoMesVo("
            + "pm.pontoMesPK.entidade, "
            + "pm.pontoMesPK.registro, "
            + "tr.dadosEstadoSaoPaulo.registroServidor, "
            + "pm.pontoMesPK.referencia, "
            + "tr.matricula, tr.contrato, tr.nome, tr.documentosPessoais.cpf, tr.documentosPessoais.pis, tr.documentosPessoais.rg.numero, tr.dataAdmissao, coalesce(tr.ponto.numeroCartao, ''), tr.ponto.dataImplantacaoCartao, "
            + "tr.horasMes, "
            + "pm.jornadaCodigo, jo.nome, pm.cargoCodigo, ca.nome, pm.vinculoCodigo, vi.nome, pm.divisaoCodigo, di.nome, pm.subdivisaoCodigo, su.nome, si.codigo, si.nome, pm.localTrabalhoCodigo, lo.nome,"
            + "pm.horasNormais, pm.horasNoturnas, pm.horasTrabalhadas, pm.horasAulas, pm.incorporarCalculoFolha,"
            + "coalesce(("
            + "	select sum(coalesce(pe.quantidadeMillis, 0)) from PontoEvento pe "
            + "	where pe.pontoMes = pm and pe.tipo = 'A' and pe.evento.classificacao = '24' ), 0), "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	  and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
            + "     and s.pk.data <= re.ultimoDiaFreq),"
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.codigo = s.pk.referencia "
            + "), "
            + "un.departamentoDespesa, un.nome, "
            + "("
            + "	select coalesce(sum(s.horas), 0.0) "
            + "   from BancoHoraMovimento s "
            + "	left join s.sipbhParametros p "
            + "	where s.trabalhador = tr "
            + "	and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino "
            + "   and s.pk.data < re.primeiroDiaFreq "
            + ") "
            + ") "
            + "FROM PontoMes pm JOIN pm.referencia re JOIN pm.trabalhador tr LEFT JOIN pm.jornada jo "
            + "LEFT JOIN pm.cargo ca "
            + "LEFT JOIN pm.vinculo vi "
            + "LEFT JOIN pm.divisao di "
            + "LEFT JOIN pm.subdivisao su "
            + "LEFT JOIN pm.localTrabalho lo "
            + "LEFT JOIN pm.unidade un "
            + "LEFT JOIN tr.subdivisaoItem si "
            + "WHERE pm.pontoMesPK.entidade = :entidadeCodigo "
            + "AND :dataInicio between re.primeiroDiaFreq and re.ultimoDiaFreq "
            + "AND tr.dataAdmissao <= :dataFim "
            + "AND tr.trabalhadorPK.registro = :registro "
            + "";

    // Entity code from the PontoMes key; together with registro it alone decides equals and
    // hashCode.
    private String entidade;
    private String registro;
    // Filled from tr.dadosEstadoSaoPaulo.registroServidor in every query that builds this object.
    private String registroSma;
    // PontoMes key referencia, not the Referencia entity.
    private Integer referencia;
    private Integer matricula;
    private Short contrato;
    private String nome;
    private String cpf;
    private String pis;
    private String rg;
    private Date dataAdmissao;
    // From the queries this is an empty string, not null, when the worker has no card number,
    // since they coalesce it to ''.
    private String numeroCartaoPonto;
    private Date dataImplantacaoCartao;
    // Held as Double although the queries deliver tr.horasMes as BigDecimal; the constructor
    // converts it.
    private Double horaMes;
    private Short jornadaCodigo;
    private String jornadaNome;
    private String cargoCodigo;
    private String cargoNome;
    private String vinculoCodigo;
    private String vinculoNome;
    private String divisaoCodigo;
    private String divisaoNome;
    private String subdivisaoCodigo;
    private String subdivisaoNome;
    // Taken from the worker's subdivisaoItem, not from the PontoMes row like the other lookup
    // codes.
    private String subdivisaoItemCodigo;
    private String subdivisaoItemNome;
    private String localTrabalhoCodigo;
    private String localTrabalhoNome;
    // Filled from un.departamentoDespesa of the PontoMes unidade, with unidadeNome from un.nome.
    private String unidadeCodigo;
    private String unidadeNome;
    // The four hour totals arrive as Duration values straight from the PontoMes columns.
    private Duration horasNormais;
    private Duration horasNoturnas;
    private Duration horasTrabalhadas;
    private Duration horasAulas;
    private Boolean incorporarCalculoFolha;
    // Built from the summed quantidadeMillis of this row's PontoEvento entries with tipo 'A' and
    // evento classificacao '24'. The query coalesces each item and the sum to 0, so a month
    // without such events gives a zero Duration.
    private Duration adicionalNoturno;
    // Sum of the worker's BancoHoraMovimento horas dated up to ultimoDiaFreq whose parameter
    // validity covers that day. QUERY_WITH_PERIOD moves both tests to ultimoDia when the row's
    // vinculo has periodoPonto 1. 0.0 when nothing matches.
    private Double totalBancoDeHoras;
    private String totalBancoDeHorasConvertido;
    // Sum of the worker's BancoHoraMovimento horas whose key referencia equals this Referencia's
    // codigo, with no date test; 0.0 when none.
    private Double totalBancoDeHorasMensal;
    private String totalBancoDeHorasMensalConvertido;
    // Sum of movements dated strictly before the window start, primeiroDiaFreq or primeiroDia
    // under periodoPonto 1 in QUERY_WITH_PERIOD, with parameters still required valid on
    // ultimoDiaFreq. With the window opening on day 16, a movement on day 15 counts and one on day
    // 16 does not.
    private Double totalBancoDeHorasAnterior;

    // Leaves every field null, including horaMes and adicionalNoturno, which the query-built
    // instances always fill.
    public PontoMesVo() {

    }

    // Target of the NEW expressions in QUERY, QUERY_WITH_PERIOD and QUERY_WITH_PERIOD_NO_FILTER,
    // matched by position and type. unidadeCodigo and unidadeNome therefore sit after the two bank
    // totals, mirroring un.departamentoDespesa and un.nome in the select lists. horaMes and
    // adicionalNoturnoMillis must be non-null: one is converted with doubleValue, the other
    // unboxed for Duration.millis. The queries coalesce the millis to 0 but pass tr.horasMes as
    // read.
    public PontoMesVo(String entidade, String registro, String registroSma,
            Integer referencia, Integer matricula, Short contrato, String nome,
            String cpf, String pis, String rg, Date dataAdmissao, String numeroCartaoPonto,
            Date dataImplantacaoCartao,
            BigDecimal horaMes, Short jornadaCodigo, String jornadaNome,
            String cargoCodigo, String cargoNome, String vinculoCodigo, String vinculoNome,
            String divisaoCodigo, String divisaoNome, String subdivisaoCodigo,
            String subdivisaoNome, String subdivisaoItemCodigo, String subdivisaoItemNome, String localTrabalhoCodigo, String localTrabalhoNome,
            Duration horasNormais, Duration horasNoturnas, Duration horasTrabalhadas, Duration horasAulas,
            Boolean incorporarCalculoFolha,
            Long adicionalNoturnoMillis,
            Double totalBancoDeHoras,
            Double totalBancoDeHorasMensal,
            String unidadeCodigo, String unidadeNome,
            Double totalBancoDeHorasAnterior) {
        this.entidade = entidade;
        this.registro = registro;
        this.registroSma = registroSma;
        this.referencia = referencia;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.cpf = cpf;
        this.pis = pis;
        this.rg = rg;
        this.dataAdmissao = dataAdmissao;
        this.numeroCartaoPonto = numeroCartaoPonto;
        this.dataImplantacaoCartao = dataImplantacaoCartao;
        this.totalBancoDeHoras = totalBancoDeHoras;
        this.totalBancoDeHorasMensal = totalBancoDeHorasMensal;
        // BigDecimal to double can lose digits, e.g. 7.3333333333333333333 becomes the nearest
        // double value.
        this.horaMes = horaMes.doubleValue();
        this.jornadaCodigo = jornadaCodigo;
        this.jornadaNome = jornadaNome;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.subdivisaoItemCodigo = subdivisaoItemCodigo;
        this.subdivisaoItemNome = subdivisaoItemNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.unidadeCodigo = unidadeCodigo;
        this.unidadeNome = unidadeNome;
        this.horasNormais = horasNormais;
        this.horasNoturnas = horasNoturnas;
        this.horasTrabalhadas = horasTrabalhadas;
        this.horasAulas = horasAulas;
        this.incorporarCalculoFolha = incorporarCalculoFolha;
        // Wraps the coalesced millisecond sum: 5400000 becomes a 90-minute Duration, and 0 a zero
        // Duration.
        this.adicionalNoturno = Duration.millis(adicionalNoturnoMillis);
        this.totalBancoDeHorasAnterior = totalBancoDeHorasAnterior;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public String getRegistroSma() {
        return registroSma;
    }

    public Integer getReferencia() {
        return referencia;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNumeroCartaoPonto() {
        return numeroCartaoPonto;
    }

    public String getNome() {
        return nome;
    }

    public String getCpf() {
        return cpf;
    }

    public String getPis() {
        return pis;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataImplantacaoCartao() {
        return dataImplantacaoCartao;
    }

    public String getJornadaNome() {
        return jornadaNome;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public String getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public Duration getHorasNormais() {
        return horasNormais;
    }

    public Duration getHorasNoturnas() {
        return horasNoturnas;
    }

    public Duration getHorasTrabalhadas() {
        return horasTrabalhadas;
    }

    public Duration getHorasAulas() {
        return horasAulas;
    }

    public Boolean getIncorporarCalculoFolha() {
        return incorporarCalculoFolha;
    }

    // The only setter; every other field keeps the value set at construction.
    public void setIncorporarCalculoFolha(Boolean incorporarCalculoFolha) {
        this.incorporarCalculoFolha = incorporarCalculoFolha;
    }

    public Double getHoraMes() {
        return horaMes;
    }

    public Duration getAdicionalNoturno() {
        return adicionalNoturno;
    }

    public Double getTotalBancoDeHoras() {
        return totalBancoDeHoras;
    }

    // Formats totalBancoDeHoras through TimeUtils.toStringFromDecimal with 2 as the second
    // argument, recomputed on every call rather than stored.
    public String getTotalBancoDeHorasConvertido() {
        return TimeUtils.toStringFromDecimal(totalBancoDeHoras, 2);
    }

    public Double getTotalBancoDeHorasMensal() {
        return totalBancoDeHorasMensal;
    }

    // Same formatting as the total, applied to the per-referencia sum totalBancoDeHorasMensal.
    public String getTotalBancoDeHorasMensalConvertido() {
        return TimeUtils.toStringFromDecimal(totalBancoDeHorasMensal, 2);
    }


    // Delegates to SIPUtil.getFirstAndLastWord with the full nome, computed on each call.
    public String getNomeAbreviado() {
        return SIPUtil.getFirstAndLastWord(this.nome);
    }

     // Inserts CPF punctuation into a digits-only value. With literal characters excluded from the
     // value, the formatter fills only the 11 '#' slots and adds the dots and dash, so
     // '00011122233' becomes '000.111.222-33'. Any exception, such as a character a '#' slot
     // rejects, returns cpf unchanged.
     public String getFormattedCpf() {

        try {
            MaskFormatter mf = new MaskFormatter("###.###.###-##");
            mf.setValueContainsLiteralCharacters(false);
            // valueToString throws ParseException when the value does not fit the mask; the catch
            // below turns that into the raw cpf.
            return mf.valueToString(this.cpf);
        } catch (Exception e) {
            return this.cpf;
        }
    }

    public String getRg() {
        return rg;
    }

    public String getSubdivisaoItemCodigo() {
        return subdivisaoItemCodigo;
    }

    public String getSubdivisaoItemNome() {
        return subdivisaoItemNome;
    }

    public Double getTotalBancoDeHorasAnterior() {
        return totalBancoDeHorasAnterior;
    }

    // Equality uses only entidade and registro, so rows of one worker from different referencias,
    // say registro '123' in referencias 1 and 2, compare equal and collapse into one entry of a
    // HashSet or map key.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares getClass rather than using instanceof, so an instance of a subclass never
        // equals a plain PontoMesVo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoMesVo that = (PontoMesVo) o;
        return Objects.equals(entidade, that.entidade) && Objects.equals(registro, that.registro);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields equals compares, keeping equal objects in the same hash
        // bucket.
        return Objects.hash(entidade, registro);
    }

    @Override
    public String toString() {
        // Shows matricula, contrato and nome only, not the entidade and registro that equals
        // relies on.
        return "PontoMesVo [matricula=" + matricula + ", contrato=" + contrato + ", nome=" + nome + "]";
    }
}
