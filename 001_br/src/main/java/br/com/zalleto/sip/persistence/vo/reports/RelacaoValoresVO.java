/*
 * Holds one read-only row of a payroll values report and the JPQL text that produces it. Each
 * query walks from a `Referencia` (filtered by entity, year, month and reference type) through its
 * bases to the worker, organisational units, bank account, salary reference and workplace, and
 * builds one instance per resulting row with a `SELECT NEW` constructor expression. The
 * class-level annotation describes the user-facing filter fields, and each
 * `$P{[id],[path],[:param]}` token in the `WHERE` text pairs one of those ids with the JPQL path
 * it restricts and the named parameter it binds. Callers pick the bank-data variant either by
 * concatenating `SELECT`, one bank fragment and `FROM`, or by using one of the two prebuilt
 * strings.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Banco;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Each entry declares one filter field by id, label, input widget and value class. AUTO_COMPLETE
 * entries also carry a lookup query in which `:param` is the typed text and `:entidadeCodigo`
 * scopes results to the current entity. The chosen entity object is later compared against a join
 * alias, for example `[d]` for `divisaoCodigo`. Only the first five entries set `order`. Example:
 * typing "ana" for `nomeTrabalhador` matches any active worker (situacao '1') whose matricula,
 * registro and lower-cased name, concatenated and lower-cased, contain "ana".
 */
@FilterConfigParameters({
    // `inputType` and `fieldClass` are set independently. `registro` takes a number widget but
    // declares String, while `matricula` and `contrato` declare Integer and Short, which are the
    // same types the constructor receives.
    @FilterConfigParameter(id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, fieldClass = String.class, order = 1),
    @FilterConfigParameter(id = "matricula", label = "Matricula", inputType = FilterInputType.NUMBER, fieldClass = Integer.class, order = 2),
    @FilterConfigParameter(id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, fieldClass = Short.class, order = 3),
    @FilterConfigParameter(fieldClass = Trabalhador.class, id = "nomeTrabalhador", label = "Nome", query = "SELECT t FROM Trabalhador t WHERE concat(t.matricula, t.trabalhadorPK.registro, lower(t.nome)) LIKE lower('%'||:param||'%') AND t.situacao = '1' AND t.trabalhadorPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE, order = 4),
    @FilterConfigParameter(id = "dataNascimento", label = "Dt. Nascimento", inputType = FilterInputType.CALENDAR, fieldClass = Date.class, order = 5),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisaoCodigo", label = "Divisão", query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(id = "divisaoNome", label = "Nome Divisão", inputType = FilterInputType.NUMBER, fieldClass = String.class),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisaoCodigo", label = "Subdivisão", query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(id = "subdivisaoNome", label = "Nome Subdivisão", inputType = FilterInputType.NUMBER, fieldClass = String.class),
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculoCodigo", label = "Vínculo", query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(id = "vinculoNome", label = "Vínculo Nome", inputType = FilterInputType.NUMBER, fieldClass = String.class),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidadeNome", label = "Nome Unidade", query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = "Cargo", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Cargo.class, id = "cargoNome", label = "Cargo Nome", query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = CategoriaFuncional.class, id = "categoriaFuncionalCodigo", label = "Cat. Funcional", query = "SELECT c FROM CategoriaFuncional c where UPPER(c.nome) LIKE UPPER('%'||:param||'%') AND c.categoriaFuncionalPK.entidade = :entidadeCodigo ORDER BY c.nome", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalhoCodigo", label = "Local de Trabalho", query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(id = "localTrabalhoNome", label = "Nome Local de Trabalho", inputType = FilterInputType.NUMBER, fieldClass = String.class),
    @FilterConfigParameter(id = "proventos", label = "Proventos", inputType = FilterInputType.NUMBER, fieldClass = Double.class),
    @FilterConfigParameter(id = "liquido", label = "Líquido", inputType = FilterInputType.NUMBER, fieldClass = Double.class),
    @FilterConfigParameter(fieldClass = Banco.class, id = "codigoBanco", label = "Banco", query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = CAST(:param AS string))", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = String.class, id = "agenciaCodigo", label = "Agência", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "contaCodigo", label = "Conta", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "tipoConta", label = "Tipo Conta", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Salario.class, id = "referenciaSalarial", label = "Cód. Ref. Salarial", query = "SELECT s FROM Salario s WHERE UPPER(s.nome) LIKE UPPER('%'||:param||'%') AND s.salarioPK.entidade = :entidadeCodigo ORDER BY s.nome", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "valorSalario", label = "Valor. Ref. Salarial", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeSalario", label = "Nome. Ref. Salarial", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = Banco.class, id = "codigoOutroBanco", label = "Outro Banco", query = "SELECT b FROM Banco b WHERE (b.nome LIKE :param||'%') OR (b.codigo = CAST(:param AS string))", inputType = FilterInputType.AUTO_COMPLETE),
    @FilterConfigParameter(fieldClass = String.class, id = "dataPagamento", label = "Data Pagamento", inputType = FilterInputType.CALENDAR)
})
public class RelacaoValoresVO {

