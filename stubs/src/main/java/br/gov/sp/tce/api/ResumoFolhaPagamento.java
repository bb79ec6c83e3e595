// Stand-in for the TCE-SP AUDESP schema class ResumoFolhaPagamento, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/remuneracao")
public class ResumoFolhaPagamento {

    private DescritorMensal descritor;
    private List<ResumoFolha> listaResumoFolhaPagamento = new ArrayList<>();

    public DescritorMensal getDescritor() { return descritor; }
    public void setDescritor(DescritorMensal descritor) { this.descritor = descritor; }
    public List<ResumoFolha> getListaResumoFolhaPagamento() { return listaResumoFolhaPagamento; }
}
