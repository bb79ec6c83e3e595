/*
 * Immutable row object for a report that lists workers by admission or dismissal date within a
 * monthly reference, filled directly by JPQL constructor expressions. Each ready-to-run query is
 * built by concatenating a base select (JPQL1 or JPQL2), a date restriction, and the FILTER
 * fragment. The class-level annotations declare the user-selectable filters that correspond to
 * FILTER's placeholders. Every field is set once through the constructor in select-list order,
 * except deficienciaRais, which only the setter can fill after the query returns.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Declares the filter inputs bound to FILTER: each id equals the first bracketed name of one
 * $P{...} placeholder, so adding a filter means adding both an annotation entry and a placeholder.
 * Only the first five entries carry an order (1 to 5). Codes and document numbers use IGUAL
 * (equality), while the three name fields use COMECE (starts with).
 */
@FilterConfigType(query = RelatorioCagedVO.FILTER)
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1)
    , @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 2)
    , @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, order = 3)
    , @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 4)
    , @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 5)
    , @FilterConfigParameter(fieldClass = Integer.class, id = "unidadeCodigo", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL)
    , @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
    , @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL)
    , @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
})
public class RelatorioCagedVO {

    // Every placeholder is preceded by AND and refers to the alias t, so this fragment must be
    // appended after a WHERE clause that already has conditions and whose worker alias is t, as in
    // both JPQL1 and JPQL2. The trailing space keeps further concatenation valid.
    public final static String FILTER
            = "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[nome],[t.nome],[:nome]} AND $P{[pis],[t.documentosPessoais.pis],[:pis]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[nomeVinculo],[t.vinculo.nome],[:nomeVinculo]} ";

    // Selects payroll bases of Referencia rows with tipo '1' for the given entity, year and month,
    // restricted to links flagged caged 'S' and to workers with an admission type. The WHERE tests
    // on v and t discard rows where those LEFT JOINs found nothing. dataDemissao and causa are
    // typed null casts so the constructor still receives a Date and a String. deficienteFisico is
    // '1' only when deficienciaFisica and deficienciaRais are both non-null and deficienciaRais is
    // not 0; for example, a deficienciaRais of 0 gives '2'. The sexo CASEs have no ELSE, so a
    // value other than F, M, empty or null yields null. The cnae subquery must return at most one
    // row.
    public final static String JPQL1
            = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
            + "t.trabalhadorPK.registro as registro, "
            + "t.nome as nome, "
            + "t.documentosPessoais.pis as pis, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "u.departamentoDespesa as unidadeCodigo, "
            + "u.nome as nomeUnidade, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "v.nome as nomeVinculo, "
            + "t.dadosPessoais.endereco.uf as uf, "
            + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
            + "it.rais as instrucao, "
            + "c.cbo as cbo, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.documentosPessoais.ctps.uf as ufCtps, "
            + "t.dataNascimento as dataNascimento, "
            + "t.horasSemanal as horasSemanal, "
            + "t.dataAdmissao as dataAdmissao, "
            + "CAST(NULL AS date) AS dataDemissao, "
            + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
            + "b.valorsalario AS remuneracao, "
            + "CAST(NULL AS string) AS causa, "
            + "t.dadosPessoais.endereco.cep as cep, "
            + "t.documentosPessoais.cpf as cpf, "
            + "v.vinculoRais as vinculoRais, "
            + "(select rais.cnaeCodigo from Entidade where codigo='001' ) as cnae) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.salarioAtual s "
            + "LEFT JOIN t.dadosPessoais.instrucao it "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '1' "
            + "AND v.informar.caged = 'S' "
            + "AND t.tipoAdmissao IS NOT NULL "; // SÓ OS QUE TIVERAM ADMISSÃO

    // Single-day variant: requires the :dataAdmitidosDia parameter and matches only admissions on
    // exactly that date.
    public final static String ADMITIDOS_SELECIONADO_1
            = "AND t.dataAdmissao = :dataAdmitidosDia ";

    // Whole-period variant: JPQL BETWEEN is inclusive, so admissions on both
    // :primeiroDiaReferencia and :ultimoDiaReferencia are included.
    public final static String ADMITIDOS_NAO_SELECIONADO_1
            = "AND t.dataAdmissao between :primeiroDiaReferencia AND :ultimoDiaReferencia ";

