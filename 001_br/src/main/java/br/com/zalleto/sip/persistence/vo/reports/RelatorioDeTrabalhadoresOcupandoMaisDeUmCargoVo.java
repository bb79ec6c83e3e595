/*
 * Holds one row of a report on workers who hold more than one post, pairing a starting post with a
 * current one. The two post types reach the class in different forms and are turned into the same
 * TrabalhadorTipoCargo type. The starting type comes from a text code through
 * TrabalhadorTipoCargo.of, and the current type comes from a TipoExercicioAtividadeCargoAudesp
 * constant through a local mapping. All fields are final and set once by the constructor.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

public class RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo {

    private final String cpf;
    private final String registro;
    private final String nomeTrabalhador;
    private final String codigoCargoInicial;
    private final String nomeCargoInicial;
    private final TrabalhadorTipoCargo tipoCargoInicial;
    private final String codigoCargoAtual;
    private final String nomeCargoAtual;
    private final TrabalhadorTipoCargo tipoCargoAtual;

    public RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo(String cpf,
                                                           String registro,
                                                           String nomeTrabalhador,
                                                           String codigoCargoInicial,
                                                           String nomeCargoInicial,
                                                           String tipoCargoInicial,
                                                           String codigoCargoAtual,
                                                           String nomeCargoAtual,
                                                           TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade) {
        this.cpf = cpf;
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.codigoCargoInicial = codigoCargoInicial;
        this.nomeCargoInicial = nomeCargoInicial;
        this.tipoCargoInicial = TrabalhadorTipoCargo.of(tipoCargoInicial);
        this.codigoCargoAtual = codigoCargoAtual;
        this.nomeCargoAtual = nomeCargoAtual;
        // Called while the object is still being built; the method reads no fields, so the
        // assignments above do not need to come first.
        this.tipoCargoAtual = convertTipoExercicioToTipoCargo(tipoExercicioAtividade);
    }

    /**
     * Maps the audit type to a post type: ESTAGIO and ESTAVEL both become EMPREGO_EFETIVO, and
     * both comissão kinds become COMISSAO_CONFIANCA. RelatorioDeTrabalhadoresPorCargoVo holds the
     * same mapping, so a change here must be repeated there.
     */
    private TrabalhadorTipoCargo convertTipoExercicioToTipoCargo(TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade) {
        // Switching on a null enum throws NullPointerException, so null is answered first with
        // NENHUM.
        if (tipoExercicioAtividade == null) return TrabalhadorTipoCargo.NENHUM;
        switch (tipoExercicioAtividade) {
            case EFETIVO: return TrabalhadorTipoCargo.CARGO_EFETIVO;
            case EFETIVO_EM_COMISSAO: return TrabalhadorTipoCargo.COMISSAO_CONFIANCA;
            case TEMPORARIO: return TrabalhadorTipoCargo.CONTRATO_TEMPORARIO;
            case ESTAGIO: return TrabalhadorTipoCargo.EMPREGO_EFETIVO;
            case EXCLUSIVAMENTE_EM_COMISSAO: return TrabalhadorTipoCargo.COMISSAO_CONFIANCA;
            case ESTAVEL: return TrabalhadorTipoCargo.EMPREGO_EFETIVO;
            // Reached by any constant not listed above, which then counts as CARGO_EFETIVO.
            default: return TrabalhadorTipoCargo.CARGO_EFETIVO;
        }
    }

    public String getCpf() {
        return cpf;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCodigoCargoInicial() {
        return codigoCargoInicial;
    }

    public String getNomeCargoInicial() {
        return nomeCargoInicial;
    }

    public TrabalhadorTipoCargo getTipoCargoInicial() {
        return tipoCargoInicial;
    }

    public String getCodigoCargoAtual() {
        return codigoCargoAtual;
    }

    public String getNomeCargoAtual() {
        return nomeCargoAtual;
    }

    public TrabalhadorTipoCargo getTipoCargoAtual() {
        return tipoCargoAtual;
    }

    public String getRegistro() {
        return registro;
    }
}
