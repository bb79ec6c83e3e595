/*
 * Root element that carries a list of MovimentoSefipVo records, with a Lombok getter and both
 * constructors.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sipweb.vo.MovimentoSefipVo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@XmlRootElement(name = "MovimentoSefipListWsVo")
@XmlAccessorType(XmlAccessType.FIELD)
public class MovimentoSefipListWsVo {

    /**
     * Each item is written as its own movimento-sefip element directly under the root, with no
     * wrapper element.
     */
    @XmlElement(name = "movimento-sefip")
    private List<MovimentoSefipVo> movimentosSefip;

}