    // Concatenation order matters: JPQL1 ends with a space and the date fragment starts with AND,
    // and FILTER must come last because it only appends AND conditions. Callers must bind
    // entidadeCodigo, anoReferencia, mesReferencia and dataAdmitidosDia, plus any active filter
    // values.
    public final static String CONSULTA1_COM_ADMITIDOS = JPQL1 + ADMITIDOS_SELECIONADO_1 + FILTER;
    // Same as CONSULTA1_COM_ADMITIDOS, but it needs primeiroDiaReferencia and ultimoDiaReferencia
    // instead of dataAdmitidosDia.
    public final static String CONSULTA1_SEM_ADMITIDOS = JPQL1 + ADMITIDOS_NAO_SELECIONADO_1 + FILTER;

    // Uses the same parameter name as ADMITIDOS_SELECIONADO_1 but compares the dismissal date, so
    // it only suits JPQL2.
    public final static String ADMITIDOS_SELECIONADO_2
            = "AND t.dataDemissao = :dataAdmitidosDia ";

    // Inclusive period test on dataDemissao, with the same parameter names as
    // ADMITIDOS_NAO_SELECIONADO_1.
    public final static String ADMITIDOS_NAO_SELECIONADO_2
            = "AND t.dataDemissao between :primeiroDiaReferencia AND :ultimoDiaReferencia ";

    // Differs from JPQL1 in the rows it reads and in three columns. It reads Referencia rows with
    // tipo '7'. instrucao comes from the worker's instrucaoCodigo, with no join to the instruction
    // table. dataDemissao is the worker's real date. causa comes from a movement join whose WITH
    // condition keeps only situacao '2', '4', '5' or '6'. Because that condition sits on a LEFT
    // JOIN, a worker with no matching movement still appears with a null causa. A worker with
    // several matching movements appears once per movement.
    public final static String JPQL2
            = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioCagedVO( "
            + "t.trabalhadorPK.registro as registro, "
            + "t.nome as nome, "
            + "t.documentosPessoais.pis as pis, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "u.departamentoDespesa as unidadeCodigo, "
            + "u.nome as nomeUnidade, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "v.nome as nomeVinculo, "
            + "t.dadosPessoais.endereco.uf as uf, "
            + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.deficienciaFisica IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais IS NOT NULL) and (t.dadosPessoais.caracteristicasFisicas.deficienciaRais <> 0) THEN '1' ELSE '2' END AS deficienteFisico, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN 'Fem.' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN 'Masc.' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexo, "
            + "CASE WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'F') THEN '2' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = 'M') THEN '1' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo = '')  THEN '?' "
            + "WHEN (t.dadosPessoais.caracteristicasFisicas.sexo IS NULL) THEN '?' END AS sexoCaged, "
            + "t.dadosPessoais.instrucaoCodigo as instrucao, "
            + "c.cbo as cbo, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.documentosPessoais.ctps.uf as ufCtps, "
            + "t.dataNascimento as dataNascimento, "
            + "t.horasSemanal as horasSemanal, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, "
            + "t.tipoAdmissao AS codigoCagedTipoAdmissao, "
            + "b.valorsalario AS remuneracao, "
            + "m.causaCodigo AS causa,"
            + "t.dadosPessoais.endereco.cep as cep, "
            + "t.documentosPessoais.cpf as cpf, "
            + "v.vinculoRais as vinculoRais, "
            + "(select rais.cnaeCodigo from Entidade where codigo='001' ) as cnae) "
            + "FROM Referencia r "
            + "LEFT JOIN r.basesList b "
            + "LEFT JOIN b.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.salarioAtual s "
            + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :anoReferencia "
            + "AND r.mesCodigo = :mesReferencia "
            + "AND r.tipo = '7' "
            + "AND v.informar.caged = 'S' "
            + "AND t.tipoAdmissao IS NOT NULL ";  // SÓ OS QUE TIVERAM ADMISSÃO

    // Built the same way as the JPQL1 queries, with the same parameter set, but it restricts the
    // dismissal date to a single day.
    public final static String CONSULTA2_COM_ADMITIDOS = JPQL2 + ADMITIDOS_SELECIONADO_2 + FILTER;
    // Dismissal-date range version of CONSULTA2_COM_ADMITIDOS.
    public final static String CONSULTA2_SEM_ADMITIDOS = JPQL2 + ADMITIDOS_NAO_SELECIONADO_2 + FILTER;

    // The final fields below receive the 30 select-list items positionally through the constructor
    // and have no setters.
    private final String registro;
    private final String nome;
    private final String pis;
    private final Integer matricula;
    private final Short contrato;
    private final String unidadeCodigo;
    private final String nomeUnidade;
    private final String vinculoCodigo;
    private final String nomeVinculo;
    // Holds the UF entity or value reached through the worker's address in the select.
    private final UF uf;

