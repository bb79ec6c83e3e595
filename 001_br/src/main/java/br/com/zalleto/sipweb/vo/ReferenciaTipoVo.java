/*
 * Pairs an int code with a reference-type string and converts that string to a ReferenciaTipo when
 * asked.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

public class ReferenciaTipoVo {

    private int codigo;
    private String tipoReferencia;

    public ReferenciaTipoVo() {
    }

    public ReferenciaTipoVo(int codigo, String tipoReferencia) {
        this.codigo = codigo;
        this.tipoReferencia = tipoReferencia;
    }

    public int getCodigo() {
        return codigo;
    }

    /**
     * Resolves through ReferenciaTipo.get on every call; the result is not cached.
     */
    public ReferenciaTipo getReferenciaTipo() {
        return ReferenciaTipo.get(tipoReferencia);
    }

}
