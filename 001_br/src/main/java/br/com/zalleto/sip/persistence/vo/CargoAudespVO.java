/*
 * Describes one job position: code, name, CBO, education level, provision form, legal regime,
 * weekly hours, political-agent classification and nature. Every field is fixed in the constructor
 * and exposed through getters. The only conversion is turning the raw education code into an
 * Escolaridade.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.gov.sp.tce.persistence.entity.Escolaridade;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

/**
 * Has no equals or hashCode, so instances compare by identity.
 */
public class CargoAudespVO {

    private final String codigo;
    private final String nome;
    private final String cbo;
    private final Escolaridade escolaridade;
    private final FormaProvimentoCargoAudesp formaProvimento;
    private final RegimeJuridico regimeJuridico;
    private final Double horasSemanal;
    private final ClassificacaoCargoAgentePolitico classificacaoCargoAgentePolitico;
    private final CargoNatureza natureza;

    /**
     * Parameters arrive in a different order from the fields: natureza is the fifth argument
     * although it is stored last, so positional callers must follow this signature.
     */
    public CargoAudespVO(String codigo,
                         String nome,
                         String cbo,
                         Integer escolaridadeCodigo,
                         CargoNatureza natureza,
                         FormaProvimentoCargoAudesp formaProvimento,
                         RegimeJuridico regimeJuridico,
                         Double horasSemanais,
                         ClassificacaoCargoAgentePolitico classificacaoCargoAgentePolitico) {
        this.codigo = codigo;
        this.nome = nome;
        this.cbo = cbo;
        // The education level is looked up once, here, from the integer code; what a null or
        // unknown code yields is decided by Escolaridade.of.
        this.escolaridade = Escolaridade.of(escolaridadeCodigo);
        this.formaProvimento = formaProvimento;
        this.regimeJuridico = regimeJuridico;
        // The Double is stored unchanged, so a null weekly-hours value stays null.
        this.horasSemanal = horasSemanais;
        this.classificacaoCargoAgentePolitico = classificacaoCargoAgentePolitico;
        this.natureza = natureza;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getCbo() {
        return cbo;
    }

    public Escolaridade getEscolaridade() {
        return escolaridade;
    }

    public FormaProvimentoCargoAudesp getFormaProvimento() {
        return formaProvimento;
    }

    public RegimeJuridico getRegimeJuridico() {
        return regimeJuridico;
    }

    public Double getHorasSemanal() {
        return horasSemanal;
    }

    /**
     * The getter name drops the suffix of the field it returns.
     */
    public ClassificacaoCargoAgentePolitico getClassificacao() {
        return classificacaoCargoAgentePolitico;
    }

    public CargoNatureza getNatureza() {
        return natureza;
    }
}
