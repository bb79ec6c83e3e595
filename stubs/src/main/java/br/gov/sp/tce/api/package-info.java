// Stand-in for the TCE-SP AUDESP schema package: every class maps its fields to XML elements.
@XmlAccessorType(XmlAccessType.FIELD)
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
