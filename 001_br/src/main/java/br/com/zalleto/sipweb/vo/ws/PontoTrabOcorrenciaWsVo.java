/*
 * Serializable bean pairing a ponto record code with an integer tipoOcorrencia, a descricao and a
 * PontoWebStatus. It is filled through the four-argument constructor, or through the no-argument
 * constructor and setters. Unlike PontoTrabAlteracaoWsVo it does not override equals or hashCode,
 * so two instances holding the same values stay distinct in sets and maps.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.enums.PontoWebStatus;

import java.io.Serializable;

public class PontoTrabOcorrenciaWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigoPonto;

    /**
     * A raw Integer with no range check here, the same type that PontoOcorrenciaWsVo requires to
     * be non-null.
     */
    private Integer tipoOcorrencia;

    private String descricao;

    private PontoWebStatus status;

    public PontoTrabOcorrenciaWsVo() {}

    public PontoTrabOcorrenciaWsVo(Integer codigoPonto, Integer tipoOcorrencia, String descricao, PontoWebStatus status) {
        this.codigoPonto = codigoPonto;
        this.tipoOcorrencia = tipoOcorrencia;
        this.descricao = descricao;
        this.status = status;
    }

    public Integer getCodigoPonto() {
        return codigoPonto;
    }

    public void setCodigoPonto(Integer codigoPonto) {
        this.codigoPonto = codigoPonto;
    }

    public Integer getTipoOcorrencia() {
        return tipoOcorrencia;
    }

    public void setTipoOcorrencia(Integer tipoOcorrencia) {
        this.tipoOcorrencia = tipoOcorrencia;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public PontoWebStatus getStatus() {
        return status;
    }

    public void setStatus(PontoWebStatus status) {
        this.status = status;
    }

}
