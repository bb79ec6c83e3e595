/*
 * Holds one row of an income report and carries the JPQL text that fills it.
 * SELECT_QUERY_PRINCIPAL opens a constructor expression whose 45 listed items bind by position to
 * the first 45 parameters of the 47-argument constructor. The code that uses it therefore has to
 * append the last two arguments, the closing parenthesis and a from clause that defines the
 * aliases t, r, v, rd, d, s, u, l and b. FILTER is a condition template whose $P{...} clauses use
 * the same ids as the class-level @FilterConfigParameter list. Query-built rows arrive through the
 * long constructor and rows of event name and value through the three-argument one. The remaining
 * fields are filled afterwards by setters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.util.Date;

/**
 * Declares nineteen filter inputs with order 1 to 19, and each id is the same text as the first
 * bracket of a $P{...} clause in FILTER, so a rename has to be made in both places. Only the TEXT
 * inputs carry condition COMECE. The situacao input is a SELECT_ONE_MENU whose options come from
 * TrabalhadorSituacao, using its codigo as enumId and its descricao as enumLabel.
 */
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 5),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Admissão", inputType = FilterInputType.CALENDAR, order = 6),
    @FilterConfigParameter(fieldClass = String.class, id = "pis", label = "PIS", inputType = FilterInputType.NUMBER, order = 7),
    @FilterConfigParameter(fieldClass = String.class, id = "situacao", label = "Situação", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = TrabalhadorSituacao.class, enumId = "codigo", enumLabel = "descricao", order = 8),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Demissão", inputType = FilterInputType.CALENDAR, order = 9),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, order = 10),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 11),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, order = 12),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 13),
    @FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.NUMBER, order = 14),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 15),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, order = 16),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 17),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local Trabalho", inputType = FilterInputType.NUMBER, order = 18),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeLocalTrabalho", label = "Nome Local Trabalho", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 19)
})
public class RelatorioInformeRendimentosAte2010VO {
    
    // The //N markers give each item's position, and a constructor expression matches arguments by
    // position, not by the 'as' alias. Inserting, removing or reordering an item shifts every
    // later value onto the wrong parameter, and a type mismatch stops the constructor from being
    // resolved. The string stops after item 44 with a trailing comma, so two more expressions, the
    // closing parenthesis and the from clause must be concatenated after it. Cpf and the b.*
    // amounts go through coalesce, so a missing value arrives as '' or 0 instead of null.
    public static final String SELECT_QUERY_PRINCIPAL =
            "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioInformeRendimentosAte2010VO ("
            + "coalesce(t.documentosPessoais.cpf, '') as cpf, " //0
            + "r.mesCodigo as mesReferencia, " //1
            + "Case when (r.tipo in ('1','6','7','8','9')) then 'M' else 'S' end as tCalc, " //2
            + "Extract(month from r.dataPagamento) as mesPagamento, " //3
            + "Extract(year from r.dataPagamento) as anoPagamento, " //4
            + "t.trabalhadorPK.registro as registro, " //5
            + "t.matricula as matricula, " //6
            + "t.contrato as contrato, " //7
            + "r.ano as anoReferencia, " //8
            + "r.tipo as tipoReferencia, " //9
            + "t.nome as nomeTrabalhador, " //10
            + "v.retencaoDIRFCodigo as codigoRetencaoDIRF, " //11
            + "rd.nome as nomeRetencaoDirf, " //12
            + "t.dataAdmissao as dataAdmissao, " //13
            + "t.tipoSalario as tipoSalario, " //14
            + "t.dataNascimento as dataNascimento, " //15
            + "t.situacao as situacao, " //16
            + "t.documentosPessoais.pis as pis, " //17
            + "t.dataDemissao as dataDemissao, " //18
            + "t.divisaoCodigo as divisaoCodigo, " //19
            + "d.nome as nomeDivisao, " //20
            + "t.subdivisaoCodigo as subdivisaoCodigo, " //21
            + "s.nome as nomeSubdivisao, " //22
            + "t.unidadeCodigo as unidadeCodigo, " //23
            + "u.departamentoDespesa as departamentoDespesa, " //24
            + "u.nome as nomeUnidade, " //25
            + "t.vinculoCodigo as vinculoCodigo, " //26
            + "v.nome as nomeVinculo, " //27
            + "t.localTrabalhoCodigo as localTrabalhoCodigo, " //28
            + "l.nome as nomeLocalTrabalho, " //29
            + "coalesce(b.basedirfmes, 0) as baseDirfMes, " //30
            + "coalesce(b.basedirf13, 0) as baseDirf13, " //31
            + "coalesce(b.dedudirfmes, 0) as deduDirfMes, " //32
            + "coalesce(b.dedudirf13, 0) as deduDirf13, " //33
            + "coalesce(b.valordirfmes, 0) as valorDirfMes, " //34
            + "coalesce(b.valordirf13, 0) as valorDirf13, " //35
            + "coalesce(b.valorPrevidenciaMes, 0) as valorPrevidenciaMes, " //36
            + "coalesce(b.valorPrevidencia13, 0) as valorPrevidencia13, " //37
            + "coalesce(b.pensaojudicial, 0) as pensaoJudicial, " //38
            + "coalesce(b.despmedicas, 0) as despMedicas, " //39
            + "coalesce(b.valordeptesirrf, 0) as valorDeptesIrrf, " //40
            + "coalesce(b.isentosmes, 0) as isentosMes, " //41
            + "coalesce(b.isentos13, 0) as isentos13, " //42
            + "t.dadosPessoais.caracteristicasFisicas.molestiaGrave as molestiaGrave, " //43
            + "t.dadosPessoais.caracteristicasFisicas.mesAnoMolestiaGrave as mesAnoMolestiaGrave, ";
    
