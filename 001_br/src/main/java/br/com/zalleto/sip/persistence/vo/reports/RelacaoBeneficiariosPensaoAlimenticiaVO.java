/*
 * Report row and the query that produces it: for each matching movement, a worker's beneficiary
 * with bank details and the movement value. The annotations declare the filterable parameters and
 * attach them to SELECT, a JPQL constructor query that builds one instance of this class per
 * distinct row, so its projection must line up with the constructor. Each parameter id declared in
 * the annotations reappears as the first item of a $P placeholder in SELECT, paired with the
 * entity path it applies to and a named parameter of the same name. Instances are immutable: all
 * fields are final and set only by the constructor.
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
 * Ties the filter configuration to SELECT. The query uses SELECT DISTINCT with a constructor
 * expression, so identical projected rows, such as joined rows that differ only in columns that
 * are not projected, yield a single instance.
 */
@FilterConfigType(
        query = RelacaoBeneficiariosPensaoAlimenticiaVO.SELECT)

@FilterConfigParameters({
    // Only these first four entries set order, numbered 1 to 4; the other twenty-one leave it out.
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "registro", label = "Registro", order = 1, fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "matricula", label = "Matricula", order = 2, fieldClass = Integer.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "contrato", label = "Contrato", order = 3, fieldClass = Short.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeTrabalhador", label = "Nome", order = 4, fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.CALENDAR, id = "dataAdmissao", label = "Admissão", fieldClass = Date.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "cargoCodigo", label = "Cargo", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "cargoNome", label = "Nome Cargo", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "divisaoCodigo", label = "Divisão", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "divisaoNome", label = "Nome Divisão", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "subdivisaoCodigo", label = "Subdivisão", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "subdivisaoNome", label = "Nome Subdivisão", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "departamentoDespesa", label = "Unidade", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeUnidade", label = "Nome Unidade", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "vinculoCodigo", label = "Vínculo", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeVinculo", label = "Nome Vínculo", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "localTrabalhoCodigo", label = "Local de Trabalho", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeLocalTrabalho", label = "Nome Local de Trabalho", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "categoriaFuncionalCodigo", label = "Categoria Funcional", fieldClass = Integer.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeCategoriaFuncional", label = "Nome Cat. Funcional", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "valorDescontado", label = "Valor Descontado", fieldClass = Double.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "valorSalario", label = "Valor Salarial", fieldClass = BigDecimal.class),
    @FilterConfigParameter(inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, id = "nomeBeneficiario", label = "Nome Beneficiária(o)", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "banco", label = "Banco", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "agencia", label = "Agência", fieldClass = String.class),
    @FilterConfigParameter(inputType = FilterInputType.NUMBER, id = "conta", label = "Conta", fieldClass = String.class)})

public class RelacaoBeneficiariosPensaoAlimenticiaVO {

    // Filters on the referencia code and type through the named parameters referenciaCodigo and
    // tipoReferencia, and keeps a beneficiary only when its evento equals the movement's and the
    // reference's first day falls inside the beneficiary's period. A null dtinicio becomes
    // primeiroDia itself and a null dttermino becomes ultimoDia, so with both null the row passes
    // whenever primeiroDia is not after ultimoDia, while a dttermino earlier than primeiroDia
    // excludes it. The placeholders follow an AND and are chained by AND, so each must expand to a
    // condition for the query text to parse.
    public static final String SELECT
            = "SELECT DISTINCT new br.com.zalleto.sip.persistence.vo.reports.RelacaoBeneficiariosPensaoAlimenticiaVO( \n"
            + " t.matricula, t.contrato, t.nome, b.divisaoCodigo, b.subdivisaoCodigo, b.vinculoCodigo, u.departamentoDespesa, \n"
            + " b.localTrabalhoCodigo, d.nome, s.nome, l.nome, v.nome, u.nome, x.nome, x.agencia, x.dvagencia, x.conta, \n"
            + " x.dvconta, ba.codigo, m.valor, ba.nome) \n"
            + "from Movimento m \n"
            + "INNER JOIN m.bases b \n"
            + "INNER JOIN m.referencia r \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "INNER JOIN t.beneficiariosPensaoList x \n"
            + "LEFT JOIN x.outroBanco ba \n"
            + "LEFT JOIN b.cargo c \n"
            + "LEFT JOIN b.divisao d \n"
            + "LEFT JOIN b.subdivisao s \n"
            + "LEFT JOIN b.localTrabalho l \n"
            + "LEFT JOIN b.unidade u \n"
            + "LEFT JOIN b.vinculo v \n"
            + "LEFT JOIN b.categoriaFuncional f \n"
            + "WHERE r.codigo = :referenciaCodigo \n"
            + "AND r.tipo IN (:tipoReferencia) \n"
            + " AND x.evento = m.evento AND (r.primeiroDia BETWEEN COALESCE(x.dtinicio, r.primeiroDia) AND COALESCE(x.dttermino, r.ultimoDia)) AND \n"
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
            + "$P{[categoriaFuncionalCodigo],[f.categoriaFuncionalPK.codigo],[:categoriaFuncionalCodigo]} AND "
            + "$P{[nomeCategoriaFuncional],[f.nome],[:nomeCategoriaFuncional]} AND "
            + "$P{[valorDescontado],[m.valor],[:valorDescontado]} AND "
            + "$P{[valorSalario],[b.salario.valor],[:valorSalario]} AND "
            + "$P{[nomeBeneficiario],[x.nome],[:nomeBeneficiario]} AND "
            + "$P{[banco],[ba.codigo],[:banco]} AND "
            + "$P{[agencia],[x.agencia],[:agencia]} AND "
            + "$P{[conta],[x.conta],[:conta]} ";

