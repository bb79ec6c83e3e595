/*
 * Holds one row of a report listing workers per post, with the post's code, name and four vacancy
 * counts. The two constructors fill the same fields and differ only in how the post type arrives.
 * It comes either as a text code resolved by TrabalhadorTipoCargo.of or as a
 * TipoExercicioAtividadeCargoAudesp constant mapped locally. Rows sort by post code and worker
 * name through compareTo.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;

public class RelatorioDeTrabalhadoresPorCargoVo implements Comparable<RelatorioDeTrabalhadoresPorCargoVo> {

    private final String cargoCodigo;
    private final String cargoNome;
    private final Short vagasDeCargo;
    private final Short vagasDeComissao;
    private final Short vagasDeEmprego;
    private final Short vagasDeContrato;
    private final String registro;
    private final String trabalhadorNome;
    private final TrabalhadorTipoCargo tipoCargo;

    public RelatorioDeTrabalhadoresPorCargoVo(String cargoCodigo, String cargoNome, Short vagasDeCargo, Short vagasDeComissao, Short vagasDeEmprego, Short vagasDeContrato, String registro, String trabalhadorNome, String tipoCargoCodigo) {
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.vagasDeCargo = vagasDeCargo;
        this.vagasDeComissao = vagasDeComissao;
        this.vagasDeEmprego = vagasDeEmprego;
        this.vagasDeContrato = vagasDeContrato;
        this.registro = registro;
        this.trabalhadorNome = trabalhadorNome;
        this.tipoCargo = TrabalhadorTipoCargo.of(tipoCargoCodigo);
    }

    /**
     * Assigns the same eight fields as the constructor above, and only tipoCargo is derived
     * differently, so a field added to the class must be set in both.
     */
    public RelatorioDeTrabalhadoresPorCargoVo(String cargoCodigo, String cargoNome, Short vagasDeCargo, Short vagasDeComissao, Short vagasDeEmprego, Short vagasDeContrato, String registro, String trabalhadorNome, TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade) {
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.vagasDeCargo = vagasDeCargo;
        this.vagasDeComissao = vagasDeComissao;
        this.vagasDeEmprego = vagasDeEmprego;
        this.vagasDeContrato = vagasDeContrato;
        this.registro = registro;
        this.trabalhadorNome = trabalhadorNome;
        this.tipoCargo = convertTipoExercicioToTipoCargo(tipoExercicioAtividade);
    }

    /**
     * Same mapping as in RelatorioDeTrabalhadoresOcupandoMaisDeUmCargoVo, with null giving NENHUM
     * before the switch, which would otherwise throw NullPointerException. The two copies must be
     * kept equal by hand.
     */
    private TrabalhadorTipoCargo convertTipoExercicioToTipoCargo(TipoExercicioAtividadeCargoAudesp tipoExercicioAtividade) {
        if (tipoExercicioAtividade == null) return TrabalhadorTipoCargo.NENHUM;
        switch (tipoExercicioAtividade) {
            case EFETIVO: return TrabalhadorTipoCargo.CARGO_EFETIVO;
            case EFETIVO_EM_COMISSAO: return TrabalhadorTipoCargo.COMISSAO_CONFIANCA;
            case TEMPORARIO: return TrabalhadorTipoCargo.CONTRATO_TEMPORARIO;
            case ESTAGIO: return TrabalhadorTipoCargo.EMPREGO_EFETIVO;
            case EXCLUSIVAMENTE_EM_COMISSAO: return TrabalhadorTipoCargo.COMISSAO_CONFIANCA;
            case ESTAVEL: return TrabalhadorTipoCargo.EMPREGO_EFETIVO;
            default: return TrabalhadorTipoCargo.CARGO_EFETIVO;
        }
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public Short getVagasDeCargo() {
        return vagasDeCargo;
    }

    public Short getVagasDeComissao() {
        return vagasDeComissao;
    }

    public Short getVagasDeEmprego() {
        return vagasDeEmprego;
    }

    public Short getVagasDeContrato() {
        return vagasDeContrato;
    }

    public String getRegistro() {
        return registro;
    }

    public String getTrabalhadorNome() {
        return trabalhadorNome;
    }

    public TrabalhadorTipoCargo getTipoCargo() {
        return tipoCargo;
    }

    @Override
    public int compareTo(RelatorioDeTrabalhadoresPorCargoVo o) {
        // Compares the two concatenated strings character by character rather than comparing the
        // code first and the name second, so code length affects the order. Code "1" with name "Z"
        // gives "1Z", and code "12" with name "A" gives "12A"; since '2' comes before 'Z', the
        // code 12 row sorts first. A null code or name becomes the text "null" in the
        // concatenation instead of throwing. Two rows with equal strings compare as 0.
        return (cargoCodigo + trabalhadorNome).compareTo(o.cargoCodigo + o.trabalhadorNome);
    }
}
