package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

/**
 * The filter framework expands each $P{...} block in SELECT from the parameter declared below with
 * the same id.
 */
@FilterConfigType(query = ExportacaoPrevidenciaModeloIVo.SELECT)
@FilterConfigParameters({
    // The order attribute sets the sequence of the filter inputs, and each id must match a
    // $P{[id], ...} block in SELECT.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtual", label = "Cargo Atual", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 4)
})
public class ExportacaoPrevidenciaModeloIVo {

    // Rows are projected through the constructor, so the order of the SELECT NEW arguments must
    // match the constructor's parameter order exactly. basePrevidencia adds the month, 13th and
    // vacation bases, while valorPrevidencia adds only the month and 13th values; for example
    // bases of 1000, 200 and 300 give 1500, and an empty column counts as 0. Results are ordered
    // by CPF. Because the WHERE clause filters on r's columns, rows with no matching reference are
    // dropped even though the join is a left join.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportacaoPrevidenciaModeloIVo(t.trabalhadorPK.registro, t.matricula, t.vinculoCodigo, t.cargoAtualCodigo, t.documentosPessoais.cpf, t.nome AS nomeTrabalhador, t.dataAdmissao, t.dataNascimento, t.dadosPessoais.caracteristicasFisicas.sexo, (COALESCE(b.basePrevidenciaMes, 0) + COALESCE(b.basePrevidencia13, 0) + COALESCE(b.basePrevidenciaFerias, 0)) AS basePrevidencia, (COALESCE(b.valorPrevidenciaMes, 0) + COALESCE(b.valorPrevidencia13, 0)) AS valorPrevidencia, b.totalPatronal) FROM Bases b LEFT JOIN b.referencia r LEFT JOIN b.trabalhador t WHERE r.entidadeCodigo = :entidadeCodigo AND r.ano = :anoReferencia AND r.mesCodigo = :mesReferencia AND r.tipo = :tipoReferencia AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} AND $P{[matricula], [t.matricula], [:matricula]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[cargoAtual], [t.cargoAtualCodigo], [:cargoAtual]} ORDER BY t.documentosPessoais.cpf";

    private final String registro;
    private final Integer matricula;
    private final String vinculoCodigo;
    private final String cargoAtualCodigo;
    private final String cpf;
    private final String nomeTrabalhador;
    private final Date dataAdmissao;
    private final Date dataNascimento;
    private final Sexo sexo;
    // These two sums are never null: each Bases column is coalesced to 0 before it is added.
    private final Double basePrevidencia;
    private final Double valorPrevidencia;
    private final Double totalPatronal;

    // Called by the JPA provider from SELECT, one call per result row. The arguments mirror the
    // projection order, so a change here needs the same change in SELECT.
    public ExportacaoPrevidenciaModeloIVo(
            String registro,
            Integer matricula,
            String vinculoCodigo,
            String cargoAtualCodigo,
            String cpf,
            String nomeTrabalhador,
            Date dataAdmissao,
            Date dataNascimento,
            Sexo sexo,
            Double basePrevidencia,
            Double valorPrevidencia,
            Double totalPatronal) {

        this.registro = registro;
        this.matricula = matricula;
        this.vinculoCodigo = vinculoCodigo;
        this.cargoAtualCodigo = cargoAtualCodigo;
        this.cpf = cpf;
        this.nomeTrabalhador = nomeTrabalhador;
        this.dataAdmissao = dataAdmissao;
        this.dataNascimento = dataNascimento;
        this.sexo = sexo;
        this.basePrevidencia = basePrevidencia;
        this.valorPrevidencia = valorPrevidencia;
        this.totalPatronal = totalPatronal;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getCargoAtualCodigo() {
        return cargoAtualCodigo;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public Double getBasePrevidencia() {
        return basePrevidencia;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }

}
