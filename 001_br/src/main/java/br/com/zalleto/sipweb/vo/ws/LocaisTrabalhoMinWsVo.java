/*
 * Wraps LocalTrabalhoMinWsVo items as the locaisTrabalho root, one localTrabalho child each,
 * carrying only code and name attributes; it shares its root name with LocaisTrabalhoWsVo.
 */
package br.com.zalleto.sipweb.vo.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "locaisTrabalho")
public class LocaisTrabalhoMinWsVo {

    private List<LocalTrabalhoMinWsVo> locaisTrabalho;

    public LocaisTrabalhoMinWsVo() {
    }

    public LocaisTrabalhoMinWsVo(List<LocalTrabalhoMinWsVo> locaisTrabalho) {
        this.locaisTrabalho = locaisTrabalho;
    }

    @XmlElement(name = "localTrabalho")
    public List<LocalTrabalhoMinWsVo> getLocaisTrabalho() {
        return locaisTrabalho;
    }

}
