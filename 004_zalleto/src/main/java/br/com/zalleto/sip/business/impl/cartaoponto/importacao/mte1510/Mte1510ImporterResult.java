/*
 * Collects converted records by runtime type. Punches, entidades, relogios and empregados go into
 * lists in arrival order, while header and footer keep the last one added. Objects of any other
 * type, and null, are silently ignored.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;
import br.com.zalleto.sip.persistence.entity.PontoAfdEmpregado;
import br.com.zalleto.sip.persistence.entity.PontoAfdEntidade;
import br.com.zalleto.sip.persistence.entity.PontoAfdRelogio;
import br.com.zalleto.sip.persistence.entity.PontoAfdRodape;

import java.util.LinkedList;
import java.util.List;

public class Mte1510ImporterResult {

    /**
     * Null until a header record is added; the same holds for rodape and the trailer.
     */
    private PontoAfdCabecalho header;
    private List<PontoAfdBatidas> batidas = new LinkedList<>();
    private List<PontoAfdEntidade> entidades = new LinkedList<>();
    private List<PontoAfdRelogio> relogios = new LinkedList<>();
    private List<PontoAfdEmpregado> empregados = new LinkedList<>();
    private PontoAfdRodape rodape;

    public void add(Object obj) {
        if (obj instanceof PontoAfdBatidas) {
            this.batidas.add((PontoAfdBatidas) obj);
        } else if (obj instanceof PontoAfdEmpregado) {
            this.empregados.add((PontoAfdEmpregado) obj);
        } else if (obj instanceof PontoAfdEntidade) {
            this.entidades.add((PontoAfdEntidade) obj);
        } else if (obj instanceof PontoAfdRelogio) {
            this.relogios.add((PontoAfdRelogio) obj);
        } else if (obj instanceof PontoAfdRodape) {
            // A later footer replaces an earlier one.
            this.rodape = (PontoAfdRodape) obj;
        } else if (obj instanceof PontoAfdCabecalho) {
            this.header = (PontoAfdCabecalho) obj;
        }
    }

    public PontoAfdCabecalho getHeader() {
        return header;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as setting header ids, act
     * on the result's own entities.
     */
    public List<PontoAfdBatidas> getBatidas() {
        return batidas;
    }

    public List<PontoAfdEntidade> getEntidades() {
        return entidades;
    }

    public List<PontoAfdRelogio> getRelogios() {
        return relogios;
    }

    public List<PontoAfdEmpregado> getEmpregados() {
        return empregados;
    }

    public PontoAfdRodape getRodape() {
        return rodape;
    }
}
