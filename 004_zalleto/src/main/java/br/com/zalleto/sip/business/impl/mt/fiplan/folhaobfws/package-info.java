/**
 * Puts every JAXB-bound element of this package in the qualified FolhaOBFWS namespace, written
 * with the fol prefix.
 */
@XmlSchema(namespace = "FolhaOBFWS", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = @XmlNs(prefix = "fol", namespaceURI = "FolhaOBFWS"))
package br.com.zalleto.sip.business.impl.mt.fiplan.folhaobfws;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
