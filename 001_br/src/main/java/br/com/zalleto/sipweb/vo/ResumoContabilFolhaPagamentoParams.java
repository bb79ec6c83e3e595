/*
 * Defines the query for an accounting summary of payroll and the fields a user can fill to narrow
 * it. The query sums the base rows of the matched references into ResumoContabilFolhaPagamentoVo
 * objects: FGTS, IRRF and INSS bases, earnings, deductions and net totals, employer total and a
 * count. Each annotated field below pairs by name with a $P{...} marker in the query. Its
 * annotations give a screen label and, for entity fields, a lookup query that fills the choice
 * list.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.sip.persistence.entity.Atividade;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

/**
 * The WHERE keeps references whose situacao is null or zero and whose tipo is '1', in year :ano
 * and, unless :considerarTodoOExercicio is true, in month :mes. With :exibirTodasEntidade true,
 * any worker with an entity passes; otherwise only :entidadeCodigo does. Rows with no worker fail
 * both branches, so the LEFT JOINs keep no empty references. COUNT counts rows whose worker
 * registro is non-null.
 */
public class ResumoContabilFolhaPagamentoParams {
    
    /**
     * Format template with three %s slots filled in order. The first is text before the first SUM
     * inside the SELECT NEW argument list, so non-empty text must end with a comma. The second
     * holds clauses between the joins and WHERE, and the third trails the last condition. The
     * $P{[field],[path],[:param]} markers are not JPQL and must be expanded before the query runs.
     * Totals wrapped in COALESCE treat a null column as zero, while plain SUM(x - y) terms skip a
     * row whose x or y is null.
     */
    public static final String RESUMO = "SELECT NEW br.com.zalleto.sipweb.vo.ResumoContabilFolhaPagamentoVo("
            + "%sSUM(COALESCE(b.baseFgtsMes, 0) + COALESCE(b.baseFgtsAdiantamento13, 0) + COALESCE(b.baseFgtsFechamento13, 0)) AS baseFgts, "
            + "SUM(b.fgtsLeiComplementar110) AS valorFgtsLeiComplementar, "
            + "SUM(COALESCE(b.valorFgtsMes, 0)) AS valorFgtsSem13Salario, "
            + "SUM(COALESCE(b.valorFgtsAdiantamento13, 0)) AS valorFgtsCom13Salario, "
            + "SUM(COALESCE(b.valorFgtsMes, 0) + COALESCE(b.valorFgtsAdiantamento13, 0) "
            + "+ COALESCE(b.valorFgtsFechamento13, 0) + COALESCE(b.fgtsLeiComplementar110, 0)) AS fgtsRecolher, "
            + "SUM(b.baseIrrfMes + b.baseIrrfFerias + b.baseIrrf13) AS baseIrrf, "
            + "SUM(b.basePrevidenciaMes + b.basePrevidenciaFerias + b.basePrevidencia13) AS baseInss, "
            + "SUM(b.baseSalarioMaternidade) AS baseSalarioMaternidade, "
            + "SUM(b.salarioMaternidade) AS deducoes, "
            + "SUM(b.valorSalarioFamilia) AS valorSalario, "
            + "SUM(COALESCE(b.totalProventos, 0) "
            + "  - COALESCE(b.descontarDoTotalAEmpenhar, 0) "
            + "  - COALESCE(b.valorSalarioFamilia, 0) "
            + "  - COALESCE(b.salarioMaternidade, 0) " 
            + "  - COALESCE(b.outrasDeducoes, 0) "
            + "  - COALESCE(b.horasExtras, 0) "
            + "  - COALESCE(b.bolsaEstudo, 0) "
            + "  - COALESCE(b.beneficiosAssistenciais, 0) "
            + "  - COALESCE(b.despesaReceitaExtra, 0)) AS totalVencimentos, "
            + "SUM(b.totalProventos - b.descontarDoTotalAEmpenhar) AS totalProventos, "
            + "SUM((b.totalDescontos - b.descontarDoTotalAEmpenhar)+ "
            + "    (CASE WHEN r.tipo = '6' THEN COALESCE(b.liquido, 0) ELSE 0 END) ) AS totalDescontos, "
            + "SUM(CASE WHEN r.tipo <> '6' THEN COALESCE(b.liquido, 0) ELSE 0 END) AS liquido, "
            + "SUM(b.outrasDeducoes) AS outrasDeducoes, "
            + "SUM(b.horasExtras) AS horasExtras, "
            + "SUM(b.bolsaEstudo) AS bolsaEstudo, "
            + "SUM(b.despesaReceitaExtra) AS despesaReceita, "
            + "SUM(b.beneficiosAssistenciais) AS beneficiosAssistenciais, "
            + "SUM(b.totalPatronal) AS totalPatronal, "
            + "COUNT(t.trabalhadorPK.registro) AS quantidade "
            + ")"
            + "FROM Referencia r  "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.trabalhador t "
            + "%s"
            + "WHERE ((TRUE = :exibirTodasEntidade AND t.trabalhadorPK.entidade IS NOT NULL) OR "
            + "t.trabalhadorPK.entidade = :entidadeCodigo) AND "
            + "r.mes.mesPK.ano = :ano AND "
            + "(TRUE = :considerarTodoOExercicio OR r.mes.mesPK.mes = :mes) AND "
            + "COALESCE(r.situacao, 0) = 0 AND "
            + "r.tipo = '1' AND "
            + "$P{[matricula],[t.matricula],[:matricula]}"
            + "AND $P{[contrato],[t.contrato],[:contrato]}"
            + "AND $P{[dataPagamento],[b.dataPagamento],[:dataPagamento]}"
            + "AND $P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]}"
            + "AND $P{[divisao],[b.divisao],[:divisao]}"
            + "AND $P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:subdivisaoCodigo]}"
            + "AND $P{[subdivisao],[b.subdivisao],[:subdivisao]}"
            + "AND $P{[unidadeCodigo],[b.unidadeCodigo],[:unidadeCodigo]}"
            + "AND $P{[unidade],[b.unidade],[:unidade]}"
            + "AND $P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]}"
            + "AND $P{[vinculo],[b.vinculo],[:vinculo]}"
            + "AND $P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]}"
            + "AND $P{[cargo],[b.cargo],[:cargo]}"
            + "AND $P{[salarioCodigo],[b.salarioCodigo],[:salarioCodigo]}"
            + "AND $P{[salario],[b.salario],[:salario]}"
            + "AND $P{[localTrabalhoCodigo],[b.localTrabalhoCodigo],[:localTrabalhoCodigo]}"
            + "AND $P{[localTrabalho],[b.localTrabalho],[:localTrabalho]}"
            + "AND $P{[situacao],[r.situacao],[:situacao]}"
            + "AND $P{[causa],[b.causa],[:causa]}"
            + "AND $P{[categoriaFuncional],[b.categoriaFuncional],[:categoriaFuncional]}"
            + "AND $P{[liquido],[b.liquido],[:liquido]}"
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]}"
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
            + "AND $P{[atividadeCodigo],[t.atividadeCodigo],[:atividadeCodigo]}"
            + "AND $P{[atividade],[t.atividade],[:atividade]} "
            + "%s";
        
    /**
     * Most dimensions, such as divisão, have both a plain code field and an entity field with its
     * own $P marker, so either one can narrow the query.
     */
    @FilterConfig(label = "Matrícula")
    private Integer matricula;
    @FilterConfig(label = "Contrato")
    private Short contrato;
    @FilterConfig(label = "Dt. Pagto")
    private Date dataPagamento;
    @FilterConfig(label = "Cód. Divisão")
    private String divisaoCodigo;
    /**
     * The lookup matches :param as a case-insensitive substring of code followed by name, limited
     * to :entidadeCodigo. Subdivisao, Cargo and LocalTrabalho follow the same pattern.
     */
    @FilterConfig(label = "Divisão")
    @FilterConfigSelect(query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo")
    private Divisao divisao;
    @FilterConfigSelect(query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo")
    @FilterConfig(label = "Subdivisão")
    private Subdivisao subdivisao;
    @FilterConfig(label = "Cód. Unidade")
    private Integer unidadeCodigo;
    /**
     * Unidade choices match on name only, use responsavelEntidade for the entity, and include only
     * units whose ano is the current year from CURRENT_DATE.
     */
    @FilterConfigSelect(query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
    @FilterConfig(label = "Unidade")
    private Unidade unidade;
    @FilterConfig(label = "Cód. Vínculo")
    private String vinculoCodigo;
    /**
     * Unlike the neighbouring lookups, this one has no UPPER, so the query does not fold case in
     * its substring match on code and name.
     */
    @FilterConfig(label = "Vínculo")
    @FilterConfigSelect(query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo")
    private Vinculo vinculo;
    @FilterConfig(label = "Cód. Cargo")
    private String cargoCodigo;
    @FilterConfig(label = "Cargo")
    @FilterConfigSelect(query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome")
    private Cargo cargo;
    @FilterConfig(label = "Cód Salário")
    private String salarioCodigo;
    /**
     * Salário choices match on name only and are ordered by name.
     */
    @FilterConfig(label = "Salário")
    @FilterConfigSelect(query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome")
    private Salario salario;
    @FilterConfig(label = "Cód. Local Trabalho")
    private String localTrabalhoCodigo;
    @FilterConfig(label = "Local Trabalho")
    @FilterConfigSelect(query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo")
    private LocalTrabalho localTrabalho;
    /**
     * A plain string holding a TrabalhadorSituacao code. The enum annotation lists constants by
     * codigo with descricao as the label, and the $P marker compares the value to r.situacao.
     */
    @FilterConfig(label = "Situação")
    @FilterConfigEnum(enumClass = TrabalhadorSituacao.class, enumId = "codigo", itemLabel = "descricao")
    private String situacao;
    /**
     * The Causa and Atividade lookups match the raw name, with no case folding and no entity
     * restriction.
     */
    @FilterConfig(label = "Causa")
    @FilterConfigSelect(query = "SELECT c FROM Causa c WHERE c.nome LIKE '%'||:param||'%'")
    private Causa causa;
    @FilterConfig(label = "Cat. Funcional")
    @FilterConfigSelect(query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome")
    private CategoriaFuncional categoriaFuncional;
    /**
     * Its $P marker compares this value to each base row's liquido.
     */
    @FilterConfig(label = "Líquido")
    private Double liquido;
    @FilterConfig(label = "Dt. Demissão")
    private Date dataDemissao;
    @FilterConfig(label = "Dt. Admissão")
    private Date dataAdmissao;
    @FilterConfig(label = "Cód. Atividade")
    private Integer atividadeCodigo;
    @FilterConfig(label = "Atividade")
    @FilterConfigSelect(query = "SELECT a FROM Atividade a WHERE a.nome LIKE '%'||:param||'%'")
    private Atividade atividade;
}
