/*
 * Lifecycle states of ControleEmprestimoInativo, stored by ordinal, so order matters.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ControleEmprestimoInativoStatus {
    PENDENTE, AUTORIZADO, REJEITADO;

}