    // Condition template made of nineteen $P{[id], [path], [:param]} clauses joined by AND. Each
    // clause names a filter id from the class annotation, a path over the query aliases and a
    // named parameter spelled like the id. The paths use the aliases t, d, s, u, v and l, so the
    // from clause appended to SELECT_QUERY_PRINCIPAL has to define them. The string ends with a
    // space, so further text can be concatenated directly.
    public static final String FILTER =
            "$P{[cpf], [t.documentosPessoais.cpf], [:cpf]} "
            + "AND $P{[registro], [t.trabalhadorPK.registro], [:registro]} "
            + "AND $P{[matricula], [t.matricula], [:matricula]} "
            + "AND $P{[contrato], [t.contrato], [:contrato]} "
            + "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao], [t.dataAdmissao], [:dataAdmissao]} "
            + "AND $P{[pis],[t.documentosPessoais.pis],[:pis]} "
            + "AND $P{[situacao],[t.situacao],[:situacao]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
            + "AND $P{[divisaoCodigo], [t.divisaoCodigo], [:divisaoCodigo]} "
            + "AND $P{[divisaoNome], [d.nome], [:divisaoNome]} "
            + "AND $P{[subdivisaoCodigo], [t.subdivisaoCodigo], [:subdivisaoCodigo]} "
            + "AND $P{[subdivisaoNome], [s.nome], [:subdivisaoNome]} "
            + "AND $P{[departamentoDespesa], [t.unidadeCodigo], [:departamentoDespesa]} "
            + "AND $P{[nomeUnidade], [u.nome], [:nomeUnidade]} "
            + "AND $P{[vinculoCodigo], [t.vinculoCodigo], [:vinculoCodigo]} "
            + "AND $P{[nomeVinculo], [v.nome], [:nomeVinculo]} "
            + "AND $P{[localTrabalhoCodigo], [t.localTrabalhoCodigo], [:localTrabalhoCodigo]} "
            + "AND $P{[nomeLocalTrabalho], [l.nome], [:nomeLocalTrabalho]} ";

