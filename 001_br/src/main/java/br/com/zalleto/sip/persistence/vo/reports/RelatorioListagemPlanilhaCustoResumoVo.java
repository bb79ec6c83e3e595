/*
 * Holds one summary line of a payroll cost report: a code, name and item label for the group, plus
 * a head count and the summed earnings, deductions, net pay, employer obligations and total cost.
 * The aggregate list and the query body are in SELECT. The filter configuration points at that
 * same string, so its joins and $P{...} placeholders decide which base rows enter every total. The
 * text is a fragment: the caller supplies the opening of the select list before it and a condition
 * after its trailing AND. Results come back through the constructor, whose parameter order must
 * match the select list.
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
 * The filter ids, labels and autocomplete queries are the same as in the planilha report, but here
 * they are bound to SELECT. Each autocomplete binds the typed text as :param in a '%...%' LIKE
 * pattern and restricts results to the current :entidadeCodigo.
 */
@FilterConfigType(query = RelatorioListagemPlanilhaCustoResumoVo.SELECT)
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
public class RelatorioListagemPlanilhaCustoResumoVo {

    // Starts at the aggregates, so the text placed before it must open the select list. When that
    // text opens this class's constructor, it must give codigo, nome and itemResumo first, and the
    // ) after custo closes it. COUNT skips null registro values, so a Referencia whose LEFT JOIN
    // finds no bases counts 0. Unlike the planilha fragment, this one carries its own FROM
    // Referencia r and the b and t joins. It also ends with AND, so a condition must follow.
    public static final String SELECT = "COUNT(b.basesPK.registro) as qtd, SUM(b.totalProventos) as totalProventos,  \n"
            + "SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
            + "SUM(COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as obrigacoes, \n"
            + "SUM(b.totalProventos + COALESCE(b.totalPatronal,0) - COALESCE(b.valorSalarioFamiliaDeducao,0) - COALESCE(b.valorSalarioMaternidadeDeducao,0) - COALESCE(b.outrasDeducoes,0) + COALESCE(b.valorFgtsMes,0) + COALESCE(b.valorFgtsAdiantamento13,0) + COALESCE(b.valorFgtsFechamento13,0) + COALESCE(b.fgtsLeiComplementar110,0)) as custo) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.divisao d \n"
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

    // The group code, name and summary item label are filled from the select items placed before
    // SELECT.
    private final String codigo;
    private final String nome;
    private final String itemResumo;
    // Number of non-null base registro values in the group. It is a Long because JPQL COUNT yields
    // Long.
    private final Long qtd;
    // Sums of proventos, descontos and liquido. SQL SUM skips nulls and returns null when no row
    // in the group has a value.
    private final Double totalProventos;
    private final Double totalDescontos;
    private final Double liquido;
    // Employer charges: totalPatronal minus the family salary, maternity salary and other
    // deductions, plus the four FGTS amounts, with each null counted as 0. Example: patronal 200,
    // family deduction 50, FGTS month 80 and the rest null gives 230.
    private final Double obrigacoes;
    // totalProventos plus the obrigacoes expression. totalProventos is not wrapped in COALESCE, so
    // a row with null proventos adds nothing to custo but still adds to obrigacoes. With proventos
    // 1000 and the example above, custo is 1230.
    private final Double custo;

    // Arguments are matched by position and type against the select list: three strings, then the
    // Long count, then five doubles.
    public RelatorioListagemPlanilhaCustoResumoVo(String codigo, String nome, String itemResumo,
            Long qtd, Double totalProventos, Double totalDescontos, Double liquido,
            Double obrigacoes, Double custo) {
        this.codigo = codigo;
        this.nome = nome;
        this.itemResumo = itemResumo;
        this.qtd = qtd;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.obrigacoes = obrigacoes;
        this.custo = custo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getItemResumo() {
        return itemResumo;
    }

    // Comes from COUNT, so it is 0 rather than null for a group with no matching bases.
    public Long getQtd() {
        return qtd;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    public Double getObrigacoes() {
        return obrigacoes;
    }

    // Total cost including proventos. It can be null when no row in the group had a non-null custo
    // expression.
    public Double getCusto() {
        return custo;
    }

}
