/*
 * Describes the filter form and JPQL query for a monthly comparison report of receipt details, and
 * holds each result row as an event value, event code and event name. Annotations on the class
 * declare the filter inputs: plain numbers, dates, enum pickers, and autocompletes whose lookup
 * queries are limited to the current :entidadeCodigo. FIND_COMPARATIVO, named by the type
 * annotation, joins references to their movements, bases and related records and holds one $P
 * placeholder per filter id. The query builds each row through the three-argument constructor, so
 * the class keeps no other state.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * The query attribute must be a compile-time constant, which is why it points at the static final
 * string below rather than at text built at run time.
 */
@FilterConfigType(query = ComparativoMensalReciboDetalhesVO.FIND_COMPARATIVO)
@FilterConfigParameters({
    // Each parameter id reappears as the first element of a $P placeholder in FIND_COMPARATIVO, so
    // renaming an id here means renaming it there too. Only five entries set order (1 to 5, with
    // eventoCodigo at 4 and nomeTrabalhador at 5). Each autocomplete query binds :param to the
    // typed text and :entidadeCodigo to the current entity. For example, in the worker lookup,
    // typing "ana" matches any worker with situacao '1' whose matricula, registro and lowercased
    // name, joined into one string, contain "ana". The unidade lookup also requires u.ano to equal
    // the current year. The vinculo lookup, unlike the others, applies no UPPER or lower, so its
    // match follows the case as typed.
    @FilterConfigParameter(id = "registro", inputType = FilterInputType.NUMBER, label = "Registro", fieldClass = String.class, order = 1),
    @FilterConfigParameter(id = "matricula", inputType = FilterInputType.NUMBER, label = "Matricula", fieldClass = Integer.class, order = 2),
    @FilterConfigParameter(id = "contrato", inputType = FilterInputType.NUMBER, label = "Contrato", fieldClass = Short.class, order = 3),
    @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.AUTO_COMPLETE, order = 5, fieldClass = Trabalhador.class, query = "SELECT t FROM "
            + "Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) "
            + "LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Divisao.class, query = "SELECT d FROM "
            + "Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "situacao", label = "Situação", fieldClass = TrabalhadorSituacao.class, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(id = "tipoSalario", label = "Tipo Ref. Sal. Atual", fieldClass = TrabalhadorTipoSalario.class, enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao"),
    @FilterConfigParameter(id = "datadesligamento", label = "Desligamento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "dataAdmissao", label = "Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Subdivisao.class, query = "SELECT s FROM "
            + "Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Unidade.class, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Vinculo.class, query = "SELECT v FROM "
            + "Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) "
            + "LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = LocalTrabalho.class, query = "SELECT l FROM "
            + "LocalTrabalho l "
            + "where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "categoriaFuncionalCodigo", label = "Categoria Funcional", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = CategoriaFuncional.class, query = "SELECT c FROM "
            + "CategoriaFuncional c "
            + "where UPPER(c.nome) "
            + "LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(id = "salarioNome", label = "Nome Ref. Salarial", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Salario.class, query = "SELECT s FROM "
            + "Salario s"
            + " WHERE UPPER(s.nome) "
            + "LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome"),
    @FilterConfigParameter(id = "cargoCodigo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Cargo.class, query = "SELECT c FROM "
            + "Cargo c"
            + " WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) "
            + "LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(id = "eventoCodigo", label = "Evento", inputType = FilterInputType.AUTO_COMPLETE, fieldClass = Evento.class, order = 4, query = "SELECT e FROM "
            + "Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome"),
    @FilterConfigParameter(id = "valorAtual", label = "Valor Atual", fieldClass = Double.class, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "valorAnterior", label = "Valor Anterior", fieldClass = Double.class, inputType = FilterInputType.NUMBER)
})
public class ComparativoMensalReciboDetalhesVO {

    // SELECT NEW needs the fully qualified class name and a public constructor whose parameter
    // types and order match the selected m.valor, m.eventoCodigo and e.nome. Moving the class or
    // reordering the constructor breaks the query at run time, not at compile time. Every join is
    // a LEFT JOIN, so a row can reach the constructor with null values when a reference has no
    // movement or a movement has no event. Each $P{[id],[path],[:param]} ties a filter id to the
    // query path it constrains and to the named parameter it binds. valorAtual and valorAnterior
    // both point at m.valor.
    public static final String FIND_COMPARATIVO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ComparativoMensalReciboDetalhesVO( \n"
            + "m.valor, m.eventoCodigo, e.nome) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.movimentoList m \n"
            + "LEFT JOIN m.bases b \n"
            + "LEFT JOIN m.evento e \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "LEFT JOIN b.categoriaFuncional f \n"
            + "LEFT JOIN b.salario rs \n"
            + "LEFT JOIN b.cargo c \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.tipo = '1' AND \n"
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[salarioNome],[rs],[:salarioNome]} AND $P{[divisaoCodigo],[b.divisao],[:divisaoCodigo]} AND $P{[situacao],[t.situacao],[:situacao]} AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[datadesligamento],[t.dataDemissao],[:datadesligamento]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} AND $P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND $P{[departamentoDespesa],[u],[:departamentoDespesa]} AND $P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c],[:cargoCodigo]} AND $P{[eventoCodigo],[e],[:eventoCodigo]} AND $P{[valorAtual],[m.valor],[:valorAtual]} AND $P{[valorAnterior],[m.valor],[:valorAnterior]} ";

    // The fields are final and set only by the constructor, so a row cannot change after the query
    // builds it.
    private final Double valor;
    private final String eventoCodigo;
    private final String eventoNome;

    // The argument order must stay (valor, eventoCodigo, eventoNome) to match the SELECT NEW list
    // in FIND_COMPARATIVO.
    public ComparativoMensalReciboDetalhesVO(Double valor, String eventoCodigo, String eventoNome) {
        this.valor = valor;
        this.eventoCodigo = eventoCodigo;
        this.eventoNome = eventoNome;
    }

    // Returns the code taken from the movement itself (m.eventoCodigo), not from the joined event.
    // It can therefore be present even when the event name is null.
    public String getEventoCodigo() {
        return eventoCodigo;
    }

    // Returns e.nome from the LEFT JOIN on the movement's event. It is null when no event matched.
    public String getEventoNome() {
        return eventoNome;
    }

    // Returns the boxed movement value unchanged. It can be null for rows produced by the outer
    // joins, so callers that unbox or add values must handle null.
    public Double getValor() {
        return valor;
    }

}
