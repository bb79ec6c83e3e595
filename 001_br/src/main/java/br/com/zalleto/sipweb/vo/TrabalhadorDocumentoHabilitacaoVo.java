/*
 * Presents a TrabalhadorDocumentoHabilitacao as a "cnh" XML element with numero and data-validade
 * attributes, read from the wrapped entity on each call. A null entity becomes an empty one, and
 * null values are written as "".
 */
package br.com.zalleto.sipweb.vo;

import static org.apache.commons.lang3.StringUtils.defaultString;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoHabilitacao;

import java.text.SimpleDateFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "cnh")
@XmlType(propOrder = { "numero", "dataValidade"})
class TrabalhadorDocumentoHabilitacaoVo {
	
    private TrabalhadorDocumentoHabilitacao habilitacao;

    public TrabalhadorDocumentoHabilitacaoVo() {
    }

    public TrabalhadorDocumentoHabilitacaoVo(TrabalhadorDocumentoHabilitacao habilitacao) {
	if (habilitacao == null) {
	    habilitacao = new TrabalhadorDocumentoHabilitacao();
	}
	
	this.habilitacao = habilitacao;
    }

    @XmlAttribute
    public String getNumero() {
        return defaultString(habilitacao.getNumero());
    }

    @XmlAttribute(name = "data-validade")
    public String getDataValidade() {
        if (habilitacao.getDataValidade() != null) {
            // Formats as dd-MM-yyyy with a fresh SimpleDateFormat on each call, since that class
            // is not thread-safe.
            return new SimpleDateFormat("dd-MM-yyyy").format( habilitacao.getDataValidade());
        }
        return "";
    }
}
