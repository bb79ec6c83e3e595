/*
 * Carries a list of strings under a pisTrabalhadores root. With field access each string is
 * written as a repeated pisList element, and Lombok supplies the getter and both constructors.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "pisTrabalhadores")
@XmlAccessorType(XmlAccessType.FIELD)
public class PisResponseWsVo {

    private List<String> pisList;

}
