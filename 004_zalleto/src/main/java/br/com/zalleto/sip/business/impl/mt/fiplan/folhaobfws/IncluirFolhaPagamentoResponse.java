/*
 * Holds the single "out" element of the incluirFolhaPagamentoResponse reply, which JAXB fills
 * field by field when the reply is unmarshalled.
 */
package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper for the reply; "out" carries the status text that FolhaOBFWSClient reads.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder = {
    "out"
})
@XmlRootElement(name = "incluirFolhaPagamentoResponse")
public class IncluirFolhaPagamentoResponse {

    // Required and nillable: the element must be present but may be xsi:nil, which leaves out
    // null, so readers must handle null.
    @XmlElement(required = true,
                nillable = true)
    protected String out;

    public String getOut() {
        return out;
    }

    public void setOut(String value) {
        this.out = value;
    }

}
