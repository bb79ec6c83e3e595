/*
 * Holds one row of a worker export, built by the JPQL constructor expressions declared below. Each
 * row carries the worker's unit, address, contacts, dates, current salary and codes in an
 * immutable object. FIXO reads Trabalhador directly and gives every row the bound :valorFixo as
 * its value. VARIAVEL walks a Referencia's movements and takes each row's value from its movement.
 * Both queries append FILTER after their fixed WHERE conditions, and the annotations declare six
 * optional filter inputs whose ids match the $P placeholders in FILTER.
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
 * The filter configuration points at FILTER, so each parameter id declared below must stay equal
 * to the first bracketed name of a $P placeholder there; rename both together.
 */
@FilterConfigType(query = ExportarTicketAlimentacaoModeloIIVO.FILTER)
@FilterConfigParameters({
    // The order values run 1 to 6; cestaBasica is the only input using a boolean select and the
    // only one with no condition, while the other five use IGUAL.
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", 
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", 
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(fieldClass = Integer.class, id = "unidadeCodigo", label = "Unidade/Custeio", 
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", 
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 4),
    @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncional", label = "Cat.Funcional",
            inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 5),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "cestaBasica", label = "Cesta Básica", 
            inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN, order = 6)
})
public class ExportarTicketAlimentacaoModeloIIVO {

    // Each clause starts with AND, so the string is only valid after an existing WHERE condition.
    // It ends with a space so ORDER BY can be concatenated straight after it. Every $P group names
    // a filter id, the path it tests on alias t and the bound parameter, so any query using it
    // must alias Trabalhador as t.
    public static final String FILTER  = "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} " + 
            "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} " + 
            "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} " + 
            "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} " + 
            "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} " + 
            "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ";

