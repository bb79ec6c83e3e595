/*
 * Presents a TrabalhadorDocumentoRG as an "rg" XML element, reading each attribute from the
 * wrapped entity when marshalled; a null entity is replaced by an empty one.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoRG;

import java.text.SimpleDateFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "rg")
@XmlType(propOrder = { "identidade", "orgaoEmissor", "dataEmissao", "paiNome", "maeNome",
	"codigoCidadeIbge" })
class TrabalhadorDocumentoRGVo {

    private TrabalhadorDocumentoRG rg;

    public TrabalhadorDocumentoRGVo() {
    }

    public TrabalhadorDocumentoRGVo(TrabalhadorDocumentoRG rg) {
	if (rg == null) {
	    rg = new TrabalhadorDocumentoRG();
	}

	this.rg = rg;
    }

    @XmlAttribute(name = "codigo-cidade-ibge")
    public String getCodigoCidadeIbge() {
	// Unlike the date getter, this getter and the other text getters return the entity value
	// unchanged, so a null drops the attribute instead of writing an empty one.
	return rg.getCidadeNascimentoIBGE();
    }

    @XmlAttribute
    public String getIdentidade() {
	return rg.getNumero();
    }

    @XmlAttribute(name = "orgao-emissor")
    public String getOrgaoEmissor() {
	return rg.getOrgaoEmissor();
    }

    @XmlAttribute(name = "data-emissao")
    public String getDataEmissao() {
	if (rg.getDataEmissao() != null) {
	    // Uses a fresh dd-MM-yyyy formatter per call, as SimpleDateFormat is not thread-safe.
	    return new SimpleDateFormat("dd-MM-yyyy").format(rg.getDataEmissao());
	}

	return "";
    }

    @XmlAttribute(name = "pai-nome")
    public String getPaiNome() {
	return rg.getNomePai();
    }

    @XmlAttribute(name = "mae-nome")
    public String getMaeNome() {
	return rg.getNomeMae();
    }

}
