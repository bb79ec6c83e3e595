/*
 * A JPQL projection of an entity's workers whose situacao is '1', listing registro, matricula,
 * contrato, nome and the current position name. The constructor arguments follow the SELECT order.
 * Because t.cargoAtual.nome is a path expression, it acts as an inner join, so workers without a
 * current position are left out. Equality and hashing use registro alone and ignore the entity,
 * which is why the query restricts results to a single entidadeCodigo.
 */
package br.com.zalleto.sip.persistence.vo;

public class TrabalhadorJornadaColetivaVo {
    
    public static final String QUERY = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo(t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.cargoAtual.nome) "
            + " FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.situacao = '1' ";

    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String cargoAtual;

    public TrabalhadorJornadaColetivaVo(String registro, Integer matricula, Short contrato, String nome, String cargoAtual) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.cargoAtual = cargoAtual;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

    public String getCargoAtual() {
        return cargoAtual;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        TrabalhadorJornadaColetivaVo that = (TrabalhadorJornadaColetivaVo) o;
        // Compares registro only, with null matching null. Two rows with the same registro are
        // equal even if matricula or nome differ.
        return registro != null ? registro.equals(that.registro) : that.registro == null;
    }

    @Override
    public int hashCode() {
        return registro != null ? registro.hashCode() : 0;
    }

}
