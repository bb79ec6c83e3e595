/*
 * Defines four period units, ordered from HORA up to MES.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PeriodicidadeNotificacao {

	HORA, DIA, SEMANA, MES;

}
