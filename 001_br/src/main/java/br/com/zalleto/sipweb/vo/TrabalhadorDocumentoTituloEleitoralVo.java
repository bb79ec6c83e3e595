/*
 * Presents a TrabalhadorDocumentoTituloEleitoral as a "titulo-eleitor" XML element, reading
 * numero, secao, zona and uf from the wrapped entity on each call. A null entity becomes an empty
 * one and null values become "", so each attribute is written.
 */
package br.com.zalleto.sipweb.vo;

import static org.apache.commons.lang3.StringUtils.defaultString;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoTituloEleitoral;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "titulo-eleitor")
@XmlType(propOrder = { "numero", "secao", "zona", "uf" })
class TrabalhadorDocumentoTituloEleitoralVo {

    private TrabalhadorDocumentoTituloEleitoral tituloEleitor;

    public TrabalhadorDocumentoTituloEleitoralVo() {
    }

    public TrabalhadorDocumentoTituloEleitoralVo(TrabalhadorDocumentoTituloEleitoral tituloEleitor) {
	// Replacing null here keeps the getters from dereferencing null.
	if (tituloEleitor == null) {
	    tituloEleitor = new TrabalhadorDocumentoTituloEleitoral();
	}
	
	this.tituloEleitor = tituloEleitor;
    }

    @XmlAttribute
    public String getNumero() {
        return defaultString(tituloEleitor.getNumero());
    }

    @XmlAttribute
    public String getSecao() {
        return defaultString(tituloEleitor.getSecao());
    }
    
    @XmlAttribute
    public String getZona() {
	return defaultString(tituloEleitor.getZona());
    }
    
    @XmlAttribute
    public String getUf() {
	if (tituloEleitor.getUf() != null) {
	    // Writes the uf value's name(), so renaming that constant changes the XML text.
	    return tituloEleitor.getUf().name();
	}

	return "";
    }

}