    // Filled by both constructors. From the main query it is never null, because the select
    // coalesces a missing document number to ''.
    private String cpf;
    private String mesReferencia;
    // 'M' when the source row's tipo is one of '1', '6', '7', '8' or '9', and 'S' otherwise, as
    // decided by the Case of item 2. For example, tipo '7' gives 'M' and tipo '2' gives 'S'. A
    // null tipo fails the in-test and also falls to 'S'.
    private String tCalc;
    // Month 1 to 12 here and the year in the next field, both extracted from r.dataPagamento. A
    // null payment date leaves both null.
    private Integer mesPagamento;
    private Integer anoPagamento;
    private String registro;
    private Integer matricula;
    private Short contrato;
    private String anoReferencia;
    private String tipoReferencia;
    private String nomeTrabalhador;
    private String codigoRetencaoDIRF;
    private String nomeRetencaoDirf;
    private Date dataAdmissao;
    private String tipoSalario;
    private Date dataNascimento;
    private String situacao;
    private String pis;
    private Date dataDemissao;
    private String divisaoCodigo;
    private String nomeDivisao;
    private String subdivisaoCodigo;
    private String nomeSubdivisao;
    private Integer unidadeCodigo;
    private String departamentoDespesa;
    private String nomeUnidade;
    private String vinculoCodigo;
    private String nomeVinculo;
    private String localTrabalhoCodigo;
    private String nomeLocalTrabalho;
    // The thirteen amounts from baseDirfMes to isentos13 come from alias b through coalesce(...,
    // 0). From the main query they therefore hold 0.0 rather than null when the source value is
    // null.
    private Double baseDirfMes;
    private Double baseDirf13;
    private Double deduDirfMes;
    private Double deduDirf13;
    private Double valorDirfMes;
    private Double valorDirf13;
    private Double valorPrevidenciaMes;
    private Double valorPrevidencia13;
    private Double pensaoJudicial;
    private Double despMedicas;
    private Double valorDeptesIrrf;
    private Double isentosMes;
    private Double isentos13;
    // Read from the worker's caracteristicasFisicas without coalesce, so unlike the amounts above
    // it can be null. mesAnoMolestiaGrave after it is the last item the select string lists.
    private Boolean molestiaGrave;
    private String mesAnoMolestiaGrave;
    // Constructor parameters 46 and 47, which have no item in SELECT_QUERY_PRINCIPAL. They receive
    // whatever two expressions are appended after item 44, and neither has a setter.
    private Double outrasDeducoes;
    private Double indenizacoesRescisao;

    // The fields from valorDiarias down to beneficiarios are set by neither constructor, so each
    // new instance holds null in them until the matching setter is called.
    private Double valorDiarias;
    private Double val3_01;
    private Double val3_02;
    private Double val3_03;
    private Double val3_04;
    private Double val3_05;
    private Double val4_01;
    private Double val4_02;
    private Double val4_03;
    private Double val4_04;
    private Double val4_05;
    private Double val4_06;
    private Double val4_07;
    private String val4_07Desc;
    private Double val5_01;
    private Double val5_02;
    private Double val5_03;
    private Double val6_01;
    private String val6_01Desc;
    private String beneficiarios;
    // nomeEvento and valor are filled only by the three-argument constructor or by their setters.
    // The 47-argument constructor leaves them null.
    private String nomeEvento;

    private Double valor;

    // Leaves every field null, for building a row purely through setters.
    public RelatorioInformeRendimentosAte2010VO() {
    }

