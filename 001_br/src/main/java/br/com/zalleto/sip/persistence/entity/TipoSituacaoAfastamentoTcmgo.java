/*
 * Two-valued enum with no fields or methods; callers tell AFASTAMENTO and EXONERACAO apart by
 * identity alone.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoSituacaoAfastamentoTcmgo {
    AFASTAMENTO,
    EXONERACAO;
}
