/*
 * Holds one row of a generic RAIS report for a worker. JPQL is a constructor expression that
 * builds one instance per matching row. It joins the worker to its cargo, unit, division,
 * subdivision, vinculo, current salary, SEFIP movements, retirement record and education level.
 * FILTER adds optional conditions that the class annotations key by id, and the three fragments
 * below it narrow the result by dismissal year, generation date or filled-in PIS. The constructor
 * fills every final field from the query. The monthly bases, 13th-salary values and the other
 * amounts stay null until their setters are called.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

@FilterConfigType(query = RelatorioRaisGenericaVO.FILTER)
@FilterConfigParameters({
    // Several parameters declare fieldClass String with a NUMBER input, so the value is typed as a
    // number but carried as a String. Only the first six set order (1 to 6); the rest omit it.
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "registro", label = "Registro", order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "matricula", label = "Matrícula", order = 2),
    @FilterConfigParameter(fieldClass = Short.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "contrato", label = "Contrato", order = 3),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nome", label = "Nome", order = 4),
    @FilterConfigParameter(fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL, id = "dataAdmissao", label = "Dt. Admissão", order = 5),
    @FilterConfigParameter(fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL, id = "dataDemissao", label = "Dt. Demissão", order = 6),
    @FilterConfigParameter(fieldClass = Integer.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "unidadeCodigo", label = "Unidade Orçamentária"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeUnidade", label = "Nome Unidade"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "divisaoCodigo", label = "Divisão"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeDivisao", label = "Nome Divisão"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "subdivisaoCodigo", label = "Subdivisão"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeSubdivisao", label = "Nome Subdivisão"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "cargoCodigo", label = "Cargo"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "cbo", label = "CBO"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "vinculoRais", label = "Vínculo Rais"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "vinculoSip", label = "Vínculo Sip"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, id = "ctps", label = "C.T.P.S"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "serieCtps", label = "Série C.T.P.S"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "nacionalidade", label = "Nacionalidade"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, id = "tipoAdmissao", label = "Tipo Admissão"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, id = "rg", label = "R.G"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, id = "instrucao", label = "Instrução"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, id = "pis", label = "PIS"),
    @FilterConfigParameter(fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL, id = "cpf", label = "CPF")
})
public class RelatorioRaisGenericaVO {
    // Each clause has the shape $P{[filter id],[entity path],[:parameter]}, and the matching
    // annotation supplies the condition, e.g. nome uses COMECE against t.nome. Every clause starts
    // with AND and ends with a space, so the text can follow a WHERE that already has conditions.
    // The paths use the aliases t, c, v and it, which exist only because JPQL declares them, so
    // FILTER only works when appended to that query.
    public static final String FILTER
            = "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nome],[t.nome],[:nome]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
            + "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} "
            + "AND $P{[nomeUnidade],[t.unidade.nome],[:nomeUnidade]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
            + "AND $P{[nomeDivisao],[t.divisao.nome],[:nomeDivisao]} "
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[nomeSubdivisao],[t.subdivisao.nome],[:nomeSubdivisao]} "
            + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} "
            + "AND $P{[cbo],[c.cbo],[:cbo]} "
            + "AND $P{[vinculoRais],[v.vinculoRais],[:vinculoRais]} "
            + "AND $P{[vinculoSip],[t.vinculoCodigo],[:vinculoSip]} "
            + "AND $P{[ctps],[t.documentosPessoais.ctps.numero],[:ctps]} "
            + "AND $P{[serieCtps],[t.documentosPessoais.ctps.serie],[:serieCtps]} "
            + "AND $P{[nacionalidade],[t.dadosPessoais.nacionalidadeCodigo],[:nacionalidade]} "
            + "AND $P{[tipoAdmissao],[t.tipoAdmissao],[:tipoAdmissao]} "
            + "AND $P{[rg],[t.documentosPessoais.rg.numero],[:rg]} "
            + "AND $P{[instrucao],[it.rais],[:instrucao]} "
            + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[cpf],[t.documentosPessoais.cpf],[:cpf]} ";
    // The select arguments are positional: the 37 expressions must keep the same order and
    // compatible types as the constructor's 37 parameters, whatever their "as" aliases say.
    // CAST(... as double) turns horasSemanal and valorSalario into the Double the constructor
    // expects. The query ends with a space so FILTER and the fragments below can be appended. The
    // caller must bind :entidade and :dataAnoReferencia.
    public static final String JPQL
            = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioRaisGenericaVO( "
            + "t.trabalhadorPK.registro as registro, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato, "
            + "t.nome as nome, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, "
            + "u.departamentoDespesa as unidadeCodigo, "
            + "u.nome as nomeUnidade, "
            + "t.divisaoCodigo as divisaoCodigo, "
            + "d.nome as nomeDivisao, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, "
            + "s.nome as nomeSubdivisao, "
            + "t.cargoAtualCodigo as cargoAtual, "
            + "c.cbo as cbo, "
            + "t.tipoSalario as tipoSalario, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.dadosPessoais.nacionalidadeCodigo as nacionalidade, "
            + "t.tipoAdmissao as tipoAdmissao, "
            + "t.documentosPessoais.rg.numero as rg, "
            + "it.rais as raisInstrucao, "
            + "t.dadosPessoais.anoChegada as anoChegada, "
            + "t.dadosPessoais.caracteristicasFisicas.deficienciaFisica as deficienciaRais, "
            + "t.situacao as situacao, "
            + "t.dataNascimento as dataNascimento, "
            + "t.documentosPessoais.pis as pis, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, "
            + "t.dadosPessoais.caracteristicasFisicas.raca as raca, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "v.vinculoRais as vinculoRais, "
            + "CAST(t.horasSemanal as double) as horasSemanal, "
            + "v.nome as nomeVinculo, "
            + "m.causaCodigo as causaDemissao, "
            + "CAST(r.valor as double) as valorSalario, "
            + "a.causaCodigo as causaAposentado, "
            + "ma.causaCodigo as raisAdmissao) "
            + "FROM Trabalhador t "
            + "LEFT JOIN t.cargoAtual c "
            + "LEFT JOIN t.divisao d "
            + "LEFT JOIN t.subdivisao s "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.vinculo v "
            + "LEFT JOIN t.salarioAtual r "
            + "LEFT JOIN t.movimentoSefipList m with m.situacao IN ('2','4','5','6') "
            + "LEFT JOIN t.aposentadoInativo a "
            + "LEFT JOIN t.movimentoSefipList ma with ma.situacao = '1' AND ma.causaCodigo BETWEEN '30' AND '42' "
            + "LEFT JOIN t.dadosPessoais.instrucao it "
            + "WHERE "
            + "t.trabalhadorPK.entidade = :entidade AND "
            + "t.dataAdmissao <= :dataAnoReferencia AND "
            + "v.informar.rais = 'S' AND "
            + "COALESCE(t.pensionista,'N') = 'N' AND "
            + "t.categoriaSefipCodigo <> '19' "
            + " AND ((a.causaCodigo is null) or ((not a.causaCodigo is null) and (t.situacao in ('2','6')))) ";
    // Keeps workers whose situacao is '0', '1' or '3', or who were dismissed in :anoRais or later.
    // With :anoRais = N, a worker with situacao '2' dismissed in year N-1 is dropped. A null
    // dataDemissao makes the year test unknown, so such a worker survives only through the
    // situacao list.
    public static final String SEM_DATA_GERACAO = "AND ((t.situacao IN ('0', '1','3')) or (EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais)) ";
    // Uses the same situacao test as SEM_DATA_GERACAO, but a dismissed worker must also have
    // dataDemissao on or before :dataGeracao. A dismissal later than :dataGeracao is excluded even
    // when its year qualifies. This fragment needs both :anoRais and :dataGeracao bound.
    public static final String COM_DATA_GERACAO = "AND ((t.situacao IN ('0', '1', '3')) or ((EXTRACT(YEAR FROM t.dataDemissao) >= :anoRais) AND (t.dataDemissao <= :dataGeracao))) ";
    // Drops workers whose PIS is null or an empty string. The explicit IS NOT NULL is needed
    // because comparing null with <> gives unknown rather than true.
    public static final String PIS_CHECKED = "AND ((t.documentosPessoais.pis IS NOT NULL) AND (t.documentosPessoais.pis <> '')) ";
    // The final fields below receive the select columns in order and are set only by the
    // constructor. Any of them can be null wherever the source column or its LEFT JOIN is empty.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    // Holds u.departamentoDespesa from the joined unit, not t.unidadeCodigo, so it is null when
    // the worker has no unit.
    private final String unidadeCodigo;
    private final String nomeUnidade;
    private final String divisaoCodigo;
    private final String nomeDivisao;
    private final String subdivisaoCodigo;
    private final String nomeSubdivisao;
    // Holds t.cargoAtualCodigo, the code of the current cargo rather than the joined cargo entity.
    private final String cargoAtual;
    private final String cbo;
    private final String tipoSalario;
    private final String ctps;
    private final String serie;
    private final String nacionalidade;
    private final String tipoAdmissao;
    private final String rg;
    private final String raisInstrucao;
    private final String anoChegada;
    // Filled from caracteristicasFisicas.deficienciaFisica.
    private final String deficienciaRais;
    private final String situacao;
    private final Date dataNascimento;
    private final String pis;
    private final String cpf;
    // Receives the caracteristicasFisicas.sexo attribute, typed as the Sexo entity class.
    private final Sexo sexo;
    private final Character raca;
    private final String vinculoCodigo;
    private final String vinculoRais;

    // Filled from t.horasSemanal after the query casts it to double.
    private final Double horasSemanal;
    private final String nomeVinculo;

    //Movimento Sefip
    private final String causaDemissao;

    //Salário
    private final Double valorSalario;

    //Aposentado
    private final String causaAposentado;

    //Outras Informações Movimento Sefip
    private final String raisAdmissao;

    //Bases mensais
    private Double baseRaisJan;
    // Each month has a base/overtime pair. The constructor never sets them, so each reads null
    // until its setter runs.
    private Double qtdHorasExtrasJan;
    private Double baseRaisFev;
    private Double qtdHorasExtrasFev;
    private Double baseRaisMar;
    private Double qtdHorasExtrasMar;
    private Double baseRaisAbr;
    private Double qtdHorasExtrasAbr;
    private Double baseRaisMai;
    private Double qtdHorasExtrasMai;
    private Double baseRaisJun;
    private Double qtdHorasExtrasJun;
    private Double baseRaisJul;
    private Double qtdHorasExtrasJul;
    private Double baseRaisAgo;
    private Double qtdHorasExtrasAgo;
    private Double baseRaisSet;
    private Double qtdHorasExtrasSet;
    private Double baseRaisOut;
    private Double qtdHorasExtrasOut;
    private Double baseRaisNov;
    private Double qtdHorasExtrasNov;
    private Double baseRaisDez;
    private Double qtdHorasExtrasDez;

    // These 13th-salary, notice, bonus, vacation and FGTS-fine values are outside the query and
    // the constructor too. They start null and are mutable, unlike the final fields above.
    private Double baseAdiantamento13Salario;
    private String dadosAdiantamento13Salario;
    private Double baseRais13Salario;
    private Double qtdHorasExtras13Salario;
    private String mes13Salario;
    private Double avisoIndenizado;
    private Double gratificacaoRais;
    private Double ferias;
    private Double multaFgts;

    // Called by the JPQL constructor expression, so the parameter order and types form a contract
    // with the select list. It does no validation: nulls from LEFT JOINs are stored as given, and
    // the Date arguments are kept by reference.
    public RelatorioRaisGenericaVO(
            String registro,
            Integer matricula,
            Short contrato,
            String nome,
            Date dataAdmissao,
            Date dataDemissao,
            String unidadeCodigo,
            String nomeUnidade,
            String divisaoCodigo,
            String nomeDivisao,
            String subdivisaoCodigo,
            String nomeSubdivisao,
            String cargoAtual,
            String cbo,
            String tipoSalario,
            String ctps,
            String serie,
            String nacionalidade,
            String tipoAdmissao,
            String rg,
            String raisInstrucao,
            String anoChegada,
            String deficienciaRais,
            String situacao,
            Date dataNascimento,
            String pis,
            String cpf,
            Sexo sexo,
            Character raca,
            String vinculoCodigo,
            String vinculoRais,
            Double horasSemanal,
            String nomeVinculo,
            String causaDemissao,
            Double valorSalario,
            String causaAposentado,
            String raisAdmissao) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.unidadeCodigo = unidadeCodigo;
        this.nomeUnidade = nomeUnidade;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.cargoAtual = cargoAtual;
        this.cbo = cbo;
        this.tipoSalario = tipoSalario;
        this.ctps = ctps;
        this.serie = serie;
        this.nacionalidade = nacionalidade;
        this.tipoAdmissao = tipoAdmissao;
        this.rg = rg;
        this.raisInstrucao = raisInstrucao;
        this.anoChegada = anoChegada;
        this.deficienciaRais = deficienciaRais;
        this.situacao = situacao;
        this.dataNascimento = dataNascimento;
        this.pis = pis;
        this.cpf = cpf;
        this.sexo = sexo;
        this.raca = raca;
        this.vinculoCodigo = vinculoCodigo;
        this.vinculoRais = vinculoRais;
        this.horasSemanal = horasSemanal;
        this.nomeVinculo = nomeVinculo;
        this.causaDemissao = causaDemissao;
        this.valorSalario = valorSalario;
        this.causaAposentado = causaAposentado;
        this.raisAdmissao = raisAdmissao;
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

    public String getNome() {
        return nome;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    // Returns the cargo code, not a cargo object.
    public String getCargoAtual() {
        return cargoAtual;
    }

    public String getCbo() {
        return cbo;
    }

    public String getTipoSalario() {
        return tipoSalario;
    }

    public String getCtps() {
        return ctps;
    }

    public String getSerie() {
        return serie;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public String getTipoAdmissao() {
        return tipoAdmissao;
    }

    public String getRg() {
        return rg;
    }

    public String getRaisInstrucao() {
        return raisInstrucao;
    }

    public String getAnoChegada() {
        return anoChegada;
    }

    public String getDeficienciaRais() {
        return deficienciaRais;
    }

    public String getSituacao() {
        return situacao;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getPis() {
        return pis;
    }

    public String getCpf() {
        return cpf;
    }

    public Sexo getSexo() {
        return sexo;
    }

    public Character getRaca() {
        return raca;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public String getVinculoRais() {
        return vinculoRais;
    }

    public Double getHorasSemanal() {
        return horasSemanal;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    // Returns m.causaCodigo, which is non-null only when a movement with situacao 2, 4, 5 or 6 was
    // joined.
    public String getCausaDemissao() {
        return causaDemissao;
    }

    // Null when the worker has no current salary row.
    public Double getValorSalario() {
        return valorSalario;
    }

    // Non-null only for rows whose situacao is '2' or '6', because of the last WHERE condition in
    // JPQL.
    public String getCausaAposentado() {
        return causaAposentado;
    }

    // Returns ma.causaCodigo, which is non-null only when a situacao '1' movement with a cause
    // from '30' to '42' exists.
    public String getRaisAdmissao() {
        return raisAdmissao;
    }

    public Double getBaseRaisJan() {
        return baseRaisJan;
    }

    // A plain setter with no checks, so null is accepted and clears the value. The same holds for
    // every setter below.
    public void setBaseRaisJan(Double baseRaisJan) {
        this.baseRaisJan = baseRaisJan;
    }

    public Double getQtdHorasExtrasJan() {
        return qtdHorasExtrasJan;
    }

    public void setQtdHorasExtrasJan(Double qtdHorasExtrasJan) {
        this.qtdHorasExtrasJan = qtdHorasExtrasJan;
    }

    public Double getBaseRaisFev() {
        return baseRaisFev;
    }

    public void setBaseRaisFev(Double baseRaisFev) {
        this.baseRaisFev = baseRaisFev;
    }

    public Double getQtdHorasExtrasFev() {
        return qtdHorasExtrasFev;
    }

    public void setQtdHorasExtrasFev(Double qtdHorasExtrasFev) {
        this.qtdHorasExtrasFev = qtdHorasExtrasFev;
    }

    public Double getBaseRaisMar() {
        return baseRaisMar;
    }

    public void setBaseRaisMar(Double baseRaisMar) {
        this.baseRaisMar = baseRaisMar;
    }

    public Double getQtdHorasExtrasMar() {
        return qtdHorasExtrasMar;
    }

    public void setQtdHorasExtrasMar(Double qtdHorasExtrasMar) {
        this.qtdHorasExtrasMar = qtdHorasExtrasMar;
    }

    public Double getBaseRaisAbr() {
        return baseRaisAbr;
    }

    public void setBaseRaisAbr(Double baseRaisAbr) {
        this.baseRaisAbr = baseRaisAbr;
    }

    public Double getQtdHorasExtrasAbr() {
        return qtdHorasExtrasAbr;
    }

    public void setQtdHorasExtrasAbr(Double qtdHorasExtrasAbr) {
        this.qtdHorasExtrasAbr = qtdHorasExtrasAbr;
    }

    public Double getBaseRaisMai() {
        return baseRaisMai;
    }

    public void setBaseRaisMai(Double baseRaisMai) {
        this.baseRaisMai = baseRaisMai;
    }

    public Double getQtdHorasExtrasMai() {
        return qtdHorasExtrasMai;
    }

    public void setQtdHorasExtrasMai(Double qtdHorasExtrasMai) {
        this.qtdHorasExtrasMai = qtdHorasExtrasMai;
    }

    public Double getBaseRaisJun() {
        return baseRaisJun;
    }

    public void setBaseRaisJun(Double baseRaisJun) {
        this.baseRaisJun = baseRaisJun;
    }

    public Double getQtdHorasExtrasJun() {
        return qtdHorasExtrasJun;
    }

    public void setQtdHorasExtrasJun(Double qtdHorasExtrasJun) {
        this.qtdHorasExtrasJun = qtdHorasExtrasJun;
    }

    public Double getBaseRaisJul() {
        return baseRaisJul;
    }

    public void setBaseRaisJul(Double baseRaisJul) {
        this.baseRaisJul = baseRaisJul;
    }

    public Double getQtdHorasExtrasJul() {
        return qtdHorasExtrasJul;
    }

    public void setQtdHorasExtrasJul(Double qtdHorasExtrasJul) {
        this.qtdHorasExtrasJul = qtdHorasExtrasJul;
    }

    public Double getBaseRaisAgo() {
        return baseRaisAgo;
    }

    public void setBaseRaisAgo(Double baseRaisAgo) {
        this.baseRaisAgo = baseRaisAgo;
    }

    public Double getQtdHorasExtrasAgo() {
        return qtdHorasExtrasAgo;
    }

    public void setQtdHorasExtrasAgo(Double qtdHorasExtrasAgo) {
        this.qtdHorasExtrasAgo = qtdHorasExtrasAgo;
    }

    public Double getBaseRaisSet() {
        return baseRaisSet;
    }

    public void setBaseRaisSet(Double baseRaisSet) {
        this.baseRaisSet = baseRaisSet;
    }

    public Double getQtdHorasExtrasSet() {
        return qtdHorasExtrasSet;
    }

    public void setQtdHorasExtrasSet(Double qtdHorasExtrasSet) {
        this.qtdHorasExtrasSet = qtdHorasExtrasSet;
    }

    public Double getBaseRaisOut() {
        return baseRaisOut;
    }

    public void setBaseRaisOut(Double baseRaisOut) {
        this.baseRaisOut = baseRaisOut;
    }

    public Double getQtdHorasExtrasOut() {
        return qtdHorasExtrasOut;
    }

    public void setQtdHorasExtrasOut(Double qtdHorasExtrasOut) {
        this.qtdHorasExtrasOut = qtdHorasExtrasOut;
    }

    public Double getBaseRaisNov() {
        return baseRaisNov;
    }

    public void setBaseRaisNov(Double baseRaisNov) {
        this.baseRaisNov = baseRaisNov;
    }

    public Double getQtdHorasExtrasNov() {
        return qtdHorasExtrasNov;
    }

    public void setQtdHorasExtrasNov(Double qtdHorasExtrasNov) {
        this.qtdHorasExtrasNov = qtdHorasExtrasNov;
    }

    public Double getBaseRaisDez() {
        return baseRaisDez;
    }

    public void setBaseRaisDez(Double baseRaisDez) {
        this.baseRaisDez = baseRaisDez;
    }

    public Double getQtdHorasExtrasDez() {
        return qtdHorasExtrasDez;
    }

    public void setQtdHorasExtrasDez(Double qtdHorasExtrasDez) {
        this.qtdHorasExtrasDez = qtdHorasExtrasDez;
    }

    // Returns null unless setBaseAdiantamento13Salario was called.
    public Double getBaseAdiantamento13Salario() {
        return baseAdiantamento13Salario;
    }

    public void setBaseAdiantamento13Salario(Double baseAdiantamento13Salario) {
        this.baseAdiantamento13Salario = baseAdiantamento13Salario;
    }

    // Kept as free text, unlike the numeric 13th-salary bases.
    public String getDadosAdiantamento13Salario() {
        return dadosAdiantamento13Salario;
    }

    public void setDadosAdiantamento13Salario(String dadosAdiantamento13Salario) {
        this.dadosAdiantamento13Salario = dadosAdiantamento13Salario;
    }

    public Double getBaseRais13Salario() {
        return baseRais13Salario;
    }

    public void setBaseRais13Salario(Double baseRais13Salario) {
        this.baseRais13Salario = baseRais13Salario;
    }

    public Double getQtdHorasExtras13Salario() {
        return qtdHorasExtras13Salario;
    }

    public void setQtdHorasExtras13Salario(Double qtdHorasExtras13Salario) {
        this.qtdHorasExtras13Salario = qtdHorasExtras13Salario;
    }

    // Stored as a String, so no month range is enforced.
    public String getMes13Salario() {
        return mes13Salario;
    }

    public void setMes13Salario(String mes13Salario) {
        this.mes13Salario = mes13Salario;
    }

    public Double getAvisoIndenizado() {
        return avisoIndenizado;
    }

    public void setAvisoIndenizado(Double avisoIndenizado) {
        this.avisoIndenizado = avisoIndenizado;
    }

    public Double getGratificacaoRais() {
        return gratificacaoRais;
    }

    public void setGratificacaoRais(Double gratificacaoRais) {
        this.gratificacaoRais = gratificacaoRais;
    }

    public Double getFerias() {
        return ferias;
    }

    public void setFerias(Double ferias) {
        this.ferias = ferias;
    }

    public Double getMultaFgts() {
        return multaFgts;
    }

    // Last of the mutable amounts. Nothing else in this class reads it.
    public void setMultaFgts(Double multaFgts) {
        this.multaFgts = multaFgts;
    }

}
