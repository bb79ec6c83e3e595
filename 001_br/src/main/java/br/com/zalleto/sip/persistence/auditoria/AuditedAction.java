/*
 * Lists the three actions INSERT, UPDATE and DELETE that the audit flags name.
 */
package br.com.zalleto.sip.persistence.auditoria;

public enum AuditedAction {
    INSERT,
    UPDATE,
    DELETE;
}
