/*
 * Lists fourteen bare constants with no codes or descriptions, so each one is identified only by
 * its name and declaration ordinal.
 */
package br.com.zalleto.sip.persistence.enums;

public enum EntitiesOfTrabalhador {
    CARGO_INICIAL,
    ATIVIDADE,    
    LOCAL_TRABALHO,
    ENTIDADE,
    UNIDADE,
    CARGO_ATUAL,
    SALARIO_ATUAL,
    CATEGORIA_FUNCIONAL,
    VINCULO,
    CARGO_NIVEL,
    DIVISAO,
    SALARIO_INICIAL,
    SUBDIVISAO,
    CAMPOS_USUARIO;
    
}
