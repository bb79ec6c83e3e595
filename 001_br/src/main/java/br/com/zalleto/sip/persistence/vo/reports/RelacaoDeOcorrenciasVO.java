/*
 * Defines both the filter configuration and the row type of an occurrence report over time-clock
 * records. The class annotation holds a JPQL query whose select new clause builds one instance per
 * PontoTipoOcorrencia row. Each row is joined to its occurrence type, clock record, month record
 * and worker, then restricted to one entity and a date range and narrowed by placeholders tied to
 * the filter parameters declared beside it. Each parameter gives a label, an input type and, for
 * entity choices, an autocomplete query. The constructor receives the selected columns in order,
 * and the getters expose them unchanged.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

import org.joda.time.Duration;

/**
 * Each $P{[id],[path],[:bind]} placeholder names a parameter id from the list below, the query
 * path it restricts and its bind name, so adding a filter means adding a parameter entry and a
 * placeholder with the same id. The two coalesce subqueries sum quantidadeMillis over the record's
 * PontoEvento rows, one for tipo 'D' and one for tipo 'F', each leaving out one classificacao; a
 * record with no matching events yields 0 instead of null. :entidadeCodigo, :periodoInicio and
 * :periodoFim sit outside any placeholder and must be supplied on every run.
 */
@FilterConfigType(query = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO(concat(oc.id, '-', oc.nome), concat(t.matricula, '-', t.contrato), t.nome, p.data, concat(p.jornadaCodigo, '-', p.jornada.nome), p.entrada1, p.saida1, p.entrada2, p.saida2, p.entrada3, p.saida3, p.horasTrabalhadas, p.horasNoturnas, coalesce((\t"
        + "select sum(pe.quantidadeMillis) from PontoEvento pe \t"
        + "where pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'D' and pe.evento.classificacao <> '24' "
        + "), 0), coalesce((\t"
        + "select sum(pe.quantidadeMillis) from PontoEvento pe \t"
        + "where pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'F' and pe.evento.classificacao <> '05' "
        + "), 0)) from PontoTipoOcorrencia po left join po.tipoOcorrencia oc left join po.ponto p left join p.pontoMes pm left join p.trabalhador t where p.entidadeCodigo = :entidadeCodigo AND p.data between :periodoInicio and :periodoFim "
        + "AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[tipoOcorrencia],[po.tipoOcorrencia],[:tipoOcorrencia]} "
        + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
        + "AND $P{[situacao],[t.situacao],[:situacao]} AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
        + "AND $P{[jornada],[p.jornada],[:jornada]} AND $P{[vinculo],[pm.vinculo],[:vinculo]} AND $P{[divisao],[pm.divisao],[:divisao]} "
        + "AND $P{[subdivisao],[pm.subdivisao],[:subdivisao]} AND $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} "
        + "AND $P{[unidade],[pm.unidade],[:unidade]} ", displayField = 2)
@FilterConfigParameters({
    // The jornada lookup switches on input length. A parameter of three characters or fewer must
    // equal the code exactly, so '12' finds only code 12. A longer one matches a substring of code
    // plus name, or, with a leading '#', the start of the apelido, so '#NOT' matches apelido
    // 'NOTURNO'. The divisão, subdivisão, local and unidade lookups compare upper-cased text, so
    // they ignore case. Unidade offers only units whose ano equals the current year. Most lookups
    // are limited to :entidadeCodigo, as the main query is.
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TipoOcorrencia.class, id = "tipoOcorrencia", label = "Ocorrência", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT o FROM TipoOcorrencia o where concat(o.id, o.nome) LIKE concat('%', :param, '%')"),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorSituacao.class, id = "situacao", label = "Situação", enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroCartao", label = "Núm. Cartão Ponto"),
    @FilterConfigParameter(fieldClass = Jornada.class, id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \t"
            + "and ((\t\t"
            + "((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t\t"
            + "or ((length(cast(:param as text)) > 3) and \t\t   "
            + "((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t\t   "
            + "or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t\t"
            + "))"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
})
public class RelacaoDeOcorrenciasVO {

    // Holds the same text as the class annotation's query. A change to the select list, joins or
    // placeholders in one must be repeated in the other, or the two will return different rows.
    public static final String QUERY = "select new br.com.zalleto.sip.persistence.vo.reports.RelacaoDeOcorrenciasVO(concat(oc.id, '-', oc.nome), concat(t.matricula, '-', t.contrato), t.nome, p.data, concat(p.jornadaCodigo, '-', p.jornada.nome), p.entrada1, p.saida1, p.entrada2, p.saida2, p.entrada3, p.saida3, p.horasTrabalhadas, p.horasNoturnas, coalesce((\t"
            + "select sum(pe.quantidadeMillis) from PontoEvento pe \t"
            + "where pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'D' and pe.evento.classificacao <> '24' "
            + "), 0), coalesce((\t"
            + "select sum(pe.quantidadeMillis) from PontoEvento pe \t"
            + "where pe.pontoEventoPK.ponto = p.codigo and pe.tipo = 'F' and pe.evento.classificacao <> '05' "
            + "), 0)) from PontoTipoOcorrencia po left join po.tipoOcorrencia oc left join po.ponto p left join p.pontoMes pm left join p.trabalhador t where p.entidadeCodigo = :entidadeCodigo AND p.data between :periodoInicio and :periodoFim AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[tipoOcorrencia],[po.tipoOcorrencia],[:tipoOcorrencia]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[situacao],[t.situacao],[:situacao]} AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
            + "AND $P{[jornada],[p.jornada],[:jornada]} AND $P{[vinculo],[pm.vinculo],[:vinculo]} AND $P{[divisao],[pm.divisao],[:divisao]} "
            + "AND $P{[subdivisao],[pm.subdivisao],[:subdivisao]} AND $P{[localTrabalho],[pm.localTrabalho],[:localTrabalho]} AND $P{[unidade],[pm.unidade],[:unidade]} ";
    // Built by the query as the occurrence id and name joined by '-'; for example, id 3 and name X
    // give '3-X'.
    private String ocorrencia;
    // Matrícula and contrato joined by '-', so matricula 15 with contrato 1 reads '15-1'. Because
    // this is text, sorting on it puts '15-1' before '2-1'.
    private String matriculaContrato;
    private String nome;
    private Date data;
    // Jornada code and name joined by '-', taken from the record's jornadaCodigo and its jornada's
    // nome.
    private String jornada;
    // The six punch fields take entrada1 to saida3 of the clock record in that order and keep them
    // exactly as given.
    private String entrada1;
    private String saida1;
    private String entrada2;
    private String saida2;
    private String entrada3;
    private String saida3;
    // Worked and night hours arrive as Joda-Time Duration values straight from the clock record.
    private Duration horasTrabalhadas;
    private Duration horasNoturnas;
    // Milliseconds summed from the tipo 'D' events, and 0 rather than null when the record has
    // none. For example, events of 1,800,000 and 3,600,000 give 5,400,000, an hour and a half.
    private Long horasExtrasMillis;
    // Milliseconds summed from the tipo 'F' events, also 0 when none match.
    private Long faltasMillis;

    // Called by the query's select new clause, so the parameter order and types must match its
    // fifteen expressions exactly. Reordering one side without the other fails or swaps values. No
    // argument is checked, so a null produced by a left join is stored as null.
    public RelacaoDeOcorrenciasVO(String ocorrencia, String matriculaContrato, String nome, Date data, String jornada, String entrada1, String saida1, String entrada2, String saida2, String entrada3, String saida3, Duration horasTrabalhadas, Duration horasNoturnas, Long horasExtrasMillis, Long faltasMillis) {
        this.ocorrencia = ocorrencia;
        this.matriculaContrato = matriculaContrato;
        this.nome = nome;
        this.data = data;
        this.jornada = jornada;
        this.entrada1 = entrada1;
        this.saida1 = saida1;
        this.entrada2 = entrada2;
        this.saida2 = saida2;
        this.entrada3 = entrada3;
        this.saida3 = saida3;
        this.horasTrabalhadas = horasTrabalhadas;
        this.horasNoturnas = horasNoturnas;
        this.horasExtrasMillis = horasExtrasMillis;
        this.faltasMillis = faltasMillis;
    }

    public String getMatriculaContrato() {
        return matriculaContrato;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public String getNome() {
        return nome;
    }

    public Date getData() {
        return data;
    }

    public String getJornada() {
        return jornada;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public String getSaida1() {
        return saida1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public String getSaida2() {
        return saida2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public String getSaida3() {
        return saida3;
    }

    // Returns the stored Duration; no conversion to hours happens here.
    public Duration getHorasTrabalhadas() {
        return horasTrabalhadas;
    }

    public Duration getHorasNoturnas() {
        return horasNoturnas;
    }

    // Returns the raw millisecond sum with no conversion to hours.
    public Long getHorasExtrasMillis() {
        return horasExtrasMillis;
    }

    public Long getFaltasMillis() {
        return faltasMillis;
    }

}
