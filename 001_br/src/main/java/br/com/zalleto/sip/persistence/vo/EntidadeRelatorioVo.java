/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package br.com.zalleto.sip.persistence.vo;

public class EntidadeRelatorioVo {
}
