/*
 * Statement kinds: select, delete, update, insert, and setting a generator.
 */
package br.com.zalleto.sip.persistence.util;

public enum TipoSQL {

    SELECT, DELETE, UPDATE, INSERT, SET_GENERATOR
}