    // Parameter order follows select items 0 to 44 of SELECT_QUERY_PRINCIPAL, then outrasDeducoes
    // and indenizacoesRescisao as the two appended values, 47 in all. Changing an order or a type
    // here needs the same change in the query text. Values are stored as given with no checks, so
    // the coalesce defaults in the query are what keep cpf and the amounts non-null.
    public RelatorioInformeRendimentosAte2010VO(String cpf, String mesReferencia, String tCalc, Integer mesPagamento, 
            Integer anoPagamento, String registro, Integer matricula, Short contrato, String anoReferencia, 
            String tipoReferencia, String nomeTrabalhador, String codigoRetencaoDIRF, String nomeRetencaoDirf, 
            Date dataAdmissao, String tipoSalario, Date dataNascimento, String situacao, String pis, Date dataDemissao,
            String divisaoCodigo, String nomeDivisao, String subdivisaoCodigo, String nomeSubdivisao, Integer unidadeCodigo, 
            String departamentoDespesa, String nomeUnidade, String vinculoCodigo, String nomeVinculo, String localTrabalhoCodigo,
            String nomeLocalTrabalho, Double baseDirfMes, Double baseDirf13, Double deduDirfMes, Double deduDirf13, Double valorDirfMes, 
            Double valorDirf13, Double valorPrevidenciaMes, Double valorPrevidencia13, Double pensaoJudicial, Double despMedicas, 
            Double valorDeptesIrrf, Double isentosMes, Double isentos13, Boolean molestiaGrave, String mesAnoMolestiaGrave, 
            Double outrasDeducoes, Double indenizacoesRescisao) {
        this.cpf = cpf;
        this.mesReferencia = mesReferencia;
        this.tCalc = tCalc;
        this.mesPagamento = mesPagamento;
        this.anoPagamento = anoPagamento;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.anoReferencia = anoReferencia;
        this.tipoReferencia = tipoReferencia;
        this.nomeTrabalhador = nomeTrabalhador;
        this.codigoRetencaoDIRF = codigoRetencaoDIRF;
        this.nomeRetencaoDirf = nomeRetencaoDirf;
        this.dataAdmissao = dataAdmissao;
        this.tipoSalario = tipoSalario;
        this.dataNascimento = dataNascimento;
        this.situacao = situacao;
        this.pis = pis;
        this.dataDemissao = dataDemissao;
        this.divisaoCodigo = divisaoCodigo;
        this.nomeDivisao = nomeDivisao;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.nomeSubdivisao = nomeSubdivisao;
        this.unidadeCodigo = unidadeCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.vinculoCodigo = vinculoCodigo;
        this.nomeVinculo = nomeVinculo;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
        this.baseDirfMes = baseDirfMes;
        this.baseDirf13 = baseDirf13;
        this.deduDirfMes = deduDirfMes;
        this.deduDirf13 = deduDirf13;
        this.valorDirfMes = valorDirfMes;
        this.valorDirf13 = valorDirf13;
        this.valorPrevidenciaMes = valorPrevidenciaMes;
        this.valorPrevidencia13 = valorPrevidencia13;
        this.pensaoJudicial = pensaoJudicial;
        this.despMedicas = despMedicas;
        this.valorDeptesIrrf = valorDeptesIrrf;
        this.isentosMes = isentosMes;
        this.isentos13 = isentos13;
        this.molestiaGrave = molestiaGrave;
        this.mesAnoMolestiaGrave = mesAnoMolestiaGrave;
        this.outrasDeducoes = outrasDeducoes;
        this.indenizacoesRescisao = indenizacoesRescisao;
    }

    // Builds the other row shape: one cpf with an event name and an amount. Every other field,
    // including all report amounts, stays null, so only getCpf, getNomeEvento and getValor return
    // data for such an object.
    public RelatorioInformeRendimentosAte2010VO(String cpf, String nomeEvento, Double valor) {
        this.cpf = cpf;
        this.nomeEvento = nomeEvento;
        this.valor = valor;
    }

    // cpf is the one field that both constructors set, and it can also be replaced afterwards
    // through the setter.
    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    // mesReferencia, like tCalc, the payment month and year, and the reference year and type, has
    // no setter. It keeps the value given at construction.
    public String getMesReferencia() {
        return mesReferencia;
    }

    // Named gettCalc rather than getTCalc so that bean introspection derives the property name
    // tCalc. With getTCalc the name would stay TCalc, because a name starting with two capitals is
    // kept as it is.
    public String gettCalc() {
        return tCalc;
    }

    public Integer getMesPagamento() {
        return mesPagamento;
    }

    public Integer getAnoPagamento() {
        return anoPagamento;
    }

