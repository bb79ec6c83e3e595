/*
 * Holds one ordinary-payroll payment to a worker: the worker's identification, built here from raw
 * fields, plus bank details and the amount. The constructor normalizes branch and account numbers
 * for output. Separately, it decides from the raw inputs whether the payment goes to a current
 * account. Equality and hashing use the identification alone, so two payments for the same worker
 * compare equal whatever their bank data or value.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.FuncaoGoverno;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class PagamentoFolhaOrdinariaAudespVO {

    /**
     * Computed once from the raw banco, agencia and contaCorrente arguments, not from the
     * normalized fields.
     */
    private final boolean pagamentoNaContaCorrente;

    private final IdentificacaoTrabalhadorAudespVO identificacaoTrabalhador;

    private final String banco;
    private final String agencia;
    private final String contaCorrente;
    private final Boolean pensionista;
    private final Double valor;
    private final String tipoConta;

    public PagamentoFolhaOrdinariaAudespVO(Integer entidade,
                                           String municipio,
                                           String cpf,
                                           String nome,
                                           String cargo,
                                           String tipoCargo,
                                           ClassificacaoCargoAgentePolitico classificacao,
                                           FuncaoGoverno funcaoGoverno,
                                           CargoNatureza natureza,
                                           RegimeJuridico regimeJuridico,
                                           Boolean pensionista,
                                           String banco,
                                           String agencia,
                                           String agenciaDigito,
                                           String contaCorrente,
                                           String contaCorrenteDigito,
                                           Double valor,
                                           String tipoConta) {

        // Wraps entidade and municipio in a new EntidadeAudesp and resolves the position type from
        // its code before handing everything to the identification object.
        this.identificacaoTrabalhador = new IdentificacaoTrabalhadorAudespVO(cpf,
                nome,
                new EntidadeAudesp(entidade, municipio),
                cargo,
                "",
                TrabalhadorTipoCargo.of(tipoCargo),
                classificacao,
                funcaoGoverno,
                natureza,
                regimeJuridico, null, false, pensionista);

        this.banco = banco;


        // The branch goes through SIPUtil.removeZerosAtLeftIn. When its check digit has
        // non-whitespace content, the digit is appended with no separator; a null or blank digit
        // leaves the branch as it is.
        String agenciaTmp = SIPUtil.removeZerosAtLeftIn(agencia);
        if(!StringUtils.isEmpty(agenciaDigito) && !StringUtils.isBlank(agenciaDigito)){
            agenciaTmp += agenciaDigito;
        }
        this.agencia = agenciaTmp;


        // Same treatment for the account number and its check digit.
        String contaCorrenteTmp = SIPUtil.removeZerosAtLeftIn(contaCorrente);
        if(!StringUtils.isEmpty(contaCorrenteDigito) && !StringUtils.isBlank(contaCorrenteDigito)){
            contaCorrenteTmp += contaCorrenteDigito;
        }
        this.contaCorrente = contaCorrenteTmp;

        this.pensionista = pensionista;
        this.valor = valor;

        // A bank code of "000" counts as no account, so banco "000" with a filled branch and
        // account still yields false. Short-circuiting guarantees banco is non-blank, hence
        // non-null, when equals runs.
        this.pagamentoNaContaCorrente = StringUtils.isNotBlank(banco) && !banco.equals("000")
                && StringUtils.isNotBlank(agencia) && StringUtils.isNotBlank(contaCorrente);
        this.tipoConta = tipoConta;
    }



    public IdentificacaoTrabalhadorAudespVO getIdentificacaoTrabalhador() {
        return identificacaoTrabalhador;
    }

    public String getBanco() {
        return banco;
    }

    public String getAgencia() {
        return agencia;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public Boolean isPensionista() {
        return pensionista;
    }

    public Double getValor() {
        return valor;
    }

    public boolean isPagamentoNaContaCorrente() {
        return pagamentoNaContaCorrente;
    }

    public String getTipoConta() {
        return tipoConta;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PagamentoFolhaOrdinariaAudespVO that = (PagamentoFolhaOrdinariaAudespVO) o;
        // Delegates to the identification's equals, so a HashSet keeps only the first payment
        // added for a given identification.
        return Objects.equals(identificacaoTrabalhador, that.identificacaoTrabalhador);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identificacaoTrabalhador);
    }

    @Override
    public String toString() {
        return "FolhaOrdinariaPagamentoAudespVO [entidade=" + identificacaoTrabalhador.getEntidadeAudesp() +
            ", cpf=" + identificacaoTrabalhador.getCpf() + ", cargo=" + identificacaoTrabalhador.getCargo() +
            ", banco=" + banco + ", agencia=" + agencia +
            ", contaCorrente=" + contaCorrente + ", valor=" + valor + "]";
    }

}
