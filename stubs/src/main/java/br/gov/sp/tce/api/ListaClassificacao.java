// Stand-in for the TCE-SP AUDESP schema class ListaClassificacao, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/listaclassificacao")
public class ListaClassificacao {

    private Descritor descritor;
    private IdentificacaoProcessoSelecao identificacao;
    private Short tipoProcessoSelecao;
    private List<Classificacao> classificacoes;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public IdentificacaoProcessoSelecao getIdentificacao() { return identificacao; }
    public void setIdentificacao(IdentificacaoProcessoSelecao identificacao) { this.identificacao = identificacao; }
    public Short getTipoProcessoSelecao() { return tipoProcessoSelecao; }
    public void setTipoProcessoSelecao(Short tipoProcessoSelecao) { this.tipoProcessoSelecao = tipoProcessoSelecao; }
    public List<Classificacao> getClassificacoes() { return classificacoes; }
    public void setClassificacoes(List<Classificacao> classificacoes) { this.classificacoes = classificacoes; }

    public static class Classificacao {

        private DadosClassificacao dadosClassificacao;
        private Classificados classificados;

        public Classificacao() {
        }

        public Classificacao(DadosClassificacao dadosClassificacao, Classificados classificados) {
            this.dadosClassificacao = dadosClassificacao;
            this.classificados = classificados;
        }

        public Classificados getClassificados() { return classificados; }
    }
}
