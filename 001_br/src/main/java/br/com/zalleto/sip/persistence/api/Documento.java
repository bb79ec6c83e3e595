/*
 * Contract for a document with a legal type, number and date. getTipoLegalCodigo, getAnoDocumento
 * and getNumDocSemAno have no setters here, so implementations supply them on their own.
 */
package br.com.zalleto.sip.persistence.api;

import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.Date;

public interface Documento {

    public TipoDocumentoLegal getTipoLegal();

    public void setTipoLegal(TipoDocumentoLegal tipoLegal);

    public Integer getTipoLegalCodigo();

    public String getNumeroDocumento();

    public void setNumeroDocumento(String numDoc);

    public Integer getAnoDocumento();

    public String getNumDocSemAno();

    public Date getData();

    public void setData(Date data);
}
