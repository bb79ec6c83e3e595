/*
 * Carries one result row built from a MovimentoSefip entity and the records joined to it, along
 * with the JPQL text that produces such rows. Every query constant selects the same 27 values
 * through a constructor expression into this class. Each one left-joins the worker and its lookup
 * tables, restricts rows by the bound :entidadeCodigo, and carries one $P{...} placeholder per
 * filter id declared in the class annotations. The five constants differ only in the tail after
 * the last placeholder: SELECT ends at a bare AND, CRITERIO_CALCULO opens a group that the caller
 * must close, and QUALQUER, AMBOS and RETORNO test the movement dates against :dataInicial and
 * :dataFinal. Instances are immutable apart from diasAfastados, and equals and hashCode both cover
 * all 27 fields.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.util.Date;

@FilterConfigType(
        query = RelacaoAfastadosVO.SELECT
)
@FilterConfigParameters(value = {
    @FilterConfigParameter(
            id = "registro",
            label = "Registro",
            inputType = FilterInputType.NUMBER,
            order = 1,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "matricula",
            label = "Matricula",
            inputType = FilterInputType.NUMBER,
            order = 2,
            fieldClass = Integer.class
    ),
    @FilterConfigParameter(
            id = "contrato",
            label = "Contrato",
            inputType = FilterInputType.NUMBER,
            order = 3,
            fieldClass = Short.class
    ),
    @FilterConfigParameter(
            id = "nomeTrabalhador",
            label = "Nome",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            order = 4,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "reduzido",
            label = "Código Reduzido",
            inputType = FilterInputType.NUMBER,
            fieldClass = Integer.class
    ),
    @FilterConfigParameter(
            id = "nomeReduzido",
            label = "Nome Reduzido",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "sefipSaida",
            label = "Cód SEFIP Saida",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "nomeAfastamento",
            label = "Nome SEFIP Saida",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "divisaoCodigo",
            label = "Divisão",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "divisaoNome",
            label = "Nome Divisão",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "subdivisaoCodigo",
            label = "Subdivisão",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "subdivisaoNome",
            label = "Nome Subdivisão",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "departamentoDespesa",
            label = "Unidade Orçamentária",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "nomeUnidade",
            label = "Nome Unidade",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "cargoAtualCodigo",
            label = "Cargo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "cargoNome",
            label = "Nome Cargo",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "localTrabalhoCodigo",
            label = "Local de Trabalho",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "nomeLocalTrabalho",
            label = "Nome Local de Trabalho",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "vinculoCodigo",
            label = "Vínculo",
            inputType = FilterInputType.NUMBER,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "nomeVinculo",
            label = "Nome Vínculo",
            inputType = FilterInputType.TEXT,
            condition = FilterCondition.COMECE,
            fieldClass = String.class
    ),
    @FilterConfigParameter(
            id = "diasAfastados",
            label = "Dias Afastado",
            inputType = FilterInputType.NUMBER,
            fieldClass = Double.class
    ),
    @FilterConfigParameter(
            id = "categoriaFuncionalCodigo",
            label = "Cat. Funcional",
            inputType = FilterInputType.NUMBER,
            fieldClass = Integer.class
    ),
    @FilterConfigParameter(
            id = "situacao",
            label = "Situação",
            enumClass = TrabalhadorSituacao.class,
            enumId = "codigo",
            enumLabel = "descricao",
            fieldClass = TrabalhadorSituacao.class,
            inputType = FilterInputType.SELECT_ONE_MENU)
})
public class RelacaoAfastadosVO {

    // All five query constants share this text up to the AND after the situacao placeholder. A
    // change to the projection, the joins or a filter must therefore be copied into every one of
    // them and matched in the constructor. Each placeholder $P{[id],[path],[:param]} ties a filter
    // id to the JPQL path it tests and the named parameter it binds. The LEFT JOINs keep a
    // movement even when its worker or a lookup row is missing, and the values projected from that
    // side then arrive as null. Because this text ends with AND, the caller must append a
    // condition before it parses.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            + "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            + "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome, "
            + " cs.nome, d.nome, s.nome, u.nome, \n"
            + "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            + "t.cargoAtualCodigo, g.nome, "
            + " t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            + "FROM MovimentoSefip m \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            + "LEFT JOIN m.codigoAfastamento sr \n"
            + "LEFT JOIN t.cargoAtual g \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            + "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            + "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            + "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND ";

    //Afastamentos em aberto; o parêntese externo é completado por quem usa a consulta
    public static final String CRITERIO_CALCULO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            + "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            + "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome, "
            + " cs.nome, d.nome, s.nome, u.nome, \n"
            + "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            + "t.cargoAtualCodigo, g.nome, "
            + " t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            + "FROM MovimentoSefip m \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            + "LEFT JOIN m.codigoAfastamento sr \n"
            + "LEFT JOIN t.cargoAtual g \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            + "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            + "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            + "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
            + "(((m.situacao = '3') AND (m.dataFim IS NULL)) ";

    //Início ou fim do afastamento dentro do período
    public static final String QUALQUER = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            + "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            + "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome, "
            + " cs.nome, d.nome, s.nome, u.nome, \n"
            + "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            + "t.cargoAtualCodigo, g.nome, "
            + " t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            + "FROM MovimentoSefip m \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            + "LEFT JOIN m.codigoAfastamento sr \n"
            + "LEFT JOIN t.cargoAtual g \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            + "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            + "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            + "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
            + "((m.dataInicio BETWEEN :dataInicial AND :dataFinal)"
            + "OR (m.dataFim BETWEEN :dataInicial AND :dataFinal)) \n";

    //Início e fim do afastamento dentro do período
    public static final String AMBOS = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            + "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            + "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome, "
            + " cs.nome, d.nome, s.nome, u.nome, \n"
            + "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            + "t.cargoAtualCodigo, g.nome, "
            + " t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            + "FROM MovimentoSefip m \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            + "LEFT JOIN m.codigoAfastamento sr \n"
            + "LEFT JOIN t.cargoAtual g \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            + "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            + "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            + "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
            + "m.dataInicio BETWEEN :dataInicial AND :dataFinal \n"
            + "AND m.dataFim BETWEEN :dataInicial AND :dataFinal \n";

    //Fim do afastamento dentro do período
    public static final String RETORNO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAfastadosVO( \n"
            + "t.matricula, t.contrato, m.registro, t.nome, m.dataInicio, m.dataFim, t.divisaoCodigo, t.subdivisaoCodigo, \n"
            + "u.departamentoDespesa, m.causaCodigo, cs.codigo, m.codigoAfastamentoId, c.nome, "
            + " cs.nome, d.nome, s.nome, u.nome, \n"
            + "(m.dataFim - m.dataInicio) AS diasAfastados, sr.nome, \n"
            + "t.cargoAtualCodigo, g.nome, "
            + " t.localTrabalhoCodigo, l.nome, t.vinculoCodigo, v.nome, t.categoriaFuncionalCodigo, t.situacao) \n"
            + "FROM MovimentoSefip m \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN m.codigoMovimentoSefipSaida cs \n"
            + "LEFT JOIN m.codigoAfastamento sr \n"
            + "LEFT JOIN t.cargoAtual g \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE m.entidadeCodigo = :entidadeCodigo AND \n"
            + "$P{[registro],[m.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[reduzido],[m.codigoAfastamentoId],[:reduzido]} AND $P{[nomeReduzido],[sr.nome],[:nomeReduzido]} AND "
            + "$P{[sefipSaida],[cs.codigo],[:sefipSaida]} AND $P{[nomeAfastamento],[cs.nome],[:nomeAfastamento]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[cargoAtualCodigo],[g.cargoPK.codigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[diasAfastados],[(m.dataFim - m.dataInicio)],[:diasAfastados]} AND "
            + "$P{[categoriaFuncionalCodigo],[t.categoriaFuncional.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND "
            + "m.dataFim BETWEEN :dataInicial AND :dataFinal";

    // The fields hold the constructor arguments in projection order. Every value read through t
    // arrives as null when the movement has no worker, because m.trabalhador is left-joined.
    private final Integer matricula;
    private final Short contrato;
    // Taken from m.registro, the movement itself, while matricula and contrato come from the
    // worker. Its filter uses a NUMBER input even though the value is a String.
    private final String registro;
    private final String nomeTrabalhador;
    // Worked example with :dataInicial on 1 March and :dataFinal on 31 March. A movement from 20
    // February to 10 March passes QUALQUER and RETORNO, because only its end lies in the period,
    // but it fails AMBOS. A movement from 20 February to 10 April passes none of the three,
    // because neither of its dates falls between the bounds.
    private final Date dataInicio;
    // Null for movements that have not ended. The group CRITERIO_CALCULO opens begins with
    // m.situacao equal to the string '3' and m.dataFim IS NULL. Under SQL rules, BETWEEN on a null
    // end yields unknown, so RETORNO and AMBOS drop such a row, and QUALQUER keeps it only when
    // its start lies in the period.
    private final Date dataFim;
    // Projected from t.divisaoCodigo, while the divisaoCodigo filter compares d.divisaoPK.codigo
    // of the joined divisao. subdivisaoCodigo follows the same pattern with s.subdivisaoPK.codigo.
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    // Read from u, the left-joined unidade, both in the projection and in the filter, so it is
    // null when the worker has no unidade row.
    private final String departamentoDespesa;
    // The raw m.causaCodigo. The name of the joined m.causa arrives separately, in nomeRais.
    private final String causaCodigo;
    // Receives cs.codigo from the join on m.codigoMovimentoSefipSaida. The sefipSaida filter
    // compares the same column, and the matching name arrives as nomeAfastamento.
    private final String sefipSaida;
    // Receives m.codigoAfastamentoId, which is also what the reduzido filter compares. The
    // matching name, nomeReduzido, comes from sr, the join on m.codigoAfastamento.
    private final Integer reduzido;
    // Receives c.nome, the name read through the left join on m.causa. No filter tests this
    // column.
    private final String nomeRais;
    // Receives cs.nome, the same column the nomeAfastamento filter tests.
    private final String nomeAfastamento;
    private final String divisaoNome;
    private final String subdivisaoNome;
    // Receives u.nome. Its filter id is nomeUnidade rather than this field's name.
    private final String unidadeNome;
    // Computed in every query as m.dataFim minus m.dataInicio, so it is null whenever either date
    // is null, as it is for movements with no end. JPQL lets a result variable appear only in
    // ORDER BY, which is why the diasAfastados placeholder repeats the subtraction instead of
    // using the alias. This is the one non-final field, and only setDiasAfastados changes it.
    private Double diasAfastados;
    // Receives sr.nome, the name read through the join on m.codigoAfastamento.
    private final String nomeReduzido;
    // The projection takes t.cargoAtualCodigo, while the cargoAtualCodigo filter compares
    // g.cargoPK.codigo of the joined cargo, and cargoAtualNome is g.nome.
    private final String cargoAtualCodigo;
    private final String cargoAtualNome;
    // Projected from t.localTrabalhoCodigo, while its filter compares l.localTrabalhoPK.codigo.
    // The name comes from l.nome.
    private final String localTrabalhoCodigo;
    private final String localTrabalhoNome;
    // Projected from t.vinculoCodigo, while its filter compares v.vinculoPK.codigo. The name comes
    // from v.nome.
    private final String vinculoCodigo;
    private final String vinculoNome;
    // Projected from t.categoriaFuncionalCodigo, while its filter walks
    // t.categoriaFuncional.categoriaFuncionalPK.codigo.
    private final Integer categoriaFuncionalCodigo;
    // Receives t.situacao as a String, while the situacao filter declares TrabalhadorSituacao as
    // its field class.
    private final String situacao;

    // SELECT NEW calls this constructor by position. The 27 parameters must therefore stay in the
    // same order, and with compatible types, as the 27 expressions in each query's projection. A
    // column added to the queries without a matching parameter here leaves no constructor to
    // match. Arguments are stored as given, with no null checks and no copies, so the Date objects
    // stay shared with whoever passed them in.
    public RelacaoAfastadosVO(Integer matricula, Short contrato, String registro, String nomeTrabalhador, Date dataInicio, Date dataFim,
            String divisaoCodigo, String subdivisaoCodigo, String departamentoDespesa, String causaCodigo, String sefipSaida, Integer reduzido, String nomeRais, String nomeAfastamento,
            String divisaoNome, String subdivisaoNome, String unidadeNome, Double diasAfastados, String nomeReduzido, String cargoAtualCodigo,
            String cargoAtualNome, String localTrabalhoCodigo, String localTrabalhoNome, String vinculoCodigo, String vinculoNome, Integer categoriaFuncionalCodigo, String situacao) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.causaCodigo = causaCodigo;
        this.sefipSaida = sefipSaida;
        this.reduzido = reduzido;
        this.nomeRais = nomeRais;
        this.nomeAfastamento = nomeAfastamento;
        this.divisaoNome = divisaoNome;
        this.subdivisaoNome = subdivisaoNome;
        this.unidadeNome = unidadeNome;
        // Stored as received and never recomputed from dataInicio and dataFim here, so a later
        // setDiasAfastados call can make it disagree with the two dates.
        this.diasAfastados = diasAfastados;
        this.nomeReduzido = nomeReduzido;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cargoAtualNome = cargoAtualNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.categoriaFuncionalCodigo = categoriaFuncionalCodigo;
        this.situacao = situacao;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    // Returns the stored Date object itself, so changing it through the returned reference also
    // changes this object's equals and hashCode results.
    public Date getDataInicio() {
        return dataInicio;
    }

    // Null for movements without an end. Like getDataInicio, it returns the stored Date object
    // itself rather than a copy.
    public Date getDataFim() {
        return dataFim;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getCausaCodigo() {
        return causaCodigo;
    }

    public String getSefipSaida() {
        return sefipSaida;
    }

    public Integer getReduzido() {
        return reduzido;
    }

    public String getNomeRais() {
        return nomeRais;
    }

    public String getNomeAfastamento() {
        return nomeAfastamento;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    // Null whenever either date was null in the query row, so callers doing arithmetic on it must
    // check for null first.
    public Double getDiasAfastados() {
        return diasAfastados;
    }

    public String getNomeReduzido() {
        return nomeReduzido;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getCargoAtualNome() {
        return cargoAtualNome;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public Integer getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    public String getSituacao() {
        return situacao;
    }

    // This is the only mutator. Because equals and hashCode include diasAfastados, call it before
    // the object goes into a HashSet or serves as a map key. Otherwise the object stays filed
    // under its old hash and later lookups miss it.
    public void setDiasAfastados(Double diasAfastados) {
        this.diasAfastados = diasAfastados;
    }

    // Starting at 1, each of the 27 fields multiplies the running total by 31 and adds its own
    // hash, or 0 when the field is null, with int overflow wrapping silently. With two fields
    // whose hashes are h1 and h2, the total goes 1, then 31 + h1, then 31 * (31 + h1) + h2. The
    // field order here differs from the constructor's. That only changes the hash values, not
    // their agreement with equals, which tests the same 27 fields.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoAtualCodigo == null) ? 0 : cargoAtualCodigo.hashCode());
        result = prime * result + ((cargoAtualNome == null) ? 0 : cargoAtualNome.hashCode());
        result = prime * result + ((categoriaFuncionalCodigo == null) ? 0 : categoriaFuncionalCodigo.hashCode());
        result = prime * result + ((causaCodigo == null) ? 0 : causaCodigo.hashCode());
        result = prime * result + ((contrato == null) ? 0 : contrato.hashCode());
        result = prime * result + ((dataFim == null) ? 0 : dataFim.hashCode());
        result = prime * result + ((dataInicio == null) ? 0 : dataInicio.hashCode());
        result = prime * result + ((departamentoDespesa == null) ? 0 : departamentoDespesa.hashCode());
        // Double.hashCode works on the value's bit pattern, so 0.0 and -0.0 hash differently,
        // which agrees with Double.equals below.
        result = prime * result + ((diasAfastados == null) ? 0 : diasAfastados.hashCode());
        result = prime * result + ((divisaoCodigo == null) ? 0 : divisaoCodigo.hashCode());
        result = prime * result + ((divisaoNome == null) ? 0 : divisaoNome.hashCode());
        result = prime * result + ((localTrabalhoCodigo == null) ? 0 : localTrabalhoCodigo.hashCode());
        result = prime * result + ((localTrabalhoNome == null) ? 0 : localTrabalhoNome.hashCode());
        result = prime * result + ((matricula == null) ? 0 : matricula.hashCode());
        result = prime * result + ((nomeAfastamento == null) ? 0 : nomeAfastamento.hashCode());
        result = prime * result + ((nomeRais == null) ? 0 : nomeRais.hashCode());
        result = prime * result + ((nomeReduzido == null) ? 0 : nomeReduzido.hashCode());
        result = prime * result + ((nomeTrabalhador == null) ? 0 : nomeTrabalhador.hashCode());
        result = prime * result + ((reduzido == null) ? 0 : reduzido.hashCode());
        result = prime * result + ((registro == null) ? 0 : registro.hashCode());
        result = prime * result + ((sefipSaida == null) ? 0 : sefipSaida.hashCode());
        result = prime * result + ((situacao == null) ? 0 : situacao.hashCode());
        result = prime * result + ((subdivisaoCodigo == null) ? 0 : subdivisaoCodigo.hashCode());
        result = prime * result + ((subdivisaoNome == null) ? 0 : subdivisaoNome.hashCode());
        result = prime * result + ((unidadeNome == null) ? 0 : unidadeNome.hashCode());
        result = prime * result + ((vinculoCodigo == null) ? 0 : vinculoCodigo.hashCode());
        result = prime * result + ((vinculoNome == null) ? 0 : vinculoNome.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference skips every field check.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain RelacaoAfastadosVO, and equality stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RelacaoAfastadosVO other = (RelacaoAfastadosVO) obj;
        if (cargoAtualCodigo == null) {
            if (other.cargoAtualCodigo != null) {
                return false;
            }
        } else if (!cargoAtualCodigo.equals(other.cargoAtualCodigo)) {
            return false;
        }
        if (cargoAtualNome == null) {
            if (other.cargoAtualNome != null) {
                return false;
            }
        } else if (!cargoAtualNome.equals(other.cargoAtualNome)) {
            return false;
        }
        if (categoriaFuncionalCodigo == null) {
            if (other.categoriaFuncionalCodigo != null) {
                return false;
            }
        } else if (!categoriaFuncionalCodigo.equals(other.categoriaFuncionalCodigo)) {
            return false;
        }
        if (causaCodigo == null) {
            if (other.causaCodigo != null) {
                return false;
            }
        } else if (!causaCodigo.equals(other.causaCodigo)) {
            return false;
        }
        if (contrato == null) {
            if (other.contrato != null) {
                return false;
            }
        } else if (!contrato.equals(other.contrato)) {
            return false;
        }
        // Date.equals compares millisecond values, so two dates on the same day but at different
        // times are not equal.
        if (dataFim == null) {
            if (other.dataFim != null) {
                return false;
            }
        } else if (!dataFim.equals(other.dataFim)) {
            return false;
        }
        if (dataInicio == null) {
            if (other.dataInicio != null) {
                return false;
            }
        } else if (!dataInicio.equals(other.dataInicio)) {
            return false;
        }
        if (departamentoDespesa == null) {
            if (other.departamentoDespesa != null) {
                return false;
            }
        } else if (!departamentoDespesa.equals(other.departamentoDespesa)) {
            return false;
        }
        // Double.equals compares bit patterns: NaN equals NaN, but 0.0 and -0.0 differ, unlike
        // with the == operator.
        if (diasAfastados == null) {
            if (other.diasAfastados != null) {
                return false;
            }
        } else if (!diasAfastados.equals(other.diasAfastados)) {
            return false;
        }
        if (divisaoCodigo == null) {
            if (other.divisaoCodigo != null) {
                return false;
            }
        } else if (!divisaoCodigo.equals(other.divisaoCodigo)) {
            return false;
        }
        if (divisaoNome == null) {
            if (other.divisaoNome != null) {
                return false;
            }
        } else if (!divisaoNome.equals(other.divisaoNome)) {
            return false;
        }
        if (localTrabalhoCodigo == null) {
            if (other.localTrabalhoCodigo != null) {
                return false;
            }
        } else if (!localTrabalhoCodigo.equals(other.localTrabalhoCodigo)) {
            return false;
        }
        if (localTrabalhoNome == null) {
            if (other.localTrabalhoNome != null) {
                return false;
            }
        } else if (!localTrabalhoNome.equals(other.localTrabalhoNome)) {
            return false;
        }
        if (matricula == null) {
            if (other.matricula != null) {
                return false;
            }
        } else if (!matricula.equals(other.matricula)) {
            return false;
        }
        if (nomeAfastamento == null) {
            if (other.nomeAfastamento != null) {
                return false;
            }
        } else if (!nomeAfastamento.equals(other.nomeAfastamento)) {
            return false;
        }
        if (nomeRais == null) {
            if (other.nomeRais != null) {
                return false;
            }
        } else if (!nomeRais.equals(other.nomeRais)) {
            return false;
        }
        if (nomeReduzido == null) {
            if (other.nomeReduzido != null) {
                return false;
            }
        } else if (!nomeReduzido.equals(other.nomeReduzido)) {
            return false;
        }
        if (nomeTrabalhador == null) {
            if (other.nomeTrabalhador != null) {
                return false;
            }
        } else if (!nomeTrabalhador.equals(other.nomeTrabalhador)) {
            return false;
        }
        if (reduzido == null) {
            if (other.reduzido != null) {
                return false;
            }
        } else if (!reduzido.equals(other.reduzido)) {
            return false;
        }
        if (registro == null) {
            if (other.registro != null) {
                return false;
            }
        } else if (!registro.equals(other.registro)) {
            return false;
        }
        if (sefipSaida == null) {
            if (other.sefipSaida != null) {
                return false;
            }
        } else if (!sefipSaida.equals(other.sefipSaida)) {
            return false;
        }
        if (situacao == null) {
            if (other.situacao != null) {
                return false;
            }
        } else if (!situacao.equals(other.situacao)) {
            return false;
        }
        if (subdivisaoCodigo == null) {
            if (other.subdivisaoCodigo != null) {
                return false;
            }
        } else if (!subdivisaoCodigo.equals(other.subdivisaoCodigo)) {
            return false;
        }
        if (subdivisaoNome == null) {
            if (other.subdivisaoNome != null) {
                return false;
            }
        } else if (!subdivisaoNome.equals(other.subdivisaoNome)) {
            return false;
        }
        if (unidadeNome == null) {
            if (other.unidadeNome != null) {
                return false;
            }
        } else if (!unidadeNome.equals(other.unidadeNome)) {
            return false;
        }
        if (vinculoCodigo == null) {
            if (other.vinculoCodigo != null) {
                return false;
            }
        } else if (!vinculoCodigo.equals(other.vinculoCodigo)) {
            return false;
        }
        if (vinculoNome == null) {
            if (other.vinculoNome != null) {
                return false;
            }
        } else if (!vinculoNome.equals(other.vinculoNome)) {
            return false;
        }
        // Reached only when all 27 fields have matched.
        return true;
    }
}
