// Stand-in for the TCE-SP AUDESP schema class PagamentoFolhaOrdinariaAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/remuneracao")
public class PagamentoFolhaOrdinariaAgentePublico {

    private DescritorMensal descritor;
    private Integer anoPagamento;
    private String mesPagamento;
    private List<IdentificacaoAgentePublicoOrT> identificacaoAgentePublico = new ArrayList<>();
    private List<IdentificacaoPensionistaOrT> identificacaoPensionista = new ArrayList<>();

    public DescritorMensal getDescritor() { return descritor; }
    public void setDescritor(DescritorMensal descritor) { this.descritor = descritor; }
    public void setAnoPagamento(Integer anoPagamento) { this.anoPagamento = anoPagamento; }
    public void setMesPagamento(String mesPagamento) { this.mesPagamento = mesPagamento; }
    public List<IdentificacaoAgentePublicoOrT> getIdentificacaoAgentePublico() { return identificacaoAgentePublico; }
    public List<IdentificacaoPensionistaOrT> getIdentificacaoPensionista() { return identificacaoPensionista; }
}
