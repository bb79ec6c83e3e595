/*
 * Describes one imported AFD header row (PontoAfdCabecalho) for a filtered listing, together with
 * how many of its punch rows (PontoAfdBatidas) have a registro and how many do not. The
 * class-level filter annotations name the parameters a user may fill in. The JPQL strings place
 * each parameter in a $P block beside the header path it tests, so parameter ids, query blocks and
 * the alias "ca" must stay in step. In QUERY_NOME_REP, rows are built by the JPQL constructor
 * expression inside $R, which calls the 12-argument constructor by position. The class has no
 * setters, so that constructor is the only place fields get values.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;

import java.util.Date;

/**
 * Only QUERY_NOME_REP is bound to the filter here, and rootEntityAlias "ca" must match the alias
 * it gives PontoAfdCabecalho. Each parameter id must equal the first bracket of a $P block, and
 * order sets the display sequence from 1 to 10. Only dataHoraImportacao carries a mask with a time
 * part; the other two dates set no mask. ano and mes are typed as String, matching the String
 * values they are compared with.
 */
@FilterConfigType(query = PontoCabecalhoVo.QUERY_NOME_REP, autoFilter = true, rootEntityAlias = "ca")
@FilterConfigParameters(value = {
    @FilterConfigParameter(id = "dataHoraImportacao", fieldClass = Date.class, label = "Dt. Importacao", mask = "dd/MM/yyyy HH:mm", inputType = FilterInputType.CALENDAR, order = 1),
    @FilterConfigParameter(id = "arquivo", fieldClass = String.class, label = "Nome do Arquivo", order = 2),
    @FilterConfigParameter(id = "numeroFabricacaoREP", fieldClass = String.class, label = "Núm. REP", order = 3),
    @FilterConfigParameter(id = "mes", fieldClass = String.class, label = "Mês", order = 4),
    @FilterConfigParameter(id = "ano", fieldClass = String.class, label = "Ano", order = 5),
    @FilterConfigParameter(id = "descricao", fieldClass = String.class, label = "Nome REP", order = 6),
    @FilterConfigParameter(id = "dataInicial", fieldClass = Date.class, label = "Dt. Inicial", inputType = FilterInputType.CALENDAR, order = 7),
    @FilterConfigParameter(id = "dataFinal", fieldClass = Date.class, label = "Dt. Final", inputType = FilterInputType.CALENDAR, order = 8),
    @FilterConfigParameter(id = "pis", fieldClass = String.class, label = "PIS", order = 9),
    @FilterConfigParameter(id = "cpf", fieldClass = String.class, label = "CPF", order = 10)})
public class PontoCabecalhoVo implements Filterable {

