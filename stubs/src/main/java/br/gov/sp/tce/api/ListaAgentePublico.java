// Stand-in for the TCE-SP AUDESP schema class ListaAgentePublico, written from this project's callers.
package br.gov.sp.tce.api;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

public class ListaAgentePublico {

    private List<AgentePublico> agentePublico = new ArrayList<>();

    public List<AgentePublico> getAgentePublico() { return agentePublico; }

    @XmlType(name = "")
    public static class AgentePublico {

        private String nome;
        private CPF cpf;
        private String pisPasep;
        private XMLGregorianCalendar dataNascimento;
        private Short sexo;
        private Short nacionalidade;
        private Short escolaridade;
        private String especialidade;

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }
        public CPF getCpf() { return cpf; }
        public void setCpf(CPF cpf) { this.cpf = cpf; }
        public String getPisPasep() { return pisPasep; }
        public void setPisPasep(String pisPasep) { this.pisPasep = pisPasep; }
        public XMLGregorianCalendar getDataNascimento() { return dataNascimento; }
        public void setDataNascimento(XMLGregorianCalendar dataNascimento) { this.dataNascimento = dataNascimento; }
        public Short getSexo() { return sexo; }
        public void setSexo(Short sexo) { this.sexo = sexo; }
        public Short getNacionalidade() { return nacionalidade; }
        public void setNacionalidade(Short nacionalidade) { this.nacionalidade = nacionalidade; }
        public Short getEscolaridade() { return escolaridade; }
        public void setEscolaridade(Short escolaridade) { this.escolaridade = escolaridade; }
        public String getEspecialidade() { return especialidade; }
        public void setEspecialidade(String especialidade) { this.especialidade = especialidade; }
    }
}
