/*
 * Holds one row of a shorter worker export with eight values, including the amount, expense
 * department and the worker's registro key. FIXO selects workers of the bound entity in situacao
 * '1', '4' or '5' and gives each the same bound :valorFixo. VARIAVEL starts from movements of one
 * reference and event and takes the amount from each movement. Both append FILTER, whose
 * placeholders match the six filter inputs declared in the annotations, and build rows through the
 * constructor by position.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

@FilterConfigType(query = ExportarTicketAlimentacaoModeloIVO.FILTER)
@FilterConfigParameters({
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
public class ExportarTicketAlimentacaoModeloIVO {
    
    // Tests the same six placeholders on alias t as the other export's FILTER; since neither query
    // here adds ORDER BY after it, row order is left unspecified.
    public static final String FILTER = "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} " + 
            "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} " + 
            "AND $P{[unidadeCodigo],[t.unidadeCodigo],[:unidadeCodigo]} " + 
            "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} " + 
            "AND $P{[categoriaFuncional],[t.categoriaFuncionalCodigo],[:categoriaFuncional]} " + 
            "AND $P{[cestaBasica],[t.cestabasica],[:cestaBasica]} ";

    // The eight selected values must match the constructor in order and type: the registro key
    // goes to the String registro, and the cast value goes to Double valor. The entity parameter
    // here is :entidadeCodigo, not :entidade, so callers must bind that name. Unit is an outer
    // join, so a worker without one gets a null departamentoDespesa.
    public static final String FIXO = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO("
            + "t.matricula as matricula, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.nome as nome, "
            + "CAST(:valorFixo AS double) as valor, "
            + "u.departamentoDespesa  as departamentoDespesa , "
            + "t.dataNascimento as dataNascimento, "
            + "t.trabalhadorPK.registro as registro, "
            + "t.entidade.nomeAbreviado as nomeAbreviado) "
            + "FROM Trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.situacao in ('1','4','5') "
            + FILTER;

    // Starts from Movimento and checks only :referenciaCodigo, :eventoCodigo and the entity, with
    // no year, month or reference-type test. Each matching movement gives one row, so a worker
    // with two such movements appears twice. The test on t drops movements that have no worker.
    public static final String VARIAVEL = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.ExportarTicketAlimentacaoModeloIVO("
            + "t.matricula as matricula, "
            + "t.documentosPessoais.cpf as cpf, "
            + "t.nome as nome, "
            + "m.valor as valor, "
            + "u.departamentoDespesa  as departamentoDespesa , "
            + "t.dataNascimento as dataNascimento, "
            + "t.trabalhadorPK.registro as registro, "
            + "t.entidade.nomeAbreviado as nomeAbreviado) "
            + "FROM Movimento m "
            + "LEFT JOIN m.trabalhador t "
            + "LEFT JOIN m.depprincipal u "
            + "WHERE m.referenciaCodigo = :referenciaCodigo "
            + "AND m.eventoCodigo = :eventoCodigo "
            + "AND t.trabalhadorPK.entidade = :entidadeCodigo "
            + FILTER;

    private final Integer matricula;

    private final String cpf;

    private final String nome;

    // Fixed bound amount under FIXO, the movement's amount under VARIAVEL.
    private final Double valor;

    private final String departamentoDespesa;

    private final Date dataNascimento;

    private final String registro;

    private final String nomeAbreviado;

    // Stores the eight values as passed, without checks; keep the parameter order in step with
    // both SELECT NEW lists.
    public ExportarTicketAlimentacaoModeloIVO(Integer matricula, String cpf, String nome, Double valor, String departamentoDespesa, Date dataNascimento, String registro, String nomeAbreviado) {
        this.matricula = matricula;
        this.cpf = cpf;
        this.nome = nome;
        this.valor = valor;
        this.departamentoDespesa = departamentoDespesa;
        this.dataNascimento = dataNascimento;
        this.registro = registro;
        this.nomeAbreviado = nomeAbreviado;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public Double getValor() {
        return valor;
    }

    public String getDepartamentoDespesa() {
        return departamentoDespesa;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public String getRegistro() {
        return registro;
    }

    // Every row of one query shares this value, since each query restricts workers to the single
    // bound :entidadeCodigo.
    public String getNomeAbreviado() {
        return nomeAbreviado;
    }

}
