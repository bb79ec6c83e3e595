/*
 * Immutable report of consigned-margin movement, grouped into three code-description-value lists.
 * Lombok generates the all-arguments constructor, the builder, toString and one getter per list.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.vo.CodigoDescricaoValorVO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Builder
@ToString
public class MovimentacaoMargemConsignavelVO {
    @Getter private final List<CodigoDescricaoValorVO> remuneracoesBasicas;
    @Getter private final List<CodigoDescricaoValorVO> consignacoesCompulsorias;
    @Getter private final List<CodigoDescricaoValorVO> consignacoesFacultativas;
}
