package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Declares the filters offered to the user for this report. Each id here must appear as the first
 * element of one $P{...} entry in FILTER to take effect. Only the first four entries set an order.
 * The COMECE condition is used on the name fields, matching on how the value begins.
 */
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Desligamento", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Integer.class, id = "unidadeCodigo", label = "Unidade", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "unidadeNome", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoNome", label = "Nome Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataHoraTransferencia", label = "Data/Hora Transferência", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDocumento", label = "Data documento", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Integer.class, id = "tipoDocumentoCodigo", label = "Tipo Documento", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "tipoDocumentoNome", label = "Nome Tipo Documento", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroDocumento", label = "Núm. Documento", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataHoraInclusao", label = "Data/Hora Inclusao", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataHoraAlteracao", label = "Data/Hora Alteração", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Integer.class, id = "usuario", label = "Usuário", inputType = FilterInputType.NUMBER)
})
public class RelacaoHistoricosVo {

    // Shared select head for every history report. It ends in a trailing comma with no closing
    // parenthesis, so each SELECT_* constant must append its own anterior, nomeAnterior,
    // transferido and nomeTransferido columns and then close the constructor call. The column
    // order here must match the constructor parameter order exactly, because JPQL constructor
    // expressions bind by position, not by alias.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoHistoricosVo("
            + "  t.trabalhadorPK.registro as registro, "
            + "h.dataHoraTransferencia as dataHoraTransferencia, "
            + "h.dataDocumento as dataDocumento, "
            + "h.tipoLegal.codigo as tipoLegal, "
            + "h.numeroDocumento as numeroDocumento, "
            + "h.dataHoraInclusao as dataHoraInclusao, "
            + "h.usuarioInclusao.codigo as usuarioInclusao, "
            + "h.dataHoraAlteracao as dataHoraAlteracao, "
            + "h.usuarioAlteracao.codigo as usuarioAlteracao, "
            + "t.cargoAtualCodigo as cargoAtualCodigo, "
            + "ca.nome as nomeCargoAtual, "
            + "t.cargoInicialCodigo as cargoInicialCodigo, "
            + "ci.nome as nomeCargoInicial, "
            + "t.matricula as matricula, t.contrato as contrato, t.nome as nomeTrabalhador, t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, t.situacao as situacao, "
            + "t.divisaoCodigo as divisaoCodigo, d.nome as nomeDivisao, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, s.nome as nomeSubdivisao, "
            + "u.departamentoDespesa as unidade, u.nome as nomeUnidade, "
            + "t.localTrabalhoCodigo as localTrabalhoCodigo, l.nome as nomeLocal, "
            + "t.vinculoCodigo as vinculoCodigo, v.nome as nomeVinculo, "
            + "tl.nome as nomeTipoLegal, ";

