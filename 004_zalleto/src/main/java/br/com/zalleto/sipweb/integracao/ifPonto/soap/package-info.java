/**
 * Binds this package's JAXB types to namespace urn:ifPonto and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "urn:ifPonto", elementFormDefault = XmlNsForm.QUALIFIED)
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
