/*
 * Defines the JPQL query and the result row for the report of days on which a worker has more
 * punches than a threshold, plus the filter fields a user can pick for it. The query's constructor
 * expression builds each row, one per worker and day. The class annotations declare filter ids
 * that match the first name in each $P{...} token of QUERY.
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

/**
 * Each entry declares one selectable filter, and its id must match a $P{[id],...} token in QUERY.
 * The auto-complete queries limit candidates to the current :entidadeCodigo and match :param
 * anywhere in the code-plus-name text; Unidade instead matches on the name and also requires u.ano
 * to equal the current year.
 */
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = Vinculo.class, id = "vinculo", label = "Vinculo", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') AND v.vinculoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Divisao.class, id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') AND d.divisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = Subdivisao.class, id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') AND s.subdivisaoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = LocalTrabalho.class, id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') AND l.localTrabalhoPK.entidade = :entidadeCodigo"),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasSemanal", label = "Horas Semanal", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = BigDecimal.class, id = "horasMes", label = "Horas Mês", inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = TrabalhadorTipoSalario.class, id = "tipoSalario", label = "Tipo Salário", enumClass = TrabalhadorTipoSalario.class, enumId = "codigo", enumLabel = "descricao", inputType = FilterInputType.SELECT_ONE_MENU),
    @FilterConfigParameter(fieldClass = Unidade.class, id = "unidade", label = "Unidade", inputType = FilterInputType.AUTO_COMPLETE, query = "SELECT u FROM Unidade u WHERE UPPER(u.nome) LIKE UPPER('%'||:param||'%') AND u.responsavelEntidade = :entidadeCodigo AND YEAR(CURRENT_DATE) = u.ano")
})
public class RelacaoBatidasAcimaEsperadoVo {

    // Counts pb.shora per worker (matricula, contrato, nome) and day. COUNT skips null shora
    // values and yields a Long, which is why quantidade is Long. BETWEEN includes both period
    // ends. The LEFT JOINs to v, d, s, u and l exist so the $P tokens can name those aliases.
    // HAVING is strict, so a threshold of 6 keeps a day with 7 punches. The select-list order must
    // match the constructor's parameter order.
    public static final String QUERY
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoBatidasAcimaEsperadoVo("
            + "tr.matricula, tr.contrato, tr.nome, pb.data, COUNT(pb.shora))"
            + " FROM PontoAfdBatidas pb"
            + " LEFT JOIN pb.trabalhador tr"
            + " LEFT JOIN tr.vinculo v"
            + " LEFT JOIN tr.divisao d"
            + " LEFT JOIN tr.subdivisao s"
            + " LEFT JOIN tr.unidade u"
            + " LEFT JOIN tr.localTrabalho l"
            + " WHERE pb.entidadeCodigo = :entidadeCodigo"
            + " AND pb.data BETWEEN :periodoInicio AND :periodoFim"
            + " AND $P{[vinculo],[v],[:vinculo]}"
            + " AND $P{[divisao],[d],[:divisao]}"
            + " AND $P{[subdivisao],[s],[:subdivisao]}"
            + " AND $P{[unidade],[u],[:unidade]}"
            + " AND $P{[horasSemanal],[tr.horasSemanal],[:horasSemanal]}"
            + " AND $P{[horasMes],[tr.horasMes],[:horasMes]}"
            + " AND $P{[tipoSalario],[tr.tipoSalario],[:tipoSalario]}"
            + " AND $P{[localTrabalho],[l],[:localTrabalho]}"
            + " GROUP BY tr.matricula, tr.contrato, tr.nome, pb.data"
            + " HAVING COUNT(pb.shora) > :quantidadeMaxima ";

    private Integer matricula;

    private Short contrato;

    private String nome;

    private Date data;

    private Long quantidade;

    // Invoked by the SELECT NEW expression, so argument types must match the selected columns,
    // including Long for the count.
    public RelacaoBatidasAcimaEsperadoVo(Integer matricula, Short contrato, String nome, Date data, Long quantidade) {
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.data = data;
        this.quantidade = quantidade;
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

    public Long getQuantidade() {
        return quantidade;
    }

}
