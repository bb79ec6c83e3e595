/*
 * Describes the filter form used to choose the workers whose pay slips are printed. Each annotated
 * field becomes one filter input with its label, input type and match condition, and the
 * class-level query is the JPQL those filters narrow. No getters or setters are declared; the
 * fields act as configuration through their annotations.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Salario;

import java.util.Date;

@FilterConfigType(query = ImpressaoHoleriteVO.FIND_TRABALHADORES)
public class ImpressaoHoleriteVO {

	/**
	 * Each $P{[field],[path],[:param]} block pairs a field name of this class with the query path
	 * and the named parameter it filters on, for example trabalhadorNome with t.nome and :nome.
	 * The entidadeCodigo condition sits outside any block, so it must always be bound. The LEFT
	 * JOIN on contaList keeps workers without accounts, but a worker with several accounts yields
	 * one row per account.
	 */
	public static final String FIND_TRABALHADORES = "SELECT t AS trabalhador, r AS referencia FROM Bases b JOIN b.trabalhador t JOIN b.referencia r LEFT JOIN t.contaList c WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} AND $P{[matricula],[t.matricula],[:matricula]} AND $P{[contrato],[t.contrato],[:contrato]} AND $P{[trabalhadorNome],[t.nome],[:nome]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} AND $P{[dataDemissao],[t.dataDemissao],[:dataDemissao]} AND $P{[divisaoCodigo],[t.divisao.divisaoPK.codigo],[:divisaoCodigo]} AND $P{[divisaoNome],[t.divisao.nome],[:divisaoNome]} AND $P{[subdivisaoCodigo],[b.subdivisao.subdivisaoPK.codigo],[:subdivisaoCodigo]} AND $P{[subdivisaoNome],[b.subdivisao.nome],[:subdivisaoNome]} AND $P{[unidadeCodigo],[t.unidade.codigo],[:unidadeCodigo]} AND $P{[unidadeNome],[t.unidade.nome],[:unidadeNome]} AND $P{[localTrabalhoCodigo],[t.localTrabalho.localTrabalhoPK.codigo],[:localTrabalhoCodigo]} AND $P{[localTrabalhoNome],[t.localTrabalho.nome],[:localTrabalhoNome]} AND $P{[cargoCodigo],[t.cargoAtual.cargoPK.codigo],[:cargoCodigo]} AND $P{[cargoNome],[t.cargoAtual.nome],[:cargoNome]} AND $P{[banco],[c.banco],[:banco]} AND $P{[salario],[b.salario],[:salario]} AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} AND $P{[dataCredito],[b.dataCredito],[:dataCredito]} ";
	
	@FilterConfig(label = "Registro")
	private String registro;

	/**
	 * matricula and contrato are primitive int and short, so they default to 0 instead of null.
	 */
	@FilterConfig(label = "Matrícula", inputType = FilterInputType.NUMBER)
	private int matricula;

	@FilterConfig(label = "Contrato", inputType = FilterInputType.NUMBER)
	private short contrato;

	@FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
	private String trabalhadorNome;

	@FilterConfig(label = "Data Admissão", inputType = FilterInputType.CALENDAR)
	private Date dataAdmissao;

	@FilterConfig(label = "Data Demissão", inputType = FilterInputType.CALENDAR)
	private Date dataDemissao;

	@FilterConfig(label = "Divisão Código")
	private String divisaoCodigo;

	@FilterConfig(label = "Divisão Nome", condition = FilterCondition.COMECE)
	private String divisaoNome;

	@FilterConfig(label = "Subdivisão Código")
	private String subdivisaoCodigo;

	@FilterConfig(label = "Subdivisão Nome", condition = FilterCondition.COMECE)
	private String subdivisaoNome;

	@FilterConfig(label = "Unidade Código")
	private String unidadeCodigo;

	@FilterConfig(label = "Unidade Nome", condition = FilterCondition.COMECE)
	private String unidadeNome;

	@FilterConfig(label = "Local Trabalho Código")
	private String localTrabalhoCodigo;

	@FilterConfig(label = "Local Trabalho Nome", condition = FilterCondition.COMECE)
	private String localTrabalhoNome;

	@FilterConfig(label = "Cargo Código")
	private String cargoCodigo;

	@FilterConfig(label = "Cargo Nome", condition = FilterCondition.COMECE)
	private String cargoNome;

	/**
	 * The autocomplete query matches a bank whose nome starts with the typed text or whose codigo
	 * equals it exactly.
	 */
	@FilterConfig(label = "Banco", blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE)
	@FilterConfigSelect(query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = :param)")
	private Banco banco;

	/**
	 * Salary lookup is case-insensitive, matches the typed text anywhere in nome, is limited to
	 * the current entity through :entidadeCodigo, and is ordered by nome.
	 */
	@FilterConfig(label = "Sálario", blockCondition = true, inputType = FilterInputType.AUTO_COMPLETE)
	@FilterConfigSelect(query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome")
	private Salario salario;

	@FilterConfig(label = "Data Pagamento", inputType = FilterInputType.CALENDAR)
	private Date dataPagamento;

	@FilterConfig(label = "Data Crédito", inputType = FilterInputType.CALENDAR)
	private Date dataCredito;

}
