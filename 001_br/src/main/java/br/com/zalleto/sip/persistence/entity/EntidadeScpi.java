/*
 * Holds SCPI integration settings embedded in an owning entity: the entity's code in SCPI and four
 * switches. Each Boolean goes through the BooleanTypeSip Hibernate type, which decides how true
 * and false are written to the column. The accessors are plain pass-throughs. equals, hashCode and
 * toString cover all five fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeScpi {

    private static final long serialVersionUID = 1L;

    /**
     * Up to 15 characters, checked by Bean Validation rather than by this class.
     */
    @Column(name = "SCPI_EMPRESA")
    @Size(max = 15)
    private String codigoNoScpi;

    /**
     * Boolean wrappers rather than primitives, so an unset column can stay null. Callers must
     * handle null before unboxing.
     */
    @Column(name = "SCPI_AUTONOMO")
    @Type(type = "BooleanTypeSip")
    private Boolean enviarAutonomos;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ICFL")
    private Boolean empenhaFeriasPeloLiquido;

    @Type(type = "BooleanTypeSip")
    @Column(name = "INTEGRACAO_SCPI_POR_REFERENCIA")
    private Boolean integracaoPorReferencia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "GERAR_DIARIAS_INTEGRACAO")
    private Boolean gerarDiariasNaIntegracao;

    public EntidadeScpi() {
    }

    public String getCodigoNoScpi() {
        return codigoNoScpi;
    }

    public void setCodigoNoScpi(String codigoNoScpi) {
        this.codigoNoScpi = codigoNoScpi;
    }

    public Boolean getEnviarAutonomos() {
        return enviarAutonomos;
    }

    public void setEnviarAutonomos(Boolean enviarAutonomos) {
        this.enviarAutonomos = enviarAutonomos;
    }

    public Boolean getEmpenhaFeriasPeloLiquido() {
        return empenhaFeriasPeloLiquido;
    }

    public void setEmpenhaFeriasPeloLiquido(Boolean empenhaFeriasPeloLiquido) {
        this.empenhaFeriasPeloLiquido = empenhaFeriasPeloLiquido;
    }

    public Boolean getIntegracaoPorReferencia() {
        return integracaoPorReferencia;
    }

    public void setIntegracaoPorReferencia(Boolean integracaoPorReferencia) {
        this.integracaoPorReferencia = integracaoPorReferencia;
    }

    public Boolean getGerarDiariasNaIntegracao() {
        return gerarDiariasNaIntegracao;
    }

    public void setGerarDiariasNaIntegracao(Boolean gerarDiariasNaIntegracao) {
        this.gerarDiariasNaIntegracao = gerarDiariasNaIntegracao;
    }

    /**
     * Compares field by field with Objects.equals, so two nulls count as equal, and the getClass
     * check keeps subclasses from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EntidadeScpi that = (EntidadeScpi) o;
        return Objects.equals(codigoNoScpi, that.codigoNoScpi)
                && Objects.equals(enviarAutonomos, that.enviarAutonomos)
                && Objects.equals(empenhaFeriasPeloLiquido, that.empenhaFeriasPeloLiquido)
                && Objects.equals(integracaoPorReferencia, that.integracaoPorReferencia)
                && Objects.equals(gerarDiariasNaIntegracao, that.gerarDiariasNaIntegracao);
    }

    /**
     * Combines the same five fields as equals, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(codigoNoScpi, enviarAutonomos, empenhaFeriasPeloLiquido, integracaoPorReferencia, gerarDiariasNaIntegracao);
    }

    @Override
    public String toString() {
        return "EntidadeScpi{"
                + "codigoNoScpi='" + codigoNoScpi + '\''
                + ", enviarAutonomos=" + enviarAutonomos
                + ", empenhaFeriasPeloLiquido=" + empenhaFeriasPeloLiquido
                + ", integracaoPorReferencia=" + integracaoPorReferencia
                + ", gerarDiariasNaIntegracao=" + gerarDiariasNaIntegracao
                + '}';
    }
}
