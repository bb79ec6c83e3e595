// Stand-in for the TCE-SP AUDESP schema class PrazoProrrogacao, written from this project's callers.
package br.gov.sp.tce.api;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/prazoprorrogacao")
public class PrazoProrrogacao {

    private Descritor descritor;
    private IdentificacaoProcessoSelecao identificacao;
    private Short tipoProcessoSelecao;
    private DadosPrazoProrrogacao dados;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public IdentificacaoProcessoSelecao getIdentificacao() { return identificacao; }
    public void setIdentificacao(IdentificacaoProcessoSelecao identificacao) { this.identificacao = identificacao; }
    public Short getTipoProcessoSelecao() { return tipoProcessoSelecao; }
    public void setTipoProcessoSelecao(Short tipoProcessoSelecao) { this.tipoProcessoSelecao = tipoProcessoSelecao; }
    public DadosPrazoProrrogacao getDados() { return dados; }
    public void setDados(DadosPrazoProrrogacao dados) { this.dados = dados; }

    public static class DadosPrazoProrrogacao {

        private Prazo prazo;
        private XMLGregorianCalendar dataPublicacao;

        public DadosPrazoProrrogacao() {
        }

        public DadosPrazoProrrogacao(Prazo prazo, XMLGregorianCalendar dataPublicacao) {
            this.prazo = prazo;
            this.dataPublicacao = dataPublicacao;
        }

        public XMLGregorianCalendar getDataPublicacao() { return dataPublicacao; }
        public void setDataPublicacao(XMLGregorianCalendar dataPublicacao) { this.dataPublicacao = dataPublicacao; }
    }
}
