/*
 * Holds the header of a collective time-card entry together with the JPQL used to load it. QUERY
 * projects headers through the four-argument constructor, which starts itens as an empty list. The
 * two item queries are keyed by codLancamento and project LancamentoColetivoPontoItensVO rows,
 * either through the item's motivo or through its occurrence type. Neither query fills itens by
 * itself.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.TipoLancamentoColetivo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class LancamentoColetivoPontoVO {

    private Integer id;
    private Date dataCriacao;
    private TipoLancamentoColetivo tipo;
    private String motivo;
    private List<LancamentoColetivoPontoItensVO> itens;

    /**
     * The inner join yields one row per item, so DISTINCT collapses them to one row per header.
     * Only headers with at least one item are returned. A header matches when any of its items'
     * ponto or motivo belongs to entidadeCodigo and its tipo equals the tipo parameter.
     */
    public static final String QUERY = " SELECT distinct new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoVO( " +
            "       lanc.id, lanc.dataCriacao, lanc.tipo, lanc.motivo" +
            " ) " +
            " FROM LancamentoColetivoPonto lanc " +
            " INNER JOIN lanc.itens item LEFT JOIN item.pontoTipoOcorrencia pto " +
            " LEFT JOIN pto.ponto p " +
            " LEFT JOIN item.pontoMotivo pm " +
            "  WHERE (p.entidadeCodigo = :entidadeCodigo or pm.entidadeCodigo = :entidadeCodigo) and lanc.tipo = :tipo  ";

    /**
     * Left joins keep items that have no motivo or worker, and those come back with null motivo
     * and worker fields.
     */
    public static final String QUERY_MOTIVO = " SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoItensVO( " +
            "   item.id, " +
            "   item.codLancamento, " +
            "   pm.id, " +
            "   tr.nome, " +
            "   tr.trabalhadorPK.registro, " +
            "   pm.campo, " +
            "   pm.horaBatida, " +
            "   pm.data " +
            " ) " +
            " FROM LancamentoColetivoPontoItens item " +
            "   LEFT JOIN item.pontoMotivo pm " +
            "   LEFT JOIN pm.trabalhador tr " +
            "   LEFT JOIN item.pontoTipoOcorrencia pto " +
            " WHERE item.codLancamento = :codLancamento ";

    /**
     * Here the worker is reached through the occurrence type's ponto, not through the motivo.
     */
    public static final String QUERY_TIPO_OCORRENCIA = " SELECT new br.com.zalleto.sip.persistence.vo.cartaoponto.LancamentoColetivoPontoItensVO( " +
            "   item.id, " +
            "   item.codLancamento, " +
            "   pto.id, " +
            "   tr.nome, " +
            "   tr.trabalhadorPK.registro " +
            " ) " +
            " FROM LancamentoColetivoPontoItens item " +
            "   LEFT JOIN item.pontoTipoOcorrencia pto " +
            "   LEFT JOIN pto.ponto p " +
            "   LEFT JOIN p.trabalhador tr " +
            "   LEFT JOIN item.pontoMotivo pm " +
            " WHERE item.codLancamento = :codLancamento ";

    public LancamentoColetivoPontoVO(Integer id, Date dataCriacao, TipoLancamentoColetivo tipo, String motivo) {
        this.id = id;
        this.dataCriacao = dataCriacao;
        this.tipo = tipo;
        this.motivo = motivo;
        // Starts itens as a fresh empty list so callers can add items without a null check.
        this.itens = new ArrayList<>();
    }
}
