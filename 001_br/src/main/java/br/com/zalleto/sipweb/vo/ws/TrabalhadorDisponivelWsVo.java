/*
 * Immutable pair of a disponivel flag and a descriçãoSituacao text, both final and set only in the
 * constructor. Keep serialVersionUID at 1 while the fields stay compatible, or instances
 * serialized earlier will fail to deserialize.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.io.Serializable;

public class TrabalhadorDisponivelWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean disponivel;
    private final String descriçãoSituacao;

    public TrabalhadorDisponivelWsVo(boolean disponivel, String descriçãoSituacao) {
        this.disponivel = disponivel;
        this.descriçãoSituacao = descriçãoSituacao;
    }

    public boolean isDisponivel() {
        return disponivel;
    }

    public String getDescriçãoSituacao() {
        return descriçãoSituacao;
    }
}
