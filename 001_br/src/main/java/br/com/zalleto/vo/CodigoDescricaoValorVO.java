/*
 * Bundles a code, a description and a BigDecimal amount; Lombok generates the builder, getters,
 * constructor and toString, with no setters.
 */
package br.com.zalleto.vo;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Builder
@Getter
@ToString
@AllArgsConstructor
public class CodigoDescricaoValorVO {

    private String codigo;
    private String descricao;
    private BigDecimal valor;

}
