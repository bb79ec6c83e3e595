/*
 * Composite key shared by both entities, and its field names must match their @Id fields. Equality
 * and hashing compare header id and NSR together.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@EqualsAndHashCode
public class PontoAfdBatidasPK implements Serializable{

    private static final long serialVersionUID = 4412906254134166411L;

    private Integer cabecalhoId;

    private Integer nsr;

    @Override
    public String toString() {
        return "PontoAfdBatidasPK{cabecalhoId=" + cabecalhoId + ", nsr=" + nsr + '}';
    }

}