  // Projects, in constructor order, the header columns, a REP name and two counts. The REP name
  // comes from RepConfig rows whose numeroDoRep equals the header's numeroFabricacaoREP, whatever
  // their entity, and max collapses several matches into one value. The descricao filter instead
  // tests ca.repConfig.descricao. The two count subqueries split the header's punch rows by
  // whether registro is null: 10 punches with 7 registros set yields 7 and 3. The pis and cpf
  // filters look through the header's punch rows, cpf via the punch's worker documents.
  // :entidadeCodigo sits outside every $P block, so it must always be bound.
  public static final String QUERY_NOME_REP
          = "select    $R{[ca.id], [       "
          + "new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo(           "
          + "ca.id,           "
          + "ca.numeroFabricacaoREP,            "
          + "(select max(re.descricao) from RepConfig re where re.numeroDoRep = ca.numeroFabricacaoREP),            "
          + "ca.dataInicial,           "
          + "ca.dataFinal,           "
          + "ca.dataHoraGeracao,           "
          + "ca.arquivo,            "
          + "ca.ano,           "
          + "ca.mes,           "
          + "ca.dataHoraImportacao,           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is not null           "
          + "),           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is null           "
          + ")       "
          + ")   "
          + "]} from PontoAfdCabecalho as ca "
          + "where ca.entidadeCodigo = :entidadeCodigo "
          + "and $P{[dataHoraImportacao],[ca.dataHoraImportacao],[:dataHoraImportacao]} "
          + "and $P{[numeroFabricacaoREP],[ca.numeroFabricacaoREP],[:numeroFabricacaoREP]} "
          + "and $P{[descricao],[ca.repConfig.descricao],[:descricao]} "
          + "and $P{[arquivo],[ca.arquivo],[:arquivo]} "
          + "and $P{[ano],[ca.ano],[:ano]} "
          + "and $P{[mes],[ca.mes],[:mes]} "
          + "and $P{[dataInicial],[ca.dataInicial],[:dataInicial]} "
          + "and $P{[dataFinal],[ca.dataFinal],[:dataFinal]} "
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM PontoAfdBatidas pb WHERE pb.cabecalho = ca AND $P{[pis],[pb.pis],[(:pis)]})})"
          + "\t )"
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM "
          + "\t\t\t\t\t\tPontoAfdBatidas pb "
          + "\t\t\t\t\t\tjoin pb.trabalhador t  "
          + "\t\t\t\t\t\tWHERE pb.cabecalho = ca AND $P{[cpf],[t.documentosPessoais.cpf],[(:cpf)]})})"
          + "\t )";

  // Same projection and filters as QUERY_NOME_REP, but the outer select is distinct and the REP
  // name subquery is limited to RepConfig rows of the header's own entity. Because it is a scalar
  // subquery using distinct rather than max, it relies on there being at most one distinct
  // description per REP number within an entity.
  public static final String QUERY_NOME_REP_SUB_SELECT
          = "select distinct    $R{[ca.id], [       "
          + "new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo(           "
          + "ca.id,           "
          + "ca.numeroFabricacaoREP,            "
          + "(               "
          + "select distinct r.descricao from RepConfig r                "
          + "where r.numeroDoRep = ca.numeroFabricacaoREP                "
          + "and r.entidadeCodigo = ca.entidadeCodigo            "
          + "),           "
          + "ca.dataInicial,           "
          + "ca.dataFinal,           "
          + "ca.dataHoraGeracao,           "
          + "ca.arquivo,            "
          + "ca.ano,           "
          + "ca.mes,           "
          + "ca.dataHoraImportacao,           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is not null           "
          + "),           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is null           "
          + ")       "
          + ")   "
          + "]} from PontoAfdCabecalho as ca "
          + "where ca.entidadeCodigo = :entidadeCodigo "
          + "and $P{[dataHoraImportacao],[ca.dataHoraImportacao],[:dataHoraImportacao]} "
          + "and $P{[numeroFabricacaoREP],[ca.numeroFabricacaoREP],[:numeroFabricacaoREP]} "
          + "and $P{[descricao],[ca.repConfig.descricao],[:descricao]} "
          + "and $P{[arquivo],[ca.arquivo],[:arquivo]} "
          + "and $P{[ano],[ca.ano],[:ano]} "
          + "and $P{[mes],[ca.mes],[:mes]} "
          + "and $P{[dataInicial],[ca.dataInicial],[:dataInicial]} "
          + "and $P{[dataFinal],[ca.dataFinal],[:dataFinal]} "
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM PontoAfdBatidas pb WHERE pb.cabecalho = ca AND $P{[pis],[pb.pis],[(:pis)]})})"
          + "\t )"
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM "
          + "\t\t\t\t\t\tPontoAfdBatidas pb "
          + "\t\t\t\t\t\tjoin pb.trabalhador t  "
          + "\t\t\t\t\t\tWHERE pb.cabecalho = ca AND $P{[cpf],[t.documentosPessoais.cpf],[(:cpf)]})})"
          + "\t )";

  // Selects the header columns and the two punch counts with no REP name lookup and no descricao
  // filter; every other filter block is the same as in QUERY_NOME_REP.
  public static final String QUERY
          = "select    $R{[ca.id], [       "
          + "new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo(           "
          + "ca.id,           "
          + "ca.numeroFabricacaoREP,            "
          + "ca.dataInicial,           "
          + "ca.dataFinal,           "
          + "ca.dataHoraGeracao,           "
          + "ca.arquivo,            "
          + "ca.ano,           "
          + "ca.mes,           "
          + "ca.dataHoraImportacao,           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is not null           "
          + "),           "
          + "(               "
          + "select count(ba.cabecalhoId) from PontoAfdBatidas ba                "
          + "where ba.cabecalhoId = ca.id                "
          + "and ba.registro is null           "
          + ")       "
          + ")   "
          + "]} "
          + "from PontoAfdCabecalho ca "
          + "where ca.entidadeCodigo = :entidadeCodigo "
          + "and $P{[dataHoraImportacao],[ca.dataHoraImportacao],[:dataHoraImportacao]}"
          + "and $P{[numeroFabricacaoREP],[ca.numeroFabricacaoREP],[:numeroFabricacaoREP]}"
          + "and $P{[arquivo],[ca.arquivo],[:arquivo]} "
          + "and $P{[ano],[ca.ano],[:ano]} "
          + "and $P{[mes],[ca.mes],[:mes]} "
          + "and $P{[dataInicial],[ca.dataInicial],[:dataInicial]} "
          + "and $P{[dataFinal],[ca.dataFinal],[:dataFinal]} "
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM PontoAfdBatidas pb WHERE pb.cabecalho = ca AND $P{[pis],[pb.pis],[(:pis)]})})"
          + "\t )"
          + "and ("
          + "\t\t($E{(SELECT 'S' FROM "
          + "\t\t\t\t\t\tPontoAfdBatidas pb "
          + "\t\t\t\t\t\tjoin pb.trabalhador t  "
          + "\t\t\t\t\t\tWHERE pb.cabecalho = ca AND $P{[cpf],[t.documentosPessoais.cpf],[(:cpf)]})})"
          + "\t )";

  // Header key; ca.id also appears by itself as the first bracket of each $R block.
  private Integer id;
  private String numeroFabricacaoREP;
  // Filled only from the RepConfig subquery, so it is null when no RepConfig row has a matching
  // numeroDoRep (in QUERY_NOME_REP_SUB_SELECT, also within the same entity).
  private String nomeREP;
  private Date dataInicial;
  private Date dataFinal;
  private Date dataHoraGeracao;
  private String arquivo;
  // Year and month are kept as String, like the ano and mes filter parameters declared on the
  // class.
  private String ano;
  private String mes;
  private Date dataHoraImportacao;
  // Count of this header's PontoAfdBatidas rows with a non-null registro; JPQL count yields Long,
  // so the constructor parameter must be Long to accept it.
  private Long totalImportado;
  // Count of the same rows with a null registro; totalImportado plus this value gives the header's
  // total punch rows.
  private Long totalNaoImportado;

  // Parameter order and types must match the constructor expressions in QUERY_NOME_REP and
  // QUERY_NOME_REP_SUB_SELECT exactly, since JPQL passes selected values by position. Reordering
  // same-typed parameters, such as the four Dates, would swap their values without any error.
  public PontoCabecalhoVo(Integer id, String numeroFabricacaoREP, String nomeREP, Date dataInicial, Date dataFinal, Date dataHoraGeracao, String arquivo, String ano, String mes, 
		  Date dataHoraImportacao, Long totalImportado, Long totalNaoImportado) {
    this.id = id;
    this.numeroFabricacaoREP = numeroFabricacaoREP;
    this.nomeREP = nomeREP;
    this.dataInicial = dataInicial;
    this.dataFinal = dataFinal;
    this.dataHoraGeracao = dataHoraGeracao;
    this.arquivo = arquivo;
    this.ano = ano;
    this.mes = mes;
    this.dataHoraImportacao = dataHoraImportacao;
    this.totalImportado = totalImportado;
    this.totalNaoImportado = totalNaoImportado;
  }

  // Matches the constructor expression in QUERY, which selects no REP name, so nomeREP stays null.
  public PontoCabecalhoVo(Integer id, String numeroFabricacaoREP, Date dataInicial, Date dataFinal, Date dataHoraGeracao, String arquivo, String ano, String mes,
		  Date dataHoraImportacao, Long totalImportado, Long totalNaoImportado) {
    this(id, numeroFabricacaoREP, null, dataInicial, dataFinal, dataHoraGeracao, arquivo, ano, mes, dataHoraImportacao, totalImportado, totalNaoImportado);
  }

  // Leaves every field null, and with no setters nothing shown here fills them afterwards.
  public PontoCabecalhoVo() {
  }

  public Integer getId() {
    return id;
  }

  public String getNumeroFabricacaoREP() {
    return numeroFabricacaoREP;
  }

  public String getNomeREP() {
    return nomeREP;
  }

  public Date getDataInicial() {
    return dataInicial;
  }

  public Date getDataFinal() {
    return dataFinal;
  }

  public Date getDataHoraGeracao() {
    return dataHoraGeracao;
  }

  public String getArquivo() {
    return arquivo;
  }

  public String getAno() {
    return ano;
  }

  public String getMes() {
    return mes;
  }

  public Date getDataHoraImportacao() {
    return dataHoraImportacao;
  }

  public Long getTotalImportado() {
    return totalImportado;
  }

  public Long getTotalNaoImportado() {
    return totalNaoImportado;
  }

  /**
   * The header's id keys the row in the grid, so a reloaded page finds the same selection.
   */
  @Override
  public String getItemId() {
    return String.valueOf(id);
  }

  @Override
  public String getItemLabel() {
    return arquivo;
  }

}
