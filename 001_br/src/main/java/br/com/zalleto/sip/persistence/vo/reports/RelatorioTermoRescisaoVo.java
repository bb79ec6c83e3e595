/*
 * Describes one row of the termination-term report and the JPQL that fills it. SELECT starts from
 * the Referencia chosen by :referenciaCodigo and walks through its bases to the worker,
 * organisational units, union and termination movement. It builds each row through the 36-argument
 * constructor. The class annotations declare the filter fields whose $P placeholders appear in its
 * WHERE clause. REMUNERACAO_ANTERIOR is a separate query for a worker's earlier pay, and
 * remuneracaoMesAnterior is the only field the constructor does not fill.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

/**
 * The query named here is SELECT. Each $P{[id],[path],[:param]} placeholder ties a filter id to
 * the JPQL path it tests and to the named parameter holding its value. :referenciaCodigo sits
 * outside the filters and must be bound on every run.
 */
@FilterConfigType(query = RelatorioTermoRescisaoVo.SELECT)
@FilterConfigParameters({
    // Each id declared here appears exactly once as the first element of a $P placeholder in
    // SELECT, so a new filter field needs both an annotation and a placeholder with the same id.
    // Only the first four entries give an explicit order. Name filters use COMECE and code filters
    // use IGUAL, while registro and the three date fields name no condition.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = Date.class, id = "dtSituacao", label = "Dt. Situação", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataDesligamento", label = "Dt. Desligamento", inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(fieldClass = Date.class, id = "dtPagamento", label = "Dt. Pagamento", inputType = FilterInputType.CALENDAR),

    @FilterConfigParameter(fieldClass = String.class, id = "divisao", label = "Nome Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),

    @FilterConfigParameter(fieldClass = String.class, id = "subdivisao", label = "Nome Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),

    @FilterConfigParameter(fieldClass = String.class, id = "unidade", label = "Nome Unidade", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),

    @FilterConfigParameter(fieldClass = String.class, id = "vinculo", label = "Nome Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),

    @FilterConfigParameter(fieldClass = String.class, id = "cargo", label = "Nome Cargo", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoAtualCodigo", label = "Cargo", inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL)
})
public class RelatorioTermoRescisaoVo {

    // SELECT NEW matches the constructor by position, so the column list must keep its 36
    // arguments in order and type; the two CAST(NULL AS string) columns leave
    // tipoContratoMte1621Nome and causaTrct1057Nome null. If the worker's situacao is '2', the
    // CASE columns give cause '2' and 'Desligamento sem Rescisão'; otherwise they come from m and
    // c and are null when no movement joined. Every join is LEFT, and the WITH clause only narrows
    // which movement joins, so a base without a movement in situacao '2', '4' or '5' still yields
    // a row.
    public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoVo( \n"
            + "t.documentosPessoais.pis, t.nome, t.matricula, t.contrato, t.trabalhadorPK.registro, m.tipoContratoMte1621, CAST(NULL AS string) AS tipoContratoMte1621Nome, t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, \n"
            + "t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.complemento, t.dadosPessoais.endereco.cidade, t.dadosPessoais.endereco.uf,\n"
            + "t.dadosPessoais.endereco.cep, t.documentosPessoais.ctps.numero, t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
            + "t.documentosPessoais.cpf, t.dataNascimento, t.documentosPessoais.rg.nomeMae, t.dataAdmissao, t.dtsituacao, t.dataDemissao, \n"
            + "CASE WHEN t.situacao = '2' THEN CAST ('2' AS string) ELSE m.causaCodigo END AS causa, \n"
            + "CASE WHEN t.situacao = '2' THEN CAST('Desligamento sem Rescisão' AS string) ELSE c.nome END AS nomeCausa, c.codigoSaque, \n"
            + "t.categoriaSefip.codigo, m.causaTrct1057, CAST(NULL AS string) AS causaTrct1057Nome, b.totalProventos, b.totalDescontos, \n"
            + "b.liquido, sn.codigoSindical, sn.cnpj, sn.nome, u.departamentoDespesa) FROM Referencia r \n"
            + "LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.trabalhador t \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao su \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.cargo cg \n"
            + "LEFT JOIN b.salario s \n"
            + "LEFT JOIN b.movtoSefip m WITH m.situacao IN ('2', '4', '5') \n"
            + "LEFT JOIN m.causa c \n"
            + "LEFT JOIN t.sindicato sn \n"
            + "WHERE r.codigo = :referenciaCodigo \n"
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[divisao],[d.nome],[:divisao]} AND $P{[subdivisao],[su.nome],[:subdivisao]} "
            + "AND $P{[unidade],[u.nome],[:unidade]} AND $P{[vinculo],[v.nome],[:vinculo]} "
            + "AND $P{[dtSituacao],[t.dtsituacao],[:dtSituacao]} AND $P{[dataDesligamento],[t.dataDemissao],[:dataDesligamento]} "
            + "AND $P{[divisaoCodigo],[d.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[su.subdivisaoPK.codigo],[:subdivisaoCodigo]} "
            + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND $P{[vinculoCodigo],[v.vinculoPK.codigo],[:vinculoCodigo]} "
            + "AND $P{[cargo],[cg.nome],[:cargo]} AND $P{[cargoAtualCodigo],[cg.cargoPK.codigo],[:cargoAtualCodigo]} "
            + "AND $P{[dtPagamento],[r.dataPagamento],[:dtPagamento]} ";

    // Adds three components of each Bases row for one entity and registro, limited to references
    // of tipo '1' or '6'. Rows are ordered newest first by primeiroDia, so the first result
    // belongs to the latest such reference, though the query returns one value per matching base
    // rather than a single value. For example, 2000.0 + 0.0 + 300.0 gives 2300.0, and in SQL a
    // null operand makes the whole sum null. Both :entidadeCodigo and :registro must be bound.
    public static final String REMUNERACAO_ANTERIOR = "SELECT bx.vantagensFixas + bx.afastadoDoenca + bx.afastadoSmilitar \n"
            + "FROM Bases bx \n"
            + "LEFT JOIN bx.referencia rx \n"
            + "WHERE bx.basesPK.entidade = :entidadeCodigo \n"
            + "AND bx.basesPK.registro = :registro \n"
            + "AND rx.tipo IN ('1','6') ORDER BY rx.primeiroDia DESC";

    // Every field fed from SELECT is final and set once in the constructor, so a row cannot change
    // after the query builds it.
    private final String pis;
    private final String nomeTrabalhador;
    private final Integer matricula;
    private final Short contrato;
    private final String registro;
    private final Short tipoContratoMte1621;
    private final String tipoContratoMte1621Nome;
    private final String logradouro;
    private final String numero;
    private final String bairro;
    private final String complemento;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String numeroCtps;
    private final String serieCtps;
    private final UF ufCtps;
    private final String cpf;
    private final Date dataNascimento;
    private final String nomeMae;
    private final Date dataAdmissao;
    // dtsituacao and dataDemissao come from t.dtsituacao and t.dataDemissao, the same paths the
    // dtSituacao and dataDesligamento filters test.
    private final Date dtsituacao;
    private final Date dataDemissao;
    private final String causa;
    private final String nomeCausa;
    private final String codigoSaque;
    // Receives t.categoriaSefip.codigo, only the category's code and not the related object.
    private final String categoriaSefip;
    private final String causaTrct1057;
    private final String causaTrct1057Nome;
    // Copied from the base row b, so each row's totals are those of one Bases entry of the
    // selected reference.
    private final Double totalProventos;
    private final Double totalDescontos;
    private final Double liquido;
    private final String codigoSindical;
    private final String cnpjSindicato;
    private final String nomeSindicato;
    // Comes from u.departamentoDespesa, the same path the departamentoDespesa filter compares with
    // IGUAL.
    private final String departamentoDespesa;

    // Not part of SELECT: the constructor leaves it null until setRemuneracaoMesAnterior is
    // called, and it is the only field that can change afterwards.
    private Double remuneracaoMesAnterior;


    // The JPA provider calls this through the SELECT NEW expression, and the parameter order
    // mirrors the SELECT column list one to one. Reordering either side alone makes the expression
    // fail, or puts values in the wrong fields where neighbouring parameters share a type, as many
    // adjacent String parameters do.
    public RelatorioTermoRescisaoVo(String pis, String nomeTrabalhador, Integer matricula, Short contrato, String registro, 
            Short tipoContratoMte1621, String tipoContratoMte1621Nome, String logradouro, String numero, 
            String bairro, String complemento, String cidade, UF uf, 
            String cep, String numeroCtps, String serieCtps, UF ufCtps, 
            String cpf, Date dataNascimento, String nomeMae, Date dataAdmissao,
            Date dtsituacao, Date dataDemissao, String causa, String nomeCausa, 
            String codigoSaque, String categoriaSefip, String causaTrct1057, String causaTrct1057Nome,
            Double totalProventos, Double totalDescontos, Double liquido, String codigoSindical,
            String cnpjSindicato, String nomeSindicato, String departamentoDespesa) {
        this.pis = pis;
        this.nomeTrabalhador = nomeTrabalhador;
        this.matricula = matricula;
        this.contrato = contrato;
        this.registro = registro;
        this.tipoContratoMte1621 = tipoContratoMte1621;
        this.tipoContratoMte1621Nome = tipoContratoMte1621Nome;
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.complemento = complemento;
        this.cidade = cidade;
        this.uf = uf;
        this.cep = cep;
        this.numeroCtps = numeroCtps;
        this.serieCtps = serieCtps;
        this.ufCtps = ufCtps;
        this.cpf = cpf;
        this.dataNascimento = dataNascimento;
        this.nomeMae = nomeMae;
        this.dataAdmissao = dataAdmissao;
        this.dtsituacao = dtsituacao;
        this.dataDemissao = dataDemissao;
        this.causa = causa;
        this.nomeCausa = nomeCausa;
        this.codigoSaque = codigoSaque;
        this.categoriaSefip = categoriaSefip;
        this.causaTrct1057 = causaTrct1057;
        this.causaTrct1057Nome = causaTrct1057Nome;
        this.totalProventos = totalProventos;
        this.totalDescontos = totalDescontos;
        this.liquido = liquido;
        this.codigoSindical = codigoSindical;
        this.cnpjSindicato = cnpjSindicato;
        this.nomeSindicato = nomeSindicato;
        this.departamentoDespesa = departamentoDespesa;
    }

    public String getPis() {
        return pis;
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

    public String getRegistro() {
        return registro;
    }

    public Short getTipoContratoMte1621() {
        return tipoContratoMte1621;
    }

    public String getTipoContratoMte1621Nome() {
        return tipoContratoMte1621Nome;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getBairro() {
        return bairro;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getCidade() {
        return cidade;
    }

    public UF getUf() {
        return uf;
    }

    public String getCep() {
        return cep;
    }

    public String getNumeroCtps() {
        return numeroCtps;
    }

    public String getSerieCtps() {
        return serieCtps;
    }

    public UF getUfCtps() {
        return ufCtps;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDtsituacao() {
        return dtsituacao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    // Holds either m.causaCodigo or the fixed '2' chosen by the CASE in SELECT.
    public String getCausa() {
        return causa;
    }

    public String getNomeCausa() {
        return nomeCausa;
    }

    public String getCategoriaSefip() {
        return categoriaSefip;
    }

    public String getCausaTrct1057() {
        return causaTrct1057;
    }

    public String getCausaTrct1057Nome() {
        return causaTrct1057Nome;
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

    public String getCodigoSindical() {
        return codigoSindical;
    }

    public String getCnpjSindicato() {
        return cnpjSindicato;
    }

    public String getNomeSindicato() {
        return nomeSindicato;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public Double getRemuneracaoMesAnterior() {
        return remuneracaoMesAnterior;
    }

    // The only way to set remuneracaoMesAnterior. REMUNERACAO_ANTERIOR matches on registro, which
    // getRegistro provides for this row.
    public void setRemuneracaoMesAnterior(Double remuneracaoMesAnterior) {
        this.remuneracaoMesAnterior = remuneracaoMesAnterior;
    }

    // Unlike causa and nomeCausa, codigoSaque has no CASE override for situacao '2', so it always
    // reflects the joined cause c and is null when none joined.
    public String getCodigoSaque() {
        return codigoSaque;
    }
}
