/*
 * Carries one PontoBatida record: header number, entity, registro, NSR, date, hour text,
 * identifier, name and an optional ocorrência. Either constructor fills it once, and afterwards it
 * is read through getters only. Equality and hashing use the header, entity, registro, date and
 * hour, so it can serve as a set or map key that collapses repeated records.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import java.util.Date;
import java.util.Objects;

public class PontoBatidaVo {

    private Integer cabecalho;
    private String entidade;
    private String registro;
    private Integer nsr;
    private Date data;
    private String hora;
    private String identificador;
    private String nome;
    private String ocorrencia;

    /**
     * Leaves ocorrencia null; the nine-argument form is the one that sets it.
     */
    public PontoBatidaVo(Integer cabecalho, String entidade, String registro, Integer nsr, Date data, String hora, String identificador, String nome) {
        this.cabecalho = cabecalho;
        this.entidade = entidade;
        this.registro = registro;
        this.nsr = nsr;
        this.data = data;
        this.hora = hora;
        this.identificador = identificador;
        this.nome = nome;
    }

    public PontoBatidaVo(Integer cabecalho, String entidade, String registro, Integer nsr, Date data, String hora, String identificador, String nome, String ocorrencia) {
        this.cabecalho = cabecalho;
        this.entidade = entidade;
        this.registro = registro;
        this.nsr = nsr;
        this.data = data;
        this.hora = hora;
        this.identificador = identificador;
        this.nome = nome;
        this.ocorrencia = ocorrencia;
    }

    public Integer getCabecalho() {
        return cabecalho;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getNsr() {
        return nsr;
    }

    public Date getData() {
        return data;
    }

    public String getHora() {
        return hora;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getNome() {
        return nome;
    }

    public String getOcorrencia() {
        return ocorrencia;
    }

    /**
     * nsr, identificador, nome and ocorrencia are ignored. Two records with the same header,
     * entity, registro, date and hora are therefore equal even when their nsr differs. Using
     * getClass() rather than instanceof keeps subclass instances unequal to this class.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PontoBatidaVo that = (PontoBatidaVo) o;
        return Objects.equals(cabecalho, that.cabecalho)
                && Objects.equals(entidade, that.entidade)
                && Objects.equals(registro, that.registro)
                && Objects.equals(data, that.data)
                && Objects.equals(hora, that.hora);
    }

    /**
     * Hashes exactly the five fields that equals compares, so equal objects always share a hash.
     * Changing the field list in one method requires the same change in the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cabecalho, entidade, registro, data, hora);
    }

    @Override
    public String toString() {
        return "PontoBatidaVo{"
                + "cabecalho=" + cabecalho
                + ", entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", nsr=" + nsr
                + ", data=" + data
                + ", hora='" + hora + '\''
                + ", identificador='" + identificador + '\''
                + ", nome='" + nome + '\''
                + '}';
    }
}
