/*
 * Maps each row of a vacation-request report query to an immutable value object and declares the
 * filters a user can apply to that query. The query starts from SipwebSolicitacaoFerias and
 * left-joins the requesting worker and that worker's position, division, work place, unit, bond
 * and subdivision. It keeps only workers whose entity matches :entidadeCodigo and builds one
 * instance per row through the twenty-argument constructor. The class annotations carry the query
 * text plus one parameter description per $P{...} placeholder. The JPQL constant holds the same
 * text for code that reads it directly.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.SipwebSolicitacaoSituacao;

import java.util.Date;

/**
 * Each $P{...} placeholder holds three bracketed items in a fixed order: the filter id, the entity
 * path it tests and the named parameter it binds. The JPQL constant below repeats this text
 * exactly, so editing one without the other leaves the two differing.
 */
@FilterConfigType(query = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoSolicitacaoFeriasSipwebVO( "
        + "t.nome as nome, "
        + "t.matricula as matricula, "
        + "c.nome as nomeCargo, "
        + "s.gozoInicio as gozoInicio, "
        + "s.gozoFim as gozoFim, "
        + "s.pagamentoMes as pagamentoMes, "
        + "s.pagamentoAno as pagamentoAno, "
        + "s.dataSolicitacao as dataSolicitacao, "
        + "s.situacaoRh as situacao, "
        + "s.diasAbono as diasAbono, "
        + "t.divisaoCodigo as divisaoCodigo, "
        + "t.subdivisaoCodigo as subdivisaoCodigo, "
        + "u.departamentoDespesa as departamentoDespesa, "
        + "t.vinculoCodigo as vinculoCodigo, "
        + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
        + "d.nome as nomeDivisao, "
        + "sub.nome as nomeSubdivisao, "
        + "u.nome as nomeUnidade, "
        + "v.nome as nomeVinculo, "
        + "l.nome as nomeLocalTrabalho"
        + ") FROM SipwebSolicitacaoFerias s "
        + "LEFT JOIN s.trabalhador t "
        + "LEFT JOIN t.cargoInicial c "
        + "LEFT JOIN t.divisao d "
        + "LEFT JOIN t.localTrabalho l "
        + "LEFT JOIN t.unidade u "
        + "LEFT JOIN t.vinculo v "
        + "LEFT JOIN t.subdivisao sub "
        + "WHERE t.trabalhadorPK.entidade =:entidadeCodigo "
        + "AND $P{[situacao],[s.situacaoRh],[:situacao]} "
        + "AND $P{[gozoInicio],[s.gozoInicio],[:gozoInicio]} "
        + "AND $P{[gozoFim],[s.gozoFim],[:gozoFim]} "
        + "AND $P{[pagamentoAno],[s.pagamentoAno],[:pagamentoAno]} "
        + "AND $P{[pagamentoMes],[s.pagamentoMes],[:pagamentoMes]} "
        + "AND $P{[diasAbono],[s.diasAbono],[:diasAbono]} "
        + "AND $P{[dataSolicitacao],[s.dataSolicitacao],[:dataSolicitacao]} "
        + "AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} "
        + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
        + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
        + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
        + "AND $P{[localTrabalhoCodigo],[t.localTrabalho.nome],[:localTrabalhoCodigo]} "
)
@FilterConfigParameters({
    // Ids must match the first item of a $P{...} placeholder in the query. fieldClass should match
    // the type of the selected path, e.g. Short for s.diasAbono and String for pagamentoAno and
    // pagamentoMes. Only the first four entries set an explicit order. The situacao entry binds
    // the enum constant itself, as s.situacaoRh holds it, and shows its "nome".
    @FilterConfigParameter(fieldClass = SipwebSolicitacaoSituacao.class, id = "situacao", label = "Situação", enumClass = SipwebSolicitacaoSituacao.class, enumLabel = "nome", order = 1),
    @FilterConfigParameter(fieldClass = Date.class, id = "gozoInicio", label = "Gozo Início", inputType = FilterInputType.CALENDAR, order = 2),
    @FilterConfigParameter(fieldClass = Date.class, id = "gozoFim", label = "Gozo Fim", inputType = FilterInputType.CALENDAR, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "pagamentoAno", label = "Ano Pagamento", inputType = FilterInputType.NUMBER, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "pagamentoMes", label = "Mês Pagamento", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Short.class, id = "diasAbono", label = "Dias Abono", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataSolicitacao", label = "Data Solicitação", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeDivisao", label = "Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeSubdivisao", label = "Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Unidade/Custeio", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
})
public class RelacaoSolicitacaoFeriasSipwebVO {

    // Keeps the $P{...} markers and the :entidadeCodigo parameter unresolved, exactly as in the
    // annotation. The order of the select list is the order in which the constructor takes its
    // arguments, as a JPQL constructor expression requires.
    public static final String JPQL = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoSolicitacaoFeriasSipwebVO( "
            + "t.nome as nome, "
            + "t.matricula as matricula, "
            + "c.nome as nomeCargo, "
            + "s.gozoInicio as gozoInicio, "
            + "s.gozoFim as gozoFim, "
            + "s.pagamentoMes as pagamentoMes, "
            + "s.pagamentoAno as pagamentoAno, "
            + "s.dataSolicitacao as dataSolicitacao, "
            + "s.situacaoRh as situacao, "
            + "s.diasAbono as diasAbono, "
            + "t.divisaoCodigo as divisaoCodigo, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, "
            + "u.departamentoDespesa as departamentoDespesa, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "t.localTrabalhoCodigo as localTrabalhoCodigo, "
            + "d.nome as nomeDivisao, "
            + "sub.nome as nomeSubdivisao, "
            + "u.nome as nomeUnidade, "
            + "v.nome as nomeVinculo, "
            + "l.nome as nomeLocalTrabalho"
            + ") FROM SipwebSolicitacaoFerias s "
            + "LEFT JOIN s.trabalhador t "
            + "LEFT JOIN t.cargoInicial c "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.subdivisao sub "
            + "WHERE t.trabalhadorPK.entidade =:entidadeCodigo "
            + "AND $P{[situacao],[s.situacaoRh],[:situacao]} "
            + "AND $P{[gozoInicio],[s.gozoInicio],[:gozoInicio]} "
            + "AND $P{[gozoFim],[s.gozoFim],[:gozoFim]} "
            + "AND $P{[pagamentoAno],[s.pagamentoAno],[:pagamentoAno]} "
            + "AND $P{[pagamentoMes],[s.pagamentoMes],[:pagamentoMes]} "
            + "AND $P{[diasAbono],[s.diasAbono],[:diasAbono]} "
            + "AND $P{[dataSolicitacao],[s.dataSolicitacao],[:dataSolicitacao]} "
            + "AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} "
            + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
            + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
            + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalho.nome],[:localTrabalhoCodigo]} ";

    // All fields are final and have no setters, so a row keeps the values it was built with.
    // Columns from cargo, division, work place, unit, bond or subdivision are null when that join
    // finds nothing. A row with no worker at all is dropped, because comparing a null
    // t.trabalhadorPK.entidade with :entidadeCodigo is never true.
    private final String nome;
    private final Integer matricula;
    private final String nomeCargo;
    private final Date gozoInicio;
    private final Date gozoFim;
    // Payment month and year are kept as strings, matching the String fieldClass their filters
    // declare even though they are entered through NUMBER inputs.
    private final String pagamentoMes;
    private final String pagamentoAno;
    private final Date dataSolicitacao;
    // Filled from s.situacaoRh. In a constructor expression only the position of an argument
    // counts, so the "as situacao" alias does not by itself tie the column to this field.
    private final SipwebSolicitacaoSituacao situacao;
    private final Short diasAbono;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    // Taken from the unit (u.departamentoDespesa), not from the worker, so it is null whenever the
    // worker has no unit.
    private final String departamentoDespesa;
    private final String vinculoCodigo;
    private final String localTrabalhoCodigo;
    private final String nomeDivisao;
    private final String nomeSubdivisao;
    private final String nomeUnidade;
    private final String nomeVinculo;
    private final String nomeLocalTrabalho;

    // Argument order and types must line up one-to-one with the twenty items of the select list.
    // For example, the ninth item, s.situacaoRh, lands in situacao, and the tenth, s.diasAbono,
    // must be a Short to fit diasAbono. Reordering either side without the other puts values in
    // the wrong fields or leaves no constructor that matches.
    public RelacaoSolicitacaoFeriasSipwebVO(
            String nome, Integer matricula, String nomeCargo, Date gozoInicio, Date gozoFim,
            String pagamentoMes, String pagamentoAno, Date dataSolicitacao,
            SipwebSolicitacaoSituacao situacao, Short diasAbono,
            String divisaoCodigo, String subdivisaoCodigo, String departamentoDespesa,
            String vinculoCodigo, String localTrabalhoCodigo,
            String nomeDivisao, String nomeSubdivisao, String nomeUnidade,
            String nomeVinculo, String nomeLocalTrabalho) {
        // References are stored as given, with no copying and no null checks.
        this.nome = nome;
        this.matricula = matricula;
        this.nomeCargo = nomeCargo;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.pagamentoMes = pagamentoMes;
        this.pagamentoAno = pagamentoAno;
        this.dataSolicitacao = dataSolicitacao;
        this.situacao = situacao;
        this.diasAbono = diasAbono;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.vinculoCodigo = vinculoCodigo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.nomeSubdivisao = nomeSubdivisao;
        this.nomeUnidade = nomeUnidade;
        this.nomeVinculo = nomeVinculo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
    }

    public String getNome() {
        return nome;
    }

    // The worker's registration number as an Integer, taken straight from t.matricula.
    public Integer getMatricula() {
        return matricula;
    }

    public String getNomeCargo() {
        return nomeCargo;
    }

    // Returns the stored Date object itself, so a caller that changes it also changes what this
    // row reports. The same holds for getGozoFim and getDataSolicitacao.
    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public String getPagamentoMes() {
        return pagamentoMes;
    }

    public String getPagamentoAno() {
        return pagamentoAno;
    }

    public Date getDataSolicitacao() {
        return dataSolicitacao;
    }

    // The enum constant read from s.situacaoRh, or null if the request has none.
    public SipwebSolicitacaoSituacao getSituacao() {
        return situacao;
    }

    // Number of abono days as a Short, the same class the diasAbono filter declares.
    public Short getDiasAbono() {
        return diasAbono;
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

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    // Work-place name from l.nome, as opposed to getLocalTrabalhoCodigo, which returns the
    // worker's own code column.
    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }
}