    // Set from t.matricula; because beneficiariosPensaoList is reached from t through an inner
    // join, rows only come from movements whose worker has a beneficiary with a matching evento.
    private final Integer matricula;
    private final Short contrato;
    // The filters on registro, dataAdmissao, cargo, categoriaFuncional and salario narrow the
    // rows, but none of them has a field here.
    private final String nomeTrabalhador;
    // Read from the base itself, as are subdivisaoCodigo, vinculoCodigo and localTrabalhoCodigo,
    // so these codes do not depend on the left joins that supply the names.
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    private final String vinculoCodigo;
    // Comes from the unidade reached by a left join, so it is null when the base has no unit, as
    // is unidadeNome.
    private final String departamentoDespesa;
    private final String localTrabalhoCodigo;
    // The divisao, subdivisao, localTrabalho and vinculo names come through left joins and so may
    // be null while the matching code on the base is set.
    private final String divisaoNome;
    private final String subdivisaoNome;
    private final String localTrabalhoNome;
    private final String vinculoNome;
    private final String unidadeNome;
    // From the beneficiary row x, the same entity that supplies agencia, dvagencia, conta and
    // dvconta; check digits are kept apart from the numbers.
    private final String nomeBeneficiario;
    private final String agencia;
    private final String dvagencia;
    private final String conta;
    private final String dvconta;
    // Code and name of outroBanco come through a left join, so both are null for a beneficiary
    // with no such bank.
    private final String outroBancoCodigo;
    // Carries m.valor, the same path the valorDescontado filter tests; the constructor takes it as
    // Double, so the projected value must fit that type.
    private final Double valor;
    private final String nomeOutroBanco;

    // Parameter order matches the 21 expressions projected by SELECT one for one, from t.matricula
    // through ba.nome; JPQL picks this constructor by that order and those types, so renaming a
    // parameter changes nothing, but reordering or retyping one without editing SELECT makes the
    // query fail.
    public RelacaoBeneficiariosPensaoAlimenticiaVO(Integer matricula, Short contrato, String nomeTrabalhador, String divisaoCodigo, String subdivisaoCodigo, String vinculoCodigo, String departamentoDespesa, String localTrabalhoCodigo, String divisaoNome, String subdivisaoNome, String localTrabalhoNome, String vinculoNome, String unidadeNome, String nomeBeneficiario, String agencia, String dvagencia, String conta, String dvconta, String outroBancoCodigo, Double valor, String nomeOutroBanco) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.divisaoCodigo = divisaoCodigo;
        this.subdivisaoCodigo = subdivisaoCodigo;
        this.vinculoCodigo = vinculoCodigo;
        this.departamentoDespesa = departamentoDespesa;
        this.localTrabalhoCodigo = localTrabalhoCodigo;
        this.divisaoNome = divisaoNome;
        this.subdivisaoNome = subdivisaoNome;
        this.localTrabalhoNome = localTrabalhoNome;
        this.vinculoNome = vinculoNome;
        this.unidadeNome = unidadeNome;
        this.nomeBeneficiario = nomeBeneficiario;
        this.agencia = agencia;
        this.dvagencia = dvagencia;
        this.conta = conta;
        this.dvconta = dvconta;
        this.outroBancoCodigo = outroBancoCodigo;
        this.valor = valor;
        this.nomeOutroBanco = nomeOutroBanco;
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

    public String getDivisaoNome() {
        return divisaoNome;
    }

    public String getSubdivisaoNome() {
        return subdivisaoNome;
    }

    public String getLocalTrabalhoNome() {
        return localTrabalhoNome;
    }

    public String getVinculoNome() {
        return vinculoNome;
    }

    public String getUnidadeNome() {
        return unidadeNome;
    }

    public String getNomeBeneficiario() {
        return nomeBeneficiario;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getDvagencia() {
        return dvagencia;
    }

    public String getConta() {
        return conta;
    }

    public String getDvconta() {
        return dvconta;
    }

    public String getOutroBancoCodigo() {
        return outroBancoCodigo;
    }

    public Double getValor() {
        return valor;
    }

    public String getNomeOutroBanco() {
        return nomeOutroBanco;
    }
}
