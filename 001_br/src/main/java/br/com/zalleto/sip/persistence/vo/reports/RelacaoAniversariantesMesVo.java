/*
 * Describes one row of a monthly birthday report and the filter form that narrows it.
 * @FilterConfigType hands SELECT to the filter library as the report query, and
 * @FilterConfigParameters declares fourteen optional filter fields. SELECT builds each row through
 * a JPQL constructor expression, so its sixteen select items map by position onto the constructor.
 * Rows are immutable once built and are read only through getters. A caller must bind
 * :entidadeCodigo and :mesNascimento, and each filter field appears in the query as a $P block.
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
 * The query is given as the SELECT constant, which has to be a compile-time constant to be allowed
 * as an annotation value.
 */
@FilterConfigType(
        query = RelacaoAniversariantesMesVo.SELECT
)
@FilterConfigParameters({
            // Each id here matches the first bracket of exactly one $P block in SELECT, and that
            // block names the entity path it is compared with; for example registro is compared
            // with t.trabalhadorPK.registro. Only the first four entries set order, and only
            // nomeTrabalhador sets a condition.
            @FilterConfigParameter(id = "registro", label = "Registro", order = 1, fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "matricula", label = "Matrícula", order = 2, fieldClass = Integer.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "contrato", label = "Contrato", order = 3, fieldClass = Short.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome", order = 4, fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
            @FilterConfigParameter(id = "dataAdmissao", label = "Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
            @FilterConfigParameter(id = "valorSalario", label = "Valor Salario", fieldClass = BigDecimal.class, inputType = FilterInputType.DECIMAL),
            @FilterConfigParameter(id = "divisaoCodigo", label = "Divisão", fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "subdivisaoCodigo", label = "Subdivisão", fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "departamentoDespesa", label = "Unidade", fieldClass = Integer.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "vinculoCodigo", label = "Vínculo", fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "localTrabalhoCodigo", label = "Local de Trabalho", fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "cargoCodigo", label = " Cargo", fieldClass = String.class, inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "aposentado", label = "Aposentado", fieldClass = Boolean.class, inputType = FilterInputType.BOOLEAN_RADIO),
            @FilterConfigParameter(id = "pensionista", label = "Pensionista", fieldClass = Boolean.class, inputType = FilterInputType.BOOLEAN_RADIO)
})
public class RelacaoAniversariantesMesVo {
    // The select list must follow the constructor's parameter order and types, because a
    // constructor expression matches by position: the seventh item, u.departamentoDespesa, lands
    // in departamentoDespesa, and the tenth, d.nome, lands in divisaoNome. Every join is LEFT, so
    // a worker with no divisão, cargo or other relation still appears, with that name null. The sa
    // join feeds only the valorSalario filter. The fixed conditions keep situacao '1' rows of the
    // bound entity born in month :mesNascimento, so a birth date of 15 March with :mesNascimento 3
    // passes and yields dia 15. Every $P block except the last ends with AND, so a new block must
    // keep that chaining.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesMesVo( \n"
            + "t.nome, t.matricula, t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, \n"
            + "t.localTrabalhoCodigo, t.cargoAtualCodigo, d.nome, s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "EXTRACT(DAY FROM t.dataNascimento) AS dia) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual sa \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND t.situacao = '1' \n"
            + "AND EXTRACT(MONTH FROM t.dataNascimento) = :mesNascimento AND \n"
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND"
            + " $P{[matricula],[t.matricula],[:matricula]} AND"
            + " $P{[contrato],[t.contrato],[:contrato]} AND"
            + " $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND"
            + " $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND"
            + " $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} AND"
            + " $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND"
            + " $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND"
            + " $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND"
            + " $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND"
            + " $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND"
            + " $P{[valorSalario],[sa.valor],[:valorSalario]} AND"
            + " $P{[aposentado],[t.aposentado],[:aposentado]} AND"
            + " $P{[pensionista],[t.pensionista],[:pensionista]} ";

    // Each final field is set only by the constructor, one field per select item in SELECT.
    private final String nomeTrabalhador;
    private final Integer matricula;
    private final Short contrato;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String vinculoCodigo;
    private final String departamentoDespesa;
    private final String localTrabalhoCodigo;
    private final String cargoAtualCodigo;
    // These name fields come from the LEFT JOINed relations and are null when the worker lacks
    // that relation.
    private final String divisaoNome;
    private final String subdivisaoNome;
    private final String unidadeNome;
    private final String vinculoNome;
    private final String cargoNome;
    private final String localTrabalhoNome;
    // Day of the month of the birth date, taken from EXTRACT(DAY ...). Together with
    // :mesNascimento, it gives the full birthday.
    private final Integer dia;

    // The persistence provider calls this for each result row of SELECT. If any parameter here is
    // reordered or retyped, the select list must change the same way, or the constructor
    // expression no longer matches.
    public RelacaoAniversariantesMesVo(String nomeTrabalhador,
                                       Integer matricula,
                                       Short contrato,
                                       String divisaoCodigo,
                                       String subdivisaoCodigo,
                                       String vinculoCodigo,
                                       String departamentoDespesa,
                                       String localTrabalhoCodigo,
                                       String cargoAtualCodigo,
                                       String divisaoNome,
                                       String subdivisaoNome,
                                       String unidadeNome, 
                                       String vinculoNome,
                                       String cargoNome,
                                       String localTrabalhoNome,
                                       Integer dia) {
        this.nomeTrabalhador = nomeTrabalhador;
        this.matricula = matricula;
        this.contrato = contrato;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.vinculoCodigo = vinculoCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoNome = subdivisaoNome;
        this.unidadeNome = unidadeNome;
        this.vinculoNome = vinculoNome;
        this.cargoNome = cargoNome;
        this.localTrabalhoNome = localTrabalhoNome;
        this.dia = dia;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public Integer getDia() {
        return dia;
    }

}
