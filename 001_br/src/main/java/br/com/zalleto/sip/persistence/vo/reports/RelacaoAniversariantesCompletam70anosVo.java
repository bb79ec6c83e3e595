/*
 * Describes the rows of a report listing active workers of one entity who turn 70 within a chosen
 * period, together with the query that produces them and the user filters that can narrow it. The
 * query in the class annotation builds one instance per matching worker through a JPQL constructor
 * expression, so the constructor's parameter order is tied to the select list. Extra criteria are
 * declared as filter parameters and referenced in the query through $P{...} placeholders.
 * Instances are immutable and readable only through getters.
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
 * A worker qualifies only when situacao is '1', pensionista is 'N' or null, no retirement record
 * is joined (the LEFT JOIN leaves a.aposentadosPK.registro null), and adding 70 years to the birth
 * date lands in the inclusive range from :periodoInicial to :periodoFinal. For example, someone
 * born on 14 March of year Y reaches 70 on 14 March of Y+70, so a period containing that day
 * returns them with diaNascimento 14 and mesNascimento 3. Every join is LEFT, so a worker without
 * division, unit, bond, job, salary or workplace still appears, with those names null.
 */
@FilterConfigType(query = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosVo( \n"
        + "t.nome, t.matricula, t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, \n"
        + "t.localTrabalhoCodigo, t.cargoAtualCodigo, d.nome, s.nome, u.nome, v.nome, c.nome, l.nome, \n"
        + "EXTRACT(DAY FROM t.dataNascimento) AS diaNascimento, EXTRACT(MONTH FROM t.dataNascimento) AS mesNascimento) \n"
        + "FROM Trabalhador t \n"
        + "LEFT JOIN t.divisao d \n"
        + "LEFT JOIN t.subdivisao s \n"
        + "LEFT JOIN t.unidade u \n"
        + "LEFT JOIN t.vinculo v \n"
        + "LEFT JOIN t.cargoAtual c \n"
        + "LEFT JOIN t.salarioAtual sa \n"
        + "LEFT JOIN t.localTrabalho l \n"
        + "LEFT JOIN t.aposentadoInativo a \n"
        + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
        + "AND t.situacao = '1' \n"
        + "AND COALESCE(t.pensionista, 'N') = 'N' \n"
        + "AND a.aposentadosPK.registro IS NULL \n"
        + "AND DATEADD(YEAR, 70, t.dataNascimento) >= CAST(:periodoInicial as date) \n"
        + "AND DATEADD(YEAR, 70, t.dataNascimento) <= CAST(:periodoFinal as date) AND \n"
        + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
        + "$P{[matricula],[t.matricula],[:matricula]} AND "
        + "$P{[contrato],[t.contrato],[:contrato]} AND "
        + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
        + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
        + "$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND "
        + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
        + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
        + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
        + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
        + "$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
        + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
        + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
        + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
        + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
        + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
        + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
        + "$P{[valorSalario],[sa.valor],[:valorSalario]} AND "
        + "$P{[aposentado],[t.aposentado],[:aposentado]} AND "
        + "$P{[pensionista],[t.pensionista],[:pensionista]} ")
@FilterConfigParameters({
    // Each id matches the first element of a $P{...} placeholder in the query, which pairs it with
    // the entity path it tests and the named parameter it binds. :entidadeCodigo, :periodoInicial
    // and :periodoFinal have no entry here, so the caller has to supply them. Only the first four
    // entries set an order, and every TEXT entry uses FilterCondition.COMECE while the others
    // leave the condition unset.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "valorSalario", label = "Valor Salario", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = " Cargo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Nome Cargo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "aposentado", label = "Aposentado", inputType = FilterInputType.BOOLEAN_RADIO),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "pensionista", label = "Pensionista", inputType = FilterInputType.BOOLEAN_RADIO)
})
public class RelacaoAniversariantesCompletam70anosVo {

    // Holds the same query text as the class annotation, character for character, so a change to
    // the query has to be made in both places or the two will diverge.
    public static final String SELECT
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoAniversariantesCompletam70anosVo( \n"
            + "t.nome, t.matricula, t.contrato, t.divisaoCodigo, t.subdivisaoCodigo, t.vinculoCodigo, u.departamentoDespesa, \n"
            + "t.localTrabalhoCodigo, t.cargoAtualCodigo, d.nome, s.nome, u.nome, v.nome, c.nome, l.nome, \n"
            + "EXTRACT(DAY FROM t.dataNascimento) AS diaNascimento, EXTRACT(MONTH FROM t.dataNascimento) AS mesNascimento) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.divisao d \n"
            + "LEFT JOIN t.subdivisao s \n"
            + "LEFT JOIN t.unidade u \n"
            + "LEFT JOIN t.vinculo v \n"
            + "LEFT JOIN t.cargoAtual c \n"
            + "LEFT JOIN t.salarioAtual sa \n"
            + "LEFT JOIN t.localTrabalho l \n"
            + "LEFT JOIN t.aposentadoInativo a \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo \n"
            + "AND t.situacao = '1' \n"
            + "AND COALESCE(t.pensionista, 'N') = 'N' \n"
            + "AND a.aposentadosPK.registro IS NULL \n"
            + "AND DATEADD(YEAR, 70, t.dataNascimento) >= CAST(:periodoInicial as date) \n"
            + "AND DATEADD(YEAR, 70, t.dataNascimento) <= CAST(:periodoFinal as date) AND \n"
            + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
            + "$P{[matricula],[t.matricula],[:matricula]} AND "
            + "$P{[contrato],[t.contrato],[:contrato]} AND "
            + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND "
            + "$P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} AND "
            + "$P{[cargoNome],[c.nome],[:cargoNome]} AND "
            + "$P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND "
            + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
            + "$P{[subdivisaoCodigo],[s.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND "
            + "$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
            + "$P{[localTrabalhoCodigo],[l.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND "
            + "$P{[nomeLocalTrabalho],[l.nome],[:nomeLocalTrabalho]} AND "
            + "$P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} AND "
            + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
            + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
            + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
            + "$P{[valorSalario],[sa.valor],[:valorSalario]} AND "
            + "$P{[aposentado],[t.aposentado],[:aposentado]} AND "
            + "$P{[pensionista],[t.pensionista],[:pensionista]} ";

    // The seventeen fields mirror the select list one to one. The division, subdivision, bond,
    // workplace and job codes come from the worker row itself, while departamentoDespesa comes
    // from the joined unit and is null when the worker has no unit. All names come from joined
    // rows and are null when the join finds nothing.
    private final String nomeTrabalhador;
    private final Integer matricula;
    private final Short contrato;
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String vinculoCodigo;
    private final String departamentoDespesa;
    private final String localTrabalhoCodigo;
    private final String cargoAtualCodigo;
    private final String divisaoNome;
    private final String subdivisaoNome;
    private final String unidadeNome;
    private final String vinculoNome;
    private final String cargoNome;
    private final String localTrabalhoNome;
    // Only the day and month of birth are carried, both extracted in the query; neither the birth
    // year nor the date the worker reaches 70 is kept, so a row alone cannot tell which year the
    // period covered.
    private final Integer diaNascimento;
    private final Integer mesNascimento;

    // Parameter order and types must match the SELECT NEW list exactly, because the persistence
    // provider resolves this constructor from the selected expressions. Reordering either side
    // breaks the query, or silently swaps values that share a type, such as two String codes.
    // Values are stored as given, with no null checks.
    public RelacaoAniversariantesCompletam70anosVo(String nomeTrabalhador,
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
            Integer diaNascimento,
            Integer mesNascimento) {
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
        this.diaNascimento = diaNascimento;
        this.mesNascimento = mesNascimento;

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

    // Reads the joined unit's name column, while getDepartamentoDespesa reads another column of
    // the same unit; both are null for a worker with no unit.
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

    // A null birth date makes the DATEADD comparisons unknown, which excludes the row, so returned
    // rows carry a day from 1 to 31 here.
    public Integer getDiaNascimento() {
        return diaNascimento;
    }

    public Integer getMesNascimento() {
        return mesNascimento;
    }

}
