/*
 * Groups eight optional text columns, all prefixed SMA_, that an owning entity stores in its own
 * table row; the class has no key or table of its own. JPA fills the fields directly, and the
 * getters and setters only pass values through. The setters do no checks, so the declared column
 * lengths are the only limits shown on these values.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Embeddable, so each field becomes a column of the embedding entity; Hibernate by default loads
 * the whole object as null when all eight columns are null.
 */
@Embeddable
public class TrabalhadorEstadoSaoPaulo implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Holds at most 6 characters, the narrowest column here; the other codes allow 12 to 30.
   */
  @Column(name = "SMA_UNIDADE_ADMINISTRATIVA", length = 6)
  private String unidadeAdministrativa;

  @Column(name = "SMA_REGISTRO_SERVIDOR", length = 15)
  private String registroServidor;

  @Column(name = "SMA_PROC_UNICO_CONTAG_TEMPO", length = 12)
  private String processoUnicoContagemTempo;

  @Column(name = "SMA_NUMERO_INSCRICAO_DPME", length = 30)
  private String numeroInscricaoDPME;

  @Column(name = "SMA_CENTRO_DESPESA", length = 15)
  private String centroDespesa;

  /**
   * The three location columns each allow 100 characters, the widest in the class.
   */
  @Column(name = "SMA_LOCAL_FISICO", length = 100)
  private String localFisico;

  @Column(name = "SMA_LOCAL_ANDAR", length = 100)
  private String localAndar;

  @Column(name = "SMA_LOCAL_PREDIO", length = 100)
  private String localPredio;

    public String getUnidadeAdministrativa() {
        return unidadeAdministrativa;
    }

    public void setUnidadeAdministrativa(String unidadeAdministrativa) {
        this.unidadeAdministrativa = unidadeAdministrativa;
    }

    public String getRegistroServidor() {
        return registroServidor;
    }

    public void setRegistroServidor(String registroServidor) {
        this.registroServidor = registroServidor;
    }

    public String getProcessoUnicoContagemTempo() {
        return processoUnicoContagemTempo;
    }

    public void setProcessoUnicoContagemTempo(String processoUnicoContagemTempo) {
        this.processoUnicoContagemTempo = processoUnicoContagemTempo;
    }

    public String getNumeroInscricaoDPME() {
        return numeroInscricaoDPME;
    }

    public void setNumeroInscricaoDPME(String numeroInscricaoDPME) {
        this.numeroInscricaoDPME = numeroInscricaoDPME;
    }

    public String getCentroDespesa() {
        return centroDespesa;
    }

    public void setCentroDespesa(String centroDespesa) {
        this.centroDespesa = centroDespesa;
    }

    public String getLocalFisico() {
        return localFisico;
    }

    public void setLocalFisico(String localFisico) {
        this.localFisico = localFisico;
    }

    public String getLocalAndar() {
        return localAndar;
    }

    public void setLocalAndar(String localAndar) {
        this.localAndar = localAndar;
    }

    public String getLocalPredio() {
        return localPredio;
    }

    public void setLocalPredio(String localPredio) {
        this.localPredio = localPredio;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so a null field prints as 'null' and looks the same
        // as the literal text null.
        return "TrabalhadorEstadoSaoPaulo{"
                + "unidadeAdministrativa='" + unidadeAdministrativa + '\''
                + ", registroServidor='" + registroServidor + '\''
                + ", processoUnicoContagemTempo='" + processoUnicoContagemTempo + '\''
                + ", numeroInscricaoDPME='" + numeroInscricaoDPME + '\''
                + ", centroDespesa='" + centroDespesa + '\''
                + ", localFisico='" + localFisico + '\''
                + ", localAndar='" + localAndar + '\''
                + ", localPredio='" + localPredio + '\''
                + '}';
    }

}
