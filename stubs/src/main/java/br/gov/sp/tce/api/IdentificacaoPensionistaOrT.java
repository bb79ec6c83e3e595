// Stand-in for the TCE-SP AUDESP schema class IdentificacaoPensionistaOrT, written from this project's callers.
package br.gov.sp.tce.api;

public class IdentificacaoPensionistaOrT {

    private CPF cpf;
    private String municipioLotacaoAgentePublico;
    private Integer entidadeLotacaoAgentePublico;
    private Short formaPagamento;
    private String numeroBanco;
    private String agencia;
    private String contaCorrente;
    private Valores valores;

    public CPF getCpf() { return cpf; }
    public void setCpf(CPF cpf) { this.cpf = cpf; }
    public void setMunicipioLotacaoAgentePublico(String municipioLotacaoAgentePublico) { this.municipioLotacaoAgentePublico = municipioLotacaoAgentePublico; }
    public void setEntidadeLotacaoAgentePublico(Integer entidadeLotacaoAgentePublico) { this.entidadeLotacaoAgentePublico = entidadeLotacaoAgentePublico; }
    public void setFormaPagamento(Short formaPagamento) { this.formaPagamento = formaPagamento; }
    public void setNumeroBanco(String numeroBanco) { this.numeroBanco = numeroBanco; }
    public String getAgencia() { return agencia; }
    public void setAgencia(String agencia) { this.agencia = agencia; }
    public String getContaCorrente() { return contaCorrente; }
    public void setContaCorrente(String contaCorrente) { this.contaCorrente = contaCorrente; }
    public void setValores(Valores valores) { this.valores = valores; }
}
