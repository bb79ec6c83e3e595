package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.entity;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechMaskProcessor;

/**
 * Punch read from a Rwtech clock: data as yyyy-MM-dd, hora as HH:mm:ss plus the zone offset, and
 * the worker's CPF in 12 digits.
 */
public class RwtechMarcacaoPonto {

    private int numEvento;
    private int nsr;
    private String cpf;
    private String data;
    private String hora;

    public int getNumEvento() {
        return numEvento;
    }

    public void setNumEvento(int numEvento) {
        this.numEvento = numEvento;
    }

    public int getNsr() {
        return nsr;
    }

    public void setNsr(int nsr) {
        this.nsr = nsr;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    /**
     * Type 3 record of the AFD (Portaria 671): NSR in 9 digits, "3", date and time as
     * yyyy-MM-ddTHH:mm:00-0300 and the CPF in 12 digits.
     */
    @Override
    public String toString() {
        return RwtechMaskProcessor.zeroFill(String.valueOf(nsr), 9) + "3" + data + "T" + hora + cpf;
    }
}
