/*
 * Presents a TrabalhadorDocumentoCtps as a "carteira-trabalho" XML element, reading the wrapped
 * entity on each getter call. A null entity is replaced by an empty one, and null values come out
 * as "", so each attribute is written.
 */
package br.com.zalleto.sipweb.vo;

import static org.apache.commons.lang3.StringUtils.defaultString;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoCtps;

import java.text.SimpleDateFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "carteira-trabalho")
@XmlType(propOrder = { "numero", "serie", "uf", "dataEmissao" })
class TrabalhadorDocumentoCtpsVo {
	
    private TrabalhadorDocumentoCtps ctps;

    public TrabalhadorDocumentoCtpsVo() {
    }

    public TrabalhadorDocumentoCtpsVo(TrabalhadorDocumentoCtps ctps) {
	if (ctps == null) {
	    ctps = new TrabalhadorDocumentoCtps();
	}
	
	this.ctps = ctps;
    }

    @XmlAttribute
    public String getNumero() {
        return defaultString(ctps.getNumero());
    }

    @XmlAttribute
    public String getSerie() {
        return defaultString(ctps.getSerie());
    }
    
    @XmlAttribute
    public String getUf() {
	if (ctps.getUf() != null) {
	    return ctps.getUf().name();
	}

	return "";
    }

    @XmlAttribute(name = "data-emissao")
    public String getDataEmissao() {
        if (ctps.getDataEmissao() != null) {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // the output is the day, the month and the four-digit year joined by hyphens.
            return new SimpleDateFormat("dd-MM-yyyy").format(ctps.getDataEmissao());
        }
        return "";
    }

}
