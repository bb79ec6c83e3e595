/*
 * One worker in the Itaú account-opening report and file, built by constructor expression in the
 * order of the fields below. The filter parameters are the $P markers of the service's queries.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.UF;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Each id names a field of this class, and order numbers the six filters from registro at 1 to
 * unidadeCodigo at 6.
 */
@FilterConfigParameters({
    // The code filters use a NUMBER input. dataAdmissao alone uses a calendar input with an
    // interval condition, so it filters by a date range rather than a single value.
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
    @FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Data Admissão", inputType = FilterInputType.CALENDAR, condition = FilterCondition.INTERVALO, order = 2),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", inputType = FilterInputType.NUMBER, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", inputType = FilterInputType.NUMBER, order = 5),
    @FilterConfigParameter(fieldClass = Integer.class, id = "unidadeCodigo", label = "Unidade", inputType = FilterInputType.NUMBER, order = 6)
})
@Getter
@AllArgsConstructor
public class RelatorioArquivoAberturaContaItauVO {

    // @AllArgsConstructor builds the constructor from the fields in declaration order, so this
    // order is the argument order every constructor expression must follow; moving a field breaks
    // those expressions, and swapping two fields of the same type still compiles but misplaces
    // data.
    private final String divisaoCodigo;
    private final String subdivisaoCodigo;
    /**
     * Expense department (departamentoDespesa) of the worker's unit.
     */
    private final String unidadeCodigo;
    private final String registro;
    private final String nome;
    private final String cpf;
    private final Date dataNascimento;
    private final String rnCidade;
    private final Character estadoCivil;
    private final String nomePai;
    private final String nomeMae;
    private final Sexo sexo;
    private final String rg;
    private final String orgaoEmissor;
    private final UF ufRg;
    private final Date dataEmissaoRg;
    private final String cargoIrCodigo;
    private final Date dataAdmissao;
    private final String logradouro;
    private final String bairro;
    private final String cidade;
    private final UF uf;
    private final String cep;
    private final String telefone;
    private final String email;
    private final UF rnUf;
    private final String nomeConjuge;
    private final String codigoCargo;
    private final CargoNatureza cargoNatureza;
    private final String nacionalidade;
    // numero and complemento come after the cargo and nationality fields, not beside logradouro,
    // so the address arguments are split apart in the constructor; the select must keep that same
    // split.
    private final String numero;
    private final String complemento;
    private final String vinculoCodigo;
    private final String vinculoRais;
    private final String nomeAbreviado;
    private final Double valor;
    private final Short qtdConta;
}
