/*
 * Describes a report that lists workers who have a movement with classification '22' in a given
 * reference month but no basic food basket record joined from that month, and carries one result
 * row per worker. The query string is given to the filter framework through @FilterConfigType, and
 * @FilterConfigParameters declares the optional filters whose ids match the $P placeholders in
 * that query. JPQL builds each row through the constructor, so the SELECT NEW argument list and
 * the constructor signature must keep the same order and types.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import static br.com.zalleto.filter.model.FilterCondition.COMECE;
import static br.com.zalleto.filter.model.FilterCondition.IGUAL;
import static br.com.zalleto.filter.model.FilterInputType.NUMBER;
import static br.com.zalleto.filter.model.FilterInputType.SELECT_ONE_MENU_BOOLEAN;
import static br.com.zalleto.filter.model.FilterInputType.TEXT;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;

@FilterConfigType(query = RelacaoTrabalhadoresSemRegistroCestaBasicaVo.QUERY)
@FilterConfigParameters(
        {
            // The first four filters set an explicit order from 1 to 4 and the rest set none. Each
            // id here must equal the first bracket of a $P placeholder in QUERY.
            @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = NUMBER, condition = IGUAL, order=1),
            @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = NUMBER, condition = IGUAL, order=2),
            @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato", inputType = NUMBER, condition = IGUAL, order=3),
            @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome", inputType = TEXT, condition = COMECE, order=4),
            @FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", inputType = NUMBER, condition = IGUAL),
            @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = NUMBER, condition = IGUAL),
            @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = NUMBER, condition = IGUAL),
            @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = NUMBER, condition = IGUAL),
            @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", inputType = NUMBER, condition = IGUAL),
            @FilterConfigParameter(fieldClass = String.class, id = "numeroCartao", label = "Número Cartão", inputType = TEXT, condition = IGUAL),
            @FilterConfigParameter(fieldClass = Boolean.class, id = "cestabasica", label = "Cesta Básica", inputType = SELECT_ONE_MENU_BOOLEAN),
        })
public class RelacaoTrabalhadoresSemRegistroCestaBasicaVo {

    // The entidadeCodigo, ano and mes parameters are bound directly, with no filter placeholder,
    // so callers must always supply them. Every join is LEFT, but the tests on m.classificacao
    // drop rows where no movement joined, while "c.codigo IS NULL" keeps only rows where no
    // cestaBasica entry joined from the month. Each $P block lists a filter id, the entity path it
    // tests and the named parameter it binds. Rows are sorted by worker name.
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoTrabalhadoresSemRegistroCestaBasicaVo"
            + "(t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.localTrabalhoCodigo, l.nome as nomeLocalTrabalho) "
            + "FROM Referencia r "
            + "LEFT JOIN r.movimentoList m "
            + "LEFT JOIN r.mes e "
            + "LEFT JOIN e.cestaBasicaList c "
            + "LEFT JOIN m.trabalhador t "
            + "LEFT JOIN t.unidade u "
            + "LEFT JOIN t.localTrabalho l "
            + "LEFT JOIN t.vinculo v "
            + "WHERE r.entidadeCodigo = :entidadeCodigo "
            + "AND r.ano = :ano "
            + "AND r.mesCodigo = :mes "
            + "AND r.tipo IN ('1','7') "
            + "AND m.classificacao = '22' "
            + "AND c.codigo IS NULL "
            + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
            + "AND $P{[matricula],[t.matricula],[:matricula]} "
            + "AND $P{[contrato],[t.contrato],[:contrato]} "
            + "AND $P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} "
            + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} "
            + "AND $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} "
            + "AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} "
            + "AND $P{[numeroCartao],[t.ponto.numeroCartao],[:numeroCartao]} "
            + "AND $P{[cestabasica],[t.cestabasica],[:cestabasica]} "
            + "ORDER BY t.nome";

    // All fields are final and set only in the constructor, so an instance cannot change after the
    // query builds it.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    // Receives t.localTrabalhoCodigo, the work-location code, while nomeLocalTrabalho receives
    // that location's name.
    private final String localTrabalho;
    private final String nomeLocalTrabalho;

    // Arguments arrive in SELECT NEW order: registro, matricula, contrato, nome, location code,
    // location name. Reordering either this signature or the query alone breaks row construction.
    public RelacaoTrabalhadoresSemRegistroCestaBasicaVo(String registro, Integer matricula, Short contrato, String nome, String localTrabalho, String nomeLocalTrabalho) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.localTrabalho = localTrabalho;
        this.nomeLocalTrabalho = nomeLocalTrabalho;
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

    public String getLocalTrabalho() {
        return localTrabalho;
    }

    public String getNomeLocalTrabalho() {
        return nomeLocalTrabalho;
    }

}