    private final Character raca;
    // Holds '1' or '2', as computed by the CASE in the query.
    private final String deficienteFisico;
    // Not final and not part of the select or the constructor, so it stays null unless
    // setDeficienciaRais is called.
    private String deficienciaRais;
    private final String sexo;
    // Holds '1' for M, '2' for F, '?' for empty or null, and null for any other stored value.
    private final String sexoCaged;
    private final String instrucao;
    private final String cbo;
    private final String ctps;
    private final String serie;
    private final UF ufCtps;
    private final Date dataNascimento;

    private final BigDecimal horasSemanal;
    private final Date dataAdmissao;
    // Always null for rows built from JPQL1, because of the CAST(NULL AS date) column.
    private final Date dataDemissao;
    private final String codigoCagedTipoAdmissao;
    // Comes from the base's valorsalario, not from the joined current-salary alias.
    private final Double remuneracao;
    // Always null for JPQL1 rows; for JPQL2 it is the cause code of the matching movement, or null
    // when none matched.
    private final String causa;
    private final String cep;
    private final String cpf;
    private final String vinculoRais;
    // Every row gets the same value, because the subquery does not depend on the worker.
    private final String cnae;

    // Called only by the JPQL constructor expressions. Parameter types and order must match the 30
    // select items one for one, so reordering, adding or retyping a column requires the same
    // change to both JPQL1 and JPQL2 and to this signature. deficienciaRais is deliberately not a
    // parameter.
    public RelatorioCagedVO(String registro, String nome, String pis, Integer matricula, Short contrato, String unidadeCodigo, String nomeUnidade, String vinculoCodigo, String nomeVinculo, UF uf, Character raca, String deficienteFisico, String sexo, String sexoCaged, String instrucao, String cbo, String ctps, String serie, UF ufCtps, Date dataNascimento, BigDecimal horasSemanal, Date dataAdmissao, Date dataDemissao, String codigoCagedTipoAdmissao, Double remuneracao, String causa, String cep, String cpf, String vinculoRais, String cnae) {
        this.registro = registro;
        this.nome = nome;
        this.pis = pis;
        this.matricula = matricula;
        this.contrato = contrato;
        this.unidadeCodigo = unidadeCodigo;
        this.nomeUnidade = nomeUnidade;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.uf = uf;
        this.raca = raca;
        this.deficienteFisico = deficienteFisico;
        this.sexo = sexo;
        this.sexoCaged = sexoCaged;
        this.instrucao = instrucao;
        this.cbo = cbo;
        this.ctps = ctps;
        this.serie = serie;
        this.ufCtps = ufCtps;
        this.dataNascimento = dataNascimento;
        this.horasSemanal = horasSemanal;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.codigoCagedTipoAdmissao = codigoCagedTipoAdmissao;
        this.remuneracao = remuneracao;
        this.causa = causa;
        this.cep = cep;
        this.cpf = cpf;
        this.vinculoRais = vinculoRais;
        this.cnae = cnae;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNome() {
        return nome;
    }

    public String getPis() {
        return pis;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public UF getUf() {
        return uf;
    }

    public Character getRaca() {
        return raca;
    }

    // Returns '1' when the query found a non-zero disability code, and '2' otherwise.
    public String getDeficienteFisico() {
        return deficienteFisico;
    }

    // Returns null unless a caller has used setDeficienciaRais on this instance.
    public String getDeficienciaRais() {
        return deficienciaRais;
    }

    public String getSexo() {
        return sexo;
    }

    // Returns the numeric-style sex code, as opposed to the 'Fem.'/'Masc.' label returned by
    // getSexo.
    public String getSexoCaged() {
        return sexoCaged;
    }

    public String getInstrucao() {
        return instrucao;
    }

    public String getCbo() {
        return cbo;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

    public UF getUfCtps() {
        return ufCtps;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public BigDecimal getHorasSemanal() {
        return horasSemanal;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    // Returns null for rows from the JPQL1 queries.
    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getCodigoCagedTipoAdmissao() {
        return codigoCagedTipoAdmissao;
    }

    public Double getRemuneracao() {
        return remuneracao;
    }

    // Returns null for JPQL1 rows, and for JPQL2 rows without a movement in the listed situations.
    public String getCausa() {
        return causa;
    }

    public String getCep() {
        return cep;
    }

    public String getCpf() {
        return cpf;
    }

    public String getVinculoRais() {
        return vinculoRais;
    }

    // This is the only way the object changes after construction; it lets a caller attach a value
    // that the query does not select.
    public void setDeficienciaRais(String deficienciaRais) {
        this.deficienciaRais = deficienciaRais;
    }

    // Returns the value read from the Entidade row with codigo '001', identical for all rows of
    // one query.
    public String getCnae() {
        return cnae;
    }

}
