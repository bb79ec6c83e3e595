/*
 * Lombok generates accessors, equals, hashCode, toString and a constructor taking codEvento,
 * nomeEvento and quantidade in that order, which subclasses reach through super.
 */
package br.com.zalleto.sip.persistence.vo.graficos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@AllArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class GraficoEventualContainer {

    private String codEvento;
    private String nomeEvento;
    private Integer quantidade;

}
