// Stand-in for the TCE-SP AUDESP schema class IdentificacaoAgentePublicoOrT, written from this project's callers.
package br.gov.sp.tce.api;

public class IdentificacaoAgentePublicoOrT {

    private CPF CPF;
    private String municipioLotacao;
    private Integer entidadeLotacao;
    private String codigoCargo;
    private String codigoFuncao;
    private Short outraOcupacao;
    private Short formaPagamento;
    private String numeroBanco;
    private String agencia;
    private String contaCorrente;
    private Valores valores;

    public CPF getCPF() { return CPF; }
    public void setCPF(CPF CPF) { this.CPF = CPF; }
    public void setMunicipioLotacao(String municipioLotacao) { this.municipioLotacao = municipioLotacao; }
    public void setEntidadeLotacao(Integer entidadeLotacao) { this.entidadeLotacao = entidadeLotacao; }
    public String getCodigoCargo() { return codigoCargo; }
    public void setCodigoCargo(String codigoCargo) { this.codigoCargo = codigoCargo; }
    public String getCodigoFuncao() { return codigoFuncao; }
    public void setCodigoFuncao(String codigoFuncao) { this.codigoFuncao = codigoFuncao; }
    public Short getOutraOcupacao() { return outraOcupacao; }
    public void setOutraOcupacao(Short outraOcupacao) { this.outraOcupacao = outraOcupacao; }
    public void setFormaPagamento(Short formaPagamento) { this.formaPagamento = formaPagamento; }
    public void setNumeroBanco(String numeroBanco) { this.numeroBanco = numeroBanco; }
    public String getAgencia() { return agencia; }
    public void setAgencia(String agencia) { this.agencia = agencia; }
    public String getContaCorrente() { return contaCorrente; }
    public void setContaCorrente(String contaCorrente) { this.contaCorrente = contaCorrente; }
    public void setValores(Valores valores) { this.valores = valores; }
}
