/*
 * Holds one item of a collective time-card entry as returned by the two item queries in
 * LancamentoColetivoPontoVO, with Lombok generating the accessors, equals, hashCode and toString.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.PontoMovimento;

import java.util.Date;

import lombok.Data;

@Data
public class LancamentoColetivoPontoItensVO {

    private Integer id;
    private Integer codLancamento;
    private Integer pontoTipoOcorrenciaId;
    private Integer pontoMotivoId;
    private String nomeTrabalhador;
    private String registroTrabalhador;
    private PontoMovimento campo;
    private String horaBatida;
    private Date data;

    /**
     * Matches the five-value QUERY_TIPO_OCORRENCIA projection. pontoMotivoId, campo, horaBatida
     * and data stay null.
     */
    public LancamentoColetivoPontoItensVO(Integer id, Integer codLancamento, Integer pontoTipoOcorrenciaId, String nomeTrabalhador, String registroTrabalhador) {
        this.id = id;
        this.codLancamento = codLancamento;
        this.pontoTipoOcorrenciaId = pontoTipoOcorrenciaId;
        this.nomeTrabalhador = nomeTrabalhador;
        this.registroTrabalhador = registroTrabalhador;
    }

    /**
     * Matches the eight-value QUERY_MOTIVO projection and leaves pontoTipoOcorrenciaId null. Both
     * constructors start with Integer values, so the JPQL constructor expression picks between
     * them by argument count.
     */
    public LancamentoColetivoPontoItensVO(Integer id, Integer codLancamento, Integer pontoMotivoId, String nomeTrabalhador, String registroTrabalhador, PontoMovimento campo, String horaBatida, Date data) {
        this.id = id;
        this.codLancamento = codLancamento;
        this.pontoMotivoId = pontoMotivoId;
        this.nomeTrabalhador = nomeTrabalhador;
        this.registroTrabalhador = registroTrabalhador;
        this.campo = campo;
        this.horaBatida = horaBatida;
        this.data = data;
    }

}
