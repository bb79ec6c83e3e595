/*
 * A spreadsheet sheet, read only by iterating its rows.
 */
package br.com.zalleto.sip.commons.planilha.model;

public interface Sheet extends Iterable<Row>
{

}
