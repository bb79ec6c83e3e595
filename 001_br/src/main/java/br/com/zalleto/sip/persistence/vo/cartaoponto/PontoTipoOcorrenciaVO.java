/*
 * Describes one PontoTipoOcorrencia row for a filtered listing: its id, the date of its ponto, a
 * worker label and the occurrence type name. The filter annotations declare worker-based
 * parameters, several of them with autocomplete lookups scoped by :entidadeCodigo. The query in
 * the nested class places each parameter in a $P block beside the worker path it tests, under the
 * root alias "pto". Rows are built by the JPQL constructor expression through the four-argument
 * constructor, and Lombok generates equals, hashCode and toString over all four fields.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Vinculo;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * The jornada lookup branches on the length of the typed text. Up to 3 characters, the text must
 * equal the jornada code as text, so "12" finds only code 12. Longer text matches when the
 * code-plus-name concatenation contains it, or when it is "#" followed by the start of the
 * apelido, so "#ABC" matches apelido "ABCD" because "#ABCD" is LIKE "#ABC%". A "#" followed by
 * only two characters is still 3 long, so it is compared with codes.
 */
@FilterConfigType(query = PontoTipoOcorrenciaVO.PontoTipoOcorrenciaVOSql.QUERY, autoFilter = true, rootEntityAlias = "pto")
@FilterConfigParameters(value = {
    @FilterConfigParameter(id = "registro", fieldClass = String.class, label = "Registro", order = 1, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "matricula", fieldClass = Integer.class, label = "Matrícula", order = 2, inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(id = "nome", fieldClass = String.class, label = "Nome", order = 3, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(id = "jornada", fieldClass = Jornada.class, label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo "
            + "\tand (("
            + "\t\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))"
            + "\t\tor ((length(cast(:param as text)) > 3) and "
            + "\t\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) "
            + "\t\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))"
            + "\t\t))"),
    @FilterConfigParameter(id = "localTrabalho", fieldClass = LocalTrabalho.class, label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "vinculo", fieldClass = Vinculo.class, label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "cargo", fieldClass = Cargo.class, label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome"),
    @FilterConfigParameter(id = "divisao", fieldClass = Divisao.class, label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "subdivisao", fieldClass = Subdivisao.class, label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(id = "numeroCartao", fieldClass = String.class, label = "Núm. Cartão Ponto")}
)
@EqualsAndHashCode
@ToString
public class PontoTipoOcorrenciaVO {

  private Integer id;
  private Date data;
  // Worker label built in the query from registro, " - " and the name, so registro 123 gives "123
  // - " followed by the name.
  private String trabalhador;
  private String nomeOcorrencia;

  public Integer getId() {
    return id;
  }

  public Date getData() {
    return data;
  }

  public String getTrabalhador() {
    return trabalhador;
  }

  public String getNomeOcorrencia() {
    return nomeOcorrencia;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setData(Date data) {
    this.data = data;
  }

  public void setTrabalhador(String trabalhador) {
    this.trabalhador = trabalhador;
  }

  public void setNomeOcorrencia(String nomeOcorrencia) {
    this.nomeOcorrencia = nomeOcorrencia;
  }

  // Argument order must match the constructor expression in QUERY, since JPQL passes values by
  // position; there is no no-argument constructor.
  public PontoTipoOcorrenciaVO(Integer id, Date data, String trabalhador, String nomeOcorrencia) {
    this.id = id;
    this.data = data;
    this.trabalhador = trabalhador;
    this.nomeOcorrencia = nomeOcorrencia;
  }

  // Holds the query as a compile-time constant, which the class-level @FilterConfigType
  // references.
  public static class PontoTipoOcorrenciaVOSql {

    /**
     * Starts from PontoTipoOcorrencia and left-joins its ponto, the ponto's worker and the
     * occurrence type. The WHERE on p.entidadeCodigo drops any row whose ponto is missing, because
     * a null entity code never equals the bound value. Each $P block tests a worker path such as
     * tr.cargoAtual or tr.ponto.numeroCartao, while :entidadeCodigo lies outside them and must
     * always be bound.
     */
    public static final String QUERY = " SELECT $R{"
            + "   [pto.id],"
            + "   [ new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoTipoOcorrenciaVO"
            + "        ("
            + "           pto.id, "
            + "           p.data, "
            + "           tr.trabalhadorPK.registro || ' - ' || tr.nome, "
            + "           to.nome"
            + "        )"
            + "   ]} "
            + " FROM PontoTipoOcorrencia pto "
            + " LEFT JOIN pto.ponto p "
            + " LEFT JOIN p.trabalhador tr "
            + " LEFT JOIN pto.tipoOcorrencia to "
            + " WHERE p.entidadeCodigo = :entidadeCodigo "
            + "AND $P{[registro],[tr.trabalhadorPK.registro],[:registro]}"
            + " and $P{[matricula],[tr.matricula],[:matricula]}"
            + " and $P{[nome],[tr.nome],[:nome]}"
            + " and $P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]}"
            + " and $P{[cargo],[tr.cargoAtual],[:cargo]}"
            + " and $P{[jornada],[tr.jornada],[:jornada]}"
            + " and $P{[divisao],[tr.divisao],[:divisao]}"
            + " and $P{[subdivisao],[tr.subdivisao],[:subdivisao]}"
            + " and $P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]}"
            + " and $P{[vinculo],[tr.vinculo],[:vinculo]} ";
  }

}
