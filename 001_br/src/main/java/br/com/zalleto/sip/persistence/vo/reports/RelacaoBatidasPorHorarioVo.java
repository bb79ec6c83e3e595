/*
 * Defines one row of a report that compares each worker's daily clock punches with the schedule
 * for that day, along with the filters and JPQL used to fetch those rows. The class annotation
 * declares the user-selectable filters, and QUERY_FILTER holds a placeholder for each of them.
 * buildQueryBy joins QUERY, the punch-type conditions, those placeholders and an ORDER BY into one
 * JPQL string. The query's SELECT NEW clause calls the constructor, so each result row arrives
 * already built, with out-of-tolerance punches wrapped in bold tags and the scheduled hours
 * flattened into one text column.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoSalario;
import br.com.zalleto.sip.persistence.entity.Unidade;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@FilterConfigParameters({
  // The auto-complete queries match the typed text anywhere in code followed by name, and only
  // within the current entidadeCodigo. The Vinculo query compares without UPPER, while divisao,
  // subdivisao and localTrabalho compare case-insensitively. The Unidade query matches on name
  // alone and only returns unidades whose ano equals the current year.
  @FilterConfigParameter(
      fieldClass = Vinculo.class,
      id = "vinculo",
      label = "Vinculo",
      inputType = FilterInputType.AUTO_COMPLETE,
      query =
          "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
  @FilterConfigParameter(
      fieldClass = Divisao.class,
      id = "divisao",
      label = "Divisão",
      inputType = FilterInputType.AUTO_COMPLETE,
      query =
          "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
  @FilterConfigParameter(
      fieldClass = Subdivisao.class,
      id = "subdivisao",
      label = "Subdivisão",
      inputType = FilterInputType.AUTO_COMPLETE,
      query =
          "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
  @FilterConfigParameter(
      fieldClass = LocalTrabalho.class,
      id = "localTrabalho",
      label = "Local de Trabalho",
      inputType = FilterInputType.AUTO_COMPLETE,
      query =
          "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
  @FilterConfigParameter(
      fieldClass = BigDecimal.class,
      id = "horasSemanal",
      label = "Horas Semanal",
      inputType = FilterInputType.NUMBER),
  @FilterConfigParameter(
      fieldClass = BigDecimal.class,
      id = "horasMes",
      label = "Horas Mês",
      inputType = FilterInputType.NUMBER),
  @FilterConfigParameter(
      fieldClass = TrabalhadorTipoSalario.class,
      id = "tipoSalario",
      label = "Tipo Salário",
      enumClass = TrabalhadorTipoSalario.class,
      enumId = "codigo",
      enumLabel = "descricao",
      inputType = FilterInputType.SELECT_ONE_MENU),
  @FilterConfigParameter(
      fieldClass = Unidade.class,
      id = "unidade",
      label = "Unidade",
      inputType = FilterInputType.AUTO_COMPLETE,
      query =
          "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
})
public class RelacaoBatidasPorHorarioVo {

  // Identify the worker and the day. They are filled only through the constructor, from
  // tr.matricula, tr.contrato, tr.nome and p.data.
  private Integer matricula;
  private Short contrato;
  private String nome;
  private Date data;
  // Up to five entrada/saida pairs of punch times as text. A value may come wrapped in b tags when
  // the query marked it as past the tolerance, so it can be markup rather than a bare time.
  private String entrada1;
  private String saida1;
  private String entrada2;
  private String saida2;
  private String entrada3;
  private String saida3;
  private String entrada4;
  private String saida4;
  private String entrada5;
  private String saida5;
  // The day's scheduled pairs joined as "entrada-saida" groups separated by spaces and trimmed,
  // for example "08:00-12:00 13:00-17:00".
  private String jornada;

  // For each entrada, the schedule time j is subtracted from the punch time p, and for each saida
  // the punch is subtracted from the schedule. The result is positive for late arrival or early
  // departure. Divided by 60, it is bolded only when :exibirAcimaLimite is true and it exceeds
  // :limiteToleranciaMinutos. An empty string is mapped to a null time, which makes the comparison
  // null, so that slot is shown unbolded. In the jornada text an empty saida becomes null, so the
  // "-" concat drops out and coalesce leaves nothing. The query ends open after the date range so
  // callers can append more AND conditions.
  public static final String QUERY =
      "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasPorHorarioVo("
          + "tr.matricula, tr.contrato, tr.nome, p.data, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE p.entrada1 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada1 as time) END) - (CASE j.entrada1 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada1 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.entrada1,'</b>') else p.entrada1 end, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE j.saida1 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida1 as time) END) - (CASE p.saida1 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida1 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.saida1,'</b>') else p.saida1 end, "

      + "case when ((:exibirAcimaLimite = true) and (((CASE p.entrada2 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada2 as time) END) - (CASE j.entrada2 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada2 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.entrada2,'</b>') else p.entrada2 end, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE j.saida2 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida2 as time) END) - (CASE p.saida2 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida2 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.saida2,'</b>') else p.saida2 end, "

      + "case when ((:exibirAcimaLimite = true) and (((CASE p.entrada3 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada3 as time) END) - (CASE j.entrada3 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada3 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.entrada3,'</b>') else p.entrada3 end, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE j.saida3 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida3 as time) END) - (CASE p.saida3 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida3 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.saida3,'</b>') else p.saida3 end, "

      + "case when ((:exibirAcimaLimite = true) and (((CASE p.entrada4 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada4 as time) END) - (CASE j.entrada4 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada4 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.entrada4,'</b>') else p.entrada4 end, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE j.saida4 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida4 as time) END) - (CASE p.saida4 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida4 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.saida4,'</b>') else p.saida4 end, "

      + "case when ((:exibirAcimaLimite = true) and (((CASE p.entrada5 WHEN '' THEN CAST(null as time) ELSE CAST(p.entrada5 as time) END) - (CASE j.entrada5 WHEN '' THEN CAST(null as time) ELSE CAST(j.entrada5 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.entrada5,'</b>') else p.entrada5 end, "
      + "case when ((:exibirAcimaLimite = true) and (((CASE j.saida5 WHEN '' THEN CAST(null as time) ELSE CAST(j.saida5 as time) END) - (CASE p.saida5 WHEN '' THEN CAST(null as time) ELSE CAST(p.saida5 as time) END)) / 60) > CAST(:limiteToleranciaMinutos as double)) then concat('<b>',p.saida5,'</b>') else p.saida5 end, "
      + "trim(concat(coalesce(j.entrada1, ''), coalesce(concat('-', case when j.saida1 = '' then null else j.saida1 end), ''), ' ', "
      + "            coalesce(j.entrada2, ''), coalesce(concat('-', case when j.saida2 = '' then null else j.saida2 end), ''), ' ', "
      + "            coalesce(j.entrada3, ''), coalesce(concat('-', case when j.saida3 = '' then null else j.saida3 end), ''), ' ', "
      + "            coalesce(j.entrada4, ''), coalesce(concat('-', case when j.saida4 = '' then null else j.saida4 end), ''), ' ', "
      + "            coalesce(j.entrada5, ''), coalesce(concat('-', case when j.saida5 = '' then null else j.saida5 end), '')))) "
      + "FROM Ponto p "
          + "LEFT JOIN p.trabalhador tr "
          + "LEFT JOIN tr.vinculo v "
          + "LEFT JOIN tr.divisao d "
          + "LEFT JOIN tr.subdivisao s "
          + "LEFT JOIN tr.unidade u "
          + "LEFT JOIN tr.localTrabalho l "
          + "LEFT JOIN p.jornadaDia j "
      + "WHERE "
      + "p.entidadeCodigo = :entidadeCodigo "
      + "AND p.data BETWEEN :periodoInicio AND :periodoFim ";

  // Each placeholder names one of the eight ids declared in @FilterConfigParameters, the alias or
  // path it applies to, and the named parameter it binds. They are chained with AND, so every
  // filter the placeholders expand to must hold.
  public static final String QUERY_FILTER = "$P{[vinculo],[v],[:vinculo]} AND "
                                          + "$P{[divisao],[d],[:divisao]} AND "
                                          + "$P{[subdivisao],[s],[:subdivisao]} AND "
                                          + "$P{[unidade],[u],[:unidade]} AND "
                                          + "$P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]} AND "
                                          + "$P{[horasMes],[tr.horasMes],[:horasMes]} AND "
                                          + "$P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]} AND "
                                          + "$P{[localTrabalho],[l],[:localTrabalho]} ";

  // The punch-type conditions are added only when tiposBatida has entries. The filter
  // placeholders and the ordering are always added, and a null orderBy sorts by name.
  public static String buildQueryBy(ReportOptions orderBy,
                                    List<RelacaoBatidasPorHorarioParams.TipoBatidasEnum> tiposBatida,
                                    boolean exibirSomenteAcimaLimite) {

    // Starts from QUERY, whose WHERE clause ends with the period range, so each appended piece
    // must begin with its own connector.
    final StringBuilder sbQuery = new StringBuilder(QUERY);

    // With a null or empty tiposBatida no punch-type conditions are added.
    if ((tiposBatida != null) && (tiposBatida.size() > 0)) {
      // True only for the first element, so createWhereQuery can tell the opening condition apart
      // from the ones that follow. The flag becomes false after the first pass and stays false.
      boolean primeiraCondicao = Boolean.TRUE;
      for (RelacaoBatidasPorHorarioParams.TipoBatidasEnum tipoBatida : tiposBatida) {
        sbQuery.append(tipoBatida.createWhereQuery(primeiraCondicao, exibirSomenteAcimaLimite));
        if (primeiraCondicao) {
          primeiraCondicao = Boolean.FALSE;
        }
      }
      // Closes the group built from the createWhereQuery results, so the text those calls produce
      // must leave exactly one parenthesis open.
      sbQuery.append(") ");
    }
    sbQuery.append("AND ").append(QUERY_FILTER);
    // MATRICULA sorts by registration number and then date. Any other option falls back to
    // worker name and then date.
    if (ReportOptions.MATRICULA.equals(orderBy)) {
      sbQuery.append(" ORDER BY tr.matricula, p.data");
    } else {
      sbQuery.append(" ORDER BY tr.nome, p.data");
    }
    return sbQuery.toString();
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

  public Date getData() {
    return data;
  }

  // Holds the raw punch text or the same text inside b tags, depending on the tolerance test in
  // QUERY.
  public String getEntrada1() {
    return entrada1;
  }

  public String getSaida1() {
    return saida1;
  }

  public String getEntrada2() {
    return entrada2;
  }

  public String getSaida2() {
    return saida2;
  }

  public String getEntrada3() {
    return entrada3;
  }

  public String getSaida3() {
    return saida3;
  }

  public String getEntrada4() {
    return entrada4;
  }

  public String getSaida4() {
    return saida4;
  }
  public String getEntrada5() {
    return entrada5;
  }

  public String getSaida5() {
    return saida5;
  }

  public String getJornada() {
    return jornada;
  }

  // The parameter order is the one the SELECT NEW expression in QUERY relies on: identification,
  // date, the ten punch columns alternating entrada and saida, then jornada. Reordering either
  // side silently shifts the values into the wrong fields.
  public RelacaoBatidasPorHorarioVo(Integer matricula, Short contrato, String nome, Date data, String entrada1, String saida1, String entrada2, String saida2, String entrada3, String saida3, String entrada4, String saida4, String entrada5, String saida5, String jornada) {
    this.matricula = matricula;
    this.contrato = contrato;
    this.nome = nome;
    this.data = data;
    this.entrada1 = entrada1;
    this.saida1 = saida1;
    this.entrada2 = entrada2;
    this.saida2 = saida2;
    this.entrada3 = entrada3;
    this.saida3 = saida3;
    this.entrada4 = entrada4;
    this.saida4 = saida4;
    this.entrada5 = entrada5;
    this.saida5 = saida5;
    this.jornada = jornada;
  }
}
