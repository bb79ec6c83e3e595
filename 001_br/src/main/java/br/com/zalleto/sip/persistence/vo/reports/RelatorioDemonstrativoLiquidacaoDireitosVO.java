/*
 * Describes one row of a per-reference report and the JPQL that produces it. The query starts from
 * a single Referencia chosen by :referenciaCodigo and walks its bases. Through left joins it
 * reaches each base's worker, unit, salary, SEFIP movement and that movement's cause, role,
 * division, subdivision and bank, then feeds the 28 selected values into the constructor. The
 * class annotations declare fourteen optional filters, and their ids match the fourteen $P{...}
 * placeholders appended to the WHERE clause. Instances are immutable and only read through
 * getters.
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

@FilterConfigType(query = RelatorioDemonstrativoLiquidacaoDireitosVO.SELECT)
@FilterConfigParameters({
    // Every filter here sets its condition explicitly: IGUAL for codes, numbers and dates, COMECE
    // for names. Only the first six carry an order. The registro, cargoCodigo, divisaoCodigo,
    // subdivisaoCodigo and departamentoDespesa codes are typed String even though they are entered
    // as numbers.
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(id = "cargoCodigo", label = "Cargo", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 5),
    @FilterConfigParameter(id = "cargoNome", label = "Cargo Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 6),
    @FilterConfigParameter(id = "dataDemissao", label = "Dt. Desligamento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(id = "divisaoNome", label = "Nome Divisão", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(id = "divisaoCodigo", label = "Divisão", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(id = "subdivisaoCodigo", label = "Subdivisão", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(id = "subdivisaoNome", label = "Nome Subdivisão", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(id = "nomeUnidade", label = "Nome Unidade", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(id = "departamentoDespesa", label = "Unidade Orçamentária", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(id = "dataPagamento", label = "Dt. Pagamento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL)
})
public class RelatorioDemonstrativoLiquidacaoDireitosVO {

    // SELECT positions map one-to-one to the constructor parameters, and the types must match as
    // well (b.totalProventos to Double, s.valor to BigDecimal, ctps.uf to UF), so adding or moving
    // a column means changing both. The CASE yields the literal 'Desligamento sem Rescisão' when
    // t.situacao is '2' and c.nome otherwise, and that feeds situacao. The following c.nome feeds
    // nomeCausa unchanged. For example, situacao '2' with cause 'X' gives situacao = the literal
    // and nomeCausa = 'X'.
    public final static String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDemonstrativoLiquidacaoDireitosVO( \n"
            + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, \n"
            + "t.documentosPessoais.ctps.uf, t.documentosPessoais.pis, b.cargoCodigo, g.nome, t.dataNascimento, t.dataAdmissao, t.dataDemissao, \n"
            + "t.documentosPessoais.cpf, t.documentosPessoais.rg.numero, b.totalProventos, \n"
            + "b.totalDescontos, b.liquido, s.valor, bn.nome, b.agencia, b.dvagencia, \n"
            + "CASE WHEN t.situacao = '2' THEN CAST('Desligamento sem Rescisão' AS string) ELSE c.nome END, c.nome, \n"
            + "b.conta, b.dvconta, u.departamentoDespesa, u.nome) \n"
            + "FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.salario s \n"
            + "LEFT JOIN b.movtoSefip m \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN b.cargo g \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao sb \n"
            + "LEFT JOIN b.banco bn \n"
            + "WHERE r.codigo = :referenciaCodigo \n "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[cargoCodigo],[t.cargoAtualCodigo],[:cargoCodigo]} " 
            + "AND $P{[cargoNome],[g.nome],[:cargoNome]} "
            + "AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} "
            + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} " 
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "  
            + "AND $P{[subdivisaoNome],[sb.nome],[:subdivisaoNome]} " 
            + "AND $P{[nomeUnidade],[u.nome],[:nomeUnidade]} " 
            + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} " 
            + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} ";

    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String numeroCtps;
    private final String serieCtps;
    private final UF uf;
    private final String pis;
    // Filled from b.cargoCodigo on the base row, while cargoNome is g.nome from the joined cargo.
    private final String cargoCodigo;
    private final String cargoNome;
    private final Date dataNascimento;
    private final Date dataAdmissao;
    private final Date dataDemissao;
    private final String cpf;
    private final String rg;
    // The three base totals are Double while valor is BigDecimal, and these must stay aligned with
    // the entity attribute types for the constructor to resolve.
    private final Double totalProventos;
    private final Double totalDescontos;
    private final Double liquido;
    // Null when the base has no salary, because s comes from a LEFT JOIN.
    private final BigDecimal valor;
    // Holds the joined bank's nome rather than a code, and is null when the base has no bank.
    private final String banco;
    private final String agencia;
    private final String dvagencia;
    // Either the fixed text for situacao '2' or the cause name, per the CASE in SELECT. It is null
    // when no movement or cause is joined and situacao is not '2'.
    private final String situacao;
    // Always the raw c.nome, so it equals situacao except for workers whose situacao is '2'.
    private final String nomeCausa;
    private final String conta;
    private final String dvconta;
    // Both departamentoDespesa and nomeUnidade come from the base's unit u, and the filters of the
    // same names test those same attributes.
    private final String departamentoDespesa;
    private final String nomeUnidade;

    // Invoked by the JPQL constructor expression with arguments in SELECT order. It stores each
    // value as given, so any left-joined column can arrive null.
    public RelatorioDemonstrativoLiquidacaoDireitosVO(String registro, Integer matricula, Short contrato, String nomeTrabalhador, String numeroCtps, String serieCtps, UF uf, String pis, String cargoCodigo, String cargoNome, Date dataNascimento, Date dataAdmissao, Date dataDemissao, String cpf, String rg, Double totalProventos, Double totalDescontos, Double liquido, BigDecimal valor, String banco, String agencia, String dvagencia, String situacao, String nomeCausa, String conta, String dvconta, String departamentoDespesa, String nomeUnidade) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.uf = uf;
        this.pis = pis;
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.dataNascimento = dataNascimento;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.cpf = cpf;
        this.rg = rg;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.valor = valor;
        this.banco = banco;
        this.agencia = agencia;
        this.dvagencia = dvagencia;
        this.situacao = situacao;
        this.nomeCausa = nomeCausa;
        this.conta = conta;
        this.dvconta = dvconta;
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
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

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getNumeroCtps() {
        return numeroCtps;
    }

    public String getSerieCtps() {
        return serieCtps;
    }

    public UF getUf() {
        return uf;
    }

    public String getPis() {
        return pis;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getRg() {
        return rg;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public String getBanco() {
        return banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getDvagencia() {
        return dvagencia;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getNomeCausa() {
        return nomeCausa;
    }

    public String getConta() {
        return conta;
    }

    // conta and dvconta come from the same base row b as agencia and dvagencia.
    public String getDvconta() {
        return dvconta;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

}
