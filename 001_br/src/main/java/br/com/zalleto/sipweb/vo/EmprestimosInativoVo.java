/*
 * Wraps a list of EmprestimoInativoVo for JAXB under an emprestimos root element and writes each
 * entry as its own emprestimo element.
 */
package br.com.zalleto.sipweb.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "emprestimos")
public class EmprestimosInativoVo {

    private List<EmprestimoInativoVo> emprestimos;

    public EmprestimosInativoVo() {
    }

    public EmprestimosInativoVo(List<EmprestimoInativoVo> emprestimos) {
        this.emprestimos = emprestimos;
    }

    @XmlElement(name = "emprestimo")
    public List<EmprestimoInativoVo> getEmprestimos() {
        return emprestimos;
    }

    public void setEmprestimos(List<EmprestimoInativoVo> emprestimos) {
        this.emprestimos = emprestimos;
    }
}
