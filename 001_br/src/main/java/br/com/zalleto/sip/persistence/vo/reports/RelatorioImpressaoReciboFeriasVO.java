/*
 * Holds one row of a vacation-receipt report query and declares how a filter screen may narrow
 * that query. The class annotations point the filter layer at the SELECT constant and list the
 * fields a user may filter on. Each parameter id reappears in a $P{...} placeholder in the query's
 * WHERE clause. The query builds instances through its SELECT NEW projection, passing values
 * straight into the constructor, and the object is then only read through its getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;

import java.util.Date;

/**
 * The filter configuration takes its query from the SELECT constant below, so the text there and
 * the parameter ids here must stay in step.
 */
@FilterConfigType(
query = RelatorioImpressaoReciboFeriasVO.SELECT
)
@FilterConfigParameters({
    // Each id here is repeated as the first and last names inside one $P{[id],[path],[:id]}
    // placeholder in SELECT, which ties the filter input to the entity path between them; renaming
    // an id means editing both places.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", condition = FilterCondition.IGUAL, inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", condition = FilterCondition.IGUAL, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF.", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Nome Cargo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
})
public class RelatorioImpressaoReciboFeriasVO {

    // The projection lists fifteen values in the order and types of the constructor's parameters,
    // so adding, removing or reordering one without changing the constructor breaks the SELECT NEW
    // mapping. baseGeral is summed in the query: a base of 1000.0 with a mean of 250.0 yields
    // 1250.0. entidadeCodigo, referenciaCodigo, mesPagamento and anoPagamento are not filter
    // parameters, so the caller must bind them on every run. The with clause limits the contaList
    // join to accounts whose padrao is 'S', and DISTINCT drops identical rows that joins over
    // lists can repeat.
    public static final String SELECT = "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioImpressaoReciboFeriasVO( \n"
            + "t.nome, t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, \n"
            + "b.baseferias, b.basemediaferias, (b.baseferias + b.basemediaferias) as baseGeral, \n"
            + "b.liquido, f.aquisitivoInicio, f.aquisitivoFim, m.gozoInicio, m.gozoFim, b.totalDescontos, b.totalProventos) \n"
            + "FROM Bases b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN t.feriasList f \n"
            + "LEFT JOIN f.movimentoList m \n"
            + "LEFT JOIN t.contaList c with c.padrao = 'S' \n"
            + "LEFT JOIN c.agencia a \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.cargo g \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "WHERE b.basesPK.entidade = :entidadeCodigo AND \n"
            + "b.referencia.codigo = :referenciaCodigo AND \n"
            + "m.mesPagamento = :mesPagamento AND m.anoPagamento = :anoPagamento AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND $P{[cargoAtualCodigo],[t.cargoAtualCodigo],[:cargoAtualCodigo]} AND $P{[cargoNome],[g.nome],[:cargoNome]} AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[divisaoNome],[d.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} ";
    // Fields are final and declared in the same order as the projection and the constructor, which
    // makes the three easy to compare when one of them changes.
    private final String nomeTrabalhador;
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String cpf;
    private final Double baseferias;
    private final Double basemediaferias;
    // Filled from the query's sum of the two bases rather than computed here; if either base is
    // null in the row, the SQL sum, and so this value, is null as well.
    private final Double baseGeral;
    private final Double liquido;
    // The two acquisition dates come from the joined ferias row f, while the two gozo dates below
    // come from its movimento row m, the row whose payment month and year the query filters on.
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Date gozoInicio;
    private final Date gozoFim;
    private final Double totalDescontos;
    private final Double totalProventos;

    // Called for each result row with the projection values in order; it stores each argument as
    // given, including nulls from the left joins, and checks nothing.
    public RelatorioImpressaoReciboFeriasVO(String nomeTrabalhador, String registro, Integer matricula, Short contrato, String cpf, Double baseferias, Double basemediaferias, Double baseGeral, Double liquido, Date aquisitivoInicio, Date aquisitivoFim, Date gozoInicio, Date gozoFim, Double totalDescontos, Double totalProventos) {
        this.nomeTrabalhador = nomeTrabalhador;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cpf = cpf;
        this.baseferias = baseferias;
        this.basemediaferias = basemediaferias;
        this.baseGeral = baseGeral;
        this.liquido = liquido;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.totalDescontos = totalDescontos;
        this.totalProventos = totalProventos;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getCpf() {
        return cpf;
    }

    public Double getBaseferias() {
        return baseferias;
    }

    public Double getBasemediaferias() {
        return basemediaferias;
    }

    public Double getBaseGeral() {
        return baseGeral;
    }

    public Double getLiquido() {
        return liquido;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    // The getters, this one included, only return the values fixed at construction; with no
    // setters an instance cannot be reassigned, though the Date objects it returns are themselves
    // mutable.
    public Double getTotalProventos() {
        return totalProventos;
    }
}
