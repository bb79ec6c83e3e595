// Stand-in for the TCE-SP AUDESP schema class FolhaSuplementarAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/remuneracao")
public class FolhaSuplementarAgentePublico {

    private DescritorMensal descritor;
    private XMLGregorianCalendar dataPagamento;
    private List<IdentificacaoAgentePublicoExt> identificacaoAgentePublico = new ArrayList<>();
    private List<IdentificacaoPensionistaExt> identificacaoPensionista = new ArrayList<>();

    public DescritorMensal getDescritor() { return descritor; }
    public void setDescritor(DescritorMensal descritor) { this.descritor = descritor; }
    public void setDataPagamento(XMLGregorianCalendar dataPagamento) { this.dataPagamento = dataPagamento; }
    public List<IdentificacaoAgentePublicoExt> getIdentificacaoAgentePublico() { return identificacaoAgentePublico; }
    public List<IdentificacaoPensionistaExt> getIdentificacaoPensionista() { return identificacaoPensionista; }
}
