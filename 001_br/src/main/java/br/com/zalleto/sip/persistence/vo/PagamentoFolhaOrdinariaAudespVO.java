/*
 * Immutable line of the ordinary payroll for one worker in one entity, for the Audesp export. The
 * constructor passes agency and account through SIPUtil.removeZerosAtLeftIn and appends their
 * check digits when present. It also resolves the post type through TrabalhadorTipoCargo.of and
 * decides once whether the payment goes into a bank account. Equality uses only CPF and entity, so
 * several lines for the same person in the same entity count as equal and collapse in a set.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;

import org.apache.commons.lang3.StringUtils;

public class PagamentoFolhaOrdinariaAudespVO {

    /**
     * This flag is computed from the raw banco, agencia and contaCorrente arguments, not from the
     * normalised fields or the check digits.
     */
    private final boolean pagamentoNaContaCorrente;
    private final Integer entidadeLotacao;
    private final String municipioLotacao;
    private final String cpf;
    private final String nome;
    private final String cargo;
    private final TrabalhadorTipoCargo tipoCargo;
    private final String banco;
    private final String agencia;
    private final String contaCorrente;
    private final Boolean pensionista;
    private final Double valor;
    private final String tipoConta;
    
    public PagamentoFolhaOrdinariaAudespVO(Integer entidade, String municipio, String cpf, String nome, String cargo,
            String tipoCargo, Boolean pensionista, String banco, String agencia, String agenciaDigito,
            String contaCorrente, String contaCorrenteDigito, Double valor, String tipoConta) {

        this.entidadeLotacao = entidade;
        this.municipioLotacao = municipio;
        this.cpf = cpf;
        this.nome = nome;
        this.cargo = cargo;
        this.tipoCargo = TrabalhadorTipoCargo.of(tipoCargo);
        this.banco = banco;
        String agenciaTmp = SIPUtil.removeZerosAtLeftIn(agencia);
        // The digit is appended directly, with no separator. A null, empty or whitespace-only
        // digit is skipped, so no "null" or blank text is added to the agency.
        if(!StringUtils.isEmpty(agenciaDigito) && !StringUtils.isBlank(agenciaDigito)) {
            agenciaTmp = agenciaTmp + agenciaDigito;
        }
        this.agencia = agenciaTmp;
        
        String contaCorrenteTmp = SIPUtil.removeZerosAtLeftIn(contaCorrente);
        // The same rule as for the agency: the account digit is appended only when it has visible
        // content.
        if(!StringUtils.isEmpty(contaCorrenteDigito) && !StringUtils.isBlank(contaCorrenteDigito)){
            contaCorrenteTmp = contaCorrenteTmp + contaCorrenteDigito;
        }
        this.contaCorrente = contaCorrenteTmp;
        this.pensionista = pensionista;
        this.valor = valor;
        
        // All four conditions must hold. For example, banco "000" gives false even with agency and
        // account filled. Banco "123" with a blank account also gives false. Only a non-blank bank
        // other than "000" with a non-blank agency and a non-blank account gives true.
        this.pagamentoNaContaCorrente = StringUtils.isNotBlank(banco)
        		                  && !banco.equals("000")
        		                  && StringUtils.isNotBlank(agencia)
        		                  && StringUtils.isNotBlank(contaCorrente);

        this.tipoConta = tipoConta;
    }

    public Integer getEntidadeLotacao() {
        return entidadeLotacao;
    }

    public String getMunicipioLotacao() {
        return municipioLotacao;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getCargo() {
        return cargo;
    }

    public TrabalhadorTipoCargo getTipoCargo() {
        return tipoCargo;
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

    /**
     * The hash comes from cpf and entidadeLotacao only, matching equals. Value, bank data and post
     * are ignored.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cpf == null) ? 0 : cpf.hashCode());
        result = prime * result + ((entidadeLotacao == null) ? 0 : entidadeLotacao.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PagamentoFolhaOrdinariaAudespVO other = (PagamentoFolhaOrdinariaAudespVO) obj;
        if (cpf == null) {
            if (other.cpf != null) {
                return false;
            }
        } else if (!cpf.equals(other.cpf)) {
            return false;
        }
        if (entidadeLotacao == null) {
            if (other.entidadeLotacao != null) {
                return false;
            }
        } else if (!entidadeLotacao.equals(other.entidadeLotacao)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "FolhaOrdinariaPagamentoAudespVO [entidade=" + entidadeLotacao + ", cpf=" + cpf + ", cargo=" + cargo + ", banco=" + banco + ", agencia=" + agencia + ", contaCorrente=" + contaCorrente + ", valor=" + valor + "]";
    }

}
