/*
 * Read-only summary of one premium-licence acquisition period for a worker looked up by CPF. The
 * JPQL builds these objects directly: each licence is joined with its movements to obtain the
 * latest enjoyment start, latest enjoyment end and the number of enjoyment items. Results come
 * newest acquisition period first. Equality rests on codigo only.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.persistence.entity.LicencaPremioPK;

import java.util.Date;

public class SolicitacaoLicencaPremioPeriodoVo {

    /**
     * The class name is inserted with getName() so the constructor expression follows a rename or
     * move of this class. Its arguments must keep the constructor's order and types. The left join
     * keeps licences with no movements: their max dates come back null and their count comes back
     * 0. Every non-aggregated column appears in the group by. The :cpf parameter must be bound.
     */
    public static final String JPQL = new StringBuilder()
            .append("select new ")
            .append(SolicitacaoLicencaPremioPeriodoVo.class.getName())
            .append("(l.codigo as codigo, l.licencaPremioPK as licencaPremioPK, ")
            .append("l.aquisitivoInicio as aquisitivoInicio,l.aquisitivoFim as aquisitivoFim,")
            .append("l.pago as pago, l.vencido as vencido, max(m.gozoInicio) as ultimoGozoInicio,")
            .append("max(m.gozoFim) as ultimoGozoFim, count(m.licencaPremioMovimentoPK.item) as quantidadeGozo) ")
            .append("from LicencaPremio l ")
            .append("left join l.movimentoList m ")
            .append("left join l.trabalhador t ")
            .append("where t.documentosPessoais.cpf = :cpf ")
            .append("group by l.codigo, l.licencaPremioPK, l.aquisitivoInicio, l.aquisitivoFim, l.pago, l.vencido ")
            .append("order by l.aquisitivoInicio desc")
            .toString();

    private final Integer codigo;
    private final LicencaPremioPK licencaPremioPK;
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Boolean pago;
    private final Boolean vencido;
    private final Date ultimoGozoInicio;
    private final Date ultimoGozoFim;
    private final Long quantidadeGozo;

    /**
     * codigo arrives as a primitive int and is boxed into the Integer field, so instances built
     * through this constructor never hold a null codigo. quantidadeGozo is Long to match the type
     * JPQL count returns.
     */
    public SolicitacaoLicencaPremioPeriodoVo(int codigo, LicencaPremioPK licencaPremioPK, Date aquisitivoInicio,
                                             Date aquisitivoFim, Boolean pago, Boolean vencido, Date ultimoGozoInicio,
                                             Date ultimoGozoFim, Long quantidadeGozo) {
        this.codigo = codigo;
        this.licencaPremioPK = licencaPremioPK;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.pago = pago;
        this.vencido = vencido;
        this.ultimoGozoInicio = ultimoGozoInicio;
        this.ultimoGozoFim = ultimoGozoFim;
        this.quantidadeGozo = quantidadeGozo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public LicencaPremioPK getLicencaPremioPK() {
        return licencaPremioPK;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public Boolean getPago() {
        return pago;
    }

    public Boolean getVencido() {
        return vencido;
    }

    public Date getUltimoGozoInicio() {
        return ultimoGozoInicio;
    }

    public Date getUltimoGozoFim() {
        return ultimoGozoFim;
    }

    public Long getQuantidadeGozo() {
        return quantidadeGozo;
    }

    /**
     * Hashing and equality use only codigo and are null-safe, so two periods with equal codigo
     * count as the same entry even when their dates, flags or counts differ.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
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

        SolicitacaoLicencaPremioPeriodoVo other = (SolicitacaoLicencaPremioPeriodoVo) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        }
        else if (!codigo.equals(other.codigo)) {
            return false;
        }

        return true;
    }

    /**
     * Prints only codigo, so log output cannot tell apart periods whose other fields differ.
     */
    @Override
    public String toString() {
        return "SolicitacaoLicencaPremioPeriodoVo [codigo=" + codigo + "]";
    }

}
