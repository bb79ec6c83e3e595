// Stand-in for the TCE-SP AUDESP schema class ConcursoPublicoTemporario, written from this project's callers.
package br.gov.sp.tce.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/concursopublicotemporario")
public class ConcursoPublicoTemporario {

    private Descritor descritor;
    private IdentificacaoProcessoSelecao identificacao;
    private DadosConcursoPublicoTemporario dados;
    private ListaFuncoes listaFuncoes;
    private List<Classificacao> classificacoes;
    private PrazoProrrogacao.DadosPrazoProrrogacao prazoProrrogacao;

    public Descritor getDescritor() { return descritor; }
    public void setDescritor(Descritor descritor) { this.descritor = descritor; }
    public IdentificacaoProcessoSelecao getIdentificacao() { return identificacao; }
    public void setIdentificacao(IdentificacaoProcessoSelecao identificacao) { this.identificacao = identificacao; }
    public DadosConcursoPublicoTemporario getDados() { return dados; }
    public void setDados(DadosConcursoPublicoTemporario dados) { this.dados = dados; }
    public ListaFuncoes getListaFuncoes() { return listaFuncoes; }
    public void setListaFuncoes(ListaFuncoes listaFuncoes) { this.listaFuncoes = listaFuncoes; }
    public List<Classificacao> getClassificacoes() { return classificacoes; }
    public void setClassificacoes(List<Classificacao> classificacoes) { this.classificacoes = classificacoes; }
    public void setPrazoProrrogacao(PrazoProrrogacao.DadosPrazoProrrogacao prazoProrrogacao) { this.prazoProrrogacao = prazoProrrogacao; }

    public static class DadosConcursoPublicoTemporario {

        private BigDecimal percentualVagaAfrodescendente;
        private BigDecimal percentualVagaDeficiente;
        private Short fatorArredondamentoVagas;
        private Prazo validade;
        private Prazo previsaoProrrogacao;
        private Edital edital;

        public DadosConcursoPublicoTemporario() {
        }

        public DadosConcursoPublicoTemporario(BigDecimal percentualVagaAfrodescendente, BigDecimal percentualVagaDeficiente, Short fatorArredondamentoVagas, Prazo validade, Prazo previsaoProrrogacao, Edital edital) {
            this.percentualVagaAfrodescendente = percentualVagaAfrodescendente;
            this.percentualVagaDeficiente = percentualVagaDeficiente;
            this.fatorArredondamentoVagas = fatorArredondamentoVagas;
            this.validade = validade;
            this.previsaoProrrogacao = previsaoProrrogacao;
            this.edital = edital;
        }

        public BigDecimal getPercentualVagaAfrodescendente() { return percentualVagaAfrodescendente; }
        public BigDecimal getPercentualVagaDeficiente() { return percentualVagaDeficiente; }
        public Short getFatorArredondamentoVagas() { return fatorArredondamentoVagas; }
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

        public void addFuncao(Funcao f) {
            funcao.add(f);
        }

        public static class Funcao {

            private CargoFuncaoEdital funcaoEdital;
            private Short atribuicaoPontoTitulo;
            private Integer numeroVagas;

            public Funcao() {
            }

            public Funcao(CargoFuncaoEdital funcaoEdital, Short atribuicaoPontoTitulo, Integer numeroVagas) {
                this.funcaoEdital = funcaoEdital;
                this.atribuicaoPontoTitulo = atribuicaoPontoTitulo;
                this.numeroVagas = numeroVagas;
            }

            public CargoFuncaoEdital getFuncaoEdital() { return funcaoEdital; }
            public Short getAtribuicaoPontoTitulo() { return atribuicaoPontoTitulo; }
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