    // registro, matricula, contrato and nomeTrabalhador have setters, so a row's identification
    // can be replaced after the query has built it.
    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public void setMatricula(Integer matricula) {
        this.matricula = matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public void setContrato(Short contrato) {
        this.contrato = contrato;
    }

    public String getAnoReferencia() {
        return anoReferencia;
    }

    public String getTipoReferencia() {
        return tipoReferencia;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public void setNomeTrabalhador(String nomeTrabalhador) {
        this.nomeTrabalhador = nomeTrabalhador;
    }

    public String getCodigoRetencaoDIRF() {
        return codigoRetencaoDIRF;
    }

    public void setCodigoRetencaoDIRF(String codigoRetencaoDIRF) {
        this.codigoRetencaoDIRF = codigoRetencaoDIRF;
    }

    public String getNomeRetencaoDirf() {
        return nomeRetencaoDirf;
    }

    public void setNomeRetencaoDirf(String nomeRetencaoDirf) {
        this.nomeRetencaoDirf = nomeRetencaoDirf;
    }

    // dataAdmissao, tipoSalario, dataNascimento, situacao, pis and dataDemissao have getters only
    // and keep the value passed to the constructor.
    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getTipoSalario() {
        return tipoSalario;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getPis() {
        return pis;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getDivisaoCodigo() {
        return divisaoCodigo;
    }

    public void setDivisaoCodigo(String divisaoCodigo) {
        this.divisaoCodigo = divisaoCodigo;
    }

    public String getNomeDivisao() {
        return nomeDivisao;
    }

    public void setNomeDivisao(String nomeDivisao) {
        this.nomeDivisao = nomeDivisao;
    }

    public String getSubdivisaoCodigo() {
        return subdivisaoCodigo;
    }

    public void setSubdivisaoCodigo(String subdivisaoCodigo) {
        this.subdivisaoCodigo = subdivisaoCodigo;
    }

    public String getNomeSubdivisao() {
        return nomeSubdivisao;
    }

    public void setNomeSubdivisao(String nomeSubdivisao) {
        this.nomeSubdivisao = nomeSubdivisao;
    }

    public Integer getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(Integer unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    // Unlike the neighbouring unit fields, departamentoDespesa has no setter. It holds select item
    // 24, u.departamentoDespesa, as a String.
    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public void setNomeUnidade(String nomeUnidade) {
        this.nomeUnidade = nomeUnidade;
    }

    public String getVinculoCodigo() {
        return vinculoCodigo;
    }

    public void setVinculoCodigo(String vinculoCodigo) {
        this.vinculoCodigo = vinculoCodigo;
    }

    public String getNomeVinculo() {
        return nomeVinculo;
    }

    public void setNomeVinculo(String nomeVinculo) {
        this.nomeVinculo = nomeVinculo;
    }

    public String getLocalTrabalhoCodigo() {
        return localTrabalhoCodigo;
    }

    public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
        this.localTrabalhoCodigo = localTrabalhoCodigo;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

    public void setNomeLocalTrabalho(String nomeLocalTrabalho) {
        this.nomeLocalTrabalho = nomeLocalTrabalho;
    }

    // The b.* amounts have getters only. On rows built by the main query each one is non-null
    // because of coalesce.
    public Double getBaseDirfMes() {
        return baseDirfMes;
    }

    public Double getBaseDirf13() {
        return baseDirf13;
    }

    public Double getDeduDirfMes() {
        return deduDirfMes;
    }

    public Double getDeduDirf13() {
        return deduDirf13;
    }

    public Double getValorDirfMes() {
        return valorDirfMes;
    }

    public Double getValorDirf13() {
        return valorDirf13;
    }

    public Double getValorPrevidenciaMes() {
        return valorPrevidenciaMes;
    }

    public Double getValorPrevidencia13() {
        return valorPrevidencia13;
    }

    public Double getPensaoJudicial() {
        return pensaoJudicial;
    }

    public Double getDespMedicas() {
        return despMedicas;
    }

    public Double getValorDeptesIrrf() {
        return valorDeptesIrrf;
    }

    public Double getIsentosMes() {
        return isentosMes;
    }

    public Double getIsentos13() {
        return isentos13;
    }

    // Boolean wrapper, and the select does not exclude null for it, so a caller unboxing it has to
    // handle null.
    public Boolean getMolestiaGrave() {
        return molestiaGrave;
    }

    public String getMesAnoMolestiaGrave() {
        return mesAnoMolestiaGrave;
    }

    // Like getIndenizacoesRescisao below, returns one of the two values beyond the select list.
    // Its content depends entirely on the expressions appended to the query.
    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    public Double getIndenizacoesRescisao() {
        return indenizacoesRescisao;
    }

    // valorDiarias and the valN_NN amounts that follow start null under every constructor and are
    // filled only through these setters.
    public Double getValorDiarias() {
        return valorDiarias;
    }

    public void setValorDiarias(Double valorDiarias) {
        this.valorDiarias = valorDiarias;
    }

    public Double getVal3_01() {
        return val3_01;
    }

    public void setVal3_01(Double val3_01) {
        this.val3_01 = val3_01;
    }

    public Double getVal3_02() {
        return val3_02;
    }

    public void setVal3_02(Double val3_02) {
        this.val3_02 = val3_02;
    }

    public Double getVal3_03() {
        return val3_03;
    }

    public void setVal3_03(Double val3_03) {
        this.val3_03 = val3_03;
    }

    public Double getVal3_04() {
        return val3_04;
    }

    public void setVal3_04(Double val3_04) {
        this.val3_04 = val3_04;
    }

    public Double getVal3_05() {
        return val3_05;
    }

    public void setVal3_05(Double val3_05) {
        this.val3_05 = val3_05;
    }

    public Double getVal4_01() {
        return val4_01;
    }

    public void setVal4_01(Double val4_01) {
        this.val4_01 = val4_01;
    }

    public Double getVal4_02() {
        return val4_02;
    }

    public void setVal4_02(Double val4_02) {
        this.val4_02 = val4_02;
    }

    public Double getVal4_03() {
        return val4_03;
    }

    public void setVal4_03(Double val4_03) {
        this.val4_03 = val4_03;
    }

    public Double getVal4_04() {
        return val4_04;
    }

    public void setVal4_04(Double val4_04) {
        this.val4_04 = val4_04;
    }

    public Double getVal4_05() {
        return val4_05;
    }

    public void setVal4_05(Double val4_05) {
        this.val4_05 = val4_05;
    }

    public Double getVal4_06() {
        return val4_06;
    }

    public void setVal4_06(Double val4_06) {
        this.val4_06 = val4_06;
    }

    // val4_07 is paired with the text field val4_07Desc, and each is set separately. Setting the
    // amount does not touch the description.
    public Double getVal4_07() {
        return val4_07;
    }

    public void setVal4_07(Double val4_07) {
        this.val4_07 = val4_07;
    }

    public String getVal4_07Desc() {
        return val4_07Desc;
    }

    public void setVal4_07Desc(String val4_07Desc) {
        this.val4_07Desc = val4_07Desc;
    }

    public Double getVal5_01() {
        return val5_01;
    }

    public void setVal5_01(Double val5_01) {
        this.val5_01 = val5_01;
    }

    public Double getVal5_02() {
        return val5_02;
    }

    public void setVal5_02(Double val5_02) {
        this.val5_02 = val5_02;
    }

    public Double getVal5_03() {
        return val5_03;
    }

    public void setVal5_03(Double val5_03) {
        this.val5_03 = val5_03;
    }

    public Double getVal6_01() {
        return val6_01;
    }

    public void setVal6_01(Double val6_01) {
        this.val6_01 = val6_01;
    }

    // Description text that goes with val6_01. It is set independently, so one may be present
    // without the other.
    public String getVal6_01Desc() {
        return val6_01Desc;
    }

    public void setVal6_01Desc(String val6_01Desc) {
        this.val6_01Desc = val6_01Desc;
    }

    // beneficiarios is a single String, and like the fields above only this setter gives it a
    // value.
    public String getBeneficiarios() {
        return beneficiarios;
    }

    public void setBeneficiarios(String beneficiarios) {
        this.beneficiarios = beneficiarios;
    }

    // Null on rows built by the 47-argument constructor. It is set by the three-argument
    // constructor or by this setter.
    public String getNomeEvento() {
        return nomeEvento;
    }

    public void setNomeEvento(String nomeEvento) {
        this.nomeEvento = nomeEvento;
    }

    // Amount of the three-argument row shape, stored exactly as the constructor or setter received
    // it. It is separate from the report amounts filled by the main query.
    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

}
