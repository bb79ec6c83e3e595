// Stand-in for the TCE-SP AUDESP schema class FolhaOrdinariaAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/remuneracao")
public class FolhaOrdinariaAgentePublico {

    private DescritorMensal descritor;
    private List<IdentificacaoAgentePublicoExt> identificacaoAgentePublico = new ArrayList<>();
    private List<IdentificacaoPensionistaExt> identificacaoPensionista = new ArrayList<>();

    public DescritorMensal getDescritor() { return descritor; }
    public void setDescritor(DescritorMensal descritor) { this.descritor = descritor; }
    public List<IdentificacaoAgentePublicoExt> getIdentificacaoAgentePublico() { return identificacaoAgentePublico; }
    public List<IdentificacaoPensionistaExt> getIdentificacaoPensionista() { return identificacaoPensionista; }
}
