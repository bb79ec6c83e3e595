/*
 * Five plain constants, from NAO to ESFERA_FEDERAL, with no codes or descriptions attached.
 */
package br.com.zalleto.sip.persistence.entity;

public enum AcumuloCargoTcmgo {
    NAO,
    MESMO_MUNICIPIO,
    OUTRO_MUNICIPIO,
    ESFERA_ESTADUAL,
    ESFERA_FEDERAL;
    
}