  // Opens the constructor call. It must be followed by exactly one bank fragment and then FROM, so
  // that 13 + 6 + 7 = 26 arguments reach the constructor.
  public static final String SELECT = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO( \n"
          + "t.matricula, t.contrato, t.nome, d.divisaoPK.codigo, s.subdivisaoPK.codigo, \n"
          + "b.vinculoCodigo, u.departamentoDespesa, c.cargoPK.codigo, d.nome, s.nome, v.nome, u.nome, c.nome, \n";
  // Supplies constructor positions 14 to 19 from the joined account `ct`. The leading space and
  // trailing comma let it sit between `SELECT` and `FROM` without further punctuation.
  public static final String DADOS_BANCARIOS = " ct.banco.codigo, ct.agenciaCodigo, ct.agenciaDigitoVerificador, \n"
          + "ct.contaCodigo, ct.contaDigitoVerificador, ct.outroBanco.codigo, \n";
  // Keeps positions 14 to 19 filled with six String-typed nulls, so the same 26-argument
  // constructor still matches when bank data is not wanted. A bare null would carry no type for
  // the constructor lookup.
  public static final String SEM_DADOS_BANCARIOS = "cast(null as string) AS banco, cast(null as string) AS agencia, \n"
          + "cast(null as string) AS dvAgencia, cast(null as string) AS conta, \n"
          + "cast(null as string) AS dvConta, \n"
          + "cast(null as string) AS outroBanco, \n";
  // Finishes the argument list with the money totals, workplace and salary columns, then declares
  // every join. All joins are LEFT, so a base with no division, unit or account still yields a row
  // with nulls in those positions. The `t.contaList ct` join is present whichever bank fragment
  // was chosen. A worker with two accounts therefore produces two rows even with
  // `SEM_DADOS_BANCARIOS`, and the `ct` filters below still apply. `:tipoReferencia` is used with
  // IN, so it takes a collection of types.
  public static final String FROM = " b.totalProventos, b.totalDescontos, b.liquido, lt.localTrabalhoPK.codigo, rs.salarioPK.codigo, lt.nome, rs.nome) \n"
          + "FROM Referencia r \n"
          + "LEFT JOIN r.basesList b \n"
          + "LEFT JOIN b.trabalhador t \n"
          + "LEFT JOIN b.divisao d \n"
          + "LEFT JOIN b.subdivisao s \n"
          + "LEFT JOIN b.vinculo v \n"
          + "LEFT JOIN b.cargo c \n"
          + "LEFT JOIN b.unidade u \n"
          + "LEFT JOIN t.contaList ct \n"
          + "LEFT JOIN b.salario rs \n"
          + "LEFT JOIN b.localTrabalho lt \n"
          + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
          + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo IN (:tipoReferencia) \n"
          + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
          + "AND $P{[matricula],[t.matricula],[:matricula]} "
          + "AND $P{[contrato],[t.contrato],[:contrato]} "
          + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
          + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
          + "AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} "
          + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
          + "AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
          + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
          + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} "
          + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
          + "AND $P{[salario],[s.valor],[:salario]} "
          + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
          + "AND $P{[unidadeNome],[u],[:unidadeNome]} "
          + "AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} "
          + "AND $P{[cargoNome],[c],[:cargoNome]} "
          + "AND $P{[localTrabalhoCodigo],[lt],[:localTrabalhoCodigo]} "
          + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
          + "AND $P{[proventos],[b.totalProventos],[:proventos]} "
          + "AND $P{[liquido],[b.liquido],[:liquido]} "
          + "AND $P{[codigoBanco],[ct.banco],[:codigoBanco]} "
          + "AND $P{[agenciaCodigo],[ct.agenciaCodigo],[:agenciaCodigo]} "
          + "AND $P{[contaCodigo],[ct.contaCodigo],[:contaCodigo]} "
          + "AND $P{[tipoConta],[ct.tipo],[:tipoConta]} "
          + "AND $P{[referenciaSalarial],[rs],[:referenciaSalarial]} "
          + "AND $P{[valorSalario],[rs.valor],[:valorSalario]} "
          + "AND $P{[nomeSalario],[rs.nome],[:nomeSalario]} "
          + "AND $P{[codigoOutroBanco],[ct.outroBanco],[:codigoOutroBanco]} "
          + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} "
          + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} ";

  // Textually equal to `SELECT + DADOS_BANCARIOS + FROM`, written out whole. Any change to a join,
  // column or filter token must be repeated here, in `SELECT_SEM_DADOS_BANCARIOS` and in the
  // fragments, or the variants diverge.
  public static final String SELECT_COM_DADOS_BANCARIOS = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO( \n"
          + "t.matricula, t.contrato, t.nome, d.divisaoPK.codigo, s.subdivisaoPK.codigo, \n"
          + "b.vinculoCodigo, u.departamentoDespesa, c.cargoPK.codigo, d.nome, s.nome, v.nome, u.nome, c.nome, \n"
          + " ct.banco.codigo, ct.agenciaCodigo, ct.agenciaDigitoVerificador, \n"
          + "ct.contaCodigo, ct.contaDigitoVerificador, ct.outroBanco.codigo, \n"
          + " b.totalProventos, b.totalDescontos, b.liquido, lt.localTrabalhoPK.codigo, rs.salarioPK.codigo, lt.nome, rs.nome) \n"
          + "FROM Referencia r \n"
          + "LEFT JOIN r.basesList b \n"
          + "LEFT JOIN b.trabalhador t \n"
          + "LEFT JOIN b.divisao d \n"
          + "LEFT JOIN b.subdivisao s \n"
          + "LEFT JOIN b.vinculo v \n"
          + "LEFT JOIN b.cargo c \n"
          + "LEFT JOIN b.unidade u \n"
          + "LEFT JOIN t.contaList ct \n"
          + "LEFT JOIN b.salario rs \n"
          + "LEFT JOIN b.localTrabalho lt \n"
          + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
          + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo IN (:tipoReferencia) \n"
          + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
          + "AND $P{[matricula],[t.matricula],[:matricula]} "
          + "AND $P{[contrato],[t.contrato],[:contrato]} "
          + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
          + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
          + "AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} "
          + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
          + "AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
          + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
          + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} "
          + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
          + "AND $P{[salario],[s.valor],[:salario]} "
          + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
          + "AND $P{[unidadeNome],[u],[:unidadeNome]} "
          + "AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} "
          + "AND $P{[cargoNome],[c],[:cargoNome]} "
          + "AND $P{[localTrabalhoCodigo],[lt],[:localTrabalhoCodigo]} "
          + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
          + "AND $P{[proventos],[b.totalProventos],[:proventos]} "
          + "AND $P{[liquido],[b.liquido],[:liquido]} "
          + "AND $P{[codigoBanco],[ct.banco],[:codigoBanco]} "
          + "AND $P{[agenciaCodigo],[ct.agenciaCodigo],[:agenciaCodigo]} "
          + "AND $P{[contaCodigo],[ct.contaCodigo],[:contaCodigo]} "
          + "AND $P{[tipoConta],[ct.tipo],[:tipoConta]} "
          + "AND $P{[referenciaSalarial],[rs],[:referenciaSalarial]} "
          + "AND $P{[valorSalario],[rs.valor],[:valorSalario]} "
          + "AND $P{[nomeSalario],[rs.nome],[:nomeSalario]} "
          + "AND $P{[codigoOutroBanco],[ct.outroBanco],[:codigoOutroBanco]} "
          + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} "
          + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} ";

  // Textually equal to `SELECT + SEM_DADOS_BANCARIOS + FROM`. It differs from
  // `SELECT_COM_DADOS_BANCARIOS` only in the six bank columns, and has the same joins and the same
  // filter tokens.
  public static final String SELECT_SEM_DADOS_BANCARIOS = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoValoresVO( \n"
          + "t.matricula, t.contrato, t.nome, d.divisaoPK.codigo, s.subdivisaoPK.codigo, \n"
          + "b.vinculoCodigo, u.departamentoDespesa, c.cargoPK.codigo, d.nome, s.nome, v.nome, u.nome, c.nome, \n"
          + "cast(null as string) AS banco, cast(null as string) AS agencia, \n"
          + "cast(null as string) AS dvAgencia, cast(null as string) AS conta, \n"
          + "cast(null as string) AS dvConta, \n"
          + "cast(null as string) AS outroBanco, \n"
          + " b.totalProventos, b.totalDescontos, b.liquido, lt.localTrabalhoPK.codigo, rs.salarioPK.codigo, lt.nome, rs.nome) \n"
          + "FROM Referencia r \n"
          + "LEFT JOIN r.basesList b \n"
          + "LEFT JOIN b.trabalhador t \n"
          + "LEFT JOIN b.divisao d \n"
          + "LEFT JOIN b.subdivisao s \n"
          + "LEFT JOIN b.vinculo v \n"
          + "LEFT JOIN b.cargo c \n"
          + "LEFT JOIN b.unidade u \n"
          + "LEFT JOIN t.contaList ct \n"
          + "LEFT JOIN b.salario rs \n"
          + "LEFT JOIN b.localTrabalho lt \n"
          + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
          + "AND r.ano = :ano AND r.mesCodigo = :mes AND r.tipo IN (:tipoReferencia) \n"
          + "AND $P{[registro],[t.trabalhadorPK.registro],[:registro]} "
          + "AND $P{[matricula],[t.matricula],[:matricula]} "
          + "AND $P{[contrato],[t.contrato],[:contrato]} "
          + "AND $P{[nomeTrabalhador],[t],[:nomeTrabalhador]} "
          + "AND $P{[dataNascimento],[t.dataNascimento],[:dataNascimento]} "
          + "AND $P{[divisaoCodigo],[d],[:divisaoCodigo]} "
          + "AND $P{[divisaoNome],[d.nome],[:divisaoNome]} "
          + "AND $P{[subdivisaoCodigo],[s],[:subdivisaoCodigo]} "
          + "AND $P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} "
          + "AND $P{[vinculoCodigo],[v],[:vinculoCodigo]} "
          + "AND $P{[vinculoNome],[v.nome],[:vinculoNome]} "
          + "AND $P{[salario],[s.valor],[:salario]} "
          + "AND $P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} "
          + "AND $P{[unidadeNome],[u],[:unidadeNome]} "
          + "AND $P{[cargoCodigo],[c.cargoPK.codigo],[:cargoCodigo]} "
          + "AND $P{[cargoNome],[c],[:cargoNome]} "
          + "AND $P{[localTrabalhoCodigo],[lt],[:localTrabalhoCodigo]} "
          + "AND $P{[localTrabalhoNome],[lt.nome],[:localTrabalhoNome]} "
          + "AND $P{[proventos],[b.totalProventos],[:proventos]} "
          + "AND $P{[liquido],[b.liquido],[:liquido]} "
          + "AND $P{[codigoBanco],[ct.banco],[:codigoBanco]} "
          + "AND $P{[agenciaCodigo],[ct.agenciaCodigo],[:agenciaCodigo]} "
          + "AND $P{[contaCodigo],[ct.contaCodigo],[:contaCodigo]} "
          + "AND $P{[tipoConta],[ct.tipo],[:tipoConta]} "
          + "AND $P{[referenciaSalarial],[rs],[:referenciaSalarial]} "
          + "AND $P{[valorSalario],[rs.valor],[:valorSalario]} "
          + "AND $P{[nomeSalario],[rs.nome],[:nomeSalario]} "
          + "AND $P{[codigoOutroBanco],[ct.outroBanco],[:codigoOutroBanco]} "
          + "AND $P{[dataPagamento],[r.dataPagamento],[:dataPagamento]} "
          + "AND $P{[categoriaFuncionalCodigo],[t.categoriaFuncional],[:categoriaFuncionalCodigo]} ";

  // All fields are final and have no setters, so an instance is fixed once the query builds it.
  // Any field can be null when its LEFT JOIN finds no row or when the no-bank variant is used.
  private final Integer matricula;
  private final Short contrato;
  private final String nomeTrabalhador;
  private final String divisaoCodigo;
  private final String subdivisaoCodigo;
  // Comes from the base column `b.vinculoCodigo`, not from the joined `Vinculo`. It can therefore
  // be set while `vinculoNome`, read from `v.nome`, is null.
  private final String vinculoCodigo;
  // Read from the joined unit `u`, the same join that supplies `unidadeNome`, so both are null
  // together when the base has no unit.
  private final String departamentoDespesa;
  private final String cargoCodigo;
  private final String divisaoNome;
  private final String subdivisaoNome;
  private final String vinculoNome;
  private final String unidadeNome;
  private final String cargoNome;
  // The first of six account fields. All six are null on every row built by the no-bank variant,
  // and also on rows whose worker has no account.
  private final String codigoBanco;
  private final String agenciaCodigo;
  private final String agenciaDigitoVerificador;
  private final String contaCodigo;
  private final String contaDigitoVerificador;
  private final String codigoOutroBanco;
  // Monetary totals are carried as Double straight from the base row. They are not rounded or
  // derived in this class.
  private final Double totalProventos;
  private final Double totalDescontos;
  private final Double liquido;
  // The workplace and salary codes come from the primary keys of `lt` and `rs`, and their names
  // come from the same joins. Each code/name pair is null together when its join misses.
  private final String localTrabalhoCodigo;
  private final String salarioCodigo;
  private final String localTrabalhoNome;
  private final String salarioNome;

  // Column order must match the SELECT NEW list exactly: matricula, contrato, nome, the five
  // codes, the five names, six bank columns, totalProventos, totalDescontos and liquido, then the
  // workplace and salary codes and the workplace and salary names. JPQL
  // binds constructor arguments by position and type, so inserting, removing or reordering a
  // parameter here breaks every query string in this class at runtime, not at compile time.
  public RelacaoValoresVO(
          final Integer matricula,
          final Short contrato,
          final String nomeTrabalhador,
          final String divisaoCodigo,
          final String subdivisaoCodigo,
          final String vinculoCodigo,
          final String departamentoDespesa,
          final String cargoCodigo,
          final String divisaoNome,
          final String subdivisaoNome,
          final String vinculoNome,
          final String unidadeNome,
          final String cargoNome,
          final String codigoBanco,
          final String agenciaCodigo,
          final String agenciaDigitoVerificador,
          final String contaCodigo,
          final String contaDigitoVerificador,
          final String codigoOutroBanco,
          final Double totalProventos,
          final Double totalDescontos,
          final Double liquido,
          final String localTrabalhoCodigo,
          final String salarioCodigo,
          final String localTrabalhoNome,
          final String salarioNome) {
    // Plain positional assignment with no defaults, checks or conversions. Whatever the query
    // yields at each position, null included, is stored as is.
    this.matricula = matricula;
    this.contrato = contrato;
    this.nomeTrabalhador = nomeTrabalhador;
    this.divisaoCodigo = divisaoCodigo;
    this.subdivisaoCodigo = subdivisaoCodigo;
    this.vinculoCodigo = vinculoCodigo;
    this.departamentoDespesa = departamentoDespesa;
    this.cargoCodigo = cargoCodigo;
    this.divisaoNome = divisaoNome;
    this.subdivisaoNome = subdivisaoNome;
    this.vinculoNome = vinculoNome;
    this.unidadeNome = unidadeNome;
    this.cargoNome = cargoNome;
    // Receives either `ct.banco.codigo` or a typed null, depending on which fragment filled
    // position 14.
    this.codigoBanco = codigoBanco;
    this.agenciaCodigo = agenciaCodigo;
    this.agenciaDigitoVerificador = agenciaDigitoVerificador;
    this.contaCodigo = contaCodigo;
    this.contaDigitoVerificador = contaDigitoVerificador;
    this.codigoOutroBanco = codigoOutroBanco;
    // Position 20 of the argument list, and the first column after the bank block in both
    // variants.
    this.totalProventos = totalProventos;
    this.totalDescontos = totalDescontos;
    this.liquido = liquido;
    this.localTrabalhoCodigo = localTrabalhoCodigo;
    this.salarioCodigo = salarioCodigo;
    this.localTrabalhoNome = localTrabalhoNome;
    this.salarioNome = salarioNome;
  }

  // Null when the reference has no base row, since `b` and `t` are LEFT JOINed from `Referencia`.
  public Integer getMatricula() {
    return matricula;
  }

  // Short as selected from `t.contrato`, matching the Short class declared for the `contrato`
  // filter.
  public Short getContrato() {
    return contrato;
  }

  // The worker's name from `t.nome`. The `nomeTrabalhador` filter compares the whole worker entity
  // `t`, not this string.
  public String getNomeTrabalhador() {
    return nomeTrabalhador;
  }

  // The division code from the key of `d`. The `divisaoCodigo` filter matches the division entity
  // picked by its lookup query.
  public String getDivisaoCodigo() {
    return divisaoCodigo;
  }

  public String getSubdivisaoCodigo() {
    return subdivisaoCodigo;
  }

  // Returns the base's own code, which stays set even when no `Vinculo` row joins.
  public String getVinculoCodigo() {
    return vinculoCodigo;
  }

  // Read from the joined unit. The `departamentoDespesa` filter compares this same path,
  // `u.departamentoDespesa`.
  public String getDepartamentoDespesa() {
    return departamentoDespesa;
  }

  public String getCargoCodigo() {
    return cargoCodigo;
  }

  public String getDivisaoNome() {
    return divisaoNome;
  }

  public String getSubdivisaoNome() {
    return subdivisaoNome;
  }

  public String getVinculoNome() {
    return vinculoNome;
  }

  // The unit name from `u.nome`. The `unidadeNome` lookup only offers units whose year equals the
  // current year.
  public String getUnidadeNome() {
    return unidadeNome;
  }

  public String getCargoNome() {
    return cargoNome;
  }

  // Null on every row of the no-bank variant, regardless of the worker's accounts.
  public String getCodigoBanco() {
    return codigoBanco;
  }

  public String getAgenciaCodigo() {
    return agenciaCodigo;
  }

  // Kept apart from `agenciaCodigo` because the query selects the branch number and its check
  // digit as two columns.
  public String getAgenciaDigitoVerificador() {
    return agenciaDigitoVerificador;
  }

  public String getContaCodigo() {
    return contaCodigo;
  }

  // Like the agency pair, the account check digit is a separate selected column,
  // `ct.contaDigitoVerificador`.
  public String getContaDigitoVerificador() {
    return contaDigitoVerificador;
  }

  // Read through `ct.outroBanco.codigo` in the bank variant, and null in the no-bank variant.
  public String getCodigoOutroBanco() {
    return codigoOutroBanco;
  }

  // Value of `b.totalProventos`, the same path the `proventos` filter restricts.
  public Double getTotalProventos() {
    return totalProventos;
  }

  // Value of `b.totalDescontos`, which no filter token restricts.
  public Double getTotalDescontos() {
    return totalDescontos;
  }

  // Returned as stored in `b.liquido`. It is not recomputed here from `totalProventos` minus
  // `totalDescontos`, so it shows whatever the base row holds.
  public Double getLiquido() {
    return liquido;
  }

  // From the key of `lt`. The `localTrabalhoCodigo` filter compares the whole workplace entity, so
  // this code follows the selection.
  public String getLocalTrabalhoCodigo() {
    return localTrabalhoCodigo;
  }

  // From `rs.salarioPK.codigo`, the salary reference joined through `b.salario`, not through the
  // worker.
  public String getSalarioCodigo() {
    return salarioCodigo;
  }

  // The workplace name from `lt.nome`, the same path as the `localTrabalhoNome` filter.
  public String getLocalTrabalhoNome() {
    return localTrabalhoNome;
  }

  // The last constructor argument, read from `rs.nome`. It is null when the base has no salary
  // reference.
  public String getSalarioNome() {
    return salarioNome;
  }
}
