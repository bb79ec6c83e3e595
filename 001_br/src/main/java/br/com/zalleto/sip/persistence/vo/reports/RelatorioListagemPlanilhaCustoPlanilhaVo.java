/*
 * Describes one cell of a cost spreadsheet report: a row name, a column name, a month name and a
 * value, built by a JPQL constructor expression. The class annotations declare the filters a user
 * can set, each with an id, a label, an input kind and, for entity pickers, an autocomplete query.
 * The WHERE text pairs those ids with query paths through $P{...} placeholders. SELECT and WHERE
 * are fragments, not a full query: the caller must add the FROM clause that defines the r, b, t,
 * lin and col aliases, the rest of the select list, and a final condition after the trailing AND
 * in WHERE.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * The filter configuration points at WHERE, so the joins and placeholder conditions there are what
 * the declared filters act on. Only matricula, contrato and nomeTrabalhador set an order (2, 3 and
 * 4). Each autocomplete query binds the typed text as :param inside a '%...%' LIKE pattern and
 * limits results to the current :entidadeCodigo. The Unidade lookup also keeps only rows whose ano
 * equals the current year.
 */
@FilterConfigType(query = RelatorioListagemPlanilhaCustoPlanilhaVo.WHERE)
@FilterConfigParameters(value = {
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Trabalhador.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.AUTO_COMPLETE, order = 4, query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Data Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salario", enumClass = TrabalhadorTipoSalario.class, enumId = "label"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = CategoriaFuncional.class, id = "categoriaFuncionalCodigo", label = "Categoria Funcional", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargoCodigo", label = " Cargo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Double.class, id = "proventos", label = "Proventos", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Double.class, id = "descontos", label = "Descontos", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Double.class, id = "liquido", label = "Liquido", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Double.class, id = "custo", label = "Custo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Integer.class, id = "atividade", label = "Atividade", inputType = FilterInputType.NUMBER)
})
public class RelatorioListagemPlanilhaCustoPlanilhaVo {

    // Opens a constructor expression for this class and supplies its first two arguments from the
    // lin and col aliases. It ends with a comma, so the appended text must give the nomeMes and
    // valor expressions, in that order and with matching types, and then close the parenthesis.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoPlanilhaVo( \n"
            + "lin.nome AS nomeLinha, col.nome AS nomeColuna, \n";

    // The joins start at b.divisao, so b, r and t are not declared here and must already exist in
    // the text placed before this string. Every join is LEFT, so a base row without a division,
    // unit, salary or other link still appears. Each $P{[id],[path],[:param]} ties a filter id
    // from the annotations to the path it compares and to the named parameter that carries its
    // value. The string ends with AND, so another condition must follow it.
    public static final String WHERE = "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.cargo c \n"
            + "LEFT JOIN b.categoriaFuncional f \n"
            + "LEFT JOIN b.salario rs \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.tipo = :tipoReferencia AND \n"
            + "$P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
            + "AND $P{[departamentoDespesa],[u],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[l],[:localTrabalhoCodigo]} "
            + "AND $P{[categoriaFuncionalCodigo],[f],[:categoriaFuncionalCodigo]} AND $P{[cargoCodigo],[c],[:cargoCodigo]} "
            + "AND $P{[proventos],[b.totalProventos],[:proventos]} AND $P{[descontos],[b.totalDescontos],[:descontos]} AND $P{[liquido],[b.liquido],[:liquido]} "
            + "AND $P{[atividade],[t.atividadeCodigo],[:atividade]} AND ";

    // Row label of the cell, taken from lin.nome in SELECT.
    private final String nomeLinha;
    // Column label of the cell, taken from col.nome in SELECT.
    private final String nomeColuna;
    // The month name and the amount come from the part of the select list that is appended after
    // SELECT.
    private final String nomeMes;
    private final Double valor;

    // JPQL matches constructor arguments by position. The expression must list row name, column
    // name, month name and value in exactly this order, or the query cannot resolve a matching
    // constructor.
    public RelatorioListagemPlanilhaCustoPlanilhaVo(String nomeLinha,
            String nomeColuna, String nomeMes, Double valor) {
        this.nomeLinha = nomeLinha;
        this.nomeColuna = nomeColuna;
        this.nomeMes = nomeMes;
        this.valor = valor;
    }

    public String getNomeLinha() {
        return nomeLinha;
    }

    public String getNomeColuna() {
        return nomeColuna;
    }

    public String getNomeMes() {
        return nomeMes;
    }

    public Double getValor() {
        return valor;
    }

}
