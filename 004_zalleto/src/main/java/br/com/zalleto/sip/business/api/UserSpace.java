/*
 * Gives access to a Usuario and a selected EntidadeMinVo; it carries no @Local annotation.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

public interface UserSpace {

    Usuario getUsuarioSip();

    EntidadeMinVo getEntidadeSelecionada();

}
