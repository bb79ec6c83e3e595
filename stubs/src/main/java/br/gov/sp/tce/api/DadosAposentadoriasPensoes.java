// Stand-in for the TCE-SP AUDESP schema class DadosAposentadoriasPensoes, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class DadosAposentadoriasPensoes {

    private String nome;
    private CPF CPF;
    private XMLGregorianCalendar dataNascimento;
    private List<DadosAposentadoriaPensao> dadosAposentadoriaPensao = new ArrayList<>();

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }
    public CPF getCPF() { return CPF; }
    public void setCPF(CPF CPF) { this.CPF = CPF; }
    public XMLGregorianCalendar getDataNascimento() { return dataNascimento; }
    public void setDataNascimento(XMLGregorianCalendar dataNascimento) { this.dataNascimento = dataNascimento; }
    public List<DadosAposentadoriaPensao> getDadosAposentadoriaPensao() { return dadosAposentadoriaPensao; }
}
