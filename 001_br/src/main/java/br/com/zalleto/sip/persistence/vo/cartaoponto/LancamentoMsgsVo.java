/*
 * Holds one result message for a worker's entry, marked OK or ERRO, with the date and the
 * occurrence type involved.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.sip.persistence.entity.PontoTipoOcorrencia;

import java.util.Date;

import lombok.Data;

@Data
public class LancamentoMsgsVo {

    private String trabalhador;
    private String ocorrencia;
    private Date data;
    private String mensagem;
    private Tipo tipo;
    private PontoTipoOcorrencia tipoOcorrencia;

    public enum Tipo {
        OK, ERRO;
    }
}
