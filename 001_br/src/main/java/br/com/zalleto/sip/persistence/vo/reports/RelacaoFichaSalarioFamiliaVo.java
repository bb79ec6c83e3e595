/*
 * Defines a report row listing a worker's dependents marked for salario familia, with the JPQL
 * query that produces the rows. The query starts from Trabalhador and joins its dependentes. It
 * keeps workers of the bound entity whose situacao is not '6' and dependents with salarioFamilia
 * 'S', then adds one $P clause per filter parameter. Each result is built through the 20-argument
 * constructor via SELECT NEW, which turns the computed age into whole years.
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
 * Seven filter parameters are declared, and each id matches the first bracket of one $P clause;
 * dataNasc filters d.dataNascimento.
 */
@FilterConfigType(query = RelacaoFichaSalarioFamiliaVo.QUERY)
@FilterConfigParameters({
    // Only the first four set an order. dataAdmissao and dataNasc also set no condition, so they
    // take the annotation defaults.
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL, order = 3),
    @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome Trabalhador", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(id = "dataAdmissao", label = "Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR),
    @FilterConfigParameter(id = "nomeDependente", label = "Nome Dependente", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(id = "dataNasc", label = "Data Nascimento", fieldClass = Date.class, inputType = FilterInputType.CALENDAR)
})
public class RelacaoFichaSalarioFamiliaVo {

    // Selected values map to the constructor by position, so the aliases do not change the
    // mapping. idade divides the date difference by 365 and arrives as a Double. Because the WHERE
    // clause tests d.salarioFamilia = 'S', a worker with no dependent row has null there and is
    // dropped, so only workers with a qualifying dependent appear. :entidade is not a filter id
    // and must be bound separately.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoFichaSalarioFamiliaVo("
            + " d.dependentePK.item as item,"
            + " d.nome as nomeDependente,"
            + " d.dataNascimento as dataNascimento,"
            + " ((CURRENT_DATE - d.dataNascimento)/365) AS idade,"
            + " d.localNascimento as localNascimento,"
            + " d.certidaoNascimento.nomeCartorio as nomeCartorio,"
            + " d.certidaoNascimento.numeroRegistro as numeroRegistro,"
            + " d.certidaoNascimento.numeroLivro as numeroLivro,"
            + " d.certidaoNascimento.numeroFolha as numeroFolha,"
            + " d.certidaoNascimento.dataEntrega as dataEntrega,"
            + " d.dataFim as dataFim,"
            + " t.trabalhadorPK.registro as registro,"
            + " t.nome as nomeTrabalhador,"
            + " t.documentosPessoais.ctps.numero as numero,"
            + " t.documentosPessoais.ctps.serie as serie,"
            + " t.documentosPessoais.ctps.uf as uf,"
            + " t.documentosPessoais.ctps.dataEmissao as dataEmissao,"
            + " t.dataAdmissao as dataAdmissao,"
            + " t.matricula as matricula,"
            + " t.contrato as contrato)"
            + " FROM Trabalhador t"
            + " LEFT JOIN t.dependentes d"
            + " LEFT JOIN t.vinculo v"
            + " LEFT JOIN t.unidade u"
            + " WHERE t.trabalhadorPK.entidade = :entidade"
            + " AND t.situacao <> '6'"
            + " AND d.salarioFamilia = 'S'"
            + " AND $P{[registro],[t.trabalhadorPK.registro],[:registro]}"
            + " AND $P{[matricula],[t.matricula],[:matricula]}"
            + " AND $P{[contrato],[t.contrato],[:contrato]}"
            + " AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]}"
            + " AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}"
            + " AND $P{[nomeDependente],[d.nome],[:nomeDependente]}"
            + " AND $P{[dataNasc],[d.dataNascimento],[:dataNasc]} ";

    // Dependent item number from dependentePK.item; each row stands for one qualifying dependent.
    private final Short item;
    private final String nomeDependente;
    private final Date dataNascimento;
    private final Integer idade;
    private final String localNascimento;
    private final String nomeCartorio;
    private final String numeroRegistro;
    private final String numeroLivro;
    private final String numeroFolha;
    private final Date dataEntrega;
    private final Date dataFim;
    // Fields from registro through contrato describe the worker and repeat on each of that
    // worker's dependent rows.
    private final String registro;
    private final String nomeTrabalhador;
    private final String numero;
    private final String serie;
    private final UF uf;
    private final Date dataEmissao;
    private final Date dataAdmissao;
    private final Integer matricula;
    private final Short contrato;

    // Reached through SELECT NEW, so it must keep this parameter order. It takes idade as Double
    // to receive the result of the query's division.
    public RelacaoFichaSalarioFamiliaVo(
            Short item,
            String nomeDependente,
            Date dataNascimento,
            Double idade,
            String localNascimento,
            String nomeCartorio,
            String numeroRegistro,
            String numeroLivro,
            String numeroFolha,
            Date dataEntrega,
            Date dataFim,
            String registro,
            String nomeTrabalhador,
            String numero,
            String serie,
            UF uf,
            Date dataEmissao,
            Date dataAdmissao,
            Integer matricula,
            Short contrato) {
        this.item = item;
        this.nomeDependente = nomeDependente;
        this.dataNascimento = dataNascimento;
        // intValue truncates, so a division result of 9.99 gives an idade of 9. A null result, as
        // when dataNascimento is null, stays null instead of throwing.
        this.idade = idade == null ? null : idade.intValue();
        this.localNascimento = localNascimento;
        this.nomeCartorio = nomeCartorio;
        this.numeroRegistro = numeroRegistro;
        this.numeroLivro = numeroLivro;
        this.numeroFolha = numeroFolha;
        this.dataEntrega = dataEntrega;
        this.dataFim = dataFim;
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.numero = numero;
        this.serie = serie;
        this.uf = uf;
        this.dataEmissao = dataEmissao;
        this.dataAdmissao = dataAdmissao;
        this.matricula = matricula;
        this.contrato = contrato;
    }

    public Short getItem() {
        return item;
    }

    public String getNomeDependente() {
        return nomeDependente;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    // Age in whole years, or null. If the difference is counted in days, the fixed 365 divisor
    // ignores leap days: 3650 days, two days short of a tenth birthday that spans two leap years,
    // already reports 10.
    public Integer getIdade() {
        return idade;
    }

    public String getLocalNascimento() {
        return localNascimento;
    }

    public String getNomeCartorio() {
        return nomeCartorio;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public String getNumeroLivro() {
        return numeroLivro;
    }

    public String getNumeroFolha() {
        return numeroFolha;
    }

    public Date getDataEntrega() {
        return dataEntrega;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getNumero() {
        return numero;
    }

    public String getSerie() {
        return serie;
    }

    public UF getUf() {
        return uf;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

}
