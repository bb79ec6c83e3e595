/*
 * Kinds of log entry. Siplog stores them by ordinal, so their order matters.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SiplogAction {
    INCLUIU, ALTEROU, EXCLUIU, EXECUTOU, LOGIN, LOGOUT, SQL, ERRO, MSG
}
