/*
 * Declares the operations a collector uses on a Henry clock connection. These are connecting with
 * optional login, reading records in pages from an NSR, reading header data, and reading or
 * setting the clock time, cards, periods and hours. Every operation can fail with
 * HenryClientException. The interface extends Closeable, and HenryCollector closes the client once
 * a collection run ends.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.enums.ponto.TipoLayoutImportacao;

import java.io.Closeable;
import java.util.Date;

public interface HenryClient extends Closeable {
	
	Integer getFirstNsr(Date aPartirDe) throws HenryClientException;

	void connect(String address, int port) throws HenryClientException;

	void login(String username, String password) throws HenryClientException;

	/**
	 * HenryCollectorIterator treats a null or blank result as the end of the records.
	 */
	String records(int nsr, int numberOfRecords) throws HenryClientException;

	String employerInformation(TipoLayoutImportacao tipoLayout) throws HenryClientException;

	String getDadosEmpregador(Entidade ent) throws HenryClientException;
	
	String clockNumber() throws HenryClientException;

	String getDateTime() throws HenryClientException;
	
	void setDateTime() throws HenryClientException;
	
	void clearCard() throws HenryClientException;
	
	void setCard(String cards) throws HenryClientException;
	
	void clearPeriod() throws HenryClientException;
	
	void setPeriod(String periods) throws HenryClientException;
	
	void clearHour() throws HenryClientException;
	
	void setHour(String hours) throws HenryClientException;
}