    // Filter template shared by every SELECT_* query. Each $P{[id],[path],[:param]} pairs a filter
    // id declared in the class annotation with the JPQL path it constrains and the named parameter
    // that carries its value. The ids must match the annotation ids exactly. The paths use the
    // aliases h, t, d, s, u, l, v and tl, so every query that appends this string must declare all
    // of those aliases in its joins, or the query will fail to parse.
    public static final String FILTER
            = "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
            + " AND $P{[situacao],[t.situacao],[:situacao]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]}"
            + " AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]}"
            + " AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]}"
            + " AND $P{[unidadeNome],[u.nome],[:unidadeNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + " AND $P{[localTrabalhoNome],[l.nome],[:localTrabalhoNome]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]}"
            + " AND $P{[vinculoNome],[v.nome],[:vinculoNome]}"
            + " AND $P{[dataHoraTransferencia],[h.dataHoraTransferencia],[:dataHoraTransferencia]}"
            + " AND $P{[dataDocumento],[h.dataDocumento],[:dataDocumento]}"
            + " AND $P{[tipoDocumentoCodigo],[tl.codigo],[:tipoDocumentoCodigo]}"
            + " AND $P{[tipoDocumentoNome],[tl.nome],[:tipoDocumentoNome]}"
            + " AND $P{[numeroDocumento],[h.numeroDocumento],[:numeroDocumento]}"
            + " AND $P{[dataHoraInclusao],[h.dataHoraInclusao],[:dataHoraInclusao]}"
            + " AND $P{[dataHoraAlteracao],[h.dataHoraAlteracao],[:dataHoraAlteracao]}"
            + " AND $P{[usuario],[h.usuarioInclusao.codigo],[:usuario]} ";

    // Job-position history. It yields 34 columns, so it binds to the first constructor. Unlike the
    // other queries, it restricts by the history row's own entidadeCodigo rather than by
    // t.entidade.codigo, so the worker join does not decide which entity a row belongs to.
    public static final String SELECT_CARGO
            = SELECT
            + "h.cargoAnteriorCodigo as anterior, cant.nome as nomeAnterior, "
            + "h.cargoCodigo as transferido, catu.nome as nomeTransferido) "
            + "FROM HistoricoTrabalhadorCargo h "
            + "LEFT JOIN h.cargoAnterior cant "
            + "LEFT JOIN h.cargo catu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l LEFT "
            + "JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE h.entidadeCodigo = :entidade AND " + FILTER;

    // Unit history. It takes the codes from departamentoDespesa of the previous and current units
    // rather than from a plain code column.
    public static final String SELECT_UNIDADE
            = SELECT
            + "uniant.departamentoDespesa as anterior, uniant.nome as nomeAnterior, "
            + "uniatu.departamentoDespesa as transferido, uniatu.nome as nomeTransferido) "
            + "FROM HistoricoTrabalhadorUnidade h "
            + "LEFT JOIN h.unidadeAnterior uniant "
            + "LEFT JOIN h.unidadeAtual uniatu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE t.entidade.codigo = :entidade AND " + FILTER;

    // Salary history is the only query that appends valorAnterior and valorTransferido. That makes
    // 36 columns, so it binds to the second constructor; the other queries leave both values null.
    public static final String SELECT_SALARIO
            = SELECT
            + "h.salarioAnteriorCodigo as anterior, salant.nome as nomeAnterior, "
            + "salatu.salarioPK.codigo as transferido, salatu.nome as nomeTransferido, "
            + "salant.valor as valorAnterior, salatu.valor as valorTransferido) "
            + "FROM HistoricoTrabalhadorSalario h "
            + "LEFT JOIN h.salarioAnterior salant "
            + "LEFT JOIN h.salario salatu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE t.entidade.codigo = :entidade AND " + FILTER;

    // Subdivision history. The new code is read from the subdivision's composite key, while the
    // previous code comes from a column on the history row. If that previous subdivision no longer
    // exists, the LEFT JOIN still keeps the row, with nomeAnterior null.
    public static final String SELECT_SUBDIVISAO
            = SELECT
            + "h.subdivisaoAnteriorCodigo as anterior, subant.nome as nomeAnterior, "
            + "subatu.subdivisaoPK.codigo as transferido, subatu.nome as nomeTransferido) "
            + "FROM HistoricoTrabalhadorSubdivisao h "
            + "LEFT JOIN h.subdivisaoAnterior subant "
            + "LEFT JOIN h.subdivisao subatu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE t.entidade.codigo = :entidade AND " + FILTER;

    // Division history. It follows the same pattern as subdivision: the previous code comes from
    // the history row and the new code from the division's key.
    public static final String SELECT_DIVISAO
            = SELECT
            + "h.divisaoAnteriorCodigo as anterior, dant.nome as nomeAnterior, "
            + "datu.divisaoPK.codigo as transferido, datu.nome as nomeTransferido) "
            + "FROM HistoricoTrabalhadorDivisao h "
            + "LEFT JOIN h.divisaoAnterior dant "
            + "LEFT JOIN h.divisao datu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE t.entidade.codigo = :entidade AND " + FILTER;

    // Work-location history. It follows the same pattern as division and subdivision.
    public static final String SELECT_LOCALTRABALHO
            = SELECT
            + "h.localTrabalhoAnteriorCodigo as anterior, lant.nome as nomeAnterior, "
            + "latu.localTrabalhoPK.codigo as transferido, latu.nome as nomeTransferido) "
            + "FROM HistoricoTrabalhadorLocalTrabalho h "
            + "LEFT JOIN h.localTrabalhoAnterior lant "
            + "LEFT JOIN h.localTrabalho latu "
            + "LEFT JOIN h.trabalhador t "
            + "LEFT JOIN t.cargoInicial ci "
            + "LEFT JOIN t.cargoAtual ca "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN h.tipoLegal tl "
            + "WHERE t.entidade.codigo = :entidade AND " + FILTER;

    // Text key of the worker, taken from t.trabalhadorPK.registro. It is null only if the history
    // row has no matching worker, since the worker is LEFT JOINed.
    private final String registro;
    private final Date dataHoraTransferencia;
    private final Date dataDocumento;
    private final Integer tipoLegal;
    private final String numeroDocumento;
    private final Date dataHoraInclusao;
    private final Integer usuarioInclusao;
    private final Date dataHoraAlteracao;
    private final Integer usuarioAlteracao;
    private final String cargoAtualCodigo;
    private final String nomeCargoAtual;
    private final String cargoInicialCodigo;
    private final String nomeCargoInicial;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    // Filled from t.situacao. The filter for this field uses the TrabalhadorSituacao enum, keyed
    // by its codigo.
    private final String situacao;
    private final String divisaoCodigo;
    private final String nomeDivisao;
    private final String subdivisaoCodigo;
    private final String nomeSubdivisao;
    // Holds u.departamentoDespesa of the worker's current unit, not a separate unit code column.
    private final String unidade;
    private final String nomeUnidade;
    private final String localTrabalhoCodigo;
    private final String nomeLocal;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    private final String nomeTipoLegal;
    // The code the worker held before the change. Its meaning depends on the query that produced
    // the row: job position, unit, salary, subdivision, division or work location.
    private final String anterior;
    private final String nomeAnterior;
    // The code after the change, in the same domain as anterior for the query that produced the
    // row.
    private final String transferido;
    private final String nomeTransferido;
    // Not final because only the salary constructor assigns it; for every other history type it
    // stays null.
    private BigDecimal valorAnterior;
    // Same rule as valorAnterior: null unless the row came from SELECT_SALARIO.
    private BigDecimal valorTransferido;

    // Constructor for the queries that carry no salary values, that is, 34 columns. Parameters are
    // bound by position from the SELECT column list, so reordering them, or the columns, silently
    // shifts values into the wrong fields whenever the types still line up. Any field may be null,
    // since every join in the queries is a LEFT JOIN.
    public RelacaoHistoricosVo(
            String registro,
            Date dataHoraTransferencia,
            Date dataDocumento,
            Integer tipoLegal,
            String numeroDocumento,
            Date dataHoraInclusao,
            Integer usuarioInclusao,
            Date dataHoraAlteracao,
            Integer usuarioAlteracao,
            String cargoAtualCodigo,
            String nomeCargoAtual,
            String cargoInicialCodigo,
            String nomeCargoInicial,
            Integer matricula,
            Short contrato,
            String nomeTrabalhador,
            Date dataAdmissao,
            Date dataDemissao,
            String situacao,
            String divisaoCodigo,
            String nomeDivisao,
            String subdivisaoCodigo,
            String nomeSubdivisao,
            String unidade,
            String nomeUnidade,
            String localTrabalhoCodigo,
            String nomeLocal,
            String vinculoCodigo,
            String nomeVinculo,
            String nomeTipoLegal,
            String anterior,
            String nomeAnterior,
            String transferido,
            String nomeTransferido) {
        this.registro = registro;
        this.dataHoraTransferencia = dataHoraTransferencia;
        this.dataDocumento = dataDocumento;
        this.tipoLegal = tipoLegal;
        this.numeroDocumento = numeroDocumento;
        this.dataHoraInclusao = dataHoraInclusao;
        this.usuarioInclusao = usuarioInclusao;
        this.dataHoraAlteracao = dataHoraAlteracao;
        this.usuarioAlteracao = usuarioAlteracao;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.nomeCargoAtual = nomeCargoAtual;
        this.cargoInicialCodigo = cargoInicialCodigo;
        this.nomeCargoInicial = nomeCargoInicial;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.situacao = situacao;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.unidade = unidade;
        this.nomeUnidade = nomeUnidade;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocal = nomeLocal;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.nomeTipoLegal = nomeTipoLegal;
        this.anterior = anterior;
        this.nomeAnterior = nomeAnterior;
        this.transferido = transferido;
        this.nomeTransferido = nomeTransferido;
    }

    // Constructor for SELECT_SALARIO only: the same 34 columns followed by the two salary values.
    public RelacaoHistoricosVo(String registro, Date dataHoraTransferencia, Date dataDocumento, Integer tipoLegal, String numeroDocumento, Date dataHoraInclusao, Integer usuarioInclusao, Date dataHoraAlteracao, Integer usuarioAlteracao, String cargoAtualCodigo, String nomeCargoAtual, String cargoInicialCodigo, String nomeCargoInicial, Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao, Date dataDemissao, String situacao, String divisaoCodigo, String nomeDivisao, String subdivisaoCodigo, String nomeSubdivisao, String unidade, String nomeUnidade, String localTrabalhoCodigo, String nomeLocal, String vinculoCodigo, String nomeVinculo, String nomeTipoLegal, String anterior, String nomeAnterior, String transferido, String nomeTransferido, BigDecimal valorAnterior, BigDecimal valorTransferido) {
        this.registro = registro;
        this.dataHoraTransferencia = dataHoraTransferencia;
        this.dataDocumento = dataDocumento;
        this.tipoLegal = tipoLegal;
        this.numeroDocumento = numeroDocumento;
        this.dataHoraInclusao = dataHoraInclusao;
        this.usuarioInclusao = usuarioInclusao;
        this.dataHoraAlteracao = dataHoraAlteracao;
        this.usuarioAlteracao = usuarioAlteracao;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.nomeCargoAtual = nomeCargoAtual;
        this.cargoInicialCodigo = cargoInicialCodigo;
        this.nomeCargoInicial = nomeCargoInicial;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.situacao = situacao;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.unidade = unidade;
        this.nomeUnidade = nomeUnidade;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocal = nomeLocal;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.nomeTipoLegal = nomeTipoLegal;
        this.anterior = anterior;
        this.nomeAnterior = nomeAnterior;
        this.transferido = transferido;
        this.nomeTransferido = nomeTransferido;
        this.valorAnterior = valorAnterior;
        this.valorTransferido = valorTransferido;
    }

    public String getRegistro() {
        return registro;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public Integer getTipoLegal() {
        return tipoLegal;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public Integer getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public Integer getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getNomeCargoAtual() {
        return nomeCargoAtual;
    }

    public String getCargoInicialCodigo() {
        return cargoInicialCodigo;
    }

    public String getNomeCargoInicial() {
        return nomeCargoInicial;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getUnidade() {
        return unidade;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocal() {
        return nomeLocal;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getNomeTipoLegal() {
        return nomeTipoLegal;
    }

    public String getAnterior() {
        return anterior;
    }

    public String getNomeAnterior() {
        return nomeAnterior;
    }

    public String getTransferido() {
        return transferido;
    }

    public String getNomeTransferido() {
        return nomeTransferido;
    }

    public BigDecimal getValorAnterior() {
        return valorAnterior;
    }

    public BigDecimal getValorTransferido() {
        return valorTransferido;
    }

}
