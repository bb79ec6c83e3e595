/*
 * Composite key for PontoAfdEmpregado; its field names and types must match that entity's two @Id
 * fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode(of = { "cabecalhoId", "nsr" })
@ToString
public class PontoAfdEmpregadoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer cabecalhoId;
    private int nsr;

}
