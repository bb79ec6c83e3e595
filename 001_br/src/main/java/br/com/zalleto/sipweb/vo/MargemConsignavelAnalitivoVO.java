/*
 * Immutable holder pairing a CtrlMargemConsignavel entity with one
 * MovimentacaoMargemConsignavelVO. Lombok generates its getters, its all-arguments constructor, a
 * builder and toString.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.CtrlMargemConsignavel;
import br.com.zalleto.sip.persistence.vo.MovimentacaoMargemConsignavelVO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@Builder
@ToString
@AllArgsConstructor
public class MargemConsignavelAnalitivoVO {

    private final CtrlMargemConsignavel ctrlMargemConsignavel;

    private final MovimentacaoMargemConsignavelVO movimentacao;
}
