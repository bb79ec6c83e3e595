/*
 * Serializable bean for one change to a ponto record: its code, a PontoMovimento type, a date-time
 * held as a plain unparsed string, a motivo and a PontoWebStatus. Identity rests only on
 * codigoPonto and tipo.
 */
package br.com.zalleto.sipweb.vo.ws;

import br.com.zalleto.sip.persistence.entity.PontoMovimento;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;

import java.io.Serializable;
import java.util.Objects;

public class PontoTrabAlteracaoWsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigoPonto;

    private PontoMovimento tipo;

    private String dataHora;

    private String motivo;

    private PontoWebStatus status;

    public PontoTrabAlteracaoWsVo() {}

    public PontoTrabAlteracaoWsVo(Integer codigoPonto, PontoMovimento tipo, String dataHora, String motivo, PontoWebStatus status) {
        this.codigoPonto = codigoPonto;
        this.tipo = tipo;
        this.dataHora = dataHora;
        this.motivo = motivo;
        this.status = status;
    }

    public Integer getCodigoPonto() {
        return codigoPonto;
    }

    public void setCodigoPonto(Integer codigoPonto) {
        this.codigoPonto = codigoPonto;
    }

    public PontoMovimento getTipo() {
        return tipo;
    }

    public void setTipo(PontoMovimento tipo) {
        this.tipo = tipo;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public PontoWebStatus getStatus() {
        return status;
    }

    public void setStatus(PontoWebStatus status) {
        this.status = status;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals this one. Two null
     * codigoPonto values count as equal, and tipo is compared by reference with ==.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PontoTrabAlteracaoWsVo that = (PontoTrabAlteracaoWsVo) object;
        return Objects.equals(codigoPonto, that.codigoPonto) && tipo == that.tipo;
    }

    /**
     * Hashes the same two fields that equals compares. Because only those two count, changes
     * differing just in dataHora, motivo or status collapse into one entry in a HashSet. Changing
     * either field while the object sits in such a set makes it unfindable.
     */
    @Override
    public int hashCode() {
        return Objects.hash(codigoPonto, tipo);
    }
}
