/*
 * Carries one count line of the situation report: a code, a name and a quantity, built directly by
 * two JPQL queries through SELECT NEW. SELECT1 counts movements of situacao '3' active on
 * :dataOcupacao, per cause. SELECT2 counts workers still employed on that date who have no active
 * movement, per worker situacao. Both queries end in the same six $P filter blocks that FILTER
 * holds alone, and each block's id matches one FilterConfigParameter entry. Each static string
 * also has a getter that returns identical text.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

@FilterConfigParameters({
    // Every filter here uses IGUAL. In the queries, departamentoDespesa maps to t.unidadeCodigo
    // rather than to a field of the same name.
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", order = 1, inputType = FilterInputType.TEXT, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", order = 2, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = Integer.class, id = "departamentoDespesa", label = "Unidade Orçamentária", order = 3, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", order = 4, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", order = 5, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL),
    @FilterConfigParameter(fieldClass = Integer.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional", order = 6, inputType = FilterInputType.NUMBER, condition = FilterCondition.IGUAL)
})
public class RelatorioSituacaoVO {

	// Ends with a newline and a space so that text appended after it stays separated. These are
	// the same six blocks, joined by AND, that both queries contain.
	public static final String FILTER = "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
			+ "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
			+ "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} "
			+ "\n ";
	
	// A movement counts when it belongs to :entidadeCodigo, has situacao '3', started on or before
	// :dataOcupacao, and either ends after that date or has no end. For example, with dataOcupacao
	// on the 10th, a movement from the 1st to the 10th is left out and one from the 1st to the
	// 11th counts. Rows are grouped by cause code and name; the LEFT JOIN to causa keeps movements
	// without a cause, under a null name. COUNT yields a Long, matching quantidade.
	public static final String SELECT1 = " SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n m.causaCodigo, c.nome as nome_rais, COUNT(m.registro) as quantidade ) \n FROM MovimentoSefip m \n JOIN m.trabalhador t \n LEFT JOIN t.cargoAtual \n g LEFT JOIN m.causa c \n"
			+ " WHERE m.entidadeCodigo=:entidadeCodigo \n AND m.situacao='3' \n AND m.dataInicio <=:dataOcupacao \n AND ((m.dataFim >:dataOcupacao) or (m.dataFim IS NULL)) and \n $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
			+ "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
			+ "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n  "
			+ "GROUP BY m.causaCodigo, c.nome ";
	
	// The WITH clause limits the movement join to movements active on :dataOcupacao, and
	// m.registro IS NULL then keeps only workers with none. A worker counts if situacao is '1' or
	// the dismissal falls after the date. When diaDemissaoTrabalhado is 'S', a dismissal on the
	// date itself also counts, so a worker dismissed that day is included only with 'S'. The
	// situacao becomes the code and the constant 'Normal' the name. GROUP BY 1, 2 groups by
	// position, and ORDER BY 3 sorts by the count, ascending.
	public static final String SELECT2 = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n CAST(t.situacao as string), cast('Normal' as string), count(t.trabalhadorPK.registro) ) \n FROM Trabalhador t LEFT JOIN t.cargoAtual g LEFT JOIN t.movimentoSefipList m WITH m.dataInicio "
			+ "<= :dataOcupacao AND ((m.dataFim > :dataOcupacao) OR (m.dataFim  IS NULL)) WHERE t.trabalhadorPK.entidade =:entidadeCodigo AND ((t.situacao = '1') OR (((t.dataDemissao > :dataOcupacao)"
			+ " AND (COALESCE(t.diaDemissaoTrabalhado,'N') = 'N')) OR ((t.dataDemissao >= :dataOcupacao) AND (t.diaDemissaoTrabalhado = 'S')))) AND m.registro IS NULL  and \n"
			+ " $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n GROUP BY 1, 2 ORDER BY 3";
			
    private final String causaCodigo;
    private final String nome;
    private final Long quantidade;

    // Argument order is code, name, count, the same order both queries select.
    public RelatorioSituacaoVO(String causaCodigo, String nome, Long quantidade) {
        this.causaCodigo = causaCodigo;
        this.nome = nome;
        this.quantidade = quantidade;
    }
    
    // Returns the same text as FILTER, built anew on each call, so a change to one must be copied
    // to the other.
    public static String getFilter() {
        return "$P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
            + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
            + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} "
            + "\n ";
    }

    // Returns the same text as SELECT1, so the two must be kept identical.
    public static String getSelect1() {
        return " SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n m.causaCodigo, c.nome as nome_rais, COUNT(m.registro) as quantidade ) \n FROM MovimentoSefip m \n JOIN m.trabalhador t \n LEFT JOIN t.cargoAtual \n g LEFT JOIN m.causa c \n"
                + " WHERE m.entidadeCodigo=:entidadeCodigo \n AND m.situacao='3' \n AND m.dataInicio <=:dataOcupacao \n AND ((m.dataFim >:dataOcupacao) or (m.dataFim IS NULL)) and \n $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} "
                + "AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} "
                + "AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n  "
                + "GROUP BY m.causaCodigo, c.nome ";
    }

    // Returns the same text as SELECT2, so the two must be kept identical.
    public static String getSelect2() {
        return "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioSituacaoVO ( \n CAST(t.situacao as string), cast('Normal' as string), count(t.trabalhadorPK.registro) ) \n FROM Trabalhador t LEFT JOIN t.cargoAtual g LEFT JOIN t.movimentoSefipList m WITH m.dataInicio "
                + "<= :dataOcupacao AND ((m.dataFim > :dataOcupacao) OR (m.dataFim  IS NULL)) WHERE t.trabalhadorPK.entidade =:entidadeCodigo AND ((t.situacao = '1') OR (((t.dataDemissao > :dataOcupacao)"
                + " AND (COALESCE(t.diaDemissaoTrabalhado,'N') = 'N')) OR ((t.dataDemissao >= :dataOcupacao) AND (t.diaDemissaoTrabalhado = 'S')))) AND m.registro IS NULL  and \n"
                + " $P{[divisaoCodigo],[t.divisaoCodigo],[:divisaoCodigo]} AND $P{[subdivisaoCodigo],[t.subdivisaoCodigo],[:subdivisaoCodigo]} AND $P{[departamentoDespesa],[t.unidadeCodigo],[:departamentoDespesa]} AND $P{[vinculoCodigo],[t.vinculoCodigo],[:vinculoCodigo]} AND $P{[localTrabalhoCodigo],[t.localTrabalhoCodigo],[:localTrabalhoCodigo]} AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncionalCodigo],[:categoriaFuncionalCodigo]} \n GROUP BY 1, 2 ORDER BY 3";
	}

    public String getCausaCodigo() {
        return causaCodigo;
    }

    public String getNome() {
        return nome;
    }

    public Long getQuantidade() {
        return quantidade;
    }
}
