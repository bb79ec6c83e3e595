/*
 * Defines a report row for financial records of autonomos and the JPQL query that fills it. The
 * query joins MovimentoAutonomo to its autonomo and unidade, and restricts rows by entity and year
 * range. It then adds one $P clause per declared filter parameter, and builds each row through the
 * 26-argument constructor via SELECT NEW. The class annotations expose seventeen filter fields,
 * and each id matches the first bracket of exactly one $P clause. Instances are immutable: the
 * constructor copies every value into a final field, and only getters follow.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The query reaches the filter framework through this annotation, so SELECT must remain a
 * compile-time constant expression, as Java requires for annotation values.
 */
@FilterConfigType(query = RelacaoFichaFinanceiraAutonomoVo.SELECT)
@FilterConfigParameters({
    // Each id must equal the first bracket of a $P clause in SELECT, and order runs 1 to 17 in
    // declaration order. Entries that set no condition, namely dataServico, ocorrencia,
    // dataAdmissao and fgts, take the annotation's default condition. The value class and input
    // widget are chosen independently, so codigoAutonomo is typed String while it is entered
    // through a NUMBER input.
    @FilterConfigParameter(id = "codigoAutonomo", label = "Codigo Autônomo", fieldClass = String.class,
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(id = "dataServico", label = "Dt. Serviço", fieldClass = Date.class,
            inputType = FilterInputType.CALENDAR, order = 2),
    @FilterConfigParameter(id = "nomeAutonomo", label = "Nome", fieldClass = String.class,
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 3),
    @FilterConfigParameter(id = "categoria", label = "Categoria", fieldClass = String.class,
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 4),
    @FilterConfigParameter(id = "ocorrencia", label = "Ocorrência", fieldClass = String.class,
            inputType = FilterInputType.NUMBER, order = 5),
    @FilterConfigParameter(id = "dataAdmissao", label = "Dt. Admissão", fieldClass = Date.class,
            inputType = FilterInputType.CALENDAR, order = 6),
    @FilterConfigParameter(id = "fgts", label = "FGTS", fieldClass = Boolean.class,
            inputType = FilterInputType.BOOLEAN_RADIO, order = 7),
    @FilterConfigParameter(id = "departamentoDespesa", label = "Unidade Orçamentária", fieldClass = String.class,
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 8),
    @FilterConfigParameter(id = "nomeUnidade", label = "Nome Unidade Orçamentária", fieldClass = String.class,
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 9),
    @FilterConfigParameter(id = "remSem13", label = "Rem. Sem 13º", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 10),
    @FilterConfigParameter(id = "rem13", label = "Rem. Com 13º", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 11),
    @FilterConfigParameter(id = "basePrevSocial", label = "Base Prev. Social", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 12),
    @FilterConfigParameter(id = "valorContribuinte", label = "Valor Contribuinte", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 13),
    @FilterConfigParameter(id = "valorEntidade", label = "Valor Entidade", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 14),
    @FilterConfigParameter(id = "valorEntidadeOutraEntidade", label = "Valor Entidade Outra", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 15),
    @FilterConfigParameter(id = "baseIrrf", label = "Base IRRF", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 16),
    @FilterConfigParameter(id = "valorIrrf", label = "Valor IRRF", fieldClass = BigDecimal.class,
            inputType = FilterInputType.DECIMAL, condition = FilterCondition.IGUAL, order = 17)
})
public class RelacaoFichaFinanceiraAutonomoVo {

    // SELECT NEW builds each row through the constructor below, so the 26 selected paths must keep
    // its parameter order and types. LEFT JOINs keep movements lacking an autonomo or unidade,
    // with their a.* and u.* values null unless a filter on those paths removes them.
    // entidadeCodigo, periodoInicial and periodoFinal are not filter ids and must be bound
    // separately, and BETWEEN includes both ends. The GROUP BY numbers line up with select
    // positions 3 to 18 and 20 to 26, while positions 1, 2 and 19 are grouped by their paths.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaFinanceiraAutonomoVo("
            + "m.ano, "
            + "m.mes, "
            + "m.dataServico, "
            + "u.departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "m.remSem13, "
            + "m.rem13, "
            + "m.salarioBase, "
            + "m.valorSegurado, "
            + "m.basePrevidencia13NoMes, "
            + "m.basePrev13Mes13, "
            + "m.contrSalarioBase, "
            + "m.basePrevSocial, "
            + "m.valorEntidade, "
            + "m.valorContribuinte, "
            + "m.baseIrrf, "
            + "m.valorIrrf, "
            + "m.valorEntidadeOutraEntidade, "
            + "a.autonomoPK.codigo, "
            + "a.nome, "
            + "a.pis, "
            + "a.cpf, "
            + "a.categoriaCodigo, "
            + "a.ocorrencia, "
            + "a.ctps, "
            + "a.serie) "
            + "FROM MovimentoAutonomo m "
            + "LEFT JOIN m.autonomo a "
            + "LEFT JOIN m.unidade u "
            + "WHERE m.entidade = :entidadeCodigo "
            + "AND m.ano BETWEEN :periodoInicial AND :periodoFinal "
            + "AND $P{[codigoAutonomo], [a.autonomoPK.codigo], [:codigoAutonomo]} "
            + "AND $P{[dataServico], [m.dataServico], [:dataServico]} "
            + "AND $P{[nomeAutonomo], [a.nome], [:nomeAutonomo]} "
            + "AND $P{[categoria], [a.categoriaCodigo], [:categoria]} "
            + "AND $P{[ocorrencia], [a.ocorrencia], [:ocorrencia]} "
            + "AND $P{[dataAdmissao], [a.dataAdmissao], [:dataAdmissao]} "
            + "AND $P{[fgts], [a.fgts], [:fgts]} "
            + "AND $P{[departamentoDespesa], [u.departamentoDespesa], [:departamentoDespesa]} "
            + "AND $P{[nomeUnidade], [u.nome], [:nomeUnidade]} "
            + "AND $P{[remSem13], [m.remSem13], [:remSem13]} "
            + "AND $P{[rem13], [m.rem13], [:rem13]} "
            + "AND $P{[basePrevSocial], [m.basePrevSocial], [:basePrevSocial]} "
            + "AND $P{[valorContribuinte], [m.valorContribuinte], [:valorContribuinte]} "
            + "AND $P{[valorEntidade], [m.valorEntidade], [:valorEntidade]} "
            + "AND $P{[valorEntidadeOutraEntidade], [m.valorEntidadeOutraEntidade], [:valorEntidadeOutraEntidade]} "
            + "AND $P{[baseIrrf], [m.baseIrrf], [:baseIrrf]} "
            + "AND $P{[valorIrrf], [m.valorIrrf], [:valorIrrf]} "
            + "GROUP BY "
            + "a.autonomoPK.codigo, m.mes, m.ano, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 24, 25, 26";

    // Year and month come from m.ano and m.mes and are kept as strings, just as the query delivers
    // them.
    private final String ano;
    private final String mes;
    // Service date from m.dataServico, which is the same column the dataServico filter targets.
    private final Date dataServico;
    // departamentoDespesa and nomeUnidade come from the unidade join and are null when the
    // movement has no unidade.
    private final String departamentoDespesa;
    private final String nomeUnidade;
    // The BigDecimal fields from remSem13 through valorEntidadeOutraEntidade are read straight
    // from the movement in select order. This class neither sums nor rounds them.
    private final BigDecimal remSem13;
    private final BigDecimal rem13;
    private final BigDecimal salarioBase;
    private final BigDecimal valorSegurado;
    private final BigDecimal basePrevidencia13NoMes;
    private final BigDecimal basePrev13Mes13;
    private final BigDecimal contrSalarioBase;
    private final BigDecimal basePrevSocial;
    private final BigDecimal valorEntidade;
    private final BigDecimal valorContribuinte;
    private final BigDecimal baseIrrf;
    private final BigDecimal valorIrrf;
    private final BigDecimal valorEntidadeOutraEntidade;
    // Fields from codigo through serie come from the autonomo join. codigo is the
    // a.autonomoPK.codigo path, which is the first grouped column.
    private final String codigo;
    private final String nome;
    private final String pis;
    private final String cpf;
    private final String categoriaCodigo;
    private final String ocorrencia;
    private final String ctps;
    private final String serie;

    // The persistence provider calls this constructor for each result row through SELECT NEW, so
    // it must stay public with exactly this parameter list.
    public RelacaoFichaFinanceiraAutonomoVo(
            String ano,
            String mes,
            Date dataServico,
            String departamentoDespesa,
            String nomeUnidade,
            BigDecimal remSem13,
            BigDecimal rem13,
            BigDecimal salarioBase,
            BigDecimal valorSegurado,
            BigDecimal basePrevidencia13NoMes,
            BigDecimal basePrev13Mes13,
            BigDecimal contrSalarioBase,
            BigDecimal basePrevSocial,
            BigDecimal valorEntidade,
            BigDecimal valorContribuinte,
            BigDecimal baseIrrf,
            BigDecimal valorIrrf,
            BigDecimal valorEntidadeOutraEntidade,
            String codigo,
            String nome,
            String pis,
            String cpf,
            String categoriaCodigo,
            String ocorrencia,
            String ctps,
            String serie) {
        // Values are stored without checks or copies. Nulls from the LEFT JOINs pass through, and
        // the stored Date is the same object as the argument.
        this.ano = ano;
        this.mes = mes;
        this.dataServico = dataServico;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.remSem13 = remSem13;
        this.rem13 = rem13;
        this.salarioBase = salarioBase;
        this.valorSegurado = valorSegurado;
        this.basePrevidencia13NoMes = basePrevidencia13NoMes;
        this.basePrev13Mes13 = basePrev13Mes13;
        this.contrSalarioBase = contrSalarioBase;
        this.basePrevSocial = basePrevSocial;
        this.valorEntidade = valorEntidade;
        this.valorContribuinte = valorContribuinte;
        this.baseIrrf = baseIrrf;
        this.valorIrrf = valorIrrf;
        this.valorEntidadeOutraEntidade = valorEntidadeOutraEntidade;
        this.codigo = codigo;
        this.nome = nome;
        this.pis = pis;
        this.cpf = cpf;
        this.categoriaCodigo = categoriaCodigo;
        this.ocorrencia = ocorrencia;
        this.ctps = ctps;
        this.serie = serie;
    }

    // Only getters follow and no setter exists, so a row cannot change after construction.
    public String getAno() {
        return ano;
    }

    public String getMes() {
        return mes;
    }

    // Returns the stored Date itself, so a caller that mutates it also changes this row.
    public Date getDataServico() {
        return dataServico;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    // Unit name from u.nome, selected under the alias nomeUnidade, which is also the filter id for
    // that column.
    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public BigDecimal getRemSem13() {
        return remSem13;
    }

    public BigDecimal getRem13() {
        return rem13;
    }

    public BigDecimal getSalarioBase() {
        return salarioBase;
    }

    public BigDecimal getValorSegurado() {
        return valorSegurado;
    }

    public BigDecimal getBasePrevidencia13NoMes() {
        return basePrevidencia13NoMes;
    }

    public BigDecimal getBasePrev13Mes13() {
        return basePrev13Mes13;
    }

    public BigDecimal getContrSalarioBase() {
        return contrSalarioBase;
    }

    public BigDecimal getBasePrevSocial() {
        return basePrevSocial;
    }

    public BigDecimal getValorEntidade() {
        return valorEntidade;
    }

    public BigDecimal getValorContribuinte() {
        return valorContribuinte;
    }

    public BigDecimal getBaseIrrf() {
        return baseIrrf;
    }

    public BigDecimal getValorIrrf() {
        return valorIrrf;
    }

    public BigDecimal getValorEntidadeOutraEntidade() {
        return valorEntidadeOutraEntidade;
    }

    // Autonomo code taken from a.autonomoPK.codigo. It is null for a movement with no autonomo
    // that survives the filters.
    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getPis() {
        return pis;
    }

    public String getCpf() {
        return cpf;
    }

    public String getCategoriaCodigo() {
        return categoriaCodigo;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

}
