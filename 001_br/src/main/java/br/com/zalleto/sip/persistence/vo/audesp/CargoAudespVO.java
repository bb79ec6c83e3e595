/*
 * Holds the reported attributes of one cargo as immutable values fixed at construction and read
 * back through getters. The only conversion happens in the constructor, which turns an integer
 * schooling code into an Escolaridade; every other argument is stored as given.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.persistence.entity.CargoNatureza;
import br.com.zalleto.sip.persistence.entity.ClassificacaoCargoAgentePolitico;
import br.com.zalleto.sip.persistence.entity.RegimeJuridico;
import br.gov.sp.tce.persistence.entity.Escolaridade;
import br.gov.sp.tce.persistence.entity.FormaProvimentoCargoAudesp;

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
     * The argument order differs from the field order. natureza comes fifth, between the schooling
     * code and formaProvimento, so positional callers must follow this signature and not the field
     * list.
     */
    public CargoAudespVO(String codigo, String nome, String cbo, Integer escolaridadeCodigo, CargoNatureza natureza, FormaProvimentoCargoAudesp formaProvimento, RegimeJuridico regimeJuridico, Double horasSemanais, ClassificacaoCargoAgentePolitico classificacaoCargoAgentePolitico) {
        this.codigo = codigo;
        this.nome = nome;
        this.cbo = cbo;
        // Escolaridade.of resolves the code here, so callers pass the raw integer and readers
        // always receive the resolved value.
        this.escolaridade = Escolaridade.of(escolaridadeCodigo);
        this.formaProvimento = formaProvimento;
        this.regimeJuridico = regimeJuridico;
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
     * Returns classificacaoCargoAgentePolitico under the shorter name getClassificacao.
     */
    public ClassificacaoCargoAgentePolitico getClassificacao() {
        return classificacaoCargoAgentePolitico;
    }

    public CargoNatureza getNatureza() {
        return natureza;
    }

}
