/*
 * Holds one row of a cost spreadsheet listing and carries the JPQL query that produces it. The
 * query starts from Referencia, left-joins each base b and the records b points to, and builds
 * each row with SELECT NEW through the constructor. The 25 projected expressions and the
 * constructor's 25 parameters must therefore stay in the same order with compatible types. The
 * class annotations give the filter library this query and its user filters, and the SELECT
 * constant repeats the same query text. Every field is final and exposed only by a getter, so a
 * row never changes after it is built.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * Each $P{[id],[path],[:name]} entry links a filter id declared below to the JPQL path it
 * constrains and to the named parameter that carries its value. Only entidadeCodigo and
 * tipoReferencia are fixed conditions. The LEFT JOINs keep a Referencia row even where b or a
 * joined record is missing, and the projected values from the missing side are then null. The
 * filters on divisao, subdivisao, vinculo, localTrabalho, categoriaFuncional and cargo compare the
 * joined record's PK codigo, while the projection reads the matching codigo column on b.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoDetalheVo( \n"
        + "t.matricula, t.contrato, t.nome, t.dataAdmissao, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
        + "b.vinculoCodigo, v.nome, b.localTrabalhoCodigo, l.nome, b.categoriaFuncionalCodigo, f.nome, b.cargoCodigo, c.nome, b.referenciaSalarial, \n"
        + "rs.nome, SUM(b.totalProventos) as totalProventos, SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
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

        + "$P{[matricula],[t.matricula],[:matricula]} AND "
        + "$P{[contrato],[t.contrato],[:contrato]} AND "
        + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
        + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
        + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND "

        //Filtros
        + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
        + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
        + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
        + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
        + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
        + "$P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
        + "$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND "
        + "$P{[proventos],[b.totalProventos],[:proventos]} AND "
        + "$P{[descontos],[b.totalDescontos],[:descontos]} AND "
        + "$P{[liquido],[b.liquido],[:liquido]} AND "
        + "$P{[atividade],[t.atividadeCodigo],[:atividade]} AND "
)
@FilterConfigParameters({
    // Each id here matches the first bracket of a $P entry, and fieldClass gives the Java type of
    // its value: for example, matricula is an Integer and contrato a Short, the same types the
    // constructor takes. Entries with a query look up choices whose concatenated codigo and nome,
    // or nome alone, contain the typed :param, restricted to :entidadeCodigo. The lookups wrapped
    // in UPPER ignore case, and the Unidade lookup also keeps only rows whose ano is the current
    // year. Only the first three entries set order.
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Data Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = String.class, id = "tipoSalario", label = "Tipo Salario", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", inputType = FilterInputType.NUMBER, label = "Subdivisão", query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", inputType = FilterInputType.NUMBER, label = "Unidade", query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano"),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", inputType = FilterInputType.NUMBER, label = "Vínculo", query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", inputType = FilterInputType.NUMBER, label = "Local de Trabalho", query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncionalCodigo", inputType = FilterInputType.NUMBER, label = "Categoria Funcional", query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", inputType = FilterInputType.NUMBER, label = " Cargo", query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(fieldClass = Double.class, id = "proventos", inputType = FilterInputType.NUMBER, label = "Proventos"),
    @FilterConfigParameter(fieldClass = Double.class, id = "descontos", inputType = FilterInputType.NUMBER, label = "Descontos"),
    @FilterConfigParameter(fieldClass = Double.class, id = "liquido", inputType = FilterInputType.NUMBER, label = "Liquido"),
    @FilterConfigParameter(fieldClass = Double.class, id = "custo", inputType = FilterInputType.NUMBER, label = "Custo"),
    @FilterConfigParameter(fieldClass = Integer.class, id = "atividade", inputType = FilterInputType.NUMBER, label = "Atividade"),
})
public class RelatorioListagemPlanilhaCustoDetalheVo {

    // This is the same query text as the @FilterConfigType query. Nothing in the class keeps the
    // two in step, so an edit to one must be copied to the other. Worked example for one base:
    // with totalPatronal 200, valorSalarioFamiliaDeducao 10, outrasDeducoes 5, valorFgtsMes 80 and
    // the other terms null, obrigacoes adds 200 - 10 - 0 - 5 + 80 = 265. If totalProventos is
    // 1000, custo adds 1000 + 265 = 1265.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioListagemPlanilhaCustoDetalheVo( \n"
            + "t.matricula, t.contrato, t.nome, t.dataAdmissao, b.divisaoCodigo, d.nome, b.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, \n"
            + "b.vinculoCodigo, v.nome, b.localTrabalhoCodigo, l.nome, b.categoriaFuncionalCodigo, f.nome, b.cargoCodigo, c.nome, b.referenciaSalarial, \n"
            + "rs.nome, SUM(b.totalProventos) as totalProventos, SUM(b.totalDescontos) as totalDescontos, SUM(b.liquido) AS liquido, \n"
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

            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[tipoSalario],[t.tipoSalario],[:tipoSalario]} AND "

            //Filtro
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND "
            + "$P{[proventos],[b.totalProventos],[:proventos]} AND "
            + "$P{[descontos],[b.totalDescontos],[:descontos]} AND "
            + "$P{[liquido],[b.liquido],[:liquido]} AND "
            + "$P{[atividade],[t.atividadeCodigo],[:atividade]} AND ";

    // The fields follow the projection order. Each of the first twenty comes from b or from a
    // single left-joined record, so any of them can be null when its LEFT JOIN found no row.
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    private final String departamentoDespesa;
    private final String unidadeNome;
    private final String vinculoCodigo;
    private final String vinculoNome;
    private final String localTrabalhoCodigo;
    private final String localTrabalhoNome;
    private final Integer categoriaFuncionalCodigo;
    private final String categoriaFuncionalNome;
    private final String cargoCodigo;
    private final String cargoNome;
    private final String referenciaSalarial;
    private final String salarioNome;
    // These Double fields receive SUM results. SUM skips null inputs and returns null when every
    // input is null, so a total read from a row can be null rather than 0.
    private final Double totalProventos;
    private final Double totalDescontos;
    private final Double liquido;
    // obrigacoes sums, per base, totalPatronal minus valorSalarioFamiliaDeducao,
    // valorSalarioMaternidadeDeducao and outrasDeducoes, plus valorFgtsMes,
    // valorFgtsAdiantamento13, valorFgtsFechamento13 and fgtsLeiComplementar110. In custo,
    // totalProventos itself has no COALESCE. A base whose totalProventos is null therefore makes
    // its whole custo term null, and SUM skips it, so that base adds nothing to custo, not even
    // its obrigacoes part.
    private final Double obrigacoes;
    // custo adds totalProventos to the same terms as obrigacoes. Those terms also count null as 0.
    private final Double custo;

    // The JPA provider calls this for each result row of SELECT NEW and matches arguments by
    // position: argument 21 is SUM(b.totalProventos) and argument 25 is custo. Adding, removing or
    // reordering a field means changing the projection in both query strings at the same time.
    // Otherwise the provider finds no constructor that matches the select list.
    public RelatorioListagemPlanilhaCustoDetalheVo(Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao, String divisaoCodigo, String divisaoNome, String subdivisaoCodigo, String subdivisaoNome, String departamentoDespesa, String unidadeNome, String vinculoCodigo, String vinculoNome, String localTrabalhoCodigo, String localTrabalhoNome, Integer categoriaFuncionalCodigo, String categoriaFuncionalNome, String cargoCodigo, String cargoNome, String referenciaSalarial, String salarioNome, Double totalProventos, Double totalDescontos, Double liquido, Double obrigacoes, Double custo) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoNome = vinculoNome;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.localTrabalhoNome = localTrabalhoNome;
        this.categoriaFuncionalCodigo = categoriaFuncionalCodigo;
        this.categoriaFuncionalNome = categoriaFuncionalNome;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.referenciaSalarial = referenciaSalarial;
        this.salarioNome = salarioNome;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.obrigacoes = obrigacoes;
        this.custo = custo;
    }

    // The getters only return the stored values, and there are no setters.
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

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public Integer getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    public String getCategoriaFuncionalNome() {
        return categoriaFuncionalNome;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getReferenciaSalarial() {
        return referenciaSalarial;
    }

    public String getSalarioNome() {
        return salarioNome;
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

    // custo includes totalProventos and obrigacoes does not. getCusto minus getObrigacoes equals
    // getTotalProventos when every base in the group has a non-null totalProventos; in the example
    // at SELECT, 1265 - 265 = 1000.
    public Double getCusto() {
        return custo;
    }

}
