/*
 * Contract, matricula, name and CPF of a worker found by CPF, copied onto a new worker record.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class TrabalhadorMatriculaNomeCpfVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Short contrato;
    private final Integer matricula;
    private final String nome;
    private final String cpf;
}
