/*
 * Uses the same locaisTrabalho and localTrabalho names as LocaisTrabalhoMinWsVo, but each child is
 * a full LocalTrabalhoWsVo with address and coordinates; the list is held as passed in.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "locaisTrabalho")
public class LocaisTrabalhoWsVo {

    private List<LocalTrabalhoWsVo> locais;

    public LocaisTrabalhoWsVo() {
    }

    public LocaisTrabalhoWsVo(List<LocalTrabalhoWsVo> locais) {
        this.locais = locais;
    }

    @XmlElement(name = "localTrabalho")
    public List<LocalTrabalhoWsVo> getLocais() {
        return locais;
    }

}
