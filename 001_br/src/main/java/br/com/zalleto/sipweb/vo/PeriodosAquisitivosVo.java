/*
 * JAXB root that writes each PeriodoAquisitivoWsVo as a periodo-aquisitivo element directly under
 * the root, with no extra wrapper.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sipweb.vo.ws.PeriodoAquisitivoWsVo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "periodos-aquisivitos")
public class PeriodosAquisitivosVo {

    private List<PeriodoAquisitivoWsVo> periodo;

    /**
     * JAXB needs this constructor to create instances; it leaves periodo null until setPeriodo
     * runs.
     */
    public PeriodosAquisitivosVo() {
    }

    public PeriodosAquisitivosVo(List<PeriodoAquisitivoWsVo> periodo) {
        this.periodo = periodo;
    }

    @XmlElement(name = "periodo-aquisitivo")
    public List<PeriodoAquisitivoWsVo> getPeriodo() {
        return periodo;
    }

    public void setPeriodo(List<PeriodoAquisitivoWsVo> periodo) {
        this.periodo = periodo;
    }

}
