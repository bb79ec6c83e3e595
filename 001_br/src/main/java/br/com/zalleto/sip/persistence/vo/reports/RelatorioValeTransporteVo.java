/*
 * Defines one row of the transit-voucher report. SELECT is a JPQL constructor query that starts
 * from TrabalhadorValeTransporte, left-joins the voucher line, its company, the worker and the
 * worker's lookup tables, and builds one instance per result through the 21-argument constructor.
 * The class annotations declare nine optional filters, and the $P clauses in SELECT repeat their
 * ids one for one. Values are read through getters, and only quantidadePasses can change after
 * construction.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * query points the filter configuration at SELECT, so the parameters below and the $P placeholders
 * in that string must be kept in step.
 */
@FilterConfigType(query = RelatorioValeTransporteVo.SELECT)
@FilterConfigParameters({
        // order places the filters 1 to 9, and each id equals the first bracket of one $P clause.
        // IGUAL is used for every code filter; COMECE is used only for nomeTrabalhador.
        @FilterConfigParameter(order = 1, id = "registro", label = "Registro",
                fieldClass = String.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 2, id = "matricula", label = "Matrícula",
                fieldClass = Integer.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 3, id = "contrato", label = "Contrato",
                fieldClass = Short.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 4, id = "nomeTrabalhador", label = "Nome",
                fieldClass = String.class, inputType = FilterInputType.TEXT,
                condition = FilterCondition.COMECE),

        @FilterConfigParameter(order = 5, id = "departamentoDespesa", label = "Unidade Orçamentária",
                fieldClass = Integer.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 6, id = "divisaoCodigo", label = "Divisão",
                fieldClass = String.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 7, id = "subdivisaoCodigo", label = "Subdivisão",
                fieldClass = String.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 8, id = "vinculoCodigo", label = "Vínculo",
                fieldClass = String.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL),

        @FilterConfigParameter(order = 9, id = "localTrabalhoCodigo", label = "Local de Trabalho",
                fieldClass = String.class, inputType = FilterInputType.NUMBER,
                condition = FilterCondition.IGUAL)
})
public class RelatorioValeTransporteVo {

    // The 21 projected expressions are matched to the constructor by position, not by their AS
    // aliases, so adding or reordering a column means changing the constructor's parameter list
    // the same way. Besides the filter values, the query needs :entidadeCodigo, :primeiroDia and
    // :ultimoDia. Situacao '1', '4' or '5' passes whatever the dismissal date; '2' or '6' passes
    // only when dataDemissao lies within primeiroDia..ultimoDia; every row also needs dataAdmissao
    // on or before ultimoDia. Example: a worker with situacao '2' dismissed the day before
    // primeiroDia is dropped.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioValeTransporteVo(t.entidade.codigo, t.matricula, t.trabalhadorPK.registro, t.contrato, "
            + "t.nome as nomeTrabalhador, t.unidadeCodigo as unidade, u.nome as nomeUnidade, "
            + "t.divisaoCodigo, d.nome as nomeDivisao, t.subdivisaoCodigo as subdivisao, s.nome as nomeSubdivisao, "
            + "t.vinculoCodigo, vi.nome as nomeVinculo, t.localTrabalhoCodigo, l.nome as nomeLocalTrabalho, t.dataAdmissao, t.dataDemissao, "
            + "ve.nome as nomeEmpresa, vl.nome as nomeLinha, vl.valorDia as valorLinha, v.quantidadePasses) "
            + "FROM  TrabalhadorValeTransporte v "
            + "LEFT JOIN v.valeTransporteLinha vl "
            + "LEFT JOIN vl.valeTransporteEmpresa ve "
            + "LEFT JOIN v.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.vinculo vi "
            + "LEFT JOIN t.localTrabalho l "
            + "WHERE v.trabalhadorValeTransportePK.entidade = :entidadeCodigo "
            + "AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
            + "AND $P{[matricula], [t.matricula], [:matricula]} "
            + "AND $P{[contrato], [t.contrato], [:contrato]} "
            + "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
            + "AND $P{[departamentoDespesa], [t.unidadeCodigo], [:departamentoDespesa]} "
            + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
            + "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} "
            + "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} "
            + "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} "
            + "AND (t.situacao in ('1', '4', '5') "
            + "OR ((t.situacao in ('2', '6')) and (t.dataDemissao between :primeiroDia and :ultimoDia))) "
            + "AND t.dataAdmissao <= :ultimoDia";

    // Filled from t.entidade.codigo, the worker's entity code, not a key of the voucher record.
    private final String codigo;
    private final Integer matricula;
    private final String registro;
    private final Short contrato;
    private final String nomeTrabalhador;
    // Receives t.unidadeCodigo, the same column the departamentoDespesa filter tests.
    private final Integer unidade;
    private final String nomeUnidade;
    // divisao and subdivisao hold codes (t.divisaoCodigo, t.subdivisaoCodigo); their names come
    // from the joined lookup tables.
    private final String divisao;
    private final String nomeDivisao;
    private final String subdivisao;
    private final String nomeSubdivisao;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    private final String localTrabalhoCodigo;
    private final String nomeLocalTrabalho;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    // These values arrive through left joins: nomeLinha and valorLinha are null when the record
    // has no line, and nomeEmpresa is also null when the line has no company.
    private final String nomeEmpresa;
    private final String nomeLinha;
    // Taken from vl.valorDia, the line's per-day value; the query does not multiply it by
    // quantidadePasses.
    private final Double valorLinha;
    // The only non-final field, so the pass count can be replaced after the query through
    // setQuantidadePasses.
    private Short quantidadePasses;

    // Invoked by the JPQL constructor expression. Parameter order must stay aligned with the
    // SELECT projection. No argument is checked, so nulls from the left joins go straight into the
    // fields.
    public RelatorioValeTransporteVo(String codigo, Integer matricula, String registro, Short contrato,
            String nomeTrabalhador, Integer unidade, String nomeUnidade, String divisao,
            String nomeDivisao, String subdivisao, String nomeSubdivisao, String vinculoCodigo,
            String nomeVinculo, String localTrabalhoCodigo, String nomeLocalTrabalho, Date dataAdmissao,
            Date dataDemissao, String nomeEmpresa, String nomeLinha, Double valorLinha, Short quantidadePasses) {
        this.codigo = codigo;
        this.matricula = matricula;
        this.registro = registro;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.unidade = unidade;
        this.nomeUnidade = nomeUnidade;
        this.divisao = divisao;
        this.nomeDivisao = nomeDivisao;
        this.subdivisao = subdivisao;
        this.nomeSubdivisao = nomeSubdivisao;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.nomeEmpresa = nomeEmpresa;
        this.nomeLinha = nomeLinha;
        this.valorLinha = valorLinha;
        this.quantidadePasses = quantidadePasses;
    }

    public String getCodigo() {
        return codigo;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getRegistro() {
        return registro;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Integer getUnidade() {
        return unidade;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getDivisao() {
        return divisao;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public String getNomeLinha() {
        return nomeLinha;
    }

    public Double getValorLinha() {
        return valorLinha;
    }

    public Short getQuantidadePasses() {
        return quantidadePasses;
    }

    // Overrides the count read from v.quantidadePasses; every other value is fixed at
    // construction.
    public void setQuantidadePasses(Short quantidadePasses) {
        this.quantidadePasses = quantidadePasses;
    }

}
