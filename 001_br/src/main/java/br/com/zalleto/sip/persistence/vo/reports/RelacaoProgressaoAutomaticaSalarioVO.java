/*
 * Represents one row of the automatic salary progression report, read by the JPQL in SELECT
 * through a constructor expression. The query starts from a reference record and walks its bases
 * to each worker and that worker's salary history entries. From there it pulls the previous and
 * current salary references and values, along with division, subdivision, unit and position data.
 * The annotations declare the optional filters, whose ids match the $P{...} placeholders, so the
 * annotation list, the query and the constructor have to be kept in step.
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
 * The first five parameters set an explicit order from 1 to 5, and the remaining seven leave order
 * unset. Only the two name filters set a condition, COMECE; the others use whatever the annotation
 * supplies by default.
 */
@FilterConfigType(query = RelacaoProgressaoAutomaticaSalarioVO.SELECT)
@FilterConfigParameters({
            @FilterConfigParameter(id = "dataAdmissao",
                    label = "Admissão",
                    fieldClass = Date.class,
                    order = 1,
                    inputType = FilterInputType.CALENDAR),
            @FilterConfigParameter(id = "dataControleSalario",
                    label = "Dt. Crtl. Ref. Sal.",
                    fieldClass = Date.class,
                    order = 2,
                    inputType = FilterInputType.CALENDAR),
            @FilterConfigParameter(id = "refsalAnterior",
                    label = "Ref. Sal. Anterior",
                    fieldClass = String.class,
                    order = 3,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "nomeRefSalAnterior",
                    label = "Nome Ref. Sal. Anterior",
                    fieldClass = String.class,
                    order = 4,
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE),
            @FilterConfigParameter(id = "valorRefSalAnterior",
                    label = "Valor Ref. Sal. Anterior",
                    fieldClass = BigDecimal.class,
                    order = 5,
                    inputType = FilterInputType.DECIMAL),
            @FilterConfigParameter(id = "refsalAtual",
                    label = "Ref. Sal. Atual",
                    fieldClass = String.class,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "nomeRefSalAtual",
                    label = "Nome Ref. Sal. Atual",
                    fieldClass = String.class,
                    inputType = FilterInputType.TEXT,
                    condition = FilterCondition.COMECE),
            @FilterConfigParameter(id = "valorRefSalAtual",
                    label = "Valor Ref. Sal. Atual",
                    fieldClass = BigDecimal.class,
                    inputType = FilterInputType.DECIMAL),
            @FilterConfigParameter(id = "divisaoCodigo",
                    label = "Divisão",
                    fieldClass = String.class,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "subdivisaoCodigo",
                    label = "Subdivisão",
                    fieldClass = String.class,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "departamentoDespesa",
                    label = "Unidade",
                    fieldClass = Integer.class,
                    inputType = FilterInputType.NUMBER),
            @FilterConfigParameter(id = "cargoCodigo",
                    label = "Cargo",
                    fieldClass = String.class,
                    inputType = FilterInputType.NUMBER)
        })
public class RelacaoProgressaoAutomaticaSalarioVO {

    // Needs the bind parameter referenciaCodigo. Because of the inner joins, a worker appears only
    // when it has a base in the reference and a history entry whose mesini and anoini equal the
    // reference's month and year. A worker with two such history entries yields two rows. Salary
    // records, division, subdivision and unit are left joined, so missing ones come back as null
    // instead of dropping the row.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoProgressaoAutomaticaSalarioVO( \n"
            + "t.matricula, t.contrato, t.nome, t.dataAdmissao, h.refsalanterior, sant.valor, h.refsalatual, satu.valor, b.divisaoCodigo, \n"
            + "d.nome, b.subdivisaoCodigo, s.nome, u.departamentoDespesa, u.nome, b.cargoCodigo) \n"
            + "FROM Referencia r \n"
            + "INNER JOIN r.basesList b \n"
            + "INNER JOIN b.trabalhador t \n"
            + "INNER JOIN t.histCargoSalarioList h \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN h.idsalarioatual satu \n"
            + "LEFT JOIN h.idsalarioanterior sant \n"
            + "LEFT JOIN b.cargo c \n"
            + "WHERE r.codigo = :referenciaCodigo \n"
            + "AND h.mesini = r.mesCodigo AND h.anoini = r.ano AND \n"
            + "$P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[dataControleSalario],[t.dataControleSalario],[:dataControleSalario]} "
            + "AND $P{[refsalAnterior],[h.refsalanterior],[:refsalAnterior]} AND $P{[nomeRefSalAnterior],[sant.nome],[:nomeRefSalAnterior]} "
            + "AND $P{[valorRefSalAnterior],[sant.valor],[:valorRefSalAnterior]} AND $P{[refsalAtual],[h.refsalatual],[:refsalAtual]} "
            + "AND $P{[nomeRefSalAtual],[satu.nome],[:nomeRefSalAtual]} AND $P{[valorRefSalAtual],[satu.valor],[:valorRefSalAtual]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]}";

    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    // refSalAnterior and refSalAtual hold the history entry's own reference codes. valorAnterior
    // and valorAtual come from the salary records linked to that entry, and the name filters test
    // the names on those same linked records.
    private final String refSalAnterior;
    private final BigDecimal valorAnterior;
    private final String refSalAtual;
    private final BigDecimal valorAtual;
    // The division, subdivision, unit and position filters compare against fields on the worker t
    // (divisaoCodigo, subdivisaoCodigo, unidadeCodigo, cargoAtualCodigo). The codes stored here
    // come from the base b or its unit, so the filtered value and the displayed one are read from
    // different records.
    private final String divisaoCodigo;
    private final String divisaoNome;
    private final String subdivisaoCodigo;
    private final String subdivisaoNome;
    private final String departamentoDespesa;
    private final String unidadeNome;
    private final String cargoCodigo;

    // Parameters follow the fifteen SELECT expressions in order. A change to either list needs the
    // same change in the other, because the constructor expression binds by position and by type.
    public RelacaoProgressaoAutomaticaSalarioVO(Integer matricula, Short contrato, String nomeTrabalhador, Date dataAdmissao,
            String refSalAnterior, BigDecimal valorAnterior, String refSalAtual, BigDecimal valorAtual, String divisaoCodigo,
            String divisaoNome, String subdivisaoCodigo, String subdivisaoNome, String departamentoDespesa, String unidadeNome,
            String cargoCodigo) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.refSalAnterior = refSalAnterior;
        this.valorAnterior = valorAnterior;
        this.refSalAtual = refSalAtual;
        this.valorAtual = valorAtual;
        this.divisaoCodigo = divisaoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.subdivisaoNome = subdivisaoNome;
        this.departamentoDespesa = departamentoDespesa;
        this.unidadeNome = unidadeNome;
        this.cargoCodigo = cargoCodigo;
    }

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

    public String getRefSalAnterior() {
        return refSalAnterior;
    }

    // Null when the history entry has no linked previous salary record, because of the left join
    // on idsalarioanterior.
    public BigDecimal getValorAnterior() {
        return valorAnterior;
    }

    public String getRefSalAtual() {
        return refSalAtual;
    }

    public BigDecimal getValorAtual() {
        return valorAtual;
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

    // Null when the base has no unit, and departamentoDespesa is null in the same case.
    public String getUnidadeNome() {
        return unidadeNome;
    }

    // Comes from b.cargoCodigo, while the cargoCodigo filter tests t.cargoAtualCodigo.
    public String getCargoCodigo() {
        return cargoCodigo;
    }
}
