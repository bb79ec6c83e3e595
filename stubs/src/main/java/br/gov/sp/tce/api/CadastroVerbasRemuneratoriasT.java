// Stand-in for the TCE-SP AUDESP schema class CadastroVerbasRemuneratoriasT, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/remuneracao")
public class CadastroVerbasRemuneratoriasT {

    private Descritor descritor;
    private List<VerbasRemuneratoriasT> verbasRemuneratorias = new ArrayList<>();

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public List<VerbasRemuneratoriasT> getVerbasRemuneratorias() { return verbasRemuneratorias; }
}