    // SELECT NEW passes the 25 values by position, so their order and types must match the
    // constructor below. Unit and current salary are outer joins, so a worker without them still
    // appears with null unit fields and null salary. Rows keep workers with situacao '1' plus
    // anyone dismissed between the two bounds: with a month's first and last day as bounds, a
    // worker dismissed mid-month is kept. The caller binds :entidade, both bounds and :valorFixo,
    // and the CAST turns the bound value into a double for the Double parameter.
    public static final String FIXO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO("
            + "u.departamentoDespesa as departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "t.matricula as matricula, "
            + "t.dataNascimento as dataNascimento, "
            + "t.nome as nomeTrabalhador, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.dadosPessoais.endereco.logradouro as logradouro, "
            + "t.dadosPessoais.endereco.numero as numero, "
            + "t.dadosPessoais.endereco.complemento as complemento,"
            + "t.dadosPessoais.endereco.cep as cep, "
            + "t.dadosPessoais.endereco.cidade as cidade, "
            + "t.dadosPessoais.endereco.uf as uf, "
            + "t.dadosPessoais.endereco.bairro as bairro, "
            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
            + "t.dadosPessoais.celular.numeroOriginal as celular, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, "
            + "s.valor as valorSalario, "
            + "t.divisaoCodigo as divisaoCodigo, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, "
            + "t.cestabasica as cestabasica, "
            + "CAST(:valorFixo as double) as valor, "
            + "t.entidade.nomeAbreviado as nomeAbreviado) "
            + "FROM Trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.salarioAtual s "
            + "WHERE t.trabalhadorPK.entidade = :entidade AND "
            + "(t.situacao = '1' or (t.dataDemissao BETWEEN :referenciaPrimeiroDia AND :referenciaUltimoDia)) "
            + FILTER + "ORDER BY t.trabalhadorPK.registro ";

    // Uses FIXO's select list, except that valor comes from the movement and the unit comes from
    // the movement's depprincipal rather than the worker's unit. The WHERE tests m and t, so a
    // reference without a matching movement or worker yields no row despite the left joins. A
    // worker with two matching movements gives two rows. The caller binds :referenciaCodigo,
    // :entidade, :eventoCodigo, :referenciaAno and :referenciaMes; tipo is limited to '1' or '7'.
    public static final String VARIAVEL = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIIVO("
            + "u.departamentoDespesa as departamentoDespesa, "
            + "u.nome as nomeUnidade, "
            + "t.matricula as matricula, "
            + "t.dataNascimento as dataNascimento, "
            + "t.nome as nomeTrabalhador, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.dadosPessoais.endereco.logradouro as logradouro, "
            + "t.dadosPessoais.endereco.numero as numero, "
            + "t.dadosPessoais.endereco.complemento as complemento,"
            + "t.dadosPessoais.endereco.cep as cep, "
            + "t.dadosPessoais.endereco.cidade as cidade, "
            + "t.dadosPessoais.endereco.uf as uf, "
            + "t.dadosPessoais.endereco.bairro as bairro, "
            + "t.dadosPessoais.telefone.numeroOriginal as telefone, "
            + "t.dadosPessoais.celular.numeroOriginal as celular, "
            + "t.dataAdmissao as dataAdmissao, "
            + "t.dataDemissao as dataDemissao, "
            + "s.valor as valorSalario, "
            + "t.divisaoCodigo as divisaoCodigo, "
            + "t.subdivisaoCodigo as subdivisaoCodigo, "
            + "t.vinculoCodigo as vinculoCodigo, "
            + "t.categoriaFuncionalCodigo as categoriaFuncionalCodigo, "
            + "t.cestabasica as cestabasica, "
            + "m.valor as valor, "
            + "t.entidade.nomeAbreviado as nomeAbreviado) "
            + "FROM Referencia r "
            + "LEFT JOIN r.movimentoList m "
            + "LEFT JOIN m.trabalhador t "
            + "LEFT JOIN m.depprincipal u "
            + "LEFT JOIN t.salarioAtual s "
            + "WHERE m.referenciaCodigo = :referenciaCodigo AND "
            + "t.trabalhadorPK.entidade = :entidade AND "
            + "m.eventoCodigo = :eventoCodigo AND "
            + "r.ano = :referenciaAno AND "
            + "r.mesCodigo = :referenciaMes AND "
            + "r.tipo IN ('1', '7') "
            + FILTER + "ORDER BY t.trabalhadorPK.registro ";

    // All fields are final and set only in the constructor, so a row cannot change after the query
    // builds it.
    private final String departamentoDespesa;

    private final String nomeUnidade;

    private final Integer matricula;

    private final Date dataNascimento;

    private final String nomeTrabalhador;

    private final String cpf;

    private final String logradouro;

    private final String numero;

    private final String complemento;

    private final String cep;

    private final String cidade;

    private final UF uf;

    private final String bairro;

    private final String telefone;

    private final String celular;

    private final Date dataAdmissao;

    private final Date dataDemissao;

    // Null when the worker has no current salary, since s is an outer join in both queries.
    private final BigDecimal valorSalario;

    private final String divisaoCodigo;

    private final String subdivisaoCodigo;

    private final String vinculoCodigo;

    private final Integer categoriaFuncionalCodigo;

    // Read from t.cestabasica, the same path the cestaBasica filter tests.
    private final Boolean cestabasica;

    // Under FIXO every row carries the same bound :valorFixo; under VARIAVEL it is that row's
    // movement value.
    private final Double valor;

    private final String nomeAbreviado;

    // Parameter order is the contract with both SELECT NEW lists: adding, removing or reordering a
    // parameter needs the same change in FIXO and VARIAVEL, or the queries no longer match a
    // constructor. Values are stored as passed, with no checks.
    public ExportarTicketAlimentacaoModeloIIVO(String departamentoDespesa,
                                               String nomeUnidade,
                                               Integer matricula,
                                               Date dataNascimento,
                                               String nomeTrabalhador,
                                               String cpf,
                                               String logradouro,
                                               String numero,
                                               String complemento,
                                               String cep,
                                               String cidade,
                                               UF uf,
                                               String bairro,
                                               String telefone,
                                               String celular,
                                               Date dataAdmissao,
                                               Date dataDemissao,
                                               BigDecimal valorSalario,
                                               String divisaoCodigo,
                                               String subdivisaoCodigo,
                                               String vinculoCodigo,
                                               Integer categoriaFuncionalCodigo,
                                               Boolean cestabasica,
                                               Double valor,
                                               String nomeAbreviado) {
        this.departamentoDespesa = departamentoDespesa;
        this.nomeUnidade = nomeUnidade;
        this.matricula = matricula;
        this.dataNascimento = dataNascimento;
        this.nomeTrabalhador = nomeTrabalhador;
        this.cpf = cpf;
        this.logradouro = logradouro;
        this.numero = numero;
        this.complemento = complemento;
        this.cep = cep;
        this.cidade = cidade;
        this.uf = uf;
        this.bairro = bairro;
        this.telefone = telefone;
        this.celular = celular;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.valorSalario = valorSalario;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.vinculoCodigo = vinculoCodigo;
        this.categoriaFuncionalCodigo = categoriaFuncionalCodigo;
        this.cestabasica = cestabasica;
        this.valor = valor;
        this.nomeAbreviado = nomeAbreviado;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCpf() {
        return cpf;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getCep() {
        return cep;
    }

    public String getCidade() {
        return cidade;
    }

    public UF getUf() {
        return uf;
    }

    public String getBairro() {
        return bairro;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getCelular() {
        return celular;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public BigDecimal getValorSalario() {
        return valorSalario;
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

    public Integer getCategoriaFuncionalCodigo() {
        return categoriaFuncionalCodigo;
    }

    // Boxed Boolean taken straight from the column, so callers should check for null before
    // unboxing.
    public Boolean getCestabasica() {
        return cestabasica;
    }

    public Double getValor() {
        return valor;
    }

    // Comes from the worker's entity, so all rows of one run share it, since both queries restrict
    // t to the single bound :entidade.
    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

}
