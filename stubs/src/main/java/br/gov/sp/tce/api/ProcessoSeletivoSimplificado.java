// Stand-in for the TCE-SP AUDESP schema class ProcessoSeletivoSimplificado, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/processoseletivosimplificado")
public class ProcessoSeletivoSimplificado {

    private Descritor descritor;
    private IdentificacaoProcessoSelecao identificacao;
    private DadosProcessoSeletivoSimplificado dados;
    private ListaFuncoes listaFuncoes;
    private List<Classificacao> classificacoes;
    private PrazoProrrogacao.DadosPrazoProrrogacao prazoProrrogacao;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public IdentificacaoProcessoSelecao getIdentificacao() { return identificacao; }
    public void setIdentificacao(IdentificacaoProcessoSelecao identificacao) { this.identificacao = identificacao; }
    public DadosProcessoSeletivoSimplificado getDados() { return dados; }
    public void setDados(DadosProcessoSeletivoSimplificado dados) { this.dados = dados; }
    public ListaFuncoes getListaFuncoes() { return listaFuncoes; }
    public void setListaFuncoes(ListaFuncoes listaFuncoes) { this.listaFuncoes = listaFuncoes; }
    public List<Classificacao> getClassificacoes() { return classificacoes; }
    public void setClassificacoes(List<Classificacao> classificacoes) { this.classificacoes = classificacoes; }
    public void setPrazoProrrogacao(PrazoProrrogacao.DadosPrazoProrrogacao prazoProrrogacao) { this.prazoProrrogacao = prazoProrrogacao; }

    public static class DadosProcessoSeletivoSimplificado {

        private Prazo validade;
        private Prazo previsaoProrrogacao;
        private Edital edital;

        public DadosProcessoSeletivoSimplificado() {
        }

        public DadosProcessoSeletivoSimplificado(Prazo validade, Prazo previsaoProrrogacao, Edital edital) {
            this.validade = validade;
            this.previsaoProrrogacao = previsaoProrrogacao;
            this.edital = edital;
        }

        public Prazo getPrevisaoProrrogacao() { return previsaoProrrogacao; }
        public Edital getEdital() { return edital; }

        public static class Edital {

            private XMLGregorianCalendar dataPublicacao;
            private String veiculoPublicacao;
            /** Written beside the XML as its own PDF file; not in the XML. */
            @XmlTransient
            private byte[] pdf;

            public Edital() {
            }

            public Edital(XMLGregorianCalendar dataPublicacao, String veiculoPublicacao, byte[] pdf) {
                this.dataPublicacao = dataPublicacao;
                this.veiculoPublicacao = veiculoPublicacao;
                this.pdf = pdf;
            }

            public XMLGregorianCalendar getDataPublicacao() { return dataPublicacao; }
            public void setDataPublicacao(XMLGregorianCalendar dataPublicacao) { this.dataPublicacao = dataPublicacao; }
            public String getVeiculoPublicacao() { return veiculoPublicacao; }
            public byte[] getPdf() { return pdf; }

            public Edital(XMLGregorianCalendar dataPublicacao, String veiculoPublicacao) {
                this(dataPublicacao, veiculoPublicacao, null);
            }
        }
    }

    public static class ListaFuncoes {

        private List<Funcao> funcao = new ArrayList<>();

        public List<Funcao> getFuncao() { return funcao; }

        public void add(Funcao f) {
            funcao.add(f);
        }

        public static class Funcao {

            private CargoFuncaoEdital funcaoEdital;
            private Integer numeroVagas;

            public Funcao() {
            }

            public Funcao(CargoFuncaoEdital funcaoEdital, Integer numeroVagas) {
                this.funcaoEdital = funcaoEdital;
                this.numeroVagas = numeroVagas;
            }

            public CargoFuncaoEdital getFuncaoEdital() { return funcaoEdital; }
            public Integer getNumeroVagas() { return numeroVagas; }
        }
    }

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
