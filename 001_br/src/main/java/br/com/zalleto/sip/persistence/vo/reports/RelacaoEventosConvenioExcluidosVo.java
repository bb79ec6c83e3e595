/*
 * Holds one row of a report on excluded agreement events, filled by the JPQL constructor
 * expression in SELECT. That query starts from EventosConveniosExcluidos and outer-joins its base,
 * the worker, the event and the worker's vinculo. The class-level annotations declare the filter
 * fields offered for the report. Each annotation id reappears as the first element of a $P{...}
 * placeholder in the query, so ids and placeholders must stay in step. Rows are read-only: every
 * field is final and set only by the constructor.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

@FilterConfigType(
        query = RelacaoEventosConvenioExcluidosVo.SELECT
)
@FilterConfigParameters({
            // Only matricula and contrato set an explicit order, and only nomeTrabalhador and
            // eventoNome use FilterCondition.COMECE; the rest keep the annotation defaults.
            // Several fields (pis, ctps, serie, celular, email, item, divisaoCodigo) only restrict
            // rows and are not columns of the result.
            @FilterConfigParameter(id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, fieldClass = Integer.class, order = 1),
            @FilterConfigParameter(id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, fieldClass = Short.class, order = 2),
            @FilterConfigParameter(inputType = FilterInputType.TEXT, id = "nomeTrabalhador", label = "Nome", fieldClass = String.class, condition = FilterCondition.COMECE),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "cpf", label = "CPF.", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "pis", label = "PIS.", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "ctps", label = "CTPS.", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "serie", label = "SÉRIE.", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "telefone", label = "Telefone", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "celular", label = "Celular", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.TEXT, id = "email", label = "E-mail", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.TEXT, id = "eventoNome", label = "Evento", fieldClass = String.class, condition = FilterCondition.COMECE), 
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "item", label = "Item", fieldClass = Short.class),
            @FilterConfigParameter(inputType = FilterInputType.DECIMAL, id = "valorIntegral", label = "Valor Integral", fieldClass = Double.class),
            @FilterConfigParameter(inputType = FilterInputType.DECIMAL, id = "valorDescontado", label = "Valor Descontado", fieldClass = Double.class),
            @FilterConfigParameter(inputType = FilterInputType.DECIMAL, id = "valorRestante", label = "Valor Restante", fieldClass = Double.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "divisaoCodigo", label = "Divisão", fieldClass = String.class),
            @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "vinculoCodigo", label = "Vínculo", fieldClass = String.class)
})
public class RelacaoEventosConvenioExcluidosVo {

    // The parameter list must match the twelve expressions after SELECT NEW in both position and
    // type, because the persistence provider picks this constructor by those types when it builds
    // each row. For example, the eighth expression, x.eventosConveniosExcluidosPK.evento, lands in
    // eventoCodigo. Reordering or retyping a parameter without editing the query breaks at query
    // execution, not at compile time.
    public RelacaoEventosConvenioExcluidosVo(Integer matricula, Short contrato, String nomeTrabalhador, String cpf, String telefone, String vinculoCodigo, String vinculoNome, String eventoCodigo, String eventoNome, Double valorIntegral, Double valorDescontado, Double valorRestante) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.cpf = cpf;
        this.telefone = telefone;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.eventoCodigo = eventoCodigo;
        this.eventoNome = eventoNome;
        this.valorIntegral = valorIntegral;
        this.valorDescontado = valorDescontado;
        this.valorRestante = valorRestante;
    }
    // The joins are LEFT JOINs, so an excluded event with no base, worker or vinculo still yields
    // a row, with null in the worker and vinculo columns. :referencia is the one condition outside
    // the placeholders, so the caller must bind it for every run. Each $P{[id],[path],[:param]}
    // pairs a filter id with the entity path it constrains and the named parameter that carries
    // its value. The result selects x.eventos.nome while the eventoNome filter uses the joined
    // alias e.nome; both reach the same association.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoEventosConvenioExcluidosVo( \n"
            + "t.matricula, t.contrato, t.nome, t.documentosPessoais.cpf, t.dadosPessoais.telefone.numeroOriginal, t.vinculoCodigo, \n"
            + "v.nome, x.eventosConveniosExcluidosPK.evento, x.eventos.nome, x.valorIntegral, x.valorDescontado, x.valorRestante) \n"
            + "FROM EventosConveniosExcluidos x \n"
            + "LEFT JOIN x.bases b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN x.eventos e \n"
            + "LEFT JOIN t.vinculo v \n"
            + "WHERE x.eventosConveniosExcluidosPK.referencia = :referencia AND \n"
            + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND $P{[pis],[t.documentosPessoais.pis],[:pis]} AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} AND $P{[serie],[t.documentosPessoais.ctps.serie],[:serie]} AND $P{[telefone],[t.dadosPessoais.telefone.numeroOriginal],[:telefone]} AND $P{[celular],[t.dadosPessoais.celular.numeroOriginal],[:celular]} AND $P{[email],[t.dadosPessoais.email],[:email]} AND $P{[eventoNome],[e.nome],[:eventoNome]} AND $P{[item],[x.eventosConveniosExcluidosPK.item],[:item]} AND $P{[valorIntegral],[x.valorIntegral],[:valorIntegral]} AND $P{[valorDescontado],[x.valorDescontado],[:valorDescontado]} AND $P{[valorRestante],[x.valorRestante],[:valorRestante]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} ";

    // These fields carry no setters, so a row cannot change after the query builds it; field order
    // here has no tie to the query, only the constructor's order does.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String cpf;
    private final String telefone;
    private final String vinculoCodigo;
    private final String vinculoNome;
    private final String eventoCodigo;
    private final String eventoNome;
    private final Double valorIntegral;
    private final Double valorDescontado;
    private final Double valorRestante;

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCpf() {
        return cpf;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    // Comes from the event part of the composite key of the excluded record, not from the joined
    // eventos entity.
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public String getEventoNome() {
        return eventoNome;
    }

    public Double getValorIntegral() {
        return valorIntegral;
    }

    public Double getValorDescontado() {
        return valorDescontado;
    }

    public Double getValorRestante() {
        return valorRestante;
    }
    
}
