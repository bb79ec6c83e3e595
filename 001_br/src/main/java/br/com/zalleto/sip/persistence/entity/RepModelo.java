/*
 * Lists each supported model with its marca, display text and tipoModelo, which is either RELOGIO
 * or CATRACA. RepMarca filters these constants by marca, and getRelogios and getCatacras split
 * them by tipoModelo. RepConfig persists the chosen constant by ordinal, so new models must be
 * added at the end and existing ones must not move.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum RepModelo {

    /**
     * Twenty-five constants, of which only one is a CATRACA. The models of one marca are not kept
     * together, so the per-marca lists that RepMarca builds follow this declaration order, gaps
     * included.
     */
    IDX(RepMarca.CONTROL_ID, "iDX", RepTipoModelo.RELOGIO),
    PRISMA_SF(RepMarca.HENRY, "Prisma Super Fácil", RepTipoModelo.RELOGIO),
    PRIMME_SF(RepMarca.HENRY, "Primme SF Ponto", RepTipoModelo.RELOGIO),
    PRIMME_ACESSO(RepMarca.HENRY, "Primme Acesso", RepTipoModelo.RELOGIO),
    HEXA(RepMarca.HENRY, "Hexa", RepTipoModelo.RELOGIO),
    INNER(RepMarca.TOPDATA, "Inner", RepTipoModelo.RELOGIO),
    LUMEN_ADVANCE(RepMarca.HENRY, "Lumen Advance", RepTipoModelo.CATRACA),
    KURUMIN_REP3(RepMarca.PROVEU, "Kurumin Rep3", RepTipoModelo.RELOGIO),
    IDCLASS(RepMarca.CONTROL_ID, "iDClass", RepTipoModelo.RELOGIO),
    PROX_S(RepMarca.RWTECH, "PROX-S", RepTipoModelo.RELOGIO),
    BIOPROX_S(RepMarca.RWTECH, "BIOPROX-S", RepTipoModelo.RELOGIO),
    BIOPROX_C(RepMarca.RWTECH, "BIOPROX-C", RepTipoModelo.RELOGIO),
    BIOPROX_BS(RepMarca.RWTECH, "BIOPROX-BS", RepTipoModelo.RELOGIO),
    BIOPROX_BC(RepMarca.RWTECH, "BIOPROX-BC", RepTipoModelo.RELOGIO),
    BIO_MBC(RepMarca.RWTECH, "BIO-MBC", RepTipoModelo.RELOGIO),
    E1(RepMarca.EVO, "E1", RepTipoModelo.RELOGIO),
    E2(RepMarca.EVO, "E2", RepTipoModelo.RELOGIO),
    E3(RepMarca.EVO, "E3", RepTipoModelo.RELOGIO),
    E4(RepMarca.EVO, "E4", RepTipoModelo.RELOGIO),
    E5(RepMarca.EVO, "E5", RepTipoModelo.RELOGIO),
    E6(RepMarca.EVO, "E6", RepTipoModelo.RELOGIO),
    E7(RepMarca.EVO, "E7", RepTipoModelo.RELOGIO),
    E8(RepMarca.EVO, "E8", RepTipoModelo.RELOGIO),
    E9(RepMarca.EVO, "E9", RepTipoModelo.RELOGIO),
    E10(RepMarca.EVO, "E10", RepTipoModelo.RELOGIO);

    private final RepMarca marca;
    private final String descricao;
    private final RepTipoModelo tipoModelo;

    RepModelo(RepMarca marca, String descricao, RepTipoModelo tipoModelo) {
        this.marca = marca;
        this.descricao = descricao;
        this.tipoModelo = tipoModelo;
    }

    public RepMarca getMarca() {
        return marca;
    }

    public String getDescricao() {
        return descricao;
    }

    public RepTipoModelo getTipoModelo() {
        return tipoModelo;
    }

    public boolean isHexa() {
        return this == HEXA;
    }

    public boolean isPrimmeAcesso() {
        return this == PRIMME_ACESSO;
    }

    public boolean isPrimmeSf() {
        return this == PRIMME_SF;
    }

    public boolean isPrismaSf() {
        return this == PRISMA_SF;
    }

    /**
     * Gives the same result on every constant, since it never reads this. It copies all 25 values
     * into a new mutable ArrayList, then removes each non-RELOGIO entry, leaving 24 in declaration
     * order. remove(Object) drops only the first match, which is enough because each constant
     * appears once.
     */
    public List<RepModelo> getRelogios() {
        List<RepModelo> relogios = new ArrayList<>(Arrays.asList(RepModelo.values()));
        for (RepModelo modelo : RepModelo.values()) {
            if (modelo.getTipoModelo() != RepTipoModelo.RELOGIO) {
                relogios.remove(modelo);
            }
        }
        return relogios;
    }

    /**
     * Mirror of getRelogios that keeps only CATRACA models. With the current constants it returns
     * a one-element list.
     */
    public List<RepModelo> getCatacras() {
        List<RepModelo> catracas = new ArrayList<>(Arrays.asList(RepModelo.values()));
        for (RepModelo modelo : RepModelo.values()) {
            if (modelo.getTipoModelo() != RepTipoModelo.CATRACA) {
                catracas.remove(modelo);
            }
        }
        return catracas;
    }
}
