/*
 * Summary of one pay record: totals, net pay, INSS, FGTS and IRRF bases and amounts, bank account
 * details, and a few extra counters and dates. It can be filled field by field through the no-arg
 * constructor and setters, or assembled with the nested Builder. The Builder sums amounts across
 * repeated add calls and derives net pay when none is given. Fields the Builder doesn't carry
 * (family dependents, IRRF dependent value, pension value, the two dates and excused absences) can
 * only be set through setters and stay null after build().
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;

public class BasesVo {

    /**
     * Nothing here keeps liquido equal to proventos minus descontos; only Builder.build() derives
     * it, and only at build time.
     */
    private Double totalProventos;
    private Double totalDescontos;
    private Double liquido;

    private Double valorsalario;
    private Double baseinss;
    private Double basefgts;
    private Double valorfgts;
    private Double baseirrf;

    private String banco;

    private String agencia;
    private String conta;
    private String tipoConta; //tipo da conta (corrente ou poupanca)
    private Short qtddeptsirrf;

    private Double baseCalculo; // Base Cálculo
    private String categoriaFuncional;
    private String bancoNome;

    /**
     * Fields from here down are not copied by the builder constructor and start as null.
     */
    private Short qtdDependentesFamilia;
    private Double valorDependentesIrrf;
    private Double valorPrevidencia;
    private Date dataCredito;
    private Integer faltasAbonadas;
    private Date dataPagamento;
    
    /**
     * Leaves every field null, unlike the Builder, which starts amounts at 0.0 and text at empty
     * strings.
     */
    public BasesVo(){}

    /**
     * Copies the builder state field by field. liquido may still be null here; build() fills it in
     * right after this constructor returns.
     */
    private BasesVo(BasesVo.Builder builder) {
        this.totalProventos = builder.totalProventos;
        this.totalDescontos = builder.totalDescontos;
        this.liquido = builder.liquido;

        this.valorsalario = builder.valorsalario;
        this.baseinss = builder.baseinss;
        this.basefgts = builder.basefgts;
        this.valorfgts = builder.valorfgts;
        this.baseirrf = builder.baseirrf;

        this.banco = builder.banco;
        this.bancoNome = builder.bancoNome;
        this.agencia = builder.agencia;
        this.conta = builder.conta;
        this.tipoConta = builder.tipoConta;
        this.qtddeptsirrf = builder.qtddeptsirrf;

        this.baseCalculo = builder.baseCalculo;

        this.categoriaFuncional = builder.categoriaFuncional;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    /**
     * Changing the totals later through setters does not recompute liquido.
     */
    public void setTotalProventos(Double totalProventos) {
        this.totalProventos = totalProventos;
    }

    public Double getTotalDescontos() {
        return totalDescontos;
    }

    public void setTotalDescontos(Double totalDescontos) {
        this.totalDescontos = totalDescontos;
    }

    public Double getLiquido() {
        return liquido;
    }

    /**
     * Overwrites the net value directly; the totals are not consulted.
     */
    public void setLiquido(Double liquido) {
        this.liquido = liquido;
    }

    public Double getValorsalario() {
        return valorsalario;
    }

    public void setValorsalario(Double valorsalario) {
        this.valorsalario = valorsalario;
    }

    public Double getBaseinss() {
        return baseinss;
    }

    public void setBaseinss(Double baseinss) {
        this.baseinss = baseinss;
    }

    public Double getBasefgts() {
        return basefgts;
    }

    public void setBasefgts(Double basefgts) {
        this.basefgts = basefgts;
    }

    public Double getValorfgts() {
        return valorfgts;
    }

    public void setValorfgts(Double valorfgts) {
        this.valorfgts = valorfgts;
    }

    public Double getBaseirrf() {
        return baseirrf;
    }

    public void setBaseirrf(Double baseirrf) {
        this.baseirrf = baseirrf;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getConta() {
        return conta;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }
    
    public Short getQtddeptsirrf() {
        return qtddeptsirrf;
    }

    public void setQtddeptsirrf(Short qtddeptsirrf) {
        this.qtddeptsirrf = qtddeptsirrf;
    }

    public String getBancoNome() {
        return bancoNome;
    }

    public void setBancoNome(String bancoNome) {
        this.bancoNome = bancoNome;
    }

    public Short getQtdDependentesFamilia() {
        return qtdDependentesFamilia;
    }

    public void setQtdDependentesFamilia(Short qtdDependentesFamilia) {
        this.qtdDependentesFamilia = qtdDependentesFamilia;
    }

    public Double getValorDependentesIrrf() {
        return valorDependentesIrrf;
    }

    public void setValorDependentesIrrf(Double valorDependentesIrrf) {
        this.valorDependentesIrrf = valorDependentesIrrf;
    }

    public String getTipoConta() {
		return tipoConta;
	}

	/**
	 * Free text; the class places no restriction on which account types are accepted.
	 */
	public void setTipoConta(String tipoConta) {
		this.tipoConta = tipoConta;
	}

	public Double getBaseCalculo() {
		return baseCalculo;
	}

	public void setBaseCalculo(Double baseCalculo) {
		this.baseCalculo = baseCalculo;
	}

	public String getCategoriaFuncional() {
        return categoriaFuncional;
    }

    public void setCategoriaFuncional(String categoriaFuncional) {
        this.categoriaFuncional = categoriaFuncional;
    }

    public Double getValorPrevidencia() {
        return valorPrevidencia;
    }

    public void setValorPrevidencia(Double valorPrevidencia) {
        this.valorPrevidencia = valorPrevidencia;
    }

    public Date getDataCredito() {
        return dataCredito;
    }

    public void setDataCredito(Date dataCredito) {
        this.dataCredito = dataCredito;
    }

    public Integer getFaltasAbonadas() {
        return faltasAbonadas;
    }

    public void setFaltasAbonadas(Integer faltasAbonadas) {
        this.faltasAbonadas = faltasAbonadas;
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    /**
     * Prints only the first twelve properties. bancoNome, tipoConta, baseCalculo,
     * categoriaFuncional and every field declared after them are left out.
     */
    @Override
    public String toString() {
        return "BasesVo [getTotalProventos()=" + getTotalProventos() + ", getTotalDescontos()=" + getTotalDescontos()
                + ", getLiquido()=" + getLiquido() + ", getValorsalario()=" + getValorsalario() + ", getBaseinss()="
                + getBaseinss() + ", getBasefgts()=" + getBasefgts() + ", getValorfgts()=" + getValorfgts()
                + ", getBaseirrf()=" + getBaseirrf() + ", getAgencia()=" + getAgencia() + ", getConta()=" + getConta()
                + ", getBanco()=" + getBanco() + ", getQtddeptsirrf()=" + getQtddeptsirrf() + "]";
    }

    /**
     * Mutable builder whose amounts start at zero and text fields at empty strings, so a built
     * object has non-null values there unless null was passed in. It can call build() more than
     * once; later add calls keep accumulating on the same totals.
     */
    public static class Builder {

        /**
         * Amounts start at 0.0 so the add methods can sum into them directly.
         */
        private Double totalProventos = 0.0;
        private Double totalDescontos = 0.0;
        /**
         * null means not given, which lets build() tell an explicit net value, even 0.0, apart
         * from a derived one.
         */
        private Double liquido = null;
        private Double valorsalario = 0.0;
        private Double baseinss = 0.0;
        private Double basefgts = 0.0;
        private Double valorfgts = 0.0;
        private Double baseirrf = 0.0;
        private String banco = "";
        private String bancoNome = "";
        private String agencia = "";
        private String conta = "";
        private String tipoConta = ""; //tipo conta (corrente ou poupanca)
        private Short qtddeptsirrf = 0;
        private Double baseCalculo = 0.0;
        private String categoriaFuncional = "";

        public Builder() {
            super();
        }

        /**
         * Derives net pay only when liquido() was not called with a non-null value. Example:
         * addProventos(3000.0), addProventos(500.0) and addDescontos(800.0) give a liquido of
         * 2700.0; calling liquido(2500.0) keeps 2500.0 whatever the totals are.
         */
        public BasesVo build() {
            BasesVo vo = new BasesVo(this);
            if (this.liquido == null) {
                vo.liquido = this.totalProventos - this.totalDescontos;
            }
            return vo;
        }

        /**
         * Adds to the running total, so repeated calls sum several items; a null argument throws
         * NullPointerException when unboxed.
         */
        public BasesVo.Builder addProventos(Double provento) {
            this.totalProventos += provento;
            return this;
        }

        public BasesVo.Builder addDescontos(Double desconto) {
            this.totalDescontos += desconto;
            return this;
        }

        /**
         * Passing null brings back the derived net value in build().
         */
        public BasesVo.Builder liquido(Double liquido) {
            this.liquido = liquido;
            return this;
        }

        /**
         * Replaces the stored value rather than adding to it, unlike the add methods for bases and
         * FGTS.
         */
        public BasesVo.Builder valorsalario(Double valorsalario) {
            this.valorsalario = valorsalario;
            return this;
        }

        /**
         * Accumulates like addProventos; the same applies to the FGTS and IRRF add methods below.
         */
        public BasesVo.Builder addBaseinss(Double baseinss) {
            this.baseinss += baseinss;
            return this;
        }

        public BasesVo.Builder addBasefgts(Double basefgts) {
            this.basefgts += basefgts;
            return this;
        }

        public BasesVo.Builder addValorfgts(Double valorfgts) {
            this.valorfgts += valorfgts;
            return this;
        }

        public BasesVo.Builder addBaseirrf(Double baseirrf) {
            this.baseirrf += baseirrf;
            return this;
        }

        /**
         * Text setters replace the value; passing null stores null in the built object instead of
         * the empty-string default.
         */
        public BasesVo.Builder banco(String banco) {
            this.banco = banco;
            return this;
        }
        
        public BasesVo.Builder bancoNome(String bancoNome) {
            this.bancoNome = bancoNome;
            return this;
        }

        public BasesVo.Builder agencia(String agencia) {
            this.agencia = agencia;
            return this;
        }

        public BasesVo.Builder conta(String conta) {
            this.conta = conta;
            return this;
        }

        public BasesVo.Builder tipoConta(String tipo) {
            this.tipoConta = tipo;
            return this;
        }
        /**
         * Replaces the count; null overrides the default of 0.
         */
        public BasesVo.Builder qtddeptsirrf(Short qtddeptsirrf) {
            this.qtddeptsirrf = qtddeptsirrf;
            return this;
        }

        /**
         * Replaces rather than accumulates, so only the last call counts.
         */
        public BasesVo.Builder baseCalculo(Double baseCalculo) {
            this.baseCalculo = baseCalculo;
            return this;
        }

        /**
         * Last value wins; there is no accumulation for text fields.
         */
        public BasesVo.Builder categoriaFuncional(String categoriaFuncional) {
            this.categoriaFuncional = categoriaFuncional;
            return this;
        }
    }

}
