/*
 * Pairs a cargo code with its name and supplies two JPQL constructor queries that list the cargos
 * held by every worker with a given CPF in one entity. equals and hashCode use both fields, so
 * duplicate pairs collapse in a set.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class DeclaracaoTempoServicoListaCargosVo {

    private final String cargoCodigo;
    private final String cargoNome;

    public DeclaracaoTempoServicoListaCargosVo(String cargoCodigo, String cargoNome) {
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    /**
     * Reads the previous cargo of each HistoricoTrabalhadorCargo entry. With no DISTINCT, a cargo
     * left in several entries yields repeated pairs, and an entry without a cargoAnterior yields a
     * pair of nulls through the LEFT JOIN.
     */
    public static final String GET_CARGOS_1
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo( \n"
                + "c.cargoPK.codigo as codigo, c.nome as nomeCargo) \n"
            + "FROM HistoricoTrabalhadorCargo h \n"
            + "LEFT JOIN h.trabalhador t \n"
            + "LEFT JOIN h.cargoAnterior c \n"
            + "WHERE h.entidadeCodigo = :entidadeCodigo AND t.documentosPessoais.cpf = :cpf \n"
            + "ORDER BY c.cargoPK.codigo";

    /**
     * Lists each history cargo of the matching workers and falls back to the current cargo through
     * COALESCE. A worker with no history entries still gives one row with c null, whose code and
     * name then come from cargoAtual; where that row sorts under ORDER BY c.cargoPK.codigo depends
     * on the database.
     */
    public static final String GET_CARGOS_2
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.DeclaracaoTempoServicoListaCargosVo( \n"
                + "COALESCE(c.cargoPK.codigo, ct.cargoPK.codigo) as codigo, COALESCE(c.nome, ct.nome) as nomeCargo) \n"
            + "FROM Trabalhador t \n"
            + "LEFT JOIN t.historicoCargoList h \n"
            + "LEFT JOIN h.cargo c \n"
            + "LEFT JOIN t.cargoAtual ct \n"
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.documentosPessoais.cpf = :cpf \n"
            + "ORDER BY c.cargoPK.codigo";

    /**
     * Combines both fields with the multiplier 31 and treats null as 0: with both fields null, the
     * result goes from 1 to 31 and then to 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cargoCodigo == null) ? 0 : cargoCodigo.hashCode());
        result = prime * result + ((cargoNome == null) ? 0 : cargoNome.hashCode());
        return result;
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals this one; two null
     * fields count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeclaracaoTempoServicoListaCargosVo other = (DeclaracaoTempoServicoListaCargosVo) obj;
        if (cargoCodigo == null) {
            if (other.cargoCodigo != null)
                return false;
        } else if (!cargoCodigo.equals(other.cargoCodigo))
            return false;
        if (cargoNome == null) {
            if (other.cargoNome != null)
                return false;
        } else if (!cargoNome.equals(other.cargoNome))
            return false;
        return true;
    }
}
