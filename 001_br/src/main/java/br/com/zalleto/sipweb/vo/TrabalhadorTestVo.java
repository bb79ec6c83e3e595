/*
 * Serves as a filter test row. The class annotations declare the SQL query and four filter inputs:
 * two dates, a masked process code, and a situation picked from TrabalhadorSituacao by its codigo
 * and descricao. Each result row of SQL is built through the four-argument constructor. The
 * situation is kept as the raw string it arrives as and turned into the enum only when getSituacao
 * is called.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;

import java.util.Date;

@FilterConfigType(
        query = TrabalhadorTestVo.SQL,
        displayField = 2
)
@FilterConfigParameters(value = {
    @FilterConfigParameter(fieldClass = Date.class,
            id = "dataAdmissao", label = "Dt. Admissão"),    
    @FilterConfigParameter(fieldClass = Date.class,
            id = "dtnascimento", label = "Dt. Nascimento"),
    @FilterConfigParameter(fieldClass = String.class,
            id = "processo", label = "Processo", mask = "99.99.99"),
    @FilterConfigParameter(fieldClass = String.class,
            id = "situacao", label = "Situação",
            enumClass = TrabalhadorSituacao.class,
            inputType = FilterInputType.SELECT_ONE_MENU,
            enumId = "codigo", enumLabel = "descricao")
})
public class TrabalhadorTestVo implements Filterable {

    // Query template read by the filter layer. $R{} wraps the NEW constructor call for each row,
    // and each $P{} block lists a parameter id, the path it compares and its bind name. :entidade
    // sits outside any block, so it must always be bound.
    public static final String SQL
            = "SELECT $R{[tr.trabalhadorPK.registro], [NEW br.com.zalleto.sipweb.vo.TrabalhadorTestVo(tr.trabalhadorPK.entidade, tr.trabalhadorPK.registro, tr.nome, tr.situacao)]} "
            + "FROM Trabalhador tr "
            + "WHERE tr.trabalhadorPK.entidade = :entidade "
            + "AND $P{[registro], [tr.trabalhadorPK.registro], [:registro]} "
            + "AND $P{[situacao], [tr.situacao], [:situacao]} ";

    private String entidade;

    @FilterConfig(label = "Registro")
    private String registro;

    @FilterConfig(label = "Nome com Mask", mask = "99.99.99")
    private String nome;

    private String situacao;

    // Argument order must match the NEW expression in SQL: entidade, registro, nome, situacao;
    // nomeTrabalhador fills nome.
    public TrabalhadorTestVo(String entidade, String registro, String nomeTrabalhador, String situacao) {
        this.entidade = entidade;
        this.registro = registro;
        this.nome = nomeTrabalhador;
        this.situacao = situacao;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNome() {
        return nome;
    }

    // Converts the stored code through TrabalhadorSituacao.get on every call rather than caching
    // an enum.
    public TrabalhadorSituacao getSituacao() {
        return TrabalhadorSituacao.get(situacao);
    }

    /**
     * The worker's whole key, body and registration, keys the row in the grid, so a reloaded page
     * finds the same selection.
     */
    @Override
    public String getItemId() {
        return entidade + "-" + registro;
    }

    @Override
    public String getItemLabel() {
        return nome;
    }
}
