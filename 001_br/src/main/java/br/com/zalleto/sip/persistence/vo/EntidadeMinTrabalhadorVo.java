/*
 * Wraps the mostrarUsuarioSipweb flag and turns a null input into false, so isMostrarUsuarioSipweb
 * never returns null.
 */
package br.com.zalleto.sip.persistence.vo;

import org.apache.commons.lang3.BooleanUtils;

public class EntidadeMinTrabalhadorVo {

    private final Boolean mostrarUsuarioSipweb;

    public EntidadeMinTrabalhadorVo(Boolean mostrarUsuarioSipweb) {
        this.mostrarUsuarioSipweb = BooleanUtils.toBooleanDefaultIfNull(mostrarUsuarioSipweb, false);
    }

    public Boolean isMostrarUsuarioSipweb() {
        return mostrarUsuarioSipweb;
    }
}
