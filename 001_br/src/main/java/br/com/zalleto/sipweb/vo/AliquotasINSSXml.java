/*
 * Reuses the inherited AliquotaNacionalXml structure under the root element
 * FaixasPrevidenciaNacional.
 */
package br.com.zalleto.sipweb.vo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FaixasPrevidenciaNacional")
public class AliquotasINSSXml extends AliquotaNacionalXml {

}
