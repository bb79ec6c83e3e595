/*
 * Adapts a DocumentoProfissional entity for JAXB as a documento-profissional element whose five
 * attributes are written in propOrder sequence. Each getter turns a missing value into an empty
 * string, so an object built with the one-argument constructor writes every attribute, possibly
 * empty.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.DocumentoProfissional;

import java.text.SimpleDateFormat;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@XmlRootElement(name = "documento-profissional")
@XmlType(propOrder = {"tipo", "numero", "uf", "dataEmissao", "dataValidade"})
class DocumentoProfissionalVo {

    private DocumentoProfissional documentoProfissional;

    // JAXB needs a no-argument constructor; an object built this way has a null wrapped entity.
    public DocumentoProfissionalVo() {
    }

    public DocumentoProfissionalVo(DocumentoProfissional documentoProfissional) {
        // A null argument is replaced by an empty entity, so the getters can read its fields
        // without null checks of their own.
        if (documentoProfissional == null) {
            this.documentoProfissional = new DocumentoProfissional();
        } else {
            this.documentoProfissional = documentoProfissional;
        }
    }

    @XmlAttribute
    public String getTipo() {
        return StringUtils.defaultString(documentoProfissional.getTipo());
    }

    @XmlAttribute
    public String getNumero() {
        return StringUtils.defaultString(this.documentoProfissional.getNumero());
    }

    @XmlAttribute
    public String getUf() {
        // Writes the enum constant name, or "" when uf is unset.
        if (documentoProfissional.getUf() != null) {
            return StringUtils.defaultString(this.documentoProfissional.getUf().name());
        }
        return "";
    }

    // Dates print as day-month-year separated by dashes, so 5 March 2020 gives "05-03-2020".
    @XmlAttribute(name = "data-emissao")
    public String getDataEmissao() {
        if (this.documentoProfissional.getData() != null) {
            return new SimpleDateFormat("dd-MM-yyyy").format(this.documentoProfissional.getData());
        }
        return "";
    }

    @XmlAttribute(name = "data-validade")
    public String getDataValidade() {
        if (this.documentoProfissional.getDataValidade() != null) {
            return new SimpleDateFormat("dd-MM-yyyy").format(this.documentoProfissional.getDataValidade());
        }
        return "";
    }
}
