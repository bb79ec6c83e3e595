/*
 * Lists the workers of one entity who are marked FGTS optants, with their work-card data, CPF,
 * matricula and contract, as immutable rows. The JPQL in QUERY builds one instance per matching
 * worker through a constructor expression. The class annotations declare five optional user
 * filters, and each one's id matches a $P{...} placeholder in the WHERE clause. Values enter only
 * through the constructor and are read back through the getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

@FilterConfigType(query = RelatorioDeclaracaoFGTSVo.QUERY)
@FilterConfigParameters({
    // Each id here must equal the first bracketed name of a $P{...} placeholder in QUERY. Order
    // places the first four filters, and dataAdmissao has no order. Only the name filter sets a
    // condition (COMECE); the others leave it at the annotation default.
    @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(id = "dataAdmissao", label = "Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR)})
public class RelatorioDeclaracaoFGTSVo {

    // Constructor expression arguments are matched by position, so the nine selected paths must
    // stay in the constructor's order and types (registro, nome, CTPS number, series, uf, issue
    // date, cpf, matricula, contrato); reordering either side breaks query resolution. The
    // :entidade parameter is always bound, and rows whose situacao is '6' are excluded. Each
    // $P{[id],[path],[:param]} placeholder pairs a filter id with the attribute it tests and the
    // bind name.
    final public static String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDeclaracaoFGTSVo ( "
            + "t.trabalhadorPK.registro as registro, "
            + "t.nome as nomeTrabalhador, "
            + "t.documentosPessoais.ctps.numero as ctps, "
            + "t.documentosPessoais.ctps.serie as serie, "
            + "t.documentosPessoais.ctps.uf as uf, "
            + "t.documentosPessoais.ctps.dataEmissao as dataEmissao, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.matricula as matricula, "
            + "t.contrato as contrato"
            + " ) "
            + "FROM Trabalhador t "
            + "WHERE t.entidade.codigo = :entidade "
            + "AND t.situacao <> '6' "
            // Funcionário é optante por fundo
            + "AND t.fgtsOptante = 'S' "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]}";

    private final String registro;
    private final String nomeTrabalhador;
    private final String ctps;
    private final String serie;
    private final UF uf;
    private final Date dataEmissao;
    private final String cpf;
    private final Integer matricula;
    private final Short contrato;

    // Arguments arrive in the query's SELECT order and are stored as given, nulls included.
    public RelatorioDeclaracaoFGTSVo(String registro, String nomeTrabalhador, String ctps, String serie, UF uf, Date dataEmissao, String cpf, Integer matricula, Short contrato) {
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.ctps = ctps;
        this.serie = serie;
        this.uf = uf;
        this.dataEmissao = dataEmissao;
        this.cpf = cpf;
        this.matricula = matricula;
        this.contrato = contrato;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCtps() {
        return ctps;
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

    public String getCpf() {
        return cpf;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

}
