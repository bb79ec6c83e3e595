/*
 * Wraps SefipReduzidoWsVo items as one afastamentos XML document.
 */
package br.com.zalleto.sipweb.vo.ws.afastamento;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "afastamentos")
public class SefipReduzidoListWsVo {

  private List<SefipReduzidoWsVo> afastamentos;

  public SefipReduzidoListWsVo() {
  }

  public SefipReduzidoListWsVo(List<SefipReduzidoWsVo> afastamentos) {
    this.afastamentos = afastamentos;
  }

  /**
   * Each list item becomes a repeated afastamento element directly under the root, with no extra
   * wrapper. The private field itself is not bound, since there is no field access type.
   */
  @XmlElement(name = "afastamento")
  public List<SefipReduzidoWsVo> getAfastamentos() {
    return afastamentos;
  }
  
}
