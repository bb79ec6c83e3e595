/*
 * Immutable public-servant record: name, PIS, CPF, position type, admission date, position,
 * assigned orgao and gross pay. The constraint annotations on its fields take effect only when a
 * Bean Validation run checks the object, using the Pis, Cpf and TipoCargo validators.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;

import java.math.BigDecimal;
import java.util.Date;

public class ServidorVO {

    private final String nome;

    @Pis
    private final String pis;

    @Cpf
    private final String cpf;

    /**
     * With acceptNenhum false, TipoCargoBeanValidator rejects TrabalhadorTipoCargo.NENHUM for this
     * field.
     */
    @TipoCargo(acceptNenhum = false)
    private final TrabalhadorTipoCargo tipoCargo;

    private final Date dataAdmissao;

    private final String cargo;

    private final String orgaoLotacao;

    private final BigDecimal remuneracaoBruta;

    /**
     * The cpf argument comes before pis, the reverse of the field order, so callers must pass them
     * in this order.
     */
    public ServidorVO(String nome, String cpf, String pis, String tipoCargo, Date dataAdmissao, String cargo, String orgaoLotacao, BigDecimal remuneracaoBruta) {
        this.nome = nome;
        this.pis = pis;
        this.cpf = cpf;
        // Only tipoCargo is converted. It is turned from a string into TrabalhadorTipoCargo here,
        // and every other value is stored as passed.
        this.tipoCargo = TrabalhadorTipoCargo.of(tipoCargo);
        this.dataAdmissao = dataAdmissao;
        this.orgaoLotacao = orgaoLotacao;
        this.remuneracaoBruta = remuneracaoBruta;
        this.cargo = cargo;
    }

    public String getNome() {
        return nome;
    }

    public String getPis() {
        return pis;
    }

    public String getCpf() {
        return cpf;
    }

    public TrabalhadorTipoCargo getTipoCargo() {
        return tipoCargo;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public String getOrgaoLotacao() {
        return orgaoLotacao;
    }

    public BigDecimal getRemuneracaoBruta() {
        return remuneracaoBruta;
    }

    public String getCargo() {
        return cargo;
    }
}
