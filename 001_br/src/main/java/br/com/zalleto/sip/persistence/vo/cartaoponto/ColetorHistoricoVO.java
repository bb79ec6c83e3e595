/*
 * Summarizes each time-clock configuration of an entity together with its latest collection
 * history entry, for display. The nested QUERY builds each row through the constructor. The
 * constructor flattens the RepModelo into brand and model descriptions and joins hour, minute and
 * second into one HH:mm:ss text. Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.sip.persistence.entity.RepModelo;

import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@FilterConfigType(
        query = ColetorHistoricoVO.ColetorHistoricoVOSql.QUERY)
public class ColetorHistoricoVO {
    private Integer idRep;

    private String descricao;

    private String marca;

    private String modelo;

    private Boolean coletaAutomatica;

    private String horarioColetaAutomatica;

    private Date dataUltimaColeta;

    private Boolean coletado;

    private Boolean importado;


    public ColetorHistoricoVO(
            Integer idRep,
            String descricao,
            RepModelo modelo,
            Boolean coletaAutomatica,
            String hora,
            String minuto,
            String segundo,
            Date dataUltimaColeta,
            Boolean coletado,
            Boolean importado
    ) {
        this.idRep = idRep;
        this.descricao = descricao;
        // modelo and its marca must be non-null here, or construction fails with a
        // NullPointerException.
        this.marca = modelo.getMarca().getDescricao();
        this.modelo = modelo.getDescricao();
        this.coletaAutomatica = coletaAutomatica;
        this.dataUltimaColeta = dataUltimaColeta;
        this.coletado = coletado;

        // Pads each part to two digits, so 7, 5 and 0 become 07:05:00; QUERY already turns null
        // parts into 00.
        hora = StringUtils.leftPad(hora, 2, "0");
        minuto = StringUtils.leftPad(minuto, 2, "0");
        segundo = StringUtils.leftPad(segundo, 2, "0");

        this.horarioColetaAutomatica = hora + ":" + minuto + ":" + segundo;
        this.importado = importado;
    }

    public static final class ColetorHistoricoVOSql {
        /**
         * Keeps, per RepConfig, only the history row with the highest id, so a RepConfig with no
         * history has no matching row and is left out. The select list follows the constructor's
         * argument order, which is why r.habilitado fills coletaAutomatica.
         */
        public static final String QUERY = "SELECT new " + "br.com.zalleto.sip.persistence.vo.cartaoponto.ColetorHistoricoVO" +  " (r.id, r.descricao, r.modelo, r.habilitado, "
                + "CAST(COALESCE(r.hora, '00') AS text), CAST(COALESCE(r.minuto, '00') AS text), CAST(COALESCE(r.segundo, '00') AS text), "
                + " c.dataColeta, c.coletado, c.importado) "
                + " FROM RepConfig r, ColetorRepHistorico c  "
                + " WHERE r.entidadeCodigo = :entidade "
                + " AND c.id = (SELECT MAX(c2.id) FROM ColetorRepHistorico c2 WHERE c2.repConfigId = r.id) "
                + " ORDER BY r.id ASC, c.dataColeta DESC ";
    }
}
