/*
 * Maps CID_MOVTOSEFIP rows that attach a code to an item of a MovimentoSefip, tagged with a
 * TipoCidEnum. Each foreign key is mapped twice on the same column: once as a plain writable field
 * and once as a read-only lazy association. The hand-written setters and builder method copy the
 * associated key into the plain field. The JPQL strings read codes for an item, the second only
 * those tagged MEDICO, projected into a value object. Lombok supplies the remaining members.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.TipoCidEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "CID_MOVTOSEFIP")
@Audited
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CidMovimentoSefip implements Serializable {

    public static final String GENERATOR = "GEN_CID_MOVTOSEFIP";

    public static final String SQL_GET_CIDS_BY_MOVTOSEFIP = "SELECT cm.cid "
            + " FROM CidMovimentoSefip cm "
            + "WHERE cm.itemMovimentoSefip = :itemMovimentoSefip ";

    public static final String FIND_CID_BY_MOVIMENTO = "SELECT NEW br.com.zalleto.sipweb.vo.ws.afastamento.CidWsVo(c.cid.codigo, c.cid.nome) FROM CidMovimentoSefip c "
            + "WHERE c.itemMovimentoSefip = :id "
            + "AND c.tipoCid = br.com.zalleto.sip.persistence.enums.TipoCidEnum.MEDICO";

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an unset id is 0 rather than null, and no generation annotation is
     * mapped on it despite the GENERATOR name above.
     */
    @Id
    @NotNull
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @NotNull
    @Column(name = "ITEM_MOVTOSEFIP")
    private Integer itemMovimentoSefip;

    @Column(name = "CID")
    @Size(max = 10)
    private String codigoCid;

    @NotNull
    @Enumerated
    @Column(name = "TIPO_CID")
    private TipoCidEnum tipoCid;

    @NotNull
    @JoinColumn(name = "ITEM_MOVTOSEFIP", referencedColumnName = "ITEM", insertable = false, updatable = false, nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private MovimentoSefip movimentoSefip;

    @JoinColumn(name = "CID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Cid cid;

    // Keeps the writable ITEM_MOVTOSEFIP column in sync with the read-only association
    public void setMovimentoSefip(MovimentoSefip movimentoSefip) {
        if (movimentoSefip != null) {
            this.itemMovimentoSefip = movimentoSefip.getId();
        } else {
            this.itemMovimentoSefip = null;
        }
        this.movimentoSefip = movimentoSefip;
    }

    // Keeps the writable CID column in sync with the read-only association
    public void setCid(Cid cid) {
        if (cid != null) {
            this.codigoCid = cid.getCodigo();
        } else {
            this.codigoCid = null;
        }
        this.cid = cid;
    }

    public static class CidMovimentoSefipBuilder {

        /**
         * Replaces the builder's generated cid method so that building with a Cid also fills
         * codigoCid, and a null Cid clears it.
         */
        public CidMovimentoSefipBuilder cid(Cid cid) {
            this.cid = cid;
            this.codigoCid(cid == null ? null : cid.getCodigo());
            return this;
        }
    }
}
