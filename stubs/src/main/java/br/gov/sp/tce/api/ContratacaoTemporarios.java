// Stand-in for the TCE-SP AUDESP schema class ContratacaoTemporarios, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlRootElement(namespace = "http://www.tce.sp.gov.br/audesp/xml/contratacaotemporariossemprocessoseletivo")
public class ContratacaoTemporarios {

    private DescritorQuadrimestre descritor;
    private ListaContratacoes listaContratacoes = new ListaContratacoes();

    public DescritorQuadrimestre getDescritor() { return descritor; }
    public void setDescritor(DescritorQuadrimestre descritor) { this.descritor = descritor; }
    public ListaContratacoes getListaContratacoes() { return listaContratacoes; }

    public static class ListaContratacoes {

        private List<Contratacao> contratacoes = new ArrayList<>();

        public List<Contratacao> getContratacoes() { return contratacoes; }

        public static class Contratacao {

            private DadosContratacao dadosContratacao;
            private Contratados contratados = new Contratados();

            public Contratacao() {
            }

            public Contratacao(DadosContratacao dadosContratacao) {
                this.dadosContratacao = dadosContratacao;
            }

            public DadosContratacao getDadosContratacao() { return dadosContratacao; }
            public Contratados getContratados() { return contratados; }

            public static class DadosContratacao {

                private String codigoFuncao;
                private EntidadeDetentora entidadeDetentora;
                private IdentificacaoProcessoSelecao identificacaoProcessoSeletivo;
                private CargoFuncaoEdital cargoFuncaoEdital;
                private Integer prazoMaximoContratacao;
                private String fundamentoLegal;

                public DadosContratacao() {
                }

                public DadosContratacao(String codigoFuncao, EntidadeDetentora entidadeDetentora, IdentificacaoProcessoSelecao identificacaoProcessoSeletivo, CargoFuncaoEdital cargoFuncaoEdital, Integer prazoMaximoContratacao, String fundamentoLegal) {
                    this.codigoFuncao = codigoFuncao;
                    this.entidadeDetentora = entidadeDetentora;
                    this.identificacaoProcessoSeletivo = identificacaoProcessoSeletivo;
                    this.cargoFuncaoEdital = cargoFuncaoEdital;
                    this.prazoMaximoContratacao = prazoMaximoContratacao;
                    this.fundamentoLegal = fundamentoLegal;
                }

                public String getCodigoFuncao() { return codigoFuncao; }
                public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }
                public IdentificacaoProcessoSelecao getIdentificacaoProcessoSeletivo() { return identificacaoProcessoSeletivo; }
                public CargoFuncaoEdital getCargoFuncaoEdital() { return cargoFuncaoEdital; }
                public Integer getPrazoMaximoContratacao() { return prazoMaximoContratacao; }
                public String getFundamentoLegal() { return fundamentoLegal; }
                public void setFundamentoLegal(String fundamentoLegal) { this.fundamentoLegal = fundamentoLegal; }
            }

            public static class Contratados {

                private List<Contratado> contratado = new ArrayList<>();

                public void addContratado(Contratado c) {
                    contratado.add(c);
                }

                public static class Contratado {

                    private CPF cpf;
                    private String nome;
                    private String pisPasep;
                    private XMLGregorianCalendar dataInicio;
                    private XMLGregorianCalendar dataTermino;
                    private String houveEntregaDeclaracaoBens;
                    private CPF cpfResponsavelContratacao;

                    public Contratado() {
                    }

                    public Contratado(CPF cpf, String nome, String pisPasep, XMLGregorianCalendar dataInicio, XMLGregorianCalendar dataTermino, String houveEntregaDeclaracaoBens, CPF cpfResponsavelContratacao) {
                        this.cpf = cpf;
                        this.nome = nome;
                        this.pisPasep = pisPasep;
                        this.dataInicio = dataInicio;
                        this.dataTermino = dataTermino;
                        this.houveEntregaDeclaracaoBens = houveEntregaDeclaracaoBens;
                        this.cpfResponsavelContratacao = cpfResponsavelContratacao;
                    }

                    public CPF getCpf() { return cpf; }
                    public void setCpf(CPF cpf) { this.cpf = cpf; }
                    public String getNome() { return nome; }
                    public void setNome(String nome) { this.nome = nome; }
                    public String getPisPasep() { return pisPasep; }
                    public void setPisPasep(String pisPasep) { this.pisPasep = pisPasep; }
                    public XMLGregorianCalendar getDataInicio() { return dataInicio; }
                    public XMLGregorianCalendar getDataTermino() { return dataTermino; }
                    public String getHouveEntregaDeclaracaoBens() { return houveEntregaDeclaracaoBens; }
                }
            }
        }
    }
}
